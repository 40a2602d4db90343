/*
 * Binds RedPackageActivity's back button and send button to their fields by resource id and casts
 * each one to its field type. If either view is missing from the layout, the quoted field name
 * goes into the error. unbind sets both fields back to null.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class RedPackageActivity$$ViewBinder<T extends com.selrora.comm.folkcamjy.activities.Mine.RedPackageActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.btn_send_package, "field 'sendPackageBtn'");
        target.sendPackageBtn = finder.castView(view, R.id.btn_send_package, "field 'sendPackageBtn'");
    }

    @Override
    public void unbind(T target) {
        target.mBack = null;
        target.sendPackageBtn = null;
    }
}
