/*
 * Looks up the six views the phone-verification screen needs in the given source and stores each
 * one, cast to its field type, on the target activity. unbind clears the same six fields so the
 * activity no longer holds its views. Every lookup is required, so a layout without one of these
 * ids makes bind fail instead of leaving a field null.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class ForgetVerPhoneActivity$$ViewBinder<T extends com.selrora.comm.folkcamjy.activities.Mine.ForgetVerPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field and is used in the error raised when the view is
    // missing or cannot be cast.
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone'");
    target.mEditPhone = finder.castView(view, R.id.edit_phone, "field 'mEditPhone'");
    view = finder.findRequiredView(source, R.id.edit_ver_code, "field 'mEditVerCode'");
    target.mEditVerCode = finder.castView(view, R.id.edit_ver_code, "field 'mEditVerCode'");
    // The id txt_ver_code is bound to an ImageView field, so this cast yields an image view even
    // though the id suggests text.
    view = finder.findRequiredView(source, R.id.txt_ver_code, "field 'mTexVerCode'");
    target.mTexVerCode = finder.castView(view, R.id.txt_ver_code, "field 'mTexVerCode'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
  }

  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mBtnNext = null;
    target.mEditPhone = null;
    target.mEditVerCode = null;
    target.mTexVerCode = null;
    target.mBack = null;
  }
}
