/*
 * Screen for composing a one-to-one invitation post, either a new one or an edit of an existing
 * post when the "type" extra is "1". It collects several inputs: a recorded video with a cropped
 * thumbnail that arrives through EventBus, a title, a price, one of three tags, a validity
 * duration from a wheel popup, and a one-shot AMap location passed through locationHandler.
 * Submitting first runs validateInput. New posts and re-recorded edits then upload the video and
 * thumbnail before createPosting or upPostInvite; unchanged edits reuse the post's stored URLs. A
 * 10005 failure offers to take the conflicting post offline with upStatus and resubmit, and
 * submitLocked stops that retry from opening a second loading dialog.
 */
package com.selrora.comm.folkcamjy.activities.OneToOne;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.activities.web.WebActivity;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.FeedsResourceBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.Callback2;
import com.selrora.comm.folkcamjy.api2.PostService;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.util2.InputChecker;
import com.selrora.comm.folkcamjy.bean.EventMessage.InvitationFeedEventMsg;
import com.selrora.comm.folkcamjy.bean.EventMessage.VideoEventMessage;
import com.selrora.comm.folkcamjy.common.PriceFilter;
import com.selrora.comm.folkcamjy.common.UiUtils;
import com.selrora.comm.folkcamjy.common.listener.ActionCallback;
import com.selrora.comm.folkcamjy.dialogs.CommonDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.CommonOneBtnAlertDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.InfoAlertDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.repository.order.EndTopicDao;
import com.selrora.comm.folkcamjy.util.DeviceInfo;
import com.selrora.comm.folkcamjy.util.FileUtil;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.BitmapUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.ScreenUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.BlightTextView;
import com.selrora.comm.folkcamjy.widgets.wheelview.DateSelectorWheelView;
import com.selrora.comm.folkcamjy.widgets.wheelview.OnDateSelectedListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @description 一对一发帖页面
 */
public class SendInvitationActivity extends BaseActivity implements OnDateSelectedListener, AMapLocationListener {

    private static final String TAG = SendInvitationActivity.class.getName();
    /**
     * Its height is set to 77% of the screen height in adjustVideoHeight.
     */
    @Bind(R.id.rlayout_send_invitation_video)
    RelativeLayout mRlayoutSendInvitationVideo; //预览背景（总）

    @Bind(R.id.rlayout_main_send_invitation)
    RelativeLayout mRlMainSendInvitation;

    @Bind(R.id.edit_invitation_title)
    EditText mEditInvitationTitle;    //标题编辑

    @Bind(R.id.edit_invitation_price)
    EditText mEditInvitationPrice;    //价格编辑

    @Bind(R.id.txt_send_invitation_location)
    TextView mTxtSendInvitationLocation;    //定位信息（总）

    @Bind(R.id.img_send_video_btn)
    ImageView mImgBtnSendVideo;    //发送键

    /**
     * mTxtSend and mTxtSend1 are hidden together with the record button once a video exists, and
     * shown again when the user retakes.
     */
    @Bind(R.id.txt_send_invitation_video_notify)
    TextView mTxtSend;

    @Bind(R.id.txt_send_invitation_notify)
    TextView mTxtSend1;

    @Bind(R.id.img_video_thumb)
    ImageView mImgVideoThumb;   //视频缩略图

    @Bind(R.id.img_video_play)
    ImageView mImgViewoPlay;     //视频播放

    /**
     * Retake link; shown right away in edit mode and after every new recording through
     * setVideoViewsVisibility.
     */
    @Bind(R.id.txt_titlebar_recorder_again)
    BlightTextView mTxtRecorderAgain;    //重拍

    /**
     * Shows the number of title characters still available, computed from maxTitleLength in the
     * title TextWatcher.
     */
    @Bind(R.id.txt_title_char_limit)
    TextView mTxtTitleCharLimit;

    /**
     * Tapping it opens the duration picker; onConfirm writes the chosen hours and minutes back
     * into it.
     */
    @Bind(R.id.txt_send_invitation_time)
    TextView mTxtSendInvitationTime;

    @Bind(R.id.txt_send_invitation_helper)
    TextView mTxtSendInvitationHelper;    //帮助

    /**
     * These three tag views are gathered into personalTagViews in index order 0, 1, 2, which map
     * to tags 10, 11 and 12.
     */
    @Bind(R.id.txt_personal_chat)
    TextView mTxtPersonalChat;

    @Bind(R.id.txt_personal_skill)
    TextView mTxtPersonalSkill;

    @Bind(R.id.txt_personal_world)
    TextView nmTxtPersonalWorld;

    /**
     * Set in beforeTextChanged to the CharSequence passed in, and read in afterTextChanged to
     * update the counter.
     */
    private CharSequence previousTitle;
    private int selectionStart, selectionEnd;
    /**
     * Shared by the title InputFilter and the counter text, so changing it changes both the hard
     * limit and the remaining count shown.
     */
    private int maxTitleLength = 40;
    private InputFilter[] titleFilters = new InputFilter[1];

    /**
     * Built lazily by the first showTimePicker call and reused afterward, so the wheel keeps its
     * state between openings.
     */
    private PopupWindow timePopup;
    private View timeSelectorView;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * Both stay 0.0 until a location arrives and are sent as decimal strings in both submit paths.
     */
    private double longitude;
    private double latitude;
    /**
     * City and district names joined, with parentheses removed; validateInput refuses to submit
     * while it is empty.
     */
    private String postPlace; //帖子地点
    /**
     * -10 means no tag is chosen and makes validateInput refuse. setClickListener sets 10, 11 or
     * 12, and edit mode sets whatever number the post stored.
     */
    private int postTag = -10;  //帖子标签

