/*
 * Binds RequestCaptureActivity's layout views into the activity's fields and routes clicks on nine
 * of them to its single setClickListener method. bind looks each id up in the source, casts the
 * view to the field's type and stores it, and unbind later clears the same nineteen fields. bind
 * has to run after the layout exists, because every lookup is a required one.
 */
package com.selrora.comm.folkcamjy.activities.trinidadeye;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

/**
 * The type parameter lets one binder fill any subclass of RequestCaptureActivity, since it only
 * touches fields and the click method declared on that class.
 */
public class RequestCaptureActivity$$ViewBinder<T extends RequestCaptureActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Ids are looked up in a fixed order. ButterKnife's findRequiredView throws when an id is
   * absent, so a layout missing any of these views fails here rather than leaving a null field
   * behind. The quoted text names the field or method in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each click listener captures target rather than view,
    // so reassigning it does not change an earlier listener.
    View view;
    view = finder.findRequiredView(source, R.id.rlayout_request_root, "field 'mRlRequestingRoot'");
    target.mRlRequestingRoot = finder.castView(view, R.id.rlayout_request_root, "field 'mRlRequestingRoot'");
    view = finder.findRequiredView(source, R.id.flayout_capture_seeding_root, "field 'mFlCaptureSeedingRoot'");
    target.mFlCaptureSeedingRoot = finder.castView(view, R.id.flayout_capture_seeding_root, "field 'mFlCaptureSeedingRoot'");
    view = finder.findRequiredView(source, R.id.lv_video_chat_info, "field 'mLvVideoChatInfo'");
    target.mLvVideoChatInfo = finder.castView(view, R.id.lv_video_chat_info, "field 'mLvVideoChatInfo'");
    view = finder.findRequiredView(source, R.id.flayout_direct_seeding, "field 'mLlDirectSeeding'");
    target.mLlDirectSeeding = finder.castView(view, R.id.flayout_direct_seeding, "field 'mLlDirectSeeding'");
    view = finder.findRequiredView(source, R.id.rlayout_video_chat, "field 'mRlVideoChat'");
    target.mRlVideoChat = finder.castView(view, R.id.rlayout_video_chat, "field 'mRlVideoChat'");
    view = finder.findRequiredView(source, R.id.flayout_invited_root, "field 'mRlInvitedRoot'");
    target.mRlInvitedRoot = finder.castView(view, R.id.flayout_invited_root, "field 'mRlInvitedRoot'");
    view = finder.findRequiredView(source, R.id.c_edit_txt_msg, "field 'mCEditTxtMsg'");
    target.mCEditTxtMsg = finder.castView(view, R.id.c_edit_txt_msg, "field 'mCEditTxtMsg'");
    view = finder.findRequiredView(source, R.id.llayout_camera_property, "field 'mLlayoutCameraProperty'");
    target.mLlayoutCameraProperty = finder.castView(view, R.id.llayout_camera_property, "field 'mLlayoutCameraProperty'");
    // When an id carries both a field and a click method, it is looked up once and that view
    // serves both the field assignment and the listener attached below.
    view = finder.findRequiredView(source, R.id.img_online_portrait, "field 'mImgOnlinePortrait' and method 'setClickListener'");
    target.mImgOnlinePortrait = finder.castView(view, R.id.img_online_portrait, "field 'mImgOnlinePortrait'");
    // DebouncingOnClickListener drops a click that follows another too quickly and passes the rest
    // to doClick. Every listener in this method forwards the clicked view to setClickListener,
    // which switches on the view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.setClickListener(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_online_voice, "field 'mCbOnlineVoice'");
    target.mCbOnlineVoice = finder.castView(view, R.id.cb_online_voice, "field 'mCbOnlineVoice'");
    view = finder.findRequiredView(source, R.id.imgBtn_online_keyboard, "field 'mImgBtnOnlineKeyboard' and method 'setClickListener'");
    target.mImgBtnOnlineKeyboard = finder.castView(view, R.id.imgBtn_online_keyboard, "field 'mImgBtnOnlineKeyboard'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.setClickListener(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.rlayout_req_tran, "field 'mRlTran'");
    target.mRlTran = finder.castView(view, R.id.rlayout_req_tran, "field 'mRlTran'");
    view = finder.findRequiredView(source, R.id.imgBtn_online_red_package, "field 'mImgBtnOnlineRedPackage' and method 'setClickListener'");
    target.mImgBtnOnlineRedPackage = finder.castView(view, R.id.imgBtn_online_red_package, "field 'mImgBtnOnlineRedPackage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.setClickListener(clickedView);
        }
      });
    // The background image gets the blurred profile photo later. onCustomerLoaded does nothing
    // while this field is null, so it depends on this binding having run.
    view = finder.findRequiredView(source, R.id.img_root_bg, "field 'mImageRoot'");
    target.mImageRoot = finder.castView(view, R.id.img_root_bg, "field 'mImageRoot'");
    view = finder.findRequiredView(source, R.id.cb_camera_light, "field 'mCbCameraLight' and method 'setClickListener'");
    target.mCbCameraLight = finder.castView(view, R.id.cb_camera_light, "field 'mCbCameraLight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.setClickListener(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_request_hang_up, "field 'mTxtHangUp' and method 'setClickListener'");
    target.mTxtHangUp = finder.castView(view, R.id.txt_request_hang_up, "field 'mTxtHangUp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.setClickListener(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.img_capture_helper, "field 'mImgCaptureHelper'");
    target.mImgCaptureHelper = finder.castView(view, R.id.img_capture_helper, "field 'mImgCaptureHelper'");
    view = finder.findRequiredView(source, R.id.imgBtn_online_camera_xz, "field 'mImgBtnCameraSwitch' and method 'setClickListener'");
    target.mImgBtnCameraSwitch = finder.castView(view, R.id.imgBtn_online_camera_xz, "field 'mImgBtnCameraSwitch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.setClickListener(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.imgBtn_online_close, "field 'mImgBtnClose' and method 'setClickListener'");
    target.mImgBtnClose = finder.castView(view, R.id.imgBtn_online_close, "field 'mImgBtnClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.setClickListener(clickedView);
        }
      });
    // The send button and the screen checkbox get a listener but no field. The activity holds no
    // reference to them, and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.txt_btn_send_info, "method 'setClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.setClickListener(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_online_screen, "method 'setClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.setClickListener(clickedView);
        }
      });
  }

  /**
   * Nulls every bound field so the activity stops referencing the views. The click listeners set
   * in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mRlRequestingRoot = null;
    target.mFlCaptureSeedingRoot = null;
    target.mLvVideoChatInfo = null;
    target.mLlDirectSeeding = null;
    target.mRlVideoChat = null;
    target.mRlInvitedRoot = null;
    target.mCEditTxtMsg = null;
    target.mLlayoutCameraProperty = null;
    target.mImgOnlinePortrait = null;
    target.mCbOnlineVoice = null;
    target.mImgBtnOnlineKeyboard = null;
    target.mRlTran = null;
    target.mImgBtnOnlineRedPackage = null;
    target.mImageRoot = null;
    target.mCbCameraLight = null;
    target.mTxtHangUp = null;
    target.mImgCaptureHelper = null;
    target.mImgBtnCameraSwitch = null;
    target.mImgBtnClose = null;
  }
}
