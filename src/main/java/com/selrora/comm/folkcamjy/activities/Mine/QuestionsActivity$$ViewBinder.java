/*
 * Fills the seven view fields of QuestionsActivity from a view source and clears them again. bind
 * finds each id with the finder and casts it to the field's declared type: the title text, the
 * back button and five question rows. unbind sets the same seven fields to null.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class QuestionsActivity$$ViewBinder<T extends QuestionsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. A layout missing any of these ids makes bind fail with a message
   * naming the field, rather than leaving it null for initData to use.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mTxtTitleBarTitle = finder.castView((View) finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'"), R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mBack = finder.castView((View) finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'"), R.id.titlebar_imgBtn_back, "field 'mBack'");
    target.payRlayout = finder.castView((View) finder.findRequiredView(source, R.id.rlayout_qes_pay, "field 'payRlayout'"), R.id.rlayout_qes_pay, "field 'payRlayout'");
    target.bankRlayout = finder.castView((View) finder.findRequiredView(source, R.id.rlayout_qes_bank_card, "field 'bankRlayout'"), R.id.rlayout_qes_bank_card, "field 'bankRlayout'");
    target.moneyRlayout = finder.castView((View) finder.findRequiredView(source, R.id.rlayout_qes_money, "field 'moneyRlayout'"), R.id.rlayout_qes_money, "field 'moneyRlayout'");
    target.packageRlayout = finder.castView((View) finder.findRequiredView(source, R.id.rlayout_red_package, "field 'packageRlayout'"), R.id.rlayout_red_package, "field 'packageRlayout'");
    target.otherRlayout = finder.castView((View) finder.findRequiredView(source, R.id.rlayout_qes_other, "field 'otherRlayout'"), R.id.rlayout_qes_other, "field 'otherRlayout'");
  }

  /**
   * Nulling these drops the activity's references to the views, and the activity must not use them
   * after this.
   */
  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mBack = null;
    target.payRlayout = null;
    target.bankRlayout = null;
    target.moneyRlayout = null;
    target.packageRlayout = null;
    target.otherRlayout = null;
  }
}
