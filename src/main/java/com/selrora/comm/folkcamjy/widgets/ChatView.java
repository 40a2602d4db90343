/*
 * Root layout of the chat screen. initModule must run after inflation to find the child views by
 * id, before setListeners or any method that touches them. One click listener serves the back,
 * voice-switch, image, send, pick-picture and take-photo views, while touch listeners go to the
 * input field. The view switches between text and voice input and hands the conversation to the
 * voice button for recording. onSizeChanged forwards every size change and turns height changes
 * into keyboard states for the listener.
 */
package com.selrora.comm.folkcamjy.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.model.Conversation;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.ChatListAdapter2;

/**
 * 聊天界面的根布局：标题栏、消息列表、文字/语音输入栏和发送图片的面板（子视图在布局中）。
 * 高度变化时报告软键盘状态：首次布局 KEYBOARD_STATE_INIT，变矮为弹出，变高为收起。
 */
public class ChatView extends LinearLayout {

    public static final int KEYBOARD_STATE_SHOW = -3;
    public static final int KEYBOARD_STATE_HIDE = -2;
    public static final int KEYBOARD_STATE_INIT = -1;

    public interface OnKeyBoardChangeListener {
        void onKeyBoardStateChange(int state);
    }

    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    private TextView titleView;
    private ImageButton backButton;
    private DropDownListView listView;
    private ImageButton switchVoiceButton;
    private EditText inputView;
    private RecordVoiceButton voiceButton;
    private ImageButton sendImgButton;
    private View sendMsgButton;
    private LinearLayout sendImgContainer;
    private View pickPictureView;
    private View takePhotoView;

    private OnKeyBoardChangeListener keyBoardListener;
    private OnSizeChangedListener sizeChangedListener;
    /**
     * Set on the first size change that happens while a keyboard listener exists. This makes INIT
     * reported once, and later changes compare heights.
     */
    private boolean layoutInitialized;

    public ChatView(Context context) {
        super(context);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initModule() {
        titleView = (TextView) findViewById(R.id.txt_titlebar_title);
        backButton = (ImageButton) findViewById(R.id.titlebar_imgBtn_back);
        listView = (DropDownListView) findViewById(R.id.jmui_chat_list);
        switchVoiceButton = (ImageButton) findViewById(R.id.jmui_switch_voice_ib);
        inputView = (EditText) findViewById(R.id.jmui_chat_input_et);
        voiceButton = (RecordVoiceButton) findViewById(R.id.jmui_voice_btn);
        sendImgButton = (ImageButton) findViewById(R.id.jmui_send_img_btn);
        sendMsgButton = findViewById(R.id.jmui_send_msg_btn);
        sendImgContainer = (LinearLayout) findViewById(R.id.jmui_send_img_container);
        pickPictureView = findViewById(R.id.send_sd_img);
        takePhotoView = findViewById(R.id.send_cam_img);
        // Starts in text mode. This needs the views found above, so it cannot run before those
        // lookups.
        isKeyBoard();
    }

    public void setListeners(OnClickListener listener) {
        // The same listener gets clicks from all six views, so it must tell them apart itself.
        backButton.setOnClickListener(listener);
        switchVoiceButton.setOnClickListener(listener);
        sendImgButton.setOnClickListener(listener);
        sendMsgButton.setOnClickListener(listener);
        pickPictureView.setOnClickListener(listener);
        takePhotoView.setOnClickListener(listener);
    }

    /**
     * 触摸监听给输入框（点输入框时弹出软键盘）
     */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        // Overriding this means the ChatView root never gets the touch listener; only the input
        // field does.
        inputView.setOnTouchListener(listener);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }

    public void setOnKbdStateListener(OnKeyBoardChangeListener listener) {
        this.keyBoardListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedListener != null) {
            // Every size change is forwarded, including the first, before any keyboard handling.
            sizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
        if (keyBoardListener == null) {
            return;
        }
        // The first change is the initial layout, so it is reported as INIT instead of being
        // compared.
        if (!layoutInitialized) {
            layoutInitialized = true;
            keyBoardListener.onKeyBoardStateChange(KEYBOARD_STATE_INIT);
        } else if (oldh > 0 && h < oldh) {
            keyBoardListener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
        } else if (oldh > 0 && h > oldh) {
            keyBoardListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
        }
    }

    public void setChatTitle(String title) {
        titleView.setText(title);
    }

    public void setChatListAdapter(ChatListAdapter2 adapter) {
        listView.setAdapter(adapter);
    }

    public DropDownListView getListView() {
        return listView;
    }

    public LinearLayout getSendImgContainer() {
        return sendImgContainer;
    }

    public View getInputView() {
        return inputView;
    }

    public String getChatInput() {
        return inputView.getText().toString();
    }

    public void clearInput() {
        inputView.setText("");
    }

    public void setToBottom() {
        listView.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the selection is set after the list lays out new rows. getCount
                // includes DropDownListView's header, so count - 1 is still the last row.
                listView.setSelection(listView.getCount() - 1);
            }
        });
    }

    /**
     * 切换到文字输入
     */
    public void isKeyBoard() {
        inputView.setVisibility(View.VISIBLE);
        sendMsgButton.setVisibility(View.VISIBLE);
        voiceButton.setVisibility(View.GONE);
        switchVoiceButton.setImageResource(R.drawable.ic_send_voice);
    }

    /**
     * 切换到语音输入，语音按钮录好的语音发到这个会话
     */
    public void notKeyBoard(Conversation conversation, ChatListAdapter2 adapter, ChatView chatView, boolean isPay) {
        inputView.setVisibility(View.GONE);
        sendMsgButton.setVisibility(View.GONE);
        voiceButton.setVisibility(View.VISIBLE);
        switchVoiceButton.setImageResource(R.drawable.ic_voice_keyboard);
        // initConv runs on every switch to voice mode, giving the voice button the current
        // conversation, adapter and pay flag.
        voiceButton.initConv(conversation, adapter, chatView, isPay);
    }

    /**
     * 对方消息改变了付费状态
     */
    public void chagePay(boolean isPay) {
        // Works in text mode too, since the voice button is only hidden there, never removed.
        voiceButton.setPay(isPay);
    }

    public void releaseRecorder() {
        voiceButton.cancelRecord();
    }
}
