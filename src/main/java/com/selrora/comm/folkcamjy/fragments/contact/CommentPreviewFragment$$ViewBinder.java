/*
 * Connects CommentPreviewFragment's seven view fields to its layout and routes clicks from the
 * detail button and the title-bar back button to the fragment's onClick, which switches on the
 * clicked view's id. Both listeners wrap the click so that repeated taps are debounced before
 * onClick runs. unbind nulls the seven fields but leaves the listeners attached to the views.
 */
package com.selrora.comm.folkcamjy.fragments.contact;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class CommentPreviewFragment$$ViewBinder<T extends CommentPreviewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitlebarTitle'");
    target.mTxtTitlebarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.comment_good_ratio, "field 'mCommentGoodRatio'");
    target.mCommentGoodRatio = finder.castView(view, R.id.comment_good_ratio, "field 'mCommentGoodRatio'");
    view = finder.findRequiredView(source, R.id.comment_good_num, "field 'mCommentGoodNum'");
    target.mCommentGoodNum = finder.castView(view, R.id.comment_good_num, "field 'mCommentGoodNum'");
    view = finder.findRequiredView(source, R.id.comment_middle_num, "field 'mCommentMiddleNum'");
    target.mCommentMiddleNum = finder.castView(view, R.id.comment_middle_num, "field 'mCommentMiddleNum'");
    view = finder.findRequiredView(source, R.id.comment_negative_num, "field 'mCommentNegativeNum'");
    target.mCommentNegativeNum = finder.castView(view, R.id.comment_negative_num, "field 'mCommentNegativeNum'");
    view = finder.findRequiredView(source, R.id.net_load_view, "field 'mLoadingStateView'");
    target.mLoadingStateView = finder.castView(view, R.id.net_load_view, "field 'mLoadingStateView'");
    // The detail button is both stored in a field and made clickable, so its lookup description
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.comment_btn_detail, "field 'mDetailBtn' and method 'onClick'");
    target.mDetailBtn = finder.castView(view, R.id.comment_btn_detail, "field 'mDetailBtn'");
    // target is final so the anonymous listener can still reach the fragment when a click arrives
    // later.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    // The back button has no field; it is looked up only to attach the click listener.
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTxtTitlebarTitle = null;
    target.mCommentGoodRatio = null;
    target.mCommentGoodNum = null;
    target.mCommentMiddleNum = null;
    target.mCommentNegativeNum = null;
    target.mLoadingStateView = null;
    target.mDetailBtn = null;
  }
}
