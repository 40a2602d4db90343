/*
 * Binds the eight views of the recharge screen to the matching fields of RechargeActivity, and
 * later releases them. bind looks up each view by resource id in the source and casts it to the
 * field's declared type. If a view is missing, the quoted field name goes into the error. unbind
 * nulls the same eight fields, so the activity stops holding views from the old layout. bind can
 * only succeed once the layout with all these ids is in place.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class RechargeActivity$$ViewBinder<T extends com.selrora.comm.folkcamjy.activities.Mine.RechargeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gv_recharge, "field 'mGvRege'");
        target.mGvRege = finder.castView(view, R.id.gv_recharge, "field 'mGvRege'");
        view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
        target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
        view = finder.findRequiredView(source, R.id.txt_reg_money, "field 'mTxtMoney'");
        target.mTxtMoney = finder.castView(view, R.id.txt_reg_money, "field 'mTxtMoney'");
        view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.rl_red_container, "field 'mRlcontainer'");
        // No cast is needed here because mRlcontainer is declared as a plain View.
        target.mRlcontainer = view;
        view = finder.findRequiredView(source, R.id.btn_recharge_next, "field 'mBtnReg'");
        target.mBtnReg = finder.castView(view, R.id.btn_recharge_next, "field 'mBtnReg'");
        view = finder.findRequiredView(source, R.id.emptyLayout_recharge, "field 'mEmptyLayout'");
        target.mEmptyLayout = finder.castView(view, R.id.emptyLayout_recharge, "field 'mEmptyLayout'");
        view = finder.findRequiredView(source, R.id.txt_income_agreement, "field 'mTxtIncomeAgreement'");
        target.mTxtIncomeAgreement = finder.castView(view, R.id.txt_income_agreement, "field 'mTxtIncomeAgreement'");
    }

    @Override
    public void unbind(T target) {
        // These are the same fields that bind set, so none of them still refers to a view after
        // unbind.
        target.mGvRege = null;
        target.mTxtTitleBarTitle = null;
        target.mTxtMoney = null;
        target.mBack = null;
        target.mRlcontainer = null;
        target.mBtnReg = null;
        target.mEmptyLayout = null;
        target.mTxtIncomeAgreement = null;
    }
}
