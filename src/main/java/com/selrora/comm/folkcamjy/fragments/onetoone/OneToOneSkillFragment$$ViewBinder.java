/*
 * Butter Knife binder for the skill fragment. bind looks up five views in the source by resource
 * id, casts each to its field's type and assigns it to the fragment. unbind nulls the same five
 * fields.
 */
package com.selrora.comm.folkcamjy.fragments.onetoone;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class OneToOneSkillFragment$$ViewBinder<T extends OneToOneSkillFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null when an id is missing, so every field is set
   * once bind returns. The description string names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prl_my_follow, "field 'mRvMyFollow'");
    target.mRvMyFollow = finder.castView(view, R.id.prl_my_follow, "field 'mRvMyFollow'");
    view = finder.findRequiredView(source, R.id.plv_my_follow, "field 'mPlvMyFollow'");
    target.mPlvMyFollow = finder.castView(view, R.id.plv_my_follow, "field 'mPlvMyFollow'");
    view = finder.findRequiredView(source, R.id.my_follow_empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.my_follow_empty_layout, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.rlayout_login_or_register, "field 'mLlaoutLoginOrRegister'");
    target.mLlaoutLoginOrRegister = finder.castView(view, R.id.rlayout_login_or_register, "field 'mLlaoutLoginOrRegister'");
    view = finder.findRequiredView(source, R.id.btn_login_reg, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login_reg, "field 'btnLogin'");
  }

  /**
   * Clears exactly the fields bind set, so the fragment stops holding views from a destroyed
   * layout.
   */
  @Override public void unbind(T target) {
    target.mRvMyFollow = null;
    target.mPlvMyFollow = null;
    target.mEmptyLayout = null;
    target.mLlaoutLoginOrRegister = null;
    target.btnLogin = null;
  }
}
