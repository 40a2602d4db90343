/*
 * Binds posting rows for three list modes: all postings, the user's own postings and postings the
 * user has viewed. For each mode it picks the price label, the action buttons and how the video
 * frame is shown, using the post's status string. Row buttons and a shared "more" popup send
 * status changes through requestStatusChange. That method adds customer and order ids, shows a
 * loading dialog and calls the posting service; on a "10005" failure it offers to take another
 * post offline and then retries. Video taps go to a PlaybackController supplied by the owner,
 * while the adapter records which position is playing. Action state such as selectedPost,
 * requestData, requestParams and operationType is overwritten by each action, so later callbacks
 * read the latest action's values.
 */
package com.selrora.comm.folkcamjy.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.base.BaseListAdapter;
import com.selrora.comm.folkcamjy.adapter.base.ViewHolder;
import com.selrora.comm.folkcamjy.activities.Common.EvaluateActivity;
import com.selrora.comm.folkcamjy.activities.Common.ReportActivity;
import com.selrora.comm.folkcamjy.activities.Mine.LoginActivity;
import com.selrora.comm.folkcamjy.activities.OneToOne.InvitationFeedDetailActivity;
import com.selrora.comm.folkcamjy.activities.OneToOne.RenderRequestActivity;
import com.selrora.comm.folkcamjy.activities.OneToOne.SendInvitationActivity;
import com.selrora.comm.folkcamjy.activities.contact.ContactPresonalActivity;
import com.selrora.comm.folkcamjy.activities.jchat.ConversationActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.JudgeBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.api.bean.UserBean;
import com.selrora.comm.folkcamjy.api.bean.WalletBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.common.OneToOneType;
import com.selrora.comm.folkcamjy.common.UiUtils;
import com.selrora.comm.folkcamjy.common.listener.ActionCallback;
import com.selrora.comm.folkcamjy.dialogs.CommonDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.ShareDialogFragment;
import com.selrora.comm.folkcamjy.repository.order.EndTopicDao;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.api2.PostService;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.social.ReportService;
import com.selrora.comm.folkcamjy.callback.wallet.WalletService;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.ImLoginUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.ScreenUtil;
import com.selrora.comm.folkcamjy.util.StringUtils;
import com.selrora.comm.folkcamjy.util.TimeUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.RoundProgressBar;
import com.selrora.comm.folkcamjy.widgets.roundconner.BlurTransformation;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 约TA预览帖子列表适配器（所有帖子、我发布的、我查看的）
 */
public class InvitationFeedAdapter extends BaseListAdapter<PostingBean> implements View.OnClickListener,AbsListView.OnScrollListener {

    /**
     * Being static, this value is shared by every instance of the adapter. -1 means no selection,
     * and removeSelectedPost does nothing in that case.
     */
    private static int selectedIndex = -1;//选中的帖子位置
    /**
     * Inflated on the first showMorePopup call and reused for every later row. Visibility set on
     * its children therefore carries over from one show to the next.
     */
    private View moreMenuView = null;//更多点击的pop view
    /**
     * Built together with moreMenuView and kept for the adapter's lifetime; dismissMorePopup
     * closes it only if it has been built.
     */
    private PopupWindow morePopup = null;//更多点击的pop
    private ActionCallback listener;//接口回调
    private Activity activity;

    /**
     * Set by showMorePopup before the popup buttons are configured. Every popup action, and the
     * operation-type-4 success path that opens the editor, reads this post rather than a row
     * position.
     */
    private PostingBean selectedPost;//点击后选中的帖子
    /**
     * The list view passed to the constructor; it is the anchor the more popup uses to find its
     * window.
     */
    private View parentView;//列表的父类容器
    private OneToOneType listType;
    private UserBean currentUser;
    /**
     * The posting service, created once in the constructor as PostServiceImpl and used for status
     * changes, snapshot deletes and grabs.
     */
    private PostService feedApi;
    /**
     * Overwritten on every bind with that row's price, or "0" when the price is empty, so it holds
     * the value of the row bound most recently.
     */
    private String postPrice;//价格
    /**
     * checkWalletBalance lets a grab through only when the combined balance is at least three
     * times this value. For example, 20.0 needs a total of 60.0.
     */
    private double priceThreshold;//抢贴价格

    private LoadingDialogFragment loadingDialog;
    /**
     * When true, requestStatusChange skips creating and showing a new loading dialog. The "10005"
     * retry sets it just before re-sending so the dialog already on screen stays in use. Each
     * upStatus result sets it back to false.
     */
    private boolean operationInProgress = false;
    /**
     * Holds the caller's map itself, not a copy. For row and popup buttons that map is
     * requestData. The "10005" confirm path re-sends it as an activation once the conflicting post
     * is offline.
     */
    private Map<String, String> requestParams;//最近一次状态变更的请求参数，用于重试
    /**
     * requestStatusChange uses this to pick the dialog text and the success action. Type 4 opens
     * the editor for selectedPost after the withdrawal succeeds; the other types show a toast.
     */
    private int operationType;//操作type:0-激活上线；1-撤下；2-删除；4-撤下后编辑
    /**
     * On any upStatus failure the server message is stored here. In the "10005" case that message
     * is sent as the postId of the post to take offline.
     */
    private String pendingPostId;
    /**
     * A single map reused by every status change and by grabs. Each caller clears it before
     * filling it, so it holds only the newest request.
     */
    private Map<String, String> requestData;//帖子操作与抢贴的请求参数
    /**
     * Created non-cancelable in the constructor. It is used only by the wallet check and the grab
     * request, separately from loadingDialog.
     */
    private LoadingDialogFragment waitingDialog;
    /**
     * Keeps wallet checks from overlapping. It stays true from the start of a check until the
     * waiting dialog is dismissed after the grab result or after an insufficient-balance or
     * failure outcome.
     */
    private boolean walletRequesting = false;
    private double rechargeBalance;
    /**
     * The recharge and gains balances are parsed from the wallet response. Their sum is both
     * compared against the price threshold and passed to the render screen as totalWallet.
     */
    private double gainsBalance;//钱包余额

    /**
     * In the all and viewed modes, each bind reassigns this to the row's image view just before it
     * is loaded or cleared. clearVideoShot therefore acts on the row that is being bound.
     */
    private ImageView videoShotView;//视频截图
    /**
     * Set true by playVideo. Video taps read it together with playingPosition to decide between
     * starting playback, switching rows and opening the detail screen.
     */
    public boolean isVideoPlaying = false;//视频是否正在播放

    /**
     * The position last handed to the playback controller; it stays -1 until the first playVideo
     * call.
     */
    public int playingPosition = -1;//播放的位置

    /**
     * Together with the next three fields, these are the tapped row's views and video path. The
     * tap handler captures them before playVideo runs, because playVideo reads these fields rather
     * than taking parameters.
     */
    private ImageView noPermissionView;//锁住的imageView
    private String videoPath;
    private FrameLayout previewVideoLayout;
    private RoundProgressBar loadingProgress;
    /**
     * Supplied by the owner. While it is null, taps on a playable video do nothing.
     */
    private PlaybackController playbackController;
    /**
     * Optional overlay that the more popup shows with an enter animation and hides with an exit
     * animation when dismissed.
     */
    private View popupBackgroundView;
    public InvitationFeedAdapter(AbsListView listView, List<PostingBean> mDatas, int layoutId, OneToOneType listType) {
        super(listView, mDatas, layoutId);
        this.parentView = listView;
        this.listType = listType;
        feedApi = new PostServiceImpl();
        // The inherited context must be an Activity; otherwise this cast throws
        // ClassCastException. Later dialog and transition calls use the cast Activity.
        activity = (Activity) context;
        requestData = new HashMap<>();
        // Created up front so the first wallet check has a dialog ready; checkWalletBalance
        // recreates it only if it is null.
        waitingDialog = LoadingDialogFragment.newInstance("正在请求中...");
        waitingDialog.setCancelable(false);
    }

