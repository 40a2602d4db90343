/*
 * Fills the six view fields of an AddCardInfoFragment from the inflated layout (title, back and
 * next buttons, the card type text, and the mobile and open bank inputs) and nulls them all in
 * unbind. findRequiredView fails naming the quoted field when an id is missing. castView gives
 * each view its field's type, so mTexType receives the edit_card_type view as a TextView.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class AddCardInfoFragment$$ViewBinder<T extends com.selrora.comm.folkcamjy.fragments.mine.AddCardInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.btn_next, "field 'nextBtn'");
    view = finder.findRequiredView(source, R.id.edit_card_type, "field 'mTexType'");
    target.mTexType = finder.castView(view, R.id.edit_card_type, "field 'mTexType'");
    view = finder.findRequiredView(source, R.id.edit_card_mobile, "field 'mEditMobile'");
    target.mEditMobile = finder.castView(view, R.id.edit_card_mobile, "field 'mEditMobile'");
    view = finder.findRequiredView(source, R.id.edit_card_open_bank, "field 'mEditOpenBank'");
    target.mEditOpenBank = finder.castView(view, R.id.edit_card_open_bank, "field 'mEditOpenBank'");
  }

  /**
   * Mirrors bind field for field, so no view outlives the layout through these references.
   */
  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mBack = null;
    target.nextBtn = null;
    target.mTexType = null;
    target.mEditMobile = null;
    target.mEditOpenBank = null;
  }
}
