/*
 * Connects SetSafeEmailActivity's four view fields to views in its layout by resource id, casting
 * each to the field's type. unbind nulls the same four fields.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class SetSafeEmailActivity$$ViewBinder<T extends SetSafeEmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    // The email input is bound to edit_safe_email. findRequiredView fails if that id is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.edit_safe_email, "field 'emailEdit'");
    target.emailEdit = finder.castView(view, R.id.edit_safe_email, "field 'emailEdit'");
  }

  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mBtnNext = null;
    target.mBack = null;
    target.emailEdit = null;
  }
}