    @Override
    public void convert(ViewHolder helper, final PostingBean item, boolean checked, final int position) {
        // The base class binds the row first; the mode-specific code below then overwrites the
        // fields it needs.
        super.convert(helper, item, checked);
        postPrice = item.postPrice;
        if (TextUtils.isEmpty(postPrice)) {
            // An empty or null price is stored as "0", so postPrice is never empty after a bind.
            postPrice = "0";
        }

        // Runs on every bind, so recycled rows always take the current screen width.
        adjustVideoHeight(helper);

        // Only these three list types bind row content; any other value leaves the recycled row as
        // it was last drawn, though click listeners are still bound.
        switch (listType) {
            case ALL_INVITATION: //所有帖子
                bindAllInvitation(helper, item, checked);
                break;
            case HISTORY_MY_SEND_INVITATION: //我发布的
                bindSentInvitation(helper, item, checked);
                break;
            case HISTORY_MY_VIEWED_INVITATION: //我看过的
                bindViewedInvitation(helper, item, checked);
                break;
        }
        // Listeners are rebound on every bind because rows are recycled. Each handler captures
        // position and reads items.get(position) at tap time, so it sees the list as it stands
        // when tapped.
        bindClickListeners(helper, position);

    }

    public void setPopupBackground(View popupBackgroundView) {
        this.popupBackgroundView = popupBackgroundView;
    }

