/*
 * Fills VerifyPhoneActivity's six view fields from the layout found through source, and clears
 * them again on unbind. bind looks up each id, casts it to the field's declared type and assigns
 * it, so it can only succeed once a layout holding all six ids is in place. ButterKnife's
 * findRequiredView fails when an id is absent, and the quoted field name is the label in that
 * error.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class VerifyPhoneActivity$$ViewBinder<T extends VerifyPhoneActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is followed at once by a cast and an assignment. The shared view variable only
     * carries one result from findRequiredView to castView.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
        target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
        view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
        target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
        view = finder.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone'");
        target.mEditPhone = finder.castView(view, R.id.edit_phone, "field 'mEditPhone'");
        view = finder.findRequiredView(source, R.id.txt_reg_account, "field 'mAccount'");
        target.mAccount = finder.castView(view, R.id.txt_reg_account, "field 'mAccount'");
        view = finder.findRequiredView(source, R.id.txt_reg_policy, "field 'mPolicy'");
        target.mPolicy = finder.castView(view, R.id.txt_reg_policy, "field 'mPolicy'");
        view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    }

    /**
     * Nulls exactly the fields bind set, so the activity stops holding its views once they are
     * released.
     */
    @Override public void unbind(T target) {
        target.mTxtTitleBarTitle = null;
        target.mBtnNext = null;
        target.mEditPhone = null;
        target.mAccount = null;
        target.mPolicy = null;
        target.mBack = null;
    }
}