    /**
     * Only the edit-mode retake sets this to true; submitOnline then uploads new files instead of
     * reusing the post's existing URLs.
     */
    private boolean videoReset = false;  //是否重新拍摄视频
    /**
     * Becomes true once a duration is picked, or right away in edit mode. validateInput requires
     * it.
     */
    private boolean hasValidTime = false;
    /**
     * Set when the chosen or stored duration is zero, which makes validateInput reject the post.
     */
    private boolean isZeroDuration = false;

    /**
     * Duration in minutes. For example, picking 1 hour and 30 minutes stores 90, and
     * saveDraftPosting replaces 0 with 10.
     */
    private int validMinutes;   //有效时长（分钟）

    private String videoPath;   //视频地址
    private String thumbPath;   //缩略图地址
    /**
     * Must be non-empty for validateInput to pass. It comes from the saved thumbnail, or from the
     * last path segment of the post's thumbnail in edit mode.
     */
    private String thumbFileName;   //缩略图文件名
    /**
     * Post id taken from the message of a 10005 failure; it identifies the post that the conflict
     * dialog offers to take offline.
     */
    private String conflictPostId;

    private LoadingDialogFragment loadingDialog;
    private InfoAlertDialogFragment onlineInfoDialog;
    private InfoAlertDialogFragment saveInfoDialog;

    private CommonDialogFragment conflictDialog;   //发帖冲突

    private PostService invitationApi;

    /**
     * Result of the latest upload. The new-post conflict retry resubmits it after the conflicting
     * post goes offline.
     */
    private FeedsResourceBean uploadedBean;

