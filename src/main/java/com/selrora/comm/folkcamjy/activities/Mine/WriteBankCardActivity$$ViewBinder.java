/*
 * Fills WriteBankCardActivity's seven view fields from the layout found through source, and clears
 * them on unbind. Each id is looked up, cast to the field's declared type and assigned, so binding
 * needs a layout that holds all seven ids. ButterKnife's findRequiredView fails on an absent id
 * and names the quoted field in the error. Because the cast targets each field's type, the check
 * box has to be a CheckBox in the layout, and each of the three edit fields must be an EditText.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class WriteBankCardActivity$$ViewBinder<T extends WriteBankCardActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Binds the fields in declaration order. Any failing lookup stops the method, so the fields
     * after it stay unset.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
        target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
        view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.edit_bank_name, "field 'nameEdit'");
        target.nameEdit = finder.castView(view, R.id.edit_bank_name, "field 'nameEdit'");
        view = finder.findRequiredView(source, R.id.edit_bank_card, "field 'cardEdit'");
        target.cardEdit = finder.castView(view, R.id.edit_bank_card, "field 'cardEdit'");
        view = finder.findRequiredView(source, R.id.edit_bank_phone, "field 'phoneEdit'");
        target.phoneEdit = finder.castView(view, R.id.edit_bank_phone, "field 'phoneEdit'");
        view = finder.findRequiredView(source, R.id.btn_next, "field 'nextBtn'");
        target.nextBtn = finder.castView(view, R.id.btn_next, "field 'nextBtn'");
        view = finder.findRequiredView(source, R.id.chk_fill_agree, "field 'agreeChk'");
        target.agreeChk = finder.castView(view, R.id.chk_fill_agree, "field 'agreeChk'");
    }

    /**
     * Nulls all seven fields that bind assigned, so the activity keeps no references to released
     * views.
     */
    @Override public void unbind(T target) {
        target.mTxtTitleBarTitle = null;
        target.mBack = null;
        target.nameEdit = null;
        target.cardEdit = null;
        target.phoneEdit = null;
        target.nextBtn = null;
        target.agreeChk = null;
    }
}
