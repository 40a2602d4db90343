/*
 * Wires the views of LoginPwdInputDialogFragment's layout into its fields and sends taps on the
 * next-step text to the fragment's setOnClickListener method. bind looks up each of seven ids with
 * findRequiredView, which fails when the view is absent, and then casts the view to the field's
 * declared type. unbind nulls the same seven fields, so the fragment keeps no view references
 * after its layout is released. The quoted text passed with each lookup only names the field or
 * method for the failure message.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.widgets.GridPasswardView.GridPasswordView;

public class LoginPwdInputDialogFragment$$ViewBinder<T extends com.selrora.comm.folkcamjy.dialogs.LoginPwdInputDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_login_pwd, "field 'mLayoutLoginPwd'");
    target.mLayoutLoginPwd = finder.castView(view, R.id.layout_login_pwd, "field 'mLayoutLoginPwd'");
    view = finder.findRequiredView(source, R.id.edit_input_login_pwd, "field 'mEditLoginPwd'");
    target.mEditLoginPwd = finder.castView(view, R.id.edit_input_login_pwd, "field 'mEditLoginPwd'");
    view = finder.findRequiredView(source, R.id.txt_login_pwd_next_step, "field 'mTxtLoginPwdNextStep' and method 'setOnClickListener'");
    target.mTxtLoginPwdNextStep = finder.castView(view, R.id.txt_login_pwd_next_step, "field 'mTxtLoginPwdNextStep'");
    // Taps go through a debouncing listener, which filters out rapid repeated taps so the
    // fragment's handler is not run once for every quick tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClickListener(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pwd_dialog_title, "field 'mTxtLoginTilte'");
    target.mTxtLoginTilte = finder.castView(view, R.id.pwd_dialog_title, "field 'mTxtLoginTilte'");
    view = finder.findRequiredView(source, R.id.layout_pay_pwd, "field 'mLayoutPayPwd'");
    target.mLayoutPayPwd = finder.castView(view, R.id.layout_pay_pwd, "field 'mLayoutPayPwd'");
    view = finder.findRequiredView(source, R.id.gpv_input_pwd, "field 'mGpvInputPwd'");
    target.mGpvInputPwd = finder.castView(view, R.id.gpv_input_pwd, "field 'mGpvInputPwd'");
    view = finder.findRequiredView(source, R.id.txt_pay_pwd_notify, "field 'mTxtPayPwdNotify'");
    target.mTxtPayPwdNotify = finder.castView(view, R.id.txt_pay_pwd_notify, "field 'mTxtPayPwdNotify'");
  }

  @Override
  public void unbind(T target) {
    // The fields are cleared in the same set that bind filled. The click listener attached in bind
    // stays on the view itself.
    target.mLayoutLoginPwd = null;
    target.mEditLoginPwd = null;
    target.mTxtLoginPwdNextStep = null;
    target.mTxtLoginTilte = null;
    target.mLayoutPayPwd = null;
    target.mGpvInputPwd = null;
    target.mTxtPayPwdNotify = null;
  }
}
