/*
 * Screen where the user enters a new mobile number to bind. The view binder fills the annotated
 * fields, initData sets the title and shows the back button, and doEvent handles both buttons.
 * Back pops the back stack. Next checks the input and then shows a BindMobileDialogFragment. When
 * that dialog calls confirmListener, openFillVerFragment pushes BindMobileFillVerFragment for the
 * number kept in mobile.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.dialogs.BindMobileDialogFragment;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;

/**
 * 新手机号验证页面
 */
public class BindMobileVerFragment extends BaseFragment {

    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;			//标题
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;					//返回按钮
    @Bind(R.id.edit_bind_mobile)
    EditText mEditMobile;				//手机号编辑框
    @Bind(R.id.chk_bind_mobile_agree)
    CheckBox mChkAgree;					//同意协议多选框
    
    /** 记录手机号 */
    private String mobile;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_mobile_ver, null);
    }

    @Override
    protected void initData() {
        mTxtTitleBarTitle.setText("更改手机号");
        mBack.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.titlebar_imgBtn_back,R.id.btn_bind_mobile_next})
    public void doEvent(View v) {
        FragmentManager fragmentManager = getFragmentManager();
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                fragmentManager.popBackStack();
                break;
            case R.id.btn_bind_mobile_next:
                // The bound number is read from preferences under key_user_mobile. Its default is
                // an empty string, so the equals call below always has a non-null receiver.
                String cuMobile = PrefsUtil.getString(getActivity(),"key_user_mobile","");
                // The input is trimmed so surrounding spaces do not make a typed number differ
                // from the stored one.
                mobile = mEditMobile.getText().toString().trim();
                // The checks run in order and stop at the first failure: the normalized input is
                // empty, the number equals the bound one, or the agreement box is unticked. Each
                // failure only shows a toast. For example, if the typed number matches the stored
                // one, the "already bound" toast appears even when the box is unticked.
                if("".equals(HttpUtil.normalize(mobile))){
                    ToastUtil.show(getActivity(),"手机号不能为空");
                }else if(cuMobile.equals(mobile)){
                    ToastUtil.show(getActivity(),"该手机号已绑定");
                }else if(!mChkAgree.isChecked()){
                    ToastUtil.show(getActivity(),"您还没同意好友协议");
                }else{
                    BindMobileDialogFragment dialog = BindMobileDialogFragment.newInstance(mobile);
                    FragmentUtil.recordFragment(getActivity(),"dialogFragment");
                    // The dialog is shown on the activity's platform FragmentManager under the
                    // same tag that was just recorded. It is not shown on the support manager that
                    // the back button uses.
                    dialog.show(getActivity().getFragmentManager(),"dialogFragment");
                    // The listener is attached after show. A confirmation calls
                    // openFillVerFragment on this fragment.
                    dialog.setListener(confirmListener);
                }
                break;
        }
    }

    /**
     * 确定监听类
     */
    private BindMobileDialogFragment.BindListener confirmListener = new BindMobileDialogFragment.BindListener() {
        @Override
        public void onBound() {
            openFillVerFragment();
        }
    };

    /**
     * 打开新手机号验证页面
     */
    private void openFillVerFragment(){
        FragmentManager fragmentManager = getFragmentManager();
        // mobile is only assigned in doEvent, so it still holds the number that passed the checks
        // there.
        BindMobileFillVerFragment fragment = BindMobileFillVerFragment.newInstance(mobile);

        // add plus hide keeps this fragment and its typed input alive under the new one.
        // addToBackStack lets a back press reverse both steps and show this fragment again.
        fragmentManager.beginTransaction()
                .add(R.id.content_container,fragment,"BindMobileFillVerFragment")
                .hide(this)
                .addToBackStack(null)
                .commit();
    }
}
