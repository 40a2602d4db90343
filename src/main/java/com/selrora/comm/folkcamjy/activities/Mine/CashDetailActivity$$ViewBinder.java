/*
 * Binds the eight view fields of CashDetailActivity from its layout and clears them on unbind. For
 * each required id, the finder locates the view in source and casts it to the field's declared
 * type before it is stored on the target.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class CashDetailActivity$$ViewBinder<T extends com.selrora.comm.folkcamjy.activities.Mine.CashDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup must find its id in source. A missing id stops bind with an error instead of
    // leaving a field null.
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.btn_next, "field 'nextBtn'");
    view = finder.findRequiredView(source, R.id.txt_cash_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.txt_cash_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.txt_cash_amt, "");
    target.mAmt = finder.castView(view, R.id.txt_cash_amt, "");
    view = finder.findRequiredView(source, R.id.txt_cash_shouxu, "");
    target.mShouxu = finder.castView(view, R.id.txt_cash_shouxu, "");
    view = finder.findRequiredView(source, R.id.txt_cash_now, "field 'mNowMoney'");
    target.mNowMoney = finder.castView(view, R.id.txt_cash_now, "field 'mNowMoney'");
    view = finder.findRequiredView(source, R.id.txt_cash_card, "field 'mCashCardTex'");
    target.mCashCardTex = finder.castView(view, R.id.txt_cash_card, "field 'mCashCardTex'");
  }

  /**
   * Nulls the same eight fields that bind sets. The two lists have to stay in step.
   */
  @Override
  public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mBack = null;
    target.nextBtn = null;
    target.mName = null;
    target.mAmt = null;
    target.mShouxu = null;
    target.mNowMoney = null;
    target.mCashCardTex = null;
  }
}
