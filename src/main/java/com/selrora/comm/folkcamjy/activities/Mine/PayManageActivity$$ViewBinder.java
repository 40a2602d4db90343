/*
 * Connects the four view fields of PayManageActivity to their widgets in a given view source, and
 * clears them again. bind looks up each id through the finder and casts the found view to the
 * field's declared type. unbind sets the same four fields to null, so the activity stops holding
 * the widgets.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class PayManageActivity$$ViewBinder<T extends PayManageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, using the quoted field description in its message, when an id is
   * absent from the source. castView then converts the view to the type of the target field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mTxtTitleBarTitle = finder.castView((View) finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'"), R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mBack = finder.castView((View) finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'"), R.id.titlebar_imgBtn_back, "field 'mBack'");
    target.alterPwdRlayout = finder.castView((View) finder.findRequiredView(source, R.id.rlayout_pay_alter_pwd, "field 'alterPwdRlayout'"), R.id.rlayout_pay_alter_pwd, "field 'alterPwdRlayout'");
    target.forgetPwdRlayout = finder.castView((View) finder.findRequiredView(source, R.id.rlayout_pay_forget_pwd, "field 'forgetPwdRlayout'"), R.id.rlayout_pay_forget_pwd, "field 'forgetPwdRlayout'");
  }

  /**
   * These are the same four fields that bind fills; the activity must not touch them after this
   * call.
   */
  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mBack = null;
    target.alterPwdRlayout = null;
    target.forgetPwdRlayout = null;
  }
}
