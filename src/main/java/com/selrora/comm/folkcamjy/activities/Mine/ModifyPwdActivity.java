/*
 * Lets a signed-in user change the login password. onClick sends the back button to finish and the
 * confirm button to submitPasswordChange. That method checks the three fields in turn and stops at
 * the first failure, with a toast or a one-button dialog. If all checks pass, it sends the new
 * password's MD5 with the stored account. The hash stored under key_user_MD5 is read to verify the
 * old password and is rewritten after a successful change, so the two stay in step.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.dialogs.CommonOneBtnAlertDialogFragment;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.SearchWather;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends BaseActivity {

    private String tempText = "";
    @Bind(R.id.txt_titlebar_title)
    TextView titleTex;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton backImgBtn;
    @Bind(R.id.edit_modify_old_pwd)
    EditText oldPwdEdit;
    @Bind(R.id.edit_modify_new_pwd)
    EditText newPwdEdit;
    @Bind(R.id.edit_modify_new_pwd2)
    EditText newPwd2Edit;
    @Bind(R.id.btn_modify_ok)
    Button okBtn;

    private UserService accountApi;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_modify_pwd);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        titleTex.setText("修改登录密码");
        accountApi = new UserService();
    }

    @Override
    protected void initData() {
        super.initData();
        backImgBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        backImgBtn.setVisibility(View.VISIBLE);

        oldPwdEdit.addTextChangedListener(new SearchWather(oldPwdEdit));
        newPwdEdit.addTextChangedListener(new SearchWather(newPwdEdit));
        newPwd2Edit.addTextChangedListener(new SearchWather(newPwd2Edit));
    }

    /**
     * 提交登录密码修改请求
     */
    private void submitPasswordChange(View view) {
        // The keyboard is hidden first, so it is gone whether or not a check below stops early.
        HttpUtil.hideSoftInput(currentActivity, view);

        String oldPwd = oldPwdEdit.getText().toString().trim();
        String newPwd = newPwdEdit.getText().toString().trim();
        String newPwd2 = newPwd2Edit.getText().toString().trim();

        // The old password is checked only against this stored hash; it is not part of the request
        // sent below.
        String localPwdMD5 = PrefsUtil.getString(currentActivity, "key_user_MD5", "");

        // Checks run in order and stop at the first failure: old password empty, old password
        // wrong, then either new field empty.
        if ("".equals(HttpUtil.normalize(oldPwd))) {
            ToastUtil.show(currentActivity, "原密码不能为空");
            return;
        } else if (!HttpUtil.md5(oldPwd).equals(localPwdMD5)) {
            ToastUtil.show(currentActivity, "原密码错误");
            return;
        } else if ("".equals(HttpUtil.normalize(newPwd)) || "".equals(HttpUtil.normalize(newPwd2))) {
            ToastUtil.show(currentActivity, "新密码不能为空");
            return;
        }

        // Mismatch is tested before length and character rules, so entering 'abc' and 'abd' shows
        // the pwd_hint2 dialog rather than pwd_hint3.
        if (!newPwd.equals(newPwd2)) {
            CommonOneBtnAlertDialogFragment
                    frag = CommonOneBtnAlertDialogFragment.newInstance(getResources().getString(R.string.pwd_hint2));
            FragmentUtil.setFragmentTag(currentActivity, "commonOneBtnAlertDialogFragment");
            frag.show(getFragmentManager(), "commonOneBtnAlertDialogFragment");
            return;
        } else {
            // The trimmed new password must be 6 to 16 characters long and pass isValidPassword;
            // for example 'abc12' has length 5 and shows the pwd_hint3 dialog.
            if (newPwd.length() > 16 || newPwd.length() < 6 || (!HttpUtil.isValidPassword(newPwd))) {
                CommonOneBtnAlertDialogFragment
                        frag = CommonOneBtnAlertDialogFragment.newInstance(getResources().getString(R.string.pwd_hint3));
                FragmentUtil.setFragmentTag(currentActivity, "commonOneBtnAlertDialogFragment");
                frag.show(getFragmentManager(), "commonOneBtnAlertDialogFragment");
                return;
            }
        }

        // The account sent to the server is the stored mobile number; without it the change is
        // refused locally with a failure toast.
        String username = PrefsUtil.getString(currentActivity, "key_user_mobile", "");

        if (TextUtils.isEmpty(username)) {
            ToastUtil.show(currentActivity, "修改密码失败");
            return;
        }

        // Final so that the callback below can store the same hash it sent.
        final String newPasswordMD5 = HttpUtil.md5(newPwd);
        Map<String, String> data = new HashMap<>();
        data.put("account", username);
        data.put("password", newPasswordMD5);

        accountApi.retrievePassword(data, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            public void handleSuccess(String response) {
                // Replacing the stored hash keeps the old-password check above correct for the
                // next change made on this device.
                PrefsUtil.putString(currentActivity, "key_user_MD5", newPasswordMD5);

                ToastUtil.show(currentActivity, "修改成功");
                finish();
            }

            @Override
            public void onFailed(String errNo, String errStr) {
                // Shows the server's error text and leaves the screen open so the user can retry.
                ToastUtil.show(currentActivity, errStr);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the back and confirm buttons are handled here; other ids get only the base class's
        // handling.
        switch (view.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.btn_modify_ok:
                submitPasswordChange(view);
                break;
        }
    }
}
