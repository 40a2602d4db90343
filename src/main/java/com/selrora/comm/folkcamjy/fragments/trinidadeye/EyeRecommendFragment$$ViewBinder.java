/*
 * Copies three views from an inflated layout into the fields of an EyeRecommendFragment, and
 * clears those fields again. bind finds each view by id and casts it to the field's type. unbind
 * nulls the same three fields, so the fragment's network callbacks check mEmptyLayout for null
 * before using it.
 */
package com.selrora.comm.folkcamjy.fragments.trinidadeye;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class EyeRecommendFragment$$ViewBinder<T extends EyeRecommendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string only names the field in the error that findRequiredView raises when no
    // view has this id.
    view = finder.findRequiredView(source, R.id.prl_eye_new_publish, "field 'mRvNewPublish'");
    target.mRvNewPublish = finder.castView(view, R.id.prl_eye_new_publish, "field 'mRvNewPublish'");
    view = finder.findRequiredView(source, R.id.plv_eye_new_publish, "field 'mPlvNewPublish'");
    target.mPlvNewPublish = finder.castView(view, R.id.plv_eye_new_publish, "field 'mPlvNewPublish'");
    view = finder.findRequiredView(source, R.id.eye_new_publish_empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.eye_new_publish_empty_layout, "field 'mEmptyLayout'");
  }

  @Override public void unbind(T target) {
    target.mRvNewPublish = null;
    target.mPlvNewPublish = null;
    target.mEmptyLayout = null;
  }
}
