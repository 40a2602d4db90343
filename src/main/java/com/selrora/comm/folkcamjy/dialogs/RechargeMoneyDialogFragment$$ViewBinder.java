/*
 * Connects the amount-list dialog to its layout. bind looks up the ListView and the title TextView
 * by id, failing if either is missing, and stores them in the fragment's fields. It then gives the
 * close icon a debounced listener that forwards to onClick, ignoring repeat clicks until a posted
 * reset runs. unbind clears the two stored views.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class RechargeMoneyDialogFragment$$ViewBinder<T extends RechargeMoneyDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rechage_money_lv, "field 'mRechageMoneyLv'");
    target.mRechageMoneyLv = finder.castView(view, R.id.rechage_money_lv, "field 'mRechageMoneyLv'");
    view = finder.findRequiredView(source, R.id.recharge_listtv_title, "field 'mListTitle'");
    target.mListTitle = finder.castView(view, R.id.recharge_listtv_title, "field 'mListTitle'");
    view = finder.findRequiredView(source, R.id.recharge_iv_close, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mRechageMoneyLv = null;
    target.mListTitle = null;
  }
}
