/*
 * Binds MissMsgDialogFragment's list view to mRechageMoneyLv and forwards debounced taps on the
 * close icon to its onClick. Only the list field is cleared in unbind, since the close icon is
 * reached through its listener and has no field.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class MissMsgDialogFragment$$ViewBinder<T extends com.selrora.comm.folkcamjy.dialogs.MissMsgDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.unconnect_money_lv, "field 'mRechageMoneyLv'");
    target.mRechageMoneyLv = finder.castView(view, R.id.unconnect_money_lv, "field 'mRechageMoneyLv'");
    view = finder.findRequiredView(source, R.id.unconnect_iv_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRechageMoneyLv = null;
  }
}
