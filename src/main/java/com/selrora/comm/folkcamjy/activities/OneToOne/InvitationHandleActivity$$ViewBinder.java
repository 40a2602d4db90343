/*
 * Connects InvitationHandleActivity to its layout. bind looks up each view by id and stores twelve
 * of them on the target's fields. It gives eight clickable views a listener that forwards to
 * target.setClickListener, where a switch on the view id picks the action. Four of those clickable
 * views (start, refuse, refuse cancel, connecting) are wired only for clicks and get no field.
 * unbind clears only the stored fields, so the listeners stay attached to the views.
 */
package com.selrora.comm.folkcamjy.activities.OneToOne;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

/**
 * Typed on the activity or a subclass so the binder can write the package-private fields directly,
 * which needs this class to sit in the same package.
 */
public class InvitationHandleActivity$$ViewBinder<T extends com.selrora.comm.folkcamjy.activities.OneToOne.InvitationHandleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup that also needs a listener; lookups without a click handler
    // cast inline instead.
    View view;
    view = finder.findRequiredView(source, R.id.txt_invited_praise, "field 'mTxtInvitedPraise' and method 'setClickListener'");
    target.mTxtInvitedPraise = finder.castView(view, R.id.txt_invited_praise, "field 'mTxtInvitedPraise'");
    // The debouncing listener ignores a click that arrives while another debounced click is still
    // pending, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; setClickListener reads its id to choose the action, which lets
        // every listener here share one handler.
        target.setClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_invited_follow, "field 'mTxtInvitedFollow' and method 'setClickListener'");
    target.mTxtInvitedFollow = finder.castView(view, R.id.txt_invited_follow, "field 'mTxtInvitedFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_invited_unfollow, "field 'mTxtInvitedUnFollow' and method 'setClickListener'");
    target.mTxtInvitedUnFollow = finder.castView(view, R.id.txt_invited_unfollow, "field 'mTxtInvitedUnFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickListener(p0);
      }
    });
    // No listener is needed here, so the found view goes straight into castView, which fails with
    // the field description if the view is not of the field's type.
    target.mRlMemberDetialInfo = finder.castView((View) finder.findRequiredView(source, R.id.rlayout_member_detail_info, "field 'mRlMemberDetialInfo'"), R.id.rlayout_member_detail_info, "field 'mRlMemberDetialInfo'");
    view = finder.findRequiredView(source, R.id.circle_btn_invited_hang_up, "field 'mCircleBtnInvitedhangUp' and method 'setClickListener'");
    target.mCircleBtnInvitedhangUp = finder.castView(view, R.id.circle_btn_invited_hang_up, "field 'mCircleBtnInvitedhangUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickListener(p0);
      }
    });
    target.mRlayoutFillCodeCenterInfo = finder.castView((View) finder.findRequiredView(source, R.id.rlayout_fill_code_center_info, "field 'mRlayoutFillCodeCenterInfo'"), R.id.rlayout_fill_code_center_info, "field 'mRlayoutFillCodeCenterInfo'");
    target.mLlayoutInvitedBottomBtn = finder.castView((View) finder.findRequiredView(source, R.id.llayout_invited_bottom_btn, "field 'mLlayoutInvitedBottomBtn'"), R.id.llayout_invited_bottom_btn, "field 'mLlayoutInvitedBottomBtn'");
    target.mTxtInvitedBottomNotify = finder.castView((View) finder.findRequiredView(source, R.id.txt_invited_bottom_notify, "field 'mTxtInvitedBottomNotify'"), R.id.txt_invited_bottom_notify, "field 'mTxtInvitedBottomNotify'");
    target.mImgViewPortrait = finder.castView((View) finder.findRequiredView(source, R.id.img_invited_portrait, "field 'mImgViewPortrait'"), R.id.img_invited_portrait, "field 'mImgViewPortrait'");
    target.mRlayoutInvitedInfo = finder.castView((View) finder.findRequiredView(source, R.id.rlayout_invited_info, "field 'mRlayoutInvitedInfo'"), R.id.rlayout_invited_info, "field 'mRlayoutInvitedInfo'");
    target.mLlayoutLoading = finder.castView((View) finder.findRequiredView(source, R.id.llayout_loding, "field 'mLlayoutLoading'"), R.id.llayout_loding, "field 'mLlayoutLoading'");
    target.mRlayoutInvitedRoot = finder.castView((View) finder.findRequiredView(source, R.id.rlayout_invited_root, "field 'mRlayoutInvitedRoot'"), R.id.rlayout_invited_root, "field 'mRlayoutInvitedRoot'");
    view = finder.findRequiredView(source, R.id.circle_btn_invited_start, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.circle_btn_invited_refuse, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.circle_btn_invited_refuse_cancel, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_invited_connecting, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickListener(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the same twelve fields bind set, so the activity no longer holds these views.
    target.mTxtInvitedPraise = null;
    target.mTxtInvitedFollow = null;
    target.mTxtInvitedUnFollow = null;
    target.mRlMemberDetialInfo = null;
    target.mCircleBtnInvitedhangUp = null;
    target.mRlayoutFillCodeCenterInfo = null;
    target.mLlayoutInvitedBottomBtn = null;
    target.mTxtInvitedBottomNotify = null;
    target.mImgViewPortrait = null;
    target.mRlayoutInvitedInfo = null;
    target.mLlayoutLoading = null;
    target.mRlayoutInvitedRoot = null;
  }
}
