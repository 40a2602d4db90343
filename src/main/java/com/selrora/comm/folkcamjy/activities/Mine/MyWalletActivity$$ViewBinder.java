/*
 * Wires fourteen views from the wallet layout into a MyWalletActivity by resource id, and clears
 * them again. bind looks up each id under source through the finder, casts the view to the field's
 * declared type and assigns it straight into the activity's package-visible fields. unbind nulls
 * the same fields so the activity stops holding views. Both methods must list the same fields, so
 * a new @Bind field in the activity needs a line pair in bind and a line in unbind.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;

/**
 * Sitting in the activity's package is what lets this class write the activity's non-private
 * fields directly.
 */
public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root the finder searches. The quoted string only names the field in the error
   * raised when a view is absent or of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null. If activity_my_wallet lacks any of these
    // ids, binding stops there with that field name in the message.
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    // castView converts to the type of the assigned field, so txt_titlebar_title must be a
    // TextView in the layout.
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_wallet_help, "field 'mMore'");
    // The help button's id lands in the field mMore; onClick matches that id to open the bottom
    // popup.
    target.mMore = finder.castView(view, R.id.titlebar_imgBtn_wallet_help, "field 'mMore'");
    view = finder.findRequiredView(source, R.id.rlayout_wallet_lure, "field 'lureRlayout'");
    target.lureRlayout = finder.castView(view, R.id.rlayout_wallet_lure, "field 'lureRlayout'");
    view = finder.findRequiredView(source, R.id.rlayout_wallet_recharge, "field 'rechargeRlayout'");
    target.rechargeRlayout = finder.castView(view, R.id.rlayout_wallet_recharge, "field 'rechargeRlayout'");
    view = finder.findRequiredView(source, R.id.rlayout_wallet_package, "field 'packageRlayout'");
    target.packageRlayout = finder.castView(view, R.id.rlayout_wallet_package, "field 'packageRlayout'");
    view = finder.findRequiredView(source, R.id.rlayout_wallet_bank_card, "field 'cardRlayout'");
    target.cardRlayout = finder.castView(view, R.id.rlayout_wallet_bank_card, "field 'cardRlayout'");
    view = finder.findRequiredView(source, R.id.rlayout_wallet_zhangd, "field 'zhangdRlayout'");
    target.zhangdRlayout = finder.castView(view, R.id.rlayout_wallet_zhangd, "field 'zhangdRlayout'");
    view = finder.findRequiredView(source, R.id.rlayout_wallet_my, "field 'mRlaMy'");
    target.mRlaMy = finder.castView(view, R.id.rlayout_wallet_my, "field 'mRlaMy'");
    view = finder.findRequiredView(source, R.id.txt_wallet_yesterday_money, "field 'totalTex'");
    target.totalTex = finder.castView(view, R.id.txt_wallet_yesterday_money, "field 'totalTex'");
    view = finder.findRequiredView(source, R.id.txt_wallet_today, "field 'todayTex'");
    target.todayTex = finder.castView(view, R.id.txt_wallet_today, "field 'todayTex'");
    view = finder.findRequiredView(source, R.id.prl_search, "field 'mPrlSearch'");
    // prl_search must be a PullToRefreshLayout, because the activity registers itself as its
    // refresh listener.
    target.mPrlSearch = finder.castView(view, R.id.prl_search, "field 'mPrlSearch'");
    view = finder.findRequiredView(source, R.id.btn_wallet_reg, "field 'mBtnToReg'");
    target.mBtnToReg = finder.castView(view, R.id.btn_wallet_reg, "field 'mBtnToReg'");
    view = finder.findRequiredView(source, R.id.btn_wallet_cash, "field 'mBtnToCash'");
    target.mBtnToCash = finder.castView(view, R.id.btn_wallet_cash, "field 'mBtnToCash'");
  }

  @Override public void unbind(T target) {
    // Nulls the same fourteen fields in the same order as bind.
    target.mTxtTitleBarTitle = null;
    target.mBack = null;
    target.mMore = null;
    target.lureRlayout = null;
    target.rechargeRlayout = null;
    target.packageRlayout = null;
    target.cardRlayout = null;
    target.zhangdRlayout = null;
    target.mRlaMy = null;
    target.totalTex = null;
    target.todayTex = null;
    target.mPrlSearch = null;
    target.mBtnToReg = null;
    target.mBtnToCash = null;
  }
}
