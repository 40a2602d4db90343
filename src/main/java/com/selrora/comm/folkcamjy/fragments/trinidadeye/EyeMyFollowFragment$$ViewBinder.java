/*
 * Copies five views of the follow-list layout into the matching fields of an EyeMyFollowFragment
 * when bound, and sets the same five fields back to null when unbound.
 */
package com.selrora.comm.folkcamjy.fragments.trinidadeye;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class EyeMyFollowFragment$$ViewBinder<T extends EyeMyFollowFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // source. castView fails the same way when the view is not of the field's type, so a layout
    // change breaks binding at once rather than later.
    view = finder.findRequiredView(source, R.id.prl_eye_my_follow, "field 'mRvNewPublish'");
    target.mRvNewPublish = finder.castView(view, R.id.prl_eye_my_follow, "field 'mRvNewPublish'");
    view = finder.findRequiredView(source, R.id.plv_eye_my_follow, "field 'mPlvMyFollow'");
    target.mPlvMyFollow = finder.castView(view, R.id.plv_eye_my_follow, "field 'mPlvMyFollow'");
    view = finder.findRequiredView(source, R.id.eye_my_follow_empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.eye_my_follow_empty_layout, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.rlayout_login_or_register, "field 'mLlaoutLoginOrRegister'");
    target.mLlaoutLoginOrRegister = finder.castView(view, R.id.rlayout_login_or_register, "field 'mLlaoutLoginOrRegister'");
    view = finder.findRequiredView(source, R.id.btn_login_reg, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login_reg, "field 'btnLogin'");
  }

  @Override public void unbind(T target) {
    target.mRvNewPublish = null;
    target.mPlvMyFollow = null;
    target.mEmptyLayout = null;
    target.mLlaoutLoginOrRegister = null;
    target.btnLogin = null;
  }
}
