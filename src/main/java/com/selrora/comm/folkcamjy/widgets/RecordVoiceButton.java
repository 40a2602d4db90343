/*
 * Turns a finished voice recording into a voice message in the conversation set by initConv. The
 * recorder base class reports each recording to onFinish, which rounds the length to whole
 * seconds. For a free chat it sends right away; for a paid chat it first fetches the wallet and
 * sends only when the balance is high enough. sendVoice builds the content with sender extras,
 * adds it to the adapter, sends it through JMessageClient and scrolls the chat view down. The
 * static mIsPressed flag, shared by every instance, lets other code end a press: once it is
 * cleared, the next touch event cancels the recording.
 */
package com.selrora.comm.folkcamjy.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.selrora.comm.folkcamjy.adapter.ChatListAdapter2;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.UserBean;
import com.selrora.comm.folkcamjy.api.bean.WalletBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.wallet.WalletService;
import com.selrora.comm.folkcamjy.util.ToastUtils;
import com.selrora.comm.folkcamjy.widgets.audio.AudioRecorderButton;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 聊天界面的语音按钮：录好的语音作为语音消息发到当前会话，付费会话先查玩豆余额。
 * mIsPressed 为 false（界面已暂停）时，未松开的录音被丢弃。
 */
public class RecordVoiceButton extends AudioRecorderButton implements AudioRecorderButton.AudioFinishRecorderListener {

    /**
     * Set on ACTION_DOWN and cleared on up or cancel. When other code clears it during a press,
     * onTouchEvent cancels the recording instead of passing the event on.
     */
    public static boolean mIsPressed = false;

    private Conversation conversation;
    private ChatListAdapter2 chatAdapter;
    private ChatView chatView;
    private boolean isPay;

    public RecordVoiceButton(Context context) {
        this(context, null);
    }

    public RecordVoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAudioFinishRecorderListener(this);
    }

    /**
     * Must be called before a recording finishes: onFinish does nothing while conversation is
     * null, and sendVoice uses the adapter and chat view.
     */
    public void initConv(Conversation conversation, ChatListAdapter2 chatAdapter, ChatView chatView, boolean isPay) {
        this.conversation = conversation;
        this.chatAdapter = chatAdapter;
        this.chatView = chatView;
        this.isPay = isPay;
    }

    public void setPay(boolean isPay) {
        this.isPay = isPay;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mIsPressed = true;
        } else if (!mIsPressed) {
            cancelRecord();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mIsPressed = false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFinish(float millis, final String filePath) {
        if (conversation == null) {
            return;
        }
        // Rounds to whole seconds with a minimum of 1: 2400 ms gives 2 and 300 ms gives 1.
        final int seconds = Math.max(1, Math.round(millis / 1000));
        if (!isPay) {
            sendVoice(filePath, seconds);
            return;
        }
        try {
            new WalletService().getWallet(FolkApplication.customerId, getContext(), new ApiCallback<WalletBean>() {
                @Override
                public void onSuccess(WalletBean walletBean) {
                    // The two balances are parsed from strings and summed, and the voice is sent
                    // only when the sum is above 1: 0.5 and 0.6 pass, 0.5 and 0.5 do not.
                    if (Double.parseDouble(walletBean.gainsBal) + Double.parseDouble(walletBean.rechargeBal) > 1) {
                        sendVoice(filePath, seconds);
                    } else
                        ToastUtils.showToast(getContext(), "玩豆不足请充值");
                }

                @Override
                public void onFailed(String errCode, String errMsg) {
                    ToastUtils.showToast(getContext(), "网络异常,请重试!");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendVoice(String filePath, int seconds) {
        VoiceContent content = new VoiceContent(new File(filePath), seconds);
        Map<String, String> map = new HashMap<>();
        UserBean userBean = FolkApplication.currentUser;
        // Extras carry the sender's photo, the paid flag as 1 or 0, and sex; with no current user,
        // photo and sex are empty strings.
        map.put("IMphoto", userBean == null || TextUtils.isEmpty(userBean.photo) ? "" : userBean.photo);
        map.put("isPay", isPay ? "1" : "0");
        map.put("sex", userBean == null ? "" : userBean.sex);
        content.setExtras(map);
        Message message = conversation.createSendMessage(content);
        // Added to the adapter before sending, so the message shows at once.
        chatAdapter.addMessage(message);
        JMessageClient.sendMessage(message);
        chatView.setToBottom();
    }
}
