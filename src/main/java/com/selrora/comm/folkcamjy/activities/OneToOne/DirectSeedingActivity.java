/*
 * Runs the capture side of a one-to-one live video order. initView reads the topic from the
 * intent, loads the viewer's profile and logs into the live engine under the order id. A
 * successful login starts a 55-second timeout, and a VideoRequest event enables the accept button.
 * The first VideoStatus report with a non-zero third value switches from the waiting screen to the
 * live screen. Chat text and control messages travel through the engine as URL-encoded JSON. Every
 * exit either restores the order status through updateOrderStatus, or, once video has connected,
 * opens the order detail screen and reports the call times through finishVideoCall.
 */
package com.selrora.comm.folkcamjy.activities.OneToOne;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Common.CommentDetailActivity;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.adapter.ChatMessageItem;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.CustomerBean;
import com.selrora.comm.folkcamjy.api.net.HttpClient;
import com.selrora.comm.folkcamjy.api2.PostService;
import com.selrora.comm.folkcamjy.app.DownloadState;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.bean.ChatMessageBean;
import com.selrora.comm.folkcamjy.bean.EventMessage.OnLiveEventMessage;
import com.selrora.comm.folkcamjy.bean.SendMessageBean;
import com.selrora.comm.folkcamjy.bean.TopicBean;
import com.selrora.comm.folkcamjy.common.ChatMessageType;
import com.selrora.comm.folkcamjy.common.UiUtils;
import com.selrora.comm.folkcamjy.dialogs.CommonDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.peergine.android.jingwan.pgLibJingWan;
import com.selrora.comm.folkcamjy.peergine.android.live.pgLibLiveMode;
import com.selrora.comm.folkcamjy.repository.order.EndTopicDao;
import com.selrora.comm.folkcamjy.social.CustomerInfoRequest;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.NetworkUtil;
import com.selrora.comm.folkcamjy.util.ScreenUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.CustomEditText;
import com.selrora.comm.folkcamjy.widgets.roundconner.BlurTransformation;
import com.selrora.comm.folkcamjy.widgets.roundconner.GlideCircleTransform;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * 邀请看采集端：帖子被抢后由推送打开（extra "bundle" 中的 Parcelable "topicInfo"），以订单号上线等待观看端的视频请求，
 * 接受后开始直播；结束后进入订单详情（atyType 0）
 */
public class DirectSeedingActivity extends BaseActivity implements HttpClient.ResultListener<BaseUrlBean<CustomerBean>>, ApiCallback {

    /**
     * The message code the timeout handler gets from the timer thread; cancelTimeoutTimer removes
     * pending messages by this value.
     */
    private static final int TIMEOUT_MSG = 1001;

