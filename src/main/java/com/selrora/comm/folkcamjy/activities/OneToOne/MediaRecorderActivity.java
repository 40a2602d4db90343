/*
 * Runs a single-clip video recording screen with a camera preview, a record button that toggles
 * start and stop, and a progress bar capped at 12 seconds. The first onResume creates and prepares
 * the recorder through initRecorder, and later calls re-prepare it. startRecording opens a media
 * part and starts a 30 ms handler loop that redraws the progress view while mIsRecording holds.
 * Recording stops on a second button click, when the progress view reports finished, or in
 * onDestroy. finishRecording then either deletes a clip under 6 seconds and swaps in a fresh
 * MediaObject, or posts the clip path on EventBus and finishes the activity.
 */
package com.selrora.comm.folkcamjy.activities.OneToOne;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.bean.EventMessage.VideoEventMessage;
import com.selrora.comm.folkcamjy.camera.MediaObject;
import com.selrora.comm.folkcamjy.camera.CameraRecorder;
import com.selrora.comm.folkcamjy.camera.CameraRecorderImpl;
import com.selrora.comm.folkcamjy.camera.StoragePaths;
import com.selrora.comm.folkcamjy.dialogs.CommonOneBtnAlertDialogFragment;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.util.ScreenUtil;
import com.selrora.comm.folkcamjy.util.DisplayUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.FileUtil;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.AudioRecordChecker;
import com.selrora.comm.folkcamjy.widgets.ProgressView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity passes itself to the recorder in initRecorder and startRecord, so camera and audio
 * failures come back through the two callbacks below.
 */
public class MediaRecorderActivity extends BaseActivity implements CameraRecorder.CameraErrorListener, CameraRecorder.AudioErrorListener {

    private static final String TAG = MediaRecorderActivity.class.getName();
    /**
     * 需要更新进度
     */
    private static final int MSG_UPDATE_PROGRESS = 0;
    /**
     * 结束录制
     */
    private static final int MSG_STOP_RECORDING = 1;

    @Bind(R.id.bottom_layout)
    RelativeLayout mBottomLayout;
    @Bind(R.id.rlayout_seek_bar)
    RelativeLayout mRlayoutSeekBar;
    @Bind(R.id.cb_media_camera_rotation)
    CheckBox mCameraSwitch;
    @Bind(R.id.cb_media_flash_light)
    CheckBox mRecordLed;
    @Bind(R.id.record_preview)
    SurfaceView mSurfaceView;
    @Bind(R.id.cb_record_controller)
    CheckBox mCbRecordController;
    @Bind(R.id.record_focusing)
    ImageView mFocusImage;
    @Bind(R.id.record_progress)
    ProgressView mProgressView;
    @Bind(R.id.txt_surface_view_center_label)
    TextView mTxtSurfaceViewCenterLabel;
    @Bind(R.id.txt_recorder_label)
    TextView mTxtRecorderLabel;

    /**
     * finishRecording deletes any clip shorter than this, for example one of 4500 ms.
     */
    public static final int MIN_DURATION_MS = 6 * 1000;

    /**
     * Sets the progress view's maximum. It also gates starting a new recording and sets the delay
     * of the stop message.
     */
    public static final int MAX_DURATION_MS = 12 * 1000;
    /**
     * Tracks whether the record button is in its "click to end" state. Button clicks flip it, and
     * the progress view's onFinished clears it.
     */
    private boolean mRecordToggled = false;


    private CameraRecorder mRecorder;

    private MediaObject mMediaObject;   // 视频资源对象

    private boolean mIsPrepared;

    private boolean mHasStarted;    //该值在activity第一次初始化为true，直至程序结束一直为true

    /**
     * Volatile because it is read by the handler loop and by the progress callback. Clearing it
     * stops the redraw loop from posting itself again.
     */
    private volatile boolean mIsRecording;  //标志这录制是否开始过或者暂停

