/*
 * Binds the pull-to-refresh layout, list view and empty layout of the fragment's layout to its
 * fields by id, then clears them. bind looks up each id in source, casts the view to the field's
 * type and assigns it. unbind sets the same three fields back to null.
 */
package com.selrora.comm.folkcamjy.fragments.trinidadeye;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class EyeHighPriceFragment$$ViewBinder<T extends com.selrora.comm.folkcamjy.fragments.trinidadeye.EyeHighPriceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports an error naming the quoted field when the id is missing, so a
    // layout lacking any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.prl_eye_high_price, "field 'mRvNewPublish'");
    target.mRvNewPublish = finder.castView(view, R.id.prl_eye_high_price, "field 'mRvNewPublish'");
    view = finder.findRequiredView(source, R.id.plv_eye_high_price, "field 'mPlvHighPrice'");
    target.mPlvHighPrice = finder.castView(view, R.id.plv_eye_high_price, "field 'mPlvHighPrice'");
    view = finder.findRequiredView(source, R.id.eye_high_price_empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.eye_high_price_empty_layout, "field 'mEmptyLayout'");
  }

  @Override public void unbind(T target) {
    target.mRvNewPublish = null;
    target.mPlvHighPrice = null;
    target.mEmptyLayout = null;
  }
}
