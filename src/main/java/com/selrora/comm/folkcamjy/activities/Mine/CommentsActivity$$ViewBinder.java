/*
 * Looks up the content container FrameLayout of a CommentsActivity by resource id and stores it in
 * mContentContainer, failing with the field name when it is missing. unbind sets that field back
 * to null.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class CommentsActivity$$ViewBinder<T extends com.selrora.comm.folkcamjy.activities.Mine.CommentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_container, "field 'mContentContainer'");
    target.mContentContainer = finder.castView(view, R.id.content_container, "field 'mContentContainer'");
  }

  @Override public void unbind(T target) {
    target.mContentContainer = null;
  }
}