    @Bind(R.id.txt_invited_praise)
    TextView mTxtInvitedPraise;
    @Bind(R.id.txt_invited_bottom_notify)
    TextView mTxtInvitedBottomNotify;
    @Bind(R.id.c_edit_txt_msg)
    CustomEditText mCEditTxtMsg;
    @Bind(R.id.flayout_direct_seeding_root)
    FrameLayout mFlayoutDirectSeedingRoot;   //直播界面
    @Bind(R.id.img_online_portrait)
    ImageView mImgOnlinePortrait;
    @Bind(R.id.cb_online_voice)
    CheckBox mCbOnlineVoice;
    @Bind(R.id.imgBtn_online_keyboard)
    ImageButton mImgBtnOnlineKeyboard;
    @Bind(R.id.imgBtn_online_red_package)
    ImageButton mImgBtnOnlineRedPackage;
    @Bind(R.id.tv_phone_type)
    TextView mPhoneType;
    @Bind(R.id.txt_invited_name)
    TextView mTxtInvitedName;
    @Bind(R.id.txt_invited_location)
    TextView mTxtInvitedLocation;
    @Bind(R.id.detail_iv_gender)
    ImageView mIvGender;
    @Bind(R.id.txt_topic_title)
    TextView mTxtTopicTitle;
    @Bind(R.id.rlayout_invited_root)
    RelativeLayout mRlayoutInvitedRoot;   //等待接听界面
    @Bind(R.id.flayout_invited_root)
    RelativeLayout mFlayoutInvitedRoot;
    @Bind(R.id.flayout_direct_seeding)
    LinearLayout mFlayoutDirectSeeding;   //视频窗口容器
    @Bind(R.id.rlayout_video_chat)
    RelativeLayout mRlayoutVideoChat;
    @Bind(R.id.lv_video_chat_info)
    ListView mLvVideoChatInfo;
    @Bind(R.id.llayout_camera_property)
    LinearLayout mLlayoutCameraProperty;
    @Bind(R.id.img_invited_net_icon)
    ImageView mImgNetIcon;
    @Bind(R.id.img_root_bg)
    ImageView mImageRoot;
    @Bind(R.id.txt_invited_net_type)
    TextView mTxtNetType;
    @Bind(R.id.cb_camera_light)
    CheckBox mCbCameraLight;
    @Bind(R.id.circle_btn_invited_refuse)
    TextView mBtnCircleInvitedRefuse;
    @Bind(R.id.circle_btn_invited_refuse_cancel)
    TextView mBtnRefuseCancel;
    @Bind(R.id.circle_btn_invited_start)
    TextView mBtnStart;
    @Bind(R.id.rlayout_req_tran)
    RelativeLayout mRlTran;
    @Bind(R.id.rl_invited_into)
    RelativeLayout mRlInfo;
    @Bind(R.id.img_capture_help)
    ImageView mImgCaptureHelp;
    @Bind(R.id.imgBtn_online_camera_xz)
    ImageView mImgBtnCameraSwitch;
    @Bind(R.id.imgBtn_online_close)
    ImageButton mImgBtnClose;

    /**
     * The field is static, so one ringtone player is shared by all instances; onResume creates one
     * only while it is null, and stopRing releases it and clears it.
     */
    private static MediaPlayer ringPlayer;
    private TopicBean topicInfo;
    private String orderId;
    private String customerId;
    private pgLibJingWan engine;
    private SurfaceView videoSurface;
    private PostService orderApi;
    private CustomerBean customer;
    private Gson gson = new Gson();
    private List<ChatMessageBean> chatMessages;
    private ChatMessageItem chatAdapter;
    /**
     * Counts messages that have replaced a placeholder row; addChatMessage stops removing
     * placeholders after five.
     */
    private int messageCount;
    /**
     * Set by the engine's VideoRequest event; accepting and refusing call the engine only once it
     * is true.
     */
    private boolean isVideoRequested;
    /**
     * Set once, on the first VideoStatus with a non-zero frame value; it decides whether a hang-up
     * ends through finishVideoCall or through a status restore.
     */
    private boolean isVideoConnected;
    private boolean isFrontCamera;
    /**
     * Toggled only by the flash checkbox while the rear camera is active.
     */
    private boolean isFlashOn;
    /**
     * Copied from OnLiveEventMessage and passed on to ServiceInfoActivity.
     */
    private boolean isLogout;
    private int cameraNo;
    /**
     * Set to 1 just before finishService so that onSuccess can tell that reply apart.
     */
    private int finishRequestType;
    /**
     * Shared by every updateOrderStatus call of this activity, so failures get at most three
     * retries in total.
     */
    private int retryCount;
    /**
     * Set when video connects; finishVideoCall is only reached with isVideoConnected true, so it
     * is set by then.
     */
    private Date videoStartTime;
    private Timer timeoutTimer;
    private LoadingDialogFragment connectingDialog;
    private LoadingDialogFragment priceLoadingDialog;
    private CommonDialogFragment endVideoDialog;

