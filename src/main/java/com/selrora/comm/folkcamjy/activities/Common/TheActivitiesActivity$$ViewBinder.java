/*
 * Connects a TheActivitiesActivity's title text, tab strip, pager and back button to its fields by
 * view id, and nulls them in unbind. Every view is required, so a layout missing any of these ids
 * fails binding instead of leaving a field null.
 */
package com.selrora.comm.folkcamjy.activities.Common;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class TheActivitiesActivity$$ViewBinder<T extends TheActivitiesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * No click listeners are attached here, so target needs no final modifier. The back button's
   * listener is set by the activity itself.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitle'");
    target.mTxtTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.tab_aty, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_aty, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.vp_aty, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_aty, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mImgBtnBack'");
    target.mImgBtnBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mImgBtnBack'");
  }

  @Override public void unbind(T target) {
    target.mTxtTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mImgBtnBack = null;
  }
}
