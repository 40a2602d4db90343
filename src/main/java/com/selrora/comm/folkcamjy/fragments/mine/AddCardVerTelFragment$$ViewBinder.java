/*
 * Looks up each view named by AddCardVerTelFragment's @Bind fields inside the given source, casts
 * it to the field's type and stores it on the fragment; unbind clears the same six fields. Each
 * lookup also gets a description of the field, so a missing id can be reported by name.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class AddCardVerTelFragment$$ViewBinder<T extends AddCardVerTelFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * No click listeners are attached here; the fragment registers itself on the back, next and
   * resend views in its initData.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.txt_fill_verify, "field 'mTxtFillVerify'");
    target.mTxtFillVerify = finder.castView(view, R.id.txt_fill_verify, "field 'mTxtFillVerify'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    view = finder.findRequiredView(source, R.id.txt_fill_time, "field 'mTexTime'");
    target.mTexTime = finder.castView(view, R.id.txt_fill_time, "field 'mTexTime'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'mEditVer'");
    target.mEditVer = finder.castView(view, R.id.edit_phone, "field 'mEditVer'");
  }

  /**
   * After this the fields are null, so any fragment code that touches them throws until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mBack = null;
    target.mTxtFillVerify = null;
    target.mBtnNext = null;
    target.mTexTime = null;
    target.mEditVer = null;
  }
}
