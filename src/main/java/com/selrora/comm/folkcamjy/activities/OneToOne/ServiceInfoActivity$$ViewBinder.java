/*
 * Binds the order-summary activity's views by resource id into its fields, and sends clicks on
 * five of them (report, close, failure text, evaluate and re-online) to the activity's single
 * setClickListener method. bind must run before the activity reads any of these fields. unbind
 * sets all seventeen fields back to null, so code that runs afterwards has to test them before
 * use.
 */
package com.selrora.comm.folkcamjy.activities.OneToOne;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

/**
 * Each lookup uses findRequiredView, which throws when the id is absent from the inflated layout.
 * Every id listed here must therefore exist in the layout the target sets as its content. castView
 * then checks that the view fits the field's declared type.
 */
public class ServiceInfoActivity$$ViewBinder<T extends ServiceInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the member in the error raised for a missing or mistyped view. It
    // plays no part in the lookup itself.
    view = finder.findRequiredView(source, R.id.rlayout_play_end_dialog_root, "field 'mRlayoutPlayEndDialogRoot'");
    target.mRlayoutPlayEndDialogRoot = finder.castView(view, R.id.rlayout_play_end_dialog_root, "field 'mRlayoutPlayEndDialogRoot'");
    view = finder.findRequiredView(source, R.id.img_root_bg, "field 'mImageRoot'");
    target.mImageRoot = finder.castView(view, R.id.img_root_bg, "field 'mImageRoot'");
    // One lookup feeds both the field and the click listener, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.imgBtn_service_report, "field 'mImgBtnServiceReport' and method 'setClickListener'");
    target.mImgBtnServiceReport = finder.castView(view, R.id.imgBtn_service_report, "field 'mImgBtnServiceReport'");
    // The debouncing listener ignores further clicks until the current one has been posted back to
    // the main thread. A quick double tap therefore calls setClickListener once and cannot, for
    // example, send two judge checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // All five listeners call the same method, which tells the views apart by their id.
        target.setClickListener(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imgBtn_service_close, "field 'mImgBtnServiceClose' and method 'setClickListener'");
    target.mImgBtnServiceClose = finder.castView(view, R.id.imgBtn_service_close, "field 'mImgBtnServiceClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_service_user_icon, "field 'mImgIcon'");
    target.mImgIcon = finder.castView(view, R.id.img_service_user_icon, "field 'mImgIcon'");
    view = finder.findRequiredView(source, R.id.server_detail_container, "field 'mDetailContainer'");
    target.mDetailContainer = finder.castView(view, R.id.server_detail_container, "field 'mDetailContainer'");
    view = finder.findRequiredView(source, R.id.txt_service_time, "field 'mTxtServiceTime'");
    target.mTxtServiceTime = finder.castView(view, R.id.txt_service_time, "field 'mTxtServiceTime'");
    view = finder.findRequiredView(source, R.id.txt_service_time_label, "field 'mTxtServiceTimeLabel'");
    target.mTxtServiceTimeLabel = finder.castView(view, R.id.txt_service_time_label, "field 'mTxtServiceTimeLabel'");
    view = finder.findRequiredView(source, R.id.txt_service_consumption, "field 'mTxtServiceConsumption'");
    target.mTxtServiceConsumption = finder.castView(view, R.id.txt_service_consumption, "field 'mTxtServiceConsumption'");
    view = finder.findRequiredView(source, R.id.txt_service_consumption_label, "field 'mTxtServiceConsumptionLabel'");
    target.mTxtServiceConsumptionLabel = finder.castView(view, R.id.txt_service_consumption_label, "field 'mTxtServiceConsumptionLabel'");
    view = finder.findRequiredView(source, R.id.tv_detail_fail, "field 'mTvFail' and method 'setClickListener'");
    target.mTvFail = finder.castView(view, R.id.tv_detail_fail, "field 'mTvFail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_consumption_money, "field 'mTxtConsumptionMoney'");
    target.mTxtConsumptionMoney = finder.castView(view, R.id.txt_consumption_money, "field 'mTxtConsumptionMoney'");
    view = finder.findRequiredView(source, R.id.txt_consumption_money_label, "field 'mTxtConsumptionMoneyLabel'");
    target.mTxtConsumptionMoneyLabel = finder.castView(view, R.id.txt_consumption_money_label, "field 'mTxtConsumptionMoneyLabel'");
    view = finder.findRequiredView(source, R.id.txt_actual_income, "field 'mTxtActualIncome'");
    target.mTxtActualIncome = finder.castView(view, R.id.txt_actual_income, "field 'mTxtActualIncome'");
    view = finder.findRequiredView(source, R.id.txt_actual_income_label, "field 'mTxtActualIncomeLabel'");
    target.mTxtActualIncomeLabel = finder.castView(view, R.id.txt_actual_income_label, "field 'mTxtActualIncomeLabel'");
    view = finder.findRequiredView(source, R.id.btn_service_to_evaluate, "field 'mBtnEvaluteOrReSend' and method 'setClickListener'");
    target.mBtnEvaluteOrReSend = finder.castView(view, R.id.btn_service_to_evaluate, "field 'mBtnEvaluteOrReSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_service_to_reonline, "field 'mBtnReOnline' and method 'setClickListener'");
    target.mBtnReOnline = finder.castView(view, R.id.btn_service_to_reonline, "field 'mBtnReOnline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.setClickListener(v);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay attached to their views. After
   * this, the activity's network callbacks see null fields, which is why they check mTvFail or
   * mDetailContainer before touching the layout.
   */
  @Override public void unbind(T target) {
    target.mRlayoutPlayEndDialogRoot = null;
    target.mImageRoot = null;
    target.mImgBtnServiceReport = null;
    target.mImgBtnServiceClose = null;
    target.mImgIcon = null;
    target.mDetailContainer = null;
    target.mTxtServiceTime = null;
    target.mTxtServiceTimeLabel = null;
    target.mTxtServiceConsumption = null;
    target.mTxtServiceConsumptionLabel = null;
    target.mTvFail = null;
    target.mTxtConsumptionMoney = null;
    target.mTxtConsumptionMoneyLabel = null;
    target.mTxtActualIncome = null;
    target.mTxtActualIncomeLabel = null;
    target.mBtnEvaluteOrReSend = null;
    target.mBtnReOnline = null;
  }
}
