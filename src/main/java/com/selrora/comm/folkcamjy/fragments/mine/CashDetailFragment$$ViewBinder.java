/*
 * Binds the seven annotated view fields of CashDetailFragment and releases them again. bind looks
 * up each view by id in the given source, casts it to the field's declared type and stores it on
 * the target. unbind sets the same fields back to null, so the fragment keeps no view references
 * after its layout is gone.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class CashDetailFragment$$ViewBinder<T extends CashDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Reused for each lookup. findRequiredView throws an exception naming the quoted field
        // when an id is not in the source hierarchy, so every one of these ids must exist in the
        // inflated layout.
        View view;
        view = (View) finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
        target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
        view = (View) finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
        view = (View) finder.findRequiredView(source, R.id.btn_next, "field 'nextBtn'");
        target.nextBtn = finder.castView(view, R.id.btn_next, "field 'nextBtn'");
        view = (View) finder.findRequiredView(source, R.id.layout_cash_add_card, "field 'mAddCard'");
        target.mAddCard = finder.castView(view, R.id.layout_cash_add_card, "field 'mAddCard'");
        view = (View) finder.findRequiredView(source, R.id.txt_cash_detail_choose_card, "field 'mTxtChooseCard'");
        target.mTxtChooseCard = finder.castView(view, R.id.txt_cash_detail_choose_card, "field 'mTxtChooseCard'");
        view = (View) finder.findRequiredView(source, R.id.txt_cash_num, "field 'mTxtNum'");
        target.mTxtNum = finder.castView(view, R.id.txt_cash_num, "field 'mTxtNum'");
        view = (View) finder.findRequiredView(source, R.id.txt_cash_details_num, "field 'mEditMoney'");
        target.mEditMoney = finder.castView(view, R.id.txt_cash_details_num, "field 'mEditMoney'");
    }

    @Override
    public void unbind(T target) {
        target.mTxtTitleBarTitle = null;
        target.mBack = null;
        target.nextBtn = null;
        target.mAddCard = null;
        target.mTxtChooseCard = null;
        target.mTxtNum = null;
        target.mEditMoney = null;
    }
}
