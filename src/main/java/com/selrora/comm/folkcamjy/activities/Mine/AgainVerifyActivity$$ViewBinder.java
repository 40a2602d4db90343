/*
 * Binds AgainVerifyActivity's title, next button, countdown text, code input and back button
 * through ButterKnife. bind finds each id as a required view and casts it into the named field.
 * unbind clears those five fields. Note that mEditCode is bound to the edit_phone id, and mTexTime
 * to txt_fill_time.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class AgainVerifyActivity$$ViewBinder<T extends AgainVerifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field description, so
    // activity_again_verify must contain all five ids.
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    view = finder.findRequiredView(source, R.id.txt_fill_time, "field 'mTexTime'");
    target.mTexTime = finder.castView(view, R.id.txt_fill_time, "field 'mTexTime'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'mEditCode'");
    target.mEditCode = finder.castView(view, R.id.edit_phone, "field 'mEditCode'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
  }

  /**
   * This clears exactly the fields assigned in bind, so the activity drops its view references.
   */
  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mBtnNext = null;
    target.mTexTime = null;
    target.mEditCode = null;
    target.mBack = null;
  }
}