    /**
     * Created on the main thread along with the activity, so the timer's message is handled there
     * and may touch views. On timeout the order goes back to status "0" and the screen closes.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIMEOUT_MSG) {
                ToastUtil.showToast("对方没收到或拒绝了您的请求", DirectSeedingActivity.this);
                updateOrderStatus("0");
                finish();
            }
        }
    };

    /**
     * 直播事件
     */
    private pgLibJingWan.OnEventListener eventListener = new pgLibJingWan.OnEventListener() {
        @Override
        public void event(String sAct, String sData, String sPeer) {
            // Events arrive as an action name, a data string and a peer; the format of the data
            // depends on the action.
            switch (sAct) {
                case "Login":
                    // Only a login result of "0" starts the wait for a viewer request; any other
                    // result leaves no timer running.
                    if (sData.equals("0")) {
                        startTimeoutTimer();
                    }
                    break;
                case "VideoRequest":   //观看端发来视频请求，等待用户接受
                    isVideoRequested = true;
                    // The accept button stays disabled from initView until this event.
                    mBtnStart.setEnabled(true);
                    mTxtInvitedBottomNotify.setText("对方请求与您视频，点击接受开始直播");
                    break;
                case "VideoCancel":
                    ToastUtil.showLongToast(DirectSeedingActivity.this, "对方已结束视频通话");
                    updateOrderStatus("0");
                    finish();
                    break;
                case "VideoStatus":
                    // Takes the third "&"-separated field and its value after "=", e.g. data
                    // "a=1&b=2&c=30" yields "30". The first non-zero value counts as a live
                    // connection, and the flag keeps later reports from repeating the switch.
                    String frames = sData.split("&")[2];
                    if (!frames.split("=")[1].equals("0") && !isVideoConnected) {
                        isVideoConnected = true;
                        videoStartTime = new Date();
                        cancelTimeoutTimer();
                        dismissDialog(connectingDialog);
                        stopRing();
                        // Hides the waiting screen and shows the live screen, along with the
                        // surface that initEngine created hidden.
                        mRlayoutInvitedRoot.setVisibility(View.GONE);
                        mFlayoutDirectSeedingRoot.setVisibility(View.VISIBLE);
                        if (videoSurface != null) {
                            videoSurface.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case "Message":
                    handleTextMessage(sData);
                    break;
                case "VideoStop":   //sData 为 Requester 时观看端挂断，否则为本端挂断
                    if (sData.equals("Requester")) {
                        ToastUtil.showToast("对方已结束视频通话", DirectSeedingActivity.this);
                    }
                    dismissDialog(priceLoadingDialog);
                    // Before a connection the order just goes back to status "0"; after one,
                    // finishVideoCall opens the order detail screen and reports the call times.
                    if (isVideoConnected) {
                        finishVideoCall();
                    } else {
                        updateOrderStatus("0");
                        finish();
                    }
                    break;
                case "NetAbnormal":
                // Each of these engine errors ends the call the same way as a VideoStop.
                case "SvrReplyError":
                case "SystemError":
                case "ParamError":
                    ToastUtil.showLongToast(DirectSeedingActivity.this, "对方已结束视频通话");
                    dismissDialog(priceLoadingDialog);
                    if (isVideoConnected) {
                        finishVideoCall();
                    } else {
                        updateOrderStatus("0");
                        finish();
                    }
                    break;
                default:
                    LogUtil.log("采集端事件：" + sAct + " " + sData);
                    break;
            }
        }
    };

    @Override
    public void initLayout() {
        setupStatusBar();
        setContentView(R.layout.activity_direct_seeding);
    }

    @Override
    protected void initView() {
        FolkApplication.isInitialized = true;
        super.initView();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        topicInfo = bundle == null ? null : (TopicBean) bundle.getParcelable("topicInfo");
        // Without a topic there is no order id, so the screen closes before registering with
        // EventBus; onDestroy and onKeyDown check topicInfo for the same reason.
        if (topicInfo == null) {
            finish();
            return;
        }
        EventBus.getDefault().register(this);
        orderId = topicInfo.orderId;
        customerId = FolkApplication.customerId;
        orderApi = new PostServiceImpl();
        // Keeps the screen on, lets this screen appear over the lock screen and turns the display
        // on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Uses the same KITKAT condition as setupStatusBar's translucent status bar; the two
        // layouts get 40 pixels of top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mRlTran.setPadding(0, 40, 0, 0);
            mRlInfo.setPadding(0, 40, 0, 0);
        }
        mImgBtnOnlineRedPackage.setVisibility(View.GONE);
        mBtnStart.setEnabled(false);
        mTxtTopicTitle.setText("" + topicInfo.title);
        String networkType = TextUtils.isEmpty(topicInfo.networkType) ? "" : topicInfo.networkType;
        mTxtNetType.setText(networkType);
        // Chooses the wifi icon when the network type text contains "wifi" in any letter case,
        // e.g. "WiFi"; an empty type gets the other icon.
        mImgNetIcon.setImageResource(networkType.toLowerCase().contains("wifi") ? R.drawable.ic_direct_wifi : R.drawable.ic_direct_net);
        // Sets the width to two thirds of the screen width, truncated, e.g. 1080 pixels gives 723.
        mTxtInvitedBottomNotify.getLayoutParams().width = (int) (ScreenUtil.getScreenWidth(this) * 0.67);

        // The dialogs are created once and reused. The price dialog is shown when the user
        // confirms ending the call, and it is dismissed by the VideoStop or error event that
        // follows.
        priceLoadingDialog = LoadingDialogFragment.newInstance("正在计算费用，请稍后...");
        connectingDialog = LoadingDialogFragment.newInstance("正在连接中,请稍后...");
        endVideoDialog = CommonDialogFragment.newInstance("确认结束视频直播？", "2", "");

        initChatList();
        loadCustomerInfo();
        initEngine();
    }

    @Override
    protected void initData() {
        super.initData();
        // initView may have finished early without a topic, in which case no listener is set.
        if (topicInfo == null) {
            return;
        }
        mCbOnlineVoice.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                engine.VolumeSet(isChecked, 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rings only while waiting for a connection, when no player exists yet and the
        // "key_music_switch" preference is on (default true). MediaPlayer.create returns null on
        // failure, so the start is guarded.
        if (topicInfo != null && ringPlayer == null && !isVideoConnected
                && PrefsUtil.getBoolean(this, "key_music_switch", true)) {
            ringPlayer = MediaPlayer.create(this, R.raw.dudu);
            if (ringPlayer != null) {
                ringPlayer.setLooping(true);
                ringPlayer.start();
            }
        }
    }

    /**
     * 以订单号作为采集端上线，创建视频窗口
     */
    private void initEngine() {
        // Without a network the engine stays null; the handlers that use it check for null first.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            return;
        }
        engine = new pgLibJingWan();
        engine.SetEventListener(eventListener);
        // When DownloadState.apkUrl is non-empty and contains a dot it is used as the host with
        // port 7781, else a fixed default host; forwardUrl does the same with apkFilePath and port
        // 443.
        String p2pUrl = !TextUtils.isEmpty(DownloadState.apkUrl) && DownloadState.apkUrl.contains(".") ? DownloadState.apkUrl + ":7781" : "p2pconnect.example:7781";
        String forwardUrl = !TextUtils.isEmpty(DownloadState.apkFilePath) && DownloadState.apkFilePath.contains(".") ? DownloadState.apkFilePath + ":443" : "p2pforward.example:443";
        // Logs in as the capture side under the order id, with the current cameraNo in the video
        // parameter string. A failed initialize restores the order to status "0" and closes the
        // screen.
        if (!engine.Initialize(pgLibLiveMode.Capture, orderId, "", p2pUrl, forwardUrl, 2,
                "(Code){3}(Mode){3}(Rate){66}(CameraNo){" + cameraNo + "}(Portrait){1}(BitRate){800}"
                        + "(MaxStream){1}(Forward){0}{Delay}{1000}", this)) {
            ToastUtil.showLongToast(this, "网络繁忙，视频直播已结束");
            updateOrderStatus("0");
            finish();
            return;
        }
        // The surface is added as the container's first child, sized to the full screen and kept
        // hidden until the first VideoStatus with frames.
        videoSurface = engine.WndCreate(320, 240);
        if (videoSurface != null) {
            mFlayoutDirectSeeding.addView(videoSurface, 0);
            videoSurface.getLayoutParams().width = ScreenUtil.getScreenWidth(this);
            videoSurface.getLayoutParams().height = ScreenUtil.getScreenHeight(this);
            videoSurface.setVisibility(View.GONE);
        }
    }

    /**
     * 观看端用户信息
     */
    private void loadCustomerInfo() {
        CustomerInfoRequest request = new CustomerInfoRequest();
        request.setListener(this);
        try {
            // Requests the topic's tarcustomerId as seen by the current customer, and the reply
            // arrives in onSuccess2. An exception is only printed, which leaves the profile fields
            // empty.
            request.getCustomerInfo(customerId, topicInfo.tarcustomerId, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess2(BaseUrlBean<CustomerBean> result) {
        // Returns when the view is not bound or the reply carries no data; customer then stays
        // null, so chat names come out empty and the credit action does nothing.
        if (mImageRoot == null || result == null || result.data == null) {
            return;
        }
        customer = result.data;
        // A non-empty remark name is shown in place of the nickname; handleTextMessage uses the
        // same rule.
        mTxtInvitedName.setText(TextUtils.isEmpty(customer.remarkName) ? customer.nickName : customer.remarkName);
        // A null city, or one containing the text "null", is shown as not filled in.
        mTxtInvitedLocation.setText(customer.city == null || customer.city.contains("null") ? "未填写" : customer.city);
        mPhoneType.setText(customer.phoneModel + "");
        mTxtInvitedPraise.setText("好评率: " + customer.rateOfPraise + "%");
        // Sex "0" picks the female icon and default portrait; any other value picks the male ones.
        mIvGender.setImageResource("0".equals(customer.sex) ? R.drawable.ic_female : R.drawable.ic_male);
        String photoUrl = customer.photo + "";
        if (TextUtils.isEmpty(customer.photo)) {
            Glide.with(this).load("0".equals(customer.sex) ? R.drawable.ic_normal_female : R.drawable.ic_normal_male)
                    .transform(new GlideCircleTransform(this)).into(mImgOnlinePortrait);
        } else {
            Glide.with(this).load(photoUrl).error(R.drawable.ic_none_head)
                    .transform(new GlideCircleTransform(this)).into(mImgOnlinePortrait);
        }
        // The background always loads photoUrl blurred, with the default background as placeholder
        // and error image.
        Glide.with(this).load(photoUrl).transform(new BlurTransformation(this, 10, 0x11000000))
                .placeholder(R.drawable.ic_default_bg).error(R.drawable.ic_default_bg).into(mImageRoot);
    }

    @Override
    public void onFailure(Call call, Exception e) {
    }

    private void initChatList() {
        chatMessages = new ArrayList<>();
        // Fills the list with five blank rows so the first real messages appear at the bottom;
        // addChatMessage removes one blank per message until none are left.
        for (int i = 0; i < 5; i++) {
            ChatMessageBean placeholder = new ChatMessageBean();
            placeholder.setChatMessageType(ChatMessageType.RED_PACKAGE_MSG);
            placeholder.setOrdinaryMsg("");
            placeholder.setChatUserName("");
            placeholder.setAudioPath("");
            placeholder.setAudioTime(0);
            chatMessages.add(placeholder);
        }
        chatAdapter = new ChatMessageItem(mLvVideoChatInfo, chatMessages, R.layout.item_list_chat_msg);
        mLvVideoChatInfo.setAdapter(chatAdapter);
    }

    /**
     * 收到的消息：URL 编码的 SendMessageBean（0 文字，1 玩豆，2 关注，3/4 画质切换）
     */
    private void handleTextMessage(String message) {
        try {
            // The sender URL-encodes UTF-8 JSON, as sendTextMessage does; if decoding throws, the
            // raw text is parsed instead.
            message = URLDecoder.decode(message, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        SendMessageBean received = gson.fromJson(message, SendMessageBean.class);
        // Falls back to an empty name until the profile has loaded.
        String name = customer == null ? "" : TextUtils.isEmpty(customer.remarkName) ? customer.nickName : customer.remarkName;
        ChatMessageBean bean = new ChatMessageBean();
        switch (received.textType) {
            case "0":
                bean.setChatMessageType(ChatMessageType.ORDINARY_RECEIVE_MSG);
                bean.setOrdinaryMsg(received.textContent);
                break;
            case "1":
                String money = received.money;
                // Cuts the amount at the last dot, e.g. "12.50" becomes "12".
                if (money.contains(".")) {
                    money = money.substring(0, money.lastIndexOf("."));
                }
                bean.setChatMessageType(ChatMessageType.RED_PACKAGE_MSG);
                bean.setOrdinaryMsg("收到 " + name + " 发送的玩豆" + money + "个");
                break;
            case "2":
                bean.setChatMessageType(ChatMessageType.FOLLOW_MSG);
                bean.setOrdinaryMsg(name + " 关注了您");
                break;
            case "3":
            case "4":
                // Types "3" and "4" only change the stream, with bit rate 1000 for "3" and 650 for
                // "4" and the camera index taken from isFrontCamera; they add no chat row.
                engine.VideoParam("(Code){3}(Mode){3}(Rate){66}(CameraNo){" + (isFrontCamera ? 1 : 0) + "}(Portrait){1}(BitRate){"
                        + ("3".equals(received.textType) ? 1000 : 650) + "}(MaxStream){1}(Forward){0}{Delay}{1000}");
                return;
            // Unknown types are ignored and add no row.
            default:
                return;
        }
        bean.setChatUserName(name);
        addChatMessage(bean);
    }

    private void addChatMessage(ChatMessageBean bean) {
        chatMessages.add(bean);
        // For counts 0 to 4 a placeholder is removed, so the first five messages keep the list at
        // five rows; from the sixth on, the list grows. E.g. after 7 messages it holds 7 rows, all
        // of them real.
        if (messageCount <= 4) {
            chatMessages.remove(0);
            messageCount++;
        }
        chatAdapter.updateData(chatMessages);
        // Scrolls to the newest row.
        mLvVideoChatInfo.setSelection(chatMessages.size() - 1);
    }

    private void sendTextMessage() {
        String content = mCEditTxtMsg.getText().toString().trim();
        if (content.equals("")) {
            ToastUtil.showToast("亲！不能发送空消息哦", this);
            return;
        }
        SendMessageBean send = new SendMessageBean();
        send.textContent = content;
        send.textType = "0";
        String data = gson.toJson(send);
        try {
            // Encoded the same way that handleTextMessage decodes.
            data = URLEncoder.encode(data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The message is added locally only when the engine reports it sent; the input is cleared
        // in both cases.
        if (engine != null && engine.TextMsgSend(data)) {
            ChatMessageBean bean = new ChatMessageBean();
            bean.setChatMessageType(ChatMessageType.ORDINARY_SEND_MSG);
            bean.setOrdinaryMsg(content);
            addChatMessage(bean);
        } else {
            ToastUtil.showToast("发送失败", this);
        }
        mCEditTxtMsg.setText("");
    }

    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.circle_btn_invited_start:   //接受视频请求
                // Accepting only works after the viewer's request has arrived. Any earlier
                // fragment with the same tag is removed before the non-cancelable connecting
                // dialog is shown, and the connecting VideoStatus event dismisses it.
                if (engine != null && isVideoRequested) {
                    engine.VideoAccept();
                    FragmentUtil.removeFragmentByTag(currentActivity, "loadingDialogFragment");
                    connectingDialog.setCancelable(false);
                    connectingDialog.show(getFragmentManager(), "loadingDialogFragment");
                }
                break;
            case R.id.circle_btn_invited_refuse:   //拒绝
                refuse("0");
                break;
            case R.id.circle_btn_invited_refuse_cancel:   //拒绝并撤下帖子
                refuse("1");
                break;
            case R.id.img_online_portrait:
            case R.id.txt_invited_praise:
            case R.id.ll_view_other_credit:   //查看对方的评价
                if (customer != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("customerId", customer.customerId);
                    UiUtils.startActivityWithExtras(currentActivity, CommentDetailActivity.class, bundle);
                }
                break;
            case R.id.imgBtn_online_keyboard:
            case R.id.img_btn_chat_txt:
                mRlayoutVideoChat.setVisibility(View.VISIBLE);
                break;
            case R.id.img_btn_voice_recorder:
                mRlayoutVideoChat.setVisibility(View.GONE);
                break;
            case R.id.txt_btn_send_info:
                sendTextMessage();
                break;
            case R.id.cb_online_screen:   //麦克风
                if (engine != null) {
                    engine.VoiceCtrl(((CheckBox) view).isChecked());
                }
                break;
            case R.id.cb_camera_light:
                // With the front camera the flash stays off and the box is forced to checked. The
                // box shows checked while the flash is off, so it is set to the inverse of
                // isFlashOn.
                if (isFrontCamera) {
                    mCbCameraLight.setChecked(true);
                    ToastUtil.showLongToast(currentActivity, "前置摄像头不能开启闪光灯哦");
                } else if (engine != null) {
                    isFlashOn = !isFlashOn;
                    engine.FlashlightEnabledSet(isFlashOn);
                    mCbCameraLight.setChecked(!isFlashOn);
                }
                break;
            case R.id.imgBtn_online_camera_xz:
                // Requests source 1 when on the rear camera and 0 when on the front, and the state
                // flips only on success. Switching to the front camera checks the flash box to
                // match its off state.
                if (engine != null && engine.VideoSource(isFrontCamera ? 0 : 1)) {
                    isFrontCamera = !isFrontCamera;
                    cameraNo = isFrontCamera ? 1 : 0;
                    if (isFrontCamera) {
                        mCbCameraLight.setChecked(true);
                    }
                } else {
                    ToastUtil.showToast("摄像头切换失败", this);
                }
                break;
            case R.id.imgBtn_online_close:
                showEndVideoDialog();
                break;
        }
    }

    /**
     * 拒绝视频请求，帖子恢复为 status（0 继续在线，1 撤下）
     */
    private void refuse(String status) {
        // The engine is told only if a request has arrived; the order status is restored in every
        // case.
        if (engine != null && isVideoRequested) {
            engine.VideoRefuse();
        }
        updateOrderStatus(status);
        finish();
    }

    private void showEndVideoDialog() {
        // Removes any fragment left under the tag and shows the dialog only if it is not already
        // added, so repeated presses do not stack it.
        FragmentUtil.removeFragmentByTag(currentActivity, "commonDialogFragment");
        if (!endVideoDialog.isAdded()) {
            endVideoDialog.show(getFragmentManager(), "commonDialogFragment");
        }
        endVideoDialog.setCancelable(false);
        endVideoDialog.setListener(new CommonDialogFragment.CommonDialogCallback() {
            @Override
            public void onConfirm() {
                if (!priceLoadingDialog.isAdded()) {
                    priceLoadingDialog.show(getFragmentManager(), "priceResultFragment");
                }
                // The stop produces a VideoStop event, which dismisses the price dialog and, after
                // a connection, runs finishVideoCall.
                engine.VideoStop();
            }

            @Override
            public void onCancel(String tradeId, String status) {
            }
        });
    }

    /**
     * 订单恢复为 status；成功后删除本地的订单记录
     */
    private void updateOrderStatus(String status) {
        Map<String, String> params = new HashMap<>();
        params.put("tradeId", orderId);
        params.put("status", status);
        orderApi.restorePostingStatus(params, this, new ApiCallback<BaseUrlBean<String>>() {
            @Override
            public void onSuccess(BaseUrlBean<String> data) {
                new EndTopicDao(FolkApplication.getAppContext()).deleteByCustomerId(customerId);
            }

            @Override
            public void onFailed(String code, String message) {
                // A failure retries with the same status while fewer than three retries have been
                // made, and the counter rises after the new request is sent. E.g. four failures in
                // a row give three retries, and the fourth failure stops.
                if (retryCount < 3) {
                    updateOrderStatus(status);
                }
                retryCount++;
            }
        });
    }

    /**
     * 进入订单详情并结束订单（开始、结束时间）
     */
    private void finishVideoCall() {
        Bundle bundle = new Bundle();
        // The customer is attached only once the profile has loaded.
        if (customer != null) {
            customer.title = topicInfo.title;
            bundle.putSerializable("CustomBean", customer);
        }
        bundle.putString("OrderId", orderId);
        bundle.putInt("atyType", 0);
        bundle.putString("postId", topicInfo.postId);
        bundle.putBoolean("isLogout", isLogout);
        // The detail screen opens and this one finishes before the finish request goes out; its
        // reply still comes to onSuccess or onFailed here.
        UiUtils.startActivityWithExtras(currentActivity, ServiceInfoActivity.class, bundle);
        finish();

        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // Times are in epoch milliseconds; videoStartTime was set on connection.
        params.put("startTime", videoStartTime.getTime() + "");
        params.put("endTime", new Date().getTime() + "");
        finishRequestType = 1;
        new PostServiceImpl().finishService(params, this, this);
    }

    @Override
    public void onSuccess(Object data) {
        // Only the finish request sets this flag, so other replies to this callback leave the
        // local records alone.
        if (finishRequestType == 1) {
            new EndTopicDao(FolkApplication.getAppContext()).deleteByCustomerId(customerId);
        }
    }

    @Override
    public void onFailed(String code, String message) {
        LogUtil.log("结束订单失败：" + message);
    }

    private void startTimeoutTimer() {
        // Fires once after 55000 ms unless cancelTimeoutTimer runs first.
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                timeoutHandler.sendEmptyMessage(TIMEOUT_MSG);
            }
        }, 55000);
    }

    private void cancelTimeoutTimer() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        // Also drops a message the timer may already have posted.
        timeoutHandler.removeMessages(TIMEOUT_MSG);
    }

    private void dismissDialog(LoadingDialogFragment dialog) {
        // dismissAllowingStateLoss does not throw when the activity state has already been saved.
        if (dialog != null && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
    }

    private void stopRing() {
        if (ringPlayer != null) {
            ringPlayer.stop();
            ringPlayer.release();
            ringPlayer = null;
        }
    }

    @Subscribe
    public void onEventMainThread(OnLiveEventMessage message) {
        // A logout stops the video, and the VideoStop event that follows ends the call through the
        // usual path; isLogout is handed on to the detail screen.
        isLogout = message.isLogout();
        if (isLogout && engine != null) {
            engine.VideoStop();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while a topic is loaded. It first closes the chat panel, then asks to
        // end a live call, and otherwise refuses with status "0".
        if (keyCode == KeyEvent.KEYCODE_BACK && topicInfo != null) {
            if (mRlayoutVideoChat.getVisibility() == View.VISIBLE) {
                mRlayoutVideoChat.setVisibility(View.GONE);
            } else if (isVideoConnected) {
                showEndVideoDialog();
            } else {
                refuse("0");
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        FolkApplication.isInitialized = false;
        cancelTimeoutTimer();
        stopRing();
        // Registration happens only after topicInfo was found, so unregistering uses the same
        // check.
        if (topicInfo != null) {
            EventBus.getDefault().unregister(this);
        }
        // Stops any video, then releases the engine.
        if (engine != null) {
            engine.VideoStop();
            engine.Cleanup();
        }
        super.onDestroy();
    }

    private void setupStatusBar() {
        // Makes the status bar translucent on KITKAT and above and tints it black; this runs from
        // initLayout before setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(android.R.color.black);
    }
}
