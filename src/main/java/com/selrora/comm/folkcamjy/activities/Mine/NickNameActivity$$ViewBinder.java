/*
 * Binds the save text, back button, title and nickname field of NickNameActivity by id, and nulls
 * the same four fields on unbind. findRequiredView fails with the quoted field name if
 * activity_nick_name lacks an id, and castView needs each view to match its field's type.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class NickNameActivity$$ViewBinder<T extends NickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_save, "field 'mTxtSave'");
    target.mTxtSave = finder.castView(view, R.id.txt_titlebar_save, "field 'mTxtSave'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.edit_nickname_text, "field 'mEditNick'");
    target.mEditNick = finder.castView(view, R.id.edit_nickname_text, "field 'mEditNick'");
  }

  @Override public void unbind(T target) {
    target.mTxtSave = null;
    target.mBack = null;
    target.mTxtTitleBarTitle = null;
    target.mEditNick = null;
  }
}
