/*
 * Binds the six widgets of the email-entry screen into the target activity's fields by resource
 * id. The captcha view is stored in an ImageView field. Each view is found in the source, cast to
 * the field's declared type and assigned, and the quoted field name labels the error raised when a
 * required view is missing. unbind nulls the same six fields.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class ForgetVerEmailActivity$$ViewBinder<T extends ForgetVerEmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone'");
    target.mEditPhone = finder.castView(view, R.id.edit_phone, "field 'mEditPhone'");
    view = finder.findRequiredView(source, R.id.edit_ver_code, "field 'mEditVerCode'");
    target.mEditVerCode = finder.castView(view, R.id.edit_ver_code, "field 'mEditVerCode'");
    view = finder.findRequiredView(source, R.id.txt_email_code, "field 'mTxtEmailCode'");
    target.mTxtEmailCode = finder.castView(view, R.id.txt_email_code, "field 'mTxtEmailCode'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
  }

  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mBtnNext = null;
    target.mEditPhone = null;
    target.mEditVerCode = null;
    target.mTxtEmailCode = null;
    target.mBack = null;
  }
}
