/*
 * Runs the caller's side of a paid one-to-one video call for a posted topic. It reads the topic
 * from the launching intent, logs into a pgLibJingWan session and rings until the user taps start.
 * It then requests the video and bills once a second from the first frame on. Peer events, the
 * buttons and the 55-second timeout handler all read the flags loggedIn, callRequested,
 * callAccepted and videoConnected, so each way out either cancels, resets the topic status or
 * finishes with a billing record. Chat text, red packets, follow notices and quality switches
 * travel as JSON text messages over the same session.
 */
package com.selrora.comm.folkcamjy.activities.trinidadeye;

import android.graphics.Color;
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
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.ChatMessageItem;
import com.selrora.comm.folkcamjy.activities.Common.CommentDetailActivity;
import com.selrora.comm.folkcamjy.activities.OneToOne.ServiceInfoActivity;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.CustomerBean;
import com.selrora.comm.folkcamjy.api.bean.FinishTopicBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.api.bean.UserBean;
import com.selrora.comm.folkcamjy.api.bean.WalletBean;
import com.selrora.comm.folkcamjy.api.net.HttpClient;
import com.selrora.comm.folkcamjy.app.DownloadState;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.bean.ChatMessageBean;
import com.selrora.comm.folkcamjy.bean.EventMessage.OnLiveEventMessage;
import com.selrora.comm.folkcamjy.bean.EventMessage.RequestCloseEnvent;
import com.selrora.comm.folkcamjy.bean.SendMessageBean;
import com.selrora.comm.folkcamjy.bean.TopicBean;
import com.selrora.comm.folkcamjy.common.ChatMessageType;
import com.selrora.comm.folkcamjy.common.UiUtils;
import com.selrora.comm.folkcamjy.dialogs.CommonDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.RechargeWDdialogFragment;
import com.selrora.comm.folkcamjy.dialogs.RedPayDialogFragment;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api2.PostService;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.social.CustomerInfoRequest;
import com.selrora.comm.folkcamjy.social.CustomerRelationRequest;
import com.selrora.comm.folkcamjy.social.ReportService;
import com.selrora.comm.folkcamjy.callback.wallet.WalletService;
import com.selrora.comm.folkcamjy.peergine.android.jingwan.pgLibJingWan;
import com.selrora.comm.folkcamjy.pool.PoolHolder;
import com.selrora.comm.folkcamjy.repository.order.EndTopicDao;
import com.selrora.comm.folkcamjy.util.AnimationUtil;
import com.selrora.comm.folkcamjy.util.DeviceInfo;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.NetworkUtil;
import com.selrora.comm.folkcamjy.util.ScreenUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.CustomEditText;
import com.selrora.comm.folkcamjy.widgets.audio.AudioRecorderButton;
import com.selrora.comm.folkcamjy.widgets.roundconner.BlurTransformation;
import com.selrora.comm.folkcamjy.widgets.roundconner.GlideCircleTransform;
import com.selrora.comm.folkcamjy.widgets.roundconner.GlideRoundTransform;
import com.google.gson.Gson;
import com.shizhefei.guide.GuideHelper;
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

/**
 * 描述：视屏渲染请求页面
 *
 */
public class RequestRenderActivity extends BaseActivity implements HttpClient.ResultListener<BaseUrlBean<CustomerBean>>, ApiCallback, RedPayDialogFragment.SendListener {

    /**
     * Gender icon on the request page, set in onSuccess2: a sex of "0" picks the female icon; any
     * other value, including null, picks the male one.
     */
    @Bind(R.id.detail_iv_gender)
    ImageView mIvGender;

    @Bind(R.id.tv_phone_type)
    TextView mPhoneType;

    /**
     * Static, so it outlives this instance. playCallAlert only creates and starts a player while
     * this is null, and stopCallAlert releases it and sets it back to null, which lets the next
     * request page ring again.
     */
    private static MediaPlayer ringtonePlayer;// 来电铃声播放器

    @Bind(R.id.flayout_invited_root)
    RelativeLayout mRlInvitedRoot;

    // 顶部控件布局
    @Bind(R.id.rlayout_invited_info)
    RelativeLayout mRlInfo;

    // 标题
    @Bind(R.id.txt_topic_title)
    TextView mTxtTopicTitle;

    // 姓名
    @Bind(R.id.txt_invited_name)
    TextView mTxtInvitedName;

    // 位置信息
    @Bind(R.id.txt_invited_location)
    TextView mTxtInvitedLocation;

    /**
     * Praise rate line, written in onSuccess2 as the rate followed by a percent sign.
     */
    @Bind(R.id.txt_invited_praise)
    TextView mTxtInvitedPraise;

    /**
     * Bottom notice whose width adjustNoticeWidth sets to 67% of the screen width.
     */
    @Bind(R.id.txt_invited_bottom_notify)
    TextView mTxtInvitedBottomNotify;

    // 拒绝请求
    @Bind(R.id.circle_btn_invited_refuse)
    TextView mTxtP2PRefuse;

    // 拒绝请求并取消
    @Bind(R.id.circle_btn_invited_refuse_cancel)
    TextView mTxtP2PRefuseCancel;

    /**
     * Start button. It stays grey until the Login event reports "0". Tapping it shows the
     * connecting dialog and sets callRequested, so a login that finishes later can still send the
     * video request.
     */
    @Bind(R.id.circle_btn_invited_start)
    TextView mTxtP2PStart;

    /**
     * Holds the SurfaceView created in initP2p; releaseCallResources removes it again.
     */
    @Bind(R.id.flayout_surfaceview_container)
    FrameLayout mFlayoutSurfaceviewContainer;

    /**
     * In-call layer. The first non-zero VideoStatus value hides the request layer below and makes
     * this one visible.
     */
    @Bind(R.id.flayout_request_render_root)
    FrameLayout mFlRequestRenderRoot;

    /**
     * Request layer with the caller info and the start and refuse buttons; it is hidden for good
     * once video frames start.
     */
    @Bind(R.id.rlayout_request_render_root)
    RelativeLayout mRlRequestRenderRoot;

    /**
     * Peer portrait, loaded as a circle in onSuccess2. Tapping it opens the user info popup once
     * customer has loaded, and toggleControls hides and shows it together with the other controls.
     */
    @Bind(R.id.img_online_portrait)
    ImageView mImgOnlinePortrait;

    @Bind(R.id.img_render_helper)
    ImageView mImgRenderHelper;

    /**
     * Quality hint and switch button. Touching the screen shows it and clearChangeHideHandler
     * hides it 3 seconds later; tapping it toggles between the two video display modes.
     */
    @Bind(R.id.rl_video_clear_change)
    RelativeLayout mRlVideoClearChange; // 标清视频切换

    //显示当前网络类型
    @Bind(R.id.txt_invited_net_type)
    TextView mTxtNetType;

    //显示当前网络类型图标
    @Bind(R.id.img_invited_net_icon)
    ImageView mImgNetIcon;

    //相机设置项面板
    @Bind(R.id.llayout_camera_property)
    LinearLayout mLlayoutCameraProperty;

    //  安卓libjingwan对象
    private pgLibJingWan p2pPlayer = null;

    // 控件隐藏标志
    private boolean controlsHidden = false;

    // 视频窗口
    private SurfaceView surfaceView;

    @Bind(R.id.imgBtn_online_keyboard)
    /* 键盘*/   ImageButton mImgBtnOnlineKeyboard;

    @Bind(R.id.imgBtn_online_red_package)
    /*  红包 */   ImageButton mImgBtnOnlineRedPackage;

    @Bind(R.id.imgBtn_online_report)
    /* 视屏举报 */    ImageButton mImgBtnOnlineReport;

    @Bind(R.id.imgBtn_online_close)
    ImageButton mImgBtnOnlineClose;//结束通话

    /**
     * Speaker toggle. Unchecked sets voiceMuted, which the recorder and voice playback callbacks
     * reapply after they finish.
     */
    @Bind(R.id.cb_online_voice)
    CheckBox mCbOnlineVoice;     //视频语音切换

    @Bind(R.id.cb_online_screen)
    CheckBox mCbOpenMicrophoen;   //麦克风开关

    /**
     * Set when the Login event reports "0" and cleared by Logout. The start and refuse buttons
     * only talk to the peer session while this is true.
     */
    private boolean loggedIn = false;// p2p已登录

    /**
     * Becomes true on the first non-zero VideoStatus value and is never reset. Together with
     * callAccepted it decides whether an ending call is billed through finishCallAndRecord or only
     * reset through updateTopicStatus.
     */
    private boolean videoConnected = false;// 视频通道已经建立

    /**
     * Copied from topicInfo in initView. It is used as both ids of VideoRequest, in the billing
     * record, and to match RequestCloseEnvent.
     */
    private String orderId;// 当前通话所拥有的orderId.
    //    发布的话题信息
    private TopicBean topicInfo;
    //是否可以弹出充值提示
    private boolean rechargeAlertEnabled = true;

    //可接收消息的聊天面板集合
    @Bind(R.id.rlayout_video_chat)
    RelativeLayout mRlayoutVideoChat;// 视频聊天

    /**
     * Voice recording panel; the back key and the keyboard button hide it.
     */
    @Bind(R.id.rlayout_sound_recording)
    RelativeLayout mRlayoutSoundRecording;// 录音聊天

    @Bind(R.id.img_btn_chat_txt)
    ImageButton mImgBtnChatTxt;

    @Bind(R.id.img_btn_voice_recorder)
    ImageButton mImgBtnVoiceRecorder;
    //发送消息
    @Bind(R.id.txt_btn_send_info)
    TextView mTxtBtnSendInfo;

    //录音按钮
    @Bind(R.id.audio_btn_voice_recorder)
    AudioRecorderButton mAudioBtnVoiceRecorder;
    //静音
    private boolean voiceMuted = false;
    //语音输入模式
    private boolean voiceInputMode = true;

    //消息列表
    @Bind(R.id.lv_video_chat_info)
    ListView mLvVideoChatInfo;
    //发送的信息编辑框
    @Bind(R.id.c_edit_txt_msg)
    CustomEditText mCEditTxtMsg;
    //画质切换加载框
    private LoadingDialogFragment clearLoadingDialog;

    /**
     * 结束通话的对话框
     */
    private CommonDialogFragment endCallDialog;
    //定义消息内容
    private List<ChatMessageBean> chatMessages;

    //请求页面ListViewadapter
    private ChatMessageItem chatAdapter;

    //录音音频播放
    private ImageButton playingVoiceButton;

    //背景图片
    @Bind(R.id.img_root_bg)
    ImageView mImageRoot;

    //震动节奏
    private long[] vibratePattern = new long[]{200, 400, 200, 400};

    /**
     * Fetched in playCallAlert. It stays null if the alert never played, which stopCallAlert
     * checks before cancelling.
     */
    private Vibrator vibrator;

    //    已移除的占位消息数
    private int removedMessageCount = 0;
    //    对方是否已接受通话
    private boolean callAccepted = false;

    //    是否已点击开始连接
    private boolean callRequested = false;
    //    标清和高清
    private boolean highDefinitionMode = false;

    //    Gson对象
    private Gson gson;
    //跳转服务详情页的Bundle
    private Bundle navigationBundle;

    //发送消息类
    private SendMessageBean pendingMessage;
    //周期任务
    private Timer timer;
    //    开始时间
    private long startTime;
    //    获取红包当前数据
    private String redPackageAmountText;

//    ///////////////////////////////// NetWork /////////////////////////////////////////////

    private static final int DEFAULT_REQUEST_FLAG = 1;
    //    当前网络请求标志
    private int currentRequestFlag;
    //    结束时间
    private String endTimeText;

