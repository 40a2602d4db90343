/*
 * Binds RenderRequestActivity's layout to its fields. bind looks up 24 views by id, each with
 * findRequiredView and then castView into the matching field. unbind sets the same 24 fields back
 * to null. Only fields are set here; no listeners are attached.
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

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.widgets.CustomEditText;
import com.selrora.comm.folkcamjy.widgets.audio.AudioRecorderButton;

public class RenderRequestActivity$$ViewBinder<T extends RenderRequestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is kept only until it is cast into its
    // field.
    View view;
    // findRequiredView throws when the id is not found in the source, and the quoted description
    // names the field in that message, so every view listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.txt_invited_hang_up, "field 'mCircleBtnInvitedHangUp'");
    // castView checks the found view against the field's type, so changing a view's class in the
    // layout means changing the field type too.
    target.mCircleBtnInvitedHangUp = (TextView) finder.castView(view, R.id.txt_invited_hang_up, "field 'mCircleBtnInvitedHangUp'");
    view = finder.findRequiredView(source, R.id.rlayout_invited_root, "field 'mRlayoutInvitedRoot'");
    target.mRlayoutInvitedRoot = (RelativeLayout) finder.castView(view, R.id.rlayout_invited_root, "field 'mRlayoutInvitedRoot'");
    view = finder.findRequiredView(source, R.id.flayout_surfaceview_container, "field 'mFlayoutSurfaceviewContainer'");
    target.mFlayoutSurfaceviewContainer = (FrameLayout) finder.castView(view, R.id.flayout_surfaceview_container, "field 'mFlayoutSurfaceviewContainer'");
    view = finder.findRequiredView(source, R.id.img_online_portrait, "field 'mImgOnlinePortrait'");
    target.mImgOnlinePortrait = (ImageView) finder.castView(view, R.id.img_online_portrait, "field 'mImgOnlinePortrait'");
    view = finder.findRequiredView(source, R.id.imgBtn_online_report, "field 'mImgBtnOnlineReport'");
    target.mImgBtnOnlineReport = (ImageButton) finder.castView(view, R.id.imgBtn_online_report, "field 'mImgBtnOnlineReport'");
    view = finder.findRequiredView(source, R.id.cb_online_voice, "field 'mCbOnlineVoice'");
    target.mCbOnlineVoice = (CheckBox) finder.castView(view, R.id.cb_online_voice, "field 'mCbOnlineVoice'");
    view = finder.findRequiredView(source, R.id.imgBtn_online_close, "field 'mImgBtnOnlineClose'");
    target.mImgBtnOnlineClose = (ImageButton) finder.castView(view, R.id.imgBtn_online_close, "field 'mImgBtnOnlineClose'");
    view = finder.findRequiredView(source, R.id.llayout_camera_property, "field 'mLlayoutCameraProperty'");
    target.mLlayoutCameraProperty = (LinearLayout) finder.castView(view, R.id.llayout_camera_property, "field 'mLlayoutCameraProperty'");
    view = finder.findRequiredView(source, R.id.lv_video_chat_info, "field 'mLvVideoChatInfo'");
    // The chat ListView is only stored here; no adapter is set on it.
    target.mLvVideoChatInfo = (ListView) finder.castView(view, R.id.lv_video_chat_info, "field 'mLvVideoChatInfo'");
    view = finder.findRequiredView(source, R.id.imgBtn_online_keyboard, "field 'mImgBtnOnlineKeyboard'");
    target.mImgBtnOnlineKeyboard = (ImageButton) finder.castView(view, R.id.imgBtn_online_keyboard, "field 'mImgBtnOnlineKeyboard'");
    view = finder.findRequiredView(source, R.id.imgBtn_online_red_package, "field 'mImgBtnOnlineRedPackage'");
    target.mImgBtnOnlineRedPackage = (ImageButton) finder.castView(view, R.id.imgBtn_online_red_package, "field 'mImgBtnOnlineRedPackage'");
    // The field name and the id differ; binding follows the id, so the view with id
    // cb_online_screen is the one stored in mCbOpenMicrophoen.
    view = finder.findRequiredView(source, R.id.cb_online_screen, "field 'mCbOpenMicrophoen'");
    target.mCbOpenMicrophoen = (CheckBox) finder.castView(view, R.id.cb_online_screen, "field 'mCbOpenMicrophoen'");
    view = finder.findRequiredView(source, R.id.img_btn_chat_txt, "field 'mImgBtnChatTxt'");
    target.mImgBtnChatTxt = (ImageButton) finder.castView(view, R.id.img_btn_chat_txt, "field 'mImgBtnChatTxt'");
    view = finder.findRequiredView(source, R.id.audio_btn_voice_recorder, "field 'mAudioBtnVoiceRecorder'");
    // The cast targets the app's own AudioRecorderButton, so the view behind this id must be an
    // instance of that class.
    target.mAudioBtnVoiceRecorder = (AudioRecorderButton) finder.castView(view, R.id.audio_btn_voice_recorder, "field 'mAudioBtnVoiceRecorder'");
    view = finder.findRequiredView(source, R.id.rlayout_sound_recording, "field 'mRlayoutSoundRecording'");
    target.mRlayoutSoundRecording = (RelativeLayout) finder.castView(view, R.id.rlayout_sound_recording, "field 'mRlayoutSoundRecording'");
    view = finder.findRequiredView(source, R.id.img_btn_voice_recorder, "field 'mImgBtnVoiceRecorder'");
    target.mImgBtnVoiceRecorder = (ImageButton) finder.castView(view, R.id.img_btn_voice_recorder, "field 'mImgBtnVoiceRecorder'");
    view = finder.findRequiredView(source, R.id.c_edit_txt_msg, "field 'mCEditTxtMsg'");
    // Stored as the app's CustomEditText, which the view with this id must be an instance of.
    target.mCEditTxtMsg = (CustomEditText) finder.castView(view, R.id.c_edit_txt_msg, "field 'mCEditTxtMsg'");
    // Field and id names differ here as well: img_root_bg is the view kept as mImageRoot.
    view = finder.findRequiredView(source, R.id.img_root_bg, "field 'mImageRoot'");
    target.mImageRoot = (ImageView) finder.castView(view, R.id.img_root_bg, "field 'mImageRoot'");
    view = finder.findRequiredView(source, R.id.txt_btn_send_info, "field 'mTxtBtnSendInfo'");
    // The send TextView is stored as a plain reference, with no click handler attached here.
    target.mTxtBtnSendInfo = (TextView) finder.castView(view, R.id.txt_btn_send_info, "field 'mTxtBtnSendInfo'");
    view = finder.findRequiredView(source, R.id.rlayout_video_chat, "field 'mRlayoutVideoChat'");
    target.mRlayoutVideoChat = (RelativeLayout) finder.castView(view, R.id.rlayout_video_chat, "field 'mRlayoutVideoChat'");
    // The root of the request screen is bound as a field like any other view, under id
    // render_request_rootview.
    view = finder.findRequiredView(source, R.id.render_request_rootview, "field 'mRlayoutRequestrootview'");
    target.mRlayoutRequestrootview = (RelativeLayout) finder.castView(view, R.id.render_request_rootview, "field 'mRlayoutRequestrootview'");
    view = finder.findRequiredView(source, R.id.flayout_direct_seeding_root, "field 'mFlayoutDirectSeedingRoot'");
    target.mFlayoutDirectSeedingRoot = (FrameLayout) finder.castView(view, R.id.flayout_direct_seeding_root, "field 'mFlayoutDirectSeedingRoot'");
    view = finder.findRequiredView(source, R.id.rlayout_req_tran, "field 'mRlTran'");
    target.mRlTran = (RelativeLayout) finder.castView(view, R.id.rlayout_req_tran, "field 'mRlTran'");
    view = finder.findRequiredView(source, R.id.rl_video_clear_change, "field 'mRlVideoClearChange'");
    // This is the last lookup. If any earlier one throws, the fields assigned before it stay set
    // and the later ones keep their previous values.
    target.mRlVideoClearChange = (RelativeLayout) finder.castView(view, R.id.rl_video_clear_change, "field 'mRlVideoClearChange'");
  }

  /**
   * Clears every reference taken in bind so the views can be released along with the layout; after
   * this, activity code must null-check them.
   */
  @Override
  public void unbind(T target) {
    // Order does not matter here; each line only drops one reference, matching one assignment in
    // bind.
    target.mCircleBtnInvitedHangUp = null;
    target.mRlayoutInvitedRoot = null;
    target.mFlayoutSurfaceviewContainer = null;
    target.mImgOnlinePortrait = null;
    target.mImgBtnOnlineReport = null;
    target.mCbOnlineVoice = null;
    target.mImgBtnOnlineClose = null;
    target.mLlayoutCameraProperty = null;
    target.mLvVideoChatInfo = null;
    target.mImgBtnOnlineKeyboard = null;
    target.mImgBtnOnlineRedPackage = null;
    // Clears the field bound to cb_online_screen, following the id mismatch noted in bind.
    target.mCbOpenMicrophoen = null;
    target.mImgBtnChatTxt = null;
    target.mAudioBtnVoiceRecorder = null;
    target.mRlayoutSoundRecording = null;
    target.mImgBtnVoiceRecorder = null;
    target.mCEditTxtMsg = null;
    target.mImageRoot = null;
    target.mTxtBtnSendInfo = null;
    target.mRlayoutVideoChat = null;
    target.mRlayoutRequestrootview = null;
    target.mFlayoutDirectSeedingRoot = null;
    target.mRlTran = null;
    // mRlVideoClearChange is the last of the 24; a field added to bind needs a matching line here.
    target.mRlVideoClearChange = null;
  }
}
