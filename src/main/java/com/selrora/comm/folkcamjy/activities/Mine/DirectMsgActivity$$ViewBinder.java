/*
 * Binds DirectMsgActivity's back button and title view by id in bind and clears both fields in
 * unbind, so the two methods must list the same fields.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class DirectMsgActivity$$ViewBinder<T extends DirectMsgActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with the quoted field name if the id is absent from source, and then
        // the view is cast to the field's type.
        view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mImgBtnBack'");
        target.mImgBtnBack = (ImageButton) finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mImgBtnBack'");
        view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
        target.mTxtTitleBarTitle = (TextView) finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    }

    @Override
    public void unbind(T target) {
        target.mImgBtnBack = null;
        target.mTxtTitleBarTitle = null;
    }
}
