/*
 * Final step of the phone password reset: the user types a new password twice, and it is sent for
 * the account passed in as 'phone'. initView reads that extra, and initListener sets up the clicks
 * and the watchers. submitNewPassword checks that the two entries match, then checks length and
 * format, encrypts the password with HttpUtil and calls retrievePassword. On success it shows a
 * toast, opens LoginActivity and closes this screen.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.text.Editable;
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
import com.selrora.comm.folkcamjy.dialogs.CommonOneBtnAlertDialogFragment;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.widgets.SearchWather;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置登录密码 --> 设置新密码
 */
public class ForgetNewPwdActivity extends BaseActivity
{
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.btn_next)
    Button mBtnNext;
    @Bind(R.id.edit_phone)
    EditText mEditPhone;
    @Bind(R.id.edit_again_phone)
    EditText mEditAgainPhone;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    /**
     * Stays empty when the activity is started without extras, and is sent as the account either
     * way.
     */
    private String phone = "";
    private UserService accountApi = new UserService();


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_foeget_new_pwd);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTxtTitleBarTitle.setText("重设登录密码");
        mBtnNext.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        mEditPhone.addTextChangedListener(new SearchWather(mEditPhone));

        initPwdWatcher();
    }

    @Override
    protected void initView() {
        super.initView();
        // Guarded so that a launch without extras keeps the empty phone instead of throwing.
        if(getIntent().getExtras() != null){
            phone = getIntent().getExtras().getString("phone");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_next:
                submitNewPassword(v);
                break;
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
        }
    }

    private void initPwdWatcher() {

        // The state is recomputed when the confirmation field changes and reads both fields. The
        // button is enabled only when each trimmed field is non-empty. For example, 'abc123' and
        // 'a' enable it, while 'abc123' and '' disable it.
        mEditAgainPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(mEditPhone.getText().toString().trim()) && !TextUtils.isEmpty(mEditAgainPhone.getText().toString().trim())) {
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

    private void submitNewPassword(View v){
        HttpUtil.hideKeyboard(currentActivity, v);

        // Both entries are trimmed, so leading or trailing spaces are never part of the compared
        // or submitted password.
        String pwd = mEditPhone.getText().toString().trim();
        String againPwd = mEditAgainPhone.getText().toString().trim();

        // A mismatch is reported before length or format is checked. For example, 'abc123' against
        // 'abc124' stops here with a toast.
        if(!pwd.equals(againPwd)){
            Toast.makeText(currentActivity,"两次密码不一致",Toast.LENGTH_SHORT).show();
            return;
        }

        // The accepted length is 6 to 16 characters inclusive, and HttpUtil.isValidPassword must
        // also pass. For example, 'abc12' (5 characters) shows the pwd_hint3 alert and no request
        // is made.
        if(pwd.length() > 16 || pwd.length() < 6 || !HttpUtil.isValidPassword(pwd)){
            CommonOneBtnAlertDialogFragment commonOneBtnAlertDialogFragment = CommonOneBtnAlertDialogFragment.newInstance(getResources().getString(R.string.pwd_hint3));
            // The alert is registered and shown under the same tag string.
            FragmentUtil.registerFragment(currentActivity, "commonOneBtnAlertDialogFragment");
            commonOneBtnAlertDialogFragment.show(getFragmentManager(), "commonOneBtnAlertDialogFragment");
            return;
        }

        // Only the encrypted form goes into the request map, together with the account.
        String newPsd = HttpUtil.encryptPassword(pwd);

        Map<String,String> map = new HashMap<>();
        map.put("account",phone);
        map.put("password",newPsd);

        accountApi.retrievePassword(map, this, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                onPasswordReset((String) response);
            }

            public void onPasswordReset(String result) {
                Toast.makeText(ForgetNewPwdActivity.this, "密码修改成功，快去登录吧", Toast.LENGTH_LONG).show();
                // openActivity leads to the login screen, and finish removes this one from the
                // stack.
                openActivity(ForgetNewPwdActivity.this,LoginActivity.class);
                finish();
            }

            @Override
            public void onFailed(String code, String message) {
                // On failure the server's message is shown and the typed passwords stay in place.
                Toast.makeText(ForgetNewPwdActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