    /**
     * Recomputed by every tick as (totalTime - 180) * pricePerMinute and 0 before the first tick,
     * so the red packet button refuses until the countdown has run. Example: totalTime 299 and
     * pricePerMinute 0.1 give 11.9.
     */
    public double remainingBalance;//剩余

    /**
     * Starts from topicInfo.totalBal and is replaced by recharge plus gains balance when the
     * wallet loads. Received red packets and recharges raise it; sent red packets lower it.
     */
    private double balance;// 余额

    /**
     * Counted in the same unit as elapsedSeconds: balance / pricePerMinute, recomputed after each
     * balance change. The tick task subtracts elapsedSeconds and compares the rest with 300 and
     * 60.
     */
    private double remainingMinutes;// 剩余时间(秒)

    /**
     * topicInfo.postPrice divided by 60. Example: postPrice "6" gives 0.1, so a balance of 30
     * yields remainingMinutes 300. A postPrice of 0 makes the later divisions produce Infinity or
     * NaN instead of throwing.
     */
    private double pricePerMinute;// 每秒价格

    /**
     * Set in onSuccess2 and also used for the blurred background, whose placeholder and error
     * image cover an empty or failed load.
     */
    private String portraitUrl;

    /**
     * Peer profile set by onSuccess2. The chat handlers, the red packet and follow callbacks, the
     * credit link and the popup read its fields without a null check, so they rely on the profile
     * having loaded first.
     */
    private CustomerBean customer;
    //    结束话题接口
    private PostService topicApi;
    //    用户关注
    private CustomerRelationRequest followService;

    //    恢复帖子状态的重试次数
    private int statusRetryCount = 0;
    //    刷新次数.重连次数
    private int refreshRetryCount;

    ///////////////////////////////// 请求页面状态 /////////////////////////////////////////////
    //    是否退出标志
    private boolean logoutFlag;

    //    收入红包
    private String receivedAmountText;

    /**
     * Amount shown for a red packet echoed by handleIncomingMessage, cut at its last dot the same
     * way as receivedAmountText.
     */
    private String receivedMoneyText;

    //    用户信息弹窗
    private PopupWindow userInfoPopup;

    /**
     * Popup content view, inflated once; a non-null value means the popup and its follow labels
     * already exist.
     */
    private View userInfoView;

    /**
     * Follow labels found in bindUserInfoPopup. toggleFollow flips their visibility, so it depends
     * on the popup having been built.
     */
    private TextView followText;

    private TextView unfollowText;

    /**
     * Padded 40 px at the top on API 19 and up to clear the translucent status bar set in
     * setupStatusBar.
     */
    @Bind(R.id.rlayout_req_tran)
    RelativeLayout mRlTran;

//////////////////////////////////////request Page //////////////////////////////////////////////////

    /**
     * 连接对方中加载框
     */
    private LoadingDialogFragment connectingDialog;
    /**
     * 正在计算费用
     */
    private LoadingDialogFragment calcFeeDialog;
    /**
     * 举报对方框
     */
    private CommonDialogFragment reportDialog;
    /**
     * 举报图片文件
     */
    private File reportPhotoFile;
    /**
     * 举报图片文件名
     */
    private String reportPhotoName;

    //Guide
    private GuideHelper guideHelper;

    //    撤帖对话框
    private LoadingDialogFragment revokeDialog;

    /**
     * 是否已举报成功
     */
    private boolean reportPending;

    /**
     * 是否已经举报过
     */
    private boolean hasReported;

    //是否已响铃
    private boolean resumed;

    /**
     * 收益余额
     */
    private double gainsBalance;


    //customerId  保存个人再手机中的userId
    private String customerId;

    //    用户信息
    private UserBean loginUser;

    /**
     * Success callback of finishService, which finishCallAndRecord starts with this activity as
     * listener; the result is cast to BaseUrlBean without a check.
     */
    @Override
    public void onSuccess(Object object) {
        onTopicFinished((BaseUrlBean) object);
    }

    /**
     * Registers for RequestCloseEnvent and OnLiveEventMessage before the base setup runs;
     * onDestroy unregisters after its own teardown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Makes the status bar translucent before the content view is set, to match the top padding
     * added in initView.
     */
    @Override
    public void initLayout() {
        setupStatusBar();
        setContentView(R.layout.activity_request_render);
    }

