/*
 * Asks the user to re-enter the login password before opening the safe-email settings screen.
 * initData raises the soft keyboard and initView sets the title. A tap on next step trims the
 * input, rejects empty text, and compares the input's MD5 digest with the one stored under
 * "key_user_MD5". On a match it starts SetSafeEmailActivity and then notifies the
 * PwdVerifiedListener, if set; a failed check only shows a toast and keeps the dialog open.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Mine.SetSafeEmailActivity;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.dialogs.base.BaseDialogFragment;
import com.selrora.comm.folkcamjy.util.ToastUtil;

public class EmailPwdInputDialogFragment extends BaseDialogFragment {

    private String alertInfo;
    private PwdVerifiedListener listener;//密码校验监听

    @Bind(R.id.edit_input_login_pwd)
    EditText mEditLoginPwd;
    @Bind(R.id.txt_login_pwd_next_step)
    TextView mTxtLoginPwdNextStep;
    @Bind(R.id.pwd_dialog_title)
    TextView mTxtLoginTilte;


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.email_pwd_input_dialog_layout, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        alertInfo = getArguments().getString("alert-info");
    }

    @Override
    protected void initData() {
        super.initData();
        // SOFT_INPUT_STATE_VISIBLE asks the window to show the keyboard when it gains focus, so
        // typing can start at once.
        getDialog().getWindow().setSoftInputMode
                (WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        mTxtLoginTilte.setText("请输入登录密码");
    }

    /**
     * The alert text travels under the "alert-info" key and is read back in onStart.
     */
    public static EmailPwdInputDialogFragment newInstance(String alertInfo) {
        EmailPwdInputDialogFragment fragment = new EmailPwdInputDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("alert-info", alertInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 对话框的下一步按钮
     *
     * @param v
     */
    @OnClick(R.id.txt_login_pwd_next_step)
    public void setOnClickListener(View v) {
        switch (v.getId()) {
            case R.id.txt_login_pwd_next_step:
                // Trimming makes " abc " and "abc" hash the same, and input made only of spaces
                // counts as empty.
                String pwd = mEditLoginPwd.getText().toString().trim();
                //判断输入是否为空
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.show(getActivity(), "输入密码不能为空");
                    //判断输入的密码和原登录密码一致
                } else if (!PrefsUtil.getString(getActivity(), "key_user_MD5", "").equals
                        (HttpUtil.md5(pwd))) {
                    ToastUtil.show(getActivity(), "输入密码不匹配");
                } else {
                    //密码校验通过
                    //跳转到设置安全邮箱页面
                    Intent intent = new Intent(getActivity(), SetSafeEmailActivity.class);
                    // The activity starts before the listener is called, and nothing on this path
                    // dismisses the dialog.
                    intent.putExtra("flag","1");
                    startActivity(intent);
                    if (listener != null) {
                        listener.onPwdVerified();
                    }
                }
                break;
        }
    }

    public void setListener(PwdVerifiedListener listener) {
        this.listener = listener;
    }

    public interface PwdVerifiedListener {
        void onPwdVerified();
    }
}
