/*
 * Runs the calling side of a paid one-to-one video call, driven by the events that the
 * pgLibJingWan client sends to eventListener. initView reads the posting and order from the Intent
 * and works out a per-second price, then creates the client. A successful "Login" event starts a
 * 55-second request timeout and sends the video request. A nonzero mode in "VideoStatus" switches
 * to live mode, stops the ringing and starts a per-second countdown against totalWallet. Chat,
 * red-packet and follow notices travel as JSON over TextMsgSend. Stop or error events either
 * settle the order and open ServiceInfoActivity, or restore the posting status and close.
 */
package com.selrora.comm.folkcamjy.activities.OneToOne;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.ChatMessageItem;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.CustomerBean;
import com.selrora.comm.folkcamjy.api.bean.FinishTopicBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.api.bean.UserBean;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.net.HttpClient;
import com.selrora.comm.folkcamjy.app.DownloadState;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.Callback2;
import com.selrora.comm.folkcamjy.social.CustomerInfoRequest;
import com.selrora.comm.folkcamjy.social.CustomerRelationRequest;
import com.selrora.comm.folkcamjy.social.ReportService;
import com.selrora.comm.folkcamjy.api2.PostService;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.bean.ChatMessageBean;
import com.selrora.comm.folkcamjy.bean.EventMessage.OnLiveEventMessage;
import com.selrora.comm.folkcamjy.bean.SendMessageBean;
import com.selrora.comm.folkcamjy.common.ChatMessageType;
import com.selrora.comm.folkcamjy.common.UiUtils;
import com.selrora.comm.folkcamjy.repository.order.EndTopicDao;
import com.selrora.comm.folkcamjy.dialogs.CommonDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.RechargeWDdialogFragment;
import com.selrora.comm.folkcamjy.dialogs.RedPayDialogFragment;
import com.selrora.comm.folkcamjy.peergine.android.jingwan.pgLibJingWan;
import com.selrora.comm.folkcamjy.peergine.plugin.lib.pgLibJNINode;
import com.selrora.comm.folkcamjy.pool.PoolHolder;
import com.selrora.comm.folkcamjy.util.StringUtils;
import com.selrora.comm.folkcamjy.util.DeviceInfo;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.util.AnimationUtil;
import com.selrora.comm.folkcamjy.util.NetworkUtil;
import com.selrora.comm.folkcamjy.util.ScreenUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.widgets.CustomEditText;
import com.selrora.comm.folkcamjy.widgets.audio.AudioRecorderButton;
import com.selrora.comm.folkcamjy.widgets.roundconner.BlurTransformation;
import com.selrora.comm.folkcamjy.widgets.roundconner.GlideCircleTransform;
import com.selrora.comm.folkcamjy.widgets.roundconner.GlideRoundTransform;
import com.google.gson.Gson;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.File;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RenderRequestActivity extends BaseActivity implements AdapterView.OnItemClickListener, ApiCallback, RedPayDialogFragment.SendListener {
    private static final String TAG = "RenderRequestActivity";
    private static final int REQUEST_CODE = 1;

    /**
     * Message code that the timeout TimerTask posts to timeoutHandler, so the close-down work runs
     * on the handler's thread and not on the timer thread.
     */
    private static final int requestTimeoutWhat = 10001;
    /**
     * Static, so it outlives this instance; playBackgroundMusic creates a player only while this
     * is null, and stopMusic releases it and sets it back to null.
     */
    private static MediaPlayer musicPlayer;
    public CustomerBean customer;
    private PostingBean postingInfo;
    /**
     * Stays null when initLiveClient finds no network, which is why many call sites check it
     * before use.
     */
    public pgLibJingWan jingWanClient = null;
    /**
     * Recomputed on every countdown tick as the value of the time left beyond a three-minute
     * reserve; the red-packet button opens its dialog only while this is above zero.
     */
    public double balance;
    @Bind(R.id.rlayout_video_chat)
    RelativeLayout mRlayoutVideoChat;
    @Bind(R.id.img_root_bg)
    ImageView mImageRoot;
    @Bind(R.id.img_online_portrait)
    ImageView mImgOnlinePortrait;
    @Bind(R.id.imgBtn_online_close)
    ImageButton mImgBtnOnlineClose;
    @Bind(R.id.imgBtn_online_red_package)
    ImageButton mImgBtnOnlineRedPackage;
    @Bind(R.id.imgBtn_online_keyboard)
    ImageButton mImgBtnOnlineKeyboard;
    @Bind(R.id.imgBtn_online_report)
    ImageButton mImgBtnOnlineReport;
    @Bind(R.id.flayout_surfaceview_container)
    FrameLayout mFlayoutSurfaceviewContainer;
    @Bind(R.id.cb_online_voice)
    CheckBox mCbOnlineVoice;
    @Bind(R.id.cb_online_screen)
    CheckBox mCbOpenMicrophoen;
    @Bind(R.id.lv_video_chat_info)
    ListView mLvVideoChatInfo;
    @Bind(R.id.rlayout_invited_root)
    RelativeLayout mRlayoutInvitedRoot;
    @Bind(R.id.txt_invited_hang_up)
    TextView mCircleBtnInvitedHangUp;
    @Bind(R.id.rlayout_sound_recording)
    RelativeLayout mRlayoutSoundRecording;
    @Bind(R.id.render_request_rootview)
    RelativeLayout mRlayoutRequestrootview;
    @Bind(R.id.img_btn_chat_txt)
    ImageButton mImgBtnChatTxt;
    @Bind(R.id.flayout_direct_seeding_root)
    FrameLayout mFlayoutDirectSeedingRoot;
    @Bind(R.id.c_edit_txt_msg)
    CustomEditText mCEditTxtMsg;
    @Bind(R.id.txt_btn_send_info)
    TextView mTxtBtnSendInfo;
    @Bind(R.id.img_btn_voice_recorder)
    ImageButton mImgBtnVoiceRecorder;
    @Bind(R.id.rlayout_req_tran)
    RelativeLayout mRlTran;
    @Bind(R.id.audio_btn_voice_recorder)
    AudioRecorderButton mAudioBtnVoiceRecorder;
    @Bind(R.id.llayout_camera_property)
    LinearLayout mLlayoutCameraProperty;
    @Bind(R.id.rl_video_clear_change)
    RelativeLayout mRlVideoClearChange;
    private String reportImageName;
    private File reportImageFile;
    private CommonDialogFragment hangUpDialog;
    private CommonDialogFragment reportDialog;
    private RelativeLayout followContainer;
    /**
     * Set after a report has been submitted here; alreadyReported is set instead when the server
     * says a report already exists.
     */
    private boolean reported;
    private boolean isFirstLaunch = true;
    private View popupView;
    private PopupWindow userInfoPopup;
    private TextView followButton;
    private TextView unfollowButton;
    /**
     * Mirrors the speaker checkbox; after a voice recording or a voice playback the volume is
     * turned off again when this is true.
     */
    private boolean volumeOff;
    /**
     * Created only when initLiveClient succeeds; it is shown after the hang-up confirmation and
     * dismissed by the stop and error events that follow.
     */
    private LoadingDialogFragment priceLoadingDialog;
    private LoadingDialogFragment clearLoadingDialog;
    private boolean panelsHidden = false;
    /**
     * 55000 ms, that is 55 seconds, for the remote side to answer before timeoutHandler cancels
     * the request.
     */
    private long timeoutMillis = 55000;
    private TimerTask timeoutTask;
    private CountdownTask countdownTask;
    /**
     * A single daemon timer runs both the request timeout and the balance countdown.
     */
    private Timer timer = new Timer(true);
    private SurfaceView videoSurface;
    /**
     * Set to 1 only by finishTopic, so onFinishTopicSuccess ignores the reply to reportVideoStart,
     * which goes through the same callback.
     */
    private int finishStatus;
    private String orderId;
    private double pricePerSecond;
    /**
     * Kept up to date by the Connect and Disconnect events; releaseVideo cancels the pending
     * request only while this is false.
     */
    private boolean connected = false;
    /**
     * Becomes true on the first "VideoStatus" event with a nonzero mode; it decides whether an
     * ending settles the order or only restores the posting.
     */
    private boolean inLiveMode = false;
    private Bundle endVideoBundle;
    /**
     * Seconds of call that totalWallet pays for, always worked out as totalWallet /
     * pricePerSecond; for example 300 / 0.5 = 600.
     */
    private double remainingSeconds;
    private boolean musicStarted;
    /**
     * Lets the low-balance dialog appear once; it is set back to true when the time left climbs
     * above five minutes or an EventBus top-up arrives.
     */
    private boolean lowBalanceWarnable = true;
    private String photoUrl;
    /**
     * Counts the first five messages, each of which removes one of the five blank rows that
     * initChatList adds; from the sixth message on, the list only grows.
     */
    private int messageCount = 0;
    // 聊天消息列表
    private List<ChatMessageBean> chatMessages;
    private ChatMessageItem chatAdapter;
    /**
     * The Intent value, or -1 when the extra is missing; red packets and top-ups change it during
     * the call.
     */
    private double totalWallet;
    private boolean loggedIn = false;
    /**
     * Set by the "Accept" event; together with inLiveMode it decides between finishTopic and
     * restoreTopicStatus.
     */
    private boolean requestAccepted = false;
    /**
     * Lowered by EventBus top-ups paid with wb and passed as the "maxWB" limit to the red-packet
     * and recharge dialogs.
     */
    private double wbBalance;
    private String localCustomerId;
    private CustomerRelationRequest followApi;
    private String endTime;
    private boolean isLogout;
    private PostService topicApi;
    private UserBean currentUser;
    private Gson gson;
    /**
     * The most recent outgoing JSON bean; the success callback of sendRedPackage reads its money
     * field.
     */
    private SendMessageBean pendingMessage;
    private boolean alreadyReported;
    private com.shizhefei.guide.GuideHelper guideView;
    /**
     * The quality the last successful switch asked for; the clear-change button flips it only when
     * the notice was sent.
     */
    private boolean highQualityMode = false;
    private Vibrator vibrator;
    /**
     * Main state machine: each sTask value from the client is matched here, and every ending path
     * dismisses the price dialog where one can be showing and then either settles or restores the
     * order.
     */
    private pgLibJingWan.OnEventListener eventListener = new pgLibJingWan.OnEventListener() {
        @Override
        public void event(String sTask, String sData, String sAct) {
            // 聊天消息通知
            if (sTask.equals("Message")) {
                addChatMessage(sData, ChatMessageType.ORDINARY_RECEIVE_MSG);
            } else if (sTask.equals("Offline")) {
                // The callee was not online when the request went out, so the posting is set back
                // to status "0" and the screen closes without billing.
                LogUtil.log("播放端发送视频请求后不等待采集端上线的情况下采集端不在线" + "sData----------" + sData + "--------" + "sAct=--------"
                        + sTask);
                restoreTopicStatus("0");
                finish();

            } else if (sTask.equals("Busy")) {
                LogUtil.log("对方正在忙碌中" + "-----sData--" + sData + "---" + "sAct---" + sTask);
                ToastUtil.show(RenderRequestActivity.this, "对方正在视频通话中");
                restoreTopicStatus("0");
                finish();
            } else if (sTask.equals("Accept")) {
                LogUtil.log("采集端接受请求Accept" + "---" + "sData" + sData + "----" + "sAct---" + sTask);
                // Acceptance alone does not start billing; the call counts as live only once a
                // "VideoStatus" event reports a nonzero mode.
                requestAccepted = true;
            } else if (sTask.equals("Refuse")) {
                LogUtil.log("对方拒绝视频通话" + "----" + "sData----------" + sData + "--------" + "sAct=--------"
                        + sTask);
                ToastUtil.show(RenderRequestActivity.this, "对方已结束视频通话");
                finish();
            } else if (sTask.equals("VideoStop")) {// sData为Accepter时表示远程挂断的，否则本地端挂断的
                // Both branches settle the order only when the call was accepted and live;
                // otherwise nothing is billed and the posting is restored.
                if (sData.equals("Accepter")) {
                    ToastUtil.show(RenderRequestActivity.this, "对方已结束视频通话");
                    LogUtil.log("播放端:对方已结束视频通话" + "sData----------" + sData + "--------" + "sAct=--------"
                            + sTask);
                    if (requestAccepted && inLiveMode) {
                        finishTopic();
                    } else {
                        restoreTopicStatus("0");
                        finish();
                    }
                } else {
                    LogUtil.log("主动结束videoStop" + "-----" + "sData----------" + sData + "--------" + "sAct=--------"
                            + sTask);
                    // The local stop follows the hang-up confirmation, which showed this dialog,
                    // so it is dismissed before the screen leaves.
                    if (priceLoadingDialog != null && priceLoadingDialog.isAdded()) {
                        priceLoadingDialog.dismiss();
                    }
                    if (requestAccepted && inLiveMode) {
                        finishTopic();
                    } else {
                        restoreTopicStatus("0");
                        finish();
                    }
                }
            } else if (sTask.equals("NetAbnormal")) {
                ToastUtil.show(RenderRequestActivity.this, "网络异常，视频通话结束");

                LogUtil.log("网络异常，视频通话结束" + "sData----------" + sData + "--------" + "sAct=--------" + sTask);

                if (priceLoadingDialog != null && priceLoadingDialog.isAdded()) {
                    priceLoadingDialog.dismiss();
                }
                if (requestAccepted && inLiveMode) {
                    finishTopic();
                } else {
                    restoreTopicStatus("0");
                    finish();
                }
            } else if (sTask.equals("FileFinish")) {
                // 文件传输完成时不做处理
            } else if (sTask.equals("Login")) {
                // Only sData "0" moves on; the timeout starts before the request so that a failed
                // VideoRequest still ends in the timeout close-down after 55 seconds.
                if (sData.equals("0")) {
                    startRequestTimeout();
                    loggedIn = true;
                    requestVideo();
                    LogUtil.log("登录成功" + "sData----------" + sData + "--------" + "sAct=--------" + sTask);
                }
            } else if (sTask.equals("Logout")) {
                LogUtil.log("已注销" + "sData----------" + sData + "--------" + "sAct=--------" + sTask);
            } else if (sTask.equals("SvrReplyError")) {
                if (priceLoadingDialog != null && priceLoadingDialog.isAdded()) {
                    priceLoadingDialog.dismiss();
                }
                if (requestAccepted && inLiveMode) {
                    finishTopic();
                } else {
                    restoreTopicStatus("0");
                    finish();
                }
                LogUtil.log("服务器应答出错，错误码：" + "sData----------" + sData + "--------" + "sAct=--------" + sTask);
            } else if (sTask.equals("Connect")) {
                LogUtil.log("已建立连接" + "sData----------" + sData + "--------" + "sAct=--------" + sTask);
                connected = true;
            } else if (sTask.equals("Disconnect")) {
                connected = false;
                LogUtil.log("已断开连接" + "sData----------" + sData + "--------" + "sAct=--------" + sTask);
            } else if (sTask.equals("VideoStatus")) {
                // Reads the third "&"-separated field and tests the value after its "="; for
                // "a=1&b=2&c=1" the value is "1", which turns live mode on. Input with fewer than
                // three fields throws ArrayIndexOutOfBoundsException.
                String modeParam = sData.split("&")[2];
                if (!modeParam.split("=")[1].equals("0") && !inLiveMode) {
                    ToastUtil.show(RenderRequestActivity.this, "根据你当前的网络状况，系统已自动为你切换至非全屏的标清模式");

                    // Hides the clear-change button three seconds after it first appears.
                    clearChangeHandler.sendEmptyMessageDelayed(0, 3000);

                    // The guide appears only on the first live call, because the preference is
                    // cleared right after it is shown.
                    if (PrefsUtil.getBoolean(RenderRequestActivity.this, "INVITATION_RENDER_HELP_KEY", true)) {
                        guideView.show(false);
                        PrefsUtil.putBoolean(RenderRequestActivity.this, "INVITATION_RENDER_HELP_KEY", false);
                    }
                    // Stops the pending timeout, which would otherwise cancel a call that is now
                    // running.
                    cancelRequestTimeout();

                    inLiveMode = true;
                    stopMusic();
                    mRlayoutInvitedRoot.setVisibility(View.GONE);
                    mFlayoutDirectSeedingRoot.setVisibility(View.VISIBLE);
                    // Billing time starts here, so startTime marks when the call went live and not
                    // when it was requested.
                    startCountdown();
                }
            } else if (sTask.equals("FileAbort")) {
                LogUtil.log("语音文件传输中断");
            } else if (sTask.equals("SystemError")) {
                if (priceLoadingDialog != null && priceLoadingDialog.isAdded()) {
                    priceLoadingDialog.dismiss();
                }
                ToastUtil.show(RenderRequestActivity.this, "对方已结束视频通话");
                if (requestAccepted && inLiveMode) {
                    finishTopic();
                } else {
                    restoreTopicStatus("0");
                    finish();
                }
                LogUtil.log("系统错误" + "sData----------" + sData + "--------" + "sAct=--------" + sTask);
            } else if (sTask.equals("ParamError")) {
                ToastUtil.show(RenderRequestActivity.this, "对方已结束视频通话");

                if (priceLoadingDialog != null && priceLoadingDialog.isAdded()) {
                    priceLoadingDialog.dismiss();
                }
                if (requestAccepted && inLiveMode) {
                    finishTopic();
                } else {
                    restoreTopicStatus("0");
                    finish();
                }
                LogUtil.log("参数错误" + "sData----------" + sData + "--------" + "sAct=--------" + sTask);
            }
        }
    };
    private String sentMoney;
    private String redPackageMoney;
    /**
     * Created when the activity is built, so it handles messages on the main looper and can show
     * toasts and finish the activity.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case requestTimeoutWhat:
                    cancelRequestTimeout();

                    restoreTopicStatus("0");// 话题状态管理

                    ToastUtil.showMessage("对方没收到或拒绝了您的视频请求", RenderRequestActivity.this);
                    if (jingWanClient != null) {
                        // Tells the client to drop the unanswered request, with the order id given
                        // as both arguments, in the same way as the back key does.
                        jingWanClient.VideoCancel(orderId, orderId);
                    }
                    finish();
                    break;
            }
        }
    };
    /**
     * Shared by every restoreTopicStatus call of this instance, so a failed restore is retried at
     * most three times in all.
     */
    private int restoreRetryCount = 0;
    /**
     * Any message hides the clear-change button with its animation; the null check covers messages
     * that arrive after releaseVideo has cleared view references.
     */
    private Handler clearChangeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mRlVideoClearChange != null) {
                mRlVideoClearChange.setVisibility(View.GONE);
                mRlVideoClearChange.startAnimation(AnimationUtil.clearChangeHideAnimation());
            }
        }
    };
    private long pendingTime = 0;
    private long keyBackTime = 0;

    /**
     * Shared callback for publishPosting and finishService; the check on finishStatus in
     * onFinishTopicSuccess makes the start report a no-op.
     */
    @Override
    public void onSuccess(Object object) {

        BaseUrlBean finishTopicBean = (BaseUrlBean) object;

        onFinishTopicSuccess(finishTopicBean);
    }

    /**
     * Registers before super.onCreate so the subscription is in place before the base class sets
     * up the screen; onDestroy unregisters it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 注册该类到 eventBus
        EventBus.getDefault().register(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayout() {
        // The status bar flags are set before the layout is inflated so that the content draws
        // under the translucent bar.
        setupStatusBar();
        setContentView(R.layout.activity_render_request);
    }

    @Override
    protected void initView() {
        // Set back to false in onDestroy.
        FolkApplication.isInitialized = true;
        super.initView();
        mImgBtnOnlineRedPackage.setVisibility(View.GONE);
        // Defaults to an empty string when no id is stored.
        localCustomerId = PrefsUtil.getString(this, "key_customerid", "");
        topicApi = new PostServiceImpl();
        followApi = new CustomerRelationRequest();

        gson = new Gson();

        currentUser = FolkApplication.currentUser;

        Intent intent = getIntent();
        postingInfo = (PostingBean) intent.getSerializableExtra("topicInfo");
        orderId = intent.getStringExtra("orderId");
        // Without minPrice, postPrice is taken as a price per minute and divided by 60, so "30"
        // gives 0.5 per second; otherwise minPrice is used as the per-second price. A non-numeric
        // value throws NumberFormatException.
        if (postingInfo.minPrice == null) {
            pricePerSecond = Double.parseDouble(postingInfo.postPrice) / 60;
        } else {
            pricePerSecond = Double.parseDouble(postingInfo.minPrice);
        }
        totalWallet = intent.getDoubleExtra("totalWallet", -1);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on the status bar is translucent, so the top bar is pushed down by 40
            // pixels to keep it clear.
            mRlTran.setPadding(0, 40, 0, 0);
        }
        // 相关的窗口属性
        getWindow()
                .addFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // The guide needs the bound views, and the chat list must exist before the client is
        // created, because its events can call addChatMessage at once.
        initGuide();

        initChatList();
        initLiveClient();
        loadCustomerInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // musicStarted keeps later resumes from restarting the ring tone.
        if (!musicStarted) {
            playBackgroundMusic();
        }
    }

    /**
     * 初始化新手引导
     */
    private void initGuide() {
        // One guide page with seven tips in the order given below; the "VideoStatus" event shows
        // it once.
        guideView = new com.shizhefei.guide.GuideHelper(this);

        com.shizhefei.guide.GuideHelper.TipData userInfo = new com.shizhefei.guide.GuideHelper.TipData(R.drawable.ic_user_info_help, Gravity.BOTTOM,
                new View[]{mImgOnlinePortrait});
        userInfo.setOffset(ScreenUtil.dpToPx(currentActivity, 10), 30);

        com.shizhefei.guide.GuideHelper.TipData report = new com.shizhefei.guide.GuideHelper.TipData(R.drawable.ic_report_help, Gravity.BOTTOM,
                new View[]{mImgBtnOnlineReport});
        report.setOffset(ScreenUtil.dpToPx(currentActivity, 30), 30);

        com.shizhefei.guide.GuideHelper.TipData openVoice = new com.shizhefei.guide.GuideHelper.TipData(R.drawable.ic_open_voice_help, Gravity.BOTTOM,
                new View[]{mCbOnlineVoice});
        openVoice.setOffset(ScreenUtil.dpToPx(currentActivity, 50), 30);

        com.shizhefei.guide.GuideHelper.TipData hangUp = new com.shizhefei.guide.GuideHelper.TipData(R.drawable.ic_finish_video_helpe, Gravity.BOTTOM,
                new View[]{mImgBtnOnlineClose});
        hangUp.setOffset(ScreenUtil.dpToPx(currentActivity, 30), 30);

        final com.shizhefei.guide.GuideHelper.TipData openKeyboard = new com.shizhefei.guide.GuideHelper.TipData(R.drawable.ic_open_keyboard_helper, Gravity.TOP,
                new View[]{mImgBtnOnlineKeyboard});
        openKeyboard.setOffset(ScreenUtil.dpToPx(currentActivity, 30), -30);

        final com.shizhefei.guide.GuideHelper.TipData openMic = new com.shizhefei.guide.GuideHelper.TipData(R.drawable.ic_open_microphone_helper, Gravity.TOP,
                new View[]{mCbOpenMicrophoen});
        openMic.setOffset(ScreenUtil.dpToPx(currentActivity, 30), -30);

        com.shizhefei.guide.GuideHelper.TipData know = new com.shizhefei.guide.GuideHelper.TipData(R.drawable.ic_i_konw_helper, Gravity.CENTER_HORIZONTAL,
                new View[0]);
        // The anchorless closing tip is moved up by a third of the screen height from its centered
        // place.
        know.setOffset(0, -ScreenUtil.getScreenHeight(currentActivity) / 3);

        guideView.addPage(
                new com.shizhefei.guide.GuideHelper.TipData[]{userInfo, report, openVoice, hangUp, openKeyboard, openMic, know});
    }

    /**
     * 请求个人用户信息
     */
    private void loadCustomerInfo() {
        // Fetches the callee's profile; on success it fills customer, the round portrait and the
        // blurred background, and a failure is ignored.
        CustomerInfoRequest customerInfoRequest = new CustomerInfoRequest();
        try {
            customerInfoRequest.getCustomerInfo(localCustomerId, postingInfo.customerId, this);
            customerInfoRequest.setListener(new HttpClient.ResultListener<BaseUrlBean<CustomerBean>>() {
                @Override
                public void onSuccess2(BaseUrlBean<CustomerBean> result) {
                    // Skips all work when the portrait view reference is null.
                    if (mImgOnlinePortrait != null) {

                        customer = result.data;
                        photoUrl = "" + customer.photo;

                        String sex = customer.sex;
                        // With no photo a default portrait is chosen by sex, where "0" selects the
                        // female image.
                        if (TextUtils.isEmpty(customer.photo)) {
                            Glide.with(RenderRequestActivity.this).load("0".equals(sex)
                                    ? R.drawable.ic_normal_female : R.drawable.ic_normal_male)
                                    .transform(new GlideCircleTransform(RenderRequestActivity.this))
                                    .into(mImgOnlinePortrait);
                        } else {
                            Glide.with(RenderRequestActivity.this).load(photoUrl)
                                    .error(R.drawable.ic_none_head)
                                    .transform(new GlideCircleTransform(RenderRequestActivity.this))
                                    .into(mImgOnlinePortrait);
                        }
                        // The background shows a blurred copy of the same photo URL and falls back
                        // to ic_default_bg while loading and on error.
                        Glide.with(RenderRequestActivity.this).load(photoUrl).transform(new BlurTransformation(RenderRequestActivity.this,
                                10, 0x11000000)).crossFade().placeholder(R.drawable.ic_default_bg).error(R.drawable.ic_default_bg).into(mImageRoot);
                    }
                }

                @Override
                public void onFailure(Call call, Exception e) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playBackgroundMusic() {
        // Set before the preference check, so with music switched off no later resume tries again.
        musicStarted = true;
        // Reads the "key_music_switch" preference, which defaults to on; the ring loops until live
        // mode starts or the screen is destroyed.
        if (PrefsUtil.getBoolean(this, "key_music_switch", true) && musicPlayer == null) {
            musicPlayer = MediaPlayer.create(this, R.raw.dudu);
            musicPlayer.setLooping(true);
            musicPlayer.start();
        }
    }

    /**
     * 创建直播实例
     */
    private void initLiveClient() {

        // Without a network no client is created, so later steps that check jingWanClient do
        // nothing.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            return;
        }

        jingWanClient = new pgLibJingWan();
        String serverAddr = "p2pconnect.example:7781";
        String forwardAddr = "p2pforward.example:443";
        // A stored host that contains a dot replaces the default server host, and the port 7781 is
        // kept.
        if (!TextUtils.isEmpty(DownloadState.apkUrl) && DownloadState.apkUrl.contains(".")) {
            serverAddr = DownloadState.apkUrl + ":7781";
        }
        // Likewise, a stored host with a dot replaces the default forward host, keeping port 443.
        if (!TextUtils.isEmpty(DownloadState.apkFilePath) && DownloadState.apkFilePath.contains(".")) {
            forwardAddr = DownloadState.apkFilePath + ":443";
        }

        // ----- 检查设备是否安装PeerGine -----
        if (checkPeerGineInstalled()) {
            String options = "(MaxStream){0}";
            options += "(FilterDecode){1}";
            boolean success = jingWanClient.Initialize(0, "YOUR_PG_USER", "YOUR_PG_PASSWORD", serverAddr, forwardAddr,
                    3, options, this);
            // A failed initialization ends the attempt at once and restores the posting to "0".
            if (!success) {
                showAlertDialog("提示", "初始化失败");
                ToastUtil.show(this, "网络繁忙，视频直播已结束");
                restoreTopicStatus("0");
                finish();
            } else {
                if (jingWanClient != null) {
                    jingWanClient.VideoShowMode(1); // 0为高清模式，1为标清模式
                    jingWanClient.SetEventListener(eventListener);
                }

                // The recorder button sends voice files through the same client.
                mAudioBtnVoiceRecorder.setPgJingWan(jingWanClient);

                priceLoadingDialog = LoadingDialogFragment.newInstance("正在计算费用，请稍后...");
                // Both dialogs are created only on this path, so the hang-up flow depends on
                // initialization having succeeded.
                hangUpDialog = CommonDialogFragment.newInstance("确认结束视频直播？", "2", "");

                videoSurface = jingWanClient.WndCreate(320, 240);// 创建视频窗口

                // A View can have only one parent, so a surface the client already attached
                // elsewhere is removed from that parent before it is added here.
                if (videoSurface != null && videoSurface.getParent() == null) {
                    LogUtil.log("视频窗口创建成功");
                    mFlayoutSurfaceviewContainer.addView(videoSurface);
                    videoSurface.setVisibility(View.VISIBLE);
                } else if (videoSurface != null) {
                    LogUtil.log("视频窗口创建成功");
                    ((LinearLayout) videoSurface.getParent()).removeView(videoSurface);
                    mFlayoutSurfaceviewContainer.addView(videoSurface);
                    videoSurface.setVisibility(View.VISIBLE);
                } else {
                    LogUtil.log("视频窗口创建失败");
                }

                // The layout params exist only after addView, and they are set to the screen size
                // so the video fills the display.
                if (videoSurface != null && videoSurface.getLayoutParams() != null) {
                    try {
                        videoSurface.getLayoutParams().width = ScreenUtil.getScreenWidth(this);
                        videoSurface.getLayoutParams().height = ScreenUtil.getScreenHeight(this);
                    } catch (NullPointerException e) {
                    }
                }
            }
        }
    }

    /**
     * 检查设备是否安装peergine插件
     *
     * @return true:已安装; false:未安装
     */
    private boolean checkPeerGineInstalled() {
        // Probes the native plugin by initializing it and cleaning it up at once; only the result
        // of the probe is kept.
        boolean installed = false;

        // 初始化PeerGine库
        if (pgLibJNINode.Initialize(this)) {
            installed = true;
            pgLibJNINode.Clean();
        } else {
            ToastUtil.showMessage("Please install 'pgPlugin.apk' peergine middle ware!", this);
            installed = false;
        }

        return installed;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        super.initData();
        // Registers this activity as the click listener; the taps are handled by the widgetClick
        // cases below.
        mCircleBtnInvitedHangUp.setOnClickListener(this);
        mImgOnlinePortrait.setOnClickListener(this);
        mImgBtnOnlineClose.setOnClickListener(this);
        mImgBtnOnlineRedPackage.setOnClickListener(this);
        mImgBtnOnlineKeyboard.setOnClickListener(this);
        mImgBtnOnlineReport.setOnClickListener(this);
        mImgBtnVoiceRecorder.setOnClickListener(this);
        mImgBtnChatTxt.setOnClickListener(this);
        mTxtBtnSendInfo.setOnClickListener(this);
        mCbOpenMicrophoen.setOnClickListener(this);
        mLvVideoChatInfo.setOnItemClickListener(this);
        mRlVideoClearChange.setOnClickListener(this);
        // Called when the recorder button finishes a recording; the row is added only to the local
        // list.
        mAudioBtnVoiceRecorder.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float seconds, String audioPath) {
                if (volumeOff && jingWanClient != null) {
                    jingWanClient.VolumeSet(false, 0);
                }
                LogUtil.log("audioPath为：" + audioPath);

                ChatMessageBean sendAudio = new ChatMessageBean();
                sendAudio.setChatMessageType(ChatMessageType.AUDIO_MSG);
                // The value is divided by 1000 and rounded to the nearest whole number, so 2600
                // gives 3 as the stored length.
                sendAudio.setAudioTime((int) Math.rint(seconds / 1000));
                sendAudio.setAudioPath(audioPath);
                chatMessages.add(sendAudio);

                // The same blank-row swap as in addChatMessage: the first five rows each push out
                // one blank.
                if (messageCount <= 4) {
                    chatMessages.remove(0);
                    messageCount++;
                }
                chatAdapter.refresh(chatMessages);// 刷新list

                mLvVideoChatInfo.setSelection((chatMessages.size() - 1));
            }
        });

        // Keeps volumeOff in step with the checkbox so that recording and playback can turn the
        // speaker off again afterwards.
        mCbOnlineVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                LogUtil.log("isChecked" + isChecked);
                if (isChecked) {
                    if (jingWanClient != null) {
                        jingWanClient.VolumeSet(true, 0);
                    }
                    volumeOff = false;
                } else {
                    if (jingWanClient != null) {
                        jingWanClient.VolumeSet(false, 0);
                    }
                    volumeOff = true;
                }
            }
        });
        // Switches sending of the local voice on and off.
        mCbOpenMicrophoen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (jingWanClient != null) {
                        jingWanClient.VoiceCtrl(true);
                    }
                } else {
                    if (jingWanClient != null) {
                        jingWanClient.VoiceCtrl(false);
                    }
                }
            }
        });
    }

    // ///////////////////////////////////////////////////聊天部分(重要)////////////////////////////////////////
    /**
     * 发送文字消息
     */
    private void sendTextMessage(String message) {
        // The message arrives already URL-encoded; it is echoed locally only when the send
        // succeeds, and then through addChatMessage, so the local copy is decoded and parsed the
        // same way as received messages.
        if (jingWanClient != null) {
            boolean mSuccessed = jingWanClient.TextMsgSend(message);
            if (mSuccessed) {
                mCEditTxtMsg.setText("");
                addChatMessage(message, ChatMessageType.ORDINARY_SEND_MSG);
            }
        }
    }

    /**
     * 添加聊天消息
     */
    private void addChatMessage(String message, ChatMessageType type) {
        // Every chat path ends here or copies this append, scroll and blank-row logic.
        try {
            message = URLDecoder.decode(message, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        LogUtil.log("接收的消息为：" + message);

        ChatMessageBean sendInfo = new ChatMessageBean();

        // An empty payload makes Gson return null, and a null parse result or a null textType
        // makes the switch throw NullPointerException.
        SendMessageBean parsed = gson.fromJson(message, SendMessageBean.class);

        // "0" is text, "1" a red packet and "2" a follow notice; any other type, such as the "3"
        // and "4" quality notices, still appends a row with no type or text set.
        switch (parsed.textType) {
            case "0":
                sendInfo.setChatMessageType(type);
                sendInfo.setOrdinaryMsg(parsed.textContent);
                break;
            case "1":
                String cutomerId = "";
                if (customer != null && !TextUtils.isEmpty(customer.remarkName)) {
                    cutomerId = customer.remarkName;
                } else if (customer != null) {
                    cutomerId = customer.nickName;
                }
                sendInfo.setChatMessageType(ChatMessageType.RED_PACKAGE_MSG);

                redPackageMoney = parsed.money;

                // Cuts everything from the last dot, so "50.0" is shown as "50", while addIncome
                // adds the full amount.
                if (redPackageMoney.contains(".")) {
                    redPackageMoney = redPackageMoney.substring(0, redPackageMoney.lastIndexOf("."));
                }

                sendInfo.setOrdinaryMsg("收到 " + cutomerId + " 发送的玩豆" + redPackageMoney + "个");
                addIncome(parsed.money);
                break;
            case "2":
                sendInfo.setChatMessageType(ChatMessageType.FOLLOW_MSG);// 关注消息

                LogUtil.log("收到关注消息来了。。。。");
                if (customer == null) {
                    sendInfo.setOrdinaryMsg(" 关注了您");
                } else if (TextUtils.isEmpty(customer.remarkName)) {
                    LogUtil.log("收到关注消息" + customer.nickName);
                    sendInfo.setOrdinaryMsg(customer.nickName + " 关注了您");
                } else {
                    LogUtil.log("收到关注消息" + customer.remarkName);
                    sendInfo.setOrdinaryMsg(customer.remarkName + " 关注了您");
                }
                break;
            default:
                break;
        }

        // The remark name wins over the nickname whenever it is not empty.
        if (customer != null) {
            // 如果备注不为空，设置为备注用户名
            if (!StringUtils.isEmpty((CharSequence) customer.remarkName)) {
                sendInfo.setChatUserName(customer.remarkName);
            } else {
                sendInfo.setChatUserName(customer.nickName);
            }
        }

        chatMessages.add(sendInfo);

        // The list starts with five blank rows; each of the first five messages removes one, so
        // after three messages it holds two blanks and three messages, always five rows until the
        // blanks run out.
        if (messageCount <= 4) {
            chatMessages.remove(0);
            messageCount++;
        }
        chatAdapter.refresh(chatMessages);// 刷新list

        // Scrolls to the newest row.
        mLvVideoChatInfo.setSelection((chatMessages.size() - 1));
    }

    private void jumpToServiceInfo() {

        LogUtil.log("endVideoOnline-------------");

        // Carries the order, the callee, the post and the logout flag to ServiceInfoActivity;
        // "atyType" 1 is passed as a fixed value.
        endVideoBundle = new Bundle();
        endVideoBundle.putString("OrderId", orderId);
        endVideoBundle.putInt("atyType", 1);
        endVideoBundle.putSerializable("CustomBean", customer);
        endVideoBundle.putString("postId", postingInfo.postId);
        endVideoBundle.putBoolean("isLogout", isLogout);
        if (customer != null) {
            customer.title = postingInfo.postTitle;
        }

        UiUtils.startActivityWithExtras(RenderRequestActivity.this, ServiceInfoActivity.class, endVideoBundle);
        // This activity closes as soon as the next one starts.
        RenderRequestActivity.this.finish();

    }

    private void requestVideo() {
        // The server is told about the call before the client sends the request.
        reportVideoStart();
        // The order id is used as both request arguments; a failure only shows an alert, and the
        // timeout that is already running closes the screen later.
        boolean started = jingWanClient.VideoRequest(orderId, orderId, 1);
        if (!started) {
            showAlertDialog("提示", "请求失败!");
        }
    }

    /**
     * 启动视频请求超时计时
     */
    private void startRequestTimeout() {
        // One-shot task that runs once after timeoutMillis; it only posts a message so that the UI
        // work happens on timeoutHandler.
        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                timeoutHandler.sendEmptyMessage(requestTimeoutWhat);
            }
        };
        timer.schedule(timeoutTask, timeoutMillis);
    }

    /**
     * 恢复帖子状态（先通知服务端，服务端更新状态，再从本地删除绑定数据）
     *
     * @param status 状态
     */
    private void restoreTopicStatus(String status) {
        // On success the local EndTopicDao record for this user is deleted; a failure retries with
        // status "0" whatever status was first given.
        LogUtil.log("恢复帖子状态及用户状态");
        Map<String, String> pas = new HashMap<>();
        pas.put("tradeId", orderId);
        pas.put("status", status);
        topicApi.restorePostingStatus(pas, this, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {

                BaseUrlBean restore = (BaseUrlBean) object;
                onBaseUrlResult(restore);
            }

            public void onBaseUrlResult(BaseUrlBean<String> object) {
                new EndTopicDao(RenderRequestActivity.this).deleteByCustomerId(localCustomerId);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {

                LogUtil.log("恢复帖子状态失败");
                // The counter is raised after the check, so failures while it is 0, 1 and 2 retry
                // and the fourth failure stops, giving at most four attempts.
                if (restoreRetryCount < 3) {// 如果失败重试
                    restoreTopicStatus("0");
                }

                restoreRetryCount++;
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.img_online_portrait:
                // The popup needs the profile, so taps before loadCustomerInfo succeeds do
                // nothing.
                if (customer != null) {
                    showUserInfoPopup();
                }
                break;
            case R.id.imgBtn_online_close:// 关闭直播
                showHangUpDialog();
                break;
            case R.id.imgBtn_online_keyboard:
                // Any exception from showing the keyboard is swallowed, leaving the chat panel as
                // it was.
                try {
                    DeviceInfo.showKeyboard(mCEditTxtMsg);
                    mCEditTxtMsg.requestFocus();
                    mCEditTxtMsg.setFocusableInTouchMode(true);
                    mRlayoutVideoChat.setVisibility(View.VISIBLE);

                } catch (Exception e) {

                }

                break;
            case R.id.imgBtn_online_red_package:
                // The balance string is cut at the last dot, so 12.75 becomes "12" before it is
                // passed to the dialog.
                if (this.balance > 0) {
                    String balance = "" + this.balance;
                    balance = balance.substring(0, balance.lastIndexOf("."));

                    RedPayDialogFragment redPayDialogFragment = RedPayDialogFragment.newInstance(
                            postingInfo.customerId, balance, (long) this.wbBalance);
                    redPayDialogFragment.setCancelable(true);
                    redPayDialogFragment.show(getFragmentManager(), "RedPayDialogFragment");
                    redPayDialogFragment.setListener(this);
                } else {
                    ToastUtil.show(this, "余额不足,请先充值");
                    showRechargeDialog();
                }

                break;
            case R.id.img_btn_chat_txt:
                // 文字聊天窗口显示
                mRlayoutVideoChat.setVisibility(View.VISIBLE);
                break;
            case R.id.txt_btn_send_info:
                // Trimmed text that is empty is rejected; otherwise it is wrapped as {textType
                // "0", textContent} and URL-encoded as UTF-8, which addChatMessage decodes on the
                // receiving side.
                String content = mCEditTxtMsg.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showMessage("亲！不能发送空消息哦", this);
                    return;
                }

                SendMessageBean sendMsg = new SendMessageBean();
                sendMsg.textContent = content;
                sendMsg.textType = "0";
                String data = gson.toJson(sendMsg);

                try {
                    data = URLEncoder.encode(data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                LogUtil.log("发送的消息为：" + data);

                sendTextMessage(data);
                break;
            case R.id.txt_invited_hang_up:
                // Before login nothing is sent to the client; an accepted call is stopped and an
                // open request is cancelled, and in every case the posting is restored and the
                // screen closes.
                if (loggedIn) {
                    if (requestAccepted) {
                        LogUtil.log("挂断---------VideoStop");
                        if (jingWanClient != null) {
                            jingWanClient.VideoStop();
                        }
                    } else {
                        LogUtil.log("挂断---------VideoCancel");
                        if (jingWanClient != null) {
                            jingWanClient.VideoCancel("", "");
                        }
                    }
                }
                restoreTopicStatus("0");
                finish();
                break;
            case R.id.rl_video_clear_change:

                // Asks for the other quality: the notice type "3" asks for high quality and "4"
                // for standard; the mode changes and the flag flips only when the notice was sent.
                if (jingWanClient != null) {

                    SendMessageBean clear = new SendMessageBean();
                    if (highQualityMode) {
                        clearLoadingDialog = LoadingDialogFragment.newInstance("标清模式切换中……");
                        clear.textContent = "标清模式切换";
                        clear.textType = "4";
                    } else {
                        clearLoadingDialog = LoadingDialogFragment.newInstance("高清模式切换中……");
                        jingWanClient.VideoShowMode(2);
                        clear.textContent = "高清模式切换";
                        clear.textType = "3";
                    }
                    // TextMsgSend returns its result at once, so the loading dialog is dismissed
                    // as soon as that result is known.
                    if (clearLoadingDialog != null && !clearLoadingDialog.isAdded()) {
                        clearLoadingDialog.show(getFragmentManager(), "mClearLoadingDialogFragment");
                    }
                    String clearData = gson.toJson(clear);

                    try {
                        clearData = URLEncoder.encode(clearData, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (jingWanClient != null) {


                        if (jingWanClient.TextMsgSend(clearData)) {
                            if (clearLoadingDialog != null) {
                                clearLoadingDialog.dismiss();
                            }

                            if (highQualityMode) {
                                highQualityMode = false;
                                if (jingWanClient.VideoShowMode(1)) {
                                    ToastUtil.show(this, "已为您切换到标清模式");
                                } else {
                                    ToastUtil.show(this, "画质切换失败，请重试");
                                }
                            } else {
                                highQualityMode = true;
                                if (jingWanClient.VideoShowMode(0)) {
                                    ToastUtil.show(this, "已为您切换到高清模式");
                                } else {
                                    ToastUtil.show(this, "画质切换失败，请重试");
                                }
                            }
                        } else {
                            if (clearLoadingDialog != null) {
                                clearLoadingDialog.dismiss();
                            }
                            ToastUtil.show(this, "画质切换失败，请重试");
                        }
                    } else {
                        if (clearLoadingDialog != null) {
                            clearLoadingDialog.dismiss();
                        }
                    }
                }
                break;
            case R.id.imgBtn_online_report:
                // A server refusal with code "1" blocks further reports, and a report that
                // succeeded here shows the under-review message.
                if (alreadyReported) {
                    ToastUtil.show(this, "您已经举报过了");
                } else {
                    if (!reported) {
                        showReportDialog();
                    } else {
                        ToastUtil.show(this, "您已举报对方,正在审核");
                    }
                }
                break;
            // This container is in the user-info popup; initUserInfoPopup sets its click listener.
            case R.id.rl_followorun_container: // 关注/不再关注
                toggleFollow();
                break;

        }
    }

    /**
     * 充值钱包
     */
    private void showRechargeDialog() {
        // Not cancelable; "maxWB" carries wbBalance cut to a whole number.
        RechargeWDdialogFragment rechargeWDdialogFragment = new RechargeWDdialogFragment();
        Bundle bundle = new Bundle();
        rechargeWDdialogFragment.setCancelable(false);
        bundle.putBoolean("isSmall", true);
        bundle.putString("content", getResources().getString(R.string.wd_less_content));
        bundle.putLong("maxWB", (long) this.wbBalance);
        rechargeWDdialogFragment.setArguments(bundle);
        rechargeWDdialogFragment.show(getFragmentManager(), "RechargeWDdialogFragment");
    }

    /**
     * 弹窗显示举报dialog
     */
    private void showReportDialog() {
        // The dialog is reused; a frame is captured first and the dialog is shown only when the
        // capture succeeded.
        if (reportDialog == null) {
            reportDialog = CommonDialogFragment.newInstance("确认举报对方？", "2", "");
        }
        boolean success = takeReportPhoto();
        // Removes any leftover fragment with the same tag so that show does not stack a second
        // copy.
        FragmentUtil.removeFragment(this, "mReportDialogFra");
        if (success) {
            reportDialog.show(getFragmentManager(), "mReportDialogFra");// 这里get的与show的tag要对应
            reportDialog.setCancelable(false);
            reportDialog.setListener(new CommonDialogFragment.CommonDialogCallback() {
                @Override
                public void onConfirm() {
                    reportUser();
                }

                @Override
                public void onCancel(String orderId, String customerId) {
                    // do nothing
                }
            });
        } else {
            ToastUtil.show(this, "操作失败,请重试!");
        }
    }

    /**
     * 举报对方用户
     */
    private void reportUser() {

        try {
            // Asks the server whether a report is allowed; on success the post is marked with type
            // "1" and the report with the frame is submitted.
            new ReportService().checkReported(localCustomerId, postingInfo.customerId, postingInfo.postId, this, new ApiCallback() {
                @Override
                public void onSuccess(Object object) {
                    String valid = (String) object;
                    handleReportSuccess(valid);
                }

                public void handleReportSuccess(String object) {
                    postingInfo.postType = "1";
                    submitReport();
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    // Error code "1" is remembered so later taps show the already-reported toast
                    // without calling the server.
                    if ("1".equals(errorCode)) {
                        alreadyReported = true;
                    }
                    ToastUtil.show(RenderRequestActivity.this, errorMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交举报给服务端
     */
    private void submitReport() {
        // The captured frame is sent keyed by its file name; it is deleted only after a successful
        // submit, and a failure leaves it on disk.
        Map<String, File> map = new HashMap<>();
        map.put(reportImageName, reportImageFile);
        try {
            new ReportService().addReport(localCustomerId, postingInfo.customerId, postingInfo.postId, postingInfo.postType, postingInfo.postTitle, "视屏中举报", map, this, new ApiCallback() {
                @Override
                public void onSuccess(Object object) {
                    String ss = (String) object;
                    handleSubmitSuccess(ss);
                }

                public void handleSubmitSuccess(String object) {
                    ToastUtil.show(RenderRequestActivity.this, "举报成功");
                    reported = true;
                    reportImageFile.delete();
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 截图.如果截图失败返回false
     */
    private boolean takeReportPhoto() {
        // Names the file after the current time in milliseconds and asks the client to save the
        // current video frame to it; the client's boolean is the result.
        String filePath = getReportDirectory();
        reportImageFile = new File(filePath, System.currentTimeMillis() + ".jpg");
        reportImageName = reportImageFile.getName();

        return jingWanClient.VideoCamera(reportImageFile.getAbsolutePath());
    }

    /**
     * 获取report文件夹目录
     */
    private String getReportDirectory() {
        // Uses the external cache when storage is mounted and the internal files directory
        // otherwise; in both cases the "report" folder is created when it is missing.
        File filePath;
        String state = Environment.getExternalStorageState();
        if (state.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            File externaFilesDir = getExternalCacheDir();
            filePath = new File(externaFilesDir, "report");
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
        } else {
            File filesDir = getFilesDir();
            filePath = new File(filesDir, "report");
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
        }

        return filePath.getAbsolutePath();
    }

    /**
     * 关注或取关
     */
    private void toggleFollow() {
        // relationType 1 or 2 counts as followed; other values call checkAttention, mark the
        // callee as 1 and send a follow notice, while followed values call checkAttentionRelation
        // and set 0.
        int state = customer.relationType;
        try {
            if (state != 2 && state != 1) {
                followApi.checkAttention(localCustomerId, postingInfo.customerId, this);
                followApi.setListener(new HttpClient.ResultListener<BaseUrlBean>() {
                    @Override
                    public void onSuccess2(BaseUrlBean result) {
                        followButton.setVisibility(View.VISIBLE);
                        unfollowButton.setVisibility(View.GONE);
                        customer.relationType = 1;

                        sendFollowMessage();
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        ToastUtil.show(RenderRequestActivity.this, "操作失败");
                    }
                });
            } else {
                followApi.checkAttentionRelation(localCustomerId, postingInfo.customerId, this);
                followApi.setListener(new HttpClient.ResultListener<BaseUrlBean>() {
                    @Override
                    public void onSuccess2(BaseUrlBean result) {
                        unfollowButton.setVisibility(View.VISIBLE);
                        followButton.setVisibility(View.GONE);
                        customer.relationType = 0;
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        ToastUtil.show(RenderRequestActivity.this, "操作失败");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送关注消息
     */
    private void sendFollowMessage() {
        // Type "2" with empty text; it is URL-encoded like chat text, and the local "you followed"
        // row is added only when the send succeeds.
        pendingMessage = new SendMessageBean();
        pendingMessage.textType = "2";
        pendingMessage.textContent = "";
        String data = gson.toJson(pendingMessage);
        LogUtil.log("发送关注消息：" + data);
        try {
            data = URLEncoder.encode(data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sendMessage(data, new Callback2<String>() {
            @Override
            public void onSuccess(String tt) {
                ChatMessageBean chatMessage = new ChatMessageBean();
                chatMessage.setChatMessageType(ChatMessageType.FOLLOW_MSG);
                if (!TextUtils.isEmpty(customer.remarkName)) {
                    chatMessage.setOrdinaryMsg("您关注了 " + customer.remarkName);
                } else {
                    chatMessage.setOrdinaryMsg("您关注了 " + customer.nickName);
                }
                chatMessages.add(chatMessage);

                if (messageCount <= 4) {
                    chatMessages.remove(0);
                    messageCount++;
                }
                chatAdapter.refresh(chatMessages);
                // 把聊天定位到最后一个聊天记录
                mLvVideoChatInfo.setSelection((chatMessages.size() - 1));
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {

            }
        });

    }

    /**
     * 显示结束直播确认框
     */
    private void showHangUpDialog() {
        // The stale fragment is removed and the dialog shown only when it is not added, so
        // repeated taps do not stack copies.
        FragmentUtil.removeFragment(this, "commonDialogFragment");
        if (!hangUpDialog.isAdded()) {
            hangUpDialog.show(getFragmentManager(), "commonDialogFragment");// 这里get的与show的tag要对应
        }
        hangUpDialog.setCancelable(false);
        hangUpDialog.setListener(new CommonDialogFragment.CommonDialogCallback() {
            @Override
            public void onConfirm() {
                // The stop raises a local "VideoStop" event, which dismisses the price dialog
                // shown next and settles the order.
                if (jingWanClient != null) {
                    jingWanClient.VideoStop();
                }
                FragmentUtil.removeFragment(currentActivity, "priceResultFragment");
                if (!priceLoadingDialog.isAdded()) {
                    priceLoadingDialog.show(getFragmentManager(), "priceResultFragment");
                }
            }

            @Override
            public void onCancel(String orderId, String customerId) {
            }
        });
    }

    /**
     * Shows the recording panel in place of the text chat panel; the back key hides it first.
     */
    private void showSoundRecording() {
        mRlayoutSoundRecording.setVisibility(View.VISIBLE);
        mRlayoutVideoChat.setVisibility(View.GONE);
    }

    public void showAlertDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    /**
     * 显示/隐藏排除聊天界面之外的UI组件
     *
     * @param hide true:隐藏; false:显示
     */
    private void togglePanels(boolean hide) {
        // Only views in the opposite state change, so calling this twice with the same value does
        // nothing the second time; top views slide up, bottom views slide down and the chat list
        // fades.
        if (hide) {
            panelsHidden = true;

            if (mLlayoutCameraProperty.getVisibility() == View.VISIBLE) {
                mLlayoutCameraProperty.setVisibility(View.GONE);
                mLlayoutCameraProperty.setAnimation(AnimationUtil.topHideAnimation());
            }
            if (mImgOnlinePortrait.getVisibility() == View.VISIBLE) {
                mImgOnlinePortrait.setVisibility(View.GONE);
                mImgOnlinePortrait.setAnimation(AnimationUtil.topHideAnimation());
            }

            if (mLvVideoChatInfo.getVisibility() == View.VISIBLE) {
                mLvVideoChatInfo.setVisibility(View.GONE);
                mLvVideoChatInfo.startAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.umeng_socialize_fade_out));
            }

            if (mImgBtnOnlineKeyboard.getVisibility() == View.VISIBLE) {
                mImgBtnOnlineKeyboard.setVisibility(View.GONE);
                mImgBtnOnlineKeyboard.startAnimation(AnimationUtil.bottomHideAnimation());
            }

            if (mCbOpenMicrophoen.getVisibility() == View.VISIBLE) {
                mCbOpenMicrophoen.setVisibility(View.GONE);
                mCbOpenMicrophoen.startAnimation(AnimationUtil.bottomHideAnimation());
            }

        } else {
            panelsHidden = false;

            if (mLlayoutCameraProperty.getVisibility() == View.GONE) {
                mLlayoutCameraProperty.setVisibility(View.VISIBLE);
                mLlayoutCameraProperty.setAnimation(AnimationUtil.topShowAnimation());
            }
            if (mImgOnlinePortrait.getVisibility() == View.GONE) {
                mImgOnlinePortrait.setVisibility(View.VISIBLE);
                mImgOnlinePortrait.setAnimation(AnimationUtil.topShowAnimation());
            }

            if (mLvVideoChatInfo.getVisibility() == View.GONE) {
                mLvVideoChatInfo.setVisibility(View.VISIBLE);
                mLvVideoChatInfo.startAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.umeng_socialize_fade_in));
            }

            if (mImgBtnOnlineKeyboard.getVisibility() == View.GONE) {
                mImgBtnOnlineKeyboard.setVisibility(View.VISIBLE);
                mImgBtnOnlineKeyboard.startAnimation(AnimationUtil.bottomShowAnimation());
            }

            if (mCbOpenMicrophoen.getVisibility() == View.GONE) {
                mCbOpenMicrophoen.setVisibility(View.VISIBLE);
                mCbOpenMicrophoen.startAnimation(AnimationUtil.bottomShowAnimation());
            }

        }
    }

    // 捕获手指触屏事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only touches that no child view consumed reach this method.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // Any tap reveals the clear-change button for three seconds.
                if (mRlVideoClearChange.getVisibility() == View.GONE) {

                    mRlVideoClearChange.setVisibility(View.VISIBLE);
                    mRlVideoClearChange.startAnimation(AnimationUtil.clearChangeShowAnimation());

                    clearChangeHandler.sendEmptyMessageDelayed(0, 3000);
                }

                if (inLiveMode) {
                    // While the chat panel is open, a tap closes it and the keyboard and returns
                    // without toggling the panels.
                    if (mRlayoutVideoChat.getVisibility() == View.VISIBLE) {
                        mLlayoutCameraProperty.setVisibility(View.GONE);
                        mImgOnlinePortrait.setVisibility(View.GONE);
                        mLlayoutCameraProperty.setVisibility(View.VISIBLE);
                        mImgOnlinePortrait.setVisibility(View.VISIBLE);

                        mRlayoutVideoChat.setVisibility(View.GONE);
                        // 隐藏虚拟键盘
                        try {
                            DeviceInfo.hideKeyboard(this);
                        } catch (Exception e) {

                        }
                        return super.onTouchEvent(event);
                    }
                    // Otherwise each tap during the call switches the surrounding controls between
                    // hidden and shown.
                    if (panelsHidden) {
                        togglePanels(false);
                    } else {
                        togglePanels(true);
                    }
                }

                break;

        }

        return super.onTouchEvent(event);
    }

    /**
     * 弹窗显示用户信息
     */
    private void showUserInfoPopup() {
        // The popup is inflated and filled only on the first call; later calls show the same view,
        // and only the follow buttons change through toggleFollow.
        if (popupView == null) {
            popupView = LayoutInflater.from(this).inflate(R.layout.pop_user_info_layout, null);
            initUserInfoPopup(popupView);
            userInfoPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            userInfoPopup.setAnimationStyle(R.style.PopupAnimation);
            userInfoPopup.setTouchable(true);
            userInfoPopup.setFocusable(true);
            userInfoPopup.setOutsideTouchable(true);
            userInfoPopup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;

                }
            });
            userInfoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            ColorDrawable dw = new ColorDrawable(0x90000000);
            userInfoPopup.setBackgroundDrawable(dw);

        }
        userInfoPopup.showAtLocation(mRlayoutRequestrootview, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 填充用户信息弹窗
     */
    private void initUserInfoPopup(View popupView) {
        followContainer = (RelativeLayout) popupView.findViewById(R.id.rl_followorun_container);
        followButton = (TextView) popupView.findViewById(R.id.txt_user_info_follow);
        unfollowButton = (TextView) popupView.findViewById(R.id.txt_user_info_unfollow);

        TextView name = (TextView) popupView.findViewById(R.id.txt_user_info_name);
        // 如果备注不为空，设置为备注用户名
        if (customer.remarkName != null && !TextUtils.isEmpty(customer.remarkName)) {
            name.setText(customer.remarkName);
        } else {
            name.setText("" + customer.nickName);
        }

        TextView followingAmount = (TextView) popupView.findViewById(R.id.txt_fans_amount);
        followingAmount.setText("粉丝: " + customer.fansCnt);

        TextView followAmount = (TextView) popupView.findViewById(R.id.txt_user_info_follow_amount);
        followAmount.setText("关注: " + customer.attentionCnt);

        TextView location = (TextView) popupView.findViewById(R.id.txt_user_info_location);

        String ff = customer.city;

        // A city string containing "null" shows "未填写"; otherwise the listed prefixes and any "--"
        // are removed, so "中国-广东-深圳" becomes "广东-深圳".
        if (ff != null && !ff.contains("null")) {

            ff = ff.replace("国家-", "");
            ff = ff.replace("国外-", "");
            ff = ff.replace("中国-", "");
            ff = ff.replace("--", "");

            location.setText(ff);

        } else {
            location.setText("未填写");
        }
        TextView phone = (TextView) popupView.findViewById(R.id.txt_user_info_phone);
        phone.setText("" + customer.phoneModel);

        TextView praiseRate = (TextView) popupView.findViewById(R.id.txt_user_info_praise);
        praiseRate.setText("好评率: " + customer.rateOfPraise + "%");

        TextView callRate = (TextView) popupView.findViewById(R.id.contact_tv_ratecall);
        callRate.setText("接通率: " + customer.rateOfCall + "%");

        TextView serverCount = (TextView) popupView.findViewById(R.id.detial_tv_server_count);
        serverCount.setText("接通次数: " + customer.connectedCnt);

        ImageView gender = (ImageView) popupView.findViewById(R.id.iv_user_info_gender);

        ImageView portrait = (ImageView) popupView.findViewById(R.id.img_user_info_portrait);
        gender.setImageResource("0".equals(customer.sex)
                ? R.drawable.ic_female : R.drawable.ic_male);

        int relation = customer.relationType;

        // relationType 1 or 2 shows followButton, matching the states that toggleFollow treats as
        // followed.
        if (relation == 2 || relation == 1) {
            followButton.setVisibility(View.VISIBLE);
            unfollowButton.setVisibility(View.GONE);
        } else {
            unfollowButton.setVisibility(View.VISIBLE);
            followButton.setVisibility(View.GONE);
        }

        followContainer.setOnClickListener(this);
        if (!TextUtils.isEmpty(customer.photo)) {
            Glide.with(this).load(customer.photo)
                    .transform(new GlideRoundTransform(this, 5))
                    .error(R.drawable.ic_none_head)
                    .into(portrait);
        } else {

            Glide.with(this).load("0".equals(customer.sex) ? R.drawable.ic_normal_female
                    : R.drawable.ic_normal_male)
                    .transform(new GlideRoundTransform(this, 5))
                    .error(R.drawable.ic_none_head)
                    .into(portrait);

        }

    }

    /**
     * 监听返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onBackPressed is empty, so the back key acts only here, in this order: close recording,
        // close chat, confirm hang-up during a call, or cancel the request and leave.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            keyBackTime = System.currentTimeMillis();

            if (mRlayoutSoundRecording.getVisibility() == View.VISIBLE) {
                mRlayoutSoundRecording.setVisibility(View.GONE);
            } else if (mRlayoutVideoChat.getVisibility() == View.VISIBLE) {
                mRlayoutVideoChat.setVisibility(View.GONE);
            } else if (inLiveMode) {
                showHangUpDialog();
            } else {
                if (jingWanClient != null) {
                    jingWanClient.VideoCancel(orderId, orderId);
                }
                restoreTopicStatus("0");
                finish();
            }

        }
        // Returning false leaves the event unconsumed, but the base back handling is empty.
        return false;
    }

    private void releaseVideo() {
        // A request that never connected is cancelled first; the stop is sent in every case.
        if (!connected && jingWanClient != null) {
            jingWanClient.VideoCancel(orderId, orderId);
        }

        if (jingWanClient != null) {
            jingWanClient.VideoStop();
        }

        if (mFlayoutSurfaceviewContainer != null) {
            LogUtil.log("surfaceView:结束");
            // Setting the container to null makes a second call skip the view removal.
            mFlayoutSurfaceviewContainer.removeView(videoSurface);
            mFlayoutSurfaceviewContainer = null;
            videoSurface = null;
        } else {
            LogUtil.log("surfaceView:为空");
        }

        // Cleanup runs on a pool thread so the main thread does not wait for it.
        PoolHolder.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (jingWanClient != null) {
                    jingWanClient.Cleanup();
                }
            }
        });
        LogUtil.log("clear up");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // /////////////////////////////////////聊天列表/////////////////////////////////////
    private void initChatList() {
        // Fills five blank rows so that new messages, which push the blanks out, appear at the
        // bottom of the list from the start.
        chatMessages = new ArrayList<ChatMessageBean>();
        for (int i = 0; i < 5; i++) {
            ChatMessageBean defatultMsg = new ChatMessageBean();
            defatultMsg.setChatMessageType(ChatMessageType.RED_PACKAGE_MSG);
            defatultMsg.setOrdinaryMsg("");
            defatultMsg.setChatUserName("");
            defatultMsg.setAudioPath("");
            defatultMsg.setAudioTime(0);
            chatMessages.add(defatultMsg);
        }
        chatAdapter = new ChatMessageItem(mLvVideoChatInfo, chatMessages,
                R.layout.item_list_chat_msg);

        mLvVideoChatInfo.setAdapter(chatAdapter);
    }

    private ImageButton playingVoiceButton;
    private ImageView playingVoiceIcon;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only voice rows react; the previously animated row gets its static icon back before the
        // new one starts.
        if (chatMessages.get(position).getChatMessageType().equals(ChatMessageType.AUDIO_MSG)) {

            if (playingVoiceButton != null) {
                playingVoiceButton.setBackgroundResource(R.drawable.ic_send_voice);
                playingVoiceButton = null;
            }

            playingVoiceButton = (ImageButton) view.findViewById(R.id.recorder_anim);
            playingVoiceIcon = (ImageView) view.findViewById(R.id.img_recorder_icon);
            playingVoiceButton.setBackgroundResource(R.drawable.play_anim);

            // 播放动画
            AnimationDrawable animation = (AnimationDrawable) playingVoiceButton.getBackground();
            animation.start();

            // The icon is reset after the recorded length in milliseconds, for example 3 × 1000 =
            // 3000 ms, and the speaker is turned off again if volumeOff is set.
            jingWanClient.VoiceMsgPlayStart(chatMessages.get(position)
                    .getAudioPath());// 开始播放

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (playingVoiceButton != null) {
                        playingVoiceButton.setBackgroundResource(R.drawable.ic_send_voice);
                    }

                    if (volumeOff) {
                        jingWanClient.VolumeSet(false, 0);
                    }
                }
            }, (long) chatMessages.get(position).getAudioTime() * 1000L);
        }
    }

    /**
     * 开始按余额倒计时
     */
    private void startCountdown() {
        // startTime is later sent as the start of billing; with a zero price no countdown runs.
        startTime = new Date().getTime();
        if (this.pricePerSecond != 0) {
            // For example a wallet of 300 at 0.5 per second allows 600 seconds, and the ticks
            // start after one second and repeat every second.
            remainingSeconds = totalWallet / pricePerSecond;
            countdownTask = new CountdownTask();
            timer.schedule(countdownTask, 1000, 1000);
        }
    }

    class CountdownTask extends TimerTask {
        @Override
        public void run() {
            // Each tick runs on the main thread: it may show a dialog, and the wallet fields are
            // also changed there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // elapsedSeconds is never reset, so a top-up that raises remainingSeconds
                    // raises the time left by the same amount.
                    elapsedSeconds++;
                    double totalTime = remainingSeconds - elapsedSeconds;

                    LogUtil.log("totalTime-------///" + totalTime);

                    // Under five minutes the recharge dialog appears once, with the whole minutes
                    // left minus one, so 290 s gives 4 − 1 = 3.
                    if (totalTime < 60 * 5) {
                        if (lowBalanceWarnable) {
                            lowBalanceWarnable = false;
                            RechargeWDdialogFragment rechargeWDdialogFragment = new RechargeWDdialogFragment();
                            rechargeWDdialogFragment.setCancelable(false);

                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isSmall", true);
                            bundle.putLong("maxWB", (long) wbBalance);
                            bundle.putString("content", String.format(
                                    getResources().getString(R.string.wdlive_less_content),
                                    "" + (((int) (totalTime / 60)) - 1)));
                            rechargeWDdialogFragment.setArguments(bundle);
                            rechargeWDdialogFragment.show(getFragmentManager(), "RechargeWDdialogFragment");
                        }

                        // At 60 seconds or less the call is stopped, and the stop is sent again on
                        // every tick that follows.
                        if (totalTime <= 60) {
                            LogUtil.log("----------mJingWan.VideoStop();------------");
                            jingWanClient.VideoStop();
                        }
                    } else {
                        lowBalanceWarnable = true;
                    }

                    // Keeps a three-minute reserve out of the spendable balance; 600 s at 0.5
                    // gives (600 − 180) × 0.5 = 210, and under 180 s it turns negative.
                    balance = (totalTime - 60 * 3) * pricePerSecond;
                }
            });
        }
    }

    /**
     * Package-private counter of countdown ticks, raised only on the main thread.
     */
    int elapsedSeconds = 0;
    private long startTime;

    /**
     * 结束话题并通知服务端
     */
    private void finishTopic() {
        // Without a live call there is nothing to bill; otherwise the next screen opens first and
        // the settlement request follows with the start and end times in milliseconds.
        if (!inLiveMode) {// 没视频连接直接退出
            finish();
        } else {
            jumpToServiceInfo();
            LogUtil.log("-------finishTopicNet--------");// 服务端状态管理

            PostServiceImpl postService = new PostServiceImpl();
            Map<String, String> params = new HashMap<String, String>();
            params.put("orderId", orderId);

            params.put("startTime", "" + startTime);
            endTime = "" + new Date().getTime();
            params.put("endTime", endTime);
            // Marks the reply as a finish so onFinishTopicSuccess deletes the local record.
            finishStatus = 1;
            postService.finishService(params, this, this);
        }
    }

    /**
     * 向服务端报告视频已开始
     */
    private void reportVideoStart() {
        // Reports the call start with postType "1" and the network type, using "WIFI" when none is
        // reported; the reply goes to onSuccess, where finishStatus 0 makes it a no-op.
        PostServiceImpl postService = new PostServiceImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        params.put("postId", postingInfo.postId);
        params.put("postType", "1");
        LogUtil.log("网络类型为：" + DeviceInfo.getNetworkType(this));

        if (DeviceInfo.getNetworkType(this) != null) {
            params.put("networkType", DeviceInfo.getNetworkType(this));
        } else {
            params.put("networkType", "WIFI");
        }
        postService.publishPosting(params, this, this);
    }

    /**
     * 发送玩豆的回调实现
     */
    @Override
    public void onRedPacketSent(int pdAmount) {
        // The sent amount leaves the wallet and the time left is worked out again; with a zero
        // price the double division gives Infinity and does not throw.
        this.totalWallet = totalWallet - pdAmount;
        this.remainingSeconds = totalWallet / pricePerSecond;

        sendRedPackage(pdAmount);
    }

    /**
     * 发送玩豆
     *
     * @param pdAmount 玩豆数量
     */
    private void sendRedPackage(double pdAmount) {
        // The amount is stored as the text of a double, so 20 becomes "20.0", and the success row
        // shows it cut to "20".
        pendingMessage = new SendMessageBean();
        pendingMessage.textType = "1";
        pendingMessage.money = "" + pdAmount;
        String data = gson.toJson(pendingMessage);
        sendMessage(data, new Callback2<String>() {
            @Override
            public void onSuccess(String tt) {
                ChatMessageBean sendInfo = new ChatMessageBean();
                sendInfo.setChatMessageType(ChatMessageType.RED_PACKAGE_MSG);

                String cutomerId = "";
                if (customer != null && !TextUtils.isEmpty(customer.remarkName)) {
                    cutomerId = customer.remarkName;
                } else if (customer != null) {
                    cutomerId = customer.nickName;
                }

                sentMoney = pendingMessage.money;

                if (sentMoney.contains(".")) {
                    sentMoney = sentMoney.substring(0, sentMoney.lastIndexOf("."));
                }

                sendInfo.setOrdinaryMsg("您给 " + cutomerId + " 发送了玩豆" + sentMoney + "个");

                chatMessages.add(sendInfo);

                if (messageCount <= 4) {
                    chatMessages.remove(0);
                    messageCount++;
                }
                chatAdapter.refresh(chatMessages);

                // 把聊天定位到最后一个聊天记录
                mLvVideoChatInfo.setSelection((chatMessages.size() - 1));

                mCEditTxtMsg.setText("");
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Sends at once through the client and reports the result to the callback; with a null
     * callback nothing is sent, and a failure uses code "10001".
     */
    private void sendMessage(String data, Callback2<String> callback) {
        if (callback != null) {
            boolean success = jingWanClient.TextMsgSend(data);
            if (success) {
                callback.onSuccess("发送成功");
            } else {
                callback.onFailed("10001", "发送失败");
            }
        }
    }

    /**
     * 增加收入
     */
    private void addIncome(String pdAmount) {
        // An amount that cannot be parsed adds 0, but the time left is still worked out again.
        double pd = 0;
        try {
            pd = Double.parseDouble(pdAmount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        this.totalWallet = pd + totalWallet;
        this.remainingSeconds = totalWallet / pricePerSecond;
    }

    public void onFinishTopicSuccess(BaseUrlBean<FinishTopicBean> object) {
        LogUtil.log("onSuccess----OPICNET----");// 服务端状态管理

        // Deletes the local record only for the finishService reply.
        if (finishStatus == 1) {
            new EndTopicDao(this).deleteByCustomerId(localCustomerId);
        }
    }

    @Override
    public void onFailed(String errorCode, String errorMsg) {
        LogUtil.log("onFailed----OPICNET----" + finishStatus);
        if (finishStatus == 1) {
        }
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * 取消请求超时任务
     */
    public void cancelRequestTimeout() {

        if (timeoutTask != null) {
            timeoutTask.cancel();
        }
    }

    /**
     * 接到eventbus event 重新刷新ui
     */
    @Subscribe
    public void onEventMainThread(OnLiveEventMessage liveEventMessage) {

        // Runs on the thread that posted the event, because the annotation sets no threadMode.
        isLogout = liveEventMessage.isLogout();

        // On logout the stop leads through the "VideoStop" event to the settlement, which passes
        // isLogout on to ServiceInfoActivity.
        if (isLogout) {
            jingWanClient.VideoStop();
        } else {

            // A wb-paid top-up also lowers wbBalance; any positive amount raises the wallet and
            // the time left, and the low-balance warning is armed again.
            double money = Double.parseDouble(liveEventMessage.getMoney());
            boolean wbPay = liveEventMessage.iswbPay();
            if (wbPay) {
                this.wbBalance = this.wbBalance - money;
            }
            LogUtil.logWithContext("liveEventMessage" + money, this);
            if (money > 0) {
                this.totalWallet = money + totalWallet;
                this.remainingSeconds = totalWallet / pricePerSecond;
            }
            lowBalanceWarnable = true;

        }
    }

    private void stopMusic() {
        // A player that is not playing is left as it is and keeps its static reference.
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.stop();
            musicPlayer.release();
            musicPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Order: the video is released first, then the timeout, the music and the countdown are
        // stopped; purge removes the cancelled tasks from the shared timer.
        FolkApplication.isInitialized = false;
        releaseVideo();
        cancelRequestTimeout();
        stopMusic();
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        if (timer != null) {
            timer.purge();
        }
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * 设置接近FullScreen的布局造型
     */
    private void setupStatusBar() {
        // From KitKat on the status bar is made translucent, and SystemBarTintManager paints a
        // black tint behind it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParams);
        }

        final SystemBarTintManager statusBar = new SystemBarTintManager(this);
        statusBar.setStatusBarTintEnabled(true);
        statusBar.setStatusBarTintResource(android.R.color.black);
    }
}
