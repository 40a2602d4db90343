/*
 * Connects SignActivity's five annotated view fields to the views in its inflated layout, and
 * later releases them. bind looks up each view by resource id in source through the finder and
 * casts it to the field's widget type. unbind sets the same five fields back to null, so it must
 * run after bind, and the fields are unusable once it has.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class SignActivity$$ViewBinder<T extends SignActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: a missing id or a view of the wrong type makes the finder throw, with
   * the quoted field description in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_save, "field 'mTxtSave'");
    target.mTxtSave = (TextView) finder.castView(view, R.id.txt_titlebar_save, "field 'mTxtSave'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
    target.mBack = (ImageButton) finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = (TextView) finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.edit_sign_text, "field 'mEditSign'");
    target.mEditSign = (EditText) finder.castView(view, R.id.edit_sign_text, "field 'mEditSign'");
    view = finder.findRequiredView(source, R.id.txt_sign_text_num, "field 'mSignNum'");
    target.mSignNum = (TextView) finder.castView(view, R.id.txt_sign_text_num, "field 'mSignNum'");
  }

  @Override public void unbind(T target) {
    target.mTxtSave = null;
    target.mBack = null;
    target.mTxtTitleBarTitle = null;
    target.mEditSign = null;
    target.mSignNum = null;
  }
}
