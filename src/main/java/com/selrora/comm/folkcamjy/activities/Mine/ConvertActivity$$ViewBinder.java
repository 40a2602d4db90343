/*
 * Binds the seven views of ConvertActivity's layout to its package-private fields and clears them
 * again. ButterKnife calls bind with a Finder and a source to look each id up, and calls unbind to
 * drop the references. Each field set in bind is nulled in unbind, so adding a bound field means
 * changing both methods.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;

public class ConvertActivity$$ViewBinder<T extends ConvertActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This variable is reused for every lookup. Each pair of lines finds the view by id in
        // source, fails with the quoted field name if the view is absent, and then casts it to the
        // field's type.
        View view;
        view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
        target.mTxtTitleBarTitle = (TextView) finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
        view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
        target.mBack = (ImageButton) finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.emptyLayout_recharge, "field 'mEmptyLayout'");
        target.mEmptyLayout = (EmptyLayout) finder.castView(view, R.id.emptyLayout_recharge, "field 'mEmptyLayout'");
        view = finder.findRequiredView(source, R.id.edit_convert_money, "field 'mEditWB'");
        target.mEditWB = (EditText) finder.castView(view, R.id.edit_convert_money, "field 'mEditWB'");
        view = finder.findRequiredView(source, R.id.txt_convert_wb, "field 'mTexWB'");
        target.mTexWB = (TextView) finder.castView(view, R.id.txt_convert_wb, "field 'mTexWB'");
        view = finder.findRequiredView(source, R.id.edit_convert_wd, "field 'mTexWD'");
        target.mTexWD = (TextView) finder.castView(view, R.id.edit_convert_wd, "field 'mTexWD'");
        view = finder.findRequiredView(source, R.id.btn_convert, "field 'mBtnConvert'");
        target.mBtnConvert = (Button) finder.castView(view, R.id.btn_convert, "field 'mBtnConvert'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field lets the activity stop holding its views; a field left out here
        // would keep its view referenced.
        target.mTxtTitleBarTitle = null;
        target.mBack = null;
        target.mEmptyLayout = null;
        target.mEditWB = null;
        target.mTexWB = null;
        target.mTexWD = null;
        target.mBtnConvert = null;
    }
}
