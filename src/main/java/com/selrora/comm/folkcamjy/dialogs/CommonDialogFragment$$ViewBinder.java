/*
 * Wires the views of a CommonDialogFragment's layout into the fragment. bind finds the title text
 * and both buttons in source and stores them in the target's package-visible fields. Clicks on
 * either button go to the same target.setClickListener, which tells them apart by id. unbind
 * clears the three fields, but the click listeners stay attached to the views.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class CommonDialogFragment$$ViewBinder<T extends com.selrora.comm.folkcamjy.dialogs.CommonDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, naming the field in its message;
    // castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.txt_common_dialog_title, "field 'mTxtTitle'");
    target.mTxtTitle = finder.castView(view, R.id.txt_common_dialog_title, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.btn_common_dialog_cancel, "field 'mBtnDialogCancel' and method 'setClickListener'");
    target.mBtnDialogCancel = finder.castView(view, R.id.btn_common_dialog_cancel, "field 'mBtnDialogCancel'");
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, so a quick double tap reaches setClickListener once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_common_dialog_confirm, "field 'mBtnDialogConfirm' and method 'setClickListener'");
    target.mBtnDialogConfirm = finder.castView(view, R.id.btn_common_dialog_confirm, "field 'mBtnDialogConfirm'");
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
    target.mTxtTitle = null;
    target.mBtnDialogCancel = null;
    target.mBtnDialogConfirm = null;
  }
}
