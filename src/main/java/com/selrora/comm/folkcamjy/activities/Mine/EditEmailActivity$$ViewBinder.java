/*
 * Binds EditEmailActivity's title, next button, back button, code field and message text by id,
 * and clears all five in unbind. Every field assigned in bind has a matching null assignment in
 * unbind.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class EditEmailActivity$$ViewBinder<T extends EditEmailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with the quoted field name if the view is missing from source;
        // castView then casts it to the field's type.
        view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
        target.mTxtTitleBarTitle = (TextView) finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
        view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
        target.mBtnNext = (Button) finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
        view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
        target.mBack = (ImageButton) finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.edit_email_text, "field 'emailEdit'");
        target.emailEdit = (EditText) finder.castView(view, R.id.edit_email_text, "field 'emailEdit'");
        view = finder.findRequiredView(source, R.id.txt_email, "field 'emailTex'");
        target.emailTex = (TextView) finder.castView(view, R.id.txt_email, "field 'emailTex'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the views once the activity no longer needs them.
        target.mTxtTitleBarTitle = null;
        target.mBtnNext = null;
        target.mBack = null;
        target.emailEdit = null;
        target.emailTex = null;
    }
}
