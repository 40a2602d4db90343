/*
 * Connects TrinidadEyeFragment's title bar and pager views to its fields. bind looks up four views
 * by ID and casts them into the target's fields. The search and edit buttons also get listeners
 * that forward clicks to target.setClickListener. unbind nulls the four fields again.
 */
package com.selrora.comm.folkcamjy.fragments.trinidadeye;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

// Generated code from Butter Knife. Do not modify!
public class TrinidadEyeFragment$$ViewBinder<T extends com.selrora.comm.folkcamjy.fragments.trinidadeye.TrinidadEyeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * If any of these IDs is missing from the inflated layout, findRequiredView throws, so every
   * bound ID must be present when this runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager_trinidad_eye, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager_trinidad_eye, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.titlebar_segment_view, "field 'mSegmentView'");
    target.mSegmentView = finder.castView(view, R.id.titlebar_segment_view, "field 'mSegmentView'");
    view = finder.findRequiredView(source, R.id.titlebar_btn_search, "field 'mImgBtnSearch' and method 'setClickListener'");
    // The view is cast to the field's declared TextView type, so changing the widget in the layout
    // means changing the field type too.
    target.mImgBtnSearch = finder.castView(view, R.id.titlebar_btn_search, "field 'mImgBtnSearch'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar_btn_edit, "field 'mImgBtnEdit' and method 'setClickListener'");
    target.mImgBtnEdit = finder.castView(view, R.id.titlebar_btn_edit, "field 'mImgBtnEdit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setClickListener(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mSegmentView = null;
    target.mImgBtnSearch = null;
    target.mImgBtnEdit = null;
  }
}
