/*
 * Phone-number login screen: text watchers enable the login button only while the required fields
 * are filled, and tapping it runs login, which validates input, sends the device details and an
 * MD5 of the password through UserService, and reacts to the callback. State shared across calls
 * lives in fields: lastErrorCode switches login into captcha mode after a failure, verifyCode
 * holds the expected captcha text, and phone and md5Password are read again by the asynchronous
 * callbacks. On success the credentials and the returned user data go to preferences and
 * MainActivity starts. The forgot-password option opens a bottom popup whose choices are routed
 * through onClick.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.MainActivity;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.util2.InputChecker;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.util.DeviceInfo;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.Code;
import com.selrora.comm.folkcamjy.widgets.SearchWather;

import java.util.HashMap;
import java.util.Map;

public class LoginInfoActivity extends BaseActivity {

    @Bind(R.id.txt_titlebar_title) TextView mTxtTitleBarTitle;
    @Bind(R.id.rlayout_login_rootView) LinearLayout mRlroot; // 用于弹窗时的根布局
    @Bind(R.id.edit_login_tel) EditText mTel;
    @Bind(R.id.edit_login_pwd) EditText mPwd;
    /**
     * Captcha row, hidden or shown by the layout; the failure callback in login makes it visible.
     */
    @Bind(R.id.rlayout_ver_phone) RelativeLayout mVerCode;
    @Bind(R.id.edit_phone_code) EditText mEditTelCode;
    /**
     * Shows the captcha bitmap; tapping it generates a new one.
     */
    @Bind(R.id.txt_fill_code) ImageView mFillCode;
    @Bind(R.id.titlebar_imgBtn_back) ImageButton mBack;
    @Bind(R.id.btn_login) Button mBtnLogin;

    private View dialogView = null;  // 忘记密码popup view
    private PopupWindow forgetPwdPopup = null;  // 忘记密码popup 控件
    protected LayoutInflater layoutInflater; // 获取系统的LayoutInflater的实例
    /**
     * Empty until a login fails with any code other than "-6", then "-7", which makes login demand
     * a matching captcha; it is reset to empty only on success.
     */
    private String lastErrorCode = "";

    private LoadingDialogFragment loadingDialog;  // 网路请求加载的dialog

    private UserService loginApi = new UserService();//网络访问

    /**
     * Written by login and read later by the callbacks, so each new attempt overwrites the values
     * the previous one used.
     */
    private String phone, password;
    private String md5Password; // 加密密码
    private String phoneVersion, phoneImei, phoneModel; // 手机系统版本Id, 手机设备ID,手机模式
    /**
     * Set each time a captcha bitmap is generated; null before the first one.
     */
    private String verifyCode; // 验证码

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_ver_login);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }


    @Override
    protected void initListener() {
        super.initListener();
        mTxtTitleBarTitle.setText("手机号登录");
        mBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        super.initView();

        addTextWatchers();

        // Device details are read once here and reused for every login request on this screen.
        phoneVersion = DeviceInfo.getPhoneVersion();
        phoneImei = DeviceInfo.getPhoneImei(currentActivity);
        // Runs of spaces are removed, e.g. "Pixel 7 Pro" becomes "Pixel7Pro".
        phoneModel = DeviceInfo.getPhoneModel().replaceAll(" +", "");

        // Prefills the number saved by an earlier successful login, which onLoginSuccess writes
        // under this key.
        String tel = PrefsUtil.getString(currentActivity, "key_user_mobile", "");
        if(!"".equals(tel)) {
            mTel.setText(tel);
        }
    }

    private void addTextWatchers() {
        mEditTelCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The keyboard hides only when the length is exactly four; any other length leaves
                // it open.
                if (charSequence.toString().length() == 4) {
                    HttpUtil.hideKeyboard(currentActivity, mEditTelCode);
                }

                // This watcher needs all three fields, while the password watcher below checks
                // only phone and password, so the button state follows whichever field changed
                // last; trim makes whitespace-only input count as empty.
                if (TextUtils.isEmpty(mTel.getText().toString().trim()) || TextUtils.isEmpty(mPwd.getText().toString().trim())
                        || TextUtils.isEmpty(mEditTelCode.getText().toString().trim())) {
                    mBtnLogin.setEnabled(false);
                    mBtnLogin.setBackgroundResource(R.drawable.shape_txt_gray);
                } else {
                    mBtnLogin.setBackgroundResource(R.drawable.selector_login_btn);
                    mBtnLogin.setEnabled(true); // 设置按钮是否可以点击
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                String pwd = mPwd.getText().toString();
                // When the filter changes the text, setText re-enters this watcher; the repeat
                // stops once the filter leaves the text unchanged.
                String pwdStr = SearchWather.stringFilter(pwd.toString());
                if(!pwd.equals(pwdStr)){
                    mPwd.setText(pwdStr);
                    //设置新的光标所在位置
                    mPwd.setSelection(pwdStr.length());
                }

                if (TextUtils.isEmpty(mTel.getText().toString().trim()) || TextUtils.isEmpty(mPwd.getText().toString().trim())) {
                    mBtnLogin.setEnabled(false);
                    mBtnLogin.setBackgroundResource(R.drawable.shape_txt_gray);
                } else {
                    mBtnLogin.setBackgroundResource(R.drawable.selector_login_btn);
                    mBtnLogin.setEnabled(true); // 设置按钮是否可以点击
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.btn_login, R.id.txt_login_reg, R.id.txt_login_forget_pwd, R.id.titlebar_imgBtn_back, R.id.txt_fill_code })
    public void doClick(View view) {
        // The keyboard is hidden for any click before dispatching on the view id.
        HttpUtil.hideKeyboard(currentActivity, view);
        switch (view.getId()) {
            case R.id.btn_login:
                // READ_PHONE_STATE must be held before login; otherwise requestPermission gets
                // login as the grant action and a failure toast as the denial action.
                if (hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                    login();
                } else {
                    requestPermission(0x17, new String[]{Manifest.permission.READ_PHONE_STATE}, new Runnable() {
                        @Override
                        public void run() {
                            login();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(LoginInfoActivity.this, "权限获取失败");
                        }
                    });
                }
                break;
            case R.id.txt_login_reg:
                startActivity(new Intent(this, VerifyPhoneActivity.class));
                break;
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.txt_fill_code:
                // 刷新生成验证码
                mFillCode.setImageBitmap(Code.getInstance().createBitmap());
                // Read right after createBitmap; login later compares the typed code with this
                // value ignoring case.
                verifyCode = Code.getInstance().getCode();
                break;
            case R.id.txt_login_forget_pwd:
                showForgetPwdPopup();
                break;

            default:
                break;
        }
    }

    /**
     * Handles the popup's three options, wired here by bindPopupViews, after the base class has
     * seen the click; forgetPwdPopup is non-null in these cases because those views exist only
     * once showForgetPwdPopup has built it.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.txt_dialog_phone: // 弹窗上 通过手机验证
                forgetPwdPopup.dismiss();
                startActivity(new Intent(this, ForgetVerPhoneActivity.class));
                break;

            case R.id.txt_dialog_email: // 弹窗上 通过邮箱验证
                forgetPwdPopup.dismiss();
                startActivity(new Intent(this, ForgetVerEmailActivity.class));
                break;

            case R.id.txt_dialog_cancel: // 弹窗上 取消按钮
                forgetPwdPopup.dismiss();
                break;
        }
    }

    /**
     * Validates input, then sends the request; the loading dialog is dismissed in both callbacks.
     */
    private void login() {

        phone = mTel.getText().toString().trim();
        password = mPwd.getText().toString().trim();
        // Only this hash goes into params, never the plain password.
        md5Password = HttpUtil.encryptMd5(password);

        if (InputChecker.isBlank(phone) || InputChecker.isBlank(password)) {
            ToastUtil.show(currentActivity, "手机号或密码不能为空");
            return;
        }

        if (!InputChecker.isPhone(phone)) {// 验证手机号是否正确
            ToastUtil.show(currentActivity, "该手机号格式有误");
            return;
        }

        // The captcha is checked only after a prior failure; e.g. with verifyCode "aB3x", typing
        // "AB3X" passes because case is ignored.
        if (lastErrorCode.equals("-7")) {// 登录失败后 进行验证码验证
            String editVer = mEditTelCode.getText().toString().trim();

            if("".equals(editVer)) {
                ToastUtil.show(currentActivity, "验证码不能为空");
                return;
            }
            if (!editVer.equalsIgnoreCase(verifyCode)) {
                ToastUtil.show(currentActivity, "验证码错误");
                return;
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("password", md5Password);
        params.put("phoneVersion", phoneVersion); //手机版本号
        params.put("phoneType", "1"); // 1: 安卓
        params.put("phoneImei", phoneImei); //手机设备ID
        params.put("phoneModel", phoneModel);
        params.put("token", "");
        params.put("code", "");
        params.put("deviceToken", JPushInterface.getRegistrationID(this)); //设备标识
        LogUtil.d("deviceToken-------------------------" + JPushInterface.getRegistrationID(this));

        // A fresh dialog replaces the field on every attempt; the isAdded check keeps show from
        // running on an instance that is already attached.
        loadingDialog = LoadingDialogFragment.newInstance("正在登录中...");

        FragmentUtil.log(currentActivity, "dialogFragment");
        if (loadingDialog != null && !loadingDialog.isAdded()) {
            loadingDialog.show(getFragmentManager(), "dialogFragment");
        }

        // 访问网络进行登录
        loginApi.login(params,this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                onLoginSuccess((String) data);
            }

            @Override
            public void onFailed(String errorCode, String msg) {
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }

                if (errorCode.equals("-6")) {// 手机号未验证
                    Intent intent = new Intent(currentActivity, AgainVerifyActivity.class);
                    intent.putExtra("tel", phone);
                    intent.putExtra("pwd", md5Password);
                    startActivity(intent);
                } else {
                    // The fields are null once the binder's unbind has run; returning here also
                    // skips the toast below.
                    if(mVerCode == null || mVerCode == null) {
                        return;
                    }
                    // Any failure other than "-6" shows and regenerates the captcha, greys out the
                    // button until a watcher re-enables it, and sets "-7" so the next attempt must
                    // pass the captcha check.
                    mVerCode.setVisibility(View.VISIBLE);
                    mFillCode.setImageBitmap(Code.getInstance().createBitmap());
                    verifyCode = Code.getInstance().getCode();
                    mBtnLogin.setEnabled(false);
                    mBtnLogin.setBackgroundResource(R.drawable.shape_txt_gray);
                    lastErrorCode = "-7";
                }
                ToastUtil.show(LoginInfoActivity.this, msg);
            }

            // Dismisses the dialog and stores the mobile, the hash and the raw response string
            // before restoreUserInfo runs; the next visit's initView reads key_user_mobile back.
            public void onLoginSuccess(String data) {
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }

                PrefsUtil.putString(LoginInfoActivity.this, "key_user_mobile", phone);
                PrefsUtil.putString(LoginInfoActivity.this, "key_user_MD5", md5Password);
                PrefsUtil.putString(LoginInfoActivity.this, "key_user_info", data);
                FolkApplication.restoreUserInfo();

                ToastUtil.show(LoginInfoActivity.this, "登录成功");
                // Clearing the code ends captcha mode for any later login on this instance.
                lastErrorCode = "";
                startActivity(new Intent(LoginInfoActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    // 忘记密码dialog
    private void showForgetPwdPopup() {
        // The view and popup are built on first use and reused after that; only showing and
        // dimming run on every call.
        if (dialogView == null) {
            layoutInflater = LayoutInflater.from(this);
            dialogView = layoutInflater.inflate(R.layout.dialog_login_forget_pwd, null);
            bindPopupViews(dialogView);

            forgetPwdPopup = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            forgetPwdPopup.setAnimationStyle(R.style.PopupAnimation); // 动画

            forgetPwdPopup.setTouchable(true);
            forgetPwdPopup.setFocusable(true);
            forgetPwdPopup.setOutsideTouchable(true);
            forgetPwdPopup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves the touch to normal popup handling, so with outside
                    // touch enabled a tap outside dismisses the popup.
                    return false;
                }
            });
            // Any dismissal, whether from an option tap or an outside touch, restores full opacity
            // and undoes the 0.7 dim set when the popup was shown.
            forgetPwdPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1f);
                }
            });
            // ARGB colour: black with alpha 0x90, i.e. 144 of 255.
            ColorDrawable dw = new ColorDrawable(0x90000000);
            forgetPwdPopup.setBackgroundDrawable(dw);
        }

        // The root layout only anchors the popup to this window; Gravity.BOTTOM with zero offsets
        // puts it at the bottom edge.
        forgetPwdPopup.showAtLocation(mRlroot, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.7f);//  背景变暗
    }

    /**
     * Each option's click goes to this activity's onClick, which switches on these same three ids.
     */
    private void bindPopupViews(View contentView) {
        TextView txtPhone = (TextView) contentView.findViewById(R.id.txt_dialog_phone);
        TextView txtEmail = (TextView) contentView.findViewById(R.id.txt_dialog_email);
        TextView txtCancel = (TextView) contentView.findViewById(R.id.txt_dialog_cancel);

        txtPhone.setOnClickListener(this);
        txtEmail.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
    }

    /**
     * 1 is fully opaque and 0.7 dims the whole activity window while the popup is open.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams attributes = getWindow()
                .getAttributes();
        attributes.alpha = alpha;
        getWindow().setAttributes(attributes);
    }

}
