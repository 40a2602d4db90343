/*
 * Connects a BindMobileDialogFragment to its inflated layout. bind finds the mobile-number text
 * view and stores it in the target. It sends clicks on the cancel and confirm buttons to the
 * target's setClickListener, which tells them apart by view id. unbind later clears the stored
 * view reference, but the click listeners stay on the views.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class BindMobileDialogFragment$$ViewBinder<T extends BindMobileDialogFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, so the
    // layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.txt_mobile, "field 'mTxtMobile'");
    target.mTxtMobile = finder.castView(view, R.id.txt_mobile, "field 'mTxtMobile'");
    view = finder.findRequiredView(source, R.id.btn_common_dialog_cancel, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.setClickListener(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_common_dialog_confirm, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.setClickListener(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTxtMobile = null;
  }
}
