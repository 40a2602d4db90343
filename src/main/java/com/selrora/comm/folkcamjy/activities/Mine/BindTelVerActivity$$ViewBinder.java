/*
 * Looks up the eight views BindTelVerActivity uses from its layout when ButterKnife binds it,
 * casting each to its field's type, and sets all of them back to null on unbind.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class BindTelVerActivity$$ViewBinder<T extends BindTelVerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws, naming the field, when its id is missing from the bound layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTxtTitleBarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'"), R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtFillVerify = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_fill_verify, "field 'mTxtFillVerify'"), R.id.txt_fill_verify, "field 'mTxtFillVerify'");
    target.mBtnNext = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'"), R.id.btn_next, "field 'mBtnNext'");
    target.mTexTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_fill_time, "field 'mTexTime'"), R.id.txt_fill_time, "field 'mTexTime'");
    // The code field is bound to edit_phone and the phone field to edit_mobile; changing either id
    // swaps which input the activity reads as the code or the number.
    target.mEditCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_phone, "field 'mEditCode'"), R.id.edit_phone, "field 'mEditCode'");
    target.mEditTel = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_mobile, "field 'mEditTel'"), R.id.edit_mobile, "field 'mEditTel'");
    target.mBack = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'"), R.id.titlebar_imgBtn_back, "field 'mBack'");
    // mAbandonWd reuses the title bar's save text view, txt_titlebar_save.
    target.mAbandonWd = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_titlebar_save, "field 'mAbandonWd'"), R.id.txt_titlebar_save, "field 'mAbandonWd'");
  }

  /**
   * Every field set in bind is cleared here, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mTxtFillVerify = null;
    target.mBtnNext = null;
    target.mTexTime = null;
    target.mEditCode = null;
    target.mEditTel = null;
    target.mBack = null;
    target.mAbandonWd = null;
  }
}
