/*
 * Connects a RechargeWDdialogFragment to its inflated views. bind looks up five ids in source and
 * stores four of them in the fragment's fields; recharge_tv_cancel gets only a listener. Clicks on
 * the close, pay, czpay and cancel views all go to the fragment's single onClick. unbind clears
 * exactly the fields bind set.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class RechargeWDdialogFragment$$ViewBinder<T extends RechargeWDdialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message when the id is absent, so
    // every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.recharge_log_title, "field 'mRechargeLogTitle'");
    target.mRechargeLogTitle = finder.castView(view, R.id.recharge_log_title, "field 'mRechargeLogTitle'");
    view = finder.findRequiredView(source, R.id.recharge_iv_close, "field 'mRechargeIvClose' and method 'onClick'");
    target.mRechargeIvClose = finder.castView(view, R.id.recharge_iv_close, "field 'mRechargeIvClose'");
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge_log_content, "field 'mRechargeLogContent'");
    target.mRechargeLogContent = finder.castView(view, R.id.recharge_log_content, "field 'mRechargeLogContent'");
    view = finder.findRequiredView(source, R.id.recharge_tv_pay, "field 'mRechargeTvPay' and method 'onClick'");
    target.mRechargeTvPay = finder.castView(view, R.id.recharge_tv_pay, "field 'mRechargeTvPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge_tv_czpay, "field 'mRechargeTvCzpay' and method 'onClick'");
    target.mRechargeTvCzpay = finder.castView(view, R.id.recharge_tv_czpay, "field 'mRechargeTvCzpay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a listener is attached here, because the cancel view has no field; that is why unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.recharge_tv_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRechargeLogTitle = null;
    target.mRechargeIvClose = null;
    target.mRechargeLogContent = null;
    target.mRechargeTvPay = null;
    target.mRechargeTvCzpay = null;
  }
}
