/*
 * Binds the three views of EyeRequireSceneFragment by id into its pull-to-refresh layout, list and
 * empty-layout fields, and casts each view to the field's type. Every lookup is required, so a
 * layout missing any of these ids fails during binding with the quoted field description.
 */
package com.selrora.comm.folkcamjy.fragments.trinidadeye;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class EyeRequireSceneFragment$$ViewBinder<T extends EyeRequireSceneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prl_eye_sex_require, "field 'mRvSexRequire'");
    target.mRvSexRequire = finder.castView(view, R.id.prl_eye_sex_require, "field 'mRvSexRequire'");
    view = finder.findRequiredView(source, R.id.plv_eye_sex_require, "field 'mPlvSexRequire'");
    target.mPlvSexRequire = finder.castView(view, R.id.plv_eye_sex_require, "field 'mPlvSexRequire'");
    view = finder.findRequiredView(source, R.id.eye_sex_require_empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.eye_sex_require_empty_layout, "field 'emptyLayout'");
  }

  /**
   * Once these are null, that fragment's null-checked uses of emptyLayout and mRvSexRequire are
   * skipped.
   */
  @Override public void unbind(T target) {
    target.mRvSexRequire = null;
    target.mPlvSexRequire = null;
    target.emptyLayout = null;
  }
}
