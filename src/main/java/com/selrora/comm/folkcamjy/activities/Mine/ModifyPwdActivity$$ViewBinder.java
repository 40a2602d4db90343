/*
 * Binds the password-change screen's six views to ModifyPwdActivity's fields by resource id, and
 * clears them again on unbind.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class ModifyPwdActivity$$ViewBinder<T extends com.selrora.comm.folkcamjy.activities.Mine.ModifyPwdActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'titleTex'");
        target.titleTex = finder.castView(view, R.id.txt_titlebar_title, "field 'titleTex'");
        view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'backImgBtn'");
        target.backImgBtn = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'backImgBtn'");
        view = finder.findRequiredView(source, R.id.edit_modify_old_pwd, "field 'oldPwdEdit'");
        target.oldPwdEdit = finder.castView(view, R.id.edit_modify_old_pwd, "field 'oldPwdEdit'");
        view = finder.findRequiredView(source, R.id.edit_modify_new_pwd, "field 'newPwdEdit'");
        target.newPwdEdit = finder.castView(view, R.id.edit_modify_new_pwd, "field 'newPwdEdit'");
        view = finder.findRequiredView(source, R.id.edit_modify_new_pwd2, "field 'newPwd2Edit'");
        target.newPwd2Edit = finder.castView(view, R.id.edit_modify_new_pwd2, "field 'newPwd2Edit'");
        view = finder.findRequiredView(source, R.id.btn_modify_ok, "field 'okBtn'");
        target.okBtn = finder.castView(view, R.id.btn_modify_ok, "field 'okBtn'");
    }

    @Override
    public void unbind(T target) {
        target.titleTex = null;
        target.backImgBtn = null;
        target.oldPwdEdit = null;
        target.newPwdEdit = null;
        target.newPwd2Edit = null;
        target.okBtn = null;
    }
}
