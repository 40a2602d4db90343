/*
 * Shows a full-width preview of one video and closes when playback ends, fails or the screen is
 * tapped. initView reads the "path" and "type" extras: type 0 plays the path as given, and type 1
 * plays a copy already in the download directory or else downloads one and passes its path through
 * messageHandler to loadVideo. loadVideo puts a new VideoView in frameLayout and prepares it
 * asynchronously; when prepared, the spinner is hidden and playback starts, and an error hands the
 * URI to another app. setClickListener and onDestroy stop the player and clear videoView, which
 * every callback checks.
 */
package com.selrora.comm.folkcamjy.activities.OneToOne;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api2.PostService;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.util.FileUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.ScreenUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.util.VideoPlaybackHelper;
import com.selrora.comm.folkcamjy.widgets.VideoView;

import java.io.File;
import java.io.IOException;

public class PreviewActivity extends BaseActivity {

    @Bind(R.id.preview_video)
    FrameLayout frameLayout;

    @Bind(R.id.pb_loading)
    ProgressBar progressBar;

    /**
     * Current player, or null before loading and after a tap or destroy; every listener in
     * loadVideo checks it for null before use.
     */
    VideoView videoView;
    private VideoPlaybackHelper helper;
    /**
     * Holds the intent's path until loadVideo replaces it with the path actually played, which may
     * be a downloaded file.
     */
    private String videoPath;
    private Uri videoUri;

    private PostService downloader;
    private String fileName;
    /**
     * Local copy expected for a type 1 preview; whether it exists decides between cache and
     * download, so a failed download deletes it.
     */
    private File cacheFile;

    /**
     * Created with the activity, so it handles messages on that thread; the download callback uses
     * it to reach loadVideo.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // obj carries the saved file path posted by onDownloaded; any other code is
                // ignored.
                case 1001:
                    loadVideo(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_preview);
    }

    @Override
    protected void initView() {
        super.initView();
        helper = new VideoPlaybackHelper();
        downloader = new PostServiceImpl();
        videoPath = getIntent().getStringExtra("path");
        // getInt returns 0 when "type" is absent, so a missing type plays the path directly;
        // values other than 0 and 1 load nothing and leave the spinner showing.
        int type = getIntent().getExtras().getInt("type");

        if (type == 0) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    loadVideo(videoPath);
                }
            }, 500);
        } else if (type == 1) {
            // 从网络播放
            fileName = videoPath.substring(
                    videoPath.lastIndexOf("/") + 1,
                    videoPath.length());
            // The name is everything after the last '/', e.g. "videos/clip.mp4" gives "clip.mp4";
            // a path with no '/' is used whole, since lastIndexOf returns -1.
            cacheFile = new File(FileUtil.getDownloadDir(currentActivity) + "/" + fileName);
            if (cacheFile.exists()) {
                // 播放的是本地的文件
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        loadVideo(FileUtil.getDownloadDir(currentActivity) + "/" + fileName);
                    }
                }, 500);

            } else {
                // Saves under the same directory and name that cacheFile checks, so a later
                // preview of the same location plays the local copy.
                downloader.downloadFile(videoPath, FileUtil.getDownloadDir(currentActivity), fileName, new ApiCallback() {

                    @Override
                    public void onSuccess(Object data) {
                        onDownloaded((String) data);
                    }

                    public void onDownloaded(String path) {
                        LogUtil.log("下载视频成功..." + path);
                        Message msg = new Message();
                        msg.what = 1001;
                        msg.obj = path;
                        // Posting instead of calling loadVideo here makes the view work run on
                        // messageHandler's thread rather than on the thread delivering the
                        // callback.
                        messageHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        FileUtil.deleteFile(cacheFile);
                        ToastUtil.show(currentActivity, "网络异常，请检查您的网络后重试");
                        if (videoView != null) {
                            videoView.stop();
                        }
                        finish();
                    }
                });
            }
        }

    }

    private void loadVideo(String path) {
        // Clearing the field first means each call creates and adds a new VideoView whenever
        // frameLayout is still bound; after unbind nothing is created and nothing plays.
        videoView = null;
        videoPath = path;
        LogUtil.log("播放视频的地址为：" + videoPath);
        videoUri = Uri.parse(videoPath);
        try {
            if (videoView == null && frameLayout != null) {
                videoView = new VideoView(currentActivity);
                frameLayout.addView(videoView);
            } else {
                if (frameLayout != null) {
                    frameLayout.addView(videoView);
                }
            }
            if (videoView != null) {
                // An IOException while setting up the source is caught below and closes the
                // activity.
                videoView.setDataSource(this, videoUri, videoPath);
                videoView.setLooping(false);
                videoView.prepareAsync(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Preparation finishes asynchronously, so the preview may already be
                        // closed or unbound; in that case the callback does nothing.
                        if (progressBar == null || videoView == null) {
                            return;
                        }
                        progressBar.setVisibility(View.GONE);
                        videoView.start();
                    }
                }, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (videoView != null) {
                            videoView.stop();
                        }
                        finish();
                    }
                }, new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        if (videoView != null) {
                            videoView.stop();
                        }
                        // 本地播放失败时交给系统播放器
                        final Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("oneshot", 0);
                        intent.putExtra("configchange", 0);
                        // Retries the same URI with a fixed video/mp4 type; the activity finishes
                        // whether or not any app can handle it.
                        intent.setDataAndType(videoUri, "video/mp4");
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                        finish();
                        return false;
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        setVideoSize();
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    private void setVideoSize() {
        frameLayout.getLayoutParams().width = ScreenUtil.getScreenWidth(currentActivity);
        // Height is 77% of the screen width, truncated to an int: a 1080 px wide screen gives 1080
        // x 831.
        frameLayout.getLayoutParams().height = (int) (ScreenUtil.getScreenWidth(currentActivity) * 0.77);
    }

    @OnClick(R.id.rl_preview_root)
    public void setClickListener() {
        if (videoView != null) {
            videoView.stop();
            videoView = null;
        }
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onDestroy() {
        // Same cleanup as a tap, for when the activity is closed another way.
        if (videoView != null) {
            videoView.stop();
            videoView = null;
        }
        super.onDestroy();
    }

}
