/*
 * Looks up three views by id in the source and stores them in the matching fields of an
 * EyeMyNearFragment. unbind sets the same three fields to null.
 */
package com.selrora.comm.folkcamjy.fragments.trinidadeye;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class EyeMyNearFragment$$ViewBinder<T extends EyeMyNearFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prl_eye_my_near, "field 'mRvNewPublish'");
    target.mRvNewPublish = finder.castView(view, R.id.prl_eye_my_near, "field 'mRvNewPublish'");
    view = finder.findRequiredView(source, R.id.plv_eye_my_near, "field 'mPlvNewPublish'");
    target.mPlvNewPublish = finder.castView(view, R.id.plv_eye_my_near, "field 'mPlvNewPublish'");
    view = finder.findRequiredView(source, R.id.my_near_empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.my_near_empty_layout, "field 'mEmptyLayout'");
  }

  @Override public void unbind(T target) {
    // Clearing these fields drops the fragment's hold on its views. The fragment checks
    // mRvNewPublish and mEmptyLayout for null before using them in its callbacks.
    target.mRvNewPublish = null;
    target.mPlvNewPublish = null;
    target.mEmptyLayout = null;
  }
}
