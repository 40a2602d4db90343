/*
 * Wires the views of TrinidadEyeAllRequestFragment's layout into its fields and its click
 * handling. bind finds each view by its ID in source and casts it into the matching target field.
 * For the five radio buttons it also attaches a listener that forwards clicks to
 * target.setClickListener, which then switches on the view ID. unbind clears the same six fields
 * so the fragment stops holding its views, while the click listeners stay attached to the views
 * themselves.
 */
package com.selrora.comm.folkcamjy.fragments.trinidadeye;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

// Generated code from Butter Knife. Do not modify!
public class TrinidadEyeAllRequestFragment$$ViewBinder<T extends com.selrora.comm.folkcamjy.fragments.trinidadeye.TrinidadEyeAllRequestFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an ID is absent from the inflated layout, so every ID used here
   * must exist in fragment_trinidad_eye_all_request; the quoted text only labels the field in that
   * error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_eye_all_request, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_eye_all_request, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.rbtn_eye_new_republish, "field 'mRbtnNewRepublish' and method 'setClickListener'");
    target.mRbtnNewRepublish = finder.castView(view, R.id.rbtn_eye_new_republish, "field 'mRbtnNewRepublish'");
    // Butter Knife's DebouncingOnClickListener drops repeat clicks that arrive right after one has
    // fired, so a fast double tap moves the pager only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rbtn_eye_high_price, "field 'mRbtnHighPrice' and method 'setClickListener'");
    target.mRbtnHighPrice = finder.castView(view, R.id.rbtn_eye_high_price, "field 'mRbtnHighPrice'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rbtn_eye_sex_require, "field 'mRbtnSexRequire' and method 'setClickListener'");
    target.mRbtnSexRequire = finder.castView(view, R.id.rbtn_eye_sex_require, "field 'mRbtnSexRequire'");
    // Debouncing matters most on this button, since each accepted click flips the sex filter in
    // setClickListener; a fast double tap flips it once rather than twice and back.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rbtn_eye_my_follow, "field 'mRbtnMyFollow' and method 'setClickListener'");
    target.mRbtnMyFollow = finder.castView(view, R.id.rbtn_eye_my_follow, "field 'mRbtnMyFollow'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rbtn_eye_my_recently, "field 'mRbtnMyRecently' and method 'setClickListener'");
    target.mRbtnMyRecently = finder.castView(view, R.id.rbtn_eye_my_recently, "field 'mRbtnMyRecently'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setClickListener(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views until those views are
   * discarded.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mRbtnNewRepublish = null;
    target.mRbtnHighPrice = null;
    target.mRbtnSexRequire = null;
    target.mRbtnMyFollow = null;
    target.mRbtnMyRecently = null;
  }
}
