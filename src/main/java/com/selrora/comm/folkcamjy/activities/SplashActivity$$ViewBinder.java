/*
 * Looks up the splash image view by id in the given source, failing with the quoted description if
 * it is missing, and stores it in SplashActivity's field; unbind clears that field again.
 */
package com.selrora.comm.folkcamjy.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.selrora.comm.folkcamjy.R;

public class SplashActivity$$ViewBinder<T extends com.selrora.comm.folkcamjy.activities.SplashActivity>
implements ButterKnife.ViewBinder<T>
{
@Override  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_splash_bg, "field 'mImgSplash'");
    target.mImgSplash = finder.castView(view, R.id.img_splash_bg, "field 'mImgSplash'");
  }

  @Override  public void unbind(T target) {
    target.mImgSplash = null;
  }
}
