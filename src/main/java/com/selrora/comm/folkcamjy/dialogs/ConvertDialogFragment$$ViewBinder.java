/*
 * Binds ConvertDialogFragment's layout. The amount text view goes into mConMey, and the cancel and
 * confirm buttons, which have no fields, both forward their taps through debouncing listeners to
 * setClickListener. unbind clears only mConMey.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class ConvertDialogFragment$$ViewBinder<T extends com.selrora.comm.folkcamjy.dialogs.ConvertDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_convert_dialog_money, "field 'mConMey'");
    target.mConMey = finder.castView(view, R.id.txt_convert_dialog_money, "field 'mConMey'");
    // These are the same button ids the two-button common dialog uses, so the convert layout must
    // declare both, or findRequiredView throws.
    view = finder.findRequiredView(source, R.id.btn_common_dialog_cancel, "method 'setClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_common_dialog_confirm, "method 'setClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setClickListener(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mConMey = null;
  }
}
