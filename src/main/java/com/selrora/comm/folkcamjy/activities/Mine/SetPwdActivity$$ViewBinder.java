/*
 * Connects SetPwdActivity's five view fields to views in its layout and clears them again. bind
 * finds each view by resource id through the Finder and casts it to the field's type. unbind sets
 * the same five fields back to null, so they must not be used after unbind.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class SetPwdActivity$$ViewBinder<T extends SetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    // The password field is bound to the edit_phone id and the repeat field to edit_again_phone.
    // findRequiredView fails when an id is absent, and its error names the field given in the last
    // argument.
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'mEditPwd'");
    target.mEditPwd = finder.castView(view, R.id.edit_phone, "field 'mEditPwd'");
    view = finder.findRequiredView(source, R.id.edit_again_phone, "field 'mEdit2Pwd'");
    target.mEdit2Pwd = finder.castView(view, R.id.edit_again_phone, "field 'mEdit2Pwd'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
  }

  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mBtnNext = null;
    target.mEditPwd = null;
    target.mEdit2Pwd = null;
    target.mBack = null;
  }
}
