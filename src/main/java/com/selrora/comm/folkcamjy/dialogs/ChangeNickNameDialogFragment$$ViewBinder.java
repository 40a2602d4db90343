/*
 * Connects ChangeNickNameDialogFragment to its inflated layout. bind looks up the remark edit text
 * and the cancel and confirm texts by id and stores each one in the fragment's field. It gives the
 * two texts a DebouncingOnClickListener that calls setClickListener. unbind sets the three fields
 * back to null.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class ChangeNickNameDialogFragment$$ViewBinder<T extends com.selrora.comm.folkcamjy.dialogs.ChangeNickNameDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // these ids must stay in the inflated layout.
    view = finder.findRequiredView(source, R.id.edit_remark_name, "field 'mEditRemarkName'");
    target.mEditRemarkName = finder.castView(view, R.id.edit_remark_name, "field 'mEditRemarkName'");
    view = finder.findRequiredView(source, R.id.txt_remark_cancel, "field 'mTxtRemarkCancel' and method 'setClickListener'");
    target.mTxtRemarkCancel = finder.castView(view, R.id.txt_remark_cancel, "field 'mTxtRemarkCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_remark_confirm, "field 'mTxtRemarkConfirm' and method 'setClickListener'");
    target.mTxtRemarkConfirm = finder.castView(view, R.id.txt_remark_confirm, "field 'mTxtRemarkConfirm'");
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
    target.mEditRemarkName = null;
    target.mTxtRemarkCancel = null;
    target.mTxtRemarkConfirm = null;
  }
}
