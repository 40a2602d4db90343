/*
 * Binds RequestAtyFragment's two tab labels, the indicator bar and the view pager, and sends
 * clicks on both labels to the fragment's onClick. Every lookup is required, so a layout lacking
 * any of the four ids fails at bind time rather than later. Both tab listeners are debounced and
 * call the same onClick, which tells the tabs apart by view id. unbind clears the four fields that
 * bind assigned.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class RequestAtyFragment$$ViewBinder<T extends com.selrora.comm.folkcamjy.fragments.mine.RequestAtyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_rbtn_my_viewed, "field 'mCommentRbtnMyViewed' and method 'onClick'");
    target.mCommentRbtnMyViewed = finder.castView(view, R.id.comment_rbtn_my_viewed, "field 'mCommentRbtnMyViewed'");
    // The listener is registered while view still refers to the viewed tab; view is then
    // reassigned for the next id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_rbtn_my_send, "field 'mCommentRbtnMySend' and method 'onClick'");
    target.mCommentRbtnMySend = finder.castView(view, R.id.comment_rbtn_my_send, "field 'mCommentRbtnMySend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    // The indicator and pager get no listener here; RequestAtyFragment attaches its own
    // page-change listener to the pager.
    view = finder.findRequiredView(source, R.id.vpager_indicater, "field 'mPagerIndicater'");
    target.mPagerIndicater = finder.castView(view, R.id.vpager_indicater, "field 'mPagerIndicater'");
    view = finder.findRequiredView(source, R.id.comment_vpager_content, "field 'mCommentVpagerContent'");
    target.mCommentVpagerContent = finder.castView(view, R.id.comment_vpager_content, "field 'mCommentVpagerContent'");
  }

  @Override public void unbind(T target) {
    target.mCommentRbtnMyViewed = null;
    target.mCommentRbtnMySend = null;
    target.mPagerIndicater = null;
    target.mCommentVpagerContent = null;
  }
}
