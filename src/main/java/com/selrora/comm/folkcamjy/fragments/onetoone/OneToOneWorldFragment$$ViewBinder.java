/*
 * Looks up the three views an OneToOneWorldFragment needs in the source by resource id, casts each
 * to its field type and assigns it. The finder reports a missing view as required.
 */
package com.selrora.comm.folkcamjy.fragments.onetoone;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class OneToOneWorldFragment$$ViewBinder<T extends OneToOneWorldFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prl_my_near, "field 'mRvMyNear'");
    target.mRvMyNear = finder.castView(view, R.id.prl_my_near, "field 'mRvMyNear'");
    view = finder.findRequiredView(source, R.id.plv_my_near, "field 'mPlvMyNear'");
    target.mPlvMyNear = finder.castView(view, R.id.plv_my_near, "field 'mPlvMyNear'");
    view = finder.findRequiredView(source, R.id.my_near_empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.my_near_empty_layout, "field 'mEmptyLayout'");
  }

  /**
   * Clears all three fields so the fragment keeps no view references once its views are torn down.
   */
  @Override public void unbind(T target) {
    target.mRvMyNear = null;
    target.mPlvMyNear = null;
    target.mEmptyLayout = null;
  }
}
