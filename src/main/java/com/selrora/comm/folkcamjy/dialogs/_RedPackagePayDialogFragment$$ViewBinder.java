/*
 * Connects the red-packet dialog's view fields and click handling to its inflated layout. bind
 * looks up each required view by id in source, casts it to the type of the matching field and
 * stores it. Six ids also get a debouncing click listener that passes the tapped view to
 * target.setClickListener, which then branches on the view id. Three of those six (the pay-type
 * row and the two pay-method rows) are wired for clicks only and are stored in no field. unbind
 * clears every stored field and leaves the listeners in place.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.widgets.GridPasswardView.GridPasswordView;

public class _RedPackagePayDialogFragment$$ViewBinder<T extends _RedPackagePayDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails when the id is missing instead of returning null. Its description
   * string names the field or method that needed the view, so the failure shows which binding
   * broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for every lookup. Within each pair of lines, the id passed to
    // findRequiredView and to castView must stay the same, or the wrong view gets cast.
    view = finder.findRequiredView(source, R.id.llayout_red_package_root, "field 'mLlayoutRedPackageRoot'");
    target.mLlayoutRedPackageRoot = finder.castView(view, R.id.llayout_red_package_root, "field 'mLlayoutRedPackageRoot'");
    view = finder.findRequiredView(source, R.id.llayout_red_package_pay, "field 'mLlayoutRedpackagePay'");
    target.mLlayoutRedpackagePay = finder.castView(view, R.id.llayout_red_package_pay, "field 'mLlayoutRedpackagePay'");
    view = finder.findRequiredView(source, R.id.llayout_pay_type, "field 'mLlayoutPayType'");
    target.mLlayoutPayType = finder.castView(view, R.id.llayout_pay_type, "field 'mLlayoutPayType'");
    view = finder.findRequiredView(source, R.id.txt_red_package_title, "field 'mTxtRedPackageTitle'");
    target.mTxtRedPackageTitle = finder.castView(view, R.id.txt_red_package_title, "field 'mTxtRedPackageTitle'");
    view = finder.findRequiredView(source, R.id.img_pay_type_icon, "field 'mImgPayTypeIcon'");
    target.mImgPayTypeIcon = finder.castView(view, R.id.img_pay_type_icon, "field 'mImgPayTypeIcon'");
    view = finder.findRequiredView(source, R.id.txt_pay_type, "field 'mTxtPayType'");
    target.mTxtPayType = finder.castView(view, R.id.txt_pay_type, "field 'mTxtPayType'");
    view = finder.findRequiredView(source, R.id.pwd_dialog_divider, "field 'mDivider'");
    // mDivider is declared as a plain View, so the found view is stored without a cast.
    target.mDivider = view;
    // This view feeds both a field and the click handler, which is why the description names both.
    view = finder.findRequiredView(source, R.id.txt_send_red_package, "field 'mTxtSendRedPackage' and method 'setClickListener'");
    target.mTxtSendRedPackage = finder.castView(view, R.id.txt_send_red_package, "field 'mTxtSendRedPackage'");
    // DebouncingOnClickListener ignores a click that arrives before its reset has run, so a fast
    // double tap makes only one setClickListener call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.setClickListener(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rlayout_send_red_package, "field 'mRlayoutSendRedPackage'");
    target.mRlayoutSendRedPackage = finder.castView(view, R.id.rlayout_send_red_package, "field 'mRlayoutSendRedPackage'");
    view = finder.findRequiredView(source, R.id.edit_red_package_amount, "field 'mEditRedPackageAmount'");
    target.mEditRedPackageAmount = finder.castView(view, R.id.edit_red_package_amount, "field 'mEditRedPackageAmount'");
    view = finder.findRequiredView(source, R.id.edit_red_package_blessing, "field 'mEditRedPackageBlessing'");
    target.mEditRedPackageBlessing = finder.castView(view, R.id.edit_red_package_blessing, "field 'mEditRedPackageBlessing'");
    view = finder.findRequiredView(source, R.id.txt_red_package_amount, "field 'mTexRedPackageamount'");
    target.mTexRedPackageamount = finder.castView(view, R.id.txt_red_package_amount, "field 'mTexRedPackageamount'");
    view = finder.findRequiredView(source, R.id.txt_package_label_money, "field 'mTexMoney'");
    target.mTexMoney = finder.castView(view, R.id.txt_package_label_money, "field 'mTexMoney'");
    view = finder.findRequiredView(source, R.id.txt_package_moneys, "field 'mTexRedMoney'");
    target.mTexRedMoney = finder.castView(view, R.id.txt_package_moneys, "field 'mTexRedMoney'");
    view = finder.findRequiredView(source, R.id.rlayout_change_pay, "field 'mRlayoutChange' and method 'setClickListener'");
    target.mRlayoutChange = finder.castView(view, R.id.rlayout_change_pay, "field 'mRlayoutChange'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.setClickListener(v);
        }
      });
    view = finder.findRequiredView(source, R.id.gpv_input_pwd, "field 'mInputPwdGpv'");
    target.mInputPwdGpv = finder.castView(view, R.id.gpv_input_pwd, "field 'mInputPwdGpv'");
    view = finder.findRequiredView(source, R.id.img_send_package, "field 'mSendPackage' and method 'setClickListener'");
    target.mSendPackage = finder.castView(view, R.id.img_send_package, "field 'mSendPackage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.setClickListener(v);
        }
      });
    // The pay-type row and the two pay-method rows below are only read through their clicks, so no
    // field is bound for them.
    view = finder.findRequiredView(source, R.id.rlayout_pay_type, "method 'setClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.setClickListener(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rlayout_zfb_pay, "method 'setClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.setClickListener(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rlayout_wx_pay, "method 'setClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.setClickListener(v);
        }
      });
  }

  /**
   * Nulls all seventeen bound fields so the target no longer holds these views. Click listeners
   * set in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.mLlayoutRedPackageRoot = null;
    target.mLlayoutRedpackagePay = null;
    target.mLlayoutPayType = null;
    target.mTxtRedPackageTitle = null;
    target.mImgPayTypeIcon = null;
    target.mTxtPayType = null;
    target.mDivider = null;
    target.mTxtSendRedPackage = null;
    target.mRlayoutSendRedPackage = null;
    target.mEditRedPackageAmount = null;
    target.mEditRedPackageBlessing = null;
    target.mTexRedPackageamount = null;
    target.mTexMoney = null;
    target.mTexRedMoney = null;
    target.mRlayoutChange = null;
    target.mInputPwdGpv = null;
    target.mSendPackage = null;
  }
}
