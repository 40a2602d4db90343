/*
 * Connects the bill list screen's five view fields (the list, its pull-to-refresh container, the
 * title, the back button and the empty layout) to their layout ids and clears them again. bind
 * finds each required view through the ButterKnife finder and casts it to the field's type; a
 * missing id throws. unbind nulls the same five fields.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullableListView;

public class AccountActivity$$ViewBinder<T extends com.selrora.comm.folkcamjy.activities.Mine.AccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.plv_new_publish, "field 'mPlvNewPublish'");
    target.mPlvNewPublish = finder.castView(view, R.id.plv_new_publish, "field 'mPlvNewPublish'");
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    // The field named mRvNewPublish receives the pull-to-refresh container, not a list view.
    view = finder.findRequiredView(source, R.id.prl_new_publish, "field 'mRvNewPublish'");
    target.mRvNewPublish = finder.castView(view, R.id.prl_new_publish, "field 'mRvNewPublish'");
    view = finder.findRequiredView(source, R.id.new_publish_empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.new_publish_empty_layout, "field 'mEmptyLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields bind set.
    target.mPlvNewPublish = null;
    target.mTxtTitleBarTitle = null;
    target.mBack = null;
    target.mRvNewPublish = null;
    target.mEmptyLayout = null;
  }
}
