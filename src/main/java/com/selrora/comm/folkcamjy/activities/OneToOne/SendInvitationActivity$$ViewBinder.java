/*
 * Binds the invitation screen's views and click handlers to a SendInvitationActivity, using
 * ButterKnife's generated-binder contract. bind looks up each required view by resource id and
 * casts it into the matching target field. It attaches debounced click listeners that forward to
 * the target's bindEvent or setClickListener. unbind later clears the same seventeen fields that
 * bind fills, while the listeners stay attached to their views.
 */
package com.selrora.comm.folkcamjy.activities.OneToOne;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class SendInvitationActivity$$ViewBinder<T extends SendInvitationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local variable is reused for every lookup, so each cast and each listener must
    // follow its own findRequiredView call before the next lookup overwrites it.
    View view;
    // findRequiredView fails with an exception naming this description when the id is absent from
    // the source layout, so the layout must contain every id used below.
    view = finder.findRequiredView(source, R.id.rlayout_send_invitation_video, "field 'mRlayoutSendInvitationVideo'");
    target.mRlayoutSendInvitationVideo = finder.castView(view, R.id.rlayout_send_invitation_video, "field 'mRlayoutSendInvitationVideo'");
    // The description names both the field and bindEvent because this one view fills a field and
    // also gets a click handler.
    view = finder.findRequiredView(source, R.id.txt_send_invitation_time, "field 'mTxtSendInvitationTime' and method 'bindEvent'");
    target.mTxtSendInvitationTime = finder.castView(view, R.id.txt_send_invitation_time, "field 'mTxtSendInvitationTime'");
    // DebouncingOnClickListener ignores further clicks from any view using it until the main
    // thread re-enables clicking after the first, so quick double taps reach bindEvent only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_main_send_invitation, "field 'mRlMainSendInvitation'");
    target.mRlMainSendInvitation = finder.castView(view, R.id.rlayout_main_send_invitation, "field 'mRlMainSendInvitation'");
    view = finder.findRequiredView(source, R.id.edit_invitation_title, "field 'mEditInvitationTitle'");
    target.mEditInvitationTitle = finder.castView(view, R.id.edit_invitation_title, "field 'mEditInvitationTitle'");
    view = finder.findRequiredView(source, R.id.edit_invitation_price, "field 'mEditInvitationPrice'");
    target.mEditInvitationPrice = finder.castView(view, R.id.edit_invitation_price, "field 'mEditInvitationPrice'");
    view = finder.findRequiredView(source, R.id.txt_send_invitation_location, "field 'mTxtSendInvitationLocation'");
    target.mTxtSendInvitationLocation = finder.castView(view, R.id.txt_send_invitation_location, "field 'mTxtSendInvitationLocation'");
    view = finder.findRequiredView(source, R.id.img_send_video_btn, "field 'mImgBtnSendVideo' and method 'bindEvent'");
    target.mImgBtnSendVideo = finder.castView(view, R.id.img_send_video_btn, "field 'mImgBtnSendVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindEvent(p0);
      }
    });
    // The field name mTxtSend does not follow the id; the binding goes purely by id.
    view = finder.findRequiredView(source, R.id.txt_send_invitation_video_notify, "field 'mTxtSend'");
    target.mTxtSend = finder.castView(view, R.id.txt_send_invitation_video_notify, "field 'mTxtSend'");
    view = finder.findRequiredView(source, R.id.txt_send_invitation_notify, "field 'mTxtSend1'");
    target.mTxtSend1 = finder.castView(view, R.id.txt_send_invitation_notify, "field 'mTxtSend1'");
    view = finder.findRequiredView(source, R.id.img_video_thumb, "field 'mImgVideoThumb'");
    target.mImgVideoThumb = finder.castView(view, R.id.img_video_thumb, "field 'mImgVideoThumb'");
    view = finder.findRequiredView(source, R.id.img_video_play, "field 'mImgViewoPlay'");
    target.mImgViewoPlay = finder.castView(view, R.id.img_video_play, "field 'mImgViewoPlay'");
    view = finder.findRequiredView(source, R.id.txt_titlebar_recorder_again, "field 'mTxtRecorderAgain'");
    target.mTxtRecorderAgain = finder.castView(view, R.id.txt_titlebar_recorder_again, "field 'mTxtRecorderAgain'");
    view = finder.findRequiredView(source, R.id.txt_title_char_limit, "field 'mTxtTitleCharLimit'");
    target.mTxtTitleCharLimit = finder.castView(view, R.id.txt_title_char_limit, "field 'mTxtTitleCharLimit'");
    view = finder.findRequiredView(source, R.id.txt_send_invitation_helper, "field 'mTxtSendInvitationHelper' and method 'bindEvent'");
    target.mTxtSendInvitationHelper = finder.castView(view, R.id.txt_send_invitation_helper, "field 'mTxtSendInvitationHelper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_personal_chat, "field 'mTxtPersonalChat'");
    target.mTxtPersonalChat = finder.castView(view, R.id.txt_personal_chat, "field 'mTxtPersonalChat'");
    view = finder.findRequiredView(source, R.id.txt_personal_skill, "field 'mTxtPersonalSkill'");
    target.mTxtPersonalSkill = finder.castView(view, R.id.txt_personal_skill, "field 'mTxtPersonalSkill'");
    view = finder.findRequiredView(source, R.id.txt_personal_world, "field 'nmTxtPersonalWorld'");
    target.nmTxtPersonalWorld = finder.castView(view, R.id.txt_personal_world, "field 'nmTxtPersonalWorld'");
    // The back button has no field and is looked up only to attach its click handler, so unbind
    // has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "method 'bindEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindEvent(p0);
      }
    });
    // Both submit buttons have no field and only forward clicks to bindEvent, which tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.btn_invitation_submit_online, "method 'bindEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_invitation_submit_save_not_online, "method 'bindEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindEvent(p0);
      }
    });
    // The three tag frames call setClickListener rather than bindEvent; it switches on the frame
    // id to select one tag.
    view = finder.findRequiredView(source, R.id.fl_personal_chat, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_personal_skill, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_personal_world, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickListener(p0);
      }
    });
  }

  /**
   * Sets each bound field back to null so the target no longer holds its views. The click
   * listeners set in bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.mRlayoutSendInvitationVideo = null;
    target.mTxtSendInvitationTime = null;
    target.mRlMainSendInvitation = null;
    target.mEditInvitationTitle = null;
    target.mEditInvitationPrice = null;
    target.mTxtSendInvitationLocation = null;
    target.mImgBtnSendVideo = null;
    target.mTxtSend = null;
    target.mTxtSend1 = null;
    target.mImgVideoThumb = null;
    target.mImgViewoPlay = null;
    target.mTxtRecorderAgain = null;
    target.mTxtTitleCharLimit = null;
    target.mTxtSendInvitationHelper = null;
    target.mTxtPersonalChat = null;
    target.mTxtPersonalSkill = null;
    target.nmTxtPersonalWorld = null;
  }
}
