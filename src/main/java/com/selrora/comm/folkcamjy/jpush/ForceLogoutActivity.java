/*
 * Shows a dialog-styled screen after a push reports a forced logout or a frozen account. The
 * intent extras noticeContent, isFreeze and msgId decide the title, the message and whether one
 * confirm button or a cancel/re-login pair is shown. Cancel or confirm drops the saved MD5
 * password and sends the user to login. Re-login resends the saved mobile number and MD5 password
 * through UserService.login and, on success, stores the returned user info and returns to
 * MainActivity. Back presses are swallowed, so one of the buttons must be used.
 */
package com.selrora.comm.folkcamjy.jpush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.MainActivity;
import com.selrora.comm.folkcamjy.activities.Mine.LoginActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.util.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 强制登出
 */
public class ForceLogoutActivity extends Activity implements View.OnClickListener {
    private TextView mForceContent;
    private TextView mForceCancle;
    private TextView mLoginTv;
    private TextView mLoginTitle;
    private View mForceBtn;
    private TextView mTvSure;
    /**
     * Notification id from the intent, 0 when absent. onClick uses it to clear the push
     * notification after any choice.
     */
    private int mMsgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android rejects window features requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.force_logout_dialog);
        initData();
    }

    protected void initData() {
        mForceContent = (TextView) findViewById(R.id.force_log_content);
        mForceCancle = (TextView) findViewById(R.id.force_log_cancel);
        mLoginTv = (TextView) findViewById(R.id.force_log_login);
        mLoginTitle = (TextView) findViewById(R.id.force_log_title);
        mForceBtn = findViewById(R.id.force_log_btn_container);
        mTvSure = (TextView) findViewById(R.id.force_log_sure);

        mForceCancle.setOnClickListener(this);
        mLoginTv.setOnClickListener(this);
        mTvSure.setOnClickListener(this);

        Intent intent = getIntent();
        String noticeContent = intent.getStringExtra("noticeContent");
        boolean isFreeze = intent.getBooleanExtra("isFreeze", false);
        // A frozen account gets a single confirm button; a forced logout gets the cancel/login
        // pair instead.
        if (isFreeze) {
            mLoginTitle.setText("系统通知");
            mTvSure.setVisibility(View.VISIBLE);
            mForceBtn.setVisibility(View.GONE);
        } else {
            mLoginTitle.setText("下线通知");
            mTvSure.setVisibility(View.GONE);
            mForceBtn.setVisibility(View.VISIBLE);
        }
        mMsgId = intent.getIntExtra("msgId", 0);
        // An empty or missing noticeContent keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(noticeContent)) {
            mForceContent.setText(noticeContent);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.force_log_cancel:
            case R.id.force_log_sure:
                // Removing the saved MD5 password means a later re-login from this screen finds it
                // empty and falls through to LoginActivity.
                PrefsUtil.remove(ForceLogoutActivity.this, "key_user_MD5");
                // MainActivity is started first, so LoginActivity ends up on top of it.
                startActivity(new Intent(ForceLogoutActivity.this, MainActivity.class));
                startActivity(new Intent(ForceLogoutActivity.this, LoginActivity.class));
                finish();
                break;
            case R.id.force_log_login:
                getLoginInfo();
                break;
        }
        // Runs for every click, including re-login, before the asynchronous login result arrives.
        JPushInterface.clearNotificationById(ForceLogoutActivity.this, mMsgId);
    }

    /**
     * Left empty so the back key cannot dismiss the screen without a decision.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * 使用保存的账号重新登录
     */
    public void getLoginInfo() {
        String mobile = PrefsUtil.getString(this, "key_user_mobile", "");
        String phoneVersion = DeviceInfo.getPhoneVersion();
        String imei = DeviceInfo.getImei(this);
        String phoneModel = DeviceInfo.getPhoneModel();
        // Strips every run of spaces, e.g. "Model X 2" becomes "ModelX2".
        String phoneModels = phoneModel.replaceAll(" +", "");
        final String mMd5pwd;
        mMd5pwd = PrefsUtil.getString(this, "key_user_MD5", "");
        Map<String, String> paramsMap = new HashMap<String, String>();
        /**
         * 号码
         */
        paramsMap.put("mobile", mobile);
        /**
         * md5密码
         */
        paramsMap.put("password", mMd5pwd);
        /**
         * 手机版本
         */
        paramsMap.put("phoneVersion", phoneVersion);
        /**
         * 手机类型，安卓为1
         */
        paramsMap.put("phoneType", "1");
        /**
         * imei
         */
        paramsMap.put("phoneImei", imei);
        /**
         * 手机型号
         */
        paramsMap.put("phoneModel", phoneModels);

        paramsMap.put("token", "");

        paramsMap.put("code", "");

        /**
         * 极光推送注册ID
         */
        paramsMap.put("deviceToken", JPushInterface.getRegistrationID(this));
        // Both saved values must be non-empty to attempt a network login. Otherwise the user goes
        // straight to LoginActivity and this screen closes.
        if (!"".equals(mobile) && !"".equals(mMd5pwd)) {
            /**
             * 加载条显示
             */
            final LoadingDialogFragment loadingDialogFragment = LoadingDialogFragment.newInstance("正在登录中...");
            // Not cancelable, so the user cannot leave the dialog while the request is in flight.
            loadingDialogFragment.setCancelable(false);
            loadingDialogFragment.show(getFragmentManager(), "");
            UserService userService = new UserService();
            userService.login(paramsMap, this, new ApiCallback<String>() {
                @Override
                public void onFailed(String errorCode, String message) {
                    // This activity is not finished here, so it stays beneath LoginActivity. The
                    // saved user info and password are removed before
                    // FolkApplication.restoreUserInfo is called.
                    loadingDialogFragment.dismiss();
                    startActivity(new Intent(ForceLogoutActivity.this, LoginActivity.class));
                    PrefsUtil.remove(ForceLogoutActivity.this, "key_user_info");
                    PrefsUtil.remove(ForceLogoutActivity.this, "key_user_MD5");
                    FolkApplication.restoreUserInfo();
                }

                @Override
                public void onSuccess(String result) {
                    // Writes back the same mobile and password that were sent, plus the server
                    // result as key_user_info, before restoreUserInfo reads the stores.
                    PrefsUtil.putString(ForceLogoutActivity.this, "key_user_mobile", mobile);
                    PrefsUtil.putString(ForceLogoutActivity.this, "key_user_MD5", mMd5pwd);
                    PrefsUtil.putString(ForceLogoutActivity.this, "key_user_info", result);
                    FolkApplication.restoreUserInfo();
                    startActivity(new Intent(ForceLogoutActivity.this, MainActivity.class));
                    finish();
                    loadingDialogFragment.dismiss();
                }

            });
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }
}
