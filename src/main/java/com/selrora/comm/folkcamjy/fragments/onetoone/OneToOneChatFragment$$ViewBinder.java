/*
 * Looks up the pull-to-refresh container, its pullable list and the empty-state layout by id in
 * the source view and assigns them to the fragment's fields, throwing through findRequiredView
 * when any id is missing; unbind sets all three back to null so no stale views are held after the
 * fragment's view is gone.
 */
package com.selrora.comm.folkcamjy.fragments.onetoone;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullableListView;

public class OneToOneChatFragment$$ViewBinder<T extends OneToOneChatFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mRvNewPublish = (PullToRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.prl_lowest_price, "field 'mRvNewPublish'"), R.id.prl_lowest_price, "field 'mRvNewPublish'");
    target.mPlvLowestPrice = (PullableListView) finder.castView((View) finder.findRequiredView(source, R.id.plv_lowest_price, "field 'mPlvLowestPrice'"), R.id.plv_lowest_price, "field 'mPlvLowestPrice'");
    target.mEmptyLayout = (EmptyLayout) finder.castView((View) finder.findRequiredView(source, R.id.low_price_empty_layout, "field 'mEmptyLayout'"), R.id.low_price_empty_layout, "field 'mEmptyLayout'");
  }

  @Override public void unbind(T target) {
    target.mRvNewPublish = null;
    target.mPlvLowestPrice = null;
    target.mEmptyLayout = null;
  }
}
