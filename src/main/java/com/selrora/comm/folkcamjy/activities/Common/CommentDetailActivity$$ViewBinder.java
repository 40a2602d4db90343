/*
 * Binds CommentDetailActivity's annotated fields to views of its layout and routes clicks on the
 * four tab labels and the back button to the activity's onClick. bind must run after the layout is
 * set, because each lookup searches the given source for its id. unbind later clears the same nine
 * fields so the activity stops holding the views.
 */
package com.selrora.comm.folkcamjy.activities.Common;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class CommentDetailActivity$$ViewBinder<T extends com.selrora.comm.folkcamjy.activities.Common.CommentDetailActivity>
implements ButterKnife.ViewBinder<T>
{
/**
 * Each view is fetched with findRequiredView, which fails with the quoted description when the id
 * is absent. It is then cast with castView to the field's declared type, and the description
 * strings only feed those error messages.
 */
@Override  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitlebarTitle'");
    target.mTxtTitlebarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.comment_rbtn_invite, "field 'mCommentRbtnInvite' and method 'onClick'");
    target.mCommentRbtnInvite = finder.castView(view, R.id.comment_rbtn_invite, "field 'mCommentRbtnInvite'");
    // DebouncingOnClickListener forwards to target.onClick but drops further clicks until the main
    // thread has handled the first, so a fast double tap yields one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override  public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_rbtn_watch, "field 'mCommentRbtnWatch' and method 'onClick'");
    target.mCommentRbtnWatch = finder.castView(view, R.id.comment_rbtn_watch, "field 'mCommentRbtnWatch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override  public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_rbtn_request, "field 'mCommentRbtnRequest' and method 'onClick'");
    target.mCommentRbtnRequest = finder.castView(view, R.id.comment_rbtn_request, "field 'mCommentRbtnRequest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override  public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_rbtn_order, "field 'mCommentRbtnOrder' and method 'onClick'");
    target.mCommentRbtnOrder = finder.castView(view, R.id.comment_rbtn_order, "field 'mCommentRbtnOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override  public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The indicator and the pager are only stored; neither gets a click listener.
    view = finder.findRequiredView(source, R.id.vpager_indicater, "field 'mPagerIndicater'");
    target.mPagerIndicater = finder.castView(view, R.id.vpager_indicater, "field 'mPagerIndicater'");
    view = finder.findRequiredView(source, R.id.comment_vpager_content, "field 'mCommentVpagerContent'");
    target.mCommentVpagerContent = finder.castView(view, R.id.comment_vpager_content, "field 'mCommentVpagerContent'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mTitlebarImgBtnBack' and method 'onClick'");
    target.mTitlebarImgBtnBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mTitlebarImgBtnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override  public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The more button is bound but gets no click handler, matching onClick, which does not list
    // its id.
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_more, "field 'mTitlebarImgBtnMore'");
    target.mTitlebarImgBtnMore = finder.castView(view, R.id.titlebar_imgBtn_more, "field 'mTitlebarImgBtnMore'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override  public void unbind(T target) {
    target.mTxtTitlebarTitle = null;
    target.mCommentRbtnInvite = null;
    target.mCommentRbtnWatch = null;
    target.mCommentRbtnRequest = null;
    target.mCommentRbtnOrder = null;
    target.mPagerIndicater = null;
    target.mCommentVpagerContent = null;
    target.mTitlebarImgBtnBack = null;
    target.mTitlebarImgBtnMore = null;
  }
}
