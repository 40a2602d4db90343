/*
 * Base for the app's screens: it fixes the order of setup in onCreate and supplies shared helpers
 * for views, a progress dialog and runtime permissions. onCreate records whether the activity is
 * being restored, locks portrait and optionally tints the status bar. It then calls the
 * overridable hooks initLayout, initParams, initView, initListener and initData in that order,
 * binding ButterKnife fields between the layout and the later hooks. Views registered through
 * findClickableView send clicks to onClick and then to widgetClick. The lifecycle overrides pair
 * analytics and push resume and pause calls, tidy the dialog on stop, and release bindings and
 * pending OkHttp requests on destroy.
 */
package com.selrora.comm.folkcamjy.activities.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected ProgressDialog progressDialog;
    protected Bundle savedInstanceState;
    public Activity currentActivity = null;
    /**
     * Callbacks keyed by permission request code. requestPermission stores them and
     * onRequestPermissionsResult looks them up; a later request with the same code replaces the
     * earlier entry.
     */
    private Map<Integer, Runnable> allowableRunnables = new HashMap<>();
    private Map<Integer, Runnable> deniedRunnables = new HashMap<>();
    /**
     * True when created without saved state, false when the system recreates the activity from a
     * saved Bundle.
     */
    private boolean firstCreate = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        if (savedInstanceState != null) {
            firstCreate = false;
        } else {
            firstCreate = true;
        }
        super.onCreate(savedInstanceState);
        //设置方向只有竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //初始化沉浸式
        initStatusBar();
        //加载视图
        initLayout();
        //绑定组件
        if (shouldBindViews()) ButterKnife.bind(this);
        //记录当前Activity实例
        currentActivity = this;
        // These hooks run only after the layout is set and the fields are bound, so subclasses can
        // use bound views from initView onward.
        initParams();
        //初始化布局
        initView();
        //初始化事件的监听
        initListener();
        //初始化数据
        initData();
    }

    /**
     * By default this only forwards to setContentLayout. A subclass overrides one of the two to
     * call setContentView, which must happen before ButterKnife.bind in onCreate looks up the
     * views.
     */
    public void initLayout() {
        setContentLayout();
    }

    public void setContentLayout() {
    }

    /**
     * Returning false skips ButterKnife.bind, for subclasses that have no bound fields.
     */
    public boolean shouldBindViews() {
        return true;
    }

    public boolean showTitleBar() {
        return false;
    }

    protected void initParams() {
    }

    private void dumpLogcat()
    {
        try
        {
            Process p = Runtime.getRuntime().exec("logcat -d");
            BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null)
                sb.append(line + "\r\n" + "\r");
            LogUtil.log("activity",sb.toString());
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    protected boolean isFirstCreate() {
        return firstCreate;
    }

    protected void openActivity(Activity activity, Class<?> clazz) {
        Intent intent = new Intent();
        intent.setClass(activity, clazz);
        activity.startActivity(intent);
    }

    protected void openActivityWithBundle(Activity activity, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(activity, clazz);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    /**
     * 获取View
     */
    protected <T extends View> T findView(int id) {
        // Unchecked cast: a wrong T fails with ClassCastException where the caller assigns the
        // result, and an id not in the layout gives null.
        return (T) findViewById(id);
    }

    /**
     * 获取View，可选设置点击监听
     */
    protected <T extends View> T findClickableView(int id, boolean clickable) {
        View v = findViewById(id);
        if (clickable) {
            // Routes the click through onClick to widgetClick.
            v.setOnClickListener(this);
        }
        return (T) v;
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    /**
     * 界面上的控件的点击事件
     */
    public void widgetClick(View v) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing and dropping the dialog on stop means the next show builds a fresh one.
        dismissProgressDialog();
        progressDialog = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //统计页面
        MobclickAgent.onResume(this);
        //JPush
        JPushInterface.onResume(this);
    }

    /**
     * Unbinds the ButterKnife fields and cancels OkHttp requests tagged with this activity, so
     * responses stop reaching a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除绑定注入
        ButterKnife.unbind(this);
        //取消okhttp请求
        OkHttpUtils.getInstance().cancelTag(this);
    }


    public ProgressDialog showProgressDialog(String title, String msg) {
        // Passes -1, which selects the default theme.
        return showProgressDialogWithTheme(title, msg, -1);
    }

    public ProgressDialog showProgressDialogWithTheme(String title, String msg, int theme) {
        // The dialog is built and configured only once and then reused; later calls change only
        // the title and message. A theme of 0 or below, such as the -1 from showProgressDialog,
        // selects the constructor without a theme.
        if (progressDialog == null) {
            if (theme > 0) {
                progressDialog = new ProgressDialog(this, theme);
            } else {
                progressDialog = new ProgressDialog(this);
            }
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setIndeterminate(true);
        }
        // A null or empty title leaves any earlier title in place; the message is always replaced.
        if (!StringUtils.isEmpty((CharSequence) title)) {
            progressDialog.setTitle(title);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
        return progressDialog;
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 沉浸式控制
     * KITKAT(19)
     */
    private void initStatusBar() {
        // Runs before the layout is set. Only on API 19 and up, and only when a subclass returns
        // true from useStatusBarTint, does it make the status bar translucent and paint a
        // colorPrimary tint behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && useStatusBarTint()) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            final int statusBarBit = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= statusBarBit;
            window.setAttributes(winParams);

            SystemBarTintManager statusBarHelper = new SystemBarTintManager(this);
            statusBarHelper.setStatusBarTintEnabled(true);
            statusBarHelper.setStatusBarTintResource(R.color.colorPrimary);
        }
    }

    /**
     * 当前是否需要使用沉浸式
     */
    public boolean useStatusBarTint() {
        return false;
    }

    /**
     * 请求运行时权限，授权后执行allowableRunnable，拒绝后执行deniedRunnable
     */
    protected void requestPermission(int requestCode, String[] permissions, Runnable allowableRunnable, Runnable deniedRunnable) {
        // Only the grant callback is required; a null denied callback is simply not stored.
        if (allowableRunnable == null) {
            throw new IllegalArgumentException("allowableRunnable == null");
        }
        allowableRunnables.put(requestCode, allowableRunnable);
        if (deniedRunnable != null) {
            deniedRunnables.put(requestCode, deniedRunnable);
        }
        // Below API 23 the callback runs at once, because permissions there are granted at
        // install.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        } else {
            allowableRunnable.run();
        }

    }

    protected boolean hasPermission(String manifestPermission) {
        // Always true before API 23; from API 23 on, true only while the permission is granted.
        return !isMarshmallowOrLater()
                || ContextCompat.checkSelfPermission(this, manifestPermission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result decides. With two permissions requested and only the second
        // denied, the grant callback still runs. An empty result array counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            allowableRunnables.get(requestCode).run();
        } else {
            Runnable deniedRunnable = deniedRunnables.get(requestCode);
            if (deniedRunnable != null) {
                deniedRunnable.run();
            }
        }

    }

    private boolean isMarshmallowOrLater() {
        // Greater than LOLLIPOP_MR1 (22) means API 23 and up.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    @Override
    protected void onPause() {
        super.onPause();
        //保证 onPause 和 onResume 成对出现
        MobclickAgent.onPause(this);
        //JPush
        JPushInterface.onPause(this);

    }
}
