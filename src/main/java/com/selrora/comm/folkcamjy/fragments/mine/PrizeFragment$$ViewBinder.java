/*
 * Connects each PrizeFragment view field to a view in the inflated layout, and clears those fields
 * again on teardown. bind looks up each id in source through the Finder as a required view, then
 * casts it to the field's declared type. The quoted string names the field, and the Finder uses it
 * in the error it raises when a view is missing or has the wrong class. unbind sets the same ten
 * fields back to null, so the fragment stops holding views. bind must run after the layout exists
 * and before any code reads these fields.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class PrizeFragment$$ViewBinder<T extends com.selrora.comm.folkcamjy.fragments.mine.PrizeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same pair of calls repeats for every field: findRequiredView fails when the id is absent
    // from source, and castView fails when the view's class does not match the field's type.
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.btn_next, "field 'nextBtn'");
    view = finder.findRequiredView(source, R.id.btn_next_invite, "field 'mInviteBtn'");
    target.mInviteBtn = finder.castView(view, R.id.btn_next_invite, "field 'mInviteBtn'");
    view = finder.findRequiredView(source, R.id.txt_mine_prize_person_account, "field 'mPersonAccount'");
    target.mPersonAccount = finder.castView(view, R.id.txt_mine_prize_person_account, "field 'mPersonAccount'");
    view = finder.findRequiredView(source, R.id.txt_mine_prize_person_account2, "field 'mPersonAccount2'");
    target.mPersonAccount2 = finder.castView(view, R.id.txt_mine_prize_person_account2, "field 'mPersonAccount2'");
    view = finder.findRequiredView(source, R.id.txt_prize_tips, "field 'mTips'");
    target.mTips = finder.castView(view, R.id.txt_prize_tips, "field 'mTips'");
    view = finder.findRequiredView(source, R.id.txt_titlebar_save, "field 'mPrizeRule'");
    // The title bar's save text id is bound to mPrizeRule, which PrizeFragment relabels and uses
    // to open the rule page.
    target.mPrizeRule = finder.castView(view, R.id.txt_titlebar_save, "field 'mPrizeRule'");
    view = finder.findRequiredView(source, R.id.emptyLayout_income, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.emptyLayout_income, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.layout_prize, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.layout_prize, "field 'mLinearLayout'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so a field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mBack = null;
    target.nextBtn = null;
    target.mInviteBtn = null;
    target.mPersonAccount = null;
    target.mPersonAccount2 = null;
    target.mTips = null;
    target.mPrizeRule = null;
    target.mEmptyLayout = null;
    target.mLinearLayout = null;
  }
}
