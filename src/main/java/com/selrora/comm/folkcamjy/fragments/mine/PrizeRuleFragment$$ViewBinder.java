/*
 * Binds PrizeRuleFragment's title text and back button, and sends back-button clicks to doClick;
 * unbind clears both fields. The listener is a ButterKnife DebouncingOnClickListener, which
 * ignores clicks that arrive in quick succession.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class PrizeRuleFragment$$ViewBinder<T extends com.selrora.comm.folkcamjy.fragments.mine.PrizeRuleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack' and method 'doClick'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    // The listener captures the final target, so clicks reach doClick on the same fragment
    // instance that was bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.doClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mBack = null;
  }
}
