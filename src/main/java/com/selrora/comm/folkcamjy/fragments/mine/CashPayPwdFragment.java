/*
 * Payment password check that sits between the withdrawal flow and the add-card screen. initData
 * focuses the six-cell password grid and listens for completed input. A six-character entry is
 * encrypted and sent with the customer id to the server. On success, AddCardNumFragment is pushed
 * on top with the balance and recharge flag read from the arguments in onStart; on failure, the
 * grid is cleared for another try. Back either finishes the activity or pops the back stack,
 * depending on the balance string.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.api.net.HttpClient;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.GridPasswardView.GridPasswordView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 支付密码验证页面
 */

public class CashPayPwdFragment extends BaseFragment {
    // 界面控件绑定
    @Bind(R.id.txt_titlebar_title)          // 标题
            TextView mTxtTitleBarTitle;
    @Bind(R.id.titlebar_imgBtn_back)        // 返回
            ImageButton mBack;
    @Bind(R.id.gpv_input_pwd)               // 密码输入框
            GridPasswordView mGpvInputPwd;
    private UserService apiService;
    /**
     * Balance from the arguments. It is forwarded to AddCardNumFragment and compared with the
     * empty string in onClick to choose how back behaves.
     */
    private String money;
    private String isRecharge;
    /**
     * Kept in a field so the asynchronous callbacks and the catch block can dismiss the same
     * dialog that verifyPayPassword showed.
     */
    private LoadingDialogFragment loadingDialog;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_alter_pay_pwd, null);
    }

    @Override
    protected void initData() {
        mTxtTitleBarTitle.setText("");
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        apiService = new UserService();
        focusPasswordInput();
        setPasswordListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = this.getArguments();
        money = bundle.getString("money"); // 剩余金额
        isRecharge = bundle.getString("isRechar");
    }

    /**
     * 让密码输入框获取焦点
     */
    private void focusPasswordInput() {
        mGpvInputPwd.setFocusable(true);
        mGpvInputPwd.setFocusableInTouchMode(true);
        mGpvInputPwd.requestFocus();
        mGpvInputPwd.requestFocusFromTouch();
        // Focus is requested for both keyboard and touch modes, and then performClick runs the
        // view's own click handling as if the user had tapped it.
        mGpvInputPwd.performClick();
    }

    /**
     * 输入满六位时验证支付密码，正确进入下一步。
     */
    private void setPasswordListener() {
        mGpvInputPwd.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                // Only a six-character password is sent; completed input of any other length is
                // ignored.
                if (psw.length() == 6) {                // 输入六位密码时候进行验证支付密码
                    verifyPayPassword(psw);
                }
            }
        });
    }

    /**
     * 验证支付密码
     */
    private void verifyPayPassword(String psw) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", FolkApplication.customerId);
        // The request map gets the output of HttpUtil.encrypt, not the typed password itself.
        params.put("payPassword", HttpUtil.encrypt(psw));
        loadingDialog = LoadingDialogFragment.newInstance("\u6b63\u5728\u786e\u8ba4\u652f\u4ed8\u5bc6\u7801...");
        FragmentUtil.removeFragmentByTag(getActivity(), "loadingDialogFragment");
        loadingDialog.show(getActivity().getFragmentManager(), "loadingDialogFragment");
        try {
            apiService.verifyPassword(params, this, new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String response) {
                    loadingDialog.dismiss();                                             // 关闭加载框
                    FragmentManager fm = getFragmentManager();
                    AddCardNumFragment addCardNumFragment = new AddCardNumFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("money", money);
                    bundle.putString("isRechar", isRecharge);
                    addCardNumFragment.setArguments(bundle);
                    // The next screen is added over this one, with this fragment hidden and kept
                    // on the back stack, so back from it returns here.
                    fm.beginTransaction().add(R.id.content_container, addCardNumFragment, "AddCardNumFragment").hide(CashPayPwdFragment.this).addToBackStack("").commit();
                }
                @Override
                public void onFailure(Call request, Exception exception) {
                    loadingDialog.dismiss();
                    // Clearing the grid lets the user type a new six-character password, which
                    // fires onInputFinish again.
                    mGpvInputPwd.clearPassword();
                    ToastUtil.show(getActivity(), exception.getMessage());
                }
            });
        } catch (Exception e) {
            // A synchronous exception while starting the request is handled like onFailure: the
            // dialog is dismissed and the grid is cleared.
            e.printStackTrace();
            loadingDialog.dismiss();
            mGpvInputPwd.clearPassword();
            ToastUtil.show(getActivity(), "");
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        FragmentManager fm = getFragmentManager();
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:         // 返回按钮
                // A null money does not equal the empty string, so it takes the popBackStack
                // branch.
                if ("".equals(money)) {
                    getActivity().finish();
                } else {
                    fm.popBackStack();
                }
                break;
            default:
                break;
        }
    }
}