    private volatile boolean mReleased; // 录制是否已经释放
    private MediaObject.MediaPart mCurrentPart;
    /**
     * Holds the screen width from ScreenUtil.getScreenWidth, despite its name. adjustPreviewLayout
     * scales its margins from it.
     */
    private int mScreenHeight;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. Only
     * MSG_UPDATE_PROGRESS has a case here. It reposts itself every 30 ms while recording, which
     * makes about 400 redraws for a 12 s clip.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    // Stops redrawing once the activity is finishing or before a recorder exists.
                    if (mRecorder != null && !isFinishing()) {
                        if (mProgressView != null)
                            mProgressView.invalidate();
                        if (mIsRecording)
                            sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 30);
                    }
                    break;
            }

        }
    };


    @Override
    public void initLayout() {
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_media_recorder);
    }

    @Override
    protected void initView() {
        super.initView();

        // Must run before initListener, because adjustPreviewLayout reads this value.
        mScreenHeight = ScreenUtil.getScreenWidth(currentActivity);

        mHasStarted = true;

        // If audio recording is unavailable, a dialog that cannot be cancelled is shown, and
        // confirming it finishes the activity.
        boolean isRecordAvaliable = AudioRecordChecker.isRecordAvailable(currentActivity);
        if (!isRecordAvaliable) {
            final CommonOneBtnAlertDialogFragment commonOneBtnAlertDialogFragment
                    = CommonOneBtnAlertDialogFragment.newInstance("摄像头或录音权限开启失败，请尝试在手机\"全部设置-系统/安全-应用-示例相机-权限-拍照/录音\"中打开权限");
            commonOneBtnAlertDialogFragment.setCancelable(false);
            // A freshly created fragment is not yet added, so this branch runs. Any earlier
            // fragment under the "dialog" tag is removed first so two dialogs do not stack.
            if (!commonOneBtnAlertDialogFragment.isAdded()) {
                FragmentUtil.removeFragmentByTag(this, "dialog");
                commonOneBtnAlertDialogFragment.show(getFragmentManager(), "dialog");
            }
            commonOneBtnAlertDialogFragment
                    .setListener(new CommonOneBtnAlertDialogFragment
                            .AlertConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
        }
        LogUtil.log("" + isRecordAvaliable);

    }

    @Override
    protected void initListener() {
        super.initListener();
        adjustLayout();
        // Fixes the surface buffer at 640x480 whatever the view's size. The view itself is resized
        // separately in adjustPreviewLayout.
        mSurfaceView.getHolder().setFixedSize(640, 480);
    }


    private void adjustLayout() {
        adjustPreviewLayout();

        /** 调整提示标签的高度 **/
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                mTxtSurfaceViewCenterLabel.getLayoutParams();

        // Places the hint at 0.225 of the screen height, for example 432 px on a 1920 px screen.
        params.topMargin = (int) (ScreenUtil.getScreenHeight(currentActivity) * 0.45 * 0.5);
        mTxtSurfaceViewCenterLabel.setLayoutParams(params);

    }


    @Override
    protected void initData() {
        // Sets a listener on the record button that replaces the one bound earlier. The first
        // click starts recording unless the clip already holds 12 s, and the next click stops it.
        // The label and checked state change even when startRecording is skipped.
        mCbRecordController.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mRecordToggled) {

                    mTxtRecorderLabel.setText("点击结束");
                    mRecordToggled = true;
                    mCbRecordController.setChecked(true);
                    LogUtil.log("长按。。。。。。。。");

                    // 此处判断录像时间是否超过12秒，因为视频拍摄已经设置了12秒停止录视频
                    if (mMediaObject.getDuration() < MAX_DURATION_MS) {
                        startRecording();
                        // 开始录像后隐藏提示
                        mTxtSurfaceViewCenterLabel.setVisibility(View.GONE);
                    }
                } else {
                    mTxtRecorderLabel.setText("点击拍摄");
                    mCbRecordController.setChecked(false);
                    // Only a recording in progress is stopped. The label, checkbox and toggle reset
                    // either way.
                    mRecordToggled = false;
                    if ((mRecorder == null) || !mIsRecording) {
                        return;
                    }
                    stopRecording();
                }
            }
        });

        //转变摄像头按钮
        if (CameraRecorder.isSupportFrontCamera()) {
            // Routes camera-switch clicks to this activity's onClick.
            mCameraSwitch.setOnClickListener(this);
        } else
            mCameraSwitch.setVisibility(View.GONE);

        //闪光灯按钮
        if (DisplayUtil.isSupportFlashLight(getPackageManager()))
            mRecordLed.setOnClickListener(this);
        else
            mRecordLed.setVisibility(View.GONE);

        // 聚焦的图片
        try {
            mFocusImage.setImageResource(R.drawable.ic_video_focus);
        } catch (OutOfMemoryError e) {
            // 这个异常忽略
        }

        // onFinished stops only an active recording. It also clears the toggle, so the next button
        // click starts recording again.
        mProgressView.setMaxDuration(MAX_DURATION_MS);
        mProgressView.setProgressViewListener(
                new ProgressView.OnProgressViewListener() {
                    @Override
                    public void onFinished() {
                        if (mIsRecording) {
                            mRecordToggled = false;
                            stopRecording();
                        }
                    }
                });

    }

    /**
     * 初始化相机
     */
    private void initRecorder() {
        // Runs only from the first onResume, while mRecorder is still null.
        mRecorder = new CameraRecorderImpl();
        mIsPrepared = true;

        mRecorder.setOnErrorListener(this);

        //不管怎样，都判断一下文件路经是否存在，不存在则创建文件夹
        File outputDir = new File(StoragePaths.getRecordDir());
        if (!FileUtil.isFileExists(outputDir))
            outputDir.mkdirs();

        // Uses the current time in milliseconds as the clip name, so each MediaObject gets a
        // distinct name unless two are made in the same millisecond.
        String newPath = String.valueOf(System.currentTimeMillis());
        mMediaObject = mRecorder.setOutputDirectory(newPath, StoragePaths.getRecordDir());
        // The preview holder is given to the recorder before prepare so that prepare has a surface
        // to use.
        mRecorder.setSurfaceHolder(mSurfaceView.getHolder());

        mRecorder.prepare();

    }


    private void startRecording() {
        if (mRecorder != null) {
            // Passes false for the front camera and true for the back camera. A null part means
            // nothing started, so the method returns and leaves the flags and handler unchanged.
            if (mRecorder.isFrontCamera()) {
                mCurrentPart = mRecorder.startRecord(false, this);
            } else {
                mCurrentPart = mRecorder.startRecord(true, this);
            }

            if (mCurrentPart == null) {
                return;
            }
            if (mRecorder instanceof CameraRecorderImpl)
                mCameraSwitch.setVisibility(View.GONE);
            mProgressView.setData(mMediaObject);
        }
        // These flags are set even when mRecorder is null, because that branch only skips the
        // recorder calls.
        mIsPrepared = true;
        mIsRecording = true;

        if (mHandler != null) {
            mHandler.removeMessages(MSG_UPDATE_PROGRESS);
            mHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
            mHandler.removeMessages(MSG_STOP_RECORDING);
            // The delay is the remaining time budget. For example, with 4000 ms already recorded,
            // the message is due in 8000 ms.
            mHandler.sendEmptyMessageDelayed(MSG_STOP_RECORDING, MAX_DURATION_MS
                    - mMediaObject.getDuration());

        }


        // Camera switch and flash stay disabled until stopRecording enables them again.
        mCameraSwitch.setEnabled(false);
        mRecordLed.setEnabled(false);

    }

    private void stopRecording() {
        // Cleared first so the progress loop stops reposting before the recorder is stopped.
        mIsRecording = false;
        if (mRecorder != null) {
            mRecorder.stopRecord();
        }

        mCameraSwitch.setEnabled(true);
        mRecordLed.setEnabled(true);

        // 移除定时器
        mHandler.removeMessages(MSG_STOP_RECORDING);
        finishRecording();
    }

    private int finishRecording() {
        // Returns 0 while the activity is finishing. This way the stopRecording call in onDestroy,
        // after a successful finish(), neither toasts nor posts the clip a second time.
        if (isFinishing()) {
            return 0;
        }
        int duration = 0;
        if (mMediaObject != null) {
            duration = mMediaObject.getDuration();
            // A clip below 6000 ms is thrown away, for example 4500 ms. The camera switch and hint
            // become visible again for another try.
            if (duration < MIN_DURATION_MS) {
                mCameraSwitch.setVisibility(View.VISIBLE);
                ToastUtil.showToast(currentActivity, "拍摄视频必须大于6秒");

                //显示提示信息
                mTxtSurfaceViewCenterLabel.setVisibility(View.VISIBLE);

                if (mMediaObject != null && mMediaObject.getCurrentPart() != null) {
                    try {
                        LogUtil.log("视频存储路径为：" + mMediaObject.getCurrentPart().mediaPath);
                        // Deletes the short clip's file and replaces the MediaObject with a new
                        // timestamp-named one, and the progress view is rebound to it. If anything
                        // throws, the exception is swallowed and the old object stays.
                        mMediaObject.deleteCurrentVideo(mMediaObject.getCurrentPart().mediaPath);
                        String newPath = String.valueOf(System.currentTimeMillis());
                        mMediaObject = mRecorder.setOutputDirectory(newPath, StoragePaths.getRecordDir());
                        mProgressView.setData(mMediaObject);
                    } catch (Exception e) {

                    }


                }


            } else {
                // 否则直接返回
                String path = mMediaObject.getCurrentPart().mediaPath;
                Log.d(TAG, "录制视频成功，视频存储路径为：" + path);

                VideoEventMessage videoEventMessage
                        = new VideoEventMessage(path, "");
                EventBus.getDefault().post(videoEventMessage);

                // 直接finish当前的Activity
                finish();

            }
        }
        // Gives the measured duration, or 0 when there is no MediaObject.
        return duration;
    }

    @OnClick({R.id.txt_media_recorder_cancel, R.id.img_camera_zoom_add,
            R.id.img_camera_zoom_submit, R.id.cb_record_controller})
    public void setClickListener(View v) {
        // Only the cancel id has a case. Clicks from the other bound ids do nothing here.
        switch (v.getId()) {
            case R.id.txt_media_recorder_cancel:
                finish();
                break;
        }
    }

    @Override
    public void onCameraError(int what, int status) {
        LogUtil.log("视频权限被禁止");
        final CommonOneBtnAlertDialogFragment commonOneBtnAlertDialogFragment
                = CommonOneBtnAlertDialogFragment.newInstance
                ("摄像头开启失败，请尝试在手机\"全部设置-系统/安全-应用-Vidora-权限-拍照/录音\"中打开权限");

        if (!commonOneBtnAlertDialogFragment.isAdded()) {
            FragmentUtil.removeFragmentByTag(this, "dialog");
            commonOneBtnAlertDialogFragment.show(getFragmentManager(), "dialog");
        }
        commonOneBtnAlertDialogFragment
                .setListener(new CommonOneBtnAlertDialogFragment
                        .AlertConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
    }

    @Override
    public void onAudioError(int what, String message) {
        LogUtil.log("音频权限被禁止");
    }

    public void dumpLogcat() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The first resume builds the recorder. Later resumes uncheck the flash box, prepare the
        // recorder again and rebind the progress view to the current MediaObject.
        if (mRecorder == null)
            initRecorder();
        else {
            mRecordLed.setChecked(false);
            mRecorder.prepare();

            mProgressView.setData(mMediaObject);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Runs even when no recording is active. It calls stopRecord whenever a recorder exists,
        // then finishRecording, which returns early if the activity is finishing.
        stopRecording();
        if (!mReleased) {
            if (mRecorder != null)
                mRecorder.release();
        }
        mReleased = false;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        final int id = v.getId();
        // 如果有自动结束的则移除
        if (mHandler.hasMessages(MSG_STOP_RECORDING))
            mHandler.removeMessages(MSG_STOP_RECORDING);
        switch (id) {
            case R.id.cb_media_flash_light:
                //闪光灯
                if (mRecorder == null || mRecorder.isFrontCamera())
                    break;

                mRecorder.toggleFlashMode();
                break;
            case R.id.cb_media_camera_rotation:
                //切换镜头
                if (mRecordLed.isChecked()) {
                    if (mRecorder != null)
                        mRecorder.toggleFlashMode();
                    mRecordLed.setChecked(false);
                }
                if (mRecorder != null)
                    mRecorder.switchCamera();
                // The flash button is enabled only for the back camera.
                if (mRecorder.isFrontCamera())
                    mRecordLed.setEnabled(false);
                else
                    mRecordLed.setEnabled(true);
                break;
        }
    }


    /**
     * 调整preview
     */
    private void adjustPreviewLayout() {


        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                mBottomLayout.getLayoutParams();

        // Uses the screen width held in mScreenHeight. For example, 1080 gives a top margin of
        // 831.
        params.topMargin = (int) (mScreenHeight * 0.77);
        mBottomLayout.setLayoutParams(params);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)
                mSurfaceView.getLayoutParams();

        /** 调节surfaceView的高度 **/
        params2.width = ScreenUtil.getScreenWidth(currentActivity);
        // Gives a 4:3 portrait preview, for example 1080 wide by 1440 tall.
        params2.height = ScreenUtil.getScreenWidth(currentActivity) * 4 / 3;

        /** 状态栏的高度  **/
        int statusBarHeight = getStatusBarHeight();
        LogUtil.log("状态栏的高度为：" + statusBarHeight);
        // Integer division happens first. For a 1080 width, 1080*2/3 = 720, and 720 - 415.8 =
        // 304.2, which truncates to 304.
        int previewOffset = (int) (mScreenHeight * 2 / 3 - (mScreenHeight * 0.385));
        /** 该页面标题的高度的一半，不包括状态栏的高度 */
        int halfTitleHeight = ScreenUtil.dip2px(currentActivity, 50.0F) / 2;
        // The negative margin shifts the preview upward. For example, a 304 offset, a 75 px
        // half-title and a 72 px status bar give -301.
        params2.topMargin = -previewOffset + halfTitleHeight - statusBarHeight;
        mSurfaceView.setLayoutParams(params2);


    }

    /**
     * Reads the system's status_bar_height dimension, and returns 0 when that resource is not
     * found.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }


}
