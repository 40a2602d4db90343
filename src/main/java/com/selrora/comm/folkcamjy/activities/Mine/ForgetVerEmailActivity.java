/*
 * First step of the email password reset: the user enters an email address and the text shown in a
 * captcha image, and a valid pair requests a code for that address. The image comes from
 * Code.getInstance(). Its text is copied into code each time a new image is set, in initListener
 * and when the image is tapped. sendEmailCode checks the typed text against code, checks the
 * address with StringUtils.isEmail, and then calls sendSmsCode with the address as account. On
 * success it opens ForgetFillEmailActivity with an 'email' extra.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.util.StringUtils;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.Code;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置登录密码 --> 输入电子邮箱
 */
public class ForgetVerEmailActivity extends BaseActivity {
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.btn_next)
    Button mBtnNext;
    @Bind(R.id.edit_phone)
    EditText mEditPhone;
    @Bind(R.id.edit_ver_code)
    EditText mEditVerCode;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @Bind(R.id.txt_email_code)
    ImageView mTxtEmailCode;

    /**
     * Text of the captcha now shown. It must be refreshed together with the image so the check in
     * sendEmailCode matches what the user sees.
     */
    private String code;
    /**
     * Taken from the address field at submit time and read later by the success callback.
     */
    private String email;
    private UserService accountApi = new UserService();

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_ver_email);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTxtTitleBarTitle.setText("邮箱地址");
        mBtnNext.setOnClickListener(this);
        mTxtEmailCode.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);

        // The code is read right after the image is created, and the same pair of calls is
        // repeated on tap.
        mTxtEmailCode.setImageBitmap(Code.getInstance().createBitmap());
        code = Code.getInstance().getCode();//获取显示的验证码

        initCodeWatcher();
    }

    private void initCodeWatcher() {
        // Only edits to the captcha field recompute the button, but both trimmed fields must be
        // non-empty to enable it.
        mEditVerCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(mEditPhone.getText().toString().trim())
                        && !TextUtils.isEmpty(mEditVerCode.getText().toString().trim())) {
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
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_next:
                sendEmailCode();
                break;
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.txt_email_code:
                // Tapping the image draws a new captcha and replaces code, so an answer to the old
                // image no longer matches.
                mTxtEmailCode.setImageBitmap(Code.getInstance().createBitmap());
                code = Code.getInstance().getCode();//获取显示的验证码
                break;
        }
    }

    private void sendEmailCode() {
        String verCode = mEditVerCode.getText().toString().trim();
        email = mEditPhone.getText().toString().trim();

        // The captcha is compared ignoring case; for example, a typed 'ab3k' matches a shown
        // 'AB3K'. It is checked before the address format.
        if(!code.equalsIgnoreCase(verCode)){
            ToastUtil.showToast(currentActivity,"验证码错误");
            return;
        }

        if(!StringUtils.isEmail((CharSequence) email)){
            ToastUtil.showToast(currentActivity,"邮箱格式有误");
            return;
        }

        Map<String,String> map = new HashMap<>();
        // Same specifier and sendSmsCode call as the phone flow, with the email address as the
        // account.
        map.put("specifier","2");
        map.put("account",email);

        accountApi.sendSmsCode(map, this, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                onEmailCodeSent((String) response);
            }

            public void onEmailCodeSent(String result) {
                Toast.makeText(ForgetVerEmailActivity.this, "获取验证码成功，请注意查看邮箱", Toast.LENGTH_LONG).show();

                Intent intent = new Intent(ForgetVerEmailActivity.this, ForgetFillEmailActivity.class);
                // The address is passed on as 'email', and this screen finishes after the next one
                // starts.
                intent.putExtra("email", email);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailed(String code, String message) {
                // On failure the captcha is not redrawn, so the same answer can be submitted
                // again.
                Toast.makeText(ForgetVerEmailActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
