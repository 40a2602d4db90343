/*
 * Connects LoginInfoActivity's annotated view fields and its click handler to the views of an
 * inflated layout, and later releases those fields. bind looks up each id in source through the
 * ButterKnife Finder, casts the view to the field's declared type and stores it on the target.
 * Five of the views also get a debouncing click listener that forwards to target.doClick, so one
 * method on the activity handles every click. unbind only nulls the nine fields and leaves the
 * listeners attached to the views.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class LoginInfoActivity$$ViewBinder<T extends LoginInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in source; the quoted text names the field only so
    // that the failure message can say which binding broke.
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.rlayout_login_rootView, "field 'mRlroot'");
    target.mRlroot = finder.castView(view, R.id.rlayout_login_rootView, "field 'mRlroot'");
    view = finder.findRequiredView(source, R.id.edit_login_tel, "field 'mTel'");
    target.mTel = finder.castView(view, R.id.edit_login_tel, "field 'mTel'");
    view = finder.findRequiredView(source, R.id.edit_login_pwd, "field 'mPwd'");
    target.mPwd = finder.castView(view, R.id.edit_login_pwd, "field 'mPwd'");
    view = finder.findRequiredView(source, R.id.rlayout_ver_phone, "field 'mVerCode'");
    target.mVerCode = finder.castView(view, R.id.rlayout_ver_phone, "field 'mVerCode'");
    view = finder.findRequiredView(source, R.id.edit_phone_code, "field 'mEditTelCode'");
    target.mEditTelCode = finder.castView(view, R.id.edit_phone_code, "field 'mEditTelCode'");
    view = finder.findRequiredView(source, R.id.txt_fill_code, "field 'mFillCode' and method 'doClick'");
    target.mFillCode = finder.castView(view, R.id.txt_fill_code, "field 'mFillCode'");
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double tap
    // calls doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack' and method 'doClick'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'doClick'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.doClick(v);
      }
    });
    // The register and forget-password views are bound only for clicks, with no field on the
    // activity, so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.txt_login_reg, "method 'doClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_login_forget_pwd, "method 'doClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.doClick(v);
      }
    });
  }

  /**
   * Expected to run after bind on the same target; afterwards any code that reads these fields
   * sees null.
   */
  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mRlroot = null;
    target.mTel = null;
    target.mPwd = null;
    target.mVerCode = null;
    target.mEditTelCode = null;
    target.mFillCode = null;
    target.mBack = null;
    target.mBtnLogin = null;
  }
}
