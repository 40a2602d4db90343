/*
 * First step of resetting the pay password: the user proves identity with the login password and
 * an SMS code sent to the stored phone number. onClick routes the three tappable views. The
 * countdown text asks payService to send a code and then starts a countdown on itself, and the
 * next button runs verifyAndNext. That method checks the password locally against the stored hash
 * before asking the server to check the code, and only a server success opens
 * ForgetSetPayPwdFragment. initViews must have read the phone and fragment manager, and initData
 * must have created payService, before any click is handled.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ForgetPayPwdFragment extends BaseFragment {

    private String phone;
    private UserService payService;
    private FragmentManager fragmentManager;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.btn_next)
    Button nextBtn;
    @Bind(R.id.txt_fill_time)
    TextView mTexTime;
    @Bind(R.id.edit_pwd)
    EditText mEditPwd;
    @Bind(R.id.edit_ver_code)
    EditText mEditVerCode;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceSate) {
        return inflater.inflate(R.layout.fragment_forget_pay_pwd_ver,
                null);
    }

    @Override
    protected void initData() {
        mTxtTitleBarTitle.setText("身份验证");
        mBack.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        mTexTime.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);

        payService = new UserService();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        phone = PrefsUtil.getString(getActivity(), "key_user_mobile", "");
        fragmentManager = getFragmentManager();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.titlebar_imgBtn_back:
                getActivity().finish();
                break;
            case R.id.btn_next:
                String pwd = mEditPwd.getText().toString().trim();
                String verCode = mEditVerCode.getText().toString().trim();
                verifyAndNext(pwd, verCode);
                break;
            case R.id.txt_fill_time:
                sendVerifyCode();
                break;
            default:
                break;
        }
    }

    /**
     *  点击下一步，校验登录密码和验证码
     */
    private void verifyAndNext(String pwd, String verCode) {
        // Checks run in order and stop at the first failure: empty password, then a password whose
        // hash differs from the stored one, then an empty code. Example: a non-empty password with
        // a wrong hash shows the wrong-password toast and sends no request, even if the code is
        // filled in.
        String password = PrefsUtil.getString(getActivity(), "key_user_MD5", "");
        String encryptedPwd = HttpUtil.encryptPassword(pwd);
        if ("".equals(pwd)) {
            ToastUtil.showToast(getActivity(), "登录密码不能为空");
        } else if (!encryptedPwd.equals(password)) {
            ToastUtil.showToast(getActivity(), "登录密码错误");
        } else if ("".equals(verCode)) {
            ToastUtil.showToast(getActivity(), "验证码不能为空");
        } else {
            Map<String, String> param = new HashMap<>();
            param.put("specifier", "3");
            param.put("account", phone);
            param.put("code", verCode);
            // On success the server result is cast to String. On failure the server's message is
            // shown as a toast and the user stays on this step.
            payService.checkSmsCode(param, this, new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    openSetPayPwdFragment((String) result);
                }

                @Override
                public void onFailed(String code, String message) {
                    ToastUtil.showToast(getActivity(), message);
                }
            });
        }
    }

    private void openSetPayPwdFragment(String message) {
        ForgetSetPayPwdFragment setFragment = new ForgetSetPayPwdFragment();
        // The next fragment is added and this one hidden inside a back-stack transaction, so this
        // fragment's input stays alive. Popping the stack removes the new fragment and shows this
        // one again.
        fragmentManager.beginTransaction()
                .add(R.id.content_container, setFragment, "AddCardMsgFragment")
                .hide(this)
                .addToBackStack(null)
                .commit();
    }

    // 忘记密码，发送验证码
    private void sendVerifyCode() {
        Map<String, String> param = new HashMap<>();
        param.put("specifier", "3");
        param.put("account", phone);
        // Only a successful send starts the countdown; a failure shows the server's message
        // instead.
        payService.sendSmsCode(param, this, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                startCountdown((String)result);
            }
            @Override
            public void onFailed(String code, String message) {
                ToastUtil.showToast(getActivity(), message);
            }
        });
    }

    private void startCountdown(String result) {
        // The countdown runs on mTexTime, the same view whose click sends the code.
        HttpUtil.runCountdown(mTexTime);
    }
}
