/*
 * Attaches the views of InvitationCommentFragment's layout to its @Bind fields, casting each one
 * to the field's type. It routes clicks on the four level radio buttons through debouncing
 * listeners to the fragment's setClickListener. unbind sets all nine bound fields back to null.
 * The fragment then uses that null value to skip UI work in late callbacks.
 */
package com.selrora.comm.folkcamjy.fragments.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

/**
 * ButterKnife.bind finds this class by the target class name followed by "$$ViewBinder".
 */
public class InvitationCommentFragment$$ViewBinder<T extends InvitationCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description goes into the exception that is thrown when the view is missing or
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.prl_comments_detail, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = finder.castView(view, R.id.prl_comments_detail, "field 'mPullToRefreshLayout'");
    view = finder.findRequiredView(source, R.id.plv_comments_detail, "field 'mPlvCommentDetail'");
    target.mPlvCommentDetail = finder.castView(view, R.id.plv_comments_detail, "field 'mPlvCommentDetail'");
    view = finder.findRequiredView(source, R.id.comments_detail_empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.comments_detail_empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.comment_rgp, "field 'mCommentRgp'");
    target.mCommentRgp = finder.castView(view, R.id.comment_rgp, "field 'mCommentRgp'");
    view = finder.findRequiredView(source, R.id.view_divider_comment_detail, "field 'viewDivider'");
    // The divider is stored as a plain View, so it is not cast.
    target.viewDivider = view;
    view = finder.findRequiredView(source, R.id.comment_title_all, "field 'mRbtnAll' and method 'setClickListener'");
    target.mRbtnAll = finder.castView(view, R.id.comment_title_all, "field 'mRbtnAll'");
    // After one click fires, DebouncingOnClickListener ignores further debounced clicks until the
    // main thread re-enables it, so a double tap calls setClickListener only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // setClickListener chooses the level from the id of the view it is given.
        target.setClickListener(v);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_title_good, "field 'mRbtnGood' and method 'setClickListener'");
    target.mRbtnGood = finder.castView(view, R.id.comment_title_good, "field 'mRbtnGood'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_title_middle, "field 'mRbtnMiddle' and method 'setClickListener'");
    target.mRbtnMiddle = finder.castView(view, R.id.comment_title_middle, "field 'mRbtnMiddle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_title_negtive, "field 'mRbtnNegative' and method 'setClickListener'");
    target.mRbtnNegative = finder.castView(view, R.id.comment_title_negtive, "field 'mRbtnNegative'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mPullToRefreshLayout = null;
    target.mPlvCommentDetail = null;
    target.emptyLayout = null;
    target.mCommentRgp = null;
    target.viewDivider = null;
    target.mRbtnAll = null;
    target.mRbtnGood = null;
    target.mRbtnMiddle = null;
    target.mRbtnNegative = null;
  }
}
