/*
 * Shows the guide pages and then hands off to the main screen. initLayout prepares a title-less
 * window with a transparent status bar and fills the GuideView from the pages layout. When a
 * page's button is clicked, the listener stores in preferences that the first run is over, along
 * with the current version code. It then starts MainActivity and finishes this activity, so going
 * back does not return here.
 */
package com.selrora.comm.folkcamjy.activities.guide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.MainActivity;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;

public class GuideActivity extends BaseActivity {

    private View.OnClickListener enterMainListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PrefsUtil.put(getApplicationContext(), "key_is_first_run", false);
            PrefsUtil.put(getApplicationContext(), "key_vertion_code", HttpUtil.getVersionCode((Context) GuideActivity.this));
            startActivity(new Intent(GuideActivity.this, MainActivity.class));
            GuideActivity.this.finish();
        }
    };

    @Override
    public void initLayout() {
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initStatusBar();
        setContentView(R.layout.activity_guide);
        GuideView guideView = (GuideView) findViewById(R.id.guide_view);
        guideView.setIndicatorPointEnabled(false);
        guideView.setPages(R.layout.activity_guide_pages);
        guideView.setOnButtonClickedListener(enterMainListener);
    }

    private void initStatusBar() {
        // The translucent status flag exists only from KitKat on; on any version the tint manager
        // then colours the status bar area transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParams);
        }
        SystemBarTintManager statusBarTint = new SystemBarTintManager(this);
        statusBarTint.setStatusBarTintEnabled(true);
        statusBarTint.setStatusBarTintColor(Color.TRANSPARENT);
    }
}
