/*
 * Binds the twelve annotated view fields of PostDisplayActivity to views in its layout through
 * ButterKnife. bind looks up each view by resource id and assigns it, and unbind clears the same
 * fields. The activity's callbacks treat a null mNetLoadView as the sign that its views are no
 * longer bound.
 */
package com.selrora.comm.folkcamjy.activities.message;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class PostDisplayActivity$$ViewBinder<T extends PostDisplayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs each field as a pair of calls. findRequiredView looks the id up in source, and
   * ButterKnife throws if it is missing. castView then converts the view to the field's declared
   * type. The quoted text is only used to name the field in those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id, the field name and the field type must match the @Bind declaration in
    // PostDisplayActivity, or binding fails at runtime.
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mTitlebarImgBtnBack'");
    target.mTitlebarImgBtnBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mTitlebarImgBtnBack'");
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitlebarTitle'");
    target.mTxtTitlebarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.txt_eye_feed_title, "field 'mTxtEyeFeedTitle'");
    target.mTxtEyeFeedTitle = finder.castView(view, R.id.txt_eye_feed_title, "field 'mTxtEyeFeedTitle'");
    view = finder.findRequiredView(source, R.id.txt_eye_location, "field 'mTxtEyeLocation'");
    target.mTxtEyeLocation = finder.castView(view, R.id.txt_eye_location, "field 'mTxtEyeLocation'");
    view = finder.findRequiredView(source, R.id.txt_eye_price, "field 'mTxtEyePrice'");
    target.mTxtEyePrice = finder.castView(view, R.id.txt_eye_price, "field 'mTxtEyePrice'");
    view = finder.findRequiredView(source, R.id.tv_eye_name, "field 'mTxtName'");
    target.mTxtName = finder.castView(view, R.id.tv_eye_name, "field 'mTxtName'");
    view = finder.findRequiredView(source, R.id.iv_eye_gender, "field 'mIvGender'");
    target.mIvGender = finder.castView(view, R.id.iv_eye_gender, "field 'mIvGender'");
    view = finder.findRequiredView(source, R.id.txt_oto_item_time, "field 'mTxtOtoItemTime'");
    target.mTxtOtoItemTime = finder.castView(view, R.id.txt_oto_item_time, "field 'mTxtOtoItemTime'");
    view = finder.findRequiredView(source, R.id.oto_txt_pay_view, "field 'mOtoTxtPayView'");
    target.mOtoTxtPayView = finder.castView(view, R.id.oto_txt_pay_view, "field 'mOtoTxtPayView'");
    view = finder.findRequiredView(source, R.id.oto_txt_more, "field 'mOtoTxtMore'");
    target.mOtoTxtMore = finder.castView(view, R.id.oto_txt_more, "field 'mOtoTxtMore'");
    view = finder.findRequiredView(source, R.id.iv_eye_feed_head, "field 'mOtoivHead'");
    target.mOtoivHead = finder.castView(view, R.id.iv_eye_feed_head, "field 'mOtoivHead'");
    view = finder.findRequiredView(source, R.id.net_load_view, "field 'mNetLoadView'");
    target.mNetLoadView = finder.castView(view, R.id.net_load_view, "field 'mNetLoadView'");
  }

  /**
   * Nulls every bound field so the views are not held after unbinding. PostDisplayActivity's
   * showPost and callback methods check mNetLoadView for null and return early after this runs.
   */
  @Override public void unbind(T target) {
    target.mTitlebarImgBtnBack = null;
    target.mTxtTitlebarTitle = null;
    target.mTxtEyeFeedTitle = null;
    target.mTxtEyeLocation = null;
    target.mTxtEyePrice = null;
    target.mTxtName = null;
    target.mIvGender = null;
    target.mTxtOtoItemTime = null;
    target.mOtoTxtPayView = null;
    target.mOtoTxtMore = null;
    target.mOtoivHead = null;
    target.mNetLoadView = null;
  }
}
