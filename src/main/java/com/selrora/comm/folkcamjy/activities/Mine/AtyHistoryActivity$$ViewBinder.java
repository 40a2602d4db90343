/*
 * Wires AtyHistoryActivity's four view fields to their layout views. bind looks up each id in the
 * source with findRequiredView, casts the view to the field's type with castView, and stores it on
 * the target. unbind clears the same four fields. The quoted field names only label the error
 * raised when a required view is missing.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class AtyHistoryActivity$$ViewBinder<T extends AtyHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_aty_history, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_aty_history, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.vp_aty_history, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_aty_history, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitle'");
    target.mTxtTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mImgBtnBack'");
    target.mImgBtnBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mImgBtnBack'");
  }

  /**
   * Clearing these references means the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTxtTitle = null;
    target.mImgBtnBack = null;
  }
}
