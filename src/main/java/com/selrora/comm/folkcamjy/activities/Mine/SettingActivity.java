/*
 * Settings screen that sends each tapped row to another screen, shows and clears the on-disk cache
 * size, opens the app's store page and logs the user out. initView records four cache directory
 * paths in fields that the background size and clear tasks later read, then starts a size
 * calculation whose result lands in the mCache label. That label's text also gates clearing: a tap
 * on the clean row does nothing while it reads 0.00M. Rows that need an account send a logged-out
 * user to LoginActivity, and a successful logout clears stored login data and closes the screen.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.jpush.im.android.api.JMessageClient;

import com.bumptech.glide.Glide;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.activities.contact.BlackListActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.pool.PoolHolder;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.util.FileUtil;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity {
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.rlayout_setting_msg)
    RelativeLayout mMsg;
    @Bind(R.id.rlayout_mine_safe)
    RelativeLayout mSafe;
    @Bind(R.id.rlayout_setting_black)
    RelativeLayout mBlack;
    @Bind(R.id.rlayout_setting_help)
    RelativeLayout mHelp;
    @Bind(R.id.rlayout_setting_clean)
    RelativeLayout mClean;
    @Bind(R.id.rlayout_setting_about)
    RelativeLayout mAbout;
    @Bind(R.id.rlayout_setting_yj)
    RelativeLayout mYj;
    @Bind(R.id.rlayout_setting_pf)
    RelativeLayout mPf;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @Bind(R.id.txt_setting_cache)
    TextView mCache;
    @Bind(R.id.btn_logout)
    Button logoutBtn;

    /**
     * Kept in a field so both logout callbacks can dismiss the dialog that requestLogout shows.
     */
    private LoadingDialogFragment loadingDialog;

    private UserService requestClient = new UserService();

    /**
     * Assigned in initView and read from worker threads by updateCacheSize and clearCache, which
     * both build File objects from these strings.
     */
    private String internalCachePath, externalCachePath, imageCachePath, tempCachePath;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    /**
     * Every row, plus the back and logout buttons, reports to this activity's onClick, which
     * dispatches on the view id.
     */
    @Override
    protected void initListener() {
        super.initListener();
        mTxtTitleBarTitle.setText("设置");
        mMsg.setOnClickListener(this);
        mSafe.setOnClickListener(this);
        mBlack.setOnClickListener(this);
        mHelp.setOnClickListener(this);
        mClean.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        mYj.setOnClickListener(this);
        mPf.setOnClickListener(this);
        mBack.setOnClickListener(this);
        logoutBtn.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        super.initView();
        // 缓存目录
        internalCachePath = FileUtil.getInternalCachePath(currentActivity);
        externalCachePath = FileUtil.getExternalCachePath(currentActivity);
        imageCachePath = FileUtil.getImageCachePath(currentActivity);
        tempCachePath = FileUtil.getTempCachePath(currentActivity);
        // The four paths must be assigned before this call, since the pooled task reads them.
        updateCacheSize();

        // The logout button is shown only while a user is logged in; the click handler still
        // checks currentUser again before logging out.
        if(FolkApplication.currentUser!=null){
            logoutBtn.setVisibility(View.VISIBLE);
        }else{
            logoutBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.rlayout_setting_msg:
                openActivity(SettingActivity.this, NewMsgActivity.class);

                break;
            // Account security, the blacklist and feedback need a logged-in user; without one the
            // tap opens LoginActivity instead.
            case R.id.rlayout_mine_safe:
                if(FolkApplication.currentUser != null){
                    openActivity(SettingActivity.this, AccountSafeActivity.class);
                }else{
                    startActivity(new Intent(SettingActivity.this,LoginActivity.class));
                }
                break;
            case R.id.rlayout_setting_black:
                if(FolkApplication.currentUser != null){
                    startActivity(new Intent(SettingActivity.this,BlackListActivity.class));
                }else{
                    startActivity(new Intent(SettingActivity.this,LoginActivity.class));
                }
                break;
            case R.id.rlayout_setting_help:
                openActivity(SettingActivity.this, HelpActivity.class);

                break;
            case R.id.rlayout_setting_clean:
                // Clearing is skipped while the label reads 0.00M, the text the size formatter
                // produces for zero and the text clearCache sets afterwards. Repeated taps after a
                // clear therefore do nothing until the size is calculated again.
                if (!"0.00M".equalsIgnoreCase(mCache.getText().toString().trim())) {
                    clearCache();
                }
                break;
            case R.id.rlayout_setting_about:
                openActivity(SettingActivity.this, AboutActivity.class);

                break;
            case R.id.rlayout_setting_yj:
                if(FolkApplication.currentUser != null){
                    openActivity(SettingActivity.this, FeedBackActivity.class);
                }else{
                    startActivity(new Intent(SettingActivity.this,LoginActivity.class));
                }
                break;
            case R.id.rlayout_setting_pf:
                goToMarket();
                break;
            case R.id.btn_logout:
                if(FolkApplication.currentUser != null){
                    // requestLogout sends the logout request and clears the local login data.
                    requestLogout();
                }
                break;
        }
    }

    private void goToMarket(){
        try {
            Uri uri = Uri.parse("market://details?id="  + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) { //防止手机没有安装市场无法跳转，给出提示
            e.printStackTrace();
            ToastUtil.show(currentActivity, "应用市场不存在");
        }
    }

    /**
     * Shows a loading dialog, then posts the customerId to the logout endpoint. The callback
     * either clears local login state and closes the screen, or dismisses the dialog and shows the
     * server's error message.
     */
    private void requestLogout() {
        loadingDialog = LoadingDialogFragment.newInstance("正在退出...");
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getFragmentManager(), "dialogFragment");
            // The dialog tag is recorded through FragmentUtil under the same name it was shown
            // with.
            FragmentUtil.recordFragment(currentActivity, "dialogFragment");
        }

        Map<String, String> map = new HashMap<>();
        map.put("customerId", FolkApplication.customerId);
        //请求登出接口
        requestClient.logout(map, this, new ApiCallback() {

            @Override
            public void onSuccess(Object obj) {
                handleLogoutSuccess((String) obj);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // The dialog is dismissed only while it is still attached, so a late failure
                // callback does not try to dismiss a dialog that is already gone.
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(SettingActivity.this, errorMsg, Toast.LENGTH_LONG).show();
            }

            /**
             * 注销成功后清除本地登录信息
             */
            public void handleLogoutSuccess(String resultDesc) {
                // Logs out of the JMessage IM client first. It then dismisses with state loss
                // allowed, so the call works even if the activity has already saved its instance
                // state.
                JMessageClient.logout();
                if (loadingDialog != null && loadingDialog.isAdded()) loadingDialog.dismissAllowingStateLoss();
                Toast.makeText(SettingActivity.this, "账号退出成功", Toast.LENGTH_LONG).show();

                // The three preference keys are removed before FolkApplication.restoreUserInfo is
                // called, and the activity finishes last.
                PrefsUtil.remove(currentActivity, "key_user_info");//清除用户信息

                PrefsUtil.remove(currentActivity, "key_user_MD5");
                PrefsUtil.remove(currentActivity, "openid");

                FolkApplication.restoreUserInfo();

                //关闭当前的页面
                SettingActivity.this.finish();
            }
        });
    }

    // 获取缓存
    private void updateCacheSize() {
        // Runs on PoolHolder's executor so the directory scans stay off the UI thread; the label
        // is written back through runOnUiThread.
        PoolHolder.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                double size = 0;
                try {
                    // Glide's photo cache files are summed in bytes. If the directory cannot be
                    // listed, listFiles gives null, the loop throws and the catch leaves the label
                    // as it was.
                    File[] glideFiles = Glide.getPhotoCacheDir(getApplicationContext()).listFiles();
                    for (File glideFile : glideFiles) {
                        size += glideFile.length();
                    }
                    double intCacheSize = HttpUtil.getFileSize(new File(internalCachePath));
                    double extCacheSize = HttpUtil.getFileSize(new File(externalCachePath));
                    double imgCacheSize = HttpUtil.getFileSize(new File(imageCachePath));
                    double tempCacheSize = HttpUtil.getFileSize(new File(tempCachePath));
                    // Only the Glide byte total is divided by 1024 twice; the four HttpUtil sizes
                    // are added as returned. For example, 3,145,728 Glide bytes become 3.0, and
                    // with the other four summing to 0.25 the total is 3.25.
                    size = size / 1024 / 1024 + (intCacheSize + extCacheSize + imgCacheSize + tempCacheSize);

                    // The pattern gives at least one integer digit and exactly two decimals, so
                    // 3.25 prints as 3.25 and zero prints as 0.00, the value onClick compares
                    // against.
                    DecimalFormat df = new DecimalFormat("######0.00");
                    final String sizeText = df.format(size);
                    // mCache is checked here and again on the UI thread because unbind can set it
                    // to null while the task is running.
                    if (SettingActivity.this.mCache != null){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(sizeText!=null&&SettingActivity.this.mCache!=null){
                                    mCache.setText(sizeText + "M");
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    // 清空缓存
    private void clearCache() {
        // doInBackground deletes on a background thread, and onPostExecute applies the result on
        // the UI thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // One try block covers all the deletions, so an exception in any step skips the
                // steps after it.
                try {
                    HttpUtil.deleteFile(new File(internalCachePath));
                    HttpUtil.deleteFile(new File(externalCachePath));
                    HttpUtil.deleteFile(new File(imageCachePath));
                    HttpUtil.deleteFile(new File(tempCachePath));
                    File[] glideFiles = Glide.getPhotoCacheDir(getApplicationContext()).listFiles();
                    for (File glideFile : glideFiles) {
                        glideFile.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // The toast and the 0.00M label are applied whatever happened in the background.
                // The label value matches the check in onClick, which makes the clean row inert
                // afterwards.
                ToastUtil.show(currentActivity, "缓存已清空");
                if (mCache != null) {
                    mCache.setText("0.00M");
                }
            }
        }.execute();
    }
}
