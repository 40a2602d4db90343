/*
 * Second step of the phone password reset: it asks the server to text a code to the number it was
 * given, then checks the code the user types. initView reads the 'phone' extra and sends the first
 * code request, and initListener puts the number into the prompt and wires the three clickable
 * views. A text watcher enables the next button only while the code field holds text. A correct
 * code opens ForgetNewPwdActivity with the same phone, and tapping the countdown text requests
 * another code.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置登录密码 --> 输入验证码
 */
public class ForgetFillVerifyActivity extends BaseActivity
{
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.txt_fill_verify)
    TextView mTxtFillVerify;
    @Bind(R.id.btn_next)
    Button mBtnNext;
    @Bind(R.id.edit_phone)
    EditText mEditPhone;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @Bind(R.id.txt_fill_time)
    TextView mTexTime;
    /**
     * Number being reset. It starts empty and is replaced from the 'phone' extra in initView, then
     * used as the account in both requests and passed on to the next screen.
     */
    private String phone = "";
    private UserService accountApi = new UserService();


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_foget_fill_ver);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTxtTitleBarTitle.setText("填写验证码");
        // Html.fromHtml renders the font tag, so the phone number appears in its own colour inside
        // the prompt sentence.
        mTxtFillVerify.setText(Html.fromHtml("我们已给您的手机号码+86 <font color='#EE6F1E'>" + phone + "</font> 发送了一条验证短信。"));
        mBtnNext.setOnClickListener(this);
        mTexTime.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        super.initView();

        // getExtras() is used without a null check, so this screen must be started with extras
        // that carry 'phone'.
        phone = getIntent().getExtras().getString("phone");
        // The first code request goes out during setup, so the user gets a code without tapping
        // anything.
        sendVerifyCode();

        initCodeWatcher();

    }

    private void initCodeWatcher() {

        // The next button's state is recomputed on every edit of the code field. Any text that is
        // non-blank after trim enables it with the login-button background, and blank text
        // disables it and greys it out. For example, '  ' trims to empty and leaves the button
        // disabled.
        mEditPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(mEditPhone.getText().toString().trim())) {
                    mBtnNext.setBackgroundResource(R.drawable.selector_login_btn);
                    mBtnNext.setEnabled(true);
                } else {
                    mBtnNext.setEnabled(false);
                    mBtnNext.setBackgroundResource(R.drawable.shape_txt_gray);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base handler runs before the switch, and ids other than the three below do nothing
        // here.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_next:
                verifyCode(v);
                break;
            case R.id.txt_fill_time:
                // The countdown text doubles as the resend control and runs the same request as
                // the first send.
                sendVerifyCode();
                break;
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
        }
    }

    private void sendVerifyCode() {
        // A new loading dialog is built for each request, shown under the tag 'dialogFragment' and
        // recorded through FragmentUtil. Both callbacks below dismiss it.
        final LoadingDialogFragment loadingDialog = LoadingDialogFragment.newInstance("请等待...");

        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getFragmentManager(), "dialogFragment");
            FragmentUtil.registerFragment(currentActivity, "dialogFragment");
        }

        // The same specifier value and account are also sent to checkSmsCode in verifyCode.
        Map<String, String> map = new HashMap<>();
        map.put("specifier", "2");
        map.put("account", phone);

        accountApi.sendSmsCode(map, this, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                // The response is cast to String before it is handed on.
                onCodeSent((String) response);
            }

            public void onCodeSent(String result) {
                if(loadingDialog != null){
                    loadingDialog.dismiss();
                }
                // The countdown on the resend text starts only after a successful send, not when
                // the request is made.
                HttpUtil.startCountdown(mTexTime);
            }

            @Override
            public void onFailed(String code, String message) {
                if(loadingDialog != null){
                    loadingDialog.dismiss();
                }
                // On failure the dialog is closed and the server's message is shown. No countdown
                // starts.
                ToastUtil.showToast(currentActivity,message);
            }
        });
    }

    private void verifyCode(View v) {
        HttpUtil.hideKeyboard(currentActivity, v);

        Map<String, String> map = new HashMap<>();
        map.put("specifier", "2");
        map.put("account", phone);
        // The code is trimmed the same way the watcher checks it, so surrounding spaces are not
        // sent.
        map.put("code", mEditPhone.getText().toString().trim());

        accountApi.checkSmsCode(map, this, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                onVerifySuccess((String) response);
            }

            // On a match the phone goes on as 'phone' and this screen finishes, so going back from
            // the new-password screen skips it.
            public void onVerifySuccess(String result) {
                Intent intent = new Intent(ForgetFillVerifyActivity.this, ForgetNewPwdActivity.class);
                intent.putExtra("phone",phone);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailed(String code, String message) {
                // A rejected code keeps the user here, with the typed code still in the field to
                // edit or resend.
                Toast.makeText(ForgetFillVerifyActivity.this,message, Toast.LENGTH_LONG).show();
            }
        });
    }


}