    /**
     * The callback runs after a successful status change or history-snapshot delete.
     */
    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }


    private void bindClickListeners(final ViewHolder helper, final int position) {
        //更多
        helper.getView(R.id.oto_txt_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.debug("更多的帖子标题为" + getPostTitle(items.get(position)));
                // Sets selectedPost to this row's post and opens the shared popup for it.
                showMorePopup(items.get(position));
            }
        });
        //去预览
        helper.getView(R.id.oto_txt_pay_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("PostBean", items.get(position));
                Intent intent = new Intent(context, InvitationFeedDetailActivity.class);
                intent.putExtras(bundle);
                // The detail screen is started through UiUtils with the bundle, which holds the
                // post under the key "PostBean".
                UiUtils.startActivity(context, InvitationFeedDetailActivity.class,bundle);
                // Any playing video is stopped after the detail screen is launched, so it does not
                // keep running behind it.
                if (playbackController != null && isVideoPlaying) {
                    LogUtil.debug("停止播放");
                    playbackController.stopPlayback();
                }
            }
        });

        //编辑
        helper.getView(R.id.oto_txt_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostingBean bean = items.get(position);
                Intent intent = new Intent(context, SendInvitationActivity.class);
                Bundle bundle = new Bundle();
                // Type "1" together with the post bean is what SendInvitationActivity receives for
                // an edit; the popup's edit button and the type-4 success path send the same
                // extras.
                bundle.putString("type", "1");
                bundle.putSerializable("postingBean", bean);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        //删除
        helper.getView(R.id.oto_txt_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.debug("要删除的帖子标题为" + getPostTitle(items.get(position)));
                //我发布的
                requestData.clear();
                requestData.put("postId", items.get(position).postId);
                // Status "3" with operation type 2 is the delete request described on
                // requestStatusChange, which also adds the customer and order ids to this same
                // map.
                requestData.put("status", "3");
                requestData.put("postType", "1");
                requestStatusChange(requestData, 2);
            }
        });
        //撤下
        helper.getView(R.id.oto_txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.debug("要撤下的帖子标题为" + getPostTitle(items.get(position)));
                //我发布的
                requestData.clear();
                requestData.put("postId", items.get(position).postId);
                // Status "2" with operation type 1 takes the user's post offline; the popup's
                // release button sends the same request.
                requestData.put("status", "2");
                requestData.put("postType", "1");
                requestStatusChange(requestData, 1);
            }
        });
        //激活上线
        helper.getView(R.id.oto_txt_active_online).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.debug("要激活上线的帖子标题为" + getPostTitle(items.get(position)));
                //我发布的
                requestData.clear();
                requestData.put("postId", items.get(position).postId);
                // Status "1" with operation type 0 activates the post. A "10005" reply leads to
                // the dialog offering to take the currently online post down first.
                requestData.put("status", "1");
                requestData.put("postType", "1");
                requestStatusChange(requestData, 0);
            }
        });

        //video shot
        helper.getView(R.id.img_oto_video_shot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured so API 21 and newer can use it as the shared element when opening the
                // detail screen.
                final FrameLayout videoFrame = (FrameLayout) helper.getView(R.id.fl_video_frame1);
                //防止多次点击
                if (!UiUtils.isFastClick(800L)) {
                    LogUtil.debug("要播放微视频的帖子标题为" + getPostTitle(items.get(position)));
                    // Playback is allowed when the status is neither "2" nor "6", or when the list
                    // is the user's own postings. For example, status "2" in the all list takes
                    // the review branch below, while status "2" in the user's own list plays.
                    if (!("2".equals(items.get(position).status) || "6".equals(items.get(position).status))
                            || (listType != OneToOneType.ALL_INVITATION && listType != OneToOneType.HISTORY_MY_VIEWED_INVITATION)) {
                        // These row views and the path are stored before playVideo, which reads
                        // them from fields; a tap on another row must refresh them first.
                        noPermissionView = (ImageView) helper.getView(R.id.img_no_permission);
                        videoPath = items.get(position).videoPath;
                        previewVideoLayout = (FrameLayout) helper.getView(R.id.preview_video);
                        loadingProgress = (RoundProgressBar) helper.getView(R.id.pb_loading);
                        Log.e("tag", "点击的position为：" + position);
                        // With no controller set, neither branch runs and the tap has no effect.
                        if (playbackController != null && !isVideoPlaying) {
                            LogUtil.debug("开始播放");
                            playVideo(position);
                        } else if (playbackController != null && isVideoPlaying) {
                            // Tapping a different row while a video plays stops it and starts the
                            // new one. Tapping the row that is already playing opens its detail
                            // screen instead.
                            if (playingPosition != position) {
                                playbackController.stopPlayback();
                                playVideo(position);
                            } else {
                                //前往预览帖子详情
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("PostBean", items.get(position));
                                Intent intent = new Intent(context, InvitationFeedDetailActivity.class);
                                intent.putExtras(bundle);
                                // API 21 and newer animate the video frame across under the
                                // transition name "sharedView"; older versions start the screen
                                // without the shared element.
                                if (Build.VERSION.SDK_INT >= 21) {
                                    activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(
                                            activity, videoFrame, "sharedView").toBundle());
                                } else {
                                    UiUtils.startActivity(context, InvitationFeedDetailActivity.class, bundle);
                                }
                            }
                        }
                    } else {
                        ToastUtil.show(context, "人工审核中，暂时无法播放");
                        //前往预览帖子详情
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("PostBean", items.get(position));
                        // The extra "check" set to 100 is added only on this review-status path,
                        // so the detail screen receives the post together with that flag.
                        bundle.putInt("check", 100);
                        Intent intent = new Intent(context, InvitationFeedDetailActivity.class);
                        intent.putExtras(bundle);
                        if (Build.VERSION.SDK_INT >= 21) {
                            activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(
                                    activity, videoFrame, "sharedView").toBundle());
                        } else {
                            UiUtils.startActivity(context, InvitationFeedDetailActivity.class, bundle);
                        }
                        // As in the preview button, any playing video is stopped after the detail
                        // screen is launched.
                        if (playbackController != null && isVideoPlaying) {
                            LogUtil.debug("停止播放");
                            playbackController.stopPlayback();
                        }
                    }
                }
            }
        });

        helper.getView(R.id.ll_to_user_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The profile screen receives only the author's customerId.
                bundle.putString("customerId", items.get(position).customerId);
                UiUtils.startActivity(context, ContactPresonalActivity.class, bundle);
            }
        });
    }

    /**
     * Records the position and sets the playing flag before handing off to the controller, so a
     * fast second tap already sees this row as playing. It needs playbackController and the
     * captured row views to be set.
     */
    private void playVideo(int position) {
        playingPosition = position;
        loadingProgress.setVisibility(View.VISIBLE);
        isVideoPlaying = true;
        playbackController.startPlayback(noPermissionView, previewVideoLayout, loadingProgress, videoPath, position);
    }

    public void setPlaybackController(PlaybackController playbackController) {
        this.playbackController = playbackController;
    }

    /**
     * Overload chosen by argument type; it has the same effect as setPlaybackController.
     */
    public void setListener(PlaybackController playbackController) {
        setPlaybackController(playbackController);
    }

    /**
     * Calls the ActionCallback overload of setListener.
     */
    public void setActionCallback(ActionCallback listener) {
        setListener(listener);
    }

    public void setPostings(List<PostingBean> postings) {
        setList(postings);
    }

    /**
     * Same as setPostings; both replace the list through the base class's setList.
     */
    public void setPostList(List<PostingBean> postings) {
        setList(postings);
    }

    //所有帖子
    private void bindAllInvitation(ViewHolder helper, PostingBean bean, boolean isChecked) {
        // Shows the user bar, the preview button and the more button, and hides the status label,
        // edit and delete. The edit and delete controls belong to the user's own list.
        setSectionVisibility(helper, View.VISIBLE, View.GONE);
        helper.setText(R.id.txt_oto_price_type, "收费：");
        helper.setText(R.id.txt_company, "玩豆/分钟");
        //帖子标题
        helper.setText(R.id.txt_oto_title, getPostTitle(bean));
        //消费地点
        helper.setText(R.id.txt_oto_location, bean.postPlace);
        //是否上线
        helper.getView(R.id.txt_online).setVisibility(View.VISIBLE);
        //恢复item
        String price = bean.postPrice + "";
        // The price is cut at the last dot without rounding. For example, "25.99" shows "25" and
        // "30" stays "30".
        if (price.contains(".")) {
            helper.setText(R.id.txt_oto_price, price.substring(0, price.lastIndexOf(".")));
        } else {
            helper.setText(R.id.txt_oto_price, price);
        }
        //用户名
        helper.setText(R.id.txt_oto_post_author, bean.nickName + " ");
        // judgeHighlyCnt is shown as a percentage of good reviews; for example, 95 shows "好评 95%".
        helper.setText(R.id.txt_oto_praise, "好评 " + bean.judgeHighlyCnt + "%");
        helper.setText(R.id.txt_oto_server_minute, TimeUtil.formatMinutes(bean.serveMinute));
        helper.setText(R.id.txt_user_name, bean.nickName);
        //性别
        ImageView imageSex = (ImageView) helper.getView(R.id.img_sex);
        // Only "0" shows the female icon; any other value shows the male icon.
        if(bean.sex.equals("0")){
            imageSex.setImageResource(R.drawable.ic_female);
        }else {
            imageSex.setImageResource(R.drawable.ic_male);
        }
        //item时间
        long feedsTime = TimeUtil.convertTime(Long.parseLong(bean.postTime));
        helper.setText(R.id.txt_oto_item_time, (StringUtils.formatTime(feedsTime)));
        //无权限
        ImageView txtNoPermission = (ImageView) helper.getView(R.id.img_txt_no_permission);
        videoShotView = (ImageView) helper.getView(R.id.img_oto_video_shot);
        // The tag holds the frame URL last loaded into this recycled view. The view is reset to
        // the placeholder only when the URL changes, so rebinding the same row does not flash the
        // placeholder.
        String oldUri = (String) videoShotView.getTag(R.id.imageloader_uri);
        String uri = bean.videoFrame;
        if (!StringUtils.isEmpty(bean.videoFrame)) {
            // In this list only status "2" gets the blurred frame and the review labels; the
            // viewed list also treats "6" this way.
            if ("2".equals(bean.status)) {
                txtNoPermission.setVisibility(View.VISIBLE);
                helper.getView(R.id.img_free_view).setVisibility(View.GONE);
                helper.getView(R.id.img_no_permission).setVisibility(View.GONE);
                helper.getView(R.id.txt_send_loading_status).setVisibility(View.VISIBLE);
                helper.getView(R.id.txt_send_loading_status1).setVisibility(View.VISIBLE);
                if (!uri.equals(oldUri)) {
                    videoShotView.setImageResource(R.drawable.ic_no_loading);
                }
                videoShotView.setTag(R.id.imageloader_uri, uri);
                // The frame is blurred with a radius argument of 60.0F, and the placeholder and
                // error images are the same loading drawable.
                com.bumptech.glide.Glide.with(context)
                        .load(bean.videoFrame)
                        .transform(new BlurTransformation(context, 60.0F))
                        .crossFade()
                        .placeholder(R.drawable.ic_no_loading)
                        .error(R.drawable.ic_no_loading)
                        .into(videoShotView);


            } else {
                // The tag is updated before loading so the next bind of this view can compare
                // URLs.
                videoShotView.setTag(R.id.imageloader_uri, uri);
                helper.getView(R.id.img_no_permission).setVisibility(View.GONE);
                helper.getView(R.id.img_free_view).setVisibility(View.VISIBLE);
                helper.getView(R.id.txt_send_loading_status).setVisibility(View.GONE);
                helper.getView(R.id.txt_send_loading_status1).setVisibility(View.GONE);
                if (!uri.equals(oldUri)) {
                    videoShotView.setImageResource(R.drawable.ic_no_loading);
                }
                txtNoPermission.setVisibility(View.GONE);
                com.bumptech.glide.Glide.with(context)
                        .load(bean.videoFrame)
                        .placeholder(R.drawable.ic_no_loading)
                        .crossFade()
                        .error(R.drawable.ic_no_loading)
                        .into((ImageView) helper.getView(R.id.img_oto_video_shot));

            }
        } else {
            // A row without a frame cancels any pending load and hides the review labels a
            // recycled row may still show.
            clearVideoShot(helper, txtNoPermission);
        }
        // Values other than "0" and "1" leave this second sex icon as the recycled row last had
        // it.
        if (bean.sex.equals("0")) {
            ((ImageView) helper.getView(R.id.img_oto_sex)).setImageResource(R.drawable.ic_female);
        } else if (bean.sex.equals("1")) {
            ((ImageView) helper.getView(R.id.img_oto_sex)).setImageResource(R.drawable.ic_male);
        }
    }

    /**
     * The first value is applied to the user bar, the preview button and the more button; the
     * second is applied to the status label, edit and delete.
     */
    private void setSectionVisibility(ViewHolder helper, int to, int ms) {
        helper.getView(R.id.llayout_user_info).setVisibility(to);
        helper.getView(R.id.oto_txt_pay_view).setVisibility(to);
        helper.getView(R.id.oto_txt_more).setVisibility(to);
        helper.getView(R.id.tv_feed_status).setVisibility(ms);
        helper.getView(R.id.oto_txt_edit).setVisibility(ms);
        helper.getView(R.id.oto_txt_delete).setVisibility(ms);
    }

    /** A row without a video frame drops the frame and review labels a recycled row last showed. */
    private void clearVideoShot(ViewHolder helper, ImageView txtNoPermission) {
        // Clearing the view cancels any load still in flight for it, so a late image from a
        // previous row cannot replace the placeholder.
        com.bumptech.glide.Glide.clear(videoShotView);
        // A null tag makes the next bind with any URL count as a change and reset the placeholder.
        videoShotView.setTag(R.id.imageloader_uri, null);
        videoShotView.setImageResource(R.drawable.ic_no_loading);
        txtNoPermission.setVisibility(View.GONE);
        helper.getView(R.id.txt_send_loading_status).setVisibility(View.GONE);
        helper.getView(R.id.txt_send_loading_status1).setVisibility(View.GONE);
    }

    //我发布的
    private void bindSentInvitation(ViewHolder helper, PostingBean bean, boolean isChecked) {
        // Hides the browsing controls and shows the owner's controls; getStatusText later narrows
        // these buttons by status.
        setSectionVisibility(helper, View.GONE, View.VISIBLE);
        //帖子状态
        helper.getView(R.id.tv_feed_status).setVisibility(View.VISIBLE);
        //恢复item
        helper.setText(R.id.txt_oto_price_type, "定价：");
        helper.setText(R.id.txt_company, "玩豆/分钟");
        //帖子标题
        helper.setText(R.id.txt_oto_title, getPostTitle(bean));
        //消费地点
        helper.setText(R.id.txt_oto_location, bean.postPlace);
        //恢复item
        String price = bean.postPrice + "";
        //是否上线
        helper.getView(R.id.txt_online).setVisibility(View.GONE);
        if (price.contains(".")) {
            helper.setText(R.id.txt_oto_price, price.substring(0, price.lastIndexOf(".")));
        } else {
            helper.setText(R.id.txt_oto_price, price);
        }
        //恢复item
        String postTime = bean.postTime;
        // An empty postTime falls back to the current time in milliseconds, so the row shows as
        // posted just now instead of failing to parse.
        if (TextUtils.isEmpty(postTime)) {
            postTime = new Date().getTime() + "";
        }
        long feedsTime = TimeUtil.convertTime(Long.parseLong(postTime));
        helper.setText(R.id.txt_oto_item_time, (StringUtils.formatTime(feedsTime)));
        //用户名
        helper.setText(R.id.txt_user_name, bean.nickName);
        ImageView imageSex = (ImageView) helper.getView(R.id.img_sex);
        if(bean.sex.equals("0")){
            imageSex.setImageResource(R.drawable.ic_female);
        }else {
            imageSex.setImageResource(R.drawable.ic_male);
        }

        // This mode shows the frame unblurred whatever the status and does not use the URL tag.
        // When the frame is empty the image view is not touched.
        if (!StringUtils.isEmpty(bean.videoFrame)) {
            helper.getView(R.id.img_free_view).setVisibility(View.VISIBLE);
            helper.getView(R.id.txt_send_loading_status).setVisibility(View.GONE);
            helper.getView(R.id.txt_send_loading_status1).setVisibility(View.GONE);
            com.bumptech.glide.Glide.with(context)
                    .load(bean.videoFrame)
                    .placeholder(R.drawable.ic_no_loading)
                    .error(R.drawable.ic_no_loading)
                    .into((ImageView) helper.getView(R.id.img_oto_video_shot));

        }
        // Must run after setSectionVisibility because it overrides the button visibility for the
        // status. For example, status "8" shows "【未通过审核】" with edit and delete visible.
        helper.setText(R.id.tv_feed_status, "【" + getStatusText(helper, bean) + "】");
    }

    //我看过的
    private void bindViewedInvitation(ViewHolder helper, PostingBean bean, boolean isChecked) {
        //用户栏
        helper.getView(R.id.llayout_user_info).setVisibility(View.VISIBLE);
        //更多
        helper.getView(R.id.oto_txt_more).setVisibility(View.VISIBLE);
        //去预览
        helper.getView(R.id.oto_txt_pay_view).setVisibility(View.GONE);
        //隐藏状态栏
        helper.getView(R.id.tv_feed_status).setVisibility(View.GONE);
        //编辑
        helper.getView(R.id.oto_txt_edit).setVisibility(View.GONE);
        //删除
        helper.getView(R.id.oto_txt_delete).setVisibility(View.GONE);

        //恢复item
        helper.setText(R.id.txt_oto_price_type, "收费：");
        helper.setText(R.id.txt_company, "玩豆/分钟");
        //是否上线
        helper.getView(R.id.txt_online).setVisibility(View.VISIBLE);
        //帖子标题
        helper.setText(R.id.txt_oto_title, getPostTitle(bean));
        //消费地点
        helper.setText(R.id.txt_oto_location, bean.postPlace);

        //恢复item
        String price = bean.postPrice + "";
        if (price.contains(".")) {
            helper.setText(R.id.txt_oto_price, price.substring(0, price.lastIndexOf(".")));
        } else {
            helper.setText(R.id.txt_oto_price, price);
        }
        //用户名
        helper.setText(R.id.txt_user_name, bean.nickName);
        ImageView imageSex = (ImageView) helper.getView(R.id.img_sex);
        if(bean.sex.equals("0")){
            imageSex.setImageResource(R.drawable.ic_female);
        }else {
            imageSex.setImageResource(R.drawable.ic_male);
        }
        //用户名
        helper.setText(R.id.txt_oto_post_author, bean.nickName + " ");
        helper.setText(R.id.txt_oto_praise, "好评 " + bean.judgeHighlyCnt + "%");
        helper.setText(R.id.txt_oto_server_minute, TimeUtil.formatMinutes(bean.serveMinute));
        //item时间
        long feedsTime = TimeUtil.convertTime(Long.parseLong(bean.postTime));
        helper.setText(R.id.txt_oto_item_time, (StringUtils.formatTime(feedsTime)));
        ImageView txtNoPermission = (ImageView) helper.getView(R.id.img_txt_no_permission);
        videoShotView = (ImageView) helper.getView(R.id.img_oto_video_shot);
        String oldUri = (String) videoShotView.getTag(R.id.imageloader_uri);
        String uri = bean.videoFrame;
        if (!StringUtils.isEmpty(bean.videoFrame)) {
            // Both "2" and "6" blur the frame and show the review labels, matching the tap
            // handler's check for blocking playback.
            if ("2".equals(bean.status) || "6".equals(bean.status)) {
                txtNoPermission.setVisibility(View.VISIBLE);
                helper.getView(R.id.img_free_view).setVisibility(View.GONE);
                helper.getView(R.id.img_no_permission).setVisibility(View.GONE);
                helper.getView(R.id.txt_send_loading_status).setVisibility(View.VISIBLE);
                helper.getView(R.id.txt_send_loading_status1).setVisibility(View.VISIBLE);
                // As in the all list, the placeholder is reset only when this recycled view last
                // showed a different URL.
                if (!uri.equals(oldUri)) {
                    videoShotView.setImageResource(R.drawable.ic_no_loading);
                }
                videoShotView.setTag(R.id.imageloader_uri, uri);
                com.bumptech.glide.Glide.with(context)
                        .load(bean.videoFrame)
                        .transform(new BlurTransformation(context, 60.0F))
                        .crossFade()
                        .placeholder(R.drawable.ic_no_loading)
                        .error(R.drawable.ic_no_loading)
                        .into(videoShotView);
            } else {
                txtNoPermission.setVisibility(View.GONE);
                helper.getView(R.id.img_no_permission).setVisibility(View.GONE);
                helper.getView(R.id.img_free_view).setVisibility(View.VISIBLE);
                helper.getView(R.id.txt_send_loading_status).setVisibility(View.GONE);
                helper.getView(R.id.txt_send_loading_status1).setVisibility(View.GONE);
                if (!uri.equals(oldUri)) {
                    videoShotView.setImageResource(R.drawable.ic_no_loading);
                }
                videoShotView.setTag(R.id.imageloader_uri, uri);
                com.bumptech.glide.Glide.with(context)
                        .load(bean.videoFrame)
                        .placeholder(R.drawable.ic_no_loading)
                        .error(R.drawable.ic_no_loading)
                        .into((ImageView) helper.getView(R.id.img_oto_video_shot));

            }
        } else {
            // Resets a recycled row that has no frame, in the same way as the all list does.
            clearVideoShot(helper, txtNoPermission);
        }
        if (bean.sex.equals("0")) {
            ((ImageView) helper.getView(R.id.img_oto_sex)).setImageResource(R.drawable.ic_female);
        } else if (bean.sex.equals("1")) {
            ((ImageView) helper.getView(R.id.img_oto_sex)).setImageResource(R.drawable.ic_male);
        }
    }

    /**
     * 获取帖子状态栏
     */
    private String getStatusText(ViewHolder helper, PostingBean bean) {
        // Besides returning the label, this switches the row's action buttons. A status not
        // listed, such as "10", returns an empty string and leaves the buttons as
        // setSectionVisibility set them.
        String statusString = "";
        // "1", "6" and "7" count as waiting to go online and get the activate action; "2" to "5"
        // count as online and get the withdraw action.
        switch (bean.status) {
            case "1":
                statusString = "待上线";
                //改变item的状态栏
                showActivateActions(helper);
                break;
            case "2":
                statusString = "已上线";
                //改变item的状态栏
                showCancelActions(helper);
                break;
            case "3":
                statusString = "已上线";
                //改变item的状态栏
                showCancelActions(helper);
                break;
            case "4":
                statusString = "已上线";
                //改变item的状态栏
                showCancelActions(helper);
                break;
            case "5":
                statusString = "已上线";
                //改变item的状态栏
                showCancelActions(helper);
                break;
            case "6":
                statusString = "待上线";
                //改变item的状态栏
                showActivateActions(helper);
                break;
            case "7":
                statusString = "待上线";
                //改变item的状态栏
                showActivateActions(helper);
                break;
            case "8":
                statusString = "未通过审核";
                // A post that failed review can be edited or deleted, while a reported or manually
                // removed post ("9", "11") can only be deleted.
                helper.getView(R.id.oto_txt_delete).setVisibility(View.VISIBLE);
                helper.getView(R.id.oto_txt_edit).setVisibility(View.VISIBLE);
                helper.getView(R.id.oto_txt_cancel).setVisibility(View.GONE);
                helper.getView(R.id.oto_txt_more).setVisibility(View.GONE);
                helper.getView(R.id.oto_txt_active_online).setVisibility(View.GONE);
                break;
            case "9":
                statusString = "被举报下线";
                helper.getView(R.id.oto_txt_delete).setVisibility(View.VISIBLE);
                helper.getView(R.id.oto_txt_edit).setVisibility(View.GONE);
                helper.getView(R.id.oto_txt_cancel).setVisibility(View.GONE);
                helper.getView(R.id.oto_txt_more).setVisibility(View.GONE);
                helper.getView(R.id.oto_txt_active_online).setVisibility(View.GONE);
                break;
            case "11":
                statusString = "人工审核下架";
                helper.getView(R.id.oto_txt_delete).setVisibility(View.VISIBLE);
                helper.getView(R.id.oto_txt_edit).setVisibility(View.GONE);
                helper.getView(R.id.oto_txt_cancel).setVisibility(View.GONE);
                helper.getView(R.id.oto_txt_more).setVisibility(View.GONE);
                helper.getView(R.id.oto_txt_active_online).setVisibility(View.GONE);
                break;
        }
        return statusString;
    }

    // 显示取消上线并设置为可见
    private void showCancelActions(ViewHolder helper) {
        //编辑
        helper.getView(R.id.oto_txt_edit).setVisibility(View.GONE);
        //删除
        helper.getView(R.id.oto_txt_delete).setVisibility(View.GONE);
        //激活上线
        helper.getView(R.id.oto_txt_active_online).setVisibility(View.GONE);
        //撤下
        helper.getView(R.id.oto_txt_cancel).setVisibility(View.VISIBLE);
        // Online posts keep the more button so the popup can offer share.
        helper.getView(R.id.oto_txt_more).setVisibility(View.VISIBLE);
    }

    // 显示激活上线并设置为可见
    private void showActivateActions(ViewHolder helper) {
        // Waiting posts show activate and more only; edit and delete stay hidden.
        helper.getView(R.id.oto_txt_delete).setVisibility(View.GONE);
        //编辑
        helper.getView(R.id.oto_txt_edit).setVisibility(View.GONE);
        //撤下
        helper.getView(R.id.oto_txt_cancel).setVisibility(View.GONE);
        helper.getView(R.id.oto_txt_more).setVisibility(View.VISIBLE);
        //激活上线
        helper.getView(R.id.oto_txt_active_online).setVisibility(View.VISIBLE);
    }

    private String getPostTitle(PostingBean bean) {
        return bean.postTitle;
    }

    //重置视频高宽比
    private void adjustVideoHeight(ViewHolder helper) {
        FrameLayout flayout_video_shot = (FrameLayout) helper.getView(R.id.flayout_video_shot);
        // The cast requires the frame's parent to be a RelativeLayout; otherwise it throws
        // ClassCastException.
        RelativeLayout.LayoutParams paramsVideo = (RelativeLayout.LayoutParams) flayout_video_shot.getLayoutParams();
        // The height is 0.56 of the screen width, close to 16:9. A 1080-pixel-wide screen gives
        // (int) 604.8 = 604.
        paramsVideo.height = (int) (ScreenUtil.getScreenWidth(context) * 0.56);
        flayout_video_shot.setLayoutParams(paramsVideo);
    }


    private void showMorePopup(PostingBean postingBean) {
        // Must be set before setupMorePopupButtons, which reads it to choose labels and
        // visibility.
        selectedPost = postingBean;
        if (moreMenuView == null) {
            moreMenuView = inflater.inflate(R.layout.oto_more_popwindow_layout, null);
            morePopup = new PopupWindow(moreMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            morePopup.setAnimationStyle(R.style.PopupAnimation);
            morePopup.setTouchable(true);
            morePopup.setFocusable(true);
            morePopup.setOutsideTouchable(true);
            // Returning false lets every touch continue to the popup's normal handling.
            morePopup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            // 在dismiss中恢复透明度
            morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                    if (popupBackgroundView != null) {
                        popupBackgroundView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_bookshelf_folder_editer_exit));
                        popupBackgroundView.setVisibility(View.GONE);
                    }
                }
            });
            ColorDrawable dw = new ColorDrawable(0x90000000);
            // A background drawable is set so that outside taps can dismiss the popup on platform
            // versions that need one for that.
            morePopup.setBackgroundDrawable(dw);
        }
        // Buttons are reconfigured on every show because the popup is reused and selectedPost
        // changes.
        setupMorePopupButtons(moreMenuView);
        // Gravity.BOTTOM with zero offsets places the full-width popup along the bottom of the
        // list's window.
        morePopup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        setBackgroundAlpha(0.7f);
        if (popupBackgroundView != null) {
            popupBackgroundView.setVisibility(View.VISIBLE);
            popupBackgroundView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_bookshelf_folder_editer_enter));
        }
    }

    private void setupMorePopupButtons(View v) {
        // Visibility set here persists on the reused popup view, so a state set in one branch
        // stays until another branch changes it.
        TextView txtChat = (TextView) v.findViewById(R.id.txt_more_chat);
        TextView txtComment = (TextView) v.findViewById(R.id.txt_more_comment);
        TextView txtShare = (TextView) v.findViewById(R.id.txt_more_share);
        TextView txtPost = (TextView) v.findViewById(R.id.txt_more_invitation);
        // The user's own post relabels the post button "编辑" and hides chat. In onClick that button
        // then withdraws the post and opens the editor.
        if (!selectedPost.customerId.equals(FolkApplication.customerId)) {
            txtPost.setText("帖主信息");
            txtShare.setText("分享有奖");
            txtChat.setVisibility(View.VISIBLE);
        } else {
            txtPost.setText("编辑");
            txtChat.setVisibility(View.GONE);
            txtShare.setText("分享有奖");

        }
        TextView txtReport = (TextView) v.findViewById(R.id.txt_more_report);
        TextView txtCancel = (TextView) v.findViewById(R.id.txt_more_cancel);
        TextView txtEdit = (TextView) v.findViewById(R.id.txt_more_edit);
        TextView txtDelete = (TextView) v.findViewById(R.id.txt_more_delete);
        TextView txtRelease = (TextView) v.findViewById(R.id.txt_more_release);
        if (listType.equals(OneToOneType.ALL_INVITATION)) {
            // When no user is logged in, report and release keep whatever visibility the last show
            // left them with.
            if (FolkApplication.currentUser != null) {
                if (selectedPost.customerId.equals(FolkApplication.currentUser.customerId)) {
                    txtReport.setVisibility(View.GONE);
                    txtRelease.setVisibility(View.VISIBLE);
                } else {
                    txtReport.setVisibility(View.VISIBLE);
                    txtRelease.setVisibility(View.GONE);
                }
            }
            txtComment.setVisibility(View.GONE);
        } else if (listType.equals(OneToOneType.HISTORY_MY_SEND_INVITATION)) {
            txtComment.setVisibility(View.GONE);
            txtPost.setVisibility(View.GONE);
            txtReport.setVisibility(View.GONE);
            txtDelete.setVisibility(View.VISIBLE);
            txtChat.setVisibility(View.GONE);
            try {
                // A non-numeric status is caught and leaves share and edit as they were. So do
                // statuses matching neither group, such as "8".
                int status = Integer.parseInt(selectedPost.status);
                if (status == 2 || status == 3 || status == 4 || status == 5) {
                    txtShare.setVisibility(View.VISIBLE);
                    txtEdit.setVisibility(View.GONE);
                }
                if (status == 1 || status == 6 || status == 7) {
                    //待上线的帖子
                    txtShare.setVisibility(View.GONE);
                    txtEdit.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (listType.equals(OneToOneType.HISTORY_MY_VIEWED_INVITATION)) {
            txtComment.setVisibility(View.VISIBLE);
            txtDelete.setVisibility(View.VISIBLE);
        }
        // 设置按钮监听
        txtEdit.setOnClickListener(this);
        txtDelete.setOnClickListener(this);
        txtShare.setOnClickListener(this);
        txtPost.setOnClickListener(this);
        txtReport.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        txtComment.setOnClickListener(this);
        txtRelease.setOnClickListener(this);
        txtChat.setOnClickListener(this);
    }


    public void setBackgroundAlpha(float bgAlpha) {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 评论
            case R.id.txt_more_comment:
                // Dismisses before checking the evaluation status; the evaluate screen opens only
                // when that check succeeds.
                dismissMorePopup();
                openEvaluate();
                break;
            // 聊天
            case R.id.txt_more_chat:
                openChat();
                dismissMorePopup();
                break;
            // 编辑
            case R.id.txt_more_edit:
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                bundle.putSerializable("postingBean", selectedPost);
                UiUtils.startActivity(context, SendInvitationActivity.class, bundle);
                dismissMorePopup();
                break;
            // 分享
            case R.id.txt_more_share:
                // The share dialog is given "0" and the selected post.
                ShareDialogFragment dialogFragment = ShareDialogFragment.newInstance("0", selectedPost);
                // Any fragment already under this tag is removed first, so repeated taps do not
                // stack share dialogs.
                FragmentUtil.removeFragment((Activity) context, "shareDialogFragment");
                dialogFragment.show(((Activity) context).getFragmentManager(), "shareDialogFragment");
                dismissMorePopup();
                break;
            // 帖主信息或编辑
            case R.id.txt_more_invitation:
                LogUtil.debug("id为：" + selectedPost.customerId);
                // For the user's own post this sends a withdrawal with operation type 4, and its
                // success opens the editor; for other authors it opens the author's profile.
                if (selectedPost.customerId.equals(FolkApplication.customerId)) {
                    //撤下
                    requestData.clear();
                    requestData.put("postId", selectedPost.postId);
                    requestData.put("status", "2");
                    requestData.put("postType", "1");
                    requestStatusChange(requestData, 4);
                } else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("customerId", selectedPost.customerId);
                    UiUtils.startActivity(context, ContactPresonalActivity.class, bundle1);

                }
                dismissMorePopup();
                break;
            // 举报
            case R.id.txt_more_report:
                openReport();

                dismissMorePopup();
                break;
            //重新发布
            case R.id.txt_more_release:
                // Sends the same status "2" request as the withdraw button, with operation type 1.
                requestData.clear();
                requestData.put("postId", selectedPost.postId);
                requestData.put("status", "2");
                requestData.put("postType", "1");
                requestStatusChange(requestData, 1);
                dismissMorePopup();
                break;
            //删除
            case R.id.txt_more_delete:
                LogUtil.debug("要删除的帖子标题为" + getPostTitle(selectedPost));
                // Deletion depends on the list. The user's own list sends status "3"; the viewed
                // list deletes the history snapshot; the all list only closes the popup.
                switch (listType) {
                    case HISTORY_MY_SEND_INVITATION:
                        //我发布的
                        requestData.clear();
                        requestData.put("postId", selectedPost.postId);
                        requestData.put("status", "3");
                        requestData.put("postType", "1");
                        requestStatusChange(requestData, 2);
                        break;
                    case HISTORY_MY_VIEWED_INVITATION:
                        LogUtil.debug("删除我看过的帖子");
                        //我看过的
                        requestData.clear();
                        // History entries are identified by snapshotId, not postId.
                        requestData.put("snapshotId", selectedPost.snapshotId);
                        // Success notifies the listener; failure shows the generic network error
                        // toast and leaves the list unchanged.
                        feedApi.deletePostingSnapshot(requestData, this, new ApiCallback<BaseUrlBean<String>>() {
                            @Override
                            public void onSuccess(BaseUrlBean<String> data) {
                                LogUtil.debug("删除历史帖成功");
                                if(listener != null){
                                    listener.execute();
                                }
                            }

                            @Override
                            public void onFailed(String code, String msg) {
                                LogUtil.debug("删除历史帖失败");
                                ToastUtil.show(context, context.getResources().getString(R.string.toast_net_error_txt));
                            }
                        });
                        break;
                }
                dismissMorePopup();
                break;
            //取消
            case R.id.txt_more_cancel:
                dismissMorePopup();
                break;
            default:
                break;
        }

    }

    private void openChat() {
        currentUser = FolkApplication.currentUser;
        // A missing app login stops here with a toast. A missing IM login shows a tip and starts
        // the IM login instead of opening the chat.
        if (currentUser == null) {
            ToastUtil.show(context, "请先登录");
        } else {
            UserInfo userInfo = JMessageClient.getMyInfo();
            if (userInfo == null) {
                ToastUtil.show(context, R.string.unlog_im_tips);
                ImLoginUtil.login();
            } else {
                Intent intent = new Intent(context, ConversationActivity.class);
                // The conversation takes the IM app key from the logged-in IM user and the
                // target's id, name, photo and sex from the selected post, with is_pay set to
                // true.
                intent.putExtra("app_key", userInfo.getAppKey());
                intent.putExtra("target_id", selectedPost.customerId);
                intent.putExtra("target_name", selectedPost.nickName);
                intent.putExtra("target_photo", selectedPost.photo);
                intent.putExtra("target_sex", selectedPost.sex);
                intent.putExtra("is_pay", true);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 开启评论界面
     */
    private void openEvaluate() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("postId", selectedPost.postId);
            params.put("judgerCustomerId", FolkApplication.customerId);
            // tradeId is sent only when the post has one; the bundle below passes it through even
            // when it is null.
            if (selectedPost.tradeId != null) {
                params.put("tradeId", selectedPost.tradeId);
            }
            new UserService().checkJudgeStatus(params, this, new ApiCallback<BaseUrlBean<JudgeBean>>() {
                @Override
                public void onSuccess(BaseUrlBean<JudgeBean> data) {
                    //跳转到评论页面
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putString("postId", selectedPost.postId);
                    bundle.putString("customerId", selectedPost.customerId);
                    bundle.putString("tradeId", selectedPost.tradeId);
                    UiUtils.startActivity(context, EvaluateActivity.class, bundle);
                }

                @Override
                public void onFailed(String code, String msg) {
                    // Code "10005" shows the server's message; any other failure shows a generic
                    // retry toast.
                    if (code.equals("10005")) {
                        ToastUtil.show(context, msg);
                    } else {
                        ToastUtil.show(context, "网络异常，请重试");
                    }
                }
            });

        } catch (NullPointerException e) {
        }
    }

    private void openReport() {
        currentUser = FolkApplication.currentUser;
        // Reporting needs a logged-in user and is refused for the user's own post before the
        // server check runs.
        if (currentUser == null) {
            ToastUtil.show(context, "请先登录");
        } else if (currentUser.customerId
                .equals(selectedPost.customerId)) {
            ToastUtil.show(context, "不可举报自己");
        } else {
            try {
                ReportService service = new ReportService();
                service.checkReported(currentUser.customerId, selectedPost.customerId, selectedPost.postId, this, new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Sets postType on the shared selectedPost before passing it to the report
                        // screen.
                        selectedPost.postType = "1";
                        Intent intent = new Intent(context, ReportActivity.class);
                        intent.putExtra("postInfo", selectedPost);
                        context.startActivity(intent);
                        // Also dismisses the popup, although onClick has already dismissed it
                        // right after calling openReport.
                        dismissMorePopup();
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.show(context, msg);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    // 删除菜单
    private void dismissMorePopup() {
        if (morePopup != null) {
            morePopup.dismiss();
        }
    }

    /**
     * 激活上线请求参数status = 1;
     * 撤下状态status = 2;
     * 删除我的帖子status = 3;
     */
    private void requestStatusChange(Map<String, String> map, int type) {
        // Needs a stored record for the current customer; if the query returns null, reading
        // tradeId throws.
        EndTopicDao endTopicDao = new EndTopicDao(context);
        String customer_id = FolkApplication.customerId;
        String tradeId = endTopicDao.queryByCustomerId(customer_id).tradeId;
        // The ids are written into the caller's map, so requestData itself gains customerId and
        // orderId.
        map.put("customerId", customer_id);
        map.put("orderId", tradeId);
        requestParams = new HashMap<>();
        // The new map created on the previous line is replaced at once, so requestParams ends up
        // as the caller's map.
        requestParams = map;
        // Read later by the upStatus callbacks. A second request sent before the first returns
        // changes what the first callback does.
        operationType = type;
        // Skipped on the "10005" retry, which sets operationInProgress first so the dialog already
        // showing is reused.
        if (!operationInProgress) {
            if (operationType == 0) {
                loadingDialog = LoadingDialogFragment.newInstance("正在激活上线中...");
            } else if (operationType == 1) {
                loadingDialog = LoadingDialogFragment.newInstance("正在撤销中...");
            } else if (operationType == 2) {
                loadingDialog = LoadingDialogFragment.newInstance("正在删除中...");
            } else if (operationType == 4) {
                loadingDialog = LoadingDialogFragment.newInstance("正在撤销中...");
            }
            // Any dialog left under the same tag is removed before the new one is shown.
            FragmentUtil.removeFragment(activity, "loadingDialogFragment");
            loadingDialog.show(activity.getFragmentManager(), "loadingDialogFragment");
            loadingDialog.setCancelable(false);
        }
        feedApi.upStatus(map, this, new ApiCallback<BaseUrlBean<PostingBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<PostingBean> data) {
                // Clears the flag, closes the dialog if it is attached, notifies the listener, and
                // then either shows a toast or opens the editor.
                operationInProgress = false;
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                if (listener != null) {
                    listener.execute();
                }
                if (operationType == 0) {
                    ToastUtil.show(context, "操作成功");
                } else if (operationType == 1) {
                    ToastUtil.show(context, "操作成功");
                } else if (operationType == 2) {
                    ToastUtil.show(context, "操作成功");
                } else if (operationType == 4) {
                    //重新发布
                    Intent intent = new Intent(context, SendInvitationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "1");
                    bundle.putSerializable("postingBean", selectedPost);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onFailed(String code, final String msg) {
                operationInProgress = false;
                // Stored for the confirm handler below, which sends it as the postId of the post
                // to take offline.
                pendingPostId = msg;
                // "10005" means another post is already online. The dialog asks whether to take
                // that post down and bring this one up.
                if (code.equals("10005")) {
                    CommonDialogFragment commonDialogFragment =
                            CommonDialogFragment.newInstance("\"邀请看\"中只允许您的一个帖子在线。您要撤下已在线的帖子而上线新的帖子吗？", "0", msg);
                    FragmentUtil.removeFragment(activity, "commonDialogFragment");
                    commonDialogFragment.show(activity.getFragmentManager(), "commonDialogFragment");
                    commonDialogFragment.setListener(new CommonDialogFragment.CommonDialogCallback() {
                        @Override
                        public void onConfirm() {
                            Map<String, String> params = new HashMap<>();
                            LogUtil.debug("要撤销的帖子id为：" + pendingPostId);
                            if (pendingPostId != null) {
                                params.put("postId", pendingPostId);
                            }
                            params.put("status", "2");
                            params.put("postType", "1");
                            EndTopicDao endTopicDao = new EndTopicDao(context);
                            String customer_id = FolkApplication.customerId;
                            String tradeId = endTopicDao.queryByCustomerId(customer_id).tradeId;
                            params.put("customerId", customer_id);
                            params.put("orderId", tradeId);
                            // Inside this anonymous callback, this refers to the
                            // CommonDialogCallback instance, not the adapter.
                            feedApi.upStatus(params, this, new ApiCallback<BaseUrlBean<PostingBean>>() {
                                @Override
                                public void onSuccess(BaseUrlBean<PostingBean> data) {
                                    operationInProgress = true;
                                    // Re-sends the saved map as an activation, type 0, whatever
                                    // its original type was. For example, activating post B
                                    // returns "10005" with message "A"; confirming withdraws A and
                                    // then re-sends B's map.
                                    requestStatusChange(requestParams, 0);
                                }

                                @Override
                                public void onFailed(String code, String msg) {
                                    // A failed withdrawal of the conflicting post closes the
                                    // original dialog and shows the network error toast.
                                    loadingDialog.dismiss();
                                    ToastUtil.show(context, context.getResources().getString(R.string.toast_net_error_txt));
                                }
                            });

                        }

                        @Override
                        public void onCancel(String code, String msg) {
                            // Declining the dialog only closes the loading dialog; the original
                            // request is not re-sent.
                            if (loadingDialog != null && loadingDialog.isAdded()) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
                } else {
                    // Any other failure code closes the dialog and shows the server message.
                    loadingDialog.dismiss();
                    ToastUtil.showMessage(msg, context);
                }
            }
        });
    }


    private void tryGrabPost(int position) {
        currentUser = FolkApplication.currentUser;
        // A logged-out user is sent to the login screen, and the user's own post is refused,
        // before any wallet request.
        if (currentUser == null) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else if (currentUser.customerId
                .equals(items.get(position).customerId)) {
            ToastUtil.show(context, "不可抢看自己的帖子");
        } else {
            checkWalletBalance(position);
        }
    }


    /**
     * 检查钱包余额
     */
    private void checkWalletBalance(final int position) {
        // While a check is running, further calls return without doing anything.
        if (!walletRequesting) {
            walletRequesting = true;
            if (waitingDialog == null) {
                waitingDialog = LoadingDialogFragment.newInstance("正在请求中...");
                waitingDialog.setCancelable(false);
            }
            //显示等待框
            FragmentUtil.removeFragment(activity, "Loading");
            if (!waitingDialog.isAdded()) {
                waitingDialog.show(activity.getFragmentManager(), "Loading");
            }
            //获取钱包服务
            WalletService walletService = new WalletService();
            try {
                walletService.getWallet(currentUser.customerId, context, new ApiCallback<WalletBean>() {
                    @Override
                    public void onSuccess(WalletBean bean) {
                        String recharge = bean.rechargeBal;
                        // Empty balances count as zero, so a wallet with no recharge and gains of
                        // "50" totals 50.0.
                        if (TextUtils.isEmpty(recharge)) {
                            recharge = "0";
                        }
                        rechargeBalance = Double.parseDouble(recharge);
                        String gains = bean.gainsBal;
                        if (TextUtils.isEmpty(gains)) {
                            gains = "0";
                        }
                        gainsBalance = Double.parseDouble(gains);
                        double total = rechargeBalance + gainsBalance;
                        // With priceThreshold 20, recharge 30 and gains 25, the total 55 is below
                        // 60, so a toast ends the attempt. With gains 35 the total is 65 and the
                        // grab request goes ahead, leaving the waiting dialog open.
                        if (priceThreshold * 3 > total) {
                            ToastUtil.show(context, (R.string.wd_less));
                            // The dialog and the guard flag are released together once the attempt
                            // ends.
                            if (waitingDialog.isAdded()) {
                                waitingDialog.dismiss();
                                walletRequesting = false;
                            }
                        } else {
                            requestInvitation(position);
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        if (waitingDialog.isAdded()) {
                            waitingDialog.dismiss();
                            walletRequesting = false;
                        }

                        ToastUtil.showMessage(msg, context);
                    }
                });


            } catch (Exception e) {
                // An exception thrown while starting the request resets the guard and shows a
                // connection error toast.
                e.printStackTrace();
                walletRequesting = false;
                ToastUtil.showMessage("网络连接错误", context);
            }
        }
    }

    /**
     * 请求抢贴
     */
    private void requestInvitation(int position) {
        // Clearing replaces any status-change values still in the shared map with the grab
        // parameters.
        requestData.clear();
        requestData.put("customerId", currentUser.customerId);
        requestData.put("targetCustomerId", items.get(position).customerId);
        requestData.put("postId", items.get(position).postId);
        requestData.put("postType", "1");
        // The orderId comes from the stored record for the logged-in customer; if the query
        // returns null, reading tradeId throws.
        String tradeId = new EndTopicDao(context).queryByCustomerId(FolkApplication.customerId).tradeId;
        requestData.put("orderId", tradeId);
        LogUtil.debug(requestData.toString() + "邀您看-----抢贴参数");
        feedApi.grabPosting(requestData, context, new ApiCallback<BaseUrlBean<PostingBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<PostingBean> bean) {
                if (waitingDialog.isAdded()) {
                    waitingDialog.dismiss();
                    walletRequesting = false;
                }
                Intent intent = new Intent(context, RenderRequestActivity.class);
                // The topic passed on is read from selectedIndex, not from the position parameter.
                intent.putExtra("topicInfo", items.get(selectedIndex));
                String thisOrderId = bean.data.orderId;
                intent.putExtra("orderId", thisOrderId);
                intent.putExtra("specifier", bean.data.specifier);
                intent.putExtra("totalWallet", rechargeBalance + gainsBalance);
                context.startActivity(intent);
                EndTopicDao dao = new EndTopicDao(context);
                // The new order id is recorded for the current customer, with the remaining
                // columns empty.
                dao.insertEndTopic(FolkApplication.customerId, thisOrderId, "", "", "", "");
            }

            @Override
            public void onFailed(String code, String msg) {
                if (waitingDialog.isAdded()) {
                    waitingDialog.dismiss();
                    walletRequesting = false;
                }
                // Each known code gets its own message; "-7" and unknown codes show the server's
                // message.
                if (code.equals("-3")) {
                    //帖子不存在
                    ToastUtil.show(context, "帖子未找到,请刷新列表重试");
                } else if (code.equals("-4")) {
                    //正在服务
                    ToastUtil.show(context, "帖子已在服务中,您的网速不给力");
                } else if (code.equals("-5")) {
                    ToastUtil.show(context, "帖子已经下线，谢谢您的支持");
                } else if (code.equals("-6")) {
                    ToastUtil.show(context, "帖子受到多次举报已经下线，谢谢您的支持");
                } else if (code.equals("-7")) {
                    ToastUtil.show(context, msg);
                } else {
                    ToastUtil.show(context, msg);
                }
                // Every failure except "-7" removes the selected post from the list.
                if (!code.equals("-7")) {
                    removeSelectedPost();
                }
            }
        });
    }

    /**
     * 移除选中帖子
     */
    private void removeSelectedPost() {
        // At -1 nothing is removed. Otherwise the row at selectedIndex is dropped and the list is
        // redrawn.
        if (selectedIndex != -1) {
            items.remove(selectedIndex);
            notifyDataSetChanged();
        }
    }

    /**
     * Implemented by the adapter's owner. startPlayback receives the tapped row's lock overlay,
     * preview container, progress bar, video path and position; stopPlayback is called when
     * switching rows or leaving for the detail screen.
     */
    public interface PlaybackController {
        void startPlayback(ImageView noPermissionView, FrameLayout previewVideoLayout, RoundProgressBar loadingProgress, String videoPath, int position);

        void stopPlayback();
    }
}
