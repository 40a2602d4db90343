/*
 * Copies views from the inflated fragment layout into the fields of EyeAllRequestFragment and
 * wires three of them to its titleBarBtnClick handler. bind must run before the fragment touches
 * any of those fields, and unbind undoes the field assignments.
 */
package com.selrora.comm.folkcamjy.fragments.trinidadeye;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

// Generated code from Butter Knife. Do not modify!
public class EyeAllRequestFragment$$ViewBinder<T extends com.selrora.comm.folkcamjy.fragments.trinidadeye.EyeAllRequestFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, so a layout without one of these ids fails here
   * instead of leaving a field null. The string argument only names the field or method in that
   * failure message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_eye_all_request, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_eye_all_request, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.rl_eye_tab, "field 'mRlLayout'");
    target.mRlLayout = finder.castView(view, R.id.rl_eye_tab, "field 'mRlLayout'");
    view = finder.findRequiredView(source, R.id.vp_eye_all_request, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_eye_all_request, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_search, "field 'mImgBtnSearch' and method 'titleBarBtnClick'");
    target.mImgBtnSearch = finder.castView(view, R.id.titlebar_imgBtn_search, "field 'mImgBtnSearch'");
    // DebouncingOnClickListener drops rapid repeat clicks. All three click targets forward to the
    // same handler, which tells them apart by view id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.titleBarBtnClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar_btn_edit, "field 'mImgBtnEdit' and method 'titleBarBtnClick'");
    target.mImgBtnEdit = finder.castView(view, R.id.titlebar_btn_edit, "field 'mImgBtnEdit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.titleBarBtnClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitle'");
    target.mTxtTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.ll_request_content, "field 'mLlRequestContent'");
    target.mLlRequestContent = finder.castView(view, R.id.ll_request_content, "field 'mLlRequestContent'");
    view = finder.findRequiredView(source, R.id.myView, "field 'mViewBg'");
    // The field is declared as a plain View, so this one needs no cast step.
    target.mViewBg = view;
    // This view gets a click handler but no field, which is why unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.ll_title_tab, "method 'titleBarBtnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.titleBarBtnClick(clickedView);
        }
      });
  }

  /**
   * Clears all eight bound fields. The click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.mRlLayout = null;
    target.mViewPager = null;
    target.mImgBtnSearch = null;
    target.mImgBtnEdit = null;
    target.mTxtTitle = null;
    target.mLlRequestContent = null;
    target.mViewBg = null;
  }
}
