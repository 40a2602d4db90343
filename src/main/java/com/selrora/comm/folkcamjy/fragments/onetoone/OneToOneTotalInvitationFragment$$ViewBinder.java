/*
 * Binds the fragment's three views: bind looks up each required view in the source by resource id
 * and casts it into the matching target field, and unbind clears those same fields.
 */
package com.selrora.comm.folkcamjy.fragments.onetoone;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class OneToOneTotalInvitationFragment$$ViewBinder<T extends OneToOneTotalInvitationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prl_total_invitation, "field 'mRvTotalInvitation'");
    target.mRvTotalInvitation = finder.castView(view, R.id.prl_total_invitation, "field 'mRvTotalInvitation'");
    view = finder.findRequiredView(source, R.id.plv_total_invitation, "field 'mPlvTotalInvitation'");
    target.mPlvTotalInvitation = finder.castView(view, R.id.plv_total_invitation, "field 'mPlvTotalInvitation'");
    view = finder.findRequiredView(source, R.id.total_invitation_empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.total_invitation_empty_layout, "field 'mEmptyLayout'");
  }

  @Override
  public void unbind(T target) {
    // Once these are null, the fragment's null checks on mEmptyLayout and mRvTotalInvitation skip
    // view work in late callbacks.
    target.mRvTotalInvitation = null;
    target.mPlvTotalInvitation = null;
    target.mEmptyLayout = null;
  }
}
