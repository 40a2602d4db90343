/*
 * Binds BindMobileFragment's five view fields from the given source. Clicks on the back button,
 * the load-friends text and the change text go to its doEvent, each through a
 * DebouncingOnClickListener. The change text gets a listener but no field.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class BindMobileFragment$$ViewBinder<T extends BindMobileFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack' and method 'doEvent'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    // Each of the three listeners calls the same doEvent, which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.doEvent(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.img_bind_mobile_photo, "field 'mImgPhoto'");
    target.mImgPhoto = finder.castView(view, R.id.img_bind_mobile_photo, "field 'mImgPhoto'");
    view = finder.findRequiredView(source, R.id.txt_bind_mobile, "field 'mTexMobile'");
    target.mTexMobile = finder.castView(view, R.id.txt_bind_mobile, "field 'mTexMobile'");
    view = finder.findRequiredView(source, R.id.txt_bind_mobile_load_friend, "field 'mTexLoadFriend' and method 'doEvent'");
    target.mTexLoadFriend = finder.castView(view, R.id.txt_bind_mobile_load_friend, "field 'mTexLoadFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.doEvent(clicked);
      }
    });
    // The change text is looked up only to attach the listener, yet the lookup is still required,
    // so bind fails if the layout lacks it.
    view = finder.findRequiredView(source, R.id.txt_bind_mobile_change, "method 'doEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.doEvent(clicked);
      }
    });
  }

  /**
   * Clears the five fields; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mBack = null;
    target.mImgPhoto = null;
    target.mTexMobile = null;
    target.mTexLoadFriend = null;
  }
}
