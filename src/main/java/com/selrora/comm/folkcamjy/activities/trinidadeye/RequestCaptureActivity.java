/*
 * Runs the capture side of a one-to-one video order: it starts the pgLibJingWan engine with the
 * order id, waits up to 55 seconds for the peer to connect, streams the camera, exchanges text,
 * voice and follow messages, and reports the order's outcome to the server. Engine callbacks
 * arrive as named string events in engineEventListener, which sets isVideoRequested,
 * isRenderJoined and isVideoConnected. An ending call goes through finishVideoCall and
 * ServiceInfoActivity only when all three are true; otherwise updateOrderStatus("0") restores the
 * order and the activity finishes. The peer's profile, loaded once into customerInfo, supplies
 * chat names, the portrait, the blurred background and the user-info popup.
 */
package com.selrora.comm.folkcamjy.activities.trinidadeye;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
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
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.ChatMessageItem;
import com.selrora.comm.folkcamjy.activities.OneToOne.ServiceInfoActivity;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.CustomerBean;
import com.selrora.comm.folkcamjy.api.bean.FinishTopicBean;
import com.selrora.comm.folkcamjy.api.bean.UserBean;
import com.selrora.comm.folkcamjy.api.net.HttpClient;
import com.selrora.comm.folkcamjy.app.DownloadState;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.bean.ChatMessageBean;
import com.selrora.comm.folkcamjy.bean.EventMessage.OnLiveEventMessage;
import com.selrora.comm.folkcamjy.bean.SendMessageBean;
import com.selrora.comm.folkcamjy.common.ChatMessageType;
import com.selrora.comm.folkcamjy.common.UiUtils;
import com.selrora.comm.folkcamjy.dialogs.CommonDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.jpush.JpushSendTopics;
import com.selrora.comm.folkcamjy.callback.Callback2;
import com.selrora.comm.folkcamjy.social.CustomerInfoRequest;
import com.selrora.comm.folkcamjy.social.CustomerRelationRequest;
import com.selrora.comm.folkcamjy.api2.PostService;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.peergine.android.jingwan.pgLibJingWan;
import com.selrora.comm.folkcamjy.repository.order.EndTopicDao;
import com.selrora.comm.folkcamjy.util.AnimationUtil;
import com.selrora.comm.folkcamjy.util.DeviceInfo;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.NetworkUtil;
import com.selrora.comm.folkcamjy.util.ScreenUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.CustomEditText;
import com.selrora.comm.folkcamjy.widgets.roundconner.BlurTransformation;
import com.selrora.comm.folkcamjy.widgets.roundconner.GlideCircleTransform;
import com.selrora.comm.folkcamjy.widgets.roundconner.GlideRoundTransform;
import com.google.gson.Gson;
import com.shizhefei.guide.GuideHelper;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.File;
import java.io.IOException;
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

