/*
 * Connects SetTagActivity's title, next button and occupation view to its layout by resource id,
 * casting each to the field's type. unbind nulls all three fields.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class SetTagActivity$$ViewBinder<T extends SetTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    // The occupation view is looked up by edit_settag_occupation and cast to the TextView type
    // that SetTagActivity declares.
    view = finder.findRequiredView(source, R.id.edit_settag_occupation, "field 'mEditSetOccupation'");
    target.mEditSetOccupation = finder.castView(view, R.id.edit_settag_occupation, "field 'mEditSetOccupation'");
  }

  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mBtnNext = null;
    target.mEditSetOccupation = null;
  }
}
