/*
 * Binds the content container FrameLayout of ContactPresonalActivity by id, failing with the
 * quoted field name if it is missing, and nulls it again on unbind.
 */
package com.selrora.comm.folkcamjy.activities.contact;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class ContactPresonalActivity$$ViewBinder<T extends ContactPresonalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_container, "field 'mContentContainer'");
    target.mContentContainer = finder.castView(view, R.id.content_container, "field 'mContentContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mContentContainer = null;
  }
}
