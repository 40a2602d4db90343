/*
 * Connects OneToOneFragment to its layout. bind stores the pager, the segment tab view and two
 * title-bar buttons in the fragment's fields. It sends clicks on the search and edit buttons to
 * titleBarBtnClick, which tells them apart by id. unbind nulls all four fields.
 */
package com.selrora.comm.folkcamjy.fragments.onetoone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class OneToOneFragment$$ViewBinder<T extends com.selrora.comm.folkcamjy.fragments.onetoone.OneToOneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup throws if the id is not found under source; the quoted text only labels the
    // field in that error.
    target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.viewPager_one_to_one, "field 'mViewPager'"), R.id.viewPager_one_to_one, "field 'mViewPager'");
    target.mSegmentView = finder.castView((View) finder.findRequiredView(source, R.id.titlebar_segment_view, "field 'mSegmentView'"), R.id.titlebar_segment_view, "field 'mSegmentView'");
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_btn_search, "field 'mImgBtnSearch' and method 'titleBarBtnClick'");
    target.mImgBtnSearch = finder.castView(view, R.id.titlebar_btn_search, "field 'mImgBtnSearch'");
    // Clicks that arrive before the listener re-enables itself on the main thread are dropped.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.titleBarBtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar_btn_edit, "field 'mImgBtnEdit' and method 'titleBarBtnClick'");
    target.mImgBtnEdit = finder.castView(view, R.id.titlebar_btn_edit, "field 'mImgBtnEdit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.titleBarBtnClick(p0);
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
