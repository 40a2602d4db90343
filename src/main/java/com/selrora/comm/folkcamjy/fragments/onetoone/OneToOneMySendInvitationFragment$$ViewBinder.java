/*
 * Binds the fragment's five view fields to views found by id in the given source, and sends clicks
 * on the login button through a debouncing listener to the fragment's setClickListener; unbind
 * clears the same fields.
 */
package com.selrora.comm.folkcamjy.fragments.onetoone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class OneToOneMySendInvitationFragment$$ViewBinder<T extends com.selrora.comm.folkcamjy.fragments.onetoone.OneToOneMySendInvitationFragment>
        implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is not found in the source, and the quoted text names the
     * field in that error. castView then converts the view to the field's declared type.
     */
    @Override public void bind(final ButterKnife.Finder finder,final T target,Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.plv_my_send_invitation, "field 'mPlvMySendInvitation'");
        target.mPlvMySendInvitation = finder.castView(view, R.id.plv_my_send_invitation, "field 'mPlvMySendInvitation'");
        view = finder.findRequiredView(source, R.id.prl_my_send_invitation, "field 'mPrlMySendIvtation'");
        target.mPrlMySendIvtation = finder.castView(view, R.id.prl_my_send_invitation, "field 'mPrlMySendIvtation'");
        view = finder.findRequiredView(source, R.id.llayout_login_or_register, "field 'mLlaoutLoginOrRegister'");
        target.mLlaoutLoginOrRegister = finder.castView(view, R.id.llayout_login_or_register, "field 'mLlaoutLoginOrRegister'");
        view = finder.findRequiredView(source, R.id.emptyLayout_my_send_invitation, "field 'emptyLayout'");
        target.emptyLayout = finder.castView(view, R.id.emptyLayout_my_send_invitation, "field 'emptyLayout'");
        view = finder.findRequiredView(source, R.id.btn_login_reg, "field 'btnLogin' and method 'setClickListener'");
        target.btnLogin = finder.castView(view, R.id.btn_login_reg, "field 'btnLogin'");
        // The debouncing listener ignores repeat clicks that arrive before the first one has been
        // handled, so rapid taps reach setClickListener once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setClickListener(clickedView);
            }
        });
    }

    /**
     * Nulls each bound field so the fragment holds no views after unbinding; the click listener
     * stays attached to the button view itself.
     */
    @Override public void unbind(T target) {
        target.mPlvMySendInvitation = null;
        target.mPrlMySendIvtation = null;
        target.mLlaoutLoginOrRegister = null;
        target.emptyLayout = null;
        target.btnLogin = null;
    }
}
