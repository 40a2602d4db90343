/*
 * Binds the wallet screen's nine views to MyAccountActivity's fields, and clears them on unbind.
 * These are the title bar, the two balance texts, the action buttons and the empty-state layout.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class MyAccountActivity$$ViewBinder<T extends com.selrora.comm.folkcamjy.activities.Mine.MyAccountActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
        target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
        view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.btn_wallet_conrven, "field 'mAntMny'");
        target.mAntMny = finder.castView(view, R.id.btn_wallet_conrven, "field 'mAntMny'");
        view = finder.findRequiredView(source, R.id.btn_wallet_cash, "field 'mWaCash'");
        target.mWaCash = finder.castView(view, R.id.btn_wallet_cash, "field 'mWaCash'");
        view = finder.findRequiredView(source, R.id.btn_recharge_wd, "field 'mRecWaD'");
        target.mRecWaD = finder.castView(view, R.id.btn_recharge_wd, "field 'mRecWaD'");
        view = finder.findRequiredView(source, R.id.txt_account_wand, "field 'mAntWaD'");
        target.mAntWaD = finder.castView(view, R.id.txt_account_wand, "field 'mAntWaD'");
        view = finder.findRequiredView(source, R.id.txt_account_wanb, "field 'mAntWaB'");
        target.mAntWaB = finder.castView(view, R.id.txt_account_wanb, "field 'mAntWaB'");
        view = finder.findRequiredView(source, R.id.txt_titlebar_save, "field 'mTitleAcc'");
        target.mTitleAcc = finder.castView(view, R.id.txt_titlebar_save, "field 'mTitleAcc'");
        view = finder.findRequiredView(source, R.id.emptyLayout_my_account, "field 'mEmptyLayout'");
        target.mEmptyLayout = finder.castView(view, R.id.emptyLayout_my_account, "field 'mEmptyLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mTxtTitleBarTitle = null;
        target.mBack = null;
        target.mAntMny = null;
        target.mWaCash = null;
        target.mRecWaD = null;
        target.mAntWaD = null;
        target.mAntWaB = null;
        target.mTitleAcc = null;
        target.mEmptyLayout = null;
    }
}
