package com.selrora.comm.folkcamjy.activities.contact;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

/**
 * Fills the six view fields of a BlackListActivity from its layout when ButterKnife.bind runs, and
 * clears them again on unbind. Each field is looked up by id as a required view and cast to the
 * field's declared type. The quoted field name labels the error raised when a view is missing or
 * has the wrong type.
 */
public class BlackListActivity$$ViewBinder<T extends BlackListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mTitlebarImgBtnBack'");
        target.mTitlebarImgBtnBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mTitlebarImgBtnBack'");
        view = (View) finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitlebarTitle'");
        target.mTxtTitlebarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitlebarTitle'");
        view = (View) finder.findRequiredView(source, R.id.net_load_view, "field 'mLoadingview'");
        target.mLoadingview = finder.castView(view, R.id.net_load_view, "field 'mLoadingview'");
        view = (View) finder.findRequiredView(source, R.id.plv_new_publish, "field 'mPlistvNewPublish'");
        target.mPlistvNewPublish = finder.castView(view, R.id.plv_new_publish, "field 'mPlistvNewPublish'");
        view = (View) finder.findRequiredView(source, R.id.contact_right_dialog, "field 'mContactRightDialog'");
        target.mContactRightDialog = finder.castView(view, R.id.contact_right_dialog, "field 'mContactRightDialog'");
        view = (View) finder.findRequiredView(source, R.id.contact_right_sidrbar, "field 'mSideBar'");
        target.mSideBar = finder.castView(view, R.id.contact_right_sidrbar, "field 'mSideBar'");
    }

    /**
     * Nulls every bound field so the activity keeps no view references after unbind. Code that
     * runs later must check for null, as the activity's network callbacks do.
     */
    @Override
    public void unbind(T target) {
        target.mTitlebarImgBtnBack = null;
        target.mTxtTitlebarTitle = null;
        target.mLoadingview = null;
        target.mPlistvNewPublish = null;
        target.mContactRightDialog = null;
        target.mSideBar = null;
    }
}
