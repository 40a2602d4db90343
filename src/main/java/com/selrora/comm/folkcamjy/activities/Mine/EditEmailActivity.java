/*
 * Lets the user enter the code sent to an email address and, once the server accepts the code,
 * saves that address for the account. The address arrives as the "email" intent extra in initView
 * and is shown in the message. Tapping next checks the code with verifyEmailCode, whose success
 * calls requestUpdateEmail, which then updates the in-memory user and closes the screen.
 * accountRequest, created in initListener, serves both requests.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class EditEmailActivity extends BaseActivity {
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.btn_next)
    Button mBtnNext;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @Bind(R.id.edit_email_text)
    EditText emailEdit;
    @Bind(R.id.txt_email)
    TextView emailTex;
    private UserService accountRequest;
    private  String email;
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_edit_email);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        mTxtTitleBarTitle.setText("填写邮箱验证码");
        mBtnNext.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
    }
    @Override
    protected void initView() {
        super.initView();
        // The address is read once, and the same value feeds the message text and both requests.
        email = getIntent().getStringExtra("email");
    }

    @Override
    protected void initListener() {
        super.initListener();
        accountRequest = new UserService();
        // Html.fromHtml renders the font tag so the address appears in colour.
        emailTex.setText(Html.fromHtml("我们已将验证码发送至<font color='#ff4500'>" + email + "</font>中，30分钟之内有效。"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                String emailCode = emailEdit.getText().toString().trim();
                // An empty code is rejected locally and no request is sent.
                if ("".equals(emailCode)) {
                    ToastUtil.showCenterToast("验证码不能为空", currentActivity);
                } else {
                    verifyEmailCode(emailCode);
                }
                break;
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
        }
    }

    /**
     * 发送修改邮箱请求
     */

    private void requestUpdateEmail() {
        Map<String, String> params = new HashMap<String, String>();
        // The address is taken from the intent, not from the code field.
        params.put("customerId", FolkApplication.customerId);
        params.put("mail", email);
        accountRequest.addSafeMail(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                String res = (String) response;
                handleResponse(res);
            }

            public void handleResponse(String res) {
                // The toast is chosen before the mark is set: an account already marked "1" is
                // told its address changed, and any other account is told one was bound.
                if ("1".equals(FolkApplication.currentUser.emailVerifyMark)) {
                    ToastUtil.showToast(currentActivity, "邮箱修改成功");
                } else {
                    ToastUtil.showToast(currentActivity, "邮箱绑定成功");
                }
                // The shared user object is updated directly, so the new address and mark are seen
                // by any code reading FolkApplication.currentUser.
                FolkApplication.currentUser.emailVerifyMark = "1";
                FolkApplication.currentUser.email = email;
                finish();
            }

            @Override
            public void onFailed(String errorCode, String err) {
                ToastUtil.showToast(currentActivity, err);
            }
        });
    }

    /**
     * The code is checked first. Only on success does requestUpdateEmail send the address change.
     */
    private void verifyEmailCode(String emailCode) {
        Map<String, String> params = new HashMap<String, String>();
        // The specifier depends on whether the account is already marked "1": it is "4" in that
        // case and "3" otherwise.
        params.put("specifier", "1".equals(FolkApplication.currentUser.emailVerifyMark) ? "4" : "3");
        params.put("account", email);
        params.put("code", emailCode);
        accountRequest.checkSmsCode(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                String res = (String) response;
                handleResponse(res);
            }

            public void handleResponse(String res) {
                // The response body is not inspected; reaching onSuccess is enough to proceed.
                requestUpdateEmail();
            }

            @Override
            public void onFailed(String errorCode, String message) {
                // On failure only the server message is shown, and the screen stays open for
                // another try.
                ToastUtil.showToast(currentActivity, message);
            }
        });
    }
}
