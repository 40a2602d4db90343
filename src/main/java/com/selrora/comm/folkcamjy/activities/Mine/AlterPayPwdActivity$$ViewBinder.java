/*
 * Binds AlterPayPwdActivity's title, back button, grid password input, prompt text and confirm
 * button through ButterKnife. bind finds each required view by id and casts it into its field.
 * unbind clears all five fields.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.widgets.GridPasswardView.GridPasswordView;

public class AlterPayPwdActivity$$ViewBinder<T extends AlterPayPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    // castView turns the found view into a GridPasswordView, so the view at gpv_input_pwd must be
    // one.
    view = finder.findRequiredView(source, R.id.gpv_input_pwd, "field 'mGpvInputPwd'");
    target.mGpvInputPwd = finder.castView(view, R.id.gpv_input_pwd, "field 'mGpvInputPwd'");
    view = finder.findRequiredView(source, R.id.txt_alter_lable, "field 'mTxtPayPwdNotify'");
    target.mTxtPayPwdNotify = finder.castView(view, R.id.txt_alter_lable, "field 'mTxtPayPwdNotify'");
    // The confirm field mBtnOk is bound to the btn_login id, which is also the id that onClick
    // switches on.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnOk'");
    target.mBtnOk = finder.castView(view, R.id.btn_login, "field 'mBtnOk'");
  }

  /**
   * This clears exactly the fields set in bind.
   */
  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mBack = null;
    target.mGpvInputPwd = null;
    target.mTxtPayPwdNotify = null;
    target.mBtnOk = null;
  }
}
