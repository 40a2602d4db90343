/*
 * Fills the five view fields of an AddCardFragment from the inflated layout (title text, back
 * button, next button and the two card-number inputs) and nulls them again in unbind. Each id goes
 * through findRequiredView, which fails naming the quoted field when the id is absent, and then
 * through castView to the field's type.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class AddCardFragment$$ViewBinder<T extends com.selrora.comm.folkcamjy.fragments.mine.AddCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.btn_next, "field 'nextBtn'");
    view = finder.findRequiredView(source, R.id.edit_card, "field 'mCard'");
    target.mCard = finder.castView(view, R.id.edit_card, "field 'mCard'");
    view = finder.findRequiredView(source, R.id.edit_card_again, "field 'mCardAgain'");
    target.mCardAgain = finder.castView(view, R.id.edit_card_again, "field 'mCardAgain'");
  }

  /**
   * Resets the same five fields that bind assigned, leaving the fragment without view references.
   */
  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mBack = null;
    target.nextBtn = null;
    target.mCard = null;
    target.mCardAgain = null;
  }
}
