/*
 * Binds DirectInvitationListFragment's pull-to-refresh list, its refresh container, the
 * login-or-register panel, the empty-state layout and the login button from a layout root. Each
 * lookup fails with the quoted description when its id is missing from the layout. Only the login
 * button gets a click listener, a debouncing one that forwards to setClickListener. unbind nulls
 * the same five fields that bind set, so the fragment releases its views.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class DirectInvitationListFragment$$ViewBinder<T extends com.selrora.comm.folkcamjy.fragments.mine.DirectInvitationListFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.plv_my_send_invitation,
                "field 'mPlvMySendInvitation'");
        target.mPlvMySendInvitation = finder.castView(view, R.id.plv_my_send_invitation,
                "field 'mPlvMySendInvitation'");
        view = finder.findRequiredView(source, R.id.prl_my_send_invitation,
                "field 'mPrlMySendIvtation'");
        target.mPrlMySendIvtation = finder.castView(view, R.id.prl_my_send_invitation,
                "field 'mPrlMySendIvtation'");
        view = finder.findRequiredView(source, R.id.llayout_login_or_register,
                "field 'mLlaoutLoginOrRegister'");
        target.mLlaoutLoginOrRegister = finder.castView(view, R.id.llayout_login_or_register,
                "field 'mLlaoutLoginOrRegister'");
        view = finder.findRequiredView(source, R.id.emptyLayout_my_send_invitation,
                "field 'emptyLayout'");
        target.emptyLayout = finder.castView(view, R.id.emptyLayout_my_send_invitation,
                "field 'emptyLayout'");
        // After this lookup the shared view local points at the login button, so the listener
        // below is attached to that button.
        view = finder.findRequiredView(source, R.id.btn_login_reg,
                "field 'btnLogin' and method 'setClickListener'");
        target.btnLogin = finder.castView(view, R.id.btn_login_reg,
                "field 'btnLogin'");
        // Repeat taps that arrive before the current tap is handled are dropped, so a double tap
        // calls setClickListener once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.setClickListener(p0);
                                    }
                                }
        );
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields set in bind.
        target.mPlvMySendInvitation = null;
        target.mPrlMySendIvtation = null;
        target.mLlaoutLoginOrRegister = null;
        target.emptyLayout = null;
        target.btnLogin = null;
    }
}
