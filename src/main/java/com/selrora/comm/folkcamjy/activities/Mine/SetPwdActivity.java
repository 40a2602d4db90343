/*
 * Collects a login password typed twice and passes it to RegisterActivity together with the phone
 * number and code that arrived as Intent extras. initView reads those extras, and initListener
 * wires the clicks and the text watchers. The repeat field's watcher decides when the next button
 * is enabled. onClick sends the next button to submit, which checks emptiness, equality, length
 * and validity, in that order, before starting the next screen.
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
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.dialogs.CommonOneBtnAlertDialogFragment;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.StringUtils;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.SearchWather;

public class SetPwdActivity extends BaseActivity {
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;

    @Bind(R.id.btn_next)
    Button mBtnNext;

    @Bind(R.id.edit_phone)
    EditText mEditPwd;

    @Bind(R.id.edit_again_phone)
    EditText mEdit2Pwd;

    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;

    /**
     * Read from the launching Intent in initView and forwarded unchanged by submit, together with
     * the verification code below.
     */
    private String phoneNumber;
    private String verifyCode;


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_setting_pwd);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        // getExtras() is used without a null check, so the activity must be started with extras. A
        // missing "phone" or "code" key only leaves the field null.
        phoneNumber = getIntent().getExtras().getString("phone");
        verifyCode = getIntent().getExtras().getString("code");
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTxtTitleBarTitle.setText("设置登录密码");
        mBtnNext.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        // The first field gets a SearchWather. The second field's filtering and the button state
        // are set up in initPwdAgainWatcher.
        mEditPwd.addTextChangedListener(new SearchWather(mEditPwd));
        initPwdAgainWatcher();
    }

    // Filters the repeated password and enables the next button once both fields are filled
    private void initPwdAgainWatcher() {
        // The button state is recomputed only when the repeat field changes. It therefore reflects
        // the first field's content as of the last edit made in the repeat field.
        mEdit2Pwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                String editable = mEdit2Pwd.getText().toString();
                // The filtered text replaces the field only when it differs. That setText fires
                // this watcher again, but on the second pass the text is already filtered, so no
                // further setText follows.
                String str = SearchWather.stringFilter(editable.toString());
                if (!editable.equals(str)) {
                    mEdit2Pwd.setText(str);
                    // 设置新的光标所在位置
                    mEdit2Pwd.setSelection(str.length());
                }

                // Both fields must contain something other than whitespace. For example, "abc" in
                // the first field and " " in the repeat field keeps the button disabled with the
                // gray background.
                if (!TextUtils.isEmpty(mEdit2Pwd.getText().toString().trim()) && !TextUtils.isEmpty(mEditPwd
                        .getText().toString().trim())) {
                    mBtnNext.setBackgroundResource(R.drawable.selector_login_btn);
                    mBtnNext.setEnabled(true);
                } else {
                    mBtnNext.setEnabled(false);
                    mBtnNext.setBackgroundResource(R.drawable.shape_txt_gray);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The keyboard is hidden for either button before the click is routed.
        HttpUtil.hideKeyboard(currentActivity, v);
        switch (v.getId()) {
            case R.id.btn_next:
                submit(v);
                break;
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
        }
    }

    private void submit(View view) {
        HttpUtil.hideKeyboard(currentActivity, view);
        String pwd = mEditPwd.getText().toString().trim();
        String pwdAgain = mEdit2Pwd.getText().toString().trim();

        // The button state only reflects the fields at the last edit, so emptiness is checked
        // again on the trimmed values here.
        if (StringUtils.isBlank(pwd) || StringUtils.isBlank(pwdAgain)) {
            ToastUtil.showErrorToast(currentActivity, "密码不能为空");
            return;
        }
        if (!pwd.equals(pwdAgain)) {
            ToastUtil.showErrorToast(currentActivity, "两次密码不一致");
            return;
        }
        // After trimming, the length must be 6 to 16 and isValidPassword must pass. A 5- or
        // 17-character entry shows the pwd_hint3 dialog instead of moving on.
        if (pwd.length() > 16 || pwd.length() < 6 || !HttpUtil.isValidPassword(pwd)) {
            CommonOneBtnAlertDialogFragment dialogFragment = CommonOneBtnAlertDialogFragment.newInstance
                    (getResources().getString(R.string.pwd_hint3));
            // Recorded under the same tag that show uses below.
            FragmentUtil.recordFragment(currentActivity, "commonOneBtnAlertDialogFragment");
            dialogFragment.show(getFragmentManager(), "commonOneBtnAlertDialogFragment");
            return;
        }

        // finish is not called, so this screen stays on the back stack beneath RegisterActivity.
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("password", pwd);
        intent.putExtra("phone", phoneNumber);
        intent.putExtra("code", verifyCode);
        startActivity(intent);
    }
}
