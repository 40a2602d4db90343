/*
 * Binds the five views that ShareGiftActivity marks with @Bind. Clicks on the share and back
 * buttons go to target.doClick through ButterKnife's DebouncingOnClickListener, which drops rapid
 * repeat clicks. unbind nulls the fields but leaves the click listeners on the views.
 */
package com.selrora.comm.folkcamjy.activities.web;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class ShareGiftActivity$$ViewBinder<T extends com.selrora.comm.folkcamjy.activities.web.ShareGiftActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");

    view = finder.findRequiredView(source, R.id.share_btn, "field 'mSharebtn' and method 'doClick'");
    target.mSharebtn = finder.castView(view, R.id.share_btn, "field 'mSharebtn'");
    // Both listeners call the same doClick, which then tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack' and method 'doClick'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // The web view and progress bar get no listeners here; the activity configures them itself.
    view = finder.findRequiredView(source, R.id.web_content, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_content, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    // After unbinding, code such as a late download callback must check these fields for null.
    target.mTxtTitleBarTitle = null;
    target.mSharebtn = null;
    target.mBack = null;
    target.mWebView = null;
    target.progressBar = null;
  }
}
