/*
 * Connects the about screen's eight view fields to views in its layout and clears them again. bind
 * looks each id up in the source through the ButterKnife finder, which throws if the view is
 * absent, and then casts it to the field's type. unbind sets the same eight fields to null so the
 * activity stops holding the views. Any code that reads these fields must run after bind.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;

public class AboutActivity$$ViewBinder<T extends com.selrora.comm.folkcamjy.activities.Mine.AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two calls: find the view by id, then cast it to the field's type. The
    // quoted text names the field in the error if either call fails.
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.txt_about_version, "field 'verTex'");
    target.verTex = finder.castView(view, R.id.txt_about_version, "field 'verTex'");
    view = finder.findRequiredView(source, R.id.rlayout_about_notice, "field 'noticeRlayout'");
    target.noticeRlayout = finder.castView(view, R.id.rlayout_about_notice, "field 'noticeRlayout'");
    view = finder.findRequiredView(source, R.id.rlayout_about_account, "field 'accountRlayout'");
    target.accountRlayout = finder.castView(view, R.id.rlayout_about_account, "field 'accountRlayout'");
    view = finder.findRequiredView(source, R.id.rlayout_about_version, "field 'mRlAboutVersion'");
    target.mRlAboutVersion = finder.castView(view, R.id.rlayout_about_version, "field 'mRlAboutVersion'");
    view = finder.findRequiredView(source, R.id.txt_mine_msg_tips, "field 'mMsgTips'");
    target.mMsgTips = finder.castView(view, R.id.txt_mine_msg_tips, "field 'mMsgTips'");
    view = finder.findRequiredView(source, R.id.emptyLayout_income, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.emptyLayout_income, "field 'mEmptyLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set, so code that runs after unbind sees null views.
    target.mTxtTitleBarTitle = null;
    target.mBack = null;
    target.verTex = null;
    target.noticeRlayout = null;
    target.accountRlayout = null;
    target.mRlAboutVersion = null;
    target.mMsgTips = null;
    target.mEmptyLayout = null;
  }
}
