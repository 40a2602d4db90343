/*
 * Connects the fragment's layout to its fields and click handler, as ButterKnife does. bind looks
 * up each required view by id, casts it to the field's type and stores it on the target. It also
 * routes login-button clicks to the fragment's setClickListener. unbind clears the same five
 * fields, so the fragment stops referring to the views once they are released.
 */
package com.selrora.comm.folkcamjy.fragments.onetoone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class OneToOneMyViewedInvitationFragment$$ViewBinder<T extends OneToOneMyViewedInvitationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with a message naming the field when the id is missing from the
   * inflated layout, so the layout must contain all five ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mPlvMyViewedInvitation = finder.castView((View) finder.findRequiredView(source, R.id.plv_my_viewed_invitation, "field 'mPlvMyViewedInvitation'"), R.id.plv_my_viewed_invitation, "field 'mPlvMyViewedInvitation'");
    target.pullToRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.prl_my_viewed_invitation, "field 'pullToRefreshLayout'"), R.id.prl_my_viewed_invitation, "field 'pullToRefreshLayout'");
    target.mLlaoutLoginOrRegister = finder.castView((View) finder.findRequiredView(source, R.id.llayout_login_or_register, "field 'mLlaoutLoginOrRegister'"), R.id.llayout_login_or_register, "field 'mLlaoutLoginOrRegister'");
    target.emptyLayout = finder.castView((View) finder.findRequiredView(source, R.id.emptyLayout_my_viewed_invitation, "field 'emptyLayout'"), R.id.emptyLayout_my_viewed_invitation, "field 'emptyLayout'");
    View view;
    // The lookup's description names both the field and the method, because this one view serves
    // the btnLogin field and the click binding.
    view = finder.findRequiredView(source, R.id.btn_login_reg, "field 'btnLogin' and method 'setClickListener'");
    target.btnLogin = finder.castView(view, R.id.btn_login_reg, "field 'btnLogin'");
    // DebouncingOnClickListener ignores repeat clicks in the same frame before calling doClick, so
    // a fast double tap opens the login screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.setClickListener(clickedView);
      }
    });
  }

  /**
   * Nulls exactly the fields set in bind; any new binding added there needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mPlvMyViewedInvitation = null;
    target.pullToRefreshLayout = null;
    target.mLlaoutLoginOrRegister = null;
    target.emptyLayout = null;
    target.btnLogin = null;
  }
}
