/*
 * Connects CashActivity's view fields to the views in its layout and releases them again. bind
 * looks up ten ids in source through the finder, casts each view to the field's type and stores it
 * on the target. unbind sets the same ten fields back to null. Each id is passed with the field's
 * name, so a lookup that fails can be reported against that field.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class CashActivity$$ViewBinder<T extends com.selrora.comm.folkcamjy.activities.Mine.CashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. findRequiredView fails rather than returning null when an
    // id is absent from source, so bind either sets all ten fields or stops with an error.
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.btn_next, "field 'nextBtn'");
    view = finder.findRequiredView(source, R.id.edit_cash_name, "field 'mCashName'");
    target.mCashName = finder.castView(view, R.id.edit_cash_name, "field 'mCashName'");
    view = finder.findRequiredView(source, R.id.edit_cash_zfb, "field 'mCashAli'");
    target.mCashAli = finder.castView(view, R.id.edit_cash_zfb, "field 'mCashAli'");
    view = finder.findRequiredView(source, R.id.edit_cash_zfb_again, "field 'mCashAliAgain'");
    target.mCashAliAgain = finder.castView(view, R.id.edit_cash_zfb_again, "field 'mCashAliAgain'");
    view = finder.findRequiredView(source, R.id.edit_cash_account, "field 'mCashAccount'");
    target.mCashAccount = finder.castView(view, R.id.edit_cash_account, "field 'mCashAccount'");
    view = finder.findRequiredView(source, R.id.edit_cash_ver, "field 'mCashVer'");
    target.mCashVer = finder.castView(view, R.id.edit_cash_ver, "field 'mCashVer'");
    view = finder.findRequiredView(source, R.id.txt_cash_num, "field 'mTexNum'");
    target.mTexNum = finder.castView(view, R.id.txt_cash_num, "field 'mTexNum'");
    view = finder.findRequiredView(source, R.id.txt_fill_time, "field 'mCashFillVer'");
    target.mCashFillVer = finder.castView(view, R.id.txt_fill_time, "field 'mCashFillVer'");
  }

  /**
   * Clears exactly the fields that bind assigns, so the activity stops holding its views after
   * teardown. A field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mBack = null;
    target.nextBtn = null;
    target.mCashName = null;
    target.mCashAli = null;
    target.mCashAliAgain = null;
    target.mCashAccount = null;
    target.mCashVer = null;
    target.mTexNum = null;
    target.mCashFillVer = null;
  }
}
