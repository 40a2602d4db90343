/*
 * Decides at start whether to open the guide or, after a delay, the main screen, and when
 * HttpUtil.isLoggedIn is true tries to show a remote picture while waiting. initView makes the
 * choice. A message to mHandler is the single trigger for opening MainActivity, and onBackPressed
 * cancels it. loadSplashPicture queues that message and requests the picture in parallel, so
 * MainActivity opens on schedule whether or not the request succeeds.
 */
package com.selrora.comm.folkcamjy.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.activities.guide.GuideActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.BankCardParser;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.bean.SplashPicBean;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.util.AnimationUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.NetworkUtil;

public class SplashActivity extends BaseActivity {
    private boolean mIsExiting = false;
    @Bind(R.id.img_splash_bg)
    ImageView mImgSplash;

    /**
     * Any message opens MainActivity unless the user has already backed out.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!mIsExiting) {
                goToMain();
            }
        }
    };

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void initView() {
        super.initView();
        boolean first = PrefsUtil.getBoolean(currentActivity,
                "key_is_first_run", true);
        // the guide is shown on first run or after a version upgrade
        boolean guide = true;
        int versionCode = HttpUtil.getVersionCode(currentActivity);
        // A stored code lower than the installed one forces the guide; otherwise the first-run
        // flag decides. For example, stored 3 and installed 4 give the guide even when the flag is
        // false.
        if (PrefsUtil.getInt(currentActivity, "key_vertion_code", 1) >= versionCode) {
            guide = first;
        }
        // Without a network no picture is fetched; MainActivity opens after the delay.
        if (!guide && !NetworkUtil.isNetworkAvailable(this)) {
            mHandler.sendEmptyMessageDelayed(0, 2000);
            return;
        }
        if (guide) {
            // The guide replaces this screen at once, with no delay and no picture.
            openActivity(SplashActivity.this, GuideActivity.class);
            finish();
        } else if (!HttpUtil.isLoggedIn(currentActivity)) {
            // When not logged in, the bundled background shows for 2000 ms.
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            loadSplashPicture();
        }
    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        mIsExiting = true;
        // Removing the pending message and setting the flag keep MainActivity from opening after
        // the user has left.
        mHandler.removeMessages(0);
        super.onBackPressed();
    }

    private long startTime;


    public void loadSplashPicture() {
        startTime = System.currentTimeMillis();
        // Queued before the request so the main screen opens after 2500 ms whether or not the
        // picture arrives.
        mHandler.sendEmptyMessageDelayed(0, 2500);
        new UserService().showPicture("2", "540x960", currentActivity, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                onSplashDataLoaded((String) response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // On failure only a log entry is written; the queued message still opens the main
                // screen.
                LogUtil.log("启动页失败 ：" + errorMessage);
            }
        });
    }

    private void onSplashDataLoaded(String response) {
        try {
            // only show the remote picture if the response arrived in time
            if((System.currentTimeMillis()-startTime) < 5000){
                SplashPicBean splashPicBean = BankCardParser.parseSplashBean(response);
                // Skipped when parsing yields no bean or picturePath1 is empty after
                // HttpUtil.nullToEmpty, which leaves the bundled background in place.
                if (splashPicBean != null && !"".equals(HttpUtil.nullToEmpty(splashPicBean.picturePath1))) {

                    String url = splashPicBean.picturePath1;
                    // The bundled background serves as placeholder and on error, so a failed
                    // download leaves the screen unchanged.
                    Glide.with(currentActivity)
                            .load(url)
                            .placeholder(R.drawable.splash_bg)
                            .error(R.drawable.splash_bg)

                            .into(new GlideDrawableImageViewTarget(mImgSplash) {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                                    super.onResourceReady(resource, transition);
                                    // Once the picture is in place, AnimationUtil's alpha
                                    // animation is started on the image with 0.25f, 1.0f and 2000.
                                    AnimationUtil.startAlphaAnimation(mImgSplash, 0.25f, 1.0f, 2000);
                                }
                            });
                }
            }
        } catch (Exception e) {
            // Exceptions from parsing or loading are only printed and logged, so the splash still
            // ends through the queued message.
            e.printStackTrace();
            LogUtil.log("启动页数据异常");
        }
    }
}
