/*
 * Copies the views of the sent-invitation screen into a DirectRequestListFragment and clears them
 * again. bind looks up each id in the source through ButterKnife's Finder. findRequiredView fails
 * with the quoted field description when an id is absent, and castView fails when the view has
 * another type. The login button also gets a click listener that forwards to the fragment's
 * setClickListener. unbind sets the same five fields back to null, so the fragment keeps no views
 * after its layout is gone.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullableListView;

public class DirectRequestListFragment$$ViewBinder<T extends DirectRequestListFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.mPlvMySendInvitation =
                (PullableListView) finder.castView((View) finder.findRequiredView(source, R.id.plv_my_send_invitation,
                        "field 'mPlvMySendInvitation'"), R.id.plv_my_send_invitation,
                        "field 'mPlvMySendInvitation'");
        target.mPrlMySendIvtation =
                (PullToRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.prl_my_send_invitation,
                        "field 'mPrlMySendIvtation'"), R.id.prl_my_send_invitation,
                        "field 'mPrlMySendIvtation'");
        target.mLlaoutLoginOrRegister =
                (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llayout_login_or_register,
                        "field 'mLlaoutLoginOrRegister'"), R.id.llayout_login_or_register,
                        "field 'mLlaoutLoginOrRegister'");
        target.emptyLayout =
                (EmptyLayout) finder.castView((View) finder.findRequiredView(source, R.id.emptyLayout_my_send_invitation,
                        "field 'emptyLayout'"), R.id.emptyLayout_my_send_invitation, "field 'emptyLayout'");
        // The login button view is kept in a local so the same instance can be cast into the field
        // and also given the click listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_login_reg,
                "field 'btnLogin' and method 'setClickListener'");
        target.btnLogin = (Button) finder.castView(view, R.id.btn_login_reg, "field 'btnLogin'");
        // DebouncingOnClickListener ignores further clicks until the main thread has run its
        // posted re-enable, so a quick double tap calls setClickListener once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.setClickListener(v);
            }
        });
    }

    @Override public void unbind(T target) {
        target.mPlvMySendInvitation = null;
        target.mPrlMySendIvtation = null;
        target.mLlaoutLoginOrRegister = null;
        target.emptyLayout = null;
        target.btnLogin = null;
    }
}
