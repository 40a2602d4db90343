/*
 * Fills the five view fields of a ForgetSetPayPwdFragment, including the GridPasswordView
 * pay-password input, and nulls them on unbind. findRequiredView fails with the quoted field
 * description when an id is missing, and castView fails on a view of another type. The confirm
 * button is found under btn_login and stored as mBtnOk; the fragment wires its click itself in
 * initData.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.widgets.GridPasswardView.GridPasswordView;

public class ForgetSetPayPwdFragment$$ViewBinder<T extends ForgetSetPayPwdFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.mTxtTitleBarTitle =
                (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_titlebar_title,
                        "field 'mTxtTitleBarTitle'"), R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
        target.mBack = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.titlebar_imgBtn_back,
                "field 'mBack'"), R.id.titlebar_imgBtn_back, "field 'mBack'");
        target.mGpvInputPwd = (GridPasswordView) finder.castView((View) finder.findRequiredView(source, R.id.gpv_input_pwd,
                "field 'mGpvInputPwd'"), R.id.gpv_input_pwd, "field 'mGpvInputPwd'");
        target.mTxtPayPwdNotify =
                (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_alter_lable,
                        "field 'mTxtPayPwdNotify'"), R.id.txt_alter_lable, "field 'mTxtPayPwdNotify'");
        target.mBtnOk = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_login,
                "field 'mBtnOk'"), R.id.btn_login, "field 'mBtnOk'");
    }

    /**
     * Clearing the fields lets the torn-down views be released.
     */
    @Override public void unbind(T target) {
        target.mTxtTitleBarTitle = null;
        target.mBack = null;
        target.mGpvInputPwd = null;
        target.mTxtPayPwdNotify = null;
        target.mBtnOk = null;
    }
}
