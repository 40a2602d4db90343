/*
 * Wires each required widget of the request/render screen's layout into fields of a
 * RequestRenderActivity (or subclass) and attaches click handling. bind looks up every view by its
 * resource id through a ButterKnife Finder, casts it to the field's widget type and stores it on
 * the target. Thirteen views also get a debounced click listener, and every one of those listeners
 * forwards to the single target.setClickListener(View). unbind later nulls the same 37 fields so
 * the target stops holding the views after teardown.
 */
package com.selrora.comm.folkcamjy.activities.trinidadeye;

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
import com.selrora.comm.folkcamjy.widgets.audio.AudioRecorderButton;

/**
 * The target's fields and setClickListener are written and called directly from this separate
 * class, so none of them can be private in RequestRenderActivity. Renaming or retyping any of
 * those fields, or a resource id, needs a matching change here.
 */
public class RequestRenderActivity$$ViewBinder<T extends RequestRenderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are resolved in a fixed order and each lookup is required. If one id is missing,
   * findRequiredView throws and binding stops at that point. Every field assigned before the
   * failure stays set and every later one stays null. For example, a layout without
   * rlayout_video_chat leaves the ten fields from mRlRequestRenderRoot through
   * mFlayoutSurfaceviewContainer bound and all fields after it unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each setOnClickListener call below must sit directly
    // after its own lookup so it attaches to the view just found and not to the next one.
    View view;
    // The quoted text is only the label ButterKnife puts in its error message when the id is not
    // found or the cast fails. It does not affect which view is chosen. The Finder hides whether
    // source is an activity, a dialog or a view, so the same code binds in any of those cases.
    view = finder.castView((View) finder.findRequiredView(source, R.id.rlayout_request_render_root, "field 'mRlRequestRenderRoot'"), R.id.rlayout_request_render_root, "field 'mRlRequestRenderRoot'");
    target.mRlRequestRenderRoot = (RelativeLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.flayout_request_render_root, "field 'mFlRequestRenderRoot'"), R.id.flayout_request_render_root, "field 'mFlRequestRenderRoot'");
    target.mFlRequestRenderRoot = (FrameLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.flayout_invited_root, "field 'mRlInvitedRoot'"), R.id.flayout_invited_root, "field 'mRlInvitedRoot'");
    target.mRlInvitedRoot = (RelativeLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.txt_invited_bottom_notify, "field 'mTxtInvitedBottomNotify'"), R.id.txt_invited_bottom_notify, "field 'mTxtInvitedBottomNotify'");
    target.mTxtInvitedBottomNotify = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.audio_btn_voice_recorder, "field 'mAudioBtnVoiceRecorder'"), R.id.audio_btn_voice_recorder, "field 'mAudioBtnVoiceRecorder'");
    target.mAudioBtnVoiceRecorder = (AudioRecorderButton) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.rlayout_sound_recording, "field 'mRlayoutSoundRecording'"), R.id.rlayout_sound_recording, "field 'mRlayoutSoundRecording'");
    target.mRlayoutSoundRecording = (RelativeLayout) view;
    // The description names both the field and setClickListener, so a failure message shows that
    // the click binding also depends on this view.
    view = finder.castView((View) finder.findRequiredView(source, R.id.img_btn_voice_recorder, "field 'mImgBtnVoiceRecorder' and method 'setClickListener'"), R.id.img_btn_voice_recorder, "field 'mImgBtnVoiceRecorder'");
    target.mImgBtnVoiceRecorder = (ImageButton) view;
    // DebouncingOnClickListener filters out quick repeat clicks before calling doClick. A fast
    // double tap on this button therefore reaches the target once, not twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          // Every clickable view funnels into this one method and passes itself as v. The activity
          // can only tell the thirteen sources apart by inspecting v, for example by its id. A new
          // clickable view therefore needs a matching branch there, or its clicks have no effect.
          target.setClickListener(v);
        }
      });
    view = finder.castView((View) finder.findRequiredView(source, R.id.c_edit_txt_msg, "field 'mCEditTxtMsg'"), R.id.c_edit_txt_msg, "field 'mCEditTxtMsg'");
    target.mCEditTxtMsg = (CustomEditText) view;
    // The field is typed TextView, but the listener makes the view act as a send button. Its
    // clicks are handled in setClickListener like the image buttons.
    view = finder.castView((View) finder.findRequiredView(source, R.id.txt_btn_send_info, "field 'mTxtBtnSendInfo' and method 'setClickListener'"), R.id.txt_btn_send_info, "field 'mTxtBtnSendInfo'");
    target.mTxtBtnSendInfo = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.setClickListener(v);
        }
      });
    view = finder.castView((View) finder.findRequiredView(source, R.id.flayout_surfaceview_container, "field 'mFlayoutSurfaceviewContainer'"), R.id.flayout_surfaceview_container, "field 'mFlayoutSurfaceviewContainer'");
    target.mFlayoutSurfaceviewContainer = (FrameLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.rlayout_video_chat, "field 'mRlayoutVideoChat'"), R.id.rlayout_video_chat, "field 'mRlayoutVideoChat'");
    target.mRlayoutVideoChat = (RelativeLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_phone_type, "field 'mPhoneType'"), R.id.tv_phone_type, "field 'mPhoneType'");
    target.mPhoneType = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.txt_invited_name, "field 'mTxtInvitedName'"), R.id.txt_invited_name, "field 'mTxtInvitedName'");
    target.mTxtInvitedName = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.txt_invited_location, "field 'mTxtInvitedLocation'"), R.id.txt_invited_location, "field 'mTxtInvitedLocation'");
    target.mTxtInvitedLocation = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.detail_iv_gender, "field 'mIvGender'"), R.id.detail_iv_gender, "field 'mIvGender'");
    target.mIvGender = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.txt_topic_title, "field 'mTxtTopicTitle'"), R.id.txt_topic_title, "field 'mTxtTopicTitle'");
    target.mTxtTopicTitle = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.txt_invited_praise, "field 'mTxtInvitedPraise'"), R.id.txt_invited_praise, "field 'mTxtInvitedPraise'");
    target.mTxtInvitedPraise = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.img_root_bg, "field 'mImageRoot'"), R.id.img_root_bg, "field 'mImageRoot'");
    target.mImageRoot = (ImageView) view;
    // This lookup and each of the lookups that follow on the same pattern of lookup, cast, store
    // and listen behave identically. The listener is attached to the view returned by the lookup,
    // after the field is stored.
    view = finder.castView((View) finder.findRequiredView(source, R.id.imgBtn_online_close, "field 'mImgBtnOnlineClose' and method 'setClickListener'"), R.id.imgBtn_online_close, "field 'mImgBtnOnlineClose'");
    target.mImgBtnOnlineClose = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.setClickListener(v);
        }
      });
    view = finder.castView((View) finder.findRequiredView(source, R.id.llayout_camera_property, "field 'mLlayoutCameraProperty'"), R.id.llayout_camera_property, "field 'mLlayoutCameraProperty'");
    target.mLlayoutCameraProperty = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.lv_video_chat_info, "field 'mLvVideoChatInfo'"), R.id.lv_video_chat_info, "field 'mLvVideoChatInfo'");
    target.mLvVideoChatInfo = (ListView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.imgBtn_online_keyboard, "field 'mImgBtnOnlineKeyboard' and method 'setClickListener'"), R.id.imgBtn_online_keyboard, "field 'mImgBtnOnlineKeyboard'");
    target.mImgBtnOnlineKeyboard = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.setClickListener(v);
        }
      });
    view = finder.castView((View) finder.findRequiredView(source, R.id.imgBtn_online_red_package, "field 'mImgBtnOnlineRedPackage' and method 'setClickListener'"), R.id.imgBtn_online_red_package, "field 'mImgBtnOnlineRedPackage'");
    target.mImgBtnOnlineRedPackage = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.setClickListener(v);
        }
      });
    // The field is stored under the name mCbOpenMicrophoen while the layout id is
    // cb_online_screen. Both names must stay as written for the lookup and the assignment to line
    // up.
    view = finder.castView((View) finder.findRequiredView(source, R.id.cb_online_screen, "field 'mCbOpenMicrophoen'"), R.id.cb_online_screen, "field 'mCbOpenMicrophoen'");
    target.mCbOpenMicrophoen = (CheckBox) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.img_btn_chat_txt, "field 'mImgBtnChatTxt' and method 'setClickListener'"), R.id.img_btn_chat_txt, "field 'mImgBtnChatTxt'");
    target.mImgBtnChatTxt = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.setClickListener(v);
        }
      });
    // The portrait image is clickable as well, so taps on it reach the same setClickListener
    // handler as the buttons.
    view = finder.castView((View) finder.findRequiredView(source, R.id.img_online_portrait, "field 'mImgOnlinePortrait' and method 'setClickListener'"), R.id.img_online_portrait, "field 'mImgOnlinePortrait'");
    target.mImgOnlinePortrait = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.setClickListener(v);
        }
      });
    view = finder.castView((View) finder.findRequiredView(source, R.id.cb_online_voice, "field 'mCbOnlineVoice'"), R.id.cb_online_voice, "field 'mCbOnlineVoice'");
    target.mCbOnlineVoice = (CheckBox) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.img_invited_net_icon, "field 'mImgNetIcon'"), R.id.img_invited_net_icon, "field 'mImgNetIcon'");
    target.mImgNetIcon = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.txt_invited_net_type, "field 'mTxtNetType'"), R.id.txt_invited_net_type, "field 'mTxtNetType'");
    target.mTxtNetType = (TextView) view;
    // The accept, refuse and refuse-cancel views are typed TextView, yet each gets its own
    // listener, and they are distinguished only inside setClickListener.
    view = finder.castView((View) finder.findRequiredView(source, R.id.circle_btn_invited_start, "field 'mTxtP2PStart' and method 'setClickListener'"), R.id.circle_btn_invited_start, "field 'mTxtP2PStart'");
    target.mTxtP2PStart = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.setClickListener(v);
        }
      });
    view = finder.castView((View) finder.findRequiredView(source, R.id.circle_btn_invited_refuse, "field 'mTxtP2PRefuse' and method 'setClickListener'"), R.id.circle_btn_invited_refuse, "field 'mTxtP2PRefuse'");
    target.mTxtP2PRefuse = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.setClickListener(v);
        }
      });
    view = finder.castView((View) finder.findRequiredView(source, R.id.circle_btn_invited_refuse_cancel, "field 'mTxtP2PRefuseCancel' and method 'setClickListener'"), R.id.circle_btn_invited_refuse_cancel, "field 'mTxtP2PRefuseCancel'");
    target.mTxtP2PRefuseCancel = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.setClickListener(v);
        }
      });
    view = finder.castView((View) finder.findRequiredView(source, R.id.rlayout_req_tran, "field 'mRlTran'"), R.id.rlayout_req_tran, "field 'mRlTran'");
    target.mRlTran = (RelativeLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.rlayout_invited_info, "field 'mRlInfo'"), R.id.rlayout_invited_info, "field 'mRlInfo'");
    target.mRlInfo = (RelativeLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.img_render_helper, "field 'mImgRenderHelper'"), R.id.img_render_helper, "field 'mImgRenderHelper'");
    target.mImgRenderHelper = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.imgBtn_online_report, "field 'mImgBtnOnlineReport' and method 'setClickListener'"), R.id.imgBtn_online_report, "field 'mImgBtnOnlineReport'");
    target.mImgBtnOnlineReport = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.setClickListener(v);
        }
      });
    // A RelativeLayout is made clickable as a whole here, so a tap anywhere inside its bounds
    // reaches setClickListener.
    view = finder.castView((View) finder.findRequiredView(source, R.id.rl_video_clear_change, "field 'mRlVideoClearChange' and method 'setClickListener'"), R.id.rl_video_clear_change, "field 'mRlVideoClearChange'");
    target.mRlVideoClearChange = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.setClickListener(v);
        }
      });
    // This view is fetched without castView and stored in no field, because only its click
    // matters. It is still required, so a layout without ll_view_other_credit makes bind throw
    // even though no field depends on it. For the same reason unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_view_other_credit, "method 'setClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.setClickListener(v);
        }
      });
  }

  /**
   * Clears exactly the 37 fields that bind assigned, one per stored view, so the target no longer
   * references the view hierarchy. It does not remove the click listeners, so the views keep
   * references to the target until they are released themselves. A field added to bind needs a
   * matching line here, or it keeps pointing at the old view after unbinding.
   */
  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order bind assigned them, which makes the two lists easy to
    // compare line by line when one of them changes.
    target.mRlRequestRenderRoot = null;
    target.mFlRequestRenderRoot = null;
    target.mRlInvitedRoot = null;
    target.mTxtInvitedBottomNotify = null;
    target.mAudioBtnVoiceRecorder = null;
    target.mRlayoutSoundRecording = null;
    target.mImgBtnVoiceRecorder = null;
    target.mCEditTxtMsg = null;
    target.mTxtBtnSendInfo = null;
    target.mFlayoutSurfaceviewContainer = null;
    target.mRlayoutVideoChat = null;
    target.mPhoneType = null;
    target.mTxtInvitedName = null;
    target.mTxtInvitedLocation = null;
    target.mIvGender = null;
    target.mTxtTopicTitle = null;
    target.mTxtInvitedPraise = null;
    target.mImageRoot = null;
    target.mImgBtnOnlineClose = null;
    target.mLlayoutCameraProperty = null;
    target.mLvVideoChatInfo = null;
    target.mImgBtnOnlineKeyboard = null;
    target.mImgBtnOnlineRedPackage = null;
    // The field keeps its name as bound above, even though it holds the cb_online_screen checkbox.
    target.mCbOpenMicrophoen = null;
    target.mImgBtnChatTxt = null;
    target.mImgOnlinePortrait = null;
    target.mCbOnlineVoice = null;
    target.mImgNetIcon = null;
    target.mTxtNetType = null;
    target.mTxtP2PStart = null;
    target.mTxtP2PRefuse = null;
    target.mTxtP2PRefuseCancel = null;
    target.mRlTran = null;
    target.mRlInfo = null;
    target.mImgRenderHelper = null;
    target.mImgBtnOnlineReport = null;
    // This is the last stored field. ll_view_other_credit was never stored in a field, so it has
    // no entry here.
    target.mRlVideoClearChange = null;
  }
}