    /**
     * Copied from the submit argument so the asynchronous upload callback passes the same status
     * on.
     */
    private int pendingStatus;
    /**
     * 0 for the go-online button and 1 for the save button; it only picks which success text the
     * info dialog shows.
     */
    private int submitMode;
    /**
     * "1" means edit mode. It chooses between submitOnline and submitOffline and changes how
     * retake behaves.
     */
    private String editType;
    private PostingBean postingBean;
    private String postPriceText;
    private String postTagsText;
    /**
     * Counts empty location results; a tap on the empty location text shows the permission hint
     * only when the count is exactly 1.
     */
    private int locationFailCount = 0;
    private TextView[] personalTagViews = null;
    /**
     * Media URLs from the last submitPosting call, reused when the edit-mode conflict retry
     * resubmits.
     */
    private FeedsResourceBean savedResource;


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_send_invitation);
    }

    @Override
    protected void initView() {
        super.initView();
        // The index order here must match the 10, 11 and 12 mapping used in setClickListener and
        // in the edit branch below.
        personalTagViews = new TextView[]{mTxtPersonalChat,mTxtPersonalSkill,nmTxtPersonalWorld};
        invitationApi = new PostServiceImpl();

        // Needed so onVideoRecorded receives recordings; it is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

        // initLocation must run first because it creates the client and option objects that
        // startLocating uses.
        initLocation();

        startLocating();    //定位

        // Requires the starting intent to carry extras with a "type" string, otherwise this line
        // or the equals call below fails with a NullPointerException.
        editType = getIntent().getExtras().getString("type");
        if (editType.equals("1")) {
            mTxtRecorderAgain.setVisibility(View.VISIBLE);
            postingBean = (PostingBean) getIntent().getExtras().getSerializable("postingBean");

            // Edit mode already has a video, so the thumbnail, play and retake views are shown and
            // their click handlers are set up right away.
            bindVideoActions();
            videoPath = postingBean.videoPath;
            thumbPath = postingBean.videoFrame;
            // The post's own thumbnail stands until a new take replaces it.
            thumbFileName = InputChecker.isEmpty(thumbPath) ? "" : thumbPath.substring(thumbPath.lastIndexOf("/") + 1);
            Glide.with(this).load(thumbPath).into(mImgVideoThumb);

            mEditInvitationTitle.setText(postingBean.postTitle);
            // Edit mode reads the post from the "postingBean" extra, so that extra must be present
            // whenever type is "1".
            postPriceText = postingBean.postPrice;

            // Keeps only the whole part of the price. For example, "25.50" becomes "25", which
            // truncates rather than rounds.
            if (postPriceText.contains(".")) {
                postPriceText = postPriceText.substring(0, postPriceText.lastIndexOf("."));
            }
            mEditInvitationPrice.setText(postPriceText);

            String validMinute = postingBean.validMinute;
            // An empty stored duration counts as 0 minutes, and that marks the post as
            // zero-duration below.
            long m = Long.parseLong(TextUtils.isEmpty(validMinute) ? "0" : validMinute);
            LogUtil.log(m + "");
            // Splits the minutes into hours and remaining minutes. For example, 90 gives 1 and 30,
            // and the two are shown joined together as "130".
            long m1 = m / 60;
            long m2 = m % 60;

            // A stored zero duration stays rejected by validateInput until the user picks a new
            // time through onConfirm.
            if (m == 0) {
                isZeroDuration = true;
            }
            validMinutes = (int) m;
            hasValidTime = true;
            mTxtSendInvitationTime.setText(m1 + "" + m2 + "");
            mTxtSendInvitationTime.setTextColor(Color.BLACK);
            postTagsText = postingBean.postTags;
            // A post without tags gets 0. That is not the -10 sentinel, so it passes the tag check
            // even though no tag view is selected.
            if (TextUtils.isEmpty(postTagsText)) {
                postTagsText = "0";
            }
            postTag = Integer.parseInt(postTagsText);
            // Selects the tag view that matches the stored number; any value other than 10, 11 or
            // 12 selects nothing.
            if (postTag == 10) {
                personalTagViews[0].setSelected(true);
            } else if (postTag == 11) {
                personalTagViews[1].setSelected(true);
            } else if (postTag == 12) {
                personalTagViews[2].setSelected(true);
            }
        }

        /**
         * @descroption 拦截回车键，防止标题换行
         */
        mEditInvitationTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Consumes Enter key events so the single-line title never gets a line break. IME
                // actions without a key event return false and keep their default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
    }

    private void initLocation() {
        // Uses the application context, so the location client does not hold this activity.
        locationClient = new AMapLocationClient(getApplicationContext());
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // This activity is the listener, so fixes arrive in onLocationChanged and are passed to
        // locationHandler.
        locationClient.setLocationListener(this);   //可在其中解析amapLocation获取相应内容。
        //只定位一次
        locationOption.setOnceLocation(true);
        //返回逆地理地址信息
        locationOption.setNeedAddress(true);
        // Along with the once-only and address options, this asks for a single high-accuracy fix
        // with a reverse-geocoded address and no GPS preference, which provides the city and
        // district used for postPlace.
        locationOption.setGpsFirst(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Underlines the help text so it reads as a link; it opens the help page through
        // bindEvent.
        mTxtSendInvitationHelper.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTxtSendInvitationHelper.getPaint().setAntiAlias(true);
        adjustVideoHeight();
        initInputFilters();
    }

    /**
     * @description 标题长度限制与价格输入过滤
     */
    private void initInputFilters() {
        // Rejects the whole insertion when the result would exceed the limit, instead of trimming
        // it. For example, with 38 characters present, pasting 3 new ones gives 38 + 3 - 0 = 41 >
        // 40, so "" is returned and nothing is inserted.
        titleFilters[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.toString().length() + dest.toString().length() - (dend - dstart) > maxTitleLength) {
                    return "";
                }
                return source;
            }
        };
        mEditInvitationTitle.setFilters(titleFilters);
        mEditInvitationTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Stores the CharSequence handed to the watcher so afterTextChanged can measure
                // it.
                previousTitle = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = mEditInvitationTitle.getSelectionStart();
                selectionEnd = mEditInvitationTitle.getSelectionEnd();

                // Shows the limit minus the length of previousTitle, in parentheses; for example,
                // 12 characters show "(28)".
                mTxtTitleCharLimit.setText("(" + (maxTitleLength - previousTitle.length()) + ")");

                // Over-limit branch: warns the user, deletes the range that ends at the selection
                // end and starts one character before the cursor, and then shows the text itself
                // in the counter. The delete needs selectionStart to be at least 1.
                if (previousTitle.length() > maxTitleLength) {
                    Toast.makeText(SendInvitationActivity.this, "您输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    s.delete(selectionStart - 1, selectionEnd);
                    mTxtTitleCharLimit.setText(s);
                }
            }
        });

        // Price input is filtered by PriceFilter; validateInput checks the 0 to 1000 range again
        // on submit.
        InputFilter[] filters = {new PriceFilter(this, 1000.0, 0.0)};
        mEditInvitationPrice.setFilters(filters);
    }

    /**
     * Runs when a recording arrives as a VideoEventMessage. It crops a frame from the video, saves
     * it as the thumbnail, records the video path and switches the screen to its preview state.
     */
    @Subscribe
    public void onVideoRecorded(VideoEventMessage videoMessage) {
        LogUtil.log("onReceiveEventMsg>>>>>" + videoMessage.mVideoPath);
        //1. 获取视频帧
        Bitmap videoFrame = BitmapUtil.getVideoFrame(videoMessage.mVideoPath);

        // Works out the crop offset from the screen height. For example, with 1920: (1920*2)/3 =
        // 1280, minus 0.385*1920 = 739.2, gives 540.8; it is cut to 540, halved to 270, and 16 is
        // taken off, leaving top = 254.
        int screenHeight = ScreenUtil.getScreenHeight(currentActivity);
        double alpha = (screenHeight * 2) / 3 - 0.385 * screenHeight;
        int h = (int) alpha;
        int top = h / 2;
        top = top - 16;
        // The crop height is 77% of the frame width; for example, 1080 wide gives 831. This
        // matches the 77% preview layout.
        int targetHeight = (int) (0.77 * videoFrame.getWidth());
        LogUtil.log("top----------------------------" + top);
        // Bitmap.createBitmap throws IllegalArgumentException when top plus targetHeight goes past
        // the frame height, so the frame must be at least that tall.
        Bitmap videoFrame1 = Bitmap.createBitmap(videoFrame, 0, top, videoFrame.getWidth(), targetHeight);//截取部分视频帧

        //2. 保存视频帧到指定目录
        thumbFileName = System.currentTimeMillis() + ".jpg";
        // The thumbnail gets a millisecond timestamp name in the thumbnail directory, and
        // saveBitmap's return value becomes thumbPath, which is later checked and uploaded.
        thumbPath = BitmapUtil.saveBitmap(videoFrame1, FileUtil.getThumbDirectory(this), thumbFileName);
        videoPath = videoMessage.mVideoPath;

        //3. 在界面上显示视频帧
        mImgVideoThumb.setImageBitmap(videoFrame1);

        // Runs again for every new recording and replaces the click listeners on the thumbnail and
        // the retake link.
        bindVideoActions();
    }

    /**
     * 视频重试的相关事件绑定
     */
    private void bindVideoActions() {
        // 显示重录
        setVideoViewsVisibility(View.VISIBLE, View.GONE);

        // Opens PreviewActivity with the current videoPath and type 0. Because videoPath is read
        // at click time, the preview always shows the latest recording.
        mImgVideoThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("path", videoPath);
                bundle.putInt("type", 0);
                Intent intent = new Intent(SendInvitationActivity.this, PreviewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // 清除原文件， 重新录制
        mTxtRecorderAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the paths are cleared and videoReset is set, so submitOnline must
                // upload a new recording; validateInput fails until one arrives. For a new post
                // the local file is deleted instead.
                if (editType.equals("1")) {
                    videoPath = "";
                    thumbPath = "";
                    videoReset = true;
                } else {
                    videoReset = false;
                    FileUtil.deleteFile(videoPath);
                }

                // Hides the preview views and shows the record button again before the recorder
                // opens.
                setVideoViewsVisibility(View.GONE, View.VISIBLE);
                // Skips a second permission request while one is still running, so repeated taps
                // open only one dialog.
                if (!Dexter.isRequestOngoing()) {
                    Dexter.checkPermissions(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // The report is not checked, so the recorder opens whether or not
                            // camera and microphone access were granted.
                            UiUtils.startActivityWithExtras(SendInvitationActivity.this, MediaRecorderActivity.class, null);
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                            // Goes straight on to the system permission dialog without showing an
                            // explanation first.
                            token.continuePermissionRequest();
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
                }
            }
        });
    }

    /**
     * The first argument sets the thumbnail, play and retake views, and the second sets the record
     * button and its two notes. For example, (VISIBLE, GONE) means a video exists and (GONE,
     * VISIBLE) means the user is back to recording.
     */
    private void setVideoViewsVisibility(int show, int hide) {
        mImgVideoThumb.setVisibility(show);
        mImgViewoPlay.setVisibility(show);
        mTxtRecorderAgain.setVisibility(show);

        mImgBtnSendVideo.setVisibility(hide);
        mTxtSend.setVisibility(hide);
        mTxtSend1.setVisibility(hide);
    }

    /**
     * The option must be applied before startLocation. Message 0 shows the grey "fetching" text at
     * once while the fix is pending.
     */
    private void startLocating() {
        locationClient.setLocationOption(locationOption);
        // 开始定位
        locationClient.startLocation();
        locationHandler.sendEmptyMessage(0);
    }

    /**
     * Message 2 matches no case in locationHandler, so only stopLocation has an effect.
     */
    private void stopLocating() {
        // 停止定位
        locationClient.stopLocation();
        locationHandler.sendEmptyMessage(2);
    }

    /**
     * Carries every location UI update: message 0 shows the "fetching" state, and message 1
     * carries an AMapLocation from onLocationChanged.
     */
    private Handler locationHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Guards against the location view not being bound when message 0 is handled.
                    if (mTxtSendInvitationLocation != null) {
                        mTxtSendInvitationLocation.setTextColor(Color.GRAY);
                        mTxtSendInvitationLocation.setText("系统正在获取中......");
                    }
                    break;
                case 1:
                    AMapLocation aMapLocation = (AMapLocation) msg.obj;
                    longitude = aMapLocation.getLongitude();
                    latitude = aMapLocation.getLatitude();
                    postPlace = aMapLocation.getCity() + aMapLocation.getDistrict();

                    // Removes both kinds of parenthesis from the city and district text before it
                    // is shown and submitted.
                    postPlace = postPlace.replaceAll("\\(", "");
                    postPlace = postPlace.replaceAll("\\)", "");

                    LogUtil.log("" + longitude + "" + latitude);
                    // An empty place counts as a failure. It clears the text and installs a tap
                    // handler that retries, so the user can ask for a new fix.
                    if (TextUtils.isEmpty(postPlace)) {
                        locationFailCount++;
                        mTxtSendInvitationLocation.setText("");
                        mTxtSendInvitationLocation.setTextColor(Color.GRAY);

                        mTxtSendInvitationLocation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mTxtSendInvitationLocation.getText().toString().trim().equals("")) {
                                    // The hint dialog appears only when the count is exactly 1,
                                    // and the count is then reset. For example, two failures
                                    // before a tap skip the dialog but still retry.
                                    if (locationFailCount == 1) {
                                        locationFailCount = 0;
                                        CommonOneBtnAlertDialogFragment dialog = CommonOneBtnAlertDialogFragment.newInstance("获取位置信息失败，请尝试在手机\"全部设置-系统/安全-应用-镜玩-权限-定位手机\"中打开定位权限");
                                        dialog.setCancelable(false);
                                        if (!dialog.isAdded()) {
                                            FragmentUtil.markFragmentTag(SendInvitationActivity.this, "dialog");
                                            dialog.show(getFragmentManager(),"dialog");
                                        }
                                        dialog.setListener(new CommonOneBtnAlertDialogFragment.AlertConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                            }
                                        });
                                    }
                                    // Each tap on the empty text starts a new one-shot fix, which
                                    // reports back through onLocationChanged.
                                    startLocating();
                                }
                            }
                        });
                    } else {
                        mTxtSendInvitationLocation.setTextColor(Color.BLACK);
                        mTxtSendInvitationLocation.setText(postPlace);
                    }
                    break;
            }
        }
    };


    /**
     * Single click handler for the back, help, time, record and both submit views, chosen by view
     * id.
     */
    @OnClick({R.id.titlebar_imgBtn_back, R.id.txt_send_invitation_helper, R.id.txt_send_invitation_time,
            R.id.btn_invitation_submit_online, R.id.btn_invitation_submit_save_not_online, R.id.img_send_video_btn})
    public void bindEvent(View view) {
        switch (view.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.img_send_video_btn:
                // The same permission-guarded recorder launch as the retake link; the recording
                // comes back through onVideoRecorded.
                if (!Dexter.isRequestOngoing()) {
                    Dexter.checkPermissions(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            UiUtils.startActivityWithExtras(SendInvitationActivity.this, MediaRecorderActivity.class, null);
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
                }
                break;
            case R.id.txt_send_invitation_helper:
                Intent intent = new Intent(currentActivity, WebActivity.class);
                intent.putExtra("url", "http://www.invitation-help.example/app/yqtitle.html");
                startActivity(intent);
                break;
            case R.id.txt_send_invitation_time:
                // Any exception from opening the picker or collecting device information is
                // discarded, so the tap then does nothing more.
                try {
                    showTimePicker();
                    DeviceInfo.collectDeviceInfo(this);
                } catch (Exception e) {
                }
                break;
            case R.id.btn_invitation_submit_online:
                // submitMode only decides the success message. The status argument, 0 here and 1
                // for save, is passed into the post parameters.
                submitMode = 0;
                if (editType.equals("1")) {
                    submitOnline(0);
                } else {
                    submitOffline(0);
                }
                break;

            case R.id.btn_invitation_submit_save_not_online:
                submitMode = 1;
                if (editType.equals("1")) {
                    submitOnline(1);
                } else {
                    submitOffline(1);
                }
                break;
        }
    }

    /**
     * Edit-mode submit. After validation it either uploads the new recording first or reuses the
     * post's stored URLs, and then calls submitPosting.
     */
    private void submitOnline(int status) {
        pendingStatus = status;
        if (videoReset) {
            if (validateInput()) {
                // When submitLocked is set a retry is in progress, so no new loading dialog is
                // created.
                if (!submitLocked) {
                    loadingDialog = LoadingDialogFragment.newInstance("正在提交数据中...");
                    loadingDialog.setCancelable(false);
                    FragmentUtil.markFragmentTag(currentActivity, "loadingDialogFragment");
                    loadingDialog.show(getFragmentManager(), "loadingDialogFragment");
                }

                // Upload names are the customer id followed by the current time in milliseconds;
                // the thumbnail name adds ".jpg". This local thumbFileName hides the field of the
                // same name.
                String videoFileName = FolkApplication.customerId + new Date().getTime() + "";
                String thumbFileName = FolkApplication.customerId + new Date().getTime() + ".jpg";
                invitationApi.uploadFeedsResource(thumbPath, thumbFileName, videoPath, videoFileName, getApplicationContext(), new Callback2<FeedsResourceBean>() {
                    @Override
                    public void onSuccess(FeedsResourceBean bean) {
                        uploadedBean = bean;
                        // Sends pendingStatus rather than the parameter, so the status is read
                        // when the upload finishes.
                        submitPosting(pendingStatus, uploadedBean);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        // Failure handling is run through runOnUiThread before it touches the
                        // dialog and shows the toast.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingDialog != null) {
                                    loadingDialog.dismissAllowingStateLoss();
                                }
                                ToastUtil.showMessage(SendInvitationActivity.this, "微视频上传失败，请检查您的网络连接后重试");
                            }
                        });
                    }
                });
            }
        } else {
            if (validateInput()) {
                if (!submitLocked) {
                    loadingDialog = LoadingDialogFragment.newInstance("正在提交数据中...");
                    loadingDialog.setCancelable(false);
                    if (loadingDialog != null && !loadingDialog.isAdded()) {
                        loadingDialog.show(getFragmentManager(), "loadingDialogFragment");
                    }
                }
                // With no retake, the post keeps its existing frame and video URLs, and nothing is
                // uploaded.
                FeedsResourceBean bean = new FeedsResourceBean();
                bean.imageUrl = postingBean.videoFrame;
                bean.videoUrl = postingBean.videoPath;
                submitPosting(status, bean);
            }
        }
    }

    /**
     * Sends the edited post to upPostInvite. On success it shows the success dialog; on failure it
     * handles the 10003 message code, the 10005 conflict retry and any other error.
     */
    private void submitPosting(int status, FeedsResourceBean bean) {
        // Kept so the conflict confirmation can resubmit the same media without uploading again.
        savedResource = bean;
        LogUtil.log("");
        String postStatus = null;
        if (status == 0) {
            postStatus = "";
        } else if (status == 1) {
            postStatus = "";
        }

        Map<String, String> params = new HashMap<>();
        // postId comes from postingBean, so this method works only in edit mode, where that bean
        // was loaded.
        params.put("postId", postingBean.postId);
        params.put("postTitle", mEditInvitationTitle.getText().toString().trim());
        params.put("postType", "1");
        params.put("postPrice", mEditInvitationPrice.getText().toString().trim());
        params.put("postPlace", postPlace);
        params.put("postTags", postTag + "");
        if (validMinutes == 0) {
        }
        params.put("validMinute", validMinutes + "");
        params.put("customerId", FolkApplication.customerId);
        params.put("longitude", longitude + "");
        params.put("latitude", latitude + "");
        params.put("postStatus", postStatus);
        params.put("videoPath", bean.videoUrl);
        params.put("videoFrame", bean.imageUrl);
        // The order id comes from the locally stored record for this customer; that record must
        // exist or this line throws a NullPointerException.
        params.put("orderId", new EndTopicDao(this).queryByCustomerId(FolkApplication.customerId).tradeId);

        invitationApi.upPostInvite(params, this, new Callback2<BaseUrlBean<PostingBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<PostingBean> stringBaseUrlBean) {
                submitLocked = false;
                showSubmitSuccess();
            }

            @Override
            public void onFailed(String code, final String msg) {
                submitLocked = false;
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismissAllowingStateLoss();
                }

                // Code 10003 shows the server message as it is; the loading dialog was already
                // closed just above.
                if (code.equals("10003")) {
                    ToastUtil.showToast(msg, SendInvitationActivity.this);
                } else if (code.equals("10005")) {

                    // For 10005 the message is the id of the post that is already online, and it
                    // is offered for removal in the dialog.
                    conflictPostId = msg;
                    conflictDialog = CommonDialogFragment.newInstance("\"邀请看\"中只允许您的一个帖子在线。您要撤下已在线的帖子而上线新的帖子吗？", "0", msg);
                    FragmentUtil.markFragmentTag(currentActivity, "commonDialogFragment");
                    conflictDialog.show(getFragmentManager(), "commonDialogFragment");

                    conflictDialog.setListener(new CommonDialogFragment.CommonDialogCallback() {
                        @Override
                        public void onConfirm() {

                            Map<String, String> params = new HashMap<>();

                            LogUtil.log("" + conflictPostId);
                            if (conflictPostId != null) {
                                params.put("postId", conflictPostId);
                            }
                            // Status 2 and post type 1 are sent for the conflicting post, together
                            // with the customer and order ids.
                            params.put("status", 2 + "");
                            params.put("postType", 1 + "");

                            EndTopicDao endTopicDao = new EndTopicDao(SendInvitationActivity.this);
                            String currCustomerId = FolkApplication.customerId;
                            String orderId = endTopicDao.queryByCustomerId(currCustomerId).tradeId;

                            params.put("customerId", currCustomerId);
                            params.put("orderId", orderId);

                            invitationApi.upStatus(params, this, new Callback2<BaseUrlBean<PostingBean>>() {
                                @Override
                                public void onSuccess(BaseUrlBean<PostingBean> data) {
                                    // Setting submitLocked before resubmitting stops the retry
                                    // from showing a second loading dialog; the retry always uses
                                    // status 0.
                                    submitLocked = true;
                                    if (savedResource != null) {
                                        submitPosting(0, savedResource);
                                    }
                                }

                                @Override
                                public void onFailed(String errorCode, String errorMsg) {
                                    submitLocked = false;
                                    if (loadingDialog != null && loadingDialog.isAdded()) {
                                        loadingDialog.dismissAllowingStateLoss();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onCancel(String code, String msg) {
                            if (loadingDialog != null && loadingDialog.isAdded()) {
                                loadingDialog.dismissAllowingStateLoss();
                            }
                        }
                    });
                } else {
                    if (loadingDialog != null && loadingDialog.isAdded()) {
                        loadingDialog.dismissAllowingStateLoss();
                    }

                    ToastUtil.showToast(msg, SendInvitationActivity.this);
                }
            }
        });
    }

    /**
     * Closes the loading dialog and shows a non-cancelable info dialog whose text depends on
     * submitMode. Confirming finishes the activity at once; otherwise it finishes after 2000 ms.
     */
    private void showSubmitSuccess() {
        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.dismissAllowingStateLoss();
        }

        if (submitMode == 0) {
            onlineInfoDialog = InfoAlertDialogFragment.newInstance(getResources().getString(R.string.feeds_alert_info_txt), 0);
        } else {
            onlineInfoDialog = InfoAlertDialogFragment.newInstance(getResources().getString(R.string.feeds_alert_info_save_txt), 0);
        }
        onlineInfoDialog.setCancelable(false);
        onlineInfoDialog.setConfirmListener(new ActionCallback() {
            @Override
            public void execute() {
                finish();
            }
        });
        FragmentUtil.markFragmentTag(currentActivity, "infoDialog");
        if (onlineInfoDialog != null && !onlineInfoDialog.isAdded()) {
            onlineInfoDialog.show(getFragmentManager(), "infoDialog");
        }

        // After 2 seconds it closes the dialog, posts InvitationFeedEventMsg to EventBus and
        // finishes. The new-post path in saveDraftPosting posts no such event.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (onlineInfoDialog != null && onlineInfoDialog.isAdded()) {
                    onlineInfoDialog.dismissAllowingStateLoss();
                }
                InvitationFeedEventMsg eventMessage = new InvitationFeedEventMsg();
                EventBus.getDefault().post(eventMessage);
                finish();
            }
        }, 2000);
    }


    /**
     * New-post submit: validates, uploads the thumbnail and video, and then calls saveDraftPosting
     * with the uploaded URLs.
     */
    private void submitOffline(int status) {
        pendingStatus = status;

        if (validateInput()) {

            if (!submitLocked) {
                loadingDialog = LoadingDialogFragment.newInstance("正在提交数据中...");
                loadingDialog.setCancelable(false);
                FragmentUtil.markFragmentTag(currentActivity, "loadingDialogFragment");
                if (!loadingDialog.isAdded()) {
                    loadingDialog.show(getFragmentManager(), "loadingDialogFragment");
                }
            }

            String videoFileName = FolkApplication.customerId + new Date().getTime() + "";
            String thumbFileName = FolkApplication.customerId + new Date().getTime() + ".jpg";

            invitationApi.uploadFeedsResource(thumbPath, thumbFileName, videoPath, videoFileName, getApplicationContext(), new Callback2<FeedsResourceBean>() {
                @Override
                public void onSuccess(FeedsResourceBean bean) {
                    uploadedBean = bean;
                    saveDraftPosting(pendingStatus, uploadedBean);
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    LogUtil.log("上传文件失败");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingDialog != null && loadingDialog.isAdded()) {
                                loadingDialog.dismissAllowingStateLoss();
                            }
                            ToastUtil.showMessage(SendInvitationActivity.this, "微视频上传失败，请检查您的网络连接后重试");
                        }
                    });
                }
            });
        }
    }

    /**
     * @description 校验发帖输入
     */
    public boolean validateInput() {
        // Checks run in a fixed order and only the first failure is reported: media, tag, title,
        // place, empty price, price range, duration set, then non-zero duration. Only a complete
        // pass returns true.
        if (InputChecker.isEmpty(thumbPath) || InputChecker.isEmpty(thumbFileName) || InputChecker.isEmpty(videoPath)) {
            ToastUtil.showToast("", this);
        } else if (postTag==-10) {
            ToastUtil.showMessage(this, "");
        } else if (InputChecker.isEmpty(mEditInvitationTitle.getText().toString().trim())) {
            ToastUtil.showToast("请输入帖子标题", this);
        }  else if (InputChecker.isEmpty(postPlace)) {
            ToastUtil.showToast("发帖位置不能为空，请重新获取您所在的位置", this);
        } else {
            String priceText = mEditInvitationPrice.getText().toString().trim();
            if (InputChecker.isEmpty(priceText)) {
                ToastUtil.showToast("请输入帖子价格", this);
            } else {
                // The trimmed text is parsed as a double; the check below allows 0 to 1000
                // inclusive.
                double price = Double.parseDouble(priceText);
                if (price > 1000 || price < 0) {
                    ToastUtil.showToast("帖子金额上下限为0玩豆~1000玩豆", this);
                } else if (!hasValidTime) {
                    ToastUtil.showMessage(this, "请输入帖子上线有效时长");
                } else if (isZeroDuration) {
                    ToastUtil.showMessage(this, "帖子上线时长至少为5分钟");
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @description 提交新帖子
     */
    private void saveDraftPosting(int status, FeedsResourceBean bean) {
        // Creates the new post through createPosting using the uploaded media. On success it shows
        // an info dialog and closes after 2 seconds; a 10005 failure offers the same
        // take-offline-and-retry flow as the edit path.
        String postStatus = null;
        if (status == 0) {
            postStatus = "";
        } else if (status == 1) {
            postStatus = "";
        }

        Map<String, String> params = new HashMap<>();
        // Title and price are sent untrimmed here, while submitPosting trims them.
        params.put("postTitle", mEditInvitationTitle.getText().toString());
        params.put("postType", 1 + "");
        params.put("postPrice", mEditInvitationPrice.getText().toString());
        params.put("postPlace", postPlace);
        params.put("postTags", postTag + "");
        // Zero is still possible here: onConfirm with an empty hour or minute sets hasValidTime
        // but leaves validMinutes at 0 and isZeroDuration false. This default then sends 10.
        if (validMinutes == 0) {
            validMinutes = 10;
        }
        params.put("validMinute", validMinutes + "");
        params.put("customerId", FolkApplication.customerId);
        params.put("longitude", longitude + "");
        params.put("latitude", latitude + "");
        params.put("postStatus", postStatus);
        params.put("videoPath", bean.videoUrl);
        params.put("videoFrame", bean.imageUrl);
        params.put("orderId", new EndTopicDao(this).queryByCustomerId(FolkApplication.customerId).tradeId);

        invitationApi.createPosting(params, "SendInvitationActivity", new Callback2<BaseUrlBean<PostingBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<PostingBean> data) {
                submitLocked = false;

                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismissAllowingStateLoss();
                }

                if (submitMode == 0) {
                    saveInfoDialog = InfoAlertDialogFragment.newInstance(getResources().getString(R.string.feeds_alert_info_txt), 0);
                } else {
                    saveInfoDialog = InfoAlertDialogFragment.newInstance(getResources().getString(R.string.feeds_alert_info_save_txt), 0);
                }
                saveInfoDialog.setCancelable(false);
                saveInfoDialog.setConfirmListener(new ActionCallback() {
                    @Override
                    public void execute() {
                        finish();
                    }
                });
                FragmentUtil.markFragmentTag(currentActivity, "infoDialog");
                if (!saveInfoDialog.isAdded()) {
                    saveInfoDialog.show(getFragmentManager(), "infoDialog");
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (saveInfoDialog != null && saveInfoDialog.isAdded()) {
                            saveInfoDialog.dismissAllowingStateLoss();
                        }
                        finish();
                    }
                }, 2000);
            }

            @Override
            public void onFailed(String code, final String msg) {
                submitLocked = false;
                if (code.equals("10003")) {
                    ToastUtil.showToast(msg, SendInvitationActivity.this);
                    if (loadingDialog != null && loadingDialog.isAdded()) {
                        loadingDialog.dismissAllowingStateLoss();
                    }
                } else if (code.equals("10005")) {
                    // Locked before the dialog opens, so confirming and resubmitting skips
                    // creating another loading dialog.
                    submitLocked = true;
                    conflictPostId = msg;
                    conflictDialog = CommonDialogFragment.newInstance("\"邀请看\"中只允许您的一个帖子在线。您要撤下已在线的帖子而上线新的帖子吗？", "0", msg);
                    FragmentUtil.markFragmentTag(currentActivity, "commonDialogFragment");
                    conflictDialog.show(getFragmentManager(), "commonDialogFragment");

                    conflictDialog.setListener(new CommonDialogFragment.CommonDialogCallback() {
                        @Override
                        public void onConfirm() {

                            Map<String, String> params = new HashMap<>();

                            LogUtil.log("" + conflictPostId);
                            if (conflictPostId != null) {
                                params.put("postId", conflictPostId);
                            }
                            params.put("status", 2 + "");
                            params.put("postType", 1 + "");
                            EndTopicDao endTopicDao = new EndTopicDao(SendInvitationActivity.this);
                            String currCustomerId = FolkApplication.customerId;
                            String orderId = endTopicDao.queryByCustomerId(currCustomerId).tradeId;

                            params.put("customerId", currCustomerId);
                            params.put("orderId", orderId);

                            invitationApi.upStatus(params, this, new Callback2<BaseUrlBean<PostingBean>>() {
                                @Override
                                public void onSuccess(BaseUrlBean<PostingBean> data) {
                                    // Resubmits the already uploaded media with status 0, so no
                                    // second upload happens.
                                    submitLocked = true;
                                    if (uploadedBean != null) {
                                        saveDraftPosting(0, uploadedBean);
                                    }
                                }

                                @Override
                                public void onFailed(String errorCode, String errorMsg) {
                                    if (loadingDialog != null && loadingDialog.isAdded()) {
                                        loadingDialog.dismissAllowingStateLoss();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onCancel(String code, String msg) {
                            if (loadingDialog != null && loadingDialog.isAdded()) {
                                loadingDialog.dismissAllowingStateLoss();
                            }
                        }
                    });
                } else {
                    if (loadingDialog != null && loadingDialog.isAdded()) {
                        loadingDialog.dismissAllowingStateLoss();
                    }
                    ToastUtil.showToast(msg, SendInvitationActivity.this);
                }

            }
        });
    }

    /**
     * Set during a conflict retry so the submit methods skip creating another loading dialog;
     * success and most failures set it back to false.
     */
    private boolean submitLocked = false;

    /**
     * Builds the picker view and popup on the first call only, then shows the same popup at the
     * bottom of the main layout each time.
     */
    private void showTimePicker() {
        if (timeSelectorView == null) {
            timeSelectorView = LayoutInflater.from(this).inflate(R.layout.online_time_selector_layout, null);
            DateSelectorWheelView dateSelectorWheelView = ((DateSelectorWheelView) timeSelectorView.findViewById(R.id.pdwv_date_time_selector_wheelView));
            dateSelectorWheelView.setData(0);
            initTimePicker(timeSelectorView);

            // Full width and content height, so the picker fills the bottom edge of the screen.
            timePopup = new PopupWindow(timeSelectorView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            timePopup.setAnimationStyle(R.style.PopupAnimation);
            timePopup.setTouchable(true);               //设置PopupWindow可触摸
            timePopup.setFocusable(true);               //设置PopupWindow可获取焦点
            timePopup.setOutsideTouchable(true);
            // Returning false lets every touch go through the popup's normal handling.
            timePopup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });

            // The popup needs a non-null background; this one is a translucent dark color behind
            // the wheel.
            ColorDrawable dw = new ColorDrawable(0x90000000);
            timePopup.setBackgroundDrawable(dw);
        }
        timePopup.showAtLocation(mRlMainSendInvitation, Gravity.BOTTOM, 0, 0);
    }

    //时间选择器初始化
    private void initTimePicker(View pickerView) {
        // This activity handles the wheel's buttons through onConfirm and onCancel.
        DateSelectorWheelView dateSelectorWheelView = ((DateSelectorWheelView) pickerView.findViewById(R.id.pdwv_date_time_selector_wheelView));
        dateSelectorWheelView.setTitleBtnClick(this);
    }


    /**
     * @description 调整视频高度
     */
    private void adjustVideoHeight() {
        // Sets the preview area to 77% of the screen height; for example, a 1920-pixel screen
        // gives 1478.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlayoutSendInvitationVideo.getLayoutParams();

        int screenHeight = ScreenUtil.getScreenHeight(this);

        int videoLayoutHeight = (int) (0.77 * screenHeight);    //预览背景高度(77%)
        layoutParams.height = videoLayoutHeight;
        mRlayoutSendInvitationVideo.setLayoutParams(layoutParams);
    }

    /**
     * Takes the wheel's hour and minute strings, stores the total minutes and the zero flag, shows
     * the choice and closes the popup. If either string is empty, only hasValidTime changes.
     */
    @Override
    public void onConfirm(String hours, String minutes) {
        hasValidTime = true;
        if (!TextUtils.isEmpty(hours) && !TextUtils.isEmpty(minutes)) {

            // Drops a leading zero from two-digit hours, so "05" becomes "5" and "00" becomes "0",
            // which the zero check below relies on.
            if (hours.startsWith("0") && hours.length()>1) {
                hours = hours.substring(1,2);
            }
            // Converts the choice to minutes; for example, "01" and "30" give 1 * 60 + 30 = 90.
            validMinutes = Integer.parseInt(hours) * 60 + Integer.parseInt(minutes);
            // Only "0" hours with "00" minutes counts as zero, so the minute string must be
            // zero-padded for this check to match.
            if (hours.equals("0") && minutes.equals("00")) {
                isZeroDuration = true;
            } else {
                isZeroDuration = false;
            }

            mTxtSendInvitationTime.setText(hours + "" + minutes + "");
            mTxtSendInvitationTime.setTextColor(Color.BLACK);
            if (timePopup != null) {
                timePopup.dismiss();
            }
        }
    }

    @Override
    public void onCancel() {
        if (timePopup != null) {
            timePopup.dismiss();
        }
    }

    /**
     * Null results are dropped. Each fix is sent to locationHandler as message 1, which updates
     * the fields and the location text.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            Message locationMsg = locationHandler.obtainMessage();
            locationMsg.obj = aMapLocation;
            locationMsg.what = 1;
            locationHandler.sendMessage(locationMsg);
        }
    }

    /**
     * @description 标签选择切换
     */
    @OnClick({R.id.fl_personal_chat,
            R.id.fl_personal_skill,
            R.id.fl_personal_world})
    public void setClickListener(View view) {
        // Keeps exactly one tag selected. Each frame selects its own view, clears the other two
        // and sets postTag to 10, 11 or 12.
        switch (view.getId()) {
            case R.id.fl_personal_chat:
                personalTagViews[0].setSelected(true);
                personalTagViews[1].setSelected(false);
                personalTagViews[2].setSelected(false);
                postTag = 10;

                break;
            case R.id.fl_personal_skill:
                personalTagViews[0].setSelected(false);
                personalTagViews[1].setSelected(true);
                personalTagViews[2].setSelected(false);
                postTag = 11;

                break;
            case R.id.fl_personal_world:
                personalTagViews[0].setSelected(false);
                personalTagViews[1].setSelected(false);
                personalTagViews[2].setSelected(true);
                postTag = 12;
                break;
        }
    }

    //生命周期函数
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must run before the client is destroyed and set to null below, because stopLocating uses
        // locationClient.
        stopLocating();
        // Matches the register call in initView, so no more recordings are delivered to this
        // finished screen.
        EventBus.getDefault().unregister(this);
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }
}
