/*
 * Looks up the views of the direct seeding activity's layout, stores them in that activity's
 * fields, and attaches click handlers, then clears those fields again on teardown. bind must run
 * before the activity touches any of these fields, and unbind undoes only the field assignments.
 * Fourteen views get a DebouncingOnClickListener that forwards to the activity's single
 * setClickListener method. Nine of those are also stored in fields, and the other five are wired
 * for clicks only. Each lookup goes through ButterKnife's Finder, which fails if a required id is
 * absent or its view is of the wrong class.
 */
package com.selrora.comm.folkcamjy.activities.OneToOne;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.widgets.CustomEditText;
import com.selrora.comm.folkcamjy.widgets.KeyboardListenRelativeLayout;

/**
 * The binder writes straight into target fields, so every field named here must be visible from
 * this package. The bound T may be DirectSeedingActivity or any subclass of it.
 */
public class DirectSeedingActivity$$ViewBinder<T extends DirectSeedingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches for each id. The lookups run top to bottom, so if one
   * id is missing, the exception stops binding there: fields set earlier keep their views and
   * later ones stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every view that needs both a field and a listener, so the same found
    // instance gets the cast and the handler.
    View view;
    // The description string goes into the finder's error message and names both the field and the
    // method that needed this id, so a missing view can be traced to its use.
    view = finder.findRequiredView(source, R.id.txt_invited_praise, "field 'mTxtInvitedPraise' and method 'setClickListener'");
    target.mTxtInvitedPraise = finder.castView(view, R.id.txt_invited_praise, "field 'mTxtInvitedPraise'");
    // The debouncing listener drops a second click that arrives before it re-enables itself on the
    // main thread, so a fast double tap yields one doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        // Every handler in bind calls this same method, so setClickListener has to tell the views
        // apart by clickedView, most likely by its id.
        target.setClickListener(clickedView);
      }
    });
    // Views that need no listener are found and cast in one expression, without touching the
    // shared local.
    target.mTxtInvitedBottomNotify = finder.castView(finder.findRequiredView(source, R.id.txt_invited_bottom_notify, "field 'mTxtInvitedBottomNotify'"), R.id.txt_invited_bottom_notify, "field 'mTxtInvitedBottomNotify'");
    // castView casts to the field's declared type. If the layout holds a different class under
    // this id, the cast fails with a message naming mCEditTxtMsg instead of a bare
    // ClassCastException.
    target.mCEditTxtMsg = finder.castView(finder.findRequiredView(source, R.id.c_edit_txt_msg, "field 'mCEditTxtMsg'"), R.id.c_edit_txt_msg, "field 'mCEditTxtMsg'");
    target.mFlayoutDirectSeedingRoot = finder.castView(finder.findRequiredView(source, R.id.flayout_direct_seeding_root, "field 'mFlayoutDirectSeedingRoot'"), R.id.flayout_direct_seeding_root, "field 'mFlayoutDirectSeedingRoot'");
    view = finder.findRequiredView(source, R.id.img_online_portrait, "field 'mImgOnlinePortrait' and method 'setClickListener'");
    target.mImgOnlinePortrait = finder.castView(view, R.id.img_online_portrait, "field 'mImgOnlinePortrait'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.setClickListener(clickedView);
      }
    });
    // This voice checkbox is only stored in a field. No click listener is attached here, so its
    // checked state changes without notifying setClickListener.
    target.mCbOnlineVoice = finder.castView(finder.findRequiredView(source, R.id.cb_online_voice, "field 'mCbOnlineVoice'"), R.id.cb_online_voice, "field 'mCbOnlineVoice'");
    view = finder.findRequiredView(source, R.id.imgBtn_online_keyboard, "field 'mImgBtnOnlineKeyboard' and method 'setClickListener'");
    target.mImgBtnOnlineKeyboard = finder.castView(view, R.id.imgBtn_online_keyboard, "field 'mImgBtnOnlineKeyboard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.setClickListener(clickedView);
      }
    });
    // The red package button is bound as a field only, so any click handling for it must be set up
    // elsewhere on the target.
    target.mImgBtnOnlineRedPackage = finder.castView(finder.findRequiredView(source, R.id.imgBtn_online_red_package, "field 'mImgBtnOnlineRedPackage'"), R.id.imgBtn_online_red_package, "field 'mImgBtnOnlineRedPackage'");
    target.mPhoneType = finder.castView(finder.findRequiredView(source, R.id.tv_phone_type, "field 'mPhoneType'"), R.id.tv_phone_type, "field 'mPhoneType'");
    target.mTxtInvitedName = finder.castView(finder.findRequiredView(source, R.id.txt_invited_name, "field 'mTxtInvitedName'"), R.id.txt_invited_name, "field 'mTxtInvitedName'");
    target.mTxtInvitedLocation = finder.castView(finder.findRequiredView(source, R.id.txt_invited_location, "field 'mTxtInvitedLocation'"), R.id.txt_invited_location, "field 'mTxtInvitedLocation'");
    // The gender image's id carries a detail_ prefix unlike its neighbours, so renaming either the
    // field or the layout id needs both sides kept in step.
    target.mIvGender = finder.castView(finder.findRequiredView(source, R.id.detail_iv_gender, "field 'mIvGender'"), R.id.detail_iv_gender, "field 'mIvGender'");
    target.mTxtTopicTitle = finder.castView(finder.findRequiredView(source, R.id.txt_topic_title, "field 'mTxtTopicTitle'"), R.id.txt_topic_title, "field 'mTxtTopicTitle'");
    target.mRlayoutInvitedRoot = finder.castView(finder.findRequiredView(source, R.id.rlayout_invited_root, "field 'mRlayoutInvitedRoot'"), R.id.rlayout_invited_root, "field 'mRlayoutInvitedRoot'");
    target.mFlayoutInvitedRoot = finder.castView(finder.findRequiredView(source, R.id.flayout_invited_root, "field 'mFlayoutInvitedRoot'"), R.id.flayout_invited_root, "field 'mFlayoutInvitedRoot'");
    target.mFlayoutDirectSeeding = finder.castView(finder.findRequiredView(source, R.id.flayout_direct_seeding, "field 'mFlayoutDirectSeeding'"), R.id.flayout_direct_seeding, "field 'mFlayoutDirectSeeding'");
    target.mRlayoutVideoChat = finder.castView(finder.findRequiredView(source, R.id.rlayout_video_chat, "field 'mRlayoutVideoChat'"), R.id.rlayout_video_chat, "field 'mRlayoutVideoChat'");
    target.mLvVideoChatInfo = finder.castView(finder.findRequiredView(source, R.id.lv_video_chat_info, "field 'mLvVideoChatInfo'"), R.id.lv_video_chat_info, "field 'mLvVideoChatInfo'");
    target.mLlayoutCameraProperty = finder.castView(finder.findRequiredView(source, R.id.llayout_camera_property, "field 'mLlayoutCameraProperty'"), R.id.llayout_camera_property, "field 'mLlayoutCameraProperty'");
    target.mImgNetIcon = finder.castView(finder.findRequiredView(source, R.id.img_invited_net_icon, "field 'mImgNetIcon'"), R.id.img_invited_net_icon, "field 'mImgNetIcon'");
    target.mImageRoot = finder.castView(finder.findRequiredView(source, R.id.img_root_bg, "field 'mImageRoot'"), R.id.img_root_bg, "field 'mImageRoot'");
    target.mTxtNetType = finder.castView(finder.findRequiredView(source, R.id.txt_invited_net_type, "field 'mTxtNetType'"), R.id.txt_invited_net_type, "field 'mTxtNetType'");
    // For a CheckBox, the standard CompoundButton click first toggles the checked state and then
    // calls this listener. So setClickListener sees the new state: unchecked becomes checked
    // before the handler runs.
    view = finder.findRequiredView(source, R.id.cb_camera_light, "field 'mCbCameraLight' and method 'setClickListener'");
    target.mCbCameraLight = finder.castView(view, R.id.cb_camera_light, "field 'mCbCameraLight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.setClickListener(clickedView);
      }
    });
    // The refuse, refuse-cancel and start buttons below all use the same handler, so their
    // behaviour depends wholly on how setClickListener branches on the clicked view.
    view = finder.findRequiredView(source, R.id.circle_btn_invited_refuse, "field 'mBtnCircleInvitedRefuse' and method 'setClickListener'");
    target.mBtnCircleInvitedRefuse = finder.castView(view, R.id.circle_btn_invited_refuse, "field 'mBtnCircleInvitedRefuse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.setClickListener(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.circle_btn_invited_refuse_cancel, "field 'mBtnRefuseCancel' and method 'setClickListener'");
    target.mBtnRefuseCancel = finder.castView(view, R.id.circle_btn_invited_refuse_cancel, "field 'mBtnRefuseCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.setClickListener(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.circle_btn_invited_start, "field 'mBtnStart' and method 'setClickListener'");
    target.mBtnStart = finder.castView(view, R.id.circle_btn_invited_start, "field 'mBtnStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.setClickListener(clickedView);
      }
    });
    // The field names here differ from the ids (mRlTran for rlayout_req_tran, mRlInfo for
    // rl_invited_into), so the strings in this call are the link to follow when changing the
    // layout.
    target.mRlTran = finder.castView(finder.findRequiredView(source, R.id.rlayout_req_tran, "field 'mRlTran'"), R.id.rlayout_req_tran, "field 'mRlTran'");
    target.mRlInfo = finder.castView(finder.findRequiredView(source, R.id.rl_invited_into, "field 'mRlInfo'"), R.id.rl_invited_into, "field 'mRlInfo'");
    target.mImgCaptureHelp = finder.castView(finder.findRequiredView(source, R.id.img_capture_help, "field 'mImgCaptureHelp'"), R.id.img_capture_help, "field 'mImgCaptureHelp'");
    view = finder.findRequiredView(source, R.id.imgBtn_online_camera_xz, "field 'mImgBtnCameraSwitch' and method 'setClickListener'");
    target.mImgBtnCameraSwitch = finder.castView(view, R.id.imgBtn_online_camera_xz, "field 'mImgBtnCameraSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.setClickListener(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.imgBtn_online_close, "field 'mImgBtnClose' and method 'setClickListener'");
    target.mImgBtnClose = finder.castView(view, R.id.imgBtn_online_close, "field 'mImgBtnClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.setClickListener(clickedView);
      }
    });
    // From here on, the views are wired for clicks only. No field receives them, so after bind the
    // activity can reach them only through clickedView or by looking them up again.
    view = finder.findRequiredView(source, R.id.img_btn_voice_recorder, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.setClickListener(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_chat_txt, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.setClickListener(clickedView);
      }
    });
    // The send button lives in the same handler as the other controls, so text sending is decided
    // inside setClickListener, not by a dedicated listener.
    view = finder.findRequiredView(source, R.id.txt_btn_send_info, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.setClickListener(clickedView);
      }
    });
    // This screen checkbox gets a handler but no field, unlike the voice checkbox, which gets a
    // field but no handler. The handler therefore runs after the toggle with no stored reference
    // to the box.
    view = finder.findRequiredView(source, R.id.cb_online_screen, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.setClickListener(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_view_other_credit, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.setClickListener(clickedView);
      }
    });
  }

  /**
   * Sets to null exactly the thirty-one fields that bind assigns, so the target stops holding
   * those views after teardown. Listeners attached in bind stay on the views, and the five
   * click-only views have no field to clear. Any access to these fields after unbind returns null.
   */
  @Override public void unbind(T target) {
    target.mTxtInvitedPraise = null;
    target.mTxtInvitedBottomNotify = null;
    target.mCEditTxtMsg = null;
    target.mFlayoutDirectSeedingRoot = null;
    target.mImgOnlinePortrait = null;
    target.mCbOnlineVoice = null;
    target.mImgBtnOnlineKeyboard = null;
    target.mImgBtnOnlineRedPackage = null;
    target.mPhoneType = null;
    target.mTxtInvitedName = null;
    target.mTxtInvitedLocation = null;
    target.mIvGender = null;
    target.mTxtTopicTitle = null;
    target.mRlayoutInvitedRoot = null;
    target.mFlayoutInvitedRoot = null;
    target.mFlayoutDirectSeeding = null;
    target.mRlayoutVideoChat = null;
    target.mLvVideoChatInfo = null;
    target.mLlayoutCameraProperty = null;
    target.mImgNetIcon = null;
    target.mImageRoot = null;
    target.mTxtNetType = null;
    target.mCbCameraLight = null;
    target.mBtnCircleInvitedRefuse = null;
    target.mBtnRefuseCancel = null;
    target.mBtnStart = null;
    target.mRlTran = null;
    target.mRlInfo = null;
    target.mImgCaptureHelp = null;
    target.mImgBtnCameraSwitch = null;
    target.mImgBtnClose = null;
  }
}
