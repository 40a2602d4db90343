/*
 * Connects SettingActivity's twelve annotated view fields to the views of its layout through
 * ButterKnife and releases them again. bind looks each id up in the source with findRequiredView,
 * casts the view to the field's declared widget type with castView and assigns it to the target.
 * unbind sets the same twelve fields back to null. The fields are package-private and this class
 * shares their package, so it can assign them directly.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted string names the field and is handed to the finder so it can report which field a
   * missing or wrongly typed view belongs to. A required id absent from the layout makes the
   * lookup fail instead of leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = (TextView) finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.rlayout_setting_msg, "field 'mMsg'");
    target.mMsg = (RelativeLayout) finder.castView(view, R.id.rlayout_setting_msg, "field 'mMsg'");
    view = finder.findRequiredView(source, R.id.rlayout_mine_safe, "field 'mSafe'");
    target.mSafe = (RelativeLayout) finder.castView(view, R.id.rlayout_mine_safe, "field 'mSafe'");
    view = finder.findRequiredView(source, R.id.rlayout_setting_black, "field 'mBlack'");
    target.mBlack = (RelativeLayout) finder.castView(view, R.id.rlayout_setting_black, "field 'mBlack'");
    view = finder.findRequiredView(source, R.id.rlayout_setting_help, "field 'mHelp'");
    target.mHelp = (RelativeLayout) finder.castView(view, R.id.rlayout_setting_help, "field 'mHelp'");
    view = finder.findRequiredView(source, R.id.rlayout_setting_clean, "field 'mClean'");
    target.mClean = (RelativeLayout) finder.castView(view, R.id.rlayout_setting_clean, "field 'mClean'");
    view = finder.findRequiredView(source, R.id.rlayout_setting_about, "field 'mAbout'");
    target.mAbout = (RelativeLayout) finder.castView(view, R.id.rlayout_setting_about, "field 'mAbout'");
    view = finder.findRequiredView(source, R.id.rlayout_setting_yj, "field 'mYj'");
    target.mYj = (RelativeLayout) finder.castView(view, R.id.rlayout_setting_yj, "field 'mYj'");
    view = finder.findRequiredView(source, R.id.rlayout_setting_pf, "field 'mPf'");
    target.mPf = (RelativeLayout) finder.castView(view, R.id.rlayout_setting_pf, "field 'mPf'");
    // The back control is cast to ImageButton and the logout control to Button, so the layout must
    // use those types, or subclasses of them, at these ids or castView fails.
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
    target.mBack = (ImageButton) finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'logoutBtn'");
    target.logoutBtn = (Button) finder.castView(view, R.id.btn_logout, "field 'logoutBtn'");
    view = finder.findRequiredView(source, R.id.txt_setting_cache, "field 'mCache'");
    target.mCache = (TextView) finder.castView(view, R.id.txt_setting_cache, "field 'mCache'");
  }

  /**
   * Clears every field bound above so the activity no longer holds those views. After this, the
   * activity's own null checks on mCache are what keep its background cache-size update from
   * writing to a released view.
   */
  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mMsg = null;
    target.mSafe = null;
    target.mBlack = null;
    target.mHelp = null;
    target.mClean = null;
    target.mAbout = null;
    target.mYj = null;
    target.mPf = null;
    target.mBack = null;
    target.logoutBtn = null;
    target.mCache = null;
  }
}
