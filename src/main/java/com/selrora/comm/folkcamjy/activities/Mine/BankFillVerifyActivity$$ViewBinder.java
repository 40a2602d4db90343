/*
 * Binds six BankFillVerifyActivity fields to their layout ids: title, message text, next button,
 * countdown text, code input and back button. Each lookup uses findRequiredView, so a layout
 * missing any of these ids fails at bind time instead of leaving a field null. mEditCode is filled
 * from the view whose id is edit_phone.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class BankFillVerifyActivity$$ViewBinder<T extends BankFillVerifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.txt_fill_verify, "field 'mTxtFillVerify'");
    target.mTxtFillVerify = finder.castView(view, R.id.txt_fill_verify, "field 'mTxtFillVerify'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    view = finder.findRequiredView(source, R.id.txt_fill_time, "field 'mTexTime'");
    target.mTexTime = finder.castView(view, R.id.txt_fill_time, "field 'mTexTime'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'mEditCode'");
    target.mEditCode = finder.castView(view, R.id.edit_phone, "field 'mEditCode'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
  }

  /**
   * After unbind all six fields are null, so the activity must not touch these views afterwards.
   */
  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mTxtFillVerify = null;
    target.mBtnNext = null;
    target.mTexTime = null;
    target.mEditCode = null;
    target.mBack = null;
  }
}
