/*
 * Wires the recharge dialog's two payment rows. bind looks up each row by id, failing if it is
 * missing, and attaches a debounced click listener that passes the clicked view to
 * setClickListener, where the id picks the payment type. unbind clears nothing, since no view is
 * kept in a field.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class RechargeDialogFragment$$ViewBinder<T extends RechargeDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlayout_zfb_rechage, "method 'setClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.setClickListener(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.rlayout_wx_rechage, "method 'setClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.setClickListener(clicked);
        }
      });
  }

  @Override public void unbind(T target) {
  }
}
