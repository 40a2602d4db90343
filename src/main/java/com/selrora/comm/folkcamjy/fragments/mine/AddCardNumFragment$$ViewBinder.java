/*
 * Connects AddCardNumFragment's annotated fields to the views of its inflated layout. bind fills
 * each field from the view tree and unbind clears the fields again, so bind must run after the
 * layout exists and before the fragment uses those fields.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class AddCardNumFragment$$ViewBinder<T extends com.selrora.comm.folkcamjy.fragments.mine.AddCardNumFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by resource id inside source and then cast to the field's declared
   * type. The quoted field name is the text the finder reports when a required view is absent or
   * has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.btn_next, "field 'nextBtn'");
    view = finder.findRequiredView(source, R.id.edit_num_name, "field 'mEditName'");
    target.mEditName = finder.castView(view, R.id.edit_num_name, "field 'mEditName'");
    view = finder.findRequiredView(source, R.id.edit_num_card, "field 'mEditCard'");
    target.mEditCard = finder.castView(view, R.id.edit_num_card, "field 'mEditCard'");
    view = finder.findRequiredView(source, R.id.edit_num_again_card, "field 'mEditAgainCard'");
    target.mEditAgainCard = finder.castView(view, R.id.edit_num_again_card, "field 'mEditAgainCard'");
  }

  /**
   * Drops every view reference set in bind, so the fragment holds no views once its view is torn
   * down. The fields must not be used again until bind runs.
   */
  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mBack = null;
    target.nextBtn = null;
    target.mEditName = null;
    target.mEditCard = null;
    target.mEditAgainCard = null;
  }
}
