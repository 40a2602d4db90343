/*
 * Binds the three list-screen views of OneToOneRecommendFragment to its fields by resource id.
 * bind looks each view up as required and casts it to the field's type. unbind sets the same
 * fields back to null.
 */
package com.selrora.comm.folkcamjy.fragments.onetoone;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullableListView;

public class OneToOneRecommendFragment$$ViewBinder<T extends OneToOneRecommendFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, then cast. The quoted field name is passed along so a
   * missing or wrongly typed view can be reported against the field it was meant for.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prl_new_publish, "field 'mRvNewPublish'");
    target.mRvNewPublish = (PullToRefreshLayout) finder.castView(view, R.id.prl_new_publish, "field 'mRvNewPublish'");
    view = finder.findRequiredView(source, R.id.plv_new_publish, "field 'mPlvNewPublish'");
    target.mPlvNewPublish = (PullableListView) finder.castView(view, R.id.plv_new_publish, "field 'mPlvNewPublish'");
    view = finder.findRequiredView(source, R.id.new_publish_empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = (EmptyLayout) finder.castView(view, R.id.new_publish_empty_layout, "field 'mEmptyLayout'");
  }

  /**
   * Clears exactly the three fields that bind sets, so the fragment holds no views once they are
   * released.
   */
  @Override public void unbind(T target) {
    target.mRvNewPublish = null;
    target.mPlvNewPublish = null;
    target.mEmptyLayout = null;
  }
}
