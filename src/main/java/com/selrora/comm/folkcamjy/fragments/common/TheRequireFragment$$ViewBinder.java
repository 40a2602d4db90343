/*
 * Binds the three views of TheRequireFragment's layout to its fields and clears them again on
 * unbind, so bind must run after the layout is inflated and before those fields are used.
 */
package com.selrora.comm.folkcamjy.fragments.common;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class TheRequireFragment$$ViewBinder<T extends TheRequireFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description if the layout lacks the id; castView
    // then converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.prl_the_request, "field 'mPrlTheRequest'");
    target.mPrlTheRequest = finder.castView(view, R.id.prl_the_request, "field 'mPrlTheRequest'");
    view = finder.findRequiredView(source, R.id.plv_the_request, "field 'mPlvTheRequest'");
    target.mPlvTheRequest = finder.castView(view, R.id.plv_the_request, "field 'mPlvTheRequest'");
    view = finder.findRequiredView(source, R.id.the_request_empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.the_request_empty_layout, "field 'emptyLayout'");
  }

  @Override public void unbind(T target) {
    target.mPrlTheRequest = null;
    target.mPlvTheRequest = null;
    target.emptyLayout = null;
  }
}