public class RequestCaptureActivity extends BaseActivity implements
		HttpClient.ResultListener, ApiCallback {
	private SurfaceView videoSurface = null;
	/**
	 * Set once, on the first VideoStatus whose flag is not 0. It gates finishVideoCall, the back
	 * key's end dialog and the tap-to-toggle panels.
	 */
	private boolean isVideoConnected = false;
	private boolean isMuted = false;
	private String orderId;
	private PostService orderApi;
	private boolean isPanelsHidden = false;
	/**
	 * Static, so it outlives the activity. initP2p resets it to 1 for each call, and switchCamera
	 * increments it on every successful switch.
	 */
	private static int cameraId = 1;
	private pgLibJingWan engine;
	/**
	 * Follows cameraId's parity. It blocks the flash, and it picks CameraNo 1 or 0 when
	 * handleTextMessage rebuilds the quality string.
	 */
	private boolean isFrontCamera = false;
	private boolean isFlashOn = false;
	private Gson gson;
	private SoundPool soundPool;
	private int soundId;
	private String targetCustomerId;
	private String postId;
	private String customerId;
	private String photoUrl;
	@Bind(R.id.c_edit_txt_msg)
	CustomEditText mCEditTxtMsg;
	@Bind(R.id.llayout_camera_property)
	LinearLayout mLlayoutCameraProperty;
	@Bind(R.id.img_online_portrait)
	ImageView mImgOnlinePortrait;
	@Bind(R.id.lv_video_chat_info)
	ListView mLvVideoChatInfo;
	@Bind(R.id.flayout_direct_seeding)
	LinearLayout mLlDirectSeeding;
	@Bind(R.id.rlayout_request_root)
	RelativeLayout mRlRequestingRoot;
	@Bind(R.id.flayout_capture_seeding_root)
	FrameLayout mFlCaptureSeedingRoot;// 主播端看到的界面 frameLayout
	@Bind(R.id.rlayout_video_chat)
	RelativeLayout mRlVideoChat;// 输入框 嵌入本界面
	@Bind(R.id.flayout_invited_root)
	RelativeLayout mRlInvitedRoot; // 整个界面的根Layout

	@Bind(R.id.cb_online_voice)
	CheckBox mCbOnlineVoice;// 声音开关
	@Bind(R.id.imgBtn_online_keyboard)
	ImageButton mImgBtnOnlineKeyboard;// 键盘 改变其 可见性
	@Bind(R.id.img_root_bg)
	ImageView mImageRoot; // 动态模糊背景

	@Bind(R.id.rlayout_req_tran)
	RelativeLayout mRlTran;
	@Bind(R.id.imgBtn_online_red_package)
	ImageButton mImgBtnOnlineRedPackage;
	@Bind(R.id.cb_camera_light)
	CheckBox mCbCameraLight; // 闪光灯开关
	@Bind(R.id.txt_request_hang_up)
	TextView mTxtHangUp;
	@Bind(R.id.img_capture_helper)
	ImageView mImgCaptureHelper;
	@Bind(R.id.imgBtn_online_camera_xz)
	ImageView mImgBtnCameraSwitch;
	@Bind(R.id.imgBtn_online_close)
	ImageButton mImgBtnClose;

	private List<ChatMessageBean> chatMessages;
	private ChatMessageItem chatAdapter;
	private UserBean currentUser;
	private PopupWindow userInfoPopup;
	private TextView followTextView;
	private TextView unfollowTextView;
	private boolean isBgMusicStarted;
	/**
	 * Counts how many of the five placeholder rows from initChatList have been replaced. Once it
	 * passes 4, new rows are appended without removing anything.
	 */
	private int messageCount;
	private boolean isLoggedIn = false;
	private boolean isVideoRequested = false;
	private SendMessageBean pendingMessage;
	private String redPackageAmount;
	private String moneyAmount;
	private int cameraNo; // 采集端摄像头编号
	private String voiceFilePath;
	/**
	 * Static and shared by every instance. playBgMusic creates it only when it is null, and
	 * stopBgMusic releases it and sets it back to null.
	 */
	private static MediaPlayer bgMusicPlayer;
	private String deviceToken;
	private CustomerRelationRequest relationApi;// 获取用户关系接口
	private LoadingDialogFragment priceLoadingDialog;
	private LoadingDialogFragment connectingDialog;
	private String startTime;
	private String endTime;
	private String voiceDuration;
	private ImageButton playingVoiceButton;
	/**
	 * Stays 0 until finishVideoCall sets it to 1. onTopicFinished uses it to tell the
	 * finishService reply from the publishPosting reply, since both arrive through onSuccess.
	 */
	private int finishRequestType;
	private String videoParamString; // 设置视频编码参数的指令
	/**
	 * Non-null only between a successful Login and cancelTimeoutTimer.
	 */
	private Timer timeoutTimer;
	private static final int TIMEOUT_MSG = 1001;
	private static final int DEFAULT_STATE = 1;
	private CustomerBean customerInfo;
	private View userInfoView;
	/**
	 * Set by the RenderJoin event. It is the second of the three flags that every ending event
	 * checks.
	 */
	private boolean isRenderJoined = false;
	private CommonDialogFragment endVideoDialog;
	private GuideHelper guideHelper;

	/**
	 * Receives every engine event as a name plus two string arguments. It is the only code that
	 * sets isVideoRequested, isRenderJoined and isVideoConnected. Each ending event makes the same
	 * choice: a call that was requested, rendered and connected is billed through finishVideoCall,
	 * while anything earlier restores the order with status 0 and finishes.
	 */
	private pgLibJingWan.OnEventListener engineEventListener = new pgLibJingWan.OnEventListener() {

		@Override
		public void event(String e, String s1, String s2) {
			switch (e) {
			case "VideoStop":
				// The first argument tells whether the stop came from the Requester side. Only
				// that case shows the ended toast. The other case first dismisses the
				// fee-calculation dialog that the end-video confirmation may have opened.
				if (s1.equals("Requester")) {
					if (isVideoRequested && isRenderJoined && isVideoConnected) {
						finishVideoCall();
					} else {
						updateOrderStatus("0");
						finish();
					}
					ToastUtil.showToast("对方已结束视频通话", currentActivity);
				} else {
					if (priceLoadingDialog != null
							&& priceLoadingDialog.isAdded()) {
						priceLoadingDialog.dismiss();
					}
					if (isVideoRequested && isRenderJoined && isVideoConnected) {
						finishVideoCall();
					} else {
						updateOrderStatus("0");
						finish();
					}
				}
				break;
			case "VideoCancel":
				LogUtil.logInfo("直播未开始时挂断了视频通话");
				ToastUtil.showLongToast(RequestCaptureActivity.this,
						"对方已结束视频通话");
				updateOrderStatus("0");
				finish();
				break;
			case "Login":
				LogUtil.logInfo("采集端登录成功");
				// Only a Login result of "0" starts the 55-second wait and reports the network
				// type. Any other result is logged and otherwise ignored.
				if (s1.equals("0")) {
					startTimeoutTimer();
					isLoggedIn = true;
					reportNetworkType();
				}
				break;
			case "Message":
				handleTextMessage(s1);
				break;
			case "SvrReplyError":
				if (priceLoadingDialog != null && priceLoadingDialog.isAdded()) {
					priceLoadingDialog.dismiss();
				}
				ToastUtil.showLongToast(RequestCaptureActivity.this,
						"对方已结束视频通话");
				LogUtil.logInfo("采集端服务器应答出错，错误码：" + s1);
				if (isVideoRequested && isRenderJoined && isVideoConnected) {
					finishVideoCall();
				} else {
					updateOrderStatus("0");
					finish();
				}
				break;
			case "FilePutRequest":
				// The duration is kept for onVoiceFileFinished, which runs when the engine later
				// raises FileFinish for this transfer.
				voiceDuration = s2;
				LogUtil.logInfo("FilePutRequest  voice:" + s1 + ",语音时长为："
						+ s2);
				receiveVoiceData(s1);
				break;
			case "FileFinish":
				onVoiceFileFinished();
				break;
			case "VideoRequest":
				isVideoRequested = true;
				LogUtil.logInfo("采集端收到视频请求，请求编号为：" + s2);
				// The peer's request is accepted automatically. isVideoRequested also decides
				// whether the hang-up button sends VideoStop.
				if (engine != null) {
					engine.VideoAccept();
				}
				break;
			case "FileAbort":
				LogUtil.logInfo("语音文件传输中断");
				break;
			case "NetAbnormal":
				if (priceLoadingDialog != null && priceLoadingDialog.isAdded()) {
					priceLoadingDialog.dismiss();
				}
				ToastUtil.showLongToast(currentActivity, "对方已结束视频通话");
				LogUtil.logInfo("采集端，网络异常，视频通话结束");
				if (isVideoRequested && isRenderJoined && isVideoConnected) {
					finishVideoCall();
				} else {
					updateOrderStatus("0");
					finish();
				}
				break;
			case "VideoStatus":

				// Reads the value after '=' in the third '&'-separated field of s1. A value of "0"
				// is ignored. Any other value marks the call connected, but only the first time,
				// because of the isVideoConnected guard.
				String temp = s1.split("&")[2];
				if (temp.split("=")[1].equals("0")) {

				} else {
					if (!isVideoConnected) {

						ToastUtil.showLongToast(RequestCaptureActivity.this,
								"请勿移动手机太快，以免对方看到的画面不清晰");
						// The guide overlay built in initGuide is shown on the first connected
						// call only, because the preference is cleared right after it is shown.
						if (PrefsUtil.getBoolean(RequestCaptureActivity.this,
								"REQUEST_CAPTURE_HELP_KEY", true)) {
							guideHelper.show(false);
							PrefsUtil.putBoolean(RequestCaptureActivity.this,
									"REQUEST_CAPTURE_HELP_KEY", false);
						}
						// Stopping the timer here keeps the 55-second timeout from ending a call
						// that has already connected.
						cancelTimeoutTimer();
						// This becomes the startTime that finishVideoCall sends.
						videoStartTime = new Date();
						isVideoConnected = true;
						mRlRequestingRoot.setVisibility(View.GONE);
						mFlCaptureSeedingRoot.setVisibility(View.VISIBLE);
						stopBgMusic();
						if (soundPool != null) {
							soundPool.unload(soundId);
							soundPool.release();
						}
						cancelTimeoutTimer();
					}
				}
				break;
			case "RenderJoin":
				isRenderJoined = true;
				break;
			case "SystemError":
				LogUtil.logInfo("系统错误");
				if (priceLoadingDialog != null && priceLoadingDialog.isAdded()) {
					priceLoadingDialog.dismiss();
				}
				ToastUtil.showLongToast(RequestCaptureActivity.this,
						"对方已结束视频通话");
				if (isVideoRequested && isRenderJoined && isVideoConnected) {
					finishVideoCall();
				} else {
					updateOrderStatus("0");
					finish();
				}
				break;
			case "ParamError":
				LogUtil.logInfo("参数错误");
				ToastUtil.showLongToast(RequestCaptureActivity.this,
						"对方已结束视频通话");
				if (isVideoRequested && isRenderJoined && isVideoConnected) {
					finishVideoCall();
				} else {
					updateOrderStatus("0");
					finish();
				}
				break;
			case "Logout":
				LogUtil.logInfo("采集端注销");
				break;
			}
		}
	};
	private int retryCount = 0;
	/**
	 * Created with the activity on the main thread. The Timer's background thread hands the
	 * timeout over through this handler, so restoring the order and calling finish happen on the
	 * main thread.
	 */
	private Handler timeoutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case TIMEOUT_MSG:
				updateOrderStatus("0");
				cancelTimeoutTimer();
				ToastUtil
						.showToast("对方没收到或拒绝了您的请求", RequestCaptureActivity.this);
				finish();
				break;
			}
		}
	};

	@Override
	public void initLayout() {
		setupStatusBar();
		setContentView(R.layout.activity_request_capture);
	}

	@Override
	protected void initView() {
		// Reset to false in onDestroy, so it stays true while this screen exists.
		FolkApplication.isInitialized = true;
		super.initView();
		// Falls back to an empty string when nothing is stored. It is sent with the profile and
		// relation requests and keys the EndTopicDao deletions.
		customerId = PrefsUtil.getString(this, "key_customerid", "");
		EventBus.getDefault().register(this);
		orderApi = new PostServiceImpl();
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		targetCustomerId = intent.getStringExtra("targetCustomerId");
		postId = intent.getStringExtra("postId");
		deviceToken = intent.getStringExtra("deviceToken");
		relationApi = new CustomerRelationRequest();
		currentUser = FolkApplication.currentUser;
		// Top padding in pixels, applied for the same API level at which setupStatusBar makes the
		// status bar translucent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mRlTran.setPadding(0, 40, 0, 0);
		}
		// Keeps the screen on and lets the call screen appear and wake the display over the lock
		// screen.
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		gson = new Gson();
		// The order matters: the engine must exist before initP2p calls Initialize on it, and the
		// guide and the chat list must exist before engine events use guideHelper or add rows.
		initGuide();
		initEngine();
		initP2p();
		initChatList();
		loadCustomerInfo();
		checkVideoPermissions();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// isBgMusicStarted is set even when the music preference is off, so resuming the activity
		// never tries playback again.
		if (!isBgMusicStarted) {
			playBgMusic();
		}
	}

	/**
	 * Builds one guide page of six tips, in the order portrait, flash, camera switch, close,
	 * keyboard, and a final centred tip raised by a third of the screen height. The first four
	 * tips sit below their views and the keyboard tip sits above its button.
	 */
	private void initGuide() {
		guideHelper = new GuideHelper(this);
		GuideHelper.TipData item1 = new GuideHelper.TipData(R.drawable.ic_user_info_help,
				Gravity.BOTTOM, new View[] { mImgOnlinePortrait });
		item1.setOffset(ScreenUtil.dpToPx(currentActivity, 10), 30);
		GuideHelper.TipData item5 = new GuideHelper.TipData(R.drawable.ic_open_flash_helper,
				Gravity.BOTTOM, new View[] { mCbCameraLight });
		item5.setOffset(ScreenUtil.dpToPx(currentActivity, 30), 30);
		GuideHelper.TipData item3 = new GuideHelper.TipData(R.drawable.ic_camera_switch_helper,
				Gravity.BOTTOM, new View[] { mImgBtnCameraSwitch });
		item3.setOffset(ScreenUtil.dpToPx(currentActivity, 50), 30);
		GuideHelper.TipData item4 = new GuideHelper.TipData(R.drawable.ic_finish_video_helpe,
				Gravity.BOTTOM, new View[] { mImgBtnClose });
		item4.setOffset(ScreenUtil.dpToPx(currentActivity, 30), 30);
		GuideHelper.TipData item2 = new GuideHelper.TipData(R.drawable.ic_open_keyboard_helper,
				Gravity.TOP, new View[] { mImgBtnOnlineKeyboard });
		item2.setOffset(ScreenUtil.dpToPx(currentActivity, 30), -30);
		GuideHelper.TipData item6 = new GuideHelper.TipData(R.drawable.ic_i_konw_helper,
				Gravity.CENTER_HORIZONTAL, new View[0]);
		item6.setOffset(0, -ScreenUtil.getScreenHeight(currentActivity) / 3);
		guideHelper.addPage(new GuideHelper.TipData[] { item1, item5, item3, item4, item2, item6 });
	}

	private void checkVideoPermissions() {
		int recordAudioPermission = ContextCompat.checkSelfPermission(this,
				Manifest.permission.RECORD_AUDIO);
		int cameraPermission = ContextCompat.checkSelfPermission(this,
				Manifest.permission.CAMERA);
		if (recordAudioPermission != PackageManager.PERMISSION_GRANTED
				|| cameraPermission != PackageManager.PERMISSION_GRANTED) { // 没有权限
			// The grant callback does nothing because initView has already set everything up. The
			// denial callback closes the activity without changing the order status.
			requestPermission(
					34,
					new String[] { Manifest.permission.CAMERA,
							Manifest.permission.RECORD_AUDIO }, new Runnable() {
						@Override
						public void run() {
						}
					}, new Runnable() {
						@Override
						public void run() {
							ToastUtil.showLongToast(RequestCaptureActivity.this,
									"请开启相关权限才能进入视频!");
							finish();
						}
					});
		}
	}

	/**
	 * The profile result comes back through onSuccess2, which hands it to onCustomerLoaded. An
	 * exception while starting the request is only printed, so customerInfo stays null.
	 */
	private void loadCustomerInfo() {
		CustomerInfoRequest customerInfoRequest = new CustomerInfoRequest();
		try {
			customerInfoRequest.getCustomerInfo(customerId, targetCustomerId,
					this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		customerInfoRequest.setListener(this);
	}

	@Override
	protected void initListener() {
		super.initListener();
		mImgBtnOnlineRedPackage.setVisibility(View.GONE);
		// These dialogs are created once and reused. endVideoDialog is shown by
		// showEndVideoDialog. priceLoadingDialog is opened by its confirm action and dismissed by
		// the engine's ending events. connectingDialog belongs to the accept case in
		// setClickListener.
		priceLoadingDialog = LoadingDialogFragment
				.newInstance("正在计算费用，请稍后...");
		endVideoDialog = CommonDialogFragment.newInstance("确认结束视频直播？", "2", "");
		connectingDialog = LoadingDialogFragment.newInstance("正在连接中,请稍后...");
	}

	private void initEngine() {
		engine = new pgLibJingWan();
		engine.SetEventListener(engineEventListener);
	}

	@Override
	protected void initData() {
		super.initData();

		// A checked box means sound on, with isMuted false. isMuted is applied again after each
		// voice clip finishes playing.
		mCbOnlineVoice
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						switch (buttonView.getId()) {
						case R.id.cb_online_voice:
							LogUtil.logInfo("isChecked..." + isChecked);
							if (isChecked) {
								engine.VolumeSet(true, 0);
								isMuted = false;
							} else {
								engine.VolumeSet(false, 0);
								isMuted = true;
							}
							break;
						}
					}
				});
		// Only AUDIO_MSG rows react to a tap. The previously playing row's button is reset first,
		// so only one row animates at a time.
		mLvVideoChatInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ChatMessageBean messageBean = chatMessages.get(position);
				LogUtil.logInfo("点击的position为：" + position + "，播放语音消息为：" + messageBean.getAudioPath());
				switch (messageBean.getChatMessageType()) {
				case AUDIO_MSG:
					if (playingVoiceButton != null) { // 将之前播放的重置为初始状态
						playingVoiceButton
								.setBackgroundResource(R.drawable.ic_send_voice);
						playingVoiceButton = null;
					}
					playingVoiceButton = (ImageButton) view
							.findViewById(R.id.recorder_anim);
					playingVoiceButton
							.setBackgroundResource(R.drawable.play_anim);
					AnimationDrawable anim = (AnimationDrawable) playingVoiceButton
							.getBackground();
					anim.start();
					engine.VoiceMsgPlayStart(messageBean.getAudioPath());
					// After the clip's length in whole seconds, this resets the button image and
					// reapplies mute. A row whose audioTime is 0 is reset with no delay.
					new Handler()
							.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (playingVoiceButton != null) {
										playingVoiceButton
												.setBackgroundResource(R.drawable.ic_send_voice);
									}
									if (isMuted) {
										engine.VolumeSet(false, 0);
									}
								}
							},
									(long) messageBean.getAudioTime() * 1000L);
					break;
				}
			}
		});

	}

	/**
	 * Posts tradeId and status to restorePostingStatus. On success, the EndTopicDao record for
	 * customerId is deleted. On failure, the call repeats with status 0 while retryCount is below
	 * 3. retryCount is shared by every call and never reset, so the activity makes at most three
	 * retries over its whole life.
	 */
	private void updateOrderStatus(String status) {
		Map<String, String> params = new HashMap<>();
		params.put("tradeId", orderId);
		params.put("status", status);
		orderApi.restorePostingStatus(params, this, new ApiCallback() {
			@Override
			public void onSuccess(Object result) {
				BaseUrlBean<String> baseUrlBean = (BaseUrlBean<String>) result;
				LogUtil.logInfo("恢复帖子状态成功");
				new EndTopicDao(RequestCaptureActivity.this)
						.deleteByCustomerId(customerId);
			}

			@Override
			public void onFailed(String code, String msg) {
				LogUtil.logInfo("恢复帖子状态失败");
				if (retryCount < 3)
					updateOrderStatus("0");
				retryCount++;
			}
		});
	}

	/**
	 * Does nothing when no network is available, which leaves videoSurface null and makes
	 * onDestroy skip the engine cleanup.
	 */
	private void initP2p() {
		boolean connectStatus = NetworkUtil
				.isNetworkAvailable(RequestCaptureActivity.this);

		int localVideoParam;
		int captureVideoParam;
		String p2pUrl;
		String p2pForwardUrl;

		if (connectStatus) {
			LogUtil.logInfo("p2p初始化");
			cameraNo = 0;
			cameraId = 1;
			// Each address comes from a DownloadState value when that value is non-empty and
			// contains a dot, with port 7781 or 443 appended. Otherwise a fixed default host with
			// the same port is used.
			p2pUrl = !TextUtils.isEmpty(DownloadState.apkUrl) && DownloadState.apkUrl.contains(".") ? DownloadState.apkUrl + ":7781" : "p2pconnect.example:7781";
			p2pForwardUrl = !TextUtils.isEmpty(DownloadState.apkFilePath) && DownloadState.apkFilePath.contains(".") ? DownloadState.apkFilePath + ":443" : "p2pforward.example:443";
			localVideoParam = 1;
			captureVideoParam = 2;

			// The initial parameter string asks for CameraNo 0 at BitRate 800, and the peer's
			// quality messages later replace it with 1000 or 650. A failed Initialize restores the
			// order and closes the activity.
			if (!engine
					.Initialize(
							localVideoParam,
							orderId,
							"",
							p2pUrl,
							p2pForwardUrl,
							captureVideoParam,
							"(Code){3}(Mode){3}(Rate){66}(CameraNo){"
									+ cameraNo
									+ "}(Portrait){1}(BitRate){800}"
									+ "(MaxStream){1}(Forward){0}{Delay}{1000}",
							RequestCaptureActivity.this)) {
				LogUtil.logInfo("p2p直播初始化失败");
				ToastUtil
						.showLongToast(RequestCaptureActivity.this,
								"网络繁忙，视频直播已结束");
				updateOrderStatus("0");

				finish();

			} else {
				setupVideoView();
			}
		}
	}

	/**
	 * 定时关闭超时的服务
	 */
	private void startTimeoutTimer() {
		// If no connected VideoStatus cancels this within 55000 ms, TIMEOUT_MSG ends the attempt
		// with status 0. The TimerTask runs on the Timer's own thread, so it only posts a message.
		timeoutTimer = new Timer();
		timeoutTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				LogUtil.logInfo("服务超时");
				timeoutHandler.sendEmptyMessage(TIMEOUT_MSG);
			}
		}, 55000);
	}

	/**
	 * 取消超时服务
	 */
	private void cancelTimeoutTimer() {
		// The null check and the reset to null make repeated calls do nothing, so onDestroy and
		// the two VideoStatus calls can all use this method.
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer.purge();
			timeoutTimer = null;
		}
	}

	/**
	 * 设置视频显示窗口
	 */
	private void setupVideoView() {
		int screenWidth = ScreenUtil
				.getScreenWidth(RequestCaptureActivity.this);
		int screenHeight = ScreenUtil
				.getScreenHeight(RequestCaptureActivity.this);
		// Enlarges one side so that width:height becomes 3:4. For a 1080x1920 screen, lengthDiff
		// is 4320-5760 = -1440, so the width grows by 1440/4 = 360, giving 1440x1920. For
		// 1080x1200, lengthDiff is 720 and the height grows by 240, giving 1080x1440. Integer
		// division can leave the ratio slightly off.
		int lengthDiff = screenWidth * 4 - screenHeight * 3;
		// 按 4:3 比例放大较短的一边
		if (lengthDiff < 0) {
			lengthDiff = screenHeight * 3 - screenWidth * 4;
			screenWidth = screenWidth + lengthDiff / 4;
		} else {
			screenHeight = screenHeight + lengthDiff / 3;
		}

		// The engine creates the surface at 320x240. The layout params set below stretch it to the
		// computed size.
		videoSurface = engine.WndCreate(320, 240);

		if (videoSurface != null && videoSurface.getParent() == null) {// 为空则将其Layout加入到 布局中
			mLlDirectSeeding.getLayoutParams().width = screenWidth;
			mLlDirectSeeding.getLayoutParams().height = screenHeight;
			mLlDirectSeeding.addView(videoSurface, 0);

			videoSurface.getLayoutParams().width = screenWidth;
			videoSurface.getLayoutParams().height = screenHeight;
			videoSurface.setVisibility(View.GONE);
		} else {
			((LinearLayout) videoSurface.getParent()).removeView(videoSurface);
			mLlDirectSeeding.getLayoutParams().width = screenWidth;
			mLlDirectSeeding.getLayoutParams().height = screenHeight;
			mLlDirectSeeding.addView(videoSurface, 0);

			videoSurface.getLayoutParams().width = screenWidth;
			videoSurface.getLayoutParams().height = screenHeight;
			videoSurface.setVisibility(View.GONE);
		}
	}

	/**
	 * Seeds five empty RED_PACKAGE_MSG rows. Each of the first five real messages removes one row
	 * from the front, so after three messages the list holds two placeholders followed by three
	 * messages.
	 */
	private void initChatList() {
		chatMessages = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			ChatMessageBean dataBean = new ChatMessageBean();
			dataBean.setChatMessageType(ChatMessageType.RED_PACKAGE_MSG);
			dataBean.setOrdinaryMsg("");
			dataBean.setChatUserName("");
			dataBean.setAudioPath("");
			dataBean.setAudioTime(0);
			chatMessages.add(dataBean);
		}
		chatAdapter = new ChatMessageItem(mLvVideoChatInfo, chatMessages,
				R.layout.item_list_chat_msg);
		mLvVideoChatInfo.setAdapter(chatAdapter);
	}

	/**
	 * The payload is URL-encoded UTF-8 JSON of SendMessageBean. Types "1" and "2", and the sender
	 * name for every shown message, read customerInfo; before the profile has loaded the name is empty.
	 */
	private void handleTextMessage(String message) {
		try {
			message = URLDecoder.decode(message, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		LogUtil.logInfo("收到文字消息：" + message);
		ChatMessageBean dataBean = new ChatMessageBean(); // 用于显示界面
		SendMessageBean sendMessage = gson.fromJson(message,
				SendMessageBean.class); // 用于获取数据

		switch (sendMessage.textType) {
		case "0":// ORDINARY_RECEIVE_MSG
			dataBean.setChatMessageType(ChatMessageType.ORDINARY_RECEIVE_MSG); // 是接收到的普通消息而不是发送的
			dataBean.setOrdinaryMsg(sendMessage.textContent);
			break;
		case "1":
			String remarkName;
			if (customerInfo == null) {
				remarkName = "";
			} else if (!TextUtils.isEmpty(customerInfo.remarkName)) {
				remarkName = customerInfo.remarkName;
			} else {
				remarkName = customerInfo.nickName;
			}
			dataBean.setChatMessageType(ChatMessageType.RED_PACKAGE_MSG); // 红包消息
			// Cuts the amount at the last dot, so "12.0" shows as 12 and "5.5" shows as 5.
			moneyAmount = sendMessage.money;
			if (moneyAmount.contains(".")) {
				moneyAmount = moneyAmount.substring(0,
						moneyAmount.lastIndexOf("."));
			}
			dataBean.setOrdinaryMsg("收到 " + remarkName + " 发送的玩豆" + moneyAmount
					+ "个");
			break;
		case "2":
			dataBean.setChatMessageType(ChatMessageType.FOLLOW_MSG);
			LogUtil.logInfo("收到关注消息来了。。。。");
			if (customerInfo == null) {
				dataBean.setOrdinaryMsg("关注了您");
			} else if (TextUtils.isEmpty(customerInfo.remarkName)) {
				LogUtil.logInfo("收到关注消息" + customerInfo.nickName);
				dataBean.setOrdinaryMsg(customerInfo.nickName + " 关注了您");
			} else {
				LogUtil.logInfo("收到关注消息" + customerInfo.remarkName);
				dataBean.setOrdinaryMsg(customerInfo.remarkName + " 关注了您");
			}
			break;
		case "3": // 高质量视频
			// CameraNo comes from isFrontCamera, 1 for front and 0 for back, so the rebuilt string
			// names the camera currently in use.
			if (isFrontCamera) {
				cameraNo = 1;
			} else {
				cameraNo = 0;
			}
			videoParamString = "(Code){3}(Mode){3}(Rate){66}(CameraNo){"
					+ cameraNo + "}(Portrait){1}(BitRate){1000}"
					+ "(MaxStream){1}(Forward){0}{Delay}{1000}";
			if (engine != null) {
				engine.VideoParam(videoParamString);
			}
			break;
		case "4": // 普通质量视频
			if (isFrontCamera) {
				cameraNo = 1;
			} else {
				cameraNo = 0;
			}
			videoParamString = "(Code){3}(Mode){3}(Rate){66}(CameraNo){"
					+ cameraNo + "}(Portrait){1}(BitRate){650}"
					+ "(MaxStream){1}(Forward){0}{Delay}{1000}";
			if (engine != null) {
				engine.VideoParam(videoParamString);
			}
			break;
		}

		// Quality messages 3 and 4 only change the encoding and add no row. Every other type gets
		// the sender's remark name, or the nickname when that is empty, and is appended to the
		// list.
		if (!("3".equals(sendMessage.textType)) && !("4".equals(sendMessage.textType))) {
			if (customerInfo == null) {
				dataBean.setChatUserName("");
			} else if (!TextUtils.isEmpty(customerInfo.remarkName)) {
				dataBean.setChatUserName(customerInfo.remarkName);
			} else {
				dataBean.setChatUserName(customerInfo.nickName);
			}
			chatMessages.add(dataBean);

			// Removes one of the five placeholders while messageCount is 0 to 4. From the sixth
			// message on, rows only accumulate.
			if (messageCount <= 4) {
				chatMessages.remove(0);
				messageCount++;
			}
			chatAdapter.updateData(chatMessages);
			mLvVideoChatInfo.setSelection(chatMessages.size() - 1);
		}
	}

	private void receiveVoiceData(String filename) {
		LogUtil.logInfo("receive voice data:" + filename);
		File cacheDir = getCacheDir();
		File voiceFile = new File(cacheDir, filename);
		try {
			// The name is resolved against the cache directory and refused when its canonical path
			// does not start with the cache path plus a separator. A name such as ../x is
			// therefore dropped without accepting the transfer, and an IOException while resolving
			// drops it too.
			String basePath = cacheDir.getCanonicalPath() + File.separator;
			if (!voiceFile.getCanonicalPath().startsWith(basePath)) {
				LogUtil.logInfo("语音文件名无效：" + filename);
				return;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		voiceFilePath = cacheDir.toString() + "/" + filename;
		// voiceFilePath is kept for the row that onVoiceFileFinished adds when the engine raises
		// FileFinish.
		engine.VoiceMsgAccept(voiceFilePath);
	}

	/**
	 * Adds the received clip as an AUDIO_MSG row, following the same placeholder rule as text
	 * messages, and then plays it.
	 */
	private void onVoiceFileFinished() {
		LogUtil.logInfo("语音消息收到成功");

		getWindow().getAttributes().dimAmount = 0;
		ChatMessageBean dataBean = new ChatMessageBean(); // 用于显示界面
		dataBean.setChatMessageType(ChatMessageType.AUDIO_MSG);
		if (voiceDuration != null) {
			try {
				// Converts milliseconds to whole seconds, rounding half up: "2600" gives 3.1,
				// truncated to 3, and "2400" gives 2.9, truncated to 2. An unparsable value leaves
				// audioTime unset.
				int mTime = (int) (Long.parseLong(voiceDuration) / 1000.0 + 0.5);
				LogUtil.logInfo("mTime:" + mTime);
				dataBean.setAudioTime(mTime);
			} catch (Exception e) {
			}
		}
		dataBean.setAudioPath(voiceFilePath);
		dataBean.setChatUserName("");
		chatMessages.add(dataBean);

		if (messageCount <= 4) {
			chatMessages.remove(0);
			messageCount++;
		}
		chatAdapter.updateData(chatMessages);
		mLvVideoChatInfo.setSelection(chatMessages.size() - 1);
		// position is fixed before the post. getChildAt subtracts the first visible position
		// because ListView children are indexed by on-screen slot. The simulated click reaches the
		// AUDIO_MSG handler in initData, which starts playback.
		final int position = chatMessages.size() - 1;
		// Plays the new voice message after the list lays out, by simulating a click on the last row.
		mLvVideoChatInfo.post(new Runnable() {
			@Override
			public void run() {
				mLvVideoChatInfo.performItemClick(mLvVideoChatInfo.getChildAt(position - mLvVideoChatInfo.getFirstVisiblePosition()), position, mLvVideoChatInfo.getItemIdAtPosition(position));
			}
		});
	}

	@OnClick({ R.id.imgBtn_online_keyboard, R.id.cb_camera_light,
			R.id.cb_online_screen, R.id.txt_request_hang_up,
			R.id.imgBtn_online_red_package, R.id.img_online_portrait,
			R.id.imgBtn_online_camera_xz, R.id.imgBtn_online_close,
			R.id.txt_btn_send_info })
	public void setClickListener(View v) {
		// Every click bound in the binder lands here and is dispatched on the view id.
		switch (v.getId()) {
		case R.id.circle_btn_invited_start:// 同意 接听
			if (engine != null) {
				engine.VideoAccept();
				FragmentUtil.removeFragmentByTag(currentActivity,
						"loadingDialogFragment");
				connectingDialog.show(getFragmentManager(),
						"loadingDialogFragment");
				connectingDialog.setCancelable(false);
			}
			break;
		case R.id.img_online_portrait:// 点击头像后
			showUserInfoPopup();
			break;
		case R.id.cb_camera_light:
			// Presses rejected by UiUtils.isFastClick(800) are ignored. On the back camera, the
			// flash and isFlashOn toggle together, and the checkbox is set unchecked while the
			// flash is on. On the front camera, the box is forced checked and a toast is shown.
			if (!UiUtils.isFastClick(800)) {
				if (!isFrontCamera) {
					if (!isFlashOn) {
						engine.FlashlightEnabledSet(true);
						isFlashOn = true;
						mCbCameraLight.setChecked(false);
					} else {
						engine.FlashlightEnabledSet(false);
						isFlashOn = false;
						mCbCameraLight.setChecked(true);
					}
				} else {
					mCbCameraLight.setChecked(true);
					ToastUtil.showLongToast(currentActivity, "前置摄像头不能开启闪光灯哦");
				}
			}
			break;
		case R.id.imgBtn_online_camera_xz:// 翻转摄像头
			switchCamera();
			break;
		case R.id.imgBtn_online_close:
			showEndVideoDialog();
			break;
		case R.id.imgBtn_online_keyboard:
			mRlVideoChat.setVisibility(View.VISIBLE);
			break;
		case R.id.txt_btn_send_info:// 发送信息
			sendTextMessage();
			break;
		case R.id.txt_request_hang_up:
			// VideoStop is sent only if the peer's request arrived. The order is restored to
			// status 0 either way.
			if (isVideoRequested) {
				engine.VideoStop();
			}
			updateOrderStatus("0");
			finish();
			break;
		}
	}

	/**
	 * Needs customerInfo to be loaded, since relationType is read without a null check.
	 */
	private void toggleFollow() {
		int relationState = customerInfo.relationType;
		try {
			// relationType 1 or 2 counts as followed. That branch calls checkAttentionRelation
			// and, on success, sets the type to 0 and shows the unfollow view. Otherwise
			// checkAttention sets it to 1, shows the follow view and sends a follow message. Each
			// request is started before its listener is attached.
			if (relationState == 2 || relationState == 1) {
				relationApi.checkAttentionRelation(customerId,
						targetCustomerId, this);
				relationApi
						.setListener(new HttpClient.ResultListener<BaseUrlBean>() {

							@Override
							public void onSuccess2(BaseUrlBean bean) {
								unfollowTextView.setVisibility(View.VISIBLE);
								followTextView.setVisibility(View.GONE);
								customerInfo.relationType = 0;
							}

							@Override
							public void onFailure(Call call, Exception e) {
								ToastUtil.showLongToast(
										RequestCaptureActivity.this, "操作失败");
							}
						});
			} else {
				relationApi.checkAttention(customerId, targetCustomerId, this);
				relationApi
						.setListener(new HttpClient.ResultListener<BaseUrlBean>() {

							@Override
							public void onSuccess2(BaseUrlBean bean) {
								followTextView.setVisibility(View.VISIBLE);
								unfollowTextView.setVisibility(View.GONE);
								customerInfo.relationType = 1;
								sendFollowMessage();
							}

							@Override
							public void onFailure(Call call, Exception e) {
								ToastUtil.showLongToast(
										RequestCaptureActivity.this, "操作失败");
							}
						});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送关注的信息
	 */
	private void sendFollowMessage() {
		// Type "2" with empty content, sent as URL-encoded JSON, which is the form
		// handleTextMessage decodes.
		pendingMessage = new SendMessageBean();
		pendingMessage.textType = "2";
		pendingMessage.textContent = "";
		String message = gson.toJson(pendingMessage);
		LogUtil.logInfo("发送关注消息：" + message);
		try {
			message = URLEncoder.encode(message, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		sendMessage2(message, new Callback2<String>() {
			@Override
			public void onSuccess(String data) {
				ChatMessageBean dataBean = new ChatMessageBean(); // 用于显示界面
				dataBean.setChatMessageType(ChatMessageType.FOLLOW_MSG);
				if (TextUtils.isEmpty(customerInfo.remarkName)) {
					dataBean.setOrdinaryMsg("您关注了 " + customerInfo.nickName);
				} else {
					dataBean.setOrdinaryMsg("您关注了 " + customerInfo.remarkName);
				}

				chatMessages.add(dataBean);
				if (messageCount <= 4) {
					chatMessages.remove(0);
					messageCount++;
				}
				chatAdapter.updateData(chatMessages);
				mLvVideoChatInfo.setSelection(chatMessages.size() - 1);
			}

			@Override
			public void onFailed(String message, String description) {
			}
		});
	}

	/**
	 * 发送红包
	 * 
	 * @param moneyAmount
	 */
	private void sendRedPackage(double moneyAmount) {
		pendingMessage = new SendMessageBean();
		pendingMessage.textType = "1";
		// Concatenating a double with "" gives text such as "10.0" for 10. The dot truncation in
		// the success callback then shows it as 10.
		pendingMessage.money = moneyAmount + "";
		sendMessage2(gson.toJson(pendingMessage), new Callback2<String>() {
			@Override
			public void onSuccess(String data) {
				ChatMessageBean dataBean = new ChatMessageBean(); // 用于显示界面
				dataBean.setChatMessageType(ChatMessageType.RED_PACKAGE_MSG);
				String remarkName;
				if (!TextUtils.isEmpty(customerInfo.remarkName)) {
					remarkName = customerInfo.remarkName;
				} else {
					remarkName = customerInfo.nickName;
				}
				redPackageAmount = pendingMessage.money;
				if (redPackageAmount.contains(".")) {
					redPackageAmount = redPackageAmount.substring(0,
							redPackageAmount.lastIndexOf("."));
				}
				dataBean.setOrdinaryMsg("您给 " + remarkName + " 发送了玩豆"
						+ redPackageAmount + "个");
				chatMessages.add(dataBean);
				if (messageCount <= 4) {
					chatMessages.remove(0);
					messageCount++;
				}
				chatAdapter.updateData(chatMessages);
				mLvVideoChatInfo.setSelection(chatMessages.size() - 1);
				mCEditTxtMsg.setText("");
			}

			@Override
			public void onFailed(String message, String description) {
			}
		});
	}

	/**
	 * 显示用户详细信息
	 */
	private void showUserInfoPopup() {

		// The view and popup are built and bound once, on the first tap, and reused after that.
		// Name, counts and location therefore show the profile as it was at that first binding,
		// while follow state is updated through the two text views.
		if (userInfoView == null) {

			userInfoView = LayoutInflater.from(this).inflate(
                    R.layout.pop_user_info_layout, null);
			bindUserInfoView(userInfoView);
			userInfoPopup = new PopupWindow(userInfoView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
			userInfoPopup.setAnimationStyle(R.style.PopupAnimation);
			userInfoPopup.setTouchable(true);
			userInfoPopup.setFocusable(true);
			userInfoPopup.setOutsideTouchable(true);
			userInfoPopup.setTouchInterceptor(new View.OnTouchListener() {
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
		userInfoPopup.showAtLocation(mRlInvitedRoot, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Reads customerInfo without a null check, so the profile must have loaded before the first
	 * portrait tap.
	 */
	private void bindUserInfoView(View view) {
		RelativeLayout followorunContainer = (RelativeLayout) view
				.findViewById(R.id.rl_followorun_container);
		followTextView = (TextView) view
				.findViewById(R.id.txt_user_info_follow);
		unfollowTextView = (TextView) view
				.findViewById(R.id.txt_user_info_unfollow);

		TextView nameTextView = (TextView) view
				.findViewById(R.id.txt_user_info_name);
		if (customerInfo.remarkName != null
				&& !TextUtils.isEmpty(customerInfo.remarkName)) {
			nameTextView.setText(customerInfo.remarkName);
		} else {
			nameTextView.setText(customerInfo.nickName + "");
		}
		TextView huntingTextView = (TextView) view
				.findViewById(R.id.txt_fans_amount);
		huntingTextView.setText("粉丝: " + customerInfo.fansCnt);
		TextView followAmountTextView = (TextView) view
				.findViewById(R.id.txt_user_info_follow_amount);
		followAmountTextView.setText("关注: " + customerInfo.attentionCnt);
		TextView locationTextView = (TextView) view
				.findViewById(R.id.txt_user_info_location);
		// No city, or a city string containing "null", is shown as 未填写. Otherwise country prefixes
		// and "--" are stripped.
		if (customerInfo.city != null && !customerInfo.city.contains("null")) {
			String city = customerInfo.city;
			// For "中国-广东-深圳", the prefix is removed and 广东-深圳 is shown.
			locationTextView.setText(city.replace("国家-", "").replace("国外-", "")
					.replace("中国-", "").replace("--", ""));
		} else {
			locationTextView.setText("未填写");
		}
		TextView phoneTypeTextView = (TextView) view
				.findViewById(R.id.txt_user_info_phone);
		phoneTypeTextView.setText(customerInfo.phoneModel + "");
		TextView appraiseTextView = (TextView) view
				.findViewById(R.id.txt_user_info_praise);
		appraiseTextView.setText("好评率: "
				+ customerInfo.rateOfPraise + "%");
		TextView callRateView = (TextView) view
				.findViewById(R.id.contact_tv_ratecall);
		callRateView.setText("接通率: "
				+ customerInfo.rateOfCall + "%");
		TextView serverCountView = (TextView) view
				.findViewById(R.id.detial_tv_server_count);
		serverCountView.setText("接通次数: "
				+ customerInfo.connectedCnt);
		ImageView sexImageView = (ImageView) view
				.findViewById(R.id.iv_user_info_gender);
		ImageView avatarImageView = (ImageView) view
				.findViewById(R.id.img_user_info_portrait);

		// Only "0" selects the female icon. Any other value, including null, shows the male icon.
		sexImageView.setImageResource("0".equals(customerInfo.sex) ? R.drawable.ic_female
				: R.drawable.ic_male);// 先设置成0为女

		// 判断用户之间的关系，是否已关注
		int relationType = customerInfo.relationType;
		if (relationType == 2 || relationType == 1) {
			followTextView.setVisibility(View.VISIBLE);
			unfollowTextView.setVisibility(View.GONE);
		} else {
			unfollowTextView.setVisibility(View.VISIBLE);
			followTextView.setVisibility(View.GONE);
		}

		// widgetClick below handles this container's id by calling toggleFollow.
		followorunContainer.setOnClickListener(this);
		// A non-empty photo loads with rounded corners of radius 5. Without a photo, the gender
		// default image is loaded with the same transform.
		if (!TextUtils.isEmpty(customerInfo.photo)) {
			Glide.with(this)
					.load(customerInfo.photo)
					.transform(new GlideRoundTransform(this, 5))
					.error(R.drawable.ic_none_head)
					.into(avatarImageView);
		} else {
			Glide.with(this)
					.load("0".equals(customerInfo.sex) ? R.drawable.ic_normal_female
							: R.drawable.ic_normal_male)
					.transform(new GlideRoundTransform(this, 5))
					.error(R.drawable.ic_none_head)
					.into(avatarImageView);
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.rl_followorun_container:
			toggleFollow();
			break;
		}
	}

	/**
	 * The dialog is shown only if it is not already added, but its listener is replaced on every
	 * call. Confirming stops the engine video, removes any fragment tagged priceResultFragment,
	 * and shows the fee-calculation dialog under that tag.
	 */
	private void showEndVideoDialog() {
		if (!endVideoDialog.isAdded()) {
			endVideoDialog.show(getFragmentManager(), "commonDialogFragment");
		}
		endVideoDialog.setCancelable(false);
		endVideoDialog
				.setListener(new CommonDialogFragment.CommonDialogCallback() {
					@Override
					public void onConfirm() { // 结束视频
						engine.VideoStop();
						FragmentUtil.removeFragmentByTag(currentActivity,
								"priceResultFragment");
						if (!priceLoadingDialog.isAdded()) {
							priceLoadingDialog.show(getFragmentManager(),
									"priceResultFragment");
						}
					}

					@Override
					public void onCancel(String tradeId, String status) {

					}
				});
	}

	/**
	 * A true argument hides the four overlay views with slide-out or fade-out animations and sets
	 * isPanelsHidden. False shows them again. Each view is changed only when it is in the opposite
	 * state, so repeated calls do not replay animations.
	 */
	private void setPanelsVisible(boolean show) {
		if (show) {
			isPanelsHidden = true;
			if (mLlayoutCameraProperty.getVisibility() == View.VISIBLE) {
				mLlayoutCameraProperty.setVisibility(View.GONE);
				mLlayoutCameraProperty
						.setAnimation(AnimationUtil.createSlideOutAnimation());
			}
			if (mImgOnlinePortrait.getVisibility() == View.VISIBLE) {
				mImgOnlinePortrait.setVisibility(View.GONE);
				mImgOnlinePortrait
						.setAnimation(AnimationUtil.createSlideOutAnimation());
			}
			if (mLvVideoChatInfo.getVisibility() == View.VISIBLE) {
				mLvVideoChatInfo.setVisibility(View.GONE);
				mLvVideoChatInfo
						.startAnimation(AnimationUtils.loadAnimation(
								currentActivity,
								R.anim.umeng_socialize_fade_out));
			}
			if (mImgBtnOnlineKeyboard.getVisibility() == View.VISIBLE) {
				mImgBtnOnlineKeyboard.setVisibility(View.GONE);
				mImgBtnOnlineKeyboard
						.startAnimation(AnimationUtil.createFadeOutAnimation());
			}
		} else {
			isPanelsHidden = false;
			if (mLlayoutCameraProperty.getVisibility() == View.GONE) {
				mLlayoutCameraProperty.setVisibility(View.VISIBLE);
				mLlayoutCameraProperty
						.setAnimation(AnimationUtil.createSlideInAnimation());
			}
			if (mImgOnlinePortrait.getVisibility() == View.GONE) {
				mImgOnlinePortrait.setVisibility(View.VISIBLE);
				mImgOnlinePortrait
						.setAnimation(AnimationUtil.createSlideInAnimation());
			}
			if (mLvVideoChatInfo.getVisibility() == View.GONE) {
				mLvVideoChatInfo.setVisibility(View.VISIBLE);
				mLvVideoChatInfo.startAnimation(AnimationUtils.loadAnimation(
						currentActivity, R.anim.umeng_socialize_fade_in));
			}
			if (mImgBtnOnlineKeyboard.getVisibility() == View.GONE) {
				mImgBtnOnlineKeyboard.setVisibility(View.VISIBLE);
				mImgBtnOnlineKeyboard.startAnimation(AnimationUtil
						.createFadeInAnimation());
			}
		}
	}

	/**
	 * 发送文本消息
	 */
	private void sendTextMessage() {
		// Input made only of whitespace counts as empty and is not sent.
		if (mCEditTxtMsg.getText().toString().trim().equals("")) {
			ToastUtil.showToast("亲！不能发送空消息哦", currentActivity);
		}// 输入框不为空时
		else {
			String message = mCEditTxtMsg.getText().toString().trim();
			SendMessageBean sendMessageBean = new SendMessageBean();
			sendMessageBean.textContent = message;
			sendMessageBean.textType = "0";
			message = gson.toJson(sendMessageBean);
			try {
				message = URLEncoder.encode(message, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The success callback rereads the edit box. It still holds the text because
			// sendMessage2 calls back synchronously, before the box is cleared.
			sendMessage2(message, new Callback2<String>() {
				@Override
				public void onSuccess(String data) {
					ChatMessageBean dataBean = new ChatMessageBean(); // 显示到界面上的数据Bean
					dataBean.setChatMessageType(ChatMessageType.ORDINARY_SEND_MSG); // 是普通消息
					dataBean.setOrdinaryMsg(mCEditTxtMsg.getText().toString()
							.trim());
					chatMessages.add(dataBean);
					if (messageCount <= 4) {
						chatMessages.remove(0);
						messageCount++;
					}
					chatAdapter.updateData(chatMessages);
					mLvVideoChatInfo.setSelection(chatMessages.size() - 1);
					mCEditTxtMsg.setText("");
				}

				@Override
				public void onFailed(String message, String description) {
					ToastUtil.showToast("发送失败", currentActivity);
					mCEditTxtMsg.setText("");
				}
			});
		}
	}

	/**
	 * Sends synchronously through TextMsgSend and reports the boolean result to the callback. With
	 * a null callback, nothing is sent.
	 */
	private void sendMessage2(final String message, final Callback2<String> callback2) {
		String msg1 = message;
		if (callback2 != null) {
			if (engine.TextMsgSend(msg1)) {
				callback2.onSuccess("发送成功");
			} else {
				callback2.onFailed("10001", "发送失败");
			}
		}
	}

	/**
	 * Starts looping the sound only when the music preference is on and no shared player exists
	 * yet.
	 */
	private void playBgMusic() {
		isBgMusicStarted = true;
		if (PrefsUtil.getBoolean(this, "key_music_switch", true)) { // 开启音乐
			if (bgMusicPlayer == null) {
				bgMusicPlayer = MediaPlayer.create(this, R.raw.dudu);
				bgMusicPlayer.setLooping(true);
				bgMusicPlayer.start();
			}
		}
	}

	/**
	 * cameraId is static and is set back to 1 when a call starts, so the first press asks for source 1 and, on success,
	 * becomes 2 (front). An even value means front. A failed switch leaves the count unchanged.
	 */
	private void switchCamera() {
		if (engine.VideoSource(cameraId % 2) == false) {
			ToastUtil.showToast("摄像头切换失败", this);
		} else {
			cameraId++;
		}
		// On a second successful press, VideoSource(0) runs with cameraId 2, which then becomes 3,
		// odd, meaning the back camera. Switching to the front also sets the flash checkbox
		// checked.
		if (cameraId % 2 == 0) {// 前置摄像头
			isFrontCamera = true;
			mCbCameraLight.setChecked(true);
		} else { // 后置摄像头
			isFrontCamera = false;
		}
	}

	/**
	 * Called after a successful Login. networkType falls back to "WIFI" when the device reports
	 * none. The reply reaches onTopicFinished through onSuccess, which ignores it while
	 * finishRequestType is still 0.
	 */
	private void reportNetworkType() {
		PostServiceImpl postService = new PostServiceImpl();
		Map<String, String> reportParams = new HashMap<>();
		reportParams.put("orderId", orderId);
		reportParams.put("postId", postId);
		reportParams.put("postType", "2"); // 视频类
		LogUtil.logInfo("网络类型为：" + DeviceInfo.getNetworkType(this));
		if (DeviceInfo.getNetworkType(this) != null) {
			reportParams.put("networkType", DeviceInfo.getNetworkType(this));
		} else {
			reportParams.put("networkType", "WIFI");
		}
		postService.publishPosting(reportParams, this, this);
	}

	private Date videoStartTime;

	/**
	 * 结束视频通话
	 */
	private void finishVideoCall() {
		// jumpToServiceInfo starts ServiceInfoActivity and finishes this activity before
		// finishService is posted. videoStartTime is already set, because every caller checks
		// isVideoConnected first.
		jumpToServiceInfo();
		PostServiceImpl postService = new PostServiceImpl();
		Map<String, String> params = new HashMap<>();
		params.put("orderId", orderId);
		finishRequestType = 1;
		// Both times are milliseconds since the epoch, sent as strings.
		startTime = videoStartTime.getTime() + "";
		params.put("startTime", startTime);
		endTime = new Date().getTime() + "";
		params.put("endTime", endTime);
		postService.finishService(params, this, this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key first closes the chat input. It then asks for confirmation on a connected
		// call, or refuses the video, restores the order and finishes when the call has not
		// connected.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mRlVideoChat.getVisibility() == View.VISIBLE) {
				mRlVideoChat.setVisibility(View.GONE);
			} else {
				if (isVideoConnected) {
					showEndVideoDialog();
				} else {
					engine.VideoRefuse();
					updateOrderStatus("0");
					finish();
				}
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// On a connected call, a tap closes the chat input and soft keyboard if they are open.
		// Otherwise it toggles the overlay panels.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP: // 点击直播界面切换面板显示
			if (isVideoConnected) {
				if (mRlVideoChat.getVisibility() == View.VISIBLE) {
					mLlayoutCameraProperty.setVisibility(View.GONE);
					mImgOnlinePortrait.setVisibility(View.GONE);
					mLlayoutCameraProperty.setVisibility(View.VISIBLE);
					mImgOnlinePortrait.setVisibility(View.VISIBLE);
					mRlVideoChat.setVisibility(View.GONE);
					try {
						DeviceInfo.hideSoftInput(this);
					} catch (Exception e) {
					}
					return super.onTouchEvent(event);
				} else {
					if (isPanelsHidden) {
						setPanelsVisible(false);
					} else {
						setPanelsVisible(true);
					}
				}
			}
			break;

		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * CustomBean is added only when the profile has loaded. isLogout comes from an
	 * OnLiveEventMessage and stays false if none arrived.
	 */
	private void jumpToServiceInfo() {
		Bundle bundle = new Bundle();
		if (customerInfo != null) {
			bundle.putSerializable("CustomBean", customerInfo);
		}
		bundle.putString("OrderId", orderId);
		bundle.putInt("atyType", 2);
		bundle.putString("postId", postId);
		bundle.putBoolean("isLogout", isLogout);

		UiUtils.startActivityWithExtras(currentActivity,
				ServiceInfoActivity.class, bundle);
		finish();
	}

	/**
	 * finishRequestType 1 marks that finishService was sent. Only then does a success clear the
	 * stored end-topic record.
	 */
	public void onTopicFinished(BaseUrlBean<FinishTopicBean> baseUrlBean) {
		if (finishRequestType == 1) {
			new EndTopicDao(this).deleteByCustomerId(customerId);
		}
	}

	/**
	 * Serves both publishPosting from reportNetworkType and finishService.
	 */
	@Override
	public void onSuccess(Object result) {
		onTopicFinished((BaseUrlBean) result);
	}

	@Override
	public void onSuccess2(Object result) {
		// Every onSuccess2 result is treated as the customer profile.
		onCustomerLoaded((BaseUrlBean) result);
	}

	@Override
	public void onFailed(String code, String msg) {
		if (finishRequestType == 1) {
		}
	}

	/**
	 * Returns without storing anything while mImageRoot is null, which is the state after the
	 * binder's unbind. photoUrl holds the photo text, or "null" when photo is null, and it also
	 * feeds the blurred background, which uses ic_default_bg as placeholder and error image.
	 */
	public void onCustomerLoaded(BaseUrlBean<CustomerBean> baseUrlBean) {
		if (mImageRoot != null) {
			customerInfo = baseUrlBean.data;
			photoUrl = customerInfo.photo + "";
			String sex = customerInfo.sex;
			if (TextUtils.isEmpty(customerInfo.photo)) {
				// 性别加载默认的头像
				Glide.with(this)
						.load("0".equals(sex) ? R.drawable.ic_normal_female
								: R.drawable.ic_normal_male)
						.transform(new GlideCircleTransform(this)).into(mImgOnlinePortrait);
			} else {
				Glide.with(this)
						.load(photoUrl)
						.error(R.drawable.ic_none_head)
						.transform(new GlideCircleTransform(this)).into(mImgOnlinePortrait);
			}

			Glide.with(this)
					.load(photoUrl)
					.transform(new BlurTransformation(this, 10.0F,
							285212672)).crossFade()
					.placeholder(R.drawable.ic_default_bg)
					.error(R.drawable.ic_default_bg).into(mImageRoot);
		}
	}

	@Override
	public void onFailure(Call call, Exception e) {
	}

	private boolean isLogout;

	@Subscribe
	public void onEventMainThread(OnLiveEventMessage message) {
		// isLogout is stored so jumpToServiceInfo can forward it, and a logout also stops the
		// video.
		isLogout = message.isLogout();
		if (isLogout) {
			engine.VideoStop();
		}
	}

	/**
	 * Only a playing player is stopped and released. One that exists but is not playing stays in
	 * the static field.
	 */
	private void stopBgMusic() {
		if (bgMusicPlayer != null && bgMusicPlayer.isPlaying()) {
			bgMusicPlayer.stop();
			bgMusicPlayer.release();
			bgMusicPlayer = null;
		}
	}

	@Override
	protected void onDestroy() {
		FolkApplication.isInitialized = false;
		cancelTimeoutTimer();
		stopBgMusic();
		EventBus.getDefault().unregister(this);
		if (engine != null) {
			engine.VideoStop();
		}
		// Engine cleanup runs on a separate thread, and only when setupVideoView created a
		// surface. The surface is detached from mLlDirectSeeding on the main thread.
		if (videoSurface != null) {
			new Thread(new Runnable() {
						@Override
						public void run() {
							engine.Cleanup();
						}
					}).start();
			if (mLlDirectSeeding != null) {
				mLlDirectSeeding.removeView(videoSurface);
				mLlDirectSeeding = null;
				videoSurface = null;
			}
		}
		// A push carrying the device token and order id is sent on every destroy, whatever the
		// call's outcome.
		JpushSendTopics jpushSendTopics = new JpushSendTopics();
		jpushSendTopics.sendMessage(deviceToken, orderId);
		super.onDestroy();
	}

	/**
	 * 透明状态栏
	 */
	private void setupStatusBar() {
		// 19 is KITKAT, the same level initView uses for its top padding. The tint color is
		// applied on every API level.
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			WindowManager.LayoutParams winParams = window.getAttributes();
			final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			winParams.flags |= bits;
			window.setAttributes(winParams);
		}
		SystemBarTintManager helper = new SystemBarTintManager(this);
		helper.setStatusBarTintEnabled(true); // 显示Bar
		int barColor;
		barColor = 0;
		helper.setStatusBarTintColor(barColor);
	}
}
