/*
 * Fills BindActivity's content container field from the bound view when ButterKnife binds, and
 * clears it on unbind so the view is not held afterwards.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class BindActivity$$ViewBinder<T extends BindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Binding fails here, naming the field, if the layout lacks content_container.
    target.mContentContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.content_container, "field 'mContentContainer'"), R.id.content_container, "field 'mContentContainer'");
  }

  @Override public void unbind(T target) {
    target.mContentContainer = null;
  }
}
