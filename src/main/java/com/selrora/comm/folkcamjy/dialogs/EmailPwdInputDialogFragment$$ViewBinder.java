/*
 * Binds EmailPwdInputDialogFragment's layout: the password box, the next-step text and the title
 * view fill the three fields. Taps on the next-step text go through a debouncing listener to the
 * fragment's own setOnClickListener method, not View's listener setter. unbind nulls the three
 * fields.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class EmailPwdInputDialogFragment$$ViewBinder<T extends com.selrora.comm.folkcamjy.dialogs.EmailPwdInputDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_input_login_pwd, "field 'mEditLoginPwd'");
    target.mEditLoginPwd = finder.castView(view, R.id.edit_input_login_pwd, "field 'mEditLoginPwd'");
    // The one lookup serves twice: the next-step view is stored in its field and also gets the
    // click handler.
    view = finder.findRequiredView(source, R.id.txt_login_pwd_next_step, "field 'mTxtLoginPwdNextStep' and method 'setOnClickListener'");
    target.mTxtLoginPwdNextStep = finder.castView(view, R.id.txt_login_pwd_next_step, "field 'mTxtLoginPwdNextStep'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setOnClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pwd_dialog_title, "field 'mTxtLoginTilte'");
    target.mTxtLoginTilte = finder.castView(view, R.id.pwd_dialog_title, "field 'mTxtLoginTilte'");
  }

  @Override
  public void unbind(T target) {
    target.mEditLoginPwd = null;
    target.mTxtLoginPwdNextStep = null;
    target.mTxtLoginTilte = null;
  }
}
