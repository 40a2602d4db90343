/*
 * Binds BindMobileFillVerFragment's four view fields from the given source and sends clicks on the
 * back button and the next button to its doEvent. The next button gets a listener but no field, so
 * unbind has nothing of it to clear.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class BindMobileFillVerFragment$$ViewBinder<T extends BindMobileFillVerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack' and method 'doEvent'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    // DebouncingOnClickListener is ButterKnife's listener that drops further clicks until the main
    // thread has handled the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.doEvent(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_bind_mobile, "field 'mEditMobile'");
    target.mEditMobile = finder.castView(view, R.id.edit_bind_mobile, "field 'mEditMobile'");
    view = finder.findRequiredView(source, R.id.txt_mobile, "field 'mTxtMobile'");
    target.mTxtMobile = finder.castView(view, R.id.txt_mobile, "field 'mTxtMobile'");
    view = finder.findRequiredView(source, R.id.btn_bind_mobile_next, "method 'doEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.doEvent(clicked);
      }
    });
  }

  /**
   * Only fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mBack = null;
    target.mEditMobile = null;
    target.mTxtMobile = null;
  }
}
