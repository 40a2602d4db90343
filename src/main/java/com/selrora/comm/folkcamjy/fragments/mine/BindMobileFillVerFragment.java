/*
 * Checks an SMS code for a new mobile number and, once the code is accepted, binds that number to
 * the customer. newInstance stores the number as the "mobile" argument, which initData displays
 * and both requests read. The next button trims the typed code and sends it to checkSmsCode. Only
 * on success does changeMobile call bindPhone, which saves the number under "key_user_mobile" and
 * finishes the activity.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class BindMobileFillVerFragment extends BaseFragment {

    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @Bind(R.id.edit_bind_mobile)
    EditText mEditMobile;
    @Bind(R.id.txt_mobile)
    TextView mTxtMobile;

    private UserService bankCardApi = new UserService();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_mobile_fill_ver, null);
    }

    /**
     * Use this rather than the constructor: initData, verifyCode and changeMobile all call
     * getArguments().getString, which throws if no arguments were set.
     */
    public static BindMobileFillVerFragment newInstance(String mobile) {
        BindMobileFillVerFragment fragment = new BindMobileFillVerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        mTxtTitleBarTitle.setText("填写验证码");
        // For example, mobile "12345" is shown as "+8612345", with no separator.
        mTxtMobile.setText("+86" + getArguments().getString("mobile"));
        mBack.setVisibility(View.VISIBLE);
    }


    @OnClick({R.id.titlebar_imgBtn_back, R.id.btn_bind_mobile_next})
    public void doEvent(View view) {
        FragmentManager fragmentManager = getFragmentManager();
        switch (view.getId()) {
            case R.id.titlebar_imgBtn_back:
                fragmentManager.popBackStack();
                break;
            case R.id.btn_bind_mobile_next:
                String code = mEditMobile.getText().toString().trim();
                // No blank check is made here; an empty code is still sent, and a rejection
                // arrives through onFailed.
                verifyCode(code);
                break;
        }
    }

    private void verifyCode(String code) {
        Map<String, String> params = new HashMap<>();
        // This screen uses specifier "3", while the card screen uses "5".
        params.put("specifier", "3");
        params.put("account", getArguments().getString("mobile"));
        params.put("code", code);
        bankCardApi.checkSmsCode(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                changeMobile();
            }

            @Override
            public void onFailed(String statusCode, String message) {
                ToastUtil.showToast(getActivity(), message);
            }
        });
    }

    public void changeMobile() {
        bankCardApi.bindPhone(FolkApplication.customerId, getArguments().getString("mobile"),
                getActivity(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtil.showToast(getActivity(), "手机号更改成功");
                        // The saved number is what BindMobileFragment displays in its initData the
                        // next time it is created.
                        PrefsUtil.put(getActivity(), "key_user_mobile",
                                getArguments().getString("mobile"));
                        // This finishes the activity rather than popping the back stack, so the
                        // earlier fragments of this flow close with it.
                        getActivity().finish();
                    }

                    @Override
                    public void onFailed(String statusCode, String message) {
                        ToastUtil.showToast(getActivity(), message);
                    }
                });
    }


}
