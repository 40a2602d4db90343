/*
 * Binds the views of the post detail screen to the fields of InvitationFeedDetailActivity by
 * resource id, and routes taps on six of them to the activity's single setClickListener handler.
 * bind looks up each id in the source through the Finder, casts it to the field's declared type
 * and assigns it, so it must run before the activity reads any of these fields. unbind later sets
 * the same 22 fields back to null. Four clickable views are also stored as fields. The share
 * button and the user info row get only a listener.
 */
package com.selrora.comm.folkcamjy.activities.OneToOne;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

/**
 * The generic bound lets one binder serve InvitationFeedDetailActivity and any subclass, because
 * every field and the handler are reached through target.
 */
public class InvitationFeedDetailActivity$$ViewBinder<T extends InvitationFeedDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The single view variable is reused for each lookup, so each field must be assigned, and
        // its listener attached, before the next lookup overwrites it.
        View view;
        // findRequiredView fails if the id is missing from the source instead of returning null.
        // The quoted description names the field for that failure message.
        view = finder.findRequiredView(source, R.id.txt_feed_title, "field 'mTxtFeedTitle'");
        // castView converts the found view to the field's declared type, here TextView, and
        // reports the same description if the cast does not fit.
        target.mTxtFeedTitle = finder.castView(view, R.id.txt_feed_title, "field 'mTxtFeedTitle'");
        view = finder.findRequiredView(source, R.id.txt_feed_location, "field 'mTxtFeedLocation'");
        target.mTxtFeedLocation = finder.castView(view, R.id.txt_feed_location, "field 'mTxtFeedLocation'");
        view = finder.findRequiredView(source, R.id.img_video_frame, "field 'mImgVideoFrame'");
        target.mImgVideoFrame = finder.castView(view, R.id.img_video_frame, "field 'mImgVideoFrame'");
        view = finder.findRequiredView(source, R.id.txt_feed_price, "field 'mTxtFeedPrice'");
        target.mTxtFeedPrice = finder.castView(view, R.id.txt_feed_price, "field 'mTxtFeedPrice'");
        view = finder.findRequiredView(source, R.id.txt_feed_user, "field 'mTxtFeedUser'");
        target.mTxtFeedUser = finder.castView(view, R.id.txt_feed_user, "field 'mTxtFeedUser'");
        view = finder.findRequiredView(source, R.id.ic_feed_user_sex, "field 'mImgUserSed'");
        target.mImgUserSed = finder.castView(view, R.id.ic_feed_user_sex, "field 'mImgUserSed'");
        view = finder.findRequiredView(source, R.id.txt_feed_connect_rate, "field 'mTxtFeedConnectRate'");
        target.mTxtFeedConnectRate = finder.castView(view, R.id.txt_feed_connect_rate, "field 'mTxtFeedConnectRate'");
        view = finder.findRequiredView(source, R.id.txt_feed_good_rate, "field 'mTxtFeedGoodRate'");
        target.mTxtFeedGoodRate = finder.castView(view, R.id.txt_feed_good_rate, "field 'mTxtFeedGoodRate'");
        view = finder.findRequiredView(source, R.id.txt_feed_time, "field 'mTxtFeedTime'");
        target.mTxtFeedTime = finder.castView(view, R.id.txt_feed_time, "field 'mTxtFeedTime'");
        view = finder.findRequiredView(source, R.id.activity_invitation_feed_detail, "field 'mRootDetail'");
        target.mRootDetail = finder.castView(view, R.id.activity_invitation_feed_detail, "field 'mRootDetail'");
        view = finder.findRequiredView(source, R.id.img_user_head, "field 'mImgUserHead'");
        target.mImgUserHead = finder.castView(view, R.id.img_user_head, "field 'mImgUserHead'");
        // The description names both the field and the handler method, because this view is stored
        // and also made clickable.
        view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mImgBtnBack' and method 'setClickListener'");
        target.mImgBtnBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mImgBtnBack'");
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not call
        // setClickListener twice. Every clickable view shares that method, which dispatches on the
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClickListener(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
        target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
        view = finder.findRequiredView(source, R.id.fl_video_frame, "field 'mFlVideoFrame'");
        target.mFlVideoFrame = finder.castView(view, R.id.fl_video_frame, "field 'mFlVideoFrame'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.roundProgressBar, "field 'roundProgressBar'");
        target.roundProgressBar = finder.castView(view, R.id.roundProgressBar, "field 'roundProgressBar'");
        view = finder.findRequiredView(source, R.id.fl_video_player, "field 'mFlVideoPlayer'");
        target.mFlVideoPlayer = finder.castView(view, R.id.fl_video_player, "field 'mFlVideoPlayer'");
        view = finder.findRequiredView(source, R.id.txt_server_count, "field 'mTxtServerCount'");
        target.mTxtServerCount = finder.castView(view, R.id.txt_server_count, "field 'mTxtServerCount'");
        view = finder.findRequiredView(source, R.id.img_preview_icon, "field 'mImgPreviewIcon'");
        target.mImgPreviewIcon = finder.castView(view, R.id.img_preview_icon, "field 'mImgPreviewIcon'");
        view = finder.findRequiredView(source, R.id.txt_feed_detail_view, "field 'mTxtFeedDetailView' and method 'setClickListener'");
        target.mTxtFeedDetailView = finder.castView(view, R.id.txt_feed_detail_view, "field 'mTxtFeedDetailView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClickListener(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_feed_detail_chat, "field 'mTxtChat' and method 'setClickListener'");
        target.mTxtChat = finder.castView(view, R.id.txt_feed_detail_chat, "field 'mTxtChat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClickListener(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_feed_detail_more, "field 'mRlFeedDetailMore' and method 'setClickListener'");
        target.mRlFeedDetailMore = finder.castView(view, R.id.rl_feed_detail_more, "field 'mRlFeedDetailMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClickListener(p0);
            }
        });
        // No field is kept for the share button. It is looked up only to attach the listener, so
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.txt_feed_detail_share, "method 'setClickListener'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClickListener(p0);
            }
        });
        // The user info row is also listener only. setClickListener opens the author's profile for
        // this id.
        view = finder.findRequiredView(source, R.id.ll_user_detail_info, "method 'setClickListener'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClickListener(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTxtFeedTitle = null;
        target.mTxtFeedLocation = null;
        target.mImgVideoFrame = null;
        target.mTxtFeedPrice = null;
        target.mTxtFeedUser = null;
        target.mImgUserSed = null;
        target.mTxtFeedConnectRate = null;
        target.mTxtFeedGoodRate = null;
        target.mTxtFeedTime = null;
        target.mRootDetail = null;
        target.mImgUserHead = null;
        target.mImgBtnBack = null;
        target.mTxtTitleBarTitle = null;
        target.mFlVideoFrame = null;
        target.progressBar = null;
        target.roundProgressBar = null;
        target.mFlVideoPlayer = null;
        target.mTxtServerCount = null;
        target.mImgPreviewIcon = null;
        target.mTxtFeedDetailView = null;
        target.mTxtChat = null;
        target.mRlFeedDetailMore = null;
    }
}
