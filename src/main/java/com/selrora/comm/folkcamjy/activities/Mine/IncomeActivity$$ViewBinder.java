/*
 * Binds the withdrawal screen's title bar, withdraw button, balance text views and EmptyLayout to
 * the fields of an IncomeActivity. bind resolves each id from the source view tree and casts it to
 * the field's type. unbind nulls every one of those fields. IncomeActivity's network callbacks
 * check some of these fields for null because of that clearing.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;

public class IncomeActivity$$ViewBinder<T extends IncomeActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Same pattern for each field: a required lookup that fails with the quoted field name if the id
   * is absent, then a checked cast to the declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = (TextView) finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
    target.mBack = (ImageButton) finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    // tixianTex is bound as a Button, so the layout element with this id must be a Button or one
    // of its subclasses for the cast to succeed.
    view = finder.findRequiredView(source, R.id.txt_income_tixian, "field 'tixianTex'");
    target.tixianTex = (Button) finder.castView(view, R.id.txt_income_tixian, "field 'tixianTex'");
    view = finder.findRequiredView(source, R.id.txt_income_num, "field 'amountTex'");
    target.amountTex = (TextView) finder.castView(view, R.id.txt_income_num, "field 'amountTex'");
    view = finder.findRequiredView(source, R.id.txt_income, "field 'mIncome'");
    target.mIncome = (TextView) finder.castView(view, R.id.txt_income, "field 'mIncome'");
    view = finder.findRequiredView(source, R.id.txt_income_yuan, "field 'mIncomeYuan'");
    target.mIncomeYuan = (TextView) finder.castView(view, R.id.txt_income_yuan, "field 'mIncomeYuan'");
    view = finder.findRequiredView(source, R.id.emptyLayout_income, "field 'mEmptyLayout'");
    target.mEmptyLayout = (EmptyLayout) finder.castView(view, R.id.emptyLayout_income, "field 'mEmptyLayout'");
  }

  /**
   * After this runs, any late callback that touches amountTex or mEmptyLayout will see null, which
   * is why showIncome and onFailed test those fields first.
   */
  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mBack = null;
    target.tixianTex = null;
    target.amountTex = null;
    target.mIncome = null;
    target.mIncomeYuan = null;
    target.mEmptyLayout = null;
  }
}
