/*
 * ButterKnife view binder that fills TheInvitationFragment's three view fields from the inflated
 * layout and clears them again. bind looks up each id with findRequiredView, which fails with the
 * quoted field name if the id is missing, and then casts the view to the field's type.
 */
package com.selrora.comm.folkcamjy.fragments.common;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class TheInvitationFragment$$ViewBinder<T extends TheInvitationFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mPrlTheInvitation = finder.castView((View) finder.findRequiredView(source, R.id.prl_the_invitation, "field 'mPrlTheInvitation'"), R.id.prl_the_invitation, "field 'mPrlTheInvitation'");
        target.mPlvTheInvitation = finder.castView((View) finder.findRequiredView(source, R.id.plv_the_invitation, "field 'mPlvTheInvitation'"), R.id.plv_the_invitation, "field 'mPlvTheInvitation'");
        target.emptyLayout = finder.castView((View) finder.findRequiredView(source, R.id.the_invitation_empty_layout, "field 'emptyLayout'"), R.id.the_invitation_empty_layout, "field 'emptyLayout'");
    }

    @Override
    public void unbind(T target) {
        // unbind nulls the same three fields, so the fragment keeps no references to a destroyed
        // view hierarchy.
        target.mPrlTheInvitation = null;
        target.mPlvTheInvitation = null;
        target.emptyLayout = null;
    }
}
