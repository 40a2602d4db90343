/*
 * Changes the pay password in a small state machine driven by one grid password input. A 6-digit
 * entry is first checked as the old password on the server. After that succeeds, the next 6-digit
 * entry is kept as the new password and the one after it must match. A match hides the keyboard
 * and shows the confirm button, and a mismatch clears the input, shows a dialog and starts the
 * new-password entry over. The confirm button sends the encrypted new password and closes the
 * screen on success. The listener and both server callbacks share the state held in
 * oldPasswordVerified, firstInput and newPassword.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.api.net.HttpClient;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.dialogs.CommonOneBtnAlertDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.widgets.GridPasswardView.GridPasswordView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AlterPayPwdActivity extends BaseActivity {

    @Bind(R.id.txt_titlebar_title) TextView mTxtTitleBarTitle;
    @Bind(R.id.titlebar_imgBtn_back) ImageButton mBack;
    @Bind(R.id.gpv_input_pwd) GridPasswordView mGpvInputPwd;
    @Bind(R.id.txt_alter_lable) TextView mTxtPayPwdNotify;
    @Bind(R.id.btn_login) Button mBtnOk;

    private UserService accountApi;
    private LoadingDialogFragment loadingDialog;
    private String newPassword;
    /**
     * true means the next complete entry is the first new-password entry. false means it is the
     * confirmation.
     */
    boolean firstInput = true;
    /**
     * Set to true only when the server accepts the old password, and never set back to false.
     */
    private boolean oldPasswordVerified = false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_alter_pay_pwd);
    }

    @Override
    public boolean shouldBindViews() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        mTxtTitleBarTitle.setText("修改支付密码");
        accountApi = new UserService();
        // Focus is requested both normally and from touch, and a click is then performed on the
        // grid, so it is active when the screen opens.
        focusPasswordInput();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBack.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        super.initData();
        initPasswordListener();
    }

    private void focusPasswordInput() {
        mGpvInputPwd.setFocusable(true);
        mGpvInputPwd.setFocusableInTouchMode(true);
        mGpvInputPwd.requestFocus();
        mGpvInputPwd.requestFocusFromTouch();
        mGpvInputPwd.performClick();
    }

    private void initPasswordListener() {
        mGpvInputPwd.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // Only 6-character entries act. While unverified, each one is sent to the server
                // as the old password.
                if (!oldPasswordVerified) { //验证旧密码
                    if (psw.length() == 6) {
                        verifyOldPassword(psw);
                    }
                } else if (oldPasswordVerified) { //设置新密码
                    // For example, a first entry "123456" is kept in newPassword and the grid is
                    // cleared. A second "123456" shows mBtnOk, while "654321" clears the grid,
                    // shows the pay_hint dialog and resets firstInput so that the next entry
                    // counts as a new first one.
                    if (psw.length() == 6 && firstInput) {
                        newPassword = psw;
                        mGpvInputPwd.clearPassword();
                        firstInput = false;
                        mTxtPayPwdNotify.setText("请再次新支付密码");
                    } else if (psw.length() == 6 && !firstInput) {
                        if (newPassword.equals(psw)) {
                            HttpUtil.hideKeyboard(currentActivity, mGpvInputPwd);
                            mBtnOk.setVisibility(View.VISIBLE);
                        } else {
                            mGpvInputPwd.clearPassword();
                            mTxtPayPwdNotify.setText("请重新输入新支付密码");
                            CommonOneBtnAlertDialogFragment f =
                                    CommonOneBtnAlertDialogFragment.newInstance(getResources().getString(R.string.pay_hint));
                            FragmentUtil.recordTag(currentActivity, "commonOneBtnAlertDialogFragment");
                            f.show(getFragmentManager(), "commonOneBtnAlertDialogFragment");
                            firstInput = true;
                        }
                    }

                }
            }
        });
    }

    private void verifyOldPassword(String pwd) {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", FolkApplication.customerId);
        // The password is encrypted with HttpUtil.encryptPassword before sending, and customerId
        // is read from FolkApplication.
        map.put("payPassword", HttpUtil.encryptPassword(pwd));

        loadingDialog = LoadingDialogFragment.newInstance("正在确认支付密码...");
        // The tag is recorded through FragmentUtil before the dialog is shown under that same tag.
        FragmentUtil.recordTag(currentActivity, "loadingDialogFragment");
        loadingDialog.show(getFragmentManager(), "loadingDialogFragment");

        // The catch handles exceptions thrown while the call is being started. Failures reported
        // later arrive in onFailure instead.
        try {
            accountApi.verifyPassword(map, this, new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    loadingDialog.dismiss();
                    // After this, the next 6-digit entry goes to the new-password branch.
                    oldPasswordVerified = true;
                    mGpvInputPwd.clearPassword();
                    mTxtPayPwdNotify.setText("请输入新支付密码");
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    loadingDialog.dismiss();
                    // The grid is cleared so that the old password can be typed again, and the
                    // state stays unverified.
                    mGpvInputPwd.clearPassword();
                    ToastUtil.show(currentActivity, e.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            loadingDialog.dismiss();
            mGpvInputPwd.clearPassword();
            ToastUtil.show(currentActivity, "网络错误");
        }
    }

    private void submitNewPassword(String newPassword) {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", FolkApplication.customerId);
        // The new password is encrypted the same way as the old one before it is sent.
        map.put("payPassword", HttpUtil.encryptPassword(newPassword));

        try {
            // On success the screen closes. On failure it stays open with the error shown, so the
            // confirm button can be pressed again.
            accountApi.saveOrUpdateAccount(map, this, new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    ToastUtil.show(currentActivity, "修改成功");
                    finish();
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    ToastUtil.show(currentActivity, e.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(currentActivity, "网络错误");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                // The listener shows mBtnOk only after both new entries match, so at that point
                // newPassword holds the confirmed value.
                submitNewPassword(newPassword);
                break;
            case R.id.titlebar_imgBtn_back:
                AlterPayPwdActivity.this.finish();
                break;
        }
    }
}
