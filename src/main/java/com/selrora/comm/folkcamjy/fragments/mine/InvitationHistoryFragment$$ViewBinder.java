/*
 * Wires the invitation history screen's tab strip and pager to a target fragment. The bind method
 * looks up each required view in the source and casts it into the target's field, and the unbind
 * method clears those fields again.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class InvitationHistoryFragment$$ViewBinder<T extends InvitationHistoryFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with an error naming the field if the id is missing from the inflated
        // layout. The cast also fails if the view has a different type.
        view = (View) finder.findRequiredView(source, R.id.tab_aty_invitation_history, "field 'mTabLayout'");
        target.mTabLayout = (TabLayout) finder.castView(view, R.id.tab_aty_invitation_history, "field 'mTabLayout'");
        view = (View) finder.findRequiredView(source, R.id.vp_aty_invitation_history, "field 'mViewPager'");
        target.mViewPager = (ViewPager) finder.castView(view, R.id.vp_aty_invitation_history, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references stops the fragment from holding views after they are released;
        // call bind again before using the fields.
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
