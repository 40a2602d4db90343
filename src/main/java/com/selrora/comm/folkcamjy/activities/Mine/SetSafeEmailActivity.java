/*
 * Lets the user set or change a security email. The title, the button text and whether the field
 * is editable all depend on a "flag" extra and on FolkApplication.currentUser.emailVerifyMark.
 * onClick repeats the same test to choose between requesting a code for the typed email and
 * opening EmailPwdInputDialogFragment. After a code is sent, the screen opens EditEmailActivity
 * with the email and finishes. When the dialog calls onPwdVerified, it also finishes.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.content.Intent;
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
import com.selrora.comm.folkcamjy.dialogs.EmailPwdInputDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;

/**
 * description: 设置邮箱
 */
public class SetSafeEmailActivity extends BaseActivity implements EmailPwdInputDialogFragment.PwdVerifiedListener {

    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;

    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;

    @Bind(R.id.btn_next)
    Button mBtnNext;
    @Bind(R.id.edit_safe_email)
    EditText emailEdit;


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_set_safe_email);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        mBtnNext.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        // A "flag" of "1" forces the set-email state even for a user with a bound email. Otherwise
        // an emailVerifyMark of "1" locks the field and shows the bound email as its hint.
        if (getIntent().getExtras() != null && "1".equals(getIntent().getExtras().getString("flag"))) {
            mTxtTitleBarTitle.setText("设置安全邮箱");
        } else {
            if ("1".equals(FolkApplication.currentUser.emailVerifyMark)) {//已绑定安全邮箱
                mTxtTitleBarTitle.setText("修改安全邮箱");
                emailEdit.setEnabled(false);
                emailEdit.setHint(FolkApplication.currentUser.email);
                mBtnNext.setText("修改安全邮箱");
            } else {
                mTxtTitleBarTitle.setText("设置安全邮箱");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                // The branches are tested in the same order as initData, so the button's action
                // matches the title that was set.
                if (getIntent().getExtras() != null && "1".equals(getIntent().getExtras().getString("flag"))) {
                    sendVerifyCode(emailEdit.getText().toString().trim());
                } else {
                    if ("1".equals(FolkApplication.currentUser.emailVerifyMark)) {//已绑定安全邮箱
                        EmailPwdInputDialogFragment pwdFragment = EmailPwdInputDialogFragment.newInstance
                                (FolkApplication.currentUser.email);
                        // After the password dialog, onPwdVerified, overridden below, closes this
                        // screen.
                        pwdFragment.setListener(this);
                        FragmentUtil.recordFragment(currentActivity, "pwdInputDialog");
                        pwdFragment.show(getFragmentManager(), "pwdInputDialog");
                    } else {
                        sendVerifyCode(emailEdit.getText().toString().trim());
                    }
                }
                break;
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
        }
    }

    /**
     * Sends whatever trimmed text the field holds. The loading dialog stays up until one of the
     * two callbacks dismisses it.
     */
    private void sendVerifyCode(final String email) {
        UserService service = new UserService();

        final LoadingDialogFragment loadingDialog = LoadingDialogFragment.newInstance("请稍等...");
        FragmentUtil.recordFragment(currentActivity, "loadingDialogFragment");
        loadingDialog.show(getFragmentManager(), "loadingDialogFragment");

        // Sends "3" unless emailVerifyMark is "1", in which case it sends "4". The "flag" extra is
        // not consulted here, so a flag-"1" screen for a bound user still sends "4".
        String emailFlag = "3";
        if ("1".equals(FolkApplication.currentUser.emailVerifyMark)) {//更新邮箱
            emailFlag = "4";
        }
        // The activity itself is passed to the service call along with the customer id.
        service.sendBindingEmailCode(FolkApplication.customerId, email, emailFlag, SetSafeEmailActivity.this, new
                ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        onCodeSent(data);
                    }

                    public void onCodeSent(String json) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        ToastUtil.showToast("验证码发送成功", currentActivity);
                        // The email is handed to EditEmailActivity, and this screen finishes, so
                        // Back from there does not return here.
                        Intent intent = new Intent(SetSafeEmailActivity.this, EditEmailActivity.class);
                        intent.putExtra("email", email);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // On failure, the screen stays open with the returned message shown, so
                        // the user can edit the address and tap again.
                        ToastUtil.showErrorToast(currentActivity, msg);
                    }
                });
    }

    @Override
    public void onPwdVerified() {
        finish();
    }
}
