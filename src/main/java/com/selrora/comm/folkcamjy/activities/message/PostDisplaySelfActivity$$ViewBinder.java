/*
 * Fills the activity's view fields from the inflated layout and clears them again. bind looks up
 * each view by resource id, casts it to the field's declared type and stores it on the target.
 * unbind sets the same fields back to null. bind has to run after the activity's layout is set,
 * because every lookup is required and needs its id to be present.
 */
package com.selrora.comm.folkcamjy.activities.message;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.widgets.LoadingStateView;

/**
 * Typed on any T that extends the activity, so one binder can fill the fields a subclass inherits
 * from it.
 */
public class PostDisplaySelfActivity$$ViewBinder<T extends PostDisplaySelfActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, and only the typed field keeps the result.
    View view;
    // Title bar views come first; the activity later sets the title text and anchors its popup
    // menu on the back button.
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
    view = finder.findRequiredView(source, R.id.txt_eye_post_author, "field 'mTxtEyePostAuthor'");
    target.mTxtEyePostAuthor = finder.castView(view, R.id.txt_eye_post_author, "field 'mTxtEyePostAuthor'");
    view = finder.findRequiredView(source, R.id.img_oto_sex, "field 'mImgOtoSex'");
    target.mImgOtoSex = finder.castView(view, R.id.img_oto_sex, "field 'mImgOtoSex'");
    view = finder.findRequiredView(source, R.id.txt_oto_praise, "field 'mTxtOtoPraise'");
    target.mTxtOtoPraise = finder.castView(view, R.id.txt_oto_praise, "field 'mTxtOtoPraise'");
    view = finder.findRequiredView(source, R.id.oto_txt_del, "field 'mTxtOtoDel'");
    target.mTxtOtoDel = finder.castView(view, R.id.oto_txt_del, "field 'mTxtOtoDel'");
    view = finder.findRequiredView(source, R.id.txt_oto_total_invitation, "field 'mTxtOtoTotalInvitation'");
    target.mTxtOtoTotalInvitation = finder.castView(view, R.id.txt_oto_total_invitation, "field 'mTxtOtoTotalInvitation'");
    view = finder.findRequiredView(source, R.id.txt_oto_item_time, "field 'mTxtOtoItemTime'");
    target.mTxtOtoItemTime = finder.castView(view, R.id.txt_oto_item_time, "field 'mTxtOtoItemTime'");
    // This text view is the main action button; showPost changes its label and visibility to match
    // the post status.
    view = finder.findRequiredView(source, R.id.oto_txt_pay_view, "field 'mOtoTxtPayView'");
    target.mOtoTxtPayView = finder.castView(view, R.id.oto_txt_pay_view, "field 'mOtoTxtPayView'");
    view = finder.findRequiredView(source, R.id.oto_txt_more, "field 'mOtoTxtMore'");
    target.mOtoTxtMore = finder.castView(view, R.id.oto_txt_more, "field 'mOtoTxtMore'");
    view = finder.findRequiredView(source, R.id.imv_send_sex, "field 'mIvSex'");
    target.mIvSex = finder.castView(view, R.id.imv_send_sex, "field 'mIvSex'");
    view = finder.findRequiredView(source, R.id.txt_sex_require, "field 'mTvrequireSex'");
    target.mTvrequireSex = finder.castView(view, R.id.txt_sex_require, "field 'mTvrequireSex'");
    // The custom loading widget that switches between the loading, error, empty and content states
    // of the screen.
    view = finder.findRequiredView(source, R.id.net_load_view, "field 'mNetLoadView'");
    target.mNetLoadView = finder.castView(view, R.id.net_load_view, "field 'mNetLoadView'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_more, "field 'mTitlebarImgBtnMore'");
    target.mTitlebarImgBtnMore = finder.castView(view, R.id.titlebar_imgBtn_more, "field 'mTitlebarImgBtnMore'");
    view = finder.findRequiredView(source, R.id.titlebar_tv_save, "field 'mTitlebarTvSave'");
    target.mTitlebarTvSave = finder.castView(view, R.id.titlebar_tv_save, "field 'mTitlebarTvSave'");
    view = finder.findRequiredView(source, R.id.img_eye_location, "field 'mImgEyeLocation'");
    target.mImgEyeLocation = finder.castView(view, R.id.img_eye_location, "field 'mImgEyeLocation'");
    view = finder.findRequiredView(source, R.id.ll_eye_item_location, "field 'mLlEyeItemLocation'");
    target.mLlEyeItemLocation = finder.castView(view, R.id.ll_eye_item_location, "field 'mLlEyeItemLocation'");
    view = finder.findRequiredView(source, R.id.img_oto_video_shot, "field 'mImgOtoVideoShot'");
    target.mImgOtoVideoShot = finder.castView(view, R.id.img_oto_video_shot, "field 'mImgOtoVideoShot'");
    view = finder.findRequiredView(source, R.id.img_free_view, "field 'mImgFreeView'");
    target.mImgFreeView = finder.castView(view, R.id.img_free_view, "field 'mImgFreeView'");
    view = finder.findRequiredView(source, R.id.txt_send_loading_status, "field 'mTxtSendLoadingStatus'");
    target.mTxtSendLoadingStatus = finder.castView(view, R.id.txt_send_loading_status, "field 'mTxtSendLoadingStatus'");
    // This is a separate view with its own id that ends in 1, and it gets its own field distinct
    // from the one above.
    view = finder.findRequiredView(source, R.id.txt_send_loading_status1, "field 'mTxtSendLoadingStatus1'");
    target.mTxtSendLoadingStatus1 = finder.castView(view, R.id.txt_send_loading_status1, "field 'mTxtSendLoadingStatus1'");
    view = finder.findRequiredView(source, R.id.flayout_video_shot, "field 'mFlayoutVideoShot'");
    target.mFlayoutVideoShot = finder.castView(view, R.id.flayout_video_shot, "field 'mFlayoutVideoShot'");
    view = finder.findRequiredView(source, R.id.txt_oto_price_type, "field 'mTxtOtoPriceType'");
    target.mTxtOtoPriceType = finder.castView(view, R.id.txt_oto_price_type, "field 'mTxtOtoPriceType'");
    view = finder.findRequiredView(source, R.id.llayout_eye_price, "field 'mLlayoutEyePrice'");
    target.mLlayoutEyePrice = finder.castView(view, R.id.llayout_eye_price, "field 'mLlayoutEyePrice'");
    view = finder.findRequiredView(source, R.id.tv_feed_status, "field 'mTvFeedStatus'");
    target.mTvFeedStatus = finder.castView(view, R.id.tv_feed_status, "field 'mTvFeedStatus'");
    view = finder.findRequiredView(source, R.id.llayout_eye_user_info, "field 'mLlayoutEyeUserInfo'");
    target.mLlayoutEyeUserInfo = finder.castView(view, R.id.llayout_eye_user_info, "field 'mLlayoutEyeUserInfo'");
    // The whole detail container; onFailed hides it when the post can no longer be shown.
    view = finder.findRequiredView(source, R.id.post_detail_container, "field 'postDetailcontainer'");
    target.postDetailcontainer = finder.castView(view, R.id.post_detail_container, "field 'postDetailcontainer'");
  }

  @Override
  public void unbind(T target) {
    // After this runs, any callback that touches these fields will find null. That is why showPost
    // and onFailed test mNetLoadView before using the views.
    target.mTitlebarImgBtnBack = null;
    target.mTxtTitlebarTitle = null;
    target.mTxtEyeFeedTitle = null;
    target.mTxtEyeLocation = null;
    target.mTxtEyePrice = null;
    target.mTxtEyePostAuthor = null;
    target.mImgOtoSex = null;
    target.mTxtOtoPraise = null;
    target.mTxtOtoDel = null;
    target.mTxtOtoTotalInvitation = null;
    target.mTxtOtoItemTime = null;
    target.mOtoTxtPayView = null;
    target.mOtoTxtMore = null;
    target.mIvSex = null;
    target.mTvrequireSex = null;
    target.mNetLoadView = null;
    target.mTitlebarImgBtnMore = null;
    target.mTitlebarTvSave = null;
    target.mImgEyeLocation = null;
    target.mLlEyeItemLocation = null;
    target.mImgOtoVideoShot = null;
    target.mImgFreeView = null;
    target.mTxtSendLoadingStatus = null;
    target.mTxtSendLoadingStatus1 = null;
    target.mFlayoutVideoShot = null;
    target.mTxtOtoPriceType = null;
    target.mLlayoutEyePrice = null;
    target.mTvFeedStatus = null;
    target.mLlayoutEyeUserInfo = null;
    target.postDetailcontainer = null;
  }
}
