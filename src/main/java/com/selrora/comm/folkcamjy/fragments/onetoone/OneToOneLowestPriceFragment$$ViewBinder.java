/*
 * Connects OneToOneLowestPriceFragment to its layout by storing the pull-to-refresh container, the
 * pullable list and the empty-state layout in its fields, with no click handlers. unbind nulls the
 * same three fields. Each lookup throws if its id is not found under source.
 */
package com.selrora.comm.folkcamjy.fragments.onetoone;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class OneToOneLowestPriceFragment$$ViewBinder<T extends com.selrora.comm.folkcamjy.fragments.onetoone.OneToOneLowestPriceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRvNewPublish = finder.castView((View) finder.findRequiredView(source, R.id.prl_lowest_price, "field 'mRvNewPublish'"), R.id.prl_lowest_price, "field 'mRvNewPublish'");
    target.mPlvLowestPrice = finder.castView((View) finder.findRequiredView(source, R.id.plv_lowest_price, "field 'mPlvLowestPrice'"), R.id.plv_lowest_price, "field 'mPlvLowestPrice'");
    target.mEmptyLayout = finder.castView((View) finder.findRequiredView(source, R.id.low_price_empty_layout, "field 'mEmptyLayout'"), R.id.low_price_empty_layout, "field 'mEmptyLayout'");
  }

  @Override public void unbind(T target) {
    target.mRvNewPublish = null;
    target.mPlvLowestPrice = null;
    target.mEmptyLayout = null;
  }
}
