/*
 * Connects SendPackageActivity's view fields to the views of its layout. bind looks up five ids in
 * the source, casts each view to its field's type and assigns it straight into the target. unbind
 * nulls the same five fields, and undoes what bind set.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class SendPackageActivity$$ViewBinder<T extends com.selrora.comm.folkcamjy.activities.Mine.SendPackageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails here with the quoted field name in the message, instead of leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.edit_red_package_amount, "field 'amountEdit'");
    target.amountEdit = finder.castView(view, R.id.edit_red_package_amount, "field 'amountEdit'");
    view = finder.findRequiredView(source, R.id.edit_red_package_blessing, "field 'blessingEdit'");
    target.blessingEdit = finder.castView(view, R.id.edit_red_package_blessing, "field 'blessingEdit'");
    view = finder.findRequiredView(source, R.id.txt_send_red_package, "field 'sendPackageTex'");
    target.sendPackageTex = finder.castView(view, R.id.txt_send_red_package, "field 'sendPackageTex'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.txt_sign_text_num, "field 'mSignNum'");
    target.mSignNum = finder.castView(view, R.id.txt_sign_text_num, "field 'mSignNum'");
  }

  @Override
  public void unbind(T target) {
    target.amountEdit = null;
    target.blessingEdit = null;
    target.sendPackageTex = null;
    target.mBack = null;
    target.mSignNum = null;
  }
}
