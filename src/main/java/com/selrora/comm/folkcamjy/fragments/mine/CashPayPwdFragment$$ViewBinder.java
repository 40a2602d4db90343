/*
 * Looks up the title text, back button and password grid of CashPayPwdFragment by id in the source
 * view. Each is cast to its field's type and assigned to the target. unbind sets the three fields
 * back to null.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class CashPayPwdFragment$$ViewBinder<T extends CashPayPwdFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
        target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
        view = (View) finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
        view = (View) finder.findRequiredView(source, R.id.gpv_input_pwd, "");
        target.mGpvInputPwd = finder.castView(view, R.id.gpv_input_pwd, "");
    }

    @Override
    public void unbind(T target) {
        // Only the three references are cleared here; listeners the fragment set on these views
        // are left as they are.
        target.mTxtTitleBarTitle = null;
        target.mBack = null;
        target.mGpvInputPwd = null;
    }
}
