/*
 * Binds SettingEyeActivity's six annotated fields to their layout views through ButterKnife and
 * clears them again. bind finds each required id in the source and casts it to the field's type,
 * so the two push options must be CheckBox views and edit_eye_time an EditText. unbind sets all
 * six fields to null.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class SettingEyeActivity$$ViewBinder<T extends SettingEyeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'titleTex'");
    target.titleTex = (TextView) finder.castView(view, R.id.txt_titlebar_title, "field 'titleTex'");
    view = finder.findRequiredView(source, R.id.rbtn_eye_push, "field 'mPushRbtn'");
    target.mPushRbtn = (CheckBox) finder.castView(view, R.id.rbtn_eye_push, "field 'mPushRbtn'");
    view = finder.findRequiredView(source, R.id.rbtn_eye_push_time, "field 'mPushTimeRbtn'");
    target.mPushTimeRbtn = (CheckBox) finder.castView(view, R.id.rbtn_eye_push_time, "field 'mPushTimeRbtn'");
    // The price box is bound from edit_eye_time to the field mEditPrice; the activity reads its
    // text as the push limit price.
    view = finder.findRequiredView(source, R.id.edit_eye_time, "field 'mEditPrice'");
    target.mEditPrice = (EditText) finder.castView(view, R.id.edit_eye_time, "field 'mEditPrice'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'backImgBtn'");
    target.backImgBtn = (ImageButton) finder.castView(view, R.id.titlebar_imgBtn_back, "field 'backImgBtn'");
    view = finder.findRequiredView(source, R.id.rlayout_eye_time, "field 'mRlayoutTime'");
    target.mRlayoutTime = (RelativeLayout) finder.castView(view, R.id.rlayout_eye_time, "field 'mRlayoutTime'");
  }

  @Override public void unbind(T target) {
    target.titleTex = null;
    target.mPushRbtn = null;
    target.mPushTimeRbtn = null;
    target.mEditPrice = null;
    target.backImgBtn = null;
    target.mRlayoutTime = null;
  }
}
