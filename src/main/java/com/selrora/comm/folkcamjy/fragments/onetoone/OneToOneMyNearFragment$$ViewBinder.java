/*
 * Connects the three views of the nearby-postings layout to a OneToOneMyNearFragment's fields.
 * bind finds each required view by id and casts it to the field's type, and unbind nulls the same
 * fields.
 */
package com.selrora.comm.folkcamjy.fragments.onetoone;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class OneToOneMyNearFragment$$ViewBinder<T extends OneToOneMyNearFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prl_my_near, "field 'mRvMyNear'");
    target.mRvMyNear = finder.castView(view, R.id.prl_my_near, "field 'mRvMyNear'");
    view = finder.findRequiredView(source, R.id.plv_my_near, "field 'mPlvMyNear'");
    target.mPlvMyNear = finder.castView(view, R.id.plv_my_near, "field 'mPlvMyNear'");
    view = finder.findRequiredView(source, R.id.my_near_empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.my_near_empty_layout, "field 'mEmptyLayout'");
  }

  /**
   * Clears each field that bind set, so the fragment stops holding the inflated views.
   */
  @Override public void unbind(T target) {
    target.mRvMyNear = null;
    target.mPlvMyNear = null;
    target.mEmptyLayout = null;
  }
}
