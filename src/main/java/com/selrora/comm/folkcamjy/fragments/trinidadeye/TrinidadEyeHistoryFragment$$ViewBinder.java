/*
 * Wires the two history buttons to TrinidadEyeHistoryFragment.doOnClick through
 * DebouncingOnClickListener, which ignores a click arriving too soon after the previous one. Both
 * views are required, so a layout missing either id fails at bind time.
 */
package com.selrora.comm.folkcamjy.fragments.trinidadeye;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class TrinidadEyeHistoryFragment$$ViewBinder<T extends TrinidadEyeHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rbtn_eye_my_viewed_request, "method 'doOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.doOnClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.rtbn_eye_my_send_request, "method 'doOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.doOnClick(clickedView);
        }
      });
  }

  /**
   * Nothing to clear, because only click listeners are set and no fields are assigned.
   */
  @Override public void unbind(T target) {
  }
}
