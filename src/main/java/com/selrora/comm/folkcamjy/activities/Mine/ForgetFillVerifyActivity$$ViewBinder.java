/*
 * Binds the six widgets of the verify-code screen into the target activity's fields and clears
 * them again. bind finds each view by resource id in the given source, casts it to the field's
 * declared type and stores it on the target. The quoted text names the field in the error
 * ButterKnife raises when a required view is missing.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class ForgetFillVerifyActivity$$ViewBinder<T extends ForgetFillVerifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.txt_fill_verify, "field 'mTxtFillVerify'");
    target.mTxtFillVerify = finder.castView(view, R.id.txt_fill_verify, "field 'mTxtFillVerify'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone'");
    target.mEditPhone = finder.castView(view, R.id.edit_phone, "field 'mEditPhone'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.txt_fill_time, "field 'mTexTime'");
    target.mTexTime = finder.castView(view, R.id.txt_fill_time, "field 'mTexTime'");
  }

  /**
   * Nulls exactly the fields that bind filled, so the target stops referring to the views of the
   * old layout.
   */
  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mTxtFillVerify = null;
    target.mBtnNext = null;
    target.mEditPhone = null;
    target.mBack = null;
    target.mTexTime = null;
  }
}
