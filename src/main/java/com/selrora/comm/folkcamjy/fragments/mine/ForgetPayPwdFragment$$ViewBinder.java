/*
 * Fills the six view fields of a ForgetPayPwdFragment from its layout and nulls them again on
 * unbind. Each lookup goes through ButterKnife's Finder: findRequiredView fails with the quoted
 * field description when an id is missing, and castView fails when the view is not of the field's
 * type. No click listeners are set here; the fragment registers itself on the back button, the
 * next button and the countdown text in initData.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class ForgetPayPwdFragment$$ViewBinder<T extends ForgetPayPwdFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.mTxtTitleBarTitle =
                (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_titlebar_title,
                        "field 'mTxtTitleBarTitle'"), R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
        target.mBack = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.titlebar_imgBtn_back,
                "field 'mBack'"), R.id.titlebar_imgBtn_back, "field 'mBack'");
        target.nextBtn =
                (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_next, "field 'nextBtn'"),
                        R.id.btn_next, "field 'nextBtn'");
        target.mTexTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_fill_time,
                "field 'mTexTime'"), R.id.txt_fill_time, "field 'mTexTime'");
        target.mEditPwd = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_pwd,
                "field 'mEditPwd'"), R.id.edit_pwd, "field 'mEditPwd'");
        target.mEditVerCode =
                (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_ver_code,
                        "field 'mEditVerCode'"), R.id.edit_ver_code, "field 'mEditVerCode'");
    }

    /**
     * Nulling the fields drops the fragment's references to views of a layout that is being torn
     * down.
     */
    @Override public void unbind(T target) {
        target.mTxtTitleBarTitle = null;
        target.mBack = null;
        target.nextBtn = null;
        target.mTexTime = null;
        target.mEditPwd = null;
        target.mEditVerCode = null;
    }
}
