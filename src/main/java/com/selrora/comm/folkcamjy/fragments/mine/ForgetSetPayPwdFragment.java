/*
 * Second step of resetting the pay password: the user types a six-character password twice and
 * submits it. The GridPasswordView listener holds the state in firstInput and newPayPwd. The first
 * complete entry is kept and the grid is cleared, and a second entry equal to it hides the
 * keyboard and shows the OK button. The OK button sends the stored value through submitPayPwd, and
 * the back button pops the back stack to the verification step.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.api.net.HttpClient;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.GridPasswardView.GridPasswordView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ForgetSetPayPwdFragment extends BaseFragment {
    private UserService payService;
    private String newPayPwd;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.gpv_input_pwd)
    GridPasswordView mGpvInputPwd;
    @Bind(R.id.txt_alter_lable)
    TextView mTxtPayPwdNotify;
    @Bind(R.id.btn_login) Button mBtnOk;

    @Override protected View createView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceSate) {
        return inflater.inflate(R.layout.activity_alter_pay_pwd, null);
    }

    /**
     * Focusable-in-touch-mode must be set before requestFocus, which otherwise fails while the
     * device is in touch mode; performClick then runs the view's own click handling.
     */
    private void focusPasswordInput() {
        mGpvInputPwd.setFocusable(true);
        mGpvInputPwd.setFocusableInTouchMode(true);
        mGpvInputPwd.requestFocus();//获取焦点 光标出现
        mGpvInputPwd.requestFocusFromTouch();
        mGpvInputPwd.performClick();
    }

    @Override
    protected void initData() {
        mTxtTitleBarTitle.setText("设置支付密码");
        mBack.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);

        payService = new UserService();

        mTxtPayPwdNotify.setText("请设置支付密码，建议勿与银行卡密码相同。");
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setPasswordListener();
        focusPasswordInput();
    }

    private void setPasswordListener() {
        mGpvInputPwd.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                // Trace: entering 123456 stores it, clears the grid and switches the prompt.
                // Entering 123456 again shows OK, while entering 654321 matches no branch, so
                // nothing happens and firstInput stays false.
                if (psw.length() == 6 && firstInput) {
                    newPayPwd = psw;
                    mGpvInputPwd.clearPassword();
                    firstInput = false;
                    mTxtPayPwdNotify.setText("请再次填写以确认");
                } else if (psw.length() == 6 && !firstInput && newPayPwd.equals(psw)) {
                    // 隐藏软键盘
                    HttpUtil.hideKeyboard(getActivity(), mGpvInputPwd);
                    mBtnOk.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * True until the first six-character entry is accepted; it is never set back, so later entries
     * are always compared with that first one.
     */
    boolean firstInput = true;

    /**
     * 提交支付密码到网络
     */
    private void submitPayPwd(String newPayPwd) {
        Map<String, String> param = new HashMap<>();
        // The password is sent only in encrypted form, together with FolkApplication.customerId.
        param.put("customerId", FolkApplication.customerId);
        param.put("payPassword", HttpUtil.encryptPassword(newPayPwd));

        try {
            payService.saveOrUpdateAccount(param, this,
                    new HttpClient.ResultListener<String>() {
                        @Override
                        public void onSuccess2(String result) {
                            // Success finishes the whole activity, closing this step and the
                            // verification step under it.
                            ToastUtil.showToast(getActivity(), "修改成功");
                            getActivity().finish();
                        }

                        @Override
                        public void onFailure(Call call, Exception e) {
                            ToastUtil.showToast(getActivity(), e.getMessage());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        FragmentManager fragmentManager = getFragmentManager();
        switch (v.getId()){
            case R.id.titlebar_imgBtn_back:
                // Popping instead of finishing returns to ForgetPayPwdFragment, which was hidden,
                // not removed, when this step was opened.
                fragmentManager.popBackStack();
                break;
            case R.id.btn_login:
                submitPayPwd(newPayPwd);
                break;
            default:
                break;
        }
    }

    @Override public void onStart() {
        super.onStart();
    }
}
