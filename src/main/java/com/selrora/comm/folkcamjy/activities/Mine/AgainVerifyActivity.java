/*
 * Second login step, where the user confirms a login with an SMS code. initData reads the phone
 * and password from the intent and requests a code at once. Tapping the time text requests a code
 * again. The next button sends a login request with the typed code and device details. On success
 * the mobile, password and returned string are stored in preferences,
 * FolkApplication.restoreUserInfo runs, MainActivity opens and this screen closes. Both requests
 * share the phone and password fields and the single loadingDialog field.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.MainActivity;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.util.DeviceInfo;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.util.FragmentUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 再次验证码登录
 */
public class AgainVerifyActivity extends BaseActivity {

    @Bind(R.id.txt_titlebar_title) TextView mTxtTitleBarTitle;
    @Bind(R.id.btn_next) Button mBtnNext;
    @Bind(R.id.txt_fill_time) TextView mTexTime;
    @Bind(R.id.edit_phone) EditText mEditCode;
    @Bind(R.id.titlebar_imgBtn_back) ImageButton mBack;


    /**
     * Both the code request and the login request are sent through this one UserService.
     */
    private UserService accountApi = new UserService();

    /**
     * These come from the "tel" and "pwd" intent extras and are reused by both requests.
     */
    private String phone, password;
    /**
     * Each request replaces this reference, so a callback dismisses whichever dialog was created
     * most recently.
     */
    private LoadingDialogFragment loadingDialog;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_again_verify);
    }

    @Override
    public boolean shouldBindViews() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        // The extras must carry "tel" and "pwd" before requestVerifyCode runs, because the code
        // request sends phone as its account.
        phone = getIntent().getExtras().getString("tel");
        password = getIntent().getExtras().getString("pwd");
        requestVerifyCode();
    }

    @Override
    protected void initView() {
        super.initView();
        mTxtTitleBarTitle.setText("验证登录");
        mBtnNext.setOnClickListener(this);
        mTexTime.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The keyboard is hidden for every click before the click is dispatched.
        HttpUtil.hideKeyboard(currentActivity, v);
        switch (v.getId()) {
            case R.id.btn_next:
                submitVerify();
                break;
            case R.id.txt_fill_time:
                requestVerifyCode();
                break;
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
        }
    }


    /**
     * 提交
     **/
    private void submitVerify() {
        loadingDialog = LoadingDialogFragment.newInstance("正在加载...");
        // The dialog is shown only when not already added. Its tag is recorded through
        // FragmentUtil under the same name used for show.
        if (loadingDialog != null && !loadingDialog.isAdded()) {
            loadingDialog.show(getFragmentManager(), "dialogFragment");
            FragmentUtil.recordTag(currentActivity, "dialogFragment");
        }

        String phoneModel = DeviceInfo.getPhoneVersion();
        String phoneImei = DeviceInfo.getImei((Context) currentActivity);
        // phoneModel holds getPhoneVersion and phoneVersion holds getPhoneModel, and the map keys
        // follow these local names. The regex removes each run of one or more spaces, so "A B  C"
        // becomes "ABC".
        String phoneVersion = DeviceInfo.getPhoneModel().replaceAll("\\ +", "");

        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("password", password);
        map.put("phoneVersion", phoneModel);
        map.put("phoneType", "1");
        map.put("phoneImei", phoneImei);
        map.put("phoneModel", phoneVersion);
        map.put("token", "");
        map.put("code", mEditCode.getText().toString().trim());
        // deviceToken is this device's JPush registration ID.
        map.put("deviceToken", JPushInterface.getRegistrationID(this));

        accountApi.login(map, this, new ApiCallback() {

            @Override
            public void onSuccess(Object result) {
                // The result is cast to String, so a non-String result would throw
                // ClassCastException here.
                handleLoginSuccess((String) result);
            }

            private void handleLoginSuccess(String tokenValue) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // The three values are written before restoreUserInfo runs, so that call reads the
                // new login.
                PrefsUtil.put(currentActivity, "key_user_mobile", phone);
                PrefsUtil.put(currentActivity, "key_user_MD5", password);
                PrefsUtil.put(currentActivity, "key_user_info", tokenValue);
                FolkApplication.restoreUserInfo();
                Toast.makeText(currentActivity, "登录成功", Toast.LENGTH_LONG).show();
                // Finishing after starting MainActivity removes this screen from the back stack.
                startActivity(new Intent(AgainVerifyActivity.this,MainActivity.class));
                finish();
            }

            @Override
            public void onFailed(String code, String msg) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // On failure the dialog is dismissed and the server message shown, and the user
                // stays on this screen to retry.
                ToastUtil.show(currentActivity, msg);
            }
        });
    }

    /**
     * 调用API 获取验证码
     */
    private void requestVerifyCode() {
        loadingDialog = LoadingDialogFragment.newInstance("正在加载...");
        if (loadingDialog != null && !loadingDialog.isAdded()) {
            loadingDialog.show(getFragmentManager(), "dialogFragment");
            FragmentUtil.recordTag(currentActivity, "dialogFragment");
        }
        // The request map has only "specifier" and "account". The account is the phone number from
        // the intent.
        Map<String, String> map = new HashMap<>();
        map.put("specifier", "5");
        map.put("account", phone);

        accountApi.sendSmsCode(map, this, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleCodeSent((String) result);
            }

            private void handleCodeSent(String result) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // The countdown runs on mTexTime, which is also the resend control. It starts only
                // after a code was sent successfully.
                HttpUtil.startCountdown(mTexTime);
            }


            @Override
            public void onFailed(String code, String msg) {
                // This path dismisses the dialog only when it is still added.
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(currentActivity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
