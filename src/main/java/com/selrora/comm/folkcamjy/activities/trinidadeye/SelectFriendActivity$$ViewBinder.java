/*
 * Binds the seven views that SelectFriendActivity marks with @Bind. For each id, findRequiredView
 * looks the view up in source and castView stores it in the matching target field. The quoted
 * string names the field, for the error raised when that view is missing. unbind later clears
 * those same fields.
 */
package com.selrora.comm.folkcamjy.activities.trinidadeye;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class SelectFriendActivity$$ViewBinder<T extends com.selrora.comm.folkcamjy.activities.trinidadeye.SelectFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mTitlebarImgBtnBack'");
    target.mTitlebarImgBtnBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mTitlebarImgBtnBack'");
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitlebarTitle'");
    target.mTxtTitlebarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitlebarTitle'");
    // The titlebar_tv_save view becomes mTitlebarSelected, which the activity uses as its confirm
    // button.
    view = finder.findRequiredView(source, R.id.titlebar_tv_save, "field 'mTitlebarSelected'");
    target.mTitlebarSelected = finder.castView(view, R.id.titlebar_tv_save, "field 'mTitlebarSelected'");
    view = finder.findRequiredView(source, R.id.net_load_view, "field 'mLoadingview'");
    target.mLoadingview = finder.castView(view, R.id.net_load_view, "field 'mLoadingview'");
    // The list is stored as the PullToRefreshListView itself; the activity takes the inner
    // ListView from it.
    view = finder.findRequiredView(source, R.id.plv_new_publish, "field 'mPlistvNewPublish'");
    target.mPlistvNewPublish = finder.castView(view, R.id.plv_new_publish, "field 'mPlistvNewPublish'");
    view = finder.findRequiredView(source, R.id.contact_right_dialog, "field 'mContactRightDialog'");
    target.mContactRightDialog = finder.castView(view, R.id.contact_right_dialog, "field 'mContactRightDialog'");
    view = finder.findRequiredView(source, R.id.contact_right_sidrbar, "field 'mSideBar'");
    target.mSideBar = finder.castView(view, R.id.contact_right_sidrbar, "field 'mSideBar'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls every field that bind set, so the activity must not touch these views after
    // unbinding.
    target.mTitlebarImgBtnBack = null;
    target.mTxtTitlebarTitle = null;
    target.mTitlebarSelected = null;
    target.mLoadingview = null;
    target.mPlistvNewPublish = null;
    target.mContactRightDialog = null;
    target.mSideBar = null;
  }
}