    /**
     * 初始化数据集
     */
    @Override
    protected void initView() {
        // True while this page exists; onDestroy sets it back to false.
        FolkApplication.isInitialized = true;
        super.initView();
        // The buttons start grey with dark text; the Login event with "0" restyles them once the
        // peer service accepts the login.
        mTxtP2PStart.setBackgroundResource(R.drawable.shape_gray_bg);
        mTxtP2PRefuseCancel.setBackgroundResource(R.drawable.shape_gray_bg);
        mTxtP2PStart.setTextColor(Color.parseColor("#161616"));
        mTxtP2PRefuse.setTextColor(Color.parseColor("#161616"));
        mTxtP2PRefuseCancel.setTextColor(Color.parseColor("#161616"));
        mImgBtnOnlineRedPackage.setVisibility(View.GONE);
        // Own user id from preferences, with an empty string as default when none was saved.
        customerId = PrefsUtil.get(this, "key_customerid", "");
        followService = new CustomerRelationRequest();
        loginUser = FolkApplication.currentUser;
        // 屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // json处理
        gson = new Gson();
        // 接口调用
        topicApi = new PostServiceImpl();
        //获取Bundle传递过来的话题信息
        topicInfo = getIntent().getBundleExtra("bundle").getParcelable("topicInfo");
        // 当前通话所拥有的orderId
        this.orderId = topicInfo.orderId;

        // Initial balance from the topic; loadWalletBalance replaces it when the wallet loads.
        // Example: totalBal "30" and postPrice "6" give pricePerMinute 0.1 and remainingMinutes
        // 300. A null or non-numeric value throws from parseDouble.
        this.balance = Double.parseDouble(topicInfo.totalBal);

        this.pricePerMinute = Double.parseDouble(topicInfo.postPrice) / 60;

        this.remainingMinutes = balance / pricePerMinute;

        //透明状态栏时留出顶部间距
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            // Both the transparent layer and the info layer move down so their content sits below
            // the translucent status bar.
            mRlTran.setPadding(0, 40, 0, 0);
            mRlInfo.setPadding(0, 40, 0, 0);
        }
//        操作引导
        initGuide();
//        加载用户余额进去
        loadWalletBalance();
//        初始化p2p视频
        initP2p();
//        加载聊天消息列表集合
        initChatList();

//        设置底部提示宽度
        adjustNoticeWidth();
//        加载数据信息
        loadTopicInfo();

    }


    // 首次进入时响铃和震动
    @Override
    protected void onResume() {
        // playCallAlert sets resumed, so ringing and vibration start only on the first resume and
        // coming back to the page does not restart them.
        super.onResume();

        if (resumed) {
            return;
        }
        playCallAlert();
    }

    /**
     * 操作引导
     */
    private void initGuide() {
        // One guide page with seven tips, anchored to the portrait, report, speaker, close,
        // keyboard and microphone controls, plus a centred confirm tip. Horizontal offsets are
        // converted from dp, while the 30 px vertical offsets are not. The page is shown on the
        // first video frame, only while REQUEST_RENDER_HELP_KEY is still true.
        guideHelper = new GuideHelper(this);

        GuideHelper.TipData item1 = new GuideHelper.TipData(R.drawable.ic_user_info_help, Gravity.BOTTOM,
                new View[]{mImgOnlinePortrait});
        item1.setOffset(ScreenUtil.dp2px(currentActivity, 10), 30);

        GuideHelper.TipData item2 = new GuideHelper.TipData(R.drawable.ic_report_help, Gravity.BOTTOM,
                new View[]{mImgBtnOnlineReport});
        item2.setOffset(ScreenUtil.dp2px(currentActivity, 30), 30);

        GuideHelper.TipData item3 = new GuideHelper.TipData(R.drawable.ic_open_voice_help, Gravity.BOTTOM,
                new View[]{mCbOnlineVoice});
        item3.setOffset(ScreenUtil.dp2px(currentActivity, 50), 30);

        GuideHelper.TipData item4 = new GuideHelper.TipData(R.drawable.ic_finish_video_helpe, Gravity.BOTTOM,
                new View[]{mImgBtnOnlineClose});
        item4.setOffset(ScreenUtil.dp2px(currentActivity, 30), 30);

        GuideHelper.TipData item5 = new GuideHelper.TipData(R.drawable.ic_open_keyboard_helper, Gravity.TOP,
                new View[]{mImgBtnOnlineKeyboard});
        item5.setOffset(ScreenUtil.dp2px(currentActivity, 30), -30);

        GuideHelper.TipData item6 = new GuideHelper.TipData(R.drawable.ic_open_microphone_helper, Gravity.TOP,
                new View[]{mCbOpenMicrophoen});
        item6.setOffset(ScreenUtil.dp2px(currentActivity, 30), -30);

        GuideHelper.TipData item11 = new GuideHelper.TipData(R.drawable.ic_i_konw_helper, Gravity.CENTER_HORIZONTAL, new View[]{});
        // Moves the centred tip up by a third of the display height, for example 640 px on a 1920
        // px display.
        item11.setOffset(0, -ScreenUtil.getDisplayHeight(currentActivity) / 3);

        GuideHelper.TipData[] items = new GuideHelper.TipData[]{
                item1,
                item2,
                item3,
                item4,
                item5,
                item6,
                item11};
        guideHelper.addPage(items);
    }

    /**
     * 页面加载
     */
    private void loadTopicInfo() {
        //设置标题
        if (mTxtTopicTitle == null) {
            // A null title view ends the page instead of loading; onFailure checks the same view
            // before it retries.
            finish();
        } else {
            mTxtTopicTitle.setText("正在抢单:" + topicInfo.title);
            //   调用网络加载信息
            CustomerInfoRequest request = new CustomerInfoRequest();
            try {
                // The request reports back to this activity. onSuccess2 fills the header from the
                // profile, and onFailure retries this method up to three times. An exception while
                // starting the request is only printed.
                request.getCustomerInfo(customerId, topicInfo.tarcustomerId, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            request.setListener(this);
            String networktype = topicInfo.networkType;
            // Any network type containing "wifi" gets the wifi icon; the raw type text is shown in
            // both cases.
            if (networktype.contains("wifi")) {
                mImgNetIcon.setImageResource(R.drawable.ic_direct_wifi);
                mTxtNetType.setText(networktype);
            } else {
                mImgNetIcon.setImageResource(R.drawable.ic_direct_net);
                mTxtNetType.setText(networktype);
            }
        }
    }

    /**
     * 初始化对话框
     */
    @Override
    protected void initListener() {
        // These dialogs are created once here and reused by every later show; they are never
        // recreated.
        super.initListener();
//        初始化加载动画
        revokeDialog = LoadingDialogFragment.newInstance("正在撤帖中...");
        //        初始化加载动画
        calcFeeDialog = LoadingDialogFragment.newInstance("正在计算费用，请稍后...");

//    初始化公共的dialog

        endCallDialog = CommonDialogFragment.newInstance("确认结束视频直播？", "2", "");
    }

    private void initP2p() {
        // Without a network nothing is created. p2pPlayer stays null and no timeout is scheduled.
        boolean configFlag = NetworkUtil.isNetworkAvailable(this);
        if (configFlag) {
            // 构造新的pgLibjw.
            p2pPlayer = new pgLibJingWan();

            String sP2PAddr = "p2pconnect.example:7781";
            String sNetOilAddr = "p2pforward.example:443";
            int iNetOil = 0;
            int iLogFlag = 3;
            String iStreamType = "(MaxStream){0}(FilterDecode){1}";

            // Server hosts come from DownloadState when the value is non-empty and contains a dot;
            // otherwise the built-in defaults are used. The fixed port is appended either way.
            if (!TextUtils.isEmpty(DownloadState.apkUrl) && DownloadState.apkUrl.contains(".")) {
                sP2PAddr = DownloadState.apkUrl + ":7781";
            } else {
                sP2PAddr = "p2pconnect.example:7781";
            }

            if (!TextUtils.isEmpty(DownloadState.apkFilePath) && DownloadState.apkFilePath.contains(".")) {
                sNetOilAddr = DownloadState.apkFilePath + ":443";
            } else {
                sNetOilAddr = "p2pforward.example:443";
            }
            // 初始化
            boolean bInitialized =
                    p2pPlayer.Initialize(iNetOil, "ANDROID", "1234", sP2PAddr, sNetOilAddr, iLogFlag, iStreamType, this);
            // A failed Initialize resets the topic status to "0" and closes the page before any
            // window or timeout exists.
            if (!bInitialized) {
                ToastUtil.show(this, "网络繁忙，视频直播已结束");
                updateTopicStatus("0");
                finish();
            } else {
                // Display mode 1 is also the mode restored when switching back from high
                // definition in setClickListener.
                p2pPlayer.VideoShowMode(1);

                LogUtil.log("初始化p2p成功");

                // 设置事件通知监听
                p2pPlayer.SetEventListener(eventListener);

                // The recorder button gets the same session, so recorded voice goes through it.
                mAudioBtnVoiceRecorder.setPgJingWan(p2pPlayer);

                // 显示窗口
                // --------------------------------------------------------------------
                int width = 320;
                int height = 240;
                // 创建图像窗口
                surfaceView = p2pPlayer.WndCreate(width, height);
                // Added to the container before it is resized: addView gives the view default
                // layout params when it has none, so the null check below can then stretch it to
                // the full display size.
                mFlayoutSurfaceviewContainer.addView(surfaceView);
                if (surfaceView != null && surfaceView.getLayoutParams() != null) {
                    surfaceView.getLayoutParams().width = ScreenUtil.getDisplayWidth(this);
                    surfaceView.getLayoutParams().height = ScreenUtil.getDisplayHeight(this);
                }
                surfaceView.setVisibility(View.VISIBLE);

                // The connect timeout starts as soon as the session is ready, before the user taps
                // start. It also creates the Timer that the countdown reuses later.
                startCallTimeout();
            }
        }
    }


    /**
     * 接通超时任务
     */
    private TimerTask timeoutTask;

    /**
     * 接通超时处理
     */
    private static final int MSG_CALL_TIMEOUT = 1001;


    /**
     * Creates the shared Timer and schedules a single run after 55000 ms. The task only posts to
     * timeoutHandler, so the cleanup runs on the main thread rather than on the Timer thread.
     * startCountdown schedules on the same Timer, so this must run first.
     */
    private void startCallTimeout() {
        timer = new Timer();
        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                timeoutHandler.sendEmptyMessage(MSG_CALL_TIMEOUT);
            }
        };
        //    55秒后超时
        timer.schedule(timeoutTask, 55000);
    }


    /**
     * Cancels only the timeout task and leaves the Timer running for the tick task; calling it
     * again has no further effect.
     */
    private void cancelCallTimeout() {
        //    关闭对应的周期任务
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }
    }

    // p2p请求回调处理
    private pgLibJingWan.OnEventListener eventListener = new pgLibJingWan.OnEventListener() {

        /**
         * 事件
         * @param	sAct		事件名称
         * @param	sData		事件数据
         * @param	sPeer		视频播放URL(视频播放时有效)
         */
        @Override
        public void event(String sAct, String sData, String sPeer) {
            // Handles each peer event by name. An event that ends the call before video flows
            // resets the topic status to "0" and finishes; once callAccepted and videoConnected
            // are both true, the call goes through finishCallAndRecord so the time is billed.
            if (sAct.equals("Message")) {           // 当 收到消息
                handleReceivedMessage(sData);

            } else if (sAct.equals("Offline")) {    // 当 VIC目标不在线 时
                LogUtil.log("Offline");
                ToastUtil.show(currentActivity, "对方已结束视频通话");
                updateTopicStatus("0");
                finish();
            } else if (sAct.equals("Busy")) {       // 当 VIC目标忙碌 时
                ToastUtil.show(currentActivity, "对方正在视频通话中");

                updateTopicStatus("0");
                finish();
            } else if (sAct.equals("Accept")) {     // 当 VIC目标接受 时
                // Only records the acceptance; the page switches layers when the first frame
                // arrives in VideoStatus.
                callAccepted = true;

            } else if (sAct.equals("Refuse")) {     // 当 VIC目标拒绝 时
                // Closes without calling updateTopicStatus, unlike Offline and Busy.
                ToastUtil.show(currentActivity, "对方已结束视频通话");
                finish();

            } else if (sAct.equals("VideoStop")) {  // 当 视频停止 时
                // "Accepter" marks a stop started by the peer. Any other data is treated as this
                // side stopping, which is also how the end-call dialog and the tick task end the
                // call.
                if (sData.equals("Accepter")) {         // 对方主动关闭
                    ToastUtil.show(currentActivity, "对方已结束视频通话");
                    LogUtil.log("VideoStop------播放端:对方已下线");
                    // 两种情况:
                    // 1.没有建立连接前:直接关闭界面
                    // 2.通信已建立:结束通话并记录
                    if (callAccepted && videoConnected) {
                        finishCallAndRecord();
                    } else {
                        updateTopicStatus("0");
                        finish();
                    }
                } else {
                    // 自己主动关闭视频直播
                    if (calcFeeDialog != null && calcFeeDialog.isAdded()) {
                        calcFeeDialog.dismiss();
                    }
                    ToastUtil.show(RequestRenderActivity.this, "您已结束视频通话");
                    LogUtil.log("VideoStop-----自己主动关闭视频直播");
                    //判断是否连接,且视频通道已经建立
                    if (callAccepted && videoConnected) {
                        finishCallAndRecord();
                    } else {
                        updateTopicStatus("0");
                        finish();
                    }

                }
                if (connectingDialog != null && connectingDialog.isAdded()) {
                    connectingDialog.dismiss();
                }
            } else if (sAct.equals("NetAbnormal")) { // 当 网络异常 时
                // 关闭计费的dialog
                if (calcFeeDialog != null && calcFeeDialog.isAdded()) {
                    calcFeeDialog.dismiss();
                }
                LogUtil.log("网络异常，视频通话结束");
                //判断是否接受通话了
                if (!callAccepted || !videoConnected) {
                    updateTopicStatus("0");
                    finish();
                    ToastUtil.show(RequestRenderActivity.this, "对方已结束视频通话");
                } else {
                    ToastUtil.show(currentActivity, "网络异常，视频通话结束");
                    finishCallAndRecord();
                }
            } else if (sAct.equals("FileFinish")) { // 当 文件上传完成 时

            } else if (sAct.equals("Login")) {      // 当 视频登录消息ACK 时
                LogUtil.log("登录成功:" + sData);
                // Login "0" means success. The buttons turn active, and if the user tapped start
                // while the login was pending, the deferred VideoRequest is sent now. Login "1"
                // closes the page.
                if (sData.equals("0")) {
                    mTxtP2PStart.setBackgroundResource(R.drawable.selector_common_video_btn_bg);
                    mTxtP2PRefuse.setBackgroundResource(R.drawable.selector_common_video_btn_bg);
                    mTxtP2PRefuseCancel.setBackgroundResource(R.drawable.selector_common_video_btn_bg);
                    mTxtP2PStart.setTextColor(Color.parseColor("#FD8D29"));
                    mTxtP2PRefuse.setTextColor(Color.parseColor("#FD8D29"));
                    mTxtP2PRefuseCancel.setTextColor(Color.parseColor("#FD8D29"));
                }
                // The start button sets callRequested even when loggedIn was still false and it
                // could not send; this branch completes that case. A failed request dismisses the
                // dialog, resets the status, stops the timeout and closes the page.
                if (sData.equals("0") && callRequested) {
                    loggedIn = true;
                    if (!p2pPlayer.VideoRequest(orderId, orderId, 0)) {
                        if (connectingDialog != null && connectingDialog.isAdded()) {
                            connectingDialog.dismiss();
                        }
                        LogUtil.log("请求失败!");

                        updateTopicStatus("0");
                        cancelCallTimeout();
                        ToastUtil.show(currentActivity, "网络异常，请检查网络后重试");
                        finish();
                    }
                } else if (sData.equals("0")) {
                    loggedIn = true;
                } else if (sData.equals("1")) {
                    if (connectingDialog != null && connectingDialog.isAdded()) {
                        connectingDialog.dismiss();
                    }
                    LogUtil.log("请求失败!");
                    updateTopicStatus("0");
                    cancelCallTimeout();
                    ToastUtil.show(currentActivity, "网络异常，请检查网络后重试");
                    finish();
                }

            } else if (sAct.equals("Logout"))                     // 当 视频注销消息ACK 时
            {
                LogUtil.log("已注销");
                // After this, the start and refuse buttons stop calling the session until the next
                // successful Login.
                loggedIn = false;

            } else if (sAct.equals("SvrReplyError")) { // 当 服务器应答错误 时
                if (calcFeeDialog != null && calcFeeDialog.isAdded()) {
                    calcFeeDialog.dismiss();
                }
                // 判断是否建立好视屏通道
                if (callAccepted && videoConnected) {
                    finishCallAndRecord();
                } else {
                    updateTopicStatus("0");
                    finish();
                }
                LogUtil.log("服务器应答出错，错误码：" + sData);
            } else if (sAct.equals("Connect")) {    // 当 已建立连接 时
                LogUtil.log("已建立连接");
            } else if (sAct.equals("Disconnect")) { // 当 已断开连接 时
                LogUtil.log("已断开连接");
            } else if (sAct.equals("FileAbort")) {  // 当 文件传输中断 时
                LogUtil.log("语音文件传输中断");
            } else if (sAct.equals("SystemError")) { // 当 系统错误 时
                LogUtil.log("系统错误sData----" + sData + "----sAct" + sAct);
                ToastUtil.show(currentActivity, "对方已结束视频通话");
                if (callAccepted && videoConnected) {
                    finishCallAndRecord();
                } else {
                    updateTopicStatus("0");
                    finish();
                }
            } else if (sAct.equals("ParamError")) {
                // 当 有参数有错误 时
                LogUtil.log("参数错误" + sData + ",sPeer" + sPeer);
                ToastUtil.show(currentActivity, "对方已结束视频通话");
                if (callAccepted) {
                    finishCallAndRecord();
                } else {
                    updateTopicStatus("0");
                    finish();
                }
            } else if (sAct.equals("VideoStatus")) {
                // VideoStatus data is '&'-separated key=value pairs, and the value of the third
                // pair is read. Example: "a=1&b=2&c=15" yields "15". Fewer than three pairs, or a
                // third pair without '=', throws ArrayIndexOutOfBoundsException.
                String ss = sData.split("&")[2];
                String sstt = ss.split("=")[1];
                // The first non-zero value while not yet connected marks the first frame: the page
                // swaps to the in-call layer, stops ringing and starts billing. Later statuses
                // change nothing, because videoConnected stays true.
                if (!sstt.equals("0") && !videoConnected) {
                    //延迟关闭清晰/差画转换提示按钮
                    clearChangeHideHandler.sendEmptyMessageDelayed(0, 3000);
                    LogUtil.log("帧--" + sstt);
                    mRlRequestRenderRoot.setVisibility(View.GONE);
                    mFlRequestRenderRoot.setVisibility(View.VISIBLE);
                    // 显示Guide
                    if (PrefsUtil.get(RequestRenderActivity.this, "REQUEST_RENDER_HELP_KEY", true)) {
                        // The preference is written false right after showing, so the guide
                        // appears on the first connected call only.
                        guideHelper.show(false);
                        PrefsUtil.put(RequestRenderActivity.this, "REQUEST_RENDER_HELP_KEY", false);
                    }
//                    取消接通超时任务
                    cancelCallTimeout();
//                    关闭连接中dialog
                    if (connectingDialog != null && connectingDialog.isAdded()) {
                        connectingDialog.dismiss();
                    }
                    // Set before startCountdown, so every tick runs with the call marked live.
                    videoConnected = true;
                    stopCallAlert();
                    startCountdown();
                    ToastUtil.show(RequestRenderActivity.this, "根据你当前的网络状况，系统已自动为你切换至非全屏的标清模式");
                }
            }
        }

    };

    /**
     * Created on the main thread while the activity is built, so its messages run on the main
     * looper; it handles only MSG_CALL_TIMEOUT. A call not yet accepted is cancelled on the order,
     * otherwise the video is stopped. In both cases the topic is reset to "0" and the page closes.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CALL_TIMEOUT:
                    ToastUtil.showMessage("连接超时，对方已下线", currentActivity);
                    //未接通则取消请求
                    if (!callAccepted) {
                        p2pPlayer.VideoCancel(topicInfo.orderId, topicInfo.orderId);
                    } else {
                        p2pPlayer.VideoStop();
                    }
                    updateTopicStatus("0");
                    if (connectingDialog != null && connectingDialog.isAdded()) {
                        connectingDialog.dismiss();
                    }
                    finish();
                    break;
            }
        }
    };
    /**
     * 清晰/差画转换提示隐藏Handler
     */
    private Handler clearChangeHideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message hides the hint and then starts the hide animation; several queued
            // messages just repeat the hide.
            if (mRlVideoClearChange != null) {
                mRlVideoClearChange.setVisibility(View.GONE);
                mRlVideoClearChange.startAnimation(AnimationUtil.hideHintAnimation());
            }
        }
    };

    /**
     * 周期任务设置计费任务
     */

    class TimeTickTask extends TimerTask {

        @Override
        public void run() {
            // Each tick runs on the main thread: it may show a dialog, and the wallet fields are
            // also changed there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // One tick per second, and totalTime is what is left of remainingMinutes.
                    // Example: remainingMinutes 300 gives 299 on the first tick. That is already
                    // below 300, so the recharge dialog opens with (int)(299 / 60) - 1 = 3 in its
                    // text.
                    elapsedSeconds = elapsedSeconds + 1;
                    double totalTime = remainingMinutes - elapsedSeconds;
                    LogUtil.log("totalTime-----//" + totalTime);
                    // 充值
                    if (totalTime < 300) {
                        // rechargeAlertEnabled makes the dialog appear once per dip below 300. It
                        // is re-armed when totalTime climbs back to 300 or more, or when a
                        // recharge event arrives.
                        if (rechargeAlertEnabled) {
                            rechargeAlertEnabled = false;
                            RechargeWDdialogFragment rechargeDialog = new RechargeWDdialogFragment();
                            rechargeDialog.setCancelable(false);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isSmall", true);
                            bundle.putString("content", String.format(getResources()
                                    .getString(R.string.wdlive_less_content), (int) (totalTime / 60) - 1 + ""));
                            bundle.putLong("maxWB", (long) gainsBalance);
                            rechargeDialog.setArguments(bundle);
                            rechargeDialog.show(getFragmentManager(), "RechargeWDdialogFragment");
                        }
                    } else {
                        rechargeAlertEnabled = true;
                    }
                    // At 60 or less, VideoStop is called again on every tick; the VideoStop event
                    // handler decides how the page ends.
                    if (totalTime <= 60) {
                        LogUtil.log("totalTime-- mJingWan.VideoStop()---//");
                        p2pPlayer.VideoStop();
                    }
                    // Example: totalTime 299 and pricePerMinute 0.1 give 11.9, which the red
                    // packet button uses as its limit.
                    remainingBalance = (totalTime - 180) * pricePerMinute;
                }
            });
        }
    }


    /**
     * Incremented only by the tick task on the main thread and never reset, since a page runs a
     * single countdown.
     */
    private int elapsedSeconds;

    private TimeTickTask countdownTask;

    /**
     * 注册倒计时.Timer和TimerTask计时.当接收到视频帧的时候
     */
    private void startCountdown() {
        // startTime, in milliseconds, is sent to finishService as the call start. Ticks begin
        // after 1 s and repeat every 1 s on the Timer created by startCallTimeout; if that Timer
        // is null, this throws.
        startTime = new Date().getTime();
        countdownTask = new TimeTickTask();
        timer.schedule(countdownTask, 1000, 1000);
    }


    /**
     * 发送红包消息
     *
     * @param redPackageAmount 红包金额
     */
    private void sendRedPackage(double redPackageAmount) {
        // 获取发送红包金额
        this.redPackageAmountText = redPackageAmount + "";
        // Red packets are sent as plain JSON with textType "1". The receiver URL-decodes every
        // message, which leaves JSON without '%' or '+' unchanged.
        SendMessageBean send = new SendMessageBean();
        send.textType = "1";
        send.money = redPackageAmount + "";
        String json = gson.toJson(send);
        sendTextMessage(json, new ApiCallback<String>() {
            @Override
            public void onSuccess(String json) {
                ChatMessageBean messageBean = new ChatMessageBean();
                messageBean.setChatMessageType(ChatMessageType.RED_PACKAGE_MSG);

                String userName = TextUtils.isEmpty(customer.remarkName) ? customer.nickName : customer.remarkName;
                // Amounts arrive as doubles, so 5 becomes "5.0"; everything from the last dot on
                // is dropped and the message reads 5.
                if (redPackageAmountText.contains(".")) {
                    redPackageAmountText = redPackageAmountText.substring(0, redPackageAmountText.lastIndexOf("."));
                }
                messageBean.setOrdinaryMsg("您给 " + userName + " 发送了玩豆" + redPackageAmountText + "个");
                chatMessages.add(messageBean);

                // initChatList starts the list with five blank placeholders. Each of the first
                // five messages removes one from the front as removedMessageCount goes from 0 to
                // 5; after that the list only grows. Every add path repeats this step.
                if (removedMessageCount <= 4) {
                    chatMessages.remove(0);
                    removedMessageCount = removedMessageCount + 1;
                }

                chatAdapter.setData(chatMessages);
                mLvVideoChatInfo.setSelection(chatMessages.size() - 1);
                mCEditTxtMsg.setText("");
            }

            @Override
            public void onFailed(String e, String msg) {

            }
        });
    }

    /**
     * 发送文本
     *
     * @param sText
     * @param callBack
     */
    private void sendTextMessage(String sText, final ApiCallback<String> callBack) {
        // Nothing is sent when callBack is null. The callback runs synchronously with the result
        // of TextMsgSend, and the failure code and text are fixed.
        if (callBack != null) {
            if (p2pPlayer.TextMsgSend(sText)) {
                callBack.onSuccess("发送成功");
            } else {
                callBack.onFailed("10001", "发送失败");
            }
        }
    }

    // 红包发送
    @Override
    public void onRedPacketSent(int redPackageAmount) {
        // Called by RedPayDialogFragment. The amount is taken off balance and remainingMinutes is
        // recomputed before sending, so the deduction stands even if the send fails. Example:
        // balance 30, price 0.1 and a packet of 5 give 250.
        balance = balance - redPackageAmount;
        remainingMinutes = balance / pricePerMinute;
        // 获取红包数额
        sendRedPackage(redPackageAmount);
    }

    /**
     * 发送被关注通知
     */
    private void sendFollowMessage() {
        // Unlike red packets, follow notices are URL-encoded JSON with textType "2" and empty
        // content; the peer shows them as a "followed you" line.
        pendingMessage = new SendMessageBean();
        pendingMessage.textType = "2";
        pendingMessage.textContent = "";
        String json = gson.toJson(pendingMessage);
        LogUtil.log("发送关注消息：" + json);
        try {
            json = URLEncoder.encode(json, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sendTextMessage(json, new ApiCallback<String>() {
            @Override
            public void onSuccess(String json) {
                ChatMessageBean messageBean = new ChatMessageBean();
                messageBean.setChatMessageType(ChatMessageType.FOLLOW_MSG);
                if (!TextUtils.isEmpty(customer.remarkName)) {
                    messageBean.setOrdinaryMsg("您关注了 " + customer.remarkName);
                } else {
                    messageBean.setOrdinaryMsg("您关注了 " + customer.nickName);
                }
                chatMessages.add(messageBean);

                if (removedMessageCount <= 4) {
                    chatMessages.remove(0);
                    removedMessageCount = removedMessageCount + 1;
                }

                chatAdapter.setData(chatMessages);
                mLvVideoChatInfo.setSelection(chatMessages.size() - 1);
            }

            @Override
            public void onFailed(String e, String msg) {

            }
        });
    }

    /**
     * 开启服务详情
     */
    private void openServiceInfo() {
        LogUtil.log("endVideoOnline-------------");

        // Copies the topic title into customer so ServiceInfoActivity receives it with the
        // profile. atyType 3 and logoutFlag from the last OnLiveEventMessage travel in the same
        // bundle, and this page finishes right after the launch.
        customer.title = topicInfo.title;
        navigationBundle = new Bundle();
        navigationBundle.putString("OrderId", orderId);

        navigationBundle.putInt("atyType", 3);
        navigationBundle.putSerializable("CustomBean", customer);
        navigationBundle.putString("postId", topicInfo.postId);
        navigationBundle.putBoolean("isLogout", logoutFlag);

        UiUtils.startActivityWithExtras(this, ServiceInfoActivity.class, navigationBundle);
        finish();
    }

    /**
     * 初始化聊天列表，先填入5条占位消息
     */
    private void initChatList() {

        // The five blank RED_PACKAGE_MSG rows match the five front removals made by every add
        // path.
        chatMessages = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ChatMessageBean returnVideoMessageBean = new ChatMessageBean();
            returnVideoMessageBean.setChatMessageType(ChatMessageType.RED_PACKAGE_MSG);
            returnVideoMessageBean.setOrdinaryMsg("");
            returnVideoMessageBean.setChatUserName("");
            returnVideoMessageBean.setAudioPath("");
            returnVideoMessageBean.setAudioTime(0);
            chatMessages.add(returnVideoMessageBean);
        }

        chatAdapter = new ChatMessageItem(mLvVideoChatInfo, chatMessages, R.layout.item_list_chat_msg);
        mLvVideoChatInfo.setAdapter(chatAdapter);
    }

    /**
     * 显示自己发送的消息
     *
     * @param msg
     */
    private void handleIncomingMessage(String msg) {
        //url解码
        try {
            // Echoes a message this side sent: sendChatText passes the URL-encoded JSON, which is
            // decoded and parsed back here.
            msg = URLDecoder.decode(msg, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtil.log("接收的消息为：" + msg);
        // 接收的消息为：{"textType":"1","textContent":"","money":"7.0"}
        ChatMessageBean messageBean = new ChatMessageBean();

        // A JSON syntax error throws from Gson, and a null textType throws in the switch below.
        SendMessageBean receiveMessage = gson.fromJson(msg, SendMessageBean.class);
        switch (receiveMessage.textType) {
            case "0":
                // 普通
                messageBean.setChatMessageType(ChatMessageType.ORDINARY_SEND_MSG);
                messageBean.setOrdinaryMsg(receiveMessage.textContent);
                break;
            case "1":
                //红包
                String userName = TextUtils.isEmpty(customer.remarkName) ? customer.nickName : customer.remarkName;
                messageBean.setChatMessageType(ChatMessageType.RED_PACKAGE_MSG);
                receivedMoneyText = receiveMessage.money;
                if (receivedMoneyText.contains(".")) {
                    receivedMoneyText = receivedMoneyText.substring(0, receivedMoneyText.lastIndexOf("."));
                }
                messageBean.setOrdinaryMsg("收到 " + userName + " 发送的玩豆" + receivedMoneyText + "个");
                // An echoed red packet also goes through addRedPackageBalance, the same as a
                // received one.
                addRedPackageBalance(receiveMessage.money);
                break;
            case "2":
                //关注
                messageBean.setChatMessageType(ChatMessageType.FOLLOW_MSG);
                break;
        }
        if (!TextUtils.isEmpty(customer.remarkName)) {
            messageBean.setChatUserName(customer.remarkName);
        } else {
            messageBean.setChatUserName(customer.nickName);
        }
        chatMessages.add(messageBean);

        if (removedMessageCount <= 4) {
            chatMessages.remove(0);
            removedMessageCount = removedMessageCount + 1;
        }
        chatAdapter.setData(chatMessages);
        mLvVideoChatInfo.setSelection(chatMessages.size() - 1);
    }

    /**
     * 处理接受网络消息
     *
     * @param result
     */
    private void handleReceivedMessage(String result) {
        //url解码
        try {
            // Handles the peer's Message event. Decoding first lets both URL-encoded JSON (text,
            // follow) and plain JSON (red packets) parse.
            result = URLDecoder.decode(result, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtil.log("接收的消息为：" + result);
        // 接收的消息为：{"textType":"1","textContent":"","money":"7.0"}
        ChatMessageBean messageBean = new ChatMessageBean();

        SendMessageBean receiveMessage = gson.fromJson(result, SendMessageBean.class);
        switch (receiveMessage.textType) {
            case "0":
                // 普通
                messageBean.setChatMessageType(ChatMessageType.ORDINARY_RECEIVE_MSG);
                messageBean.setOrdinaryMsg(receiveMessage.textContent);
                break;
            case "1":
                //红包
                String userName = TextUtils.isEmpty(customer.remarkName) ? customer.nickName : customer.remarkName;
                messageBean.setChatMessageType(ChatMessageType.RED_PACKAGE_MSG);
                receivedAmountText = receiveMessage.money;
                if (receivedAmountText.contains(".")) {
                    receivedAmountText = receivedAmountText.substring(0, receivedAmountText.lastIndexOf("."));
                }
                messageBean.setOrdinaryMsg("收到" + userName + "发送的玩豆" + receivedAmountText + "个");
                // A received red packet adds to balance and so extends remainingMinutes and the
                // billed time.
                addRedPackageBalance(receiveMessage.money);
                break;
            case "2":
                //关注
                messageBean.setChatMessageType(ChatMessageType.FOLLOW_MSG);
                LogUtil.log("收到关注消息来了。。。。");
                if (TextUtils.isEmpty(customer.remarkName)) {
                    LogUtil.log("收到关注消息" + customer.nickName);
                    messageBean.setOrdinaryMsg(" " + customer.nickName + " 关注了您");
                } else {
                    LogUtil.log("收到关注消息" + customer.remarkName);
                    messageBean.setOrdinaryMsg(" " + customer.remarkName + " 关注了您");
                }
                break;
        }
        if (!TextUtils.isEmpty(customer.remarkName)) {
            messageBean.setChatUserName(customer.remarkName);
        } else {
            messageBean.setChatUserName(customer.nickName);
        }
        chatMessages.add(messageBean);

        if (removedMessageCount <= 4) {
            chatMessages.remove(0);
            removedMessageCount = removedMessageCount + 1;
        }
        chatAdapter.setData(chatMessages);
        mLvVideoChatInfo.setSelection(chatMessages.size() - 1);
        mCEditTxtMsg.setText("");
    }

    @Override
    protected void initData() {
        super.initData();

        // If the speaker was muted, the volume is set off again after recording. The reported
        // length is divided by 1000 and rounded, so 2600 gives 3.
        mAudioBtnVoiceRecorder.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float seconds, String filePath) {

                if (voiceMuted) {
                    p2pPlayer.VolumeSet(false, 0);
                }

                LogUtil.log("audioPath为：" + filePath);
                ChatMessageBean messageBean = new ChatMessageBean();
                messageBean.setChatMessageType(ChatMessageType.AUDIO_MSG);
                messageBean.setAudioTime((int) Math.rint(seconds / 1000));
                messageBean.setAudioPath(filePath);

                chatMessages.add(messageBean);

                if (removedMessageCount <= 4) {
                    chatMessages.remove(0);
                    removedMessageCount = removedMessageCount + 1;
                }
                chatAdapter.setData(chatMessages);
                mLvVideoChatInfo.setSelection(chatMessages.size() - 1);
            }
        });

        mCbOnlineVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.log("isChecked" + isChecked);
                // voiceMuted mirrors the unchecked state so that recorder and playback callbacks
                // can mute again.
                if (isChecked) {
                    p2pPlayer.VolumeSet(true, 0);
                    voiceMuted = false;
                } else {
                    p2pPlayer.VolumeSet(false, 0);
                    voiceMuted = true;
                }
            }
        });

        mCbOpenMicrophoen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    p2pPlayer.VoiceCtrl(true);
                } else {
                    p2pPlayer.VoiceCtrl(false);
                }
            }
        });

        mLvVideoChatInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ChatMessageBean chatMessageBean = chatMessages.get(position);

                LogUtil.log("点击的position为：" + position + "，播放语音消息为：" + chatMessageBean.getAudioPath());

                switch (chatMessageBean.getChatMessageType()) {
                    case AUDIO_MSG:
                        // Only one voice row animates at a time: the previous row's button is
                        // reset before the new one starts.
                        if (playingVoiceButton != null) {
                            playingVoiceButton.setBackgroundResource(R.drawable.ic_send_voice);
                            playingVoiceButton = null;
                        }
                        playingVoiceButton = (ImageButton) view.findViewById(R.id.recorder_anim);
                        playingVoiceButton.setBackgroundResource(R.drawable.play_anim);
                        AnimationDrawable animationDrawable = (AnimationDrawable) playingVoiceButton.getBackground();
                        animationDrawable.start();
                        p2pPlayer.VoiceMsgPlayStart(chatMessageBean.getAudioPath());
                        // Resets the icon and reapplies mute after the recorded length, for
                        // example 3 s becomes 3000 ms. This delay is the only thing that stops the
                        // animation.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (playingVoiceButton != null) {
                                    playingVoiceButton.setBackgroundResource(R.drawable.ic_send_voice);
                                }
                                if (voiceMuted) {
                                    p2pPlayer.VolumeSet(false, 0);
                                }
                            }
                        }, (long) chatMessageBean.getAudioTime() * 1000L);
                        break;
                }
            }
        });

        mLvVideoChatInfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves touches to the list's own handling.
                return false;
            }
        });
    }

    /**
     * The follow container in the popup registers this activity as its click listener, and its
     * clicks arrive here.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.rl_followorun_container:
                // 关注/取消关注
                toggleFollow();
                break;
        }

    }

    @OnClick({R.id.imgBtn_online_report, R.id.txt_btn_send_info, R.id.ll_view_other_credit,
            R.id.circle_btn_invited_refuse_cancel, R.id.img_btn_voice_recorder, R.id.rl_video_clear_change,
            R.id.circle_btn_invited_refuse, R.id.circle_btn_invited_start, R.id.imgBtn_online_close,
            R.id.img_btn_chat_txt, R.id.imgBtn_online_keyboard, R.id.imgBtn_online_red_package, R.id.img_online_portrait})
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.ll_view_other_credit:

                Bundle creditBundle = new Bundle();
                creditBundle.putString("customerId", customer.customerId);
                UiUtils.startActivityWithExtras(currentActivity, CommentDetailActivity.class, creditBundle);
                break;
            case R.id.circle_btn_invited_start:
                // A new connecting dialog on each tap. Any fragment with the tag
                // loadingDialogFragment is removed first; the fee dialog uses the same tag.
                connectingDialog = LoadingDialogFragment.newInstance("正在连接中...");
                connectingDialog.setCancelable(false);
                FragmentUtil.removeFragment(currentActivity, "loadingDialogFragment");
                if (connectingDialog != null && !connectingDialog.isAdded()) {
                    connectingDialog.show(getFragmentManager(), "loadingDialogFragment");
                }

                // If login has not finished, only callRequested is set, and the Login event sends
                // the request later.
                if (loggedIn) {
                    LogUtil.log("连接的p2pid为：" + topicInfo.postId + ",订单id为：" + orderId);
                    if (!p2pPlayer.VideoRequest(orderId, orderId, 0)) {
                        if (connectingDialog != null && connectingDialog.isAdded()) {
                            connectingDialog.dismiss();
                        }
                        LogUtil.log("请求失败!");
                        updateTopicStatus("0");
                        cancelCallTimeout();
                        ToastUtil.show(currentActivity, "网络异常，请检查网络后重试");
                        finish();
                    }
                }
                callRequested = true;

                break;
            case R.id.circle_btn_invited_refuse:
                // Without a login there is no peer call to end, but the topic is still reset.
                // Plain refuse sends status "0"; refuse-and-cancel sends "1".
                if (loggedIn) {
                    if (callAccepted) {
                        p2pPlayer.VideoStop();
                    } else {
                        p2pPlayer.VideoCancel(topicInfo.orderId, topicInfo.orderId);
                    }
                }
                updateTopicStatus("0");
                finish();
                break;
            case R.id.circle_btn_invited_refuse_cancel:
                if (loggedIn) {
                    if (callAccepted) {
                        p2pPlayer.VideoStop();
                    } else {
                        p2pPlayer.VideoCancel(topicInfo.orderId, topicInfo.orderId);
                    }
                }
                updateTopicStatus("1");
                finish();

                break;
            case R.id.img_online_portrait:
                if (customer != null) {
                    showUserInfoPopup();
                }
                break;
            case R.id.imgBtn_online_close:

                // 结束通话
                showEndCallDialog();
                break;
            case R.id.imgBtn_online_keyboard:
//                输入键盘
                mRlayoutSoundRecording.setVisibility(View.GONE);
                mRlayoutVideoChat.setVisibility(View.VISIBLE);

                break;
            case R.id.imgBtn_online_red_package:
                // remainingBalance is 0 until the countdown runs, so before the first tick this
                // always opens the recharge dialog. The text before the last dot becomes the
                // whole-number limit, for example 11.9 becomes "11".
                if (remainingBalance > 0) {
                    String balanceStr = remainingBalance + "";
                    balanceStr = balanceStr.substring(0, balanceStr.lastIndexOf("."));
                    RedPayDialogFragment redPayDialog = RedPayDialogFragment.newInstance(customer.customerId, balanceStr, (long) gainsBalance);
                    redPayDialog.setCancelable(true);
                    redPayDialog.setListener(this);
                    if (redPayDialog != null && !redPayDialog.isAdded()) {
                        redPayDialog.show(getFragmentManager(), "RedPayDialogFragment");
                    }
                } else {
                    ToastUtil.show(this, "余额不足,请先充值");
                    showRechargeDialog();
                }
                break;

            case R.id.img_btn_chat_txt:
                // Text mode: shows the chat panel and raises the keyboard; a keyboard failure is
                // ignored.
                voiceInputMode = false;
                mRlayoutSoundRecording.setVisibility(View.GONE);
                mRlayoutVideoChat.setVisibility(View.VISIBLE);

                mCEditTxtMsg.requestFocus();
                mCEditTxtMsg.setFocusableInTouchMode(true);
                try {
                    DeviceInfo.showKeyboard(mCEditTxtMsg);
                } catch (Exception e) {
                }
                mImgBtnOnlineKeyboard.setImageResource(R.drawable.ic_online_keyboard);

                break;
            case R.id.img_btn_voice_recorder:
                voiceInputMode = true;
                hideVoicePanel();
                try {
                    DeviceInfo.hideKeyboard(this);
                } catch (Exception e) {
                }
                mImgBtnOnlineKeyboard.setImageResource(R.drawable.ic_voice_keyboard);
                break;
            case R.id.txt_btn_send_info:
                // Trimmed text is wrapped as textType "0" JSON and URL-encoded before sending;
                // empty input only shows a toast.
                String msg = mCEditTxtMsg.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    ToastUtil.showMessage("亲！不能发送空消息哦", currentActivity);
                } else {
                    pendingMessage = new SendMessageBean();
                    pendingMessage.textContent = msg;
                    pendingMessage.textType = "0";
                    String json = gson.toJson(pendingMessage);

                    try {
                        json = URLEncoder.encode(json, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("发送的消息为：" + json);

                    sendChatText(json);
                }


                break;
            case R.id.rl_video_clear_change:
                if (p2pPlayer != null) {
                    String clearState;
                    SendMessageBean clearBean = new SendMessageBean();
                    // When highDefinitionMode is false, display mode 2 is set and textType "3" is
                    // sent; when it is true, textType "4" is sent. The flag and the final display
                    // mode change only after the message goes out; on a failed send the flag stays
                    // as it was.
                    if (highDefinitionMode) {
                        clearLoadingDialog = LoadingDialogFragment.newInstance("标清模式切换中……");
                        clearState = "标清模式切换";
                        clearBean.textContent = clearState;
                        clearBean.textType = "4";
                    } else {
                        clearLoadingDialog = LoadingDialogFragment.newInstance("高清模式切换中……");
                        p2pPlayer.VideoShowMode(2);
                        clearState = "高清模式切换";
                        clearBean.textContent = clearState;
                        clearBean.textType = "3";
                    }
                    if (clearLoadingDialog != null && !clearLoadingDialog.isAdded()) {
                        clearLoadingDialog.show(getFragmentManager(), "mClearLoadingDialogFragment");
                    }
                    String json = gson.toJson(clearBean);
                    try {
                        json = URLEncoder.encode(json, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    if (p2pPlayer != null) {
                        if (p2pPlayer.TextMsgSend(json)) {
                            if (clearLoadingDialog != null) {
                                clearLoadingDialog.dismiss();
                            }
                            if (highDefinitionMode) {
                                highDefinitionMode = false;
                                if (p2pPlayer.VideoShowMode(1)) {
                                    ToastUtil.show(this, "已为您切换到标清模式");
                                } else {
                                    ToastUtil.show(this, "画质切换失败，请重试");
                                }
                            } else {
                                highDefinitionMode = true;
                                if (p2pPlayer.VideoShowMode(0)) {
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
                // hasReported comes from the server check (code "1") and reportPending from a
                // successful submit in this page; either one blocks a new report.
                if (hasReported) {
                    ToastUtil.show(this, "您已经举报过了");
                } else if (!reportPending) {
                    showReportDialog();

                } else {
                    ToastUtil.show(this, "您已举报对方,正在审核");
                }
                break;
        }
    }

    /**
     * 充值对话框
     */
    private void showRechargeDialog() {
        // The same dialog the tick task shows, but with the fixed low-balance text; maxWB is the
        // gains balance truncated to a long.
        RechargeWDdialogFragment rechargeDialog = new RechargeWDdialogFragment();
        Bundle bundle = new Bundle();
        rechargeDialog.setCancelable(false);
        bundle.putBoolean("isSmall", true);
        bundle.putString("content", getResources().getString(R.string.wd_less_content));
        bundle.putLong("maxWB", (long) gainsBalance);
        rechargeDialog.setArguments(bundle);
        rechargeDialog.show(getFragmentManager(), "RechargeWDdialogFragment");
    }

    /**
     * 显示被呼叫方举报对话框、采集举报图片
     */
    private void showReportDialog() {
        // The dialog is built only once. A fresh snapshot is taken on every call, and the dialog
        // shows only when the capture succeeds, so each report has a photo file.
        if (reportDialog == null) {
            reportDialog = CommonDialogFragment.newInstance("确认举报对方？", "2", "");
        }
        boolean 举报 = capturePhotoForReport();
        if (举报) {
            FragmentUtil.removeFragment(currentActivity, "mReportDialogFra");
            reportDialog.show(getFragmentManager(), "mReportDialogFra");
            reportDialog.setCancelable(false);
            reportDialog.setListener(new CommonDialogFragment.CommonDialogCallback() {
                @Override
                public void onConfirm() {
                    reportUser();
                }

                @Override
                public void onCancel(String content1, String content2) {

                }

            });
        } else {
            ToastUtil.show(this, "操作失败,请重试!");
        }
    }



    /**
     * 举报用户
     */
    private void reportUser() {

        try {
            // Checks with the server first, and only a success leads to submitReport. A failure
            // with code "1" marks the peer as already reported. An exception while starting the
            // request is only printed.
            new ReportService().checkReported(customerId, topicInfo.tarcustomerId, topicInfo.postId, this, new ApiCallback() {
                @Override
                public void onSuccess(Object object) {
                    onReportChecked((String) object);
                }

                public void onReportChecked(String result) {
                    submitReport();
                }

                @Override
                public void onFailed(String code, String msg) {
                    ToastUtil.show(RequestRenderActivity.this, msg);
                    if ("1".equals(code)) {
                        hasReported = true;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交举报
     */
    private void submitReport() {
        // The photo is keyed by its file name. After a successful upload, reportPending is set and
        // the local file is deleted.
        Map<String, File> map = new HashMap<>();
        map.put(reportPhotoName, reportPhotoFile);
        try {
            new ReportService().addReport(customerId, topicInfo.tarcustomerId, topicInfo.postId,
                    "2", topicInfo.title, "视屏中举报", map, this, new ApiCallback() {
                @Override
                public void onSuccess(Object object) {
                    onReportSubmitted((String) object);
                }

                public void onReportSubmitted(String result) {
                    ToastUtil.show(RequestRenderActivity.this, "举报成功");
                    reportPending = true;
                    reportPhotoFile.delete();
                }

                @Override
                public void onFailed(String code, String msg) {
                    ToastUtil.show(RequestRenderActivity.this, msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 截取视频画面作为举报图片
     */
    private boolean capturePhotoForReport() {
        // The name is the current time in milliseconds, which keeps successive snapshots apart.
        reportPhotoFile = new File(getReportCacheDir(), System.currentTimeMillis() + ".jpg");
        reportPhotoName = reportPhotoFile.getName();
        return p2pPlayer.VideoCamera(reportPhotoFile.getAbsolutePath());
    }

    private String getReportCacheDir() {
        String reportCacheDir;
        String storageState = Environment.getExternalStorageState();
        // Uses the external cache folder "report" when storage is mounted, otherwise the same
        // folder under internal files; the folder is created if missing.
        if (storageState.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            File file = new File(getExternalCacheDir(), "report");
            if (!file.exists()) {
                file.mkdirs();
            }
            reportCacheDir = file.getAbsolutePath();
        } else {
            File file = new File(getFilesDir(), "report");
            if (!file.exists()) {
                file.mkdirs();
            }
            reportCacheDir = file.getAbsolutePath();
        }
        return reportCacheDir;
    }

    /**
     * 改变帖子的状态,兼容恢复帖子
     *
     * @param postStatus
     */
    private void updateTopicStatus(String postStatus) {
        // Posts the status for this trade id. On success, the locally stored topic record for this
        // user is deleted. On failure the same status is re-sent while statusRetryCount is below
        // 3. The counter is never reset, so there are at most three retries in total across all
        // calls.
        Map<String, String> map = new HashMap<>();
        map.put("tradeId", topicInfo.orderId);
        map.put("status", postStatus);
        topicApi.restorePostingStatus(map, this, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                onRestored((BaseUrlBean<String>) object);
            }

            public void onRestored(BaseUrlBean<String> data) {
                EndTopicDao dao = new EndTopicDao(RequestRenderActivity.this);
                dao.deleteByCustomerId(customerId);
            }

            @Override
            public void onFailed(String code, String msg) {
                LogUtil.log("恢复帖子状态失败");
                if (statusRetryCount < 3) {
                    updateTopicStatus(postStatus);
                }
                statusRetryCount += 1;
            }
        });
    }

    //////////////////////////////////////////Phone Page ///////////////////////////////////////
    /**
     * 关注或取消
     */
    private void toggleFollow() {
        // relationType 1 or 2 counts as following: checkAttentionRelation is called, and success
        // sets it to 0. Otherwise checkAttention is called, and success sets it to 1 and sends the
        // follow notice to the peer. The listener is attached after the request is started.
        int relationType = customer.relationType;
        try {
            if (relationType == 2 || relationType == 1) {
                followService.checkAttentionRelation(customerId, topicInfo.tarcustomerId, this);
                followService.setListener(new HttpClient.ResultListener<BaseUrlBean>() {
                    @Override
                    public void onSuccess2(BaseUrlBean bean) {
                        unfollowText.setVisibility(View.VISIBLE);
                        followText.setVisibility(View.GONE);
                        customer.relationType = 0;
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        ToastUtil.show(RequestRenderActivity.this, "操作失败");
                    }
                });
            } else {
                followService.checkAttention(customerId, topicInfo.tarcustomerId, this);
                followService.setListener(new HttpClient.ResultListener<BaseUrlBean>() {
                    @Override
                    public void onSuccess2(BaseUrlBean bean) {
                        followText.setVisibility(View.VISIBLE);
                        unfollowText.setVisibility(View.GONE);
                        customer.relationType = 1;
                        // 发送关注消息

                        sendFollowMessage();
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        ToastUtil.show(RequestRenderActivity.this, "操作失败");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //////////////////////////////////////////Pop Page ///////////////////////////////////////

    /**
     * 显示对方用户信息弹窗
     */
    private void showUserInfoPopup() {
        // Built on the first tap with the profile at that moment; later taps reuse it, so the
        // bound text is not refreshed. It is focusable and accepts outside touches, with a
        // translucent black background drawable.
        if (userInfoView == null) {
            userInfoView = LayoutInflater.from(this).inflate(R.layout.pop_user_info_layout, null);
            bindUserInfoPopup(userInfoView);
            userInfoPopup = new PopupWindow(userInfoView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
            // 半透明背景
            ColorDrawable background = new ColorDrawable(0x90000000);
            userInfoPopup.setBackgroundDrawable(background);
        }
        userInfoPopup.showAtLocation(mRlInvitedRoot, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 绑定数据
     *
     * @param userInfoView 处理数据
     */
    private void bindUserInfoPopup(View userInfoView) {
        // Also stores followText and unfollowText for toggleFollow, and makes this activity the
        // follow container's click listener.
        RelativeLayout rlFollowOrUnFollow = (RelativeLayout) userInfoView.findViewById(R.id.rl_followorun_container);
        followText = (TextView) userInfoView.findViewById(R.id.txt_user_info_follow);
        unfollowText = (TextView) userInfoView.findViewById(R.id.txt_user_info_unfollow);

        TextView txtName = (TextView) userInfoView.findViewById(R.id.txt_user_info_name);
        if (customer.remarkName == null || TextUtils.isEmpty(customer.remarkName)) {
            txtName.setText(customer.nickName + "");
        } else {
            txtName.setText(customer.remarkName);
        }


        TextView txtVenue = (TextView) userInfoView.findViewById(R.id.txt_fans_amount);
        txtVenue.setText("粉丝: " + customer.fansCnt);

        TextView txtFollowAmount = (TextView) userInfoView.findViewById(R.id.txt_user_info_follow_amount);
        txtFollowAmount.setText("关注: " + customer.attentionCnt);

        TextView txtLocation = (TextView) userInfoView.findViewById(R.id.txt_user_info_location);
        String location = customer.city;
        // A city containing "null" shows the not-filled-in label. Otherwise the listed prefixes
        // and double dashes are removed, so "中国-广东-深圳" becomes "广东-深圳".
        if (location != null && !location.contains("null")) {
            location = location.replace("国家-", "");
            location = location.replace("国外-", "");
            location = location.replace("中国-", "");
            location = location.replace("--", "");
            txtLocation.setText(location);
        } else {
            txtLocation.setText("未填写");
        }

        TextView txtPhoneModel = (TextView) userInfoView.findViewById(R.id.txt_user_info_phone);
        txtPhoneModel.setText(customer.phoneModel + "");

        TextView txtPraise = (TextView) userInfoView.findViewById(R.id.txt_user_info_praise);
        txtPraise.setText("好评率: " + customer.rateOfPraise + "%");
        //添加服务器的接通率
        TextView tvRateCall = (TextView) userInfoView.findViewById(R.id.contact_tv_ratecall);
        tvRateCall.setText("接通率: " + customer.rateOfCall + "%");

        //接通次数
        TextView tvServiceCount = (TextView) userInfoView.findViewById(R.id.detial_tv_server_count);
        tvServiceCount.setText("接通次数: " + customer.connectedCnt);

        ImageView imgGender = (ImageView) userInfoView.findViewById(R.id.iv_user_info_gender);

        ImageView imgPortrait = (ImageView) userInfoView.findViewById(R.id.img_user_info_portrait);

        String sex = customer.sex;
        if ("0".equals(sex)) {
            imgGender.setImageResource(R.drawable.ic_female);
        } else {
            imgGender.setImageResource(R.drawable.ic_male);
        }
        //    关注状态
        int relationShipCode = customer.relationType;
        // Same relation rule as toggleFollow: 1 or 2 shows followText, and any other value shows
        // unfollowText.
        if (relationShipCode == 2 || relationShipCode == 1) {
            followText.setVisibility(View.VISIBLE);
            unfollowText.setVisibility(View.GONE);
        } else {
            unfollowText.setVisibility(View.VISIBLE);
            followText.setVisibility(View.GONE);
        }
        rlFollowOrUnFollow.setOnClickListener(RequestRenderActivity.this);
        // With no photo URL, a default portrait chosen by gender is loaded instead; both paths use
        // rounded corners and the same error image.
        if (!TextUtils.isEmpty(customer.photo)) {
            Glide.with(RequestRenderActivity.this)
                    .load(customer.photo)
                    .transform(new BitmapTransformation[]{new GlideRoundTransform(RequestRenderActivity.this, 5)})
                    .error(R.drawable.ic_none_head)
                    .into(imgPortrait);
        } else {
            Glide.with(RequestRenderActivity.this)
                    .load(Integer.valueOf("0".equals(sex)
                            ? R.drawable.ic_normal_female : R.drawable.ic_normal_male))
                    .transform(new BitmapTransformation[]{new GlideRoundTransform(RequestRenderActivity.this, 5)})
                    .error(R.drawable.ic_none_head)
                    .into(imgPortrait);
        }
    }

    /**
     * 撤帖
     *
     */
    private void revokeTopic() {
        // Marks the post with status "2" and postType "2", using the trade id from the locally
        // stored topic record for this user. The page finishes whether the call succeeds or fails.
        Map<String, String> map = new HashMap<>();
        map.put("postId", topicInfo.postId);
        map.put("status", "2");
        map.put("postType", "2");
        EndTopicDao endTopicDao = new EndTopicDao(this);
        // This local hides the field of the same name and reads the id from FolkApplication
        // instead of preferences.
        String customerId = FolkApplication.customerId;
        String tradeId = endTopicDao.queryByCustomerId(customerId).tradeId;
        map.put("customerId", customerId);
        map.put("orderId", tradeId);

        FragmentUtil.removeFragment(currentActivity, "revokeDialog");
        revokeDialog.show(getFragmentManager(), "revokeDialog");
        topicApi.upStatus(map, this
                , new ApiCallback<BaseUrlBean<PostingBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<PostingBean> data) {
                //    结束本界面
                finish();
                if (revokeDialog.isAdded()) {
                    revokeDialog.dismiss();
                }
            }

            @Override
            public void onFailed(String e, String msg) {
                finish();
                if (revokeDialog.isAdded()) {
                    revokeDialog.dismiss();
                }
                ToastUtil.show(currentActivity, "撤帖失败");
            }
        });
    }

    //////////////////////////////////////////Compent  ///////////////////////////////////////


    /**
     * 显示直播结束对话框
     *
     */
    private void showEndCallDialog() {
        // Confirm stops the video and shows the fee dialog under the shared loadingDialogFragment
        // tag; the own-stop branch of the VideoStop event dismisses it. The listener is attached
        // again on every call.
        FragmentUtil.removeFragment(currentActivity, "commonDialogFragment");
        if (endCallDialog != null && !endCallDialog.isAdded()) {
            endCallDialog.setCancelable(false);
            endCallDialog.show(getFragmentManager(), "commonDialogFragment");
        }
        endCallDialog.setListener(new CommonDialogFragment.CommonDialogCallback() {

            @Override
            public void onCancel(String content1, String content2) {

            }

            // 直播结束
            @Override
            public void onConfirm() {
                p2pPlayer.VideoStop();
                FragmentUtil.removeFragment(currentActivity, "loadingDialogFragment");
                if (calcFeeDialog != null && !calcFeeDialog.isAdded()) {
                    calcFeeDialog.show(getFragmentManager(), "loadingDialogFragment");
                }

            }

        });
    }

    ///////////////////////////// 请求页面操作 /////////////////////////////////////////////

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Every tap shows the quality hint for 3 seconds, connected or not.
                if (mRlVideoClearChange.getVisibility() == View.GONE) {
                    mRlVideoClearChange.setVisibility(View.VISIBLE);
                    mRlVideoClearChange.startAnimation(AnimationUtil.showHintAnimation());
                    clearChangeHideHandler.sendEmptyMessageDelayed(0, 3000);
                }
                if (videoConnected) {
                    // 聊天记录是否显示
                    if (mRlayoutVideoChat.getVisibility() == View.VISIBLE) {
                        mRlayoutVideoChat.setVisibility(View.GONE);
                        mLlayoutCameraProperty.setVisibility(View.GONE);
                        mImgOnlinePortrait.setVisibility(View.GONE);
                        mLlayoutCameraProperty.setVisibility(View.VISIBLE);
                        mImgOnlinePortrait.setVisibility(View.VISIBLE);
                        // 隐藏聊天消息键盘
                        try {
                            DeviceInfo.hideKeyboard(this);
                        } catch (Exception e) {
                        }
                    } else {
                        // 控件显示/隐藏切换
                        if (controlsHidden) {
                            toggleControls(false);
                        } else {
                            toggleControls(true);
                        }
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 控件显隐动画
     *
     * @param hidden
     */
    private void toggleControls(boolean hidden) {
        // Each view is changed and animated only when its visibility actually differs, so a
        // repeated call with the same argument has no visible effect.
        if (hidden) {
            controlsHidden = true;
            if (mLlayoutCameraProperty.getVisibility() == View.VISIBLE) {
                mLlayoutCameraProperty.setVisibility(View.GONE);
                mLlayoutCameraProperty.setAnimation(AnimationUtil.hideTopAnimation());
            }

            if (mImgOnlinePortrait.getVisibility() == View.VISIBLE) {
                mImgOnlinePortrait.setVisibility(View.GONE);
                mImgOnlinePortrait.setAnimation(AnimationUtil.hideTopAnimation());
            }

            if (mLvVideoChatInfo.getVisibility() == View.VISIBLE) {
                mLvVideoChatInfo.setVisibility(View.GONE);
                mLvVideoChatInfo.startAnimation(AnimationUtils.loadAnimation(
                        currentActivity, R.anim.umeng_socialize_fade_out));
            }

            if (mImgBtnOnlineKeyboard.getVisibility() == View.VISIBLE) {
                mImgBtnOnlineKeyboard.setVisibility(View.GONE);
                mImgBtnOnlineKeyboard.startAnimation(AnimationUtil.hideBottomAnimation());
            }

            if (mCbOpenMicrophoen.getVisibility() == View.VISIBLE) {

                mCbOpenMicrophoen.setVisibility(View.GONE);
                mCbOpenMicrophoen.startAnimation(AnimationUtil.hideBottomAnimation());
            }
        } else {
            controlsHidden = false;
            if (mLlayoutCameraProperty.getVisibility() == View.GONE) {
                mLlayoutCameraProperty.setVisibility(View.VISIBLE);
                mLlayoutCameraProperty.setAnimation(AnimationUtil.showTopAnimation());
            }

            if (mImgOnlinePortrait.getVisibility() == View.GONE) {
                mImgOnlinePortrait.setVisibility(View.VISIBLE);
                mImgOnlinePortrait.setAnimation(AnimationUtil.showTopAnimation());
            }

            if (mLvVideoChatInfo.getVisibility() == View.GONE) {
                mLvVideoChatInfo.setVisibility(View.VISIBLE);
                mLvVideoChatInfo.startAnimation(AnimationUtils.loadAnimation(
                        currentActivity, R.anim.umeng_socialize_fade_in));
            }

            if (mImgBtnOnlineKeyboard.getVisibility() == View.GONE) {
                mImgBtnOnlineKeyboard.setVisibility(View.VISIBLE);
                mImgBtnOnlineKeyboard.startAnimation(AnimationUtil.showBottomAnimation());
            }

            if (mCbOpenMicrophoen.getVisibility() == View.GONE) {
                mCbOpenMicrophoen.setVisibility(View.VISIBLE);
                mCbOpenMicrophoen.startAnimation(AnimationUtil.showBottomAnimation());
            }
        }
    }

    /**
     * 增加红包剩余
     *
     * @param totalMoney
     */
    private void addRedPackageBalance(String totalMoney) {
        // A value that does not parse counts as 0, but remainingMinutes is still recomputed.
        // Example: balance 30, "7.0" and price 0.1 give 37 and 370.
        double redPackage = 0;
        try {
            redPackage = Double.parseDouble(totalMoney);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        balance = balance + redPackage;

        remainingMinutes = balance / pricePerMinute;
    }

    /**
     * 发送文字消息.
     *
     * @param messageContent
     */
    private void sendChatText(String messageContent) {
        // The box is cleared and the message echoed locally through handleIncomingMessage only
        // when the send succeeds.
        if (p2pPlayer.TextMsgSend(messageContent)) {
            mCEditTxtMsg.setText("");
            handleIncomingMessage(messageContent);
        }
    }

    /**
     * 隐藏聊天面板
     */
    private void hideVoicePanel() {
        mRlayoutVideoChat.setVisibility(View.GONE);
    }


    /**
     * 设置底部提示宽度为屏宽的0.67
     */
    private void adjustNoticeWidth() {
        // Example: a 1080 px wide screen gives 723 px, since 723.6 is truncated.
        int screenWidth = ScreenUtil.getScreenWidth(currentActivity);
        mTxtInvitedBottomNotify.getLayoutParams().width = (int) (screenWidth * 0.67);
    }

    /**
     * 请求响铃和震动
     */
    private void playCallAlert() {
        // Sets resumed first so that onResume never repeats the alert. Sound depends on
        // key_music_switch and vibration on key_vibrate_switch, both true by default. The pattern
        // waits 200 ms, vibrates 400, waits 200, vibrates 400, then repeats from index 2 until
        // cancelled.
        resumed = true;

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (PrefsUtil.get(this, "key_music_switch", true)) {
            if (ringtonePlayer == null) {
                ringtonePlayer = MediaPlayer.create(this, R.raw.dudu);
                ringtonePlayer.setLooping(true);
                ringtonePlayer.start();
            }
        }
        if (PrefsUtil.get(this, "key_vibrate_switch", true)) {
            vibrator.vibrate(vibratePattern, 2);
        }
    }

    /**
     * 挂断电话后释放资源
     */
    private void releaseCallResources() {
        //    关闭公共的定时任务
        cancelCallTimeout();
        // Stops the video on the calling thread and runs Cleanup on the pool thread; the surface
        // view is detached here either way.
        if (p2pPlayer != null) {
            p2pPlayer.VideoStop();
        }
        // 在线程池中清理
        final Runnable cleanup = new Runnable() {
            @Override
            public void run() {
                if (p2pPlayer != null) {
                    p2pPlayer.Cleanup();
                }
            }
        };
        PoolHolder.getInstance().execute(cleanup);
        if (mFlayoutSurfaceviewContainer != null && mFlayoutSurfaceviewContainer != null) {
            mFlayoutSurfaceviewContainer.removeView(surfaceView);
            surfaceView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回按键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes an open panel first, the recorder before the chat. With no panel open,
            // an unconnected call is cancelled and reset, and a connected one asks for
            // confirmation.
            if (mRlayoutSoundRecording.getVisibility() == View.VISIBLE) {
                mRlayoutSoundRecording.setVisibility(View.GONE);
            } else {
                if (mRlayoutVideoChat.getVisibility() == View.VISIBLE) {
                    mRlayoutVideoChat.setVisibility(View.GONE);
                } else {
                    if (!videoConnected) {
                        p2pPlayer.VideoCancel(topicInfo.orderId, topicInfo.orderId);
                        updateTopicStatus("0");
                        finish();
                    } else {
                        showEndCallDialog();
                    }
                }
            }
        }
        return false;
    }

    /**
     * 通话结束，跳转服务详情并上报通话起止时间
     */
    private void finishCallAndRecord() {
        // Opens the service info page, which finishes this one, before reporting. finishService
        // gets startTime from startCountdown and the current time, both in milliseconds; startTime
        // stays 0 if the countdown never started. The reply arrives at onSuccess or onFailed on
        // this activity.
        openServiceInfo();
        PostServiceImpl getData = new PostServiceImpl();
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderId", orderId);
        map.put("startTime", startTime + "");
        endTimeText = new Date().getTime() + "";
        map.put("endTime", endTimeText);

//        结束话题
        currentRequestFlag = DEFAULT_REQUEST_FLAG;
        getData.finishService(map, this, this);
    }

    //////////////////////////////////////////Interface ///////////////////////////////////////

    //#客户信息
    @Override
    public void onSuccess2(BaseUrlBean<CustomerBean> request) {
        // Fills the request page header from the profile; the views are skipped when customer is
        // null or the phone type view is missing.
        customer = request.data;
        if (customer != null && mPhoneType != null) {
            String PhoneModel = customer.phoneModel + "";
            if (!TextUtils.isEmpty(PhoneModel)) {
                mPhoneType.setText(PhoneModel);
            } else {
                mPhoneType.setText("未知");
            }

            if (customer.remarkName == null || TextUtils.isEmpty(customer.remarkName)) {
                mTxtInvitedName.setText(customer.nickName);
            } else {
                mTxtInvitedName.setText(customer.remarkName);
            }

            String location = customer.city;
            if (customer.city != null && !TextUtils.isEmpty(location)) {
                mTxtInvitedLocation.setText(location);
            } else {
                mTxtInvitedLocation.setText("未知");
            }

            mTxtInvitedPraise.setText("好评率:" + customer.rateOfPraise + "%");

            String sex = customer.sex;

            if ("0".equals(sex)) {
                mIvGender.setImageResource(R.drawable.ic_female);
            } else {
                mIvGender.setImageResource(R.drawable.ic_male);
            }
            //#加载照片
            portraitUrl = customer.photo + "";
            // 加载照片
            if (TextUtils.isEmpty(customer.photo)) {
                // Without a photo, a default portrait chosen by gender is drawn as a circle. The
                // blurred background below still loads portraitUrl and falls back to the default
                // background.
                Glide.with(this)
                        .load(Integer.valueOf("0".equals(sex) ? R.drawable.ic_normal_female : R.drawable.ic_normal_male))
                        .transform(new BitmapTransformation[]{new GlideCircleTransform(this)})
                        .into(mImgOnlinePortrait);
            } else {
                Glide.with(this)
                        .load(portraitUrl)
                        .error(R.drawable.ic_none_head)
                        .transform(new BitmapTransformation[]{new GlideCircleTransform(this)})//画圆
                        .into(mImgOnlinePortrait);
            }
            // 背景模糊图
            Glide.with(this)
                    .load(portraitUrl)
                    .transform(new BitmapTransformation[]{new BlurTransformation(this, 10, 0x11000000)})
                    .crossFade()
                    .placeholder(R.drawable.ic_default_bg)
                    .error(R.drawable.ic_default_bg)
                    .into(mImageRoot);
        }
    }


    //#客户信息加载失败
    @Override
    public void onFailure(Call call, Exception e) {
        // Retries the profile load up to three times while the title view exists; the counter
        // rises only after loadTopicInfo has started the next request.
        if (mTxtTopicTitle != null) {
            if (refreshRetryCount < 3) {
                loadTopicInfo();
                refreshRetryCount += 1;
            }
        }
    }

    //#结束话题
    public void onTopicFinished(BaseUrlBean<FinishTopicBean> data) {
        LogUtil.log("onSuccess----finish---------");
        // currentRequestFlag is only ever set by finishCallAndRecord, so a successful finish
        // deletes the local topic record for this user.
        if (currentRequestFlag == DEFAULT_REQUEST_FLAG) {
//            清除本地记录的话题
            EndTopicDao endTopicDao = new EndTopicDao(this);
            endTopicDao.deleteByCustomerId(customerId);
            LogUtil.log("mCurrentRequestFlag == FINISHTOPICNET-------------");

        }

    }

    //#调用失败回调
    @Override
    public void onFailed(String code, String msg) {
        // A failed finish is only logged; the local topic record stays.
        LogUtil.log("onFailed----finish---------");
        if (currentRequestFlag == DEFAULT_REQUEST_FLAG) {
        }

    }

    //////////////////////////////////////////Other  ///////////////////////////////////////

    /**
     * 余额加载
     */
    private void loadWalletBalance() {
        // Replaces balance with recharge plus gains balance, with empty fields counting as 0, and
        // recomputes remainingMinutes. Example: recharge "20", gains "10" and price 0.1 give 300.
        // On any failure remainingMinutes becomes 0, so the first tick's totalTime of -1 opens the
        // recharge dialog and calls VideoStop.
        WalletService walletInfoRequest = new WalletService();
        try {
            walletInfoRequest.getWallet(customerId, this, new ApiCallback() {
                @Override
                public void onSuccess(Object object) {
                    onWalletLoaded((WalletBean) object);
                }

                public void onWalletLoaded(WalletBean walletLoaded) {
                    String rechargeBal = walletLoaded.rechargeBal;
                    if (TextUtils.isEmpty(rechargeBal)) {
                        rechargeBal = "0";
                    }
                    balance = Double.parseDouble(rechargeBal);
                    String gainsBal = walletLoaded.gainsBal;
                    if (TextUtils.isEmpty(gainsBal)) {
                        gainsBal = "0";
                    }
                    gainsBalance = Double.parseDouble(gainsBal);

                    balance = balance + gainsBalance;
                    remainingMinutes = balance / pricePerMinute;
                }

                @Override
                public void onFailed(String code, String msg) {
                    ToastUtil.show(RequestRenderActivity.this, msg);
                    remainingMinutes = 0;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(this, "获取余额失败");
            remainingMinutes = 0;
        }

    }

    //////////////////////////////////////////billing page ///////////////////////////////////////

    /**
     * 接收对方挂断时结束视频
     *
     * @param envent RequestCloseEnvent
     */
    @Subscribe
    public void onRequestClose(RequestCloseEnvent envent) {
        // The toast shows for any order id. Only a matching order stops the video and closes the
        // page, and the topic status is not reset.
        String orderId = envent.getOrderId();
        ToastUtil.show(this, "对方已结束视频通话");
        //    判断orderId相等
        if (this.orderId.equals(orderId)) {
            if (p2pPlayer != null) {
                LogUtil.log(orderId);
                p2pPlayer.VideoStop();
            }
            finish();

        }
    }

    /**
     * 直播中的充值/退出事件
     *
     * @param MRechargeEvent 充值事件
     */
    @Subscribe
    public void onEventMainThread(OnLiveEventMessage MRechargeEvent) {

        // A logout event stops the video and is kept in logoutFlag for openServiceInfo. Otherwise
        // the money is parsed, and a non-numeric value throws. A wb payment also lowers
        // gainsBalance, positive amounts extend balance and remainingMinutes, and the recharge
        // alert is re-armed either way.
        logoutFlag = MRechargeEvent.isLogout();
        if (logoutFlag) {
            p2pPlayer.VideoStop();
        } else {
            double totalMoney = Double.parseDouble(MRechargeEvent.getMoney());
            LogUtil.logTagged("liveEventMessage" + totalMoney, this);

            if (MRechargeEvent.iswbPay()) {
                gainsBalance -= totalMoney;
            }
            if (totalMoney > 0) {
                balance = balance + totalMoney;
                remainingMinutes = balance / pricePerMinute;
            }
            rechargeAlertEnabled = true;
            LogUtil.logTagged("liveEventMessage" + MRechargeEvent.getMoney(), this);
        }

    }

    //////////////////////////////////////////System Handle ///////////////////////////////////////

    /**
     * 停止响铃和震动
     */
    private void stopCallAlert() {


        // The player is released only while it is playing; vibration is cancelled whenever a
        // vibrator exists.
        if (ringtonePlayer != null && ringtonePlayer.isPlaying()) {
            ringtonePlayer.stop();
            ringtonePlayer.release();
            ringtonePlayer = null;
        }
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.cancel();
        }

    }

    @Override
    protected void onDestroy() {
        // Teardown order: release the peer session, silence the alerts, cancel the tick task, then
        // purge cancelled tasks from the Timer; EventBus is unregistered last.
        FolkApplication.isInitialized = false;
        releaseCallResources();//释放网络资源
        stopCallAlert();
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        if (timer != null) {
            timer.purge();
        }

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

//////////////////////////////////////////Base Method ///////////////////////////////////////

    /**
     * 设置状态颜色
     */
    private void setupStatusBar() {
        // Adds the translucent status flag on KitKat and up, then tints the status bar black
        // through SystemBarTintManager.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }
        SystemBarTintManager statusBarHelper = new SystemBarTintManager(this);
        statusBarHelper.setStatusBarTintEnabled(true);
        statusBarHelper.setStatusBarTintResource(android.R.color.black);
    }

}
