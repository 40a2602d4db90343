/*
 * Connects the fragment's layout to its view fields and click handling. bind runs the same steps
 * for each field: find the required view by id inside source, cast it to the field's declared
 * type, and store it on target. For the clickable ids it also attaches a debouncing listener that
 * forwards every click to target.onClick, where a single switch on the view id picks the action.
 * unbind later clears the same fields, and the fragment's null checks on its views rely on that to
 * notice that its layout is gone.
 */
package com.selrora.comm.folkcamjy.fragments.contact;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

/**
 * Generic over T, so one binder serves PresonalDetailFragment and any subclass. It writes the
 * target's package-private fields directly, so it has to live in the same package as the fragment.
 */
public class PresonalDetailFragment$$ViewBinder<T extends PresonalDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. Each result is used only by the cast and listener setup
    // that follow it, before the next lookup overwrites it.
    View view;
    // The description string names the field, and the method when a listener is bound, so a
    // missing id fails with a message that points at the right member. Because the lookup throws,
    // a missing required view stops binding there and leaves the later fields unset.
    view = finder.findRequiredView(source, R.id.detail_require_container, "field 'mReqContainer'");
    // castView converts the found View to the field's type. If the layout holds a different widget
    // class under this id, the cast fails here with the same field description.
    target.mReqContainer = finder.castView(view, R.id.detail_require_container, "field 'mReqContainer'");
    view = finder.findRequiredView(source, R.id.detail_blackcontainer, "field 'mBlackContainer'");
    target.mBlackContainer = finder.castView(view, R.id.detail_blackcontainer, "field 'mBlackContainer'");
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitlebarTitle'");
    target.mTxtTitlebarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitlebarTitle'");
    // The more button is both stored and made clickable, so its description names both uses and a
    // missing id reports both.
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_more, "field 'mTitlebarImgBtnMore' and method 'onClick'");
    target.mTitlebarImgBtnMore = finder.castView(view, R.id.titlebar_imgBtn_more, "field 'mTitlebarImgBtnMore'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener calls doClick only when no other debounced click was handled
        // just before, so a fast double tap runs target.onClick once. All of these listeners call
        // the same onClick, which branches on v.getId().
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.detail_iv_icon, "field 'mDetailIvIcon' and method 'onClick'");
    target.mDetailIvIcon = finder.castView(view, R.id.detail_iv_icon, "field 'mDetailIvIcon'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.detail_tv_fans, "field 'mDetailTvFans'");
    target.mDetailTvFans = finder.castView(view, R.id.detail_tv_fans, "field 'mDetailTvFans'");
    view = finder.findRequiredView(source, R.id.detail_tv_fansnum, "field 'mDetailTvFansnum'");
    target.mDetailTvFansnum = finder.castView(view, R.id.detail_tv_fansnum, "field 'mDetailTvFansnum'");
    view = finder.findRequiredView(source, R.id.dividers, "field 'mDividers'");
    // mDividers is declared as a plain View, so the lookup result is stored without castView.
    target.mDividers = view;
    view = finder.findRequiredView(source, R.id.fallows, "field 'mFallows'");
    target.mFallows = finder.castView(view, R.id.fallows, "field 'mFallows'");
    view = finder.findRequiredView(source, R.id.detial_tv_loction, "field 'mDetialTvLoction'");
    target.mDetialTvLoction = finder.castView(view, R.id.detial_tv_loction, "field 'mDetialTvLoction'");
    view = finder.findRequiredView(source, R.id.detial_tv_phone, "field 'mDetialTvPhone'");
    target.mDetialTvPhone = finder.castView(view, R.id.detial_tv_phone, "field 'mDetialTvPhone'");
    view = finder.findRequiredView(source, R.id.comments, "field 'mComments'");
    target.mComments = finder.castView(view, R.id.comments, "field 'mComments'");
    view = finder.findRequiredView(source, R.id.detail_tv_comments, "field 'mDetailTvComments'");
    target.mDetailTvComments = finder.castView(view, R.id.detail_tv_comments, "field 'mDetailTvComments'");
    view = finder.findRequiredView(source, R.id.contact_comment_container, "field 'mContactCommentContainer' and method 'onClick'");
    target.mContactCommentContainer = finder.castView(view, R.id.contact_comment_container, "field 'mContactCommentContainer'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.detail_tv_attentionCnt, "field 'mDetialAttention'");
    target.mDetialAttention = finder.castView(view, R.id.detail_tv_attentionCnt, "field 'mDetialAttention'");
    view = finder.findRequiredView(source, R.id.detial_tv_follow, "field 'mDetialTvFollow'");
    target.mDetialTvFollow = finder.castView(view, R.id.detial_tv_follow, "field 'mDetialTvFollow'");
    view = finder.findRequiredView(source, R.id.detial_tv_unfollow, "field 'mDetialTvUnfollow'");
    target.mDetialTvUnfollow = finder.castView(view, R.id.detial_tv_unfollow, "field 'mDetialTvUnfollow'");
    view = finder.findRequiredView(source, R.id.detial_change_follow, "field 'mDetialChangeFollow' and method 'onClick'");
    target.mDetialChangeFollow = finder.castView(view, R.id.detial_change_follow, "field 'mDetialChangeFollow'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.detial_rl_container_eventmore, "field 'mDetialRlContainerEventmore' and method 'onClick'");
    target.mDetialRlContainerEventmore = finder.castView(view, R.id.detial_rl_container_eventmore, "field 'mDetialRlContainerEventmore'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.detail_tv_request, "field 'mDetailTvRequest' and method 'onClick'");
    target.mDetailTvRequest = finder.castView(view, R.id.detail_tv_request, "field 'mDetailTvRequest'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.detail_tv_name, "field 'mDetailTvName'");
    target.mDetailTvName = finder.castView(view, R.id.detail_tv_name, "field 'mDetailTvName'");
    view = finder.findRequiredView(source, R.id.detail_iv_gender, "field 'mDetailIvGender'");
    target.mDetailIvGender = finder.castView(view, R.id.detail_iv_gender, "field 'mDetailIvGender'");
    view = finder.findRequiredView(source, R.id.detail_tv_motto, "field 'mDetailTvMotto'");
    target.mDetailTvMotto = finder.castView(view, R.id.detail_tv_motto, "field 'mDetailTvMotto'");
    view = finder.findRequiredView(source, R.id.detail_tv_customerid, "field 'mCustomid'");
    target.mCustomid = finder.castView(view, R.id.detail_tv_customerid, "field 'mCustomid'");
    view = finder.findRequiredView(source, R.id.contact_tv_ratecall, "field 'mTvRateCall'");
    target.mTvRateCall = finder.castView(view, R.id.contact_tv_ratecall, "field 'mTvRateCall'");
    // The private-message button is the last clickable field. Which of its two actions runs
    // depends on how the fragment was opened, and onClick decides that.
    view = finder.findRequiredView(source, R.id.detail_btn_redpkg, "field 'mDetailBtnPkg' and method 'onClick'");
    target.mDetailBtnPkg = finder.castView(view, R.id.detail_btn_redpkg, "field 'mDetailBtnPkg'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.detail_btn_cancelblack, "field 'mCancelBlack' and method 'onClick'");
    target.mCancelBlack = finder.castView(view, R.id.detail_btn_cancelblack, "field 'mCancelBlack'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.net_load_view, "field 'mLoadingStateView'");
    target.mLoadingStateView = finder.castView(view, R.id.net_load_view, "field 'mLoadingStateView'");
    view = finder.findRequiredView(source, R.id.detail_container, "field 'mLlayoutContainer'");
    target.mLlayoutContainer = finder.castView(view, R.id.detail_container, "field 'mLlayoutContainer'");
    view = finder.findRequiredView(source, R.id.detial_tv_server_count, "field 'mTxtServerCount'");
    target.mTxtServerCount = finder.castView(view, R.id.detial_tv_server_count, "field 'mTxtServerCount'");
    view = finder.findRequiredView(source, R.id.txt_his_aty, "field 'mTxtAty'");
    target.mTxtAty = finder.castView(view, R.id.txt_his_aty, "field 'mTxtAty'");
    // The back button has no field, only a listener, so unbind has nothing to clear for it. Its
    // click finishes the activity through onClick.
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only nulls the fields and leaves the listeners attached to the views. After this runs, the
   * fragment's network callbacks see null views (mLoadingStateView, mReqContainer,
   * mTxtServerCount) and skip their UI updates.
   */
  @Override
  public void unbind(T target) {
    target.mReqContainer = null;
    target.mBlackContainer = null;
    target.mTxtTitlebarTitle = null;
    target.mTitlebarImgBtnMore = null;
    target.mDetailIvIcon = null;
    target.mDetailTvFans = null;
    target.mDetailTvFansnum = null;
    target.mDividers = null;
    target.mFallows = null;
    target.mDetialTvLoction = null;
    target.mDetialTvPhone = null;
    target.mComments = null;
    target.mDetailTvComments = null;
    target.mContactCommentContainer = null;
    target.mDetialAttention = null;
    target.mDetialTvFollow = null;
    target.mDetialTvUnfollow = null;
    target.mDetialChangeFollow = null;
    target.mDetialRlContainerEventmore = null;
    target.mDetailTvRequest = null;
    target.mDetailTvName = null;
    target.mDetailIvGender = null;
    target.mDetailTvMotto = null;
    target.mCustomid = null;
    target.mTvRateCall = null;
    target.mDetailBtnPkg = null;
    target.mCancelBlack = null;
    target.mLoadingStateView = null;
    target.mLlayoutContainer = null;
    target.mTxtServerCount = null;
    target.mTxtAty = null;
  }
}
