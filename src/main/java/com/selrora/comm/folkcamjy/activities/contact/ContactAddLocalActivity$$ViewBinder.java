/*
 * Binds the back button, title text and contact list fields of ContactAddLocalActivity to their
 * views by id, failing with the quoted field name if a view is missing. unbind nulls all three, so
 * no view references remain afterwards.
 */
package com.selrora.comm.folkcamjy.activities.contact;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class ContactAddLocalActivity$$ViewBinder<T extends ContactAddLocalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mTitlebarImgBtnBack'");
    target.mTitlebarImgBtnBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mTitlebarImgBtnBack'");
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitlebarTitle'");
    target.mTxtTitlebarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.contact_add_local_friends, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.contact_add_local_friends, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    // Must clear exactly the fields that bind assigned, no more and no fewer.
    target.mTitlebarImgBtnBack = null;
    target.mTxtTitlebarTitle = null;
    target.mListView = null;
  }
}
