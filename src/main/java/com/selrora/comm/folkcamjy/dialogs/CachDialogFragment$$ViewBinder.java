/*
 * Wires the three payout rows of a CachDialogFragment's layout (zfb, yl and wx) to its
 * setClickListener, which picks a branch by view id. Each row goes through a debouncing listener
 * that filters rapid repeat taps. No fields are bound, so unbind has nothing to clear.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class CachDialogFragment$$ViewBinder<T extends CachDialogFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted description if the id is missing from source.
    view = finder.findRequiredView(source, R.id.rlayout_zfb_cash, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.setClickListener(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_yl_cash, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.setClickListener(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_wx_cash, "method 'setClickListener'");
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
  }
}
