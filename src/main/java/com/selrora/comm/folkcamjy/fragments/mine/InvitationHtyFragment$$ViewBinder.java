/*
 * Wires the older history layout to its fragment: two text tabs, a sliding indicator and a content
 * pager. Both tab views also get click handlers that call the fragment's onClick.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class InvitationHtyFragment$$ViewBinder<T extends InvitationHtyFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.comment_rbtn_my_viewed, "field 'mCommentRbtnMyViewed' and method 'onClick'");
        target.mCommentRbtnMyViewed = (TextView) finder.castView(view, R.id.comment_rbtn_my_viewed, "field 'mCommentRbtnMyViewed'");
        // The debouncing listener drops a rapid repeat click, so a double tap moves the pager only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.comment_rbtn_my_send, "field 'mCommentRbtnMySend' and method 'onClick'");
        target.mCommentRbtnMySend = (TextView) finder.castView(view, R.id.comment_rbtn_my_send, "field 'mCommentRbtnMySend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The indicator and pager fields are bound without click handlers; the fragment moves the
        // indicator from pager scroll events.
        view = (View) finder.findRequiredView(source, R.id.vpager_indicater, "field 'mPagerIndicater'");
        target.mPagerIndicater = (RelativeLayout) finder.castView(view, R.id.vpager_indicater, "field 'mPagerIndicater'");
        view = (View) finder.findRequiredView(source, R.id.comment_vpager_content, "field 'mCommentVpagerContent'");
        target.mCommentVpagerContent = (ViewPager) finder.castView(view, R.id.comment_vpager_content, "field 'mCommentVpagerContent'");
    }

    @Override
    public void unbind(T target) {
        // After unbind every bound field is null, so page callbacks that touch these views must
        // not run after this point.
        target.mCommentRbtnMyViewed = null;
        target.mCommentRbtnMySend = null;
        target.mPagerIndicater = null;
        target.mCommentVpagerContent = null;
    }
}
