/*
 * Binds DirectFragment's three tab TextViews and its ViewPager from a layout root under
 * ButterKnife's ViewBinder contract. bind looks up each view by resource id and casts it into the
 * matching field on the target. Each of the three tabs also gets a debouncing click listener that
 * forwards to the target's onClick. unbind clears the same four fields, so the fragment stops
 * holding views that belong to a destroyed layout.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class DirectFragment$$ViewBinder<T extends com.selrora.comm.folkcamjy.fragments.mine.DirectFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This one local is reused for every lookup. findRequiredView fails with the quoted field
        // description when an id is absent, so all four ids must be present in
        // fragment_direct_hty.
        View view;
        view = finder.findRequiredView(source, R.id.comment_rbtn_my_viewed,
                "field 'mCommentRbtnMyViewed' and method 'onClick'");
        target.mCommentRbtnMyViewed = finder.castView(view, R.id.comment_rbtn_my_viewed,
                "field 'mCommentRbtnMyViewed'");
        // The debouncing listener ignores repeat taps that arrive before the current one is
        // handled. All three tabs forward to the same onClick, which tells them apart by view id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.onClick(p0);
                                    }
                                }
        );
        view = finder.findRequiredView(source, R.id.comment_rbtn_my_send,
                "field 'mCommentRbtnMySend' and method 'onClick'");
        target.mCommentRbtnMySend = finder.castView(view, R.id.comment_rbtn_my_send,
                "field 'mCommentRbtnMySend'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.onClick(p0);
                                    }
                                }
        );
        view = finder.findRequiredView(source, R.id.comment_rbtn_my,
                "field 'mCommentRbtnMy' and method 'onClick'");
        target.mCommentRbtnMy = finder.castView(view, R.id.comment_rbtn_my,
                "field 'mCommentRbtnMy'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.onClick(p0);
                                    }
                                }
        );
        // The pager gets no click listener; DirectFragment attaches its own page-change listener.
        view = finder.findRequiredView(source, R.id.comment_vpager_content,
                "field 'mCommentVpagerContent'");
        target.mCommentVpagerContent = finder.castView(view, R.id.comment_vpager_content,
                "field 'mCommentVpagerContent'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the four fields that bind set, and no others.
        target.mCommentRbtnMyViewed = null;
        target.mCommentRbtnMySend = null;
        target.mCommentRbtnMy = null;
        target.mCommentVpagerContent = null;
    }
}
