/*
 * Binds the help screen's title bar and its nine help-topic rows to the matching fields of a
 * HelpActivity, using the ButterKnife view-binder contract. bind runs once the layout exists and
 * fills all eleven fields from the source view tree. unbind sets the same fields back to null. The
 * field set in each method must stay in step with the @Bind fields declared on HelpActivity.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

/**
 * Generic over any subclass of HelpActivity, so subclasses reuse the same bindings as long as the
 * inherited fields keep their names.
 */
public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each field takes two calls in the same pattern. findRequiredView looks the id up in source and
   * fails, naming the quoted field, if the layout lacks it. castView then converts the view to the
   * field's declared widget type, reporting that same field name on a type mismatch.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text exists only for error messages, so when a field is renamed it must match the
    // field name in the activity.
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = (TextView) finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
    target.mBack = (ImageButton) finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.rlayout_help_recharge, "field 'rechargeRlayout'");
    target.rechargeRlayout = (RelativeLayout) finder.castView(view, R.id.rlayout_help_recharge, "field 'rechargeRlayout'");
    view = finder.findRequiredView(source, R.id.rlayout_help_recharge_mode, "field 'reModeRlayout'");
    target.reModeRlayout = (RelativeLayout) finder.castView(view, R.id.rlayout_help_recharge_mode, "field 'reModeRlayout'");
    view = finder.findRequiredView(source, R.id.rlayout_help_cash, "field 'cashRlayout'");
    target.cashRlayout = (RelativeLayout) finder.castView(view, R.id.rlayout_help_cash, "field 'cashRlayout'");
    view = finder.findRequiredView(source, R.id.rlayout_help_send_package, "field 'sendPackageRlayout'");
    target.sendPackageRlayout = (RelativeLayout) finder.castView(view, R.id.rlayout_help_send_package, "field 'sendPackageRlayout'");
    view = finder.findRequiredView(source, R.id.rlayout_help_send_card, "field 'sendCardRlayout'");
    target.sendCardRlayout = (RelativeLayout) finder.castView(view, R.id.rlayout_help_send_card, "field 'sendCardRlayout'");
    view = finder.findRequiredView(source, R.id.rlayout_help_send_ask_card, "field 'sendAskCardRlayout'");
    target.sendAskCardRlayout = (RelativeLayout) finder.castView(view, R.id.rlayout_help_send_ask_card, "field 'sendAskCardRlayout'");
    view = finder.findRequiredView(source, R.id.rlayout_help_single, "field 'singleRlayout'");
    target.singleRlayout = (RelativeLayout) finder.castView(view, R.id.rlayout_help_single, "field 'singleRlayout'");
    view = finder.findRequiredView(source, R.id.rlayout_help_freeze, "field 'freezeRlayout'");
    target.freezeRlayout = (RelativeLayout) finder.castView(view, R.id.rlayout_help_freeze, "field 'freezeRlayout'");
    view = finder.findRequiredView(source, R.id.rlayout_help_forget_pwd, "field 'forgetPwdRlayout'");
    target.forgetPwdRlayout = (RelativeLayout) finder.castView(view, R.id.rlayout_help_forget_pwd, "field 'forgetPwdRlayout'");
  }

  /**
   * Clears exactly the fields that bind sets, so the activity stops referencing views from a
   * torn-down layout.
   */
  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mBack = null;
    target.rechargeRlayout = null;
    target.reModeRlayout = null;
    target.cashRlayout = null;
    target.sendPackageRlayout = null;
    target.sendCardRlayout = null;
    target.sendAskCardRlayout = null;
    target.singleRlayout = null;
    target.freezeRlayout = null;
    target.forgetPwdRlayout = null;
  }
}
