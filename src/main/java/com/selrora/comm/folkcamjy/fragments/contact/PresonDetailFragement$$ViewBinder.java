/*
 * Fills the ten view fields of a PresonDetailFragement from a view hierarchy and empties them
 * again. bind asks the Finder for each resource id in turn: findRequiredView fails with an error
 * naming the quoted field when the id is missing, and castView converts the found view to the
 * field's declared type. bind therefore needs the fragment's layout to be inflated first. After
 * unbind, every one of those fields is null until the next bind.
 */
package com.selrora.comm.folkcamjy.fragments.contact;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class PresonDetailFragement$$ViewBinder<T extends com.selrora.comm.folkcamjy.fragments.contact.PresonDetailFragement> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the Finder searches, a View or an Activity. The local view is reused for
   * each lookup, and each id's lookup and cast run as a pair before the next id is looked up.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mTitlebarImgBtnBack'");
    target.mTitlebarImgBtnBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mTitlebarImgBtnBack'");
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitlebarTitle'");
    target.mTxtTitlebarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_more, "field 'mTitlebarImgBtnMore'");
    target.mTitlebarImgBtnMore = finder.castView(view, R.id.titlebar_imgBtn_more, "field 'mTitlebarImgBtnMore'");
    view = finder.findRequiredView(source, R.id.titlebar_tv_save, "field 'mTitlebarTvSave'");
    target.mTitlebarTvSave = finder.castView(view, R.id.titlebar_tv_save, "field 'mTitlebarTvSave'");
    view = finder.findRequiredView(source, R.id.detail_iv_bg, "field 'mDetailIvBg'");
    target.mDetailIvBg = finder.castView(view, R.id.detail_iv_bg, "field 'mDetailIvBg'");
    view = finder.findRequiredView(source, R.id.detail_iv_head, "field 'mDetailIvHead'");
    target.mDetailIvHead = finder.castView(view, R.id.detail_iv_head, "field 'mDetailIvHead'");
    view = finder.findRequiredView(source, R.id.detail_tv_id, "field 'mDetailTvId'");
    target.mDetailTvId = finder.castView(view, R.id.detail_tv_id, "field 'mDetailTvId'");
    view = finder.findRequiredView(source, R.id.detail_tv_name, "field 'mDetailTvName'");
    target.mDetailTvName = finder.castView(view, R.id.detail_tv_name, "field 'mDetailTvName'");
    view = finder.findRequiredView(source, R.id.detail_rl_header, "field 'mDetailRlHeader'");
    target.mDetailRlHeader = finder.castView(view, R.id.detail_rl_header, "field 'mDetailRlHeader'");
    view = finder.findRequiredView(source, R.id.detail_psv_container, "field 'mDetailPsvContainer'");
    target.mDetailPsvContainer = finder.castView(view, R.id.detail_psv_container, "field 'mDetailPsvContainer'");
  }

  /**
   * Clears exactly the ten fields that bind set, so the fragment holds no view references once its
   * layout is gone.
   */
  @Override public void unbind(T target) {
    target.mTitlebarImgBtnBack = null;
    target.mTxtTitlebarTitle = null;
    target.mTitlebarImgBtnMore = null;
    target.mTitlebarTvSave = null;
    target.mDetailIvBg = null;
    target.mDetailIvHead = null;
    target.mDetailTvId = null;
    target.mDetailTvName = null;
    target.mDetailRlHeader = null;
    target.mDetailPsvContainer = null;
  }
}
