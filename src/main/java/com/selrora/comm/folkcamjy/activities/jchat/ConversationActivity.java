/*
 * Runs a one-to-one JMessage chat screen: it opens or creates the conversation named by the intent
 * extras, shows its messages through the adapter, sends text and image messages, and appends
 * incoming messages for the same target. A paid flag (isPay) comes from the intent, the latest
 * message, and then each incoming message. When it is set, every send first checks that the wallet
 * balance reaches 1, and a confirmation dialog appears first while sendEnabled is still true. The
 * keyboard, the image panel and voice mode are switched by soft-input calls with short sleeps
 * between them. ActivityHandler runs the delayed history load and the first toggle of the image
 * panel. The conversation is entered in onResume and left in onPause, and the receivers are
 * released in onDestroy.
 */
package com.selrora.comm.folkcamjy.activities.jchat;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.ChatListAdapter2;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.UserBean;
import com.selrora.comm.folkcamjy.api.bean.WalletBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.wallet.WalletService;
import com.selrora.comm.folkcamjy.dialogs.CommonDialogFragment;
import com.selrora.comm.folkcamjy.repository.order.ImPushDao;
import com.selrora.comm.folkcamjy.util.ImageUtils;
import com.selrora.comm.folkcamjy.util.LogUtils;
import com.selrora.comm.folkcamjy.util.PathUtils;
import com.selrora.comm.folkcamjy.util.ToastUtils;
import com.selrora.comm.folkcamjy.widgets.ChatView;
import com.selrora.comm.folkcamjy.widgets.DropDownListView;
import com.selrora.comm.folkcamjy.widgets.RecordVoiceButton;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConversationActivity extends BaseActivity implements View.OnTouchListener, ChatView.OnKeyBoardChangeListener, ChatView.OnSizeChangedListener {

    /**
     * Request codes used to tell the picker result apart from the camera result in
     * onActivityResult.
     */
    private static final int REQUEST_PICK_PICTURE = 11;
    private static final int REQUEST_CAPTURE_IMAGE = 12;
    /**
     * Message codes for ActivityHandler: one delayed history load per drop-down, and one panel
     * toggle after the first layout.
     */
    private static final int MSG_LOAD_HISTORY = 0x1023;
    private static final int MSG_SHOW_IMAGE_PANEL = 0x1113;

    /**
     * Holds the activity only weakly, so queued messages do not keep a finished activity alive;
     * onDestroy also clears its queue.
     */
    private final ActivityHandler handler = new ActivityHandler(this);
    private String targetId;
    private Conversation conversation;
    private String appKey;
    private ChatView chatView;
    private ChatListAdapter2 chatAdapter;

    private PopupWindow popupWindow;
    private View popupView;
    private String targetName;
    private String targetPhoto;
    private String targetSex;
    /**
     * True when sending costs the user; it is read by every send path and written into each
     * outgoing message as extra "isPay" "1" or "0".
     */
    private boolean isPay;

    private InputMethodManager inputMethodManager;
    private HeadsetReceiver headsetReceiver;

    /**
     * Flipped by the voice switch button; true means the text keyboard is shown, false means voice
     * input.
     */
    private boolean isTextMode = true;
    private Window window;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_conversation_detial);
    }

    @Override
    protected void onResume() {
        // Marks this single conversation as the one currently open, using the same intent extras
        // as initView; exitConversation in onPause undoes it.
        JMessageClient.enterSingleConversation(getIntent().getStringExtra("target_id"), getIntent().getStringExtra("app_key"));
        super.onResume();
    }

    @Override
    protected void initView() {
        // Registers this activity for JMessage events, which onEventMainThread receives; onDestroy
        // unregisters it.
        JMessageClient.registerEventReceiver(this);
        chatView = (ChatView) findViewById(R.id.chat_root);
        window = getWindow();
        chatView.initModule();

        chatView.setListeners(this);
        chatView.setOnTouchListener(this);
        chatView.setOnSizeChangedListener(this);
        chatView.setOnKbdStateListener(this);

        registerHeadsetReceiver();//设置耳机监听
        Intent intent = getIntent();
        targetId = intent.getStringExtra("target_id");
        appKey = intent.getStringExtra("app_key");
        targetName = intent.getStringExtra("target_name");

        targetName = intent.getStringExtra("target_name");
        targetPhoto = intent.getStringExtra("target_photo");
        targetSex = intent.getStringExtra("target_sex");
        isPay = intent.getBooleanExtra("is_pay", false);

        // The target is stored through ImPushDao only when the intent carries a sex value; the
        // call inserts only if the record is absent.
        if (!TextUtils.isEmpty(targetSex))
            new ImPushDao(this).insertIfAbsent("", targetId, targetPhoto, targetSex);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Reuses the stored conversation when one exists and otherwise creates a new single
        // conversation, so later code can assume conversation is non-null.
        conversation = JMessageClient.getSingleConversation(targetId, appKey);
        if (conversation == null) {
            conversation = Conversation.createSingleConversation(targetId, appKey);
        }
        //初始化标题
        if (TextUtils.isEmpty(targetName)) {
            // With no target_name extra, the title falls back to the target's nickname, or to the
            // user name when the nickname is empty.
            UserInfo userInfo = (UserInfo) conversation.getTargetInfo();
            if (TextUtils.isEmpty(userInfo.getNickname())) {
                chatView.setChatTitle(userInfo.getUserName());
            } else {
                chatView.setChatTitle(userInfo.getNickname());
            }
        } else
            chatView.setChatTitle(targetName);

        //初始化adapter
        chatAdapter = new ChatListAdapter2(this, targetId, appKey, messageLongClickListener, targetPhoto);
        chatView.setChatListAdapter(chatAdapter);
        chatAdapter.init();
        // Pulling down the list schedules a history load 1000 ms later rather than loading at
        // once.
        chatView.getListView().setOnDropDownListener(new DropDownListView.OnDropDownListener() {
            @Override
            public void onDropDown() {
                handler.sendEmptyMessageDelayed(MSG_LOAD_HISTORY, 1000);
            }
        });
        chatView.setToBottom();

        //初始化发送图片的容器
        sendImgContainer = chatView.getSendImgContainer();

        // Must run after conversation is set, because it reads the conversation's latest message.
        initPayState();

        //防止键盘弹起布局遮挡
        chatView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                sendImgContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                handler.sendEmptyMessage(MSG_SHOW_IMAGE_PANEL);
            }
        });
    }

    /**
     * Runs only when the intent did not already mark the chat as paid, and then derives isPay from
     * the latest message's "isPay" extra. Received with "0" gives true, received with anything
     * else gives false, sent with "0" gives false, sent with anything else gives true. With no
     * messages at all, isPay is true. For example, if the peer's last message was sent unpaid
     * ("0"), this side becomes the paying side.
     */
    private void initPayState() {
        if (!isPay) {
            Message message = conversation.getLatestMessage();
            if (message != null) {
                String isPay1 = (String) message.getContent().getStringExtras().get("isPay");
                if (message.getDirect() == MessageDirect.receive) {
                    if (isPay1 != null && isPay1.equals("0")) {
                        isPay = true;
                    } else {
                        isPay = false;
                    }
                } else {
                    if (isPay1 != null && isPay1.equals("0")) {
                        isPay = false;
                    } else {
                        isPay = true;
                    }
                }
            } else {
                isPay = true;
            }
        }
    }

    /**
     * 监听耳机的接入和拔出状态
     */
    private void registerHeadsetReceiver() {
        // The receiver is unregistered in onDestroy; it forwards plug state changes to the
        // adapter.
        headsetReceiver = new HeadsetReceiver();
        IntentFilter headsetFilter = new IntentFilter();
        headsetFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, headsetFilter);
    }

    @Override
    public boolean showTitleBar() {
        return true;
    }

    /**
     * Handles clicks for the voice switch, send, image panel, picture picker, camera and back
     * buttons, after the base class has handled the click.
     */
    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);
        switch (view.getId()) {
            case R.id.jmui_switch_voice_ib:
                // The mode flips before any check. If a Dexter request is already running, voice
                // mode does nothing beyond this flip.
                isTextMode = !isTextMode;
                if (isTextMode) {
                    chatView.isKeyBoard();
                    showSoftInput();
                } else {
                    if (!Dexter.isRequestOngoing()) {
                        // Asks for RECORD_AUDIO and lets the request continue when a rationale
                        // would be shown. The grant and deny callbacks are empty, and the switch
                        // to voice mode below runs at once, whatever the result.
                        Dexter.checkPermission(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse response) {
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }, "android.permission.RECORD_AUDIO");
                        chatView.notKeyBoard(conversation, chatAdapter, chatView, isPay);
                        // When the keyboard is up it is hidden so it does not sit over the voice
                        // input.
                        if (inputVisible) { //when showimagegridview is visible, hide inputMethod
                            if (inputMethodManager != null) {
                                inputMethodManager.hideSoftInputFromWindow(chatView.getInputView().getWindowToken(), 0);
                                inputVisible = false;
                            }
                        }
                    }
                }
                break;
            case R.id.jmui_send_msg_btn:
                final String text = chatView.getChatInput();
                chatView.setToBottom();
                // An empty input sends nothing. A paid send shows the confirmation dialog while
                // sendEnabled is true, and later paid sends skip it. An unpaid send goes straight
                // to sendText.
                if (!text.equals("")) {
                    if (isPay && sendEnabled) {
                        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance("是否花费1玩豆发送此消息", "0", "");
                        dialogFragment.show(getFragmentManager(), "");
                        dialogFragment.setListener(new CommonDialogFragment.CommonDialogCallback() {
                            @Override
                            public void onConfirm() {
                                checkWalletThenSendText(text);
                            }

                            @Override
                            public void onCancel(String num, String typeNum) {

                            }
                        });
                    } else if (isPay) {
                        checkWalletThenSendText(text);
                    } else
                        sendText(text);
                }
                break;
            case R.id.jmui_send_img_btn://发送影像
                toggleSendImgContainer();
                break;
            case R.id.send_sd_img:
                Intent intent = new Intent();
                // The picker receives the conversation target; its result comes back under
                // REQUEST_PICK_PICTURE.
                intent.putExtra("target_id", targetId);
                intent.putExtra("app_key",appKey);
                intent.setClass(this, PickPictureTotalActivity.class);
                startActivityForResult(intent, REQUEST_PICK_PICTURE);
                break;
            case R.id.send_cam_img:
                Intent camIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The photo file is named by the current time in milliseconds and kept in
                // photoFile, so onActivityResult knows where the camera wrote it.
                // onSaveInstanceState keeps the path across a restart.
                photoFile = new File(PathUtils.getPhotoDir(this), System.currentTimeMillis() + ".png");
                camIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(camIntent, REQUEST_CAPTURE_IMAGE);
                break;
            case R.id.titlebar_imgBtn_back:
                // Hides the keyboard first, with a short wait, before the activity finishes.
                hideSoftInputIfShown();
                finish();
                break;
        }
    }

    /**
     * A GONE panel is shown after the keyboard is hidden, with a 100 ms wait between the two. Any
     * other visibility, VISIBLE or INVISIBLE, hides the panel and brings the keyboard back.
     */
    private void toggleSendImgContainer() {
        if (sendImgContainer.getVisibility() == View.GONE) {
            hideSoftInput();
            SystemClock.sleep(100); //需要等待一下
            sendImgContainer.setVisibility(View.VISIBLE);
        } else {
            sendImgContainer.setVisibility(View.GONE);
            showSoftInput();
        }
    }

    /**
     * 查询钱包余额，足够时发送文本消息
     */
    private void checkWalletThenSendText(final String text) {
        try {
            WalletService walletService = new WalletService();
            walletService.getWallet(FolkApplication.customerId, ConversationActivity.this, new ApiCallback() {
                @Override
                public void onSuccess(Object object) {
                    WalletBean walletBean = (WalletBean) object;
                    if (Double.parseDouble(walletBean.gainsBal) + Double.parseDouble(walletBean.rechargeBal) >= 1) {

                        sendText(text);
                    } else
                        ToastUtils.showToast(ConversationActivity.this, "玩豆不足请充值");
                }

                @Override
                public void onFailed(String errCode, String errMsg) {
                    ToastUtils.showToast(ConversationActivity.this, "网络异常,请重试!");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送文本消息
     * @param text
     */
    private void sendText(String text) {
        chatView.clearInput();
        sendEnabled = false;
        TextContent content = new TextContent(text);
        Map<String, String> map = new HashMap();
        UserBean userBean = FolkApplication.currentUser;
        map.put("IMphoto", TextUtils.isEmpty(userBean.photo) ? "" : userBean.photo);
        map.put("isPay", isPay ? "1" : "0");
        map.put("sex", userBean.sex);
        content.setExtras(map);
        Message message = conversation.createSendMessage(content);

        chatAdapter.addMessage(message);
        JMessageClient.sendMessage(message);
    }

    //记录是否是有输入状态
    private boolean inputVisible;

    /**
     * Does nothing when the keyboard is not marked visible. Otherwise it hides the keyboard and
     * then blocks the calling thread for 200 ms.
     */
    private void hideSoftInputIfShown() {
        if (inputVisible) {
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(chatView.getInputView().getWindowToken(), 0);
                inputVisible = false;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void showSoftInput() {
        // Sets the window to pan rather than resize, waits 100 ms, and then forces the keyboard up
        // on the focused input. The image panel is hidden in the same step, inside the null check.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        SystemClock.sleep(100);
        chatView.getInputView().requestFocus();
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(chatView.getInputView(), InputMethodManager.SHOW_FORCED);
            sendImgContainer.setVisibility(View.GONE);
        }
        inputVisible = true;
    }

    /**
     * Waits 100 ms after changing the soft input mode, then hides the keyboard from the input's
     * window, and always clears inputVisible.
     */
    public void hideSoftInput() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //Thread.sleep()需要用try catch捕获一下
        try {
            Thread.sleep(100);//sleep to wait hiding finished.
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(chatView.getInputView().getWindowToken(), 0);  // 隐藏键盘
        }
        inputVisible = false;
    }

    //收到新消息
    public void onEventMainThread(MessageEvent event){
        Message message = event.getMessage();
        if(message.getTargetType() == ConversationType.single) {
            UserInfo userInfo = (UserInfo) message.getTargetInfo();
            String userName = userInfo.getUserName();
            String appKey = userInfo.getAppKey();
            if (userName.equals(targetId) && appKey.equals(this.appKey)) {
                String isPay1 = (String) message.getContent().getStringExtras().get("isPay");
                if (isPay1 != null && isPay1.equals("0")) {
                    isPay = true;
                    chatView.chagePay(isPay);
                } else {
                    isPay = false;
                    chatView.chagePay(isPay);
                }
                Message lastMsg = chatAdapter.getLastMessage();
                if (lastMsg != null && message.getId() == lastMsg.getId()) {
                    chatAdapter.notifyDataSetChanged();
                } else
                    chatAdapter.addMessage(message);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters both receivers and releases the adapter and the recorder. It then clears the
        // handler queue, so a delayed history load cannot run against released views.
        JMessageClient.unRegisterEventReceiver(this);
        unregisterReceiver(headsetReceiver);
        chatAdapter.release();
        chatView.releaseRecorder();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Clears the static pressed flag of the record button, so a press left open by leaving the
        // screen does not carry over.
        RecordVoiceButton.mIsPressed = false;
        if (conversation != null) {
            // The unread count is reset before exitConversation ends the state that onResume
            // entered.
            conversation.resetUnreadCount();
        }
        JMessageClient.exitConversation();
        super.onPause();
    }

    @Override
    protected void onStop() {
        chatAdapter.pause();
        super.onStop();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                switch (view.getId()) {
                    case R.id.jmui_chat_input_et: {
                        if (!inputVisible) {
                            showSoftInput();
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * 设置屏幕背景透明度
     *
     * @param alpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void setBackgroundAlpha(float alpha) {
        // Writes alpha onto the window's layout attributes and applies them, so the whole window
        // fades.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    private LinearLayout sendImgContainer;

    /**
     * Ids of the image messages built in one sendImages batch, filled in callback order, with -1
     * for an image that failed.
     */
    private int[] msgIds;
    /**
     * Number of image callbacks finished in the current batch; it is also the next index written
     * in msgIds.
     */
    private int uploadDoneCount = 0;

    /**
     * True until the first text or image send; while it is true, paid sends show a confirmation
     * dialog first.
     */
    public boolean sendEnabled = true;
    private File photoFile;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null)
            outState.putString("photo_file", photoFile.getAbsolutePath());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String savedPath = savedInstanceState.getString("photo_file");
        if (savedPath != null)
            photoFile = new File(savedPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result is used only for result code 8, and the chosen paths come from the
        // "picpaths" extra. A camera result of RESULT_OK replaces selectedPaths with the single
        // photo path.
        if (requestCode == REQUEST_PICK_PICTURE && resultCode == 8) {
            selectedPaths = data.getStringArrayListExtra("picpaths");
            sendPickedImages();
        } else if (requestCode == REQUEST_CAPTURE_IMAGE && resultCode == RESULT_OK) {
            if (selectedPaths == null)
                selectedPaths = new ArrayList<>();
            selectedPaths.clear();
            String path = photoFile.getAbsolutePath();
            selectedPaths.add(path);
            sendPickedImages();
        }

    }

    /**
     * Uses the same order as a text send: dialog while sendEnabled is true for a paid chat, then
     * wallet check; without payment the images are sent directly.
     */
    private void sendPickedImages() {
        if (isPay && sendEnabled) {
            CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance("是否花费1玩豆发送此消息", "0", "");
            dialogFragment.show(getFragmentManager(), "");
            dialogFragment.setListener(new CommonDialogFragment.CommonDialogCallback() {
                @Override
                public void onConfirm() {
                    checkWalletThenSendImages();
                }

                @Override
                public void onCancel(String num, String typeNume) {

                }
            });
        } else if (isPay) {
            checkWalletThenSendImages();
        } else
            sendImages();
    }

    /**
     * Same balance rule as checkWalletThenSendText: the images are sent only if gainsBal plus
     * rechargeBal is at least 1.
     */
    private void checkWalletThenSendImages() {
        try {
            WalletService walletService = new WalletService();
            walletService.getWallet(FolkApplication.customerId, ConversationActivity.this, new ApiCallback() {
                @Override
                public void onSuccess(Object object) {
                    WalletBean walletBean = (WalletBean) object;
                    if (Double.parseDouble(walletBean.gainsBal) + Double.parseDouble(walletBean.rechargeBal) >= 1) {
                        sendImages();
                    } else
                        ToastUtils.showToast(ConversationActivity.this, "玩豆不足请充值");
                }

                @Override
                public void onFailed(String errCode, String errMsg) {
                    ToastUtils.showToast(ConversationActivity.this, "网络异常,请重试!");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Passes the path through ImageUtils.compress with 720 and 1280. On status 0 it creates a send
     * message for the given conversation and puts its id into an Intent under "msgids".
     */
    private void sendCompressedImage(final Conversation conversation, String path) {
        ImageContent.createImageContentAsync(ImageUtils.compress(path, 720, 1280), new ImageContent.CreateImageContentCallback() {
            @Override
            public void gotResult(int i, String s, ImageContent imageContent) {
                if (i == 0) {
                    Message message = conversation.createSendMessage(imageContent);
                    Intent data = new Intent();
                    data.putExtra("msgids", new int[]{message.getId()});
                }
            }
        });
    }

    //所有图片发送完时调用
    private void onAllImagesSent() {
        // Adds the batch's messages to the adapter by id, msgIds -1 entries included, and scrolls
        // to the bottom.
        chatAdapter.addMessagesById(msgIds);
        chatView.setToBottom();
    }

    private ArrayList<String> selectedPaths;

    /**
     * Starts one asynchronous content build per selected path, sizes msgIds to the path count and
     * zeroes the counter first. Each callback stores its message id, or -1 on failure, at index
     * uploadDoneCount, so ids follow completion order, not selection order. For three paths, the
     * third callback brings the counter to 3 and calls onAllImagesSent.
     */
    private void sendImages() {
        sendEnabled = false;
        int msgCnt = selectedPaths.size();
        msgIds = new int[msgCnt];
        uploadDoneCount = 0;

        for (int i = 0; i < selectedPaths.size(); i++) {
            // Files that ImageUtils.shouldSendOriginal accepts are used as they are; the others
            // are first passed through ImageUtils.compress with 720 and 1280.
            if (ImageUtils.shouldSendOriginal(selectedPaths.get(i))) {
                ImageContent.createImageContentAsync(new File(selectedPaths.get(i)), new ImageContent.CreateImageContentCallback() {
                    @Override
                    public void gotResult(int status, String desc, ImageContent imageContent) {
                        if (status == 0) {
                            // Each image carries the same extras as a text message: photo, isPay
                            // "1" or "0", and sex.
                            Map<String, String> map = new HashMap();
                            UserBean userBean = FolkApplication.currentUser;
                            map.put("IMphoto", TextUtils.isEmpty(userBean.photo) ? "" : userBean.photo);
                            map.put("isPay", isPay ? "1" : "0");//用户设置是否付费
                            map.put("sex", userBean.sex);
                            imageContent.setExtras(map);
                            Message message = conversation.createSendMessage(imageContent);
                            msgIds[uploadDoneCount] = message.getId();
                        } else {
                            //上传失败NONE
                            msgIds[uploadDoneCount] = -1;
                        }
                        ++uploadDoneCount;
                        if (uploadDoneCount >= selectedPaths.size()) {
                            onAllImagesSent();
                        }
                    }
                });
            } else {
                ImageContent.createImageContentAsync(ImageUtils.compress(selectedPaths.get(i), 720, 1280), new ImageContent.CreateImageContentCallback() {
                    @Override
                    public void gotResult(int status, String desc, ImageContent imageContent) {
                        if (status == 0) {
                            Map<String, String> map = new HashMap();
                            UserBean userBean = FolkApplication.currentUser;
                            map.put("IMphoto", TextUtils.isEmpty(userBean.photo) ? "" : userBean.photo);
                            map.put("isPay", isPay ? "1" : "0");//用户设置是否付费
                            map.put("sex", userBean.sex);
                            imageContent.setExtras(map);
                            Message message = conversation.createSendMessage(imageContent);
                            msgIds[uploadDoneCount] = message.getId();
                        } else {
                            //上传失败NONE
                            msgIds[uploadDoneCount] = -1;
                        }
                        ++uploadDoneCount;
                        if (uploadDoneCount >= selectedPaths.size()) {
                            onAllImagesSent();
                        }
                    }
                });
            }
        }
    }

    private static class ActivityHandler extends Handler {
        private final WeakReference<ConversationActivity> activityRef;

        public ActivityHandler(ConversationActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            ConversationActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_LOAD_HISTORY:
                        // Loads older messages and ends the drop-down. If more were loaded, the
                        // list keeps the adapter's offset in view, and on Lollipop and later the
                        // header height is kept below the top. The offset is reset before it is
                        // passed on to the list with setOffset; if nothing new was loaded, the
                        // list jumps to the first row.
                        activity.chatAdapter.loadMoreMessages();
                        activity.chatView.getListView().onDropDownComplete();
                        if (activity.chatAdapter.hasLoadedMore()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                activity.chatView.getListView().setSelectionFromTop(
                                        activity.chatAdapter.getOffset(), activity.chatView.getListView().getHeaderHeight());
                            } else {
                                activity.chatView.getListView().setSelection(activity.chatAdapter.getOffset());
                            }
                            activity.chatAdapter.resetOffset();
                        } else {
                            activity.chatView.getListView().setSelection(0);
                        }
                        activity.chatView.getListView().setOffset(activity.chatAdapter.getOffset());
                        break;
                    case MSG_SHOW_IMAGE_PANEL://防止键盘弹出遮挡
                        // Triggered once after the first layout; the toggle shows the panel
                        // because it starts GONE.
                        activity.toggleSendImgContainer();
                        break;
                }
            }
        }
    }

    @Override
    public void onKeyBoardStateChange(int state) {
        switch (state) {
            case -1:
                if (inputMethodManager != null) {
                    inputMethodManager.isActive();
                }
                if (chatView.getSendImgContainer().getVisibility() == View.INVISIBLE || !inputVisible && chatView.getSendImgContainer().getVisibility() == View.GONE) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    try {
                        Thread.sleep(100);//需要等待一下
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    chatView.getSendImgContainer().setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    private class HeadsetReceiver extends BroadcastReceiver {//监听耳机状态
        @Override
        public void onReceive(Context context, Intent intent) {
            // Forwards the plug "state" extra (1 plugged, 0 unplugged, defaulting to 0) to the
            // adapter.
            if (intent != null && intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                chatAdapter.onHeadsetStateChanged(intent.getIntExtra("state", 0));
            }
        }
    }

    //长按消息
    private ChatListAdapter2.MessageLongClickListener messageLongClickListener = new ChatListAdapter2.MessageLongClickListener() {//长按粘贴
        @Override
        public void onItemLongClick(final int position, View view) {
            final Message msg = chatAdapter.getMessage(position);
            boolean isVoice = msg.getContentType() == ContentType.voice ? true : false;
            if (popupView == null) {
                popupView = View.inflate(ConversationActivity.this, R.layout.ppw_copy_layout, null);
                // -2 is WRAP_CONTENT for both width and height; the popup is focusable and closes
                // on outside touch, and a fully transparent background is set.
                popupWindow = new PopupWindow(popupView, -2, -2);
                popupWindow.setTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                ColorDrawable dw = new ColorDrawable(0x00000000);
                popupWindow.setBackgroundDrawable(dw);
            }

            View copyBackground = popupView.findViewById(R.id.tv_copy);
            // Copy is hidden for voice messages. For other non-text messages it is shown, but
            // tapping it only dismisses the popup.
            copyBackground.setVisibility(isVoice ? View.GONE : View.VISIBLE);
            copyBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (msg.getContentType() == ContentType.text) {
                        TextContent textContent = ((TextContent) msg.getContent());
                        String msgText = textContent.getText();
                        // Above Honeycomb the text goes to the content ClipboardManager as plain
                        // text; otherwise the older text ClipboardManager is used.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            //将文本内容放到系统剪贴板里。
                            cmb.setPrimaryClip(ClipData.newPlainText("Simple text", msgText));
                        } else {
                            android.text.ClipboardManager cmb = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(msgText);
                        }
                    }
                    popupWindow.dismiss();
                }
            });

            popupView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes the message from the stored conversation by id and from the adapter
                    // by list position, then closes the popup.
                    conversation.deleteMessage(msg.getId());
                    chatAdapter.removeMessage(position);
                    popupWindow.dismiss();
                }
            });
            int location[] = new int[2];
            // The popup is placed at the item's on-screen x and 95 pixels above its top.
            view.getLocationOnScreen(location);
            LogUtils.log("location[0]----" + location[0] + "------------location[1]==" + location[1] + "---------mPoupWindow.getHeight()----------" + popupWindow.getHeight() + "====view.getBottom()=====" + view.getBottom() + "-----view.getTop()---------" + view.getTop());
            //显示窗口
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - 95); //设置layout在PopupWindow中显示的位置
        }
    };
}
