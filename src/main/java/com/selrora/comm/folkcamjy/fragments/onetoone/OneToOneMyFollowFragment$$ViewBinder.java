/*
 * Connects the views of the followed-postings layout to the fields of a OneToOneMyFollowFragment
 * and clears them again. bind looks up five views by id in the given source and casts each one to
 * its field's type. unbind sets the same five fields back to null, so the fragment stops holding
 * the inflated views.
 */
package com.selrora.comm.folkcamjy.fragments.onetoone;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class OneToOneMyFollowFragment$$ViewBinder<T extends OneToOneMyFollowFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: the Butter Knife finder fails when the id is not in source, and the
    // quoted field name goes into that failure's message. castView then converts the found View to
    // the declared type of the target field.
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
   * Nulls the same five fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.mRvMyFollow = null;
    target.mPlvMyFollow = null;
    target.mEmptyLayout = null;
    target.mLlaoutLoginOrRegister = null;
    target.btnLogin = null;
  }
}
