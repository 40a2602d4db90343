/*
 * Binds InfoAlertDialogFragment's title text, confirm text view and OK image to their layout ids
 * through ButterKnife's Finder. Each view is required, so a missing id fails at bind time. unbind
 * nulls all three fields. No click listener is attached here, because the fragment wires the
 * confirm click itself in initView.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class InfoAlertDialogFragment$$ViewBinder<T extends InfoAlertDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_alert_dialog_title, "field 'mTxtAlertDialogTitle'");
    // castView checks that the found view fits the field's declared type before assigning it.
    target.mTxtAlertDialogTitle = finder.castView(view, R.id.txt_alert_dialog_title, "field 'mTxtAlertDialogTitle'");
    view = finder.findRequiredView(source, R.id.btn_alert_dialog_confirm, "field 'mBtnConfirm'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_alert_dialog_confirm, "field 'mBtnConfirm'");
    view = finder.findRequiredView(source, R.id.img_ok, "field 'mImgOk'");
    target.mImgOk = finder.castView(view, R.id.img_ok, "field 'mImgOk'");
  }

  @Override
  public void unbind(T target) {
    target.mTxtAlertDialogTitle = null;
    target.mBtnConfirm = null;
    target.mImgOk = null;
  }
}
