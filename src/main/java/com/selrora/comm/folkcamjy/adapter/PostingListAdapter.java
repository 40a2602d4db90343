/*
 * Shows request posts (PostingBean) in a list in one of three modes chosen by TrinidadEyeType, and
 * runs the actions a row or its pop-up "more" menu can start. convert fills a row with the binder
 * for the mode, then bindActions wires click listeners that look the item up by position at click
 * time. Grabbing a post goes through grabOrder and submitGrabOrder to postApi.grabPosting, with
 * the adapter itself as callback, and ends in openCaptureActivity or onFailed. Status changes
 * share one requestParams map and go through submitAction, which allows one request at a time and
 * runs the refresh callback on success. Menu handlers act on selectedPosting, which showMoreMenu
 * sets just before the popup opens.
 */
package com.selrora.comm.folkcamjy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Common.EvaluateActivity;
import com.selrora.comm.folkcamjy.activities.Common.ReportActivity;
import com.selrora.comm.folkcamjy.activities.Mine.LoginActivity;
import com.selrora.comm.folkcamjy.activities.contact.ContactPresonalActivity;
import com.selrora.comm.folkcamjy.activities.jchat.ConversationActivity;
import com.selrora.comm.folkcamjy.activities.trinidadeye.RequestCaptureActivity;
import com.selrora.comm.folkcamjy.activities.trinidadeye.SendRequestActivity;
import com.selrora.comm.folkcamjy.adapter.base.BaseListAdapter;
import com.selrora.comm.folkcamjy.adapter.base.ViewHolder;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.JudgeBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.api.bean.UserBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.common.TrinidadEyeType;
import com.selrora.comm.folkcamjy.common.UiUtils;
import com.selrora.comm.folkcamjy.common.listener.ActionCallback;
import com.selrora.comm.folkcamjy.dialogs.InfoAlertDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.RechargeWDdialogFragment;
import com.selrora.comm.folkcamjy.dialogs.ShareDialogFragment;
import com.selrora.comm.folkcamjy.jpush.JpushSendTopics;
import com.selrora.comm.folkcamjy.repository.order.EndTopicDao;
import com.selrora.comm.folkcamjy.callback.Callback2;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.api2.PostService;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.social.ReportService;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.ImLoginUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.StringUtils;
import com.selrora.comm.folkcamjy.util.TimeUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.roundconner.GlideCircleTransform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Class：PostingListAdapter
 * @Description：请求贴列表的适配器，主要用于抢单及更多菜单操作
 */
public class PostingListAdapter extends BaseListAdapter<PostingBean> implements View.OnClickListener, com.selrora.comm.folkcamjy.api.ApiCallback {
    private static final String TAG = PostingListAdapter.class.getName();
    /**
     * Set by showMoreMenu and read by onClick and by every async callback the menu starts, so
     * opening the menu on another row changes which post a still-pending callback uses.
     */
    private PostingBean selectedPosting;
    private View moreMenuView;
    private PopupWindow morePopup;
    /**
     * Index of the row whose grab is in flight. It starts at -1, which tells onFailed there is no
     * row to remove.
     */
    private int pendingPosition;
    /**
     * One non-cancelable dialog reused for every grab request; the isAdded checks around show and
     * dismiss stop it being shown twice or dismissed while not on screen.
     */
    private LoadingDialogFragment waitDialog;
    private PostService postApi;
    /**
     * One map shared by all row buttons and menu items: each handler clears it and fills postId,
     * status and postType before calling submitAction, and submitAction then adds orderId and
     * customerId into this same map.
     */
    private Map<String, String> requestParams;
    /**
     * Captured from the post at grab time so openCaptureActivity can pass them on after the server
     * answers.
     */
    private String targetCustomerId;
    private String targetPostId;
    /**
     * True from the moment submitGrabOrder starts until openCaptureActivity or onFailed runs.
     */
    private boolean awaitingOrder;
    private LoadingDialogFragment progressDialog;
    private Activity activity;
    private ActionCallback callback;
    /**
     * Which status action submitAction is running, as passed by the callers: 0 activate (status
     * "1"), 1 take down (status "2"), 2 delete (status "3"), 4 take down and then open the editor.
     */
    private int actionType;
    private String errorMessage;
    /**
     * Keeps submitAction to one request at a time; both the success and the failure callback clear
     * it.
     */
    private boolean actionInProgress;
    private Map<String, String> actionParams;
    /**
     * A new LoadingDialogFragment is made for each action, so this always points at the latest
     * one.
     */
    private LoadingDialogFragment loadingDialog;

    private UserBean user;

    /**
     * Optional view shown with an enter animation while the menu is open and hidden with an exit
     * animation on dismiss; when null the popup opens without it.
     */
    private View anchorView;
    /**
     * Built once here and shown only for server code 10005 from submitAction; it holds the "only
     * two posts online" message.
     */
    private InfoAlertDialogFragment alertDialog;

    /**
     * Chooses the row binder in convert, the menu layout in bindMenuItems and the delete path in
     * onClick.
     */
    private TrinidadEyeType mType;
    //listview视图容器
    private View container;

    /**
     * The context the base class holds is cast to Activity, so the list must live in an Activity
     * or the constructor throws ClassCastException. The fragment manager of that Activity hosts
     * every dialog the adapter shows.
     */
    public PostingListAdapter(AbsListView container, List<PostingBean> items, int itemLayoutId, TrinidadEyeType type) {
        super(container, items, itemLayoutId);
        this.moreMenuView = null;
        this.morePopup = null;
        this.requestParams = null;
        this.actionInProgress = false;
        this.pendingPosition = -1;
        this.mType = type;
        this.container = container;
        this.postApi = new PostServiceImpl();
        this.activity = (Activity) this.context;
        this.requestParams = new HashMap();
        this.waitDialog = LoadingDialogFragment.newInstance("正在请求中...");

        alertDialog = InfoAlertDialogFragment.newInstance("“请求看”中只允许您的两个单子同时在线。若要激活上线新的单子，请选择撤下一个已上线的单子", 10);

        // Not cancelable, so the user cannot close the wait dialog while a grab is pending and
        // leave the request without its UI.
        this.waitDialog.setCancelable(false);

    }

    /**
     * Modes other than the three handled ones bind no post data, yet the row still gets its click
     * listeners from bindActions.
     */
    public void convert(ViewHolder holder, PostingBean item, boolean selected, int position) {
        super.convert(holder, item, selected);
        switch (mType) {
            case ALL_REQUEST:
                bindAllRequestItem(holder, item);
                break;
            case HISTORY_MY_SEND_REQUEST:
                bindSentItem(holder, item);
                break;
            case HISTORY_MY_VIEWED_REQUEST:
                bindViewedItem(holder, item);
                break;
            default:
                break;
        }
        // Runs after the binder on every fill, so the listeners of a reused row always point at
        // the position it now shows.
        bindActions(holder, position);
    }
    /**
     * Call before the menu opens; showMoreMenu and the dismiss listener read the field each time.
     */
    public void setAnchorView(View view) {
        this.anchorView = view;
    }

    /**
     * Six listeners per row. Three of them send a status change through submitAction with the
     * shared requestParams, and every one reads items.get(position) at click time rather than
     * holding the bean.
     */
    private void bindActions(ViewHolder holder, final int position) {
        holder.getView(R.id.oto_txt_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners look up items by the bound position when clicked, so they act on
                // whatever sits at that index then. convert rebinds them each time a row is
                // filled.
                if (!(items == null || items.get(position) == null)) {
                    LogUtil.log("请求贴：" + items.get(position).postTitle);
                    showMoreMenu(items.get(position));
                }
            }
        });
        // The grab button; grabOrder checks login before anything is sent.
        holder.getView(R.id.oto_txt_pay_view).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                grabOrder(position);
            }
        });

        //修改请求贴
        holder.getView(R.id.eye_txt_edit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the editor with the whole bean; "atyType" "1" is what the other edit paths
                // in this class send too.
                PostingBean bean = items.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("postingBean", bean);
                bundle.putString("atyType", "1");
                UiUtils.startActivityWithExtras(context, SendRequestActivity.class, bundle);
                // Closes the popup if one exists; it is harmless when the menu was never shown.
                dismissMoreMenu();
            }
        });
        //下线请求贴
        holder.getView(R.id.eye_txt_down).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Example: taking down post "p1" sends postId "p1", status "2", postType "2", to
                // which submitAction adds orderId and customerId, with action type 1.
                PostingBean bean = items.get(position);
                requestParams.clear();
                requestParams.put("postId", bean.postId);
                requestParams.put("status", "2");
                requestParams.put("postType", "2");
                submitAction(requestParams, 1);
            }
        });
        //激活请求贴
        holder.getView(R.id.eye_txt_active_up).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Status "1" with action type 0; only this type makes onSuccess send a push
                // message for the returned post.
                PostingBean bean = items.get(position);
                requestParams.clear();
                requestParams.put("postId", bean.postId);
                requestParams.put("status", "1");
                requestParams.put("postType", "2");
                submitAction(requestParams, 0);
            }
        });
        //删除请求贴
        holder.getView(R.id.eye_txt_delete).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Status "3" with action type 2; the list reloads through the refresh callback
                // once the server confirms.
                PostingBean bean = items.get(position);
                requestParams.clear();
                requestParams.put("postId", bean.postId);
                requestParams.put("status", "3");
                requestParams.put("postType", "2");
                submitAction(requestParams, 2);
            }
        });

        //跳转到单主个人页
        holder.getView(R.id.item_detail_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the personal page of the post's owner by customerId.
                PostingBean bean = items.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("customerId", bean.customerId);
                UiUtils.startActivityWithExtras(context, ContactPresonalActivity.class, bundle);
            }
        });
    }

    /*下面方法主要用于 抢单*/

    //请求看，请求贴 抢单
    private void grabOrder(int position) {
        // Reads the global user on each tap. Without a user, or with one lacking customerId, the
        // login screen opens and no request is sent.
        user = FolkApplication.currentUser;
        if (user == null || user.customerId == null) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        submitGrabOrder(position);
    }

    /**
     * The pending position and targets are stored before any check, so they hold this post even
     * when a toast below stops the request.
     */
    private void submitGrabOrder(int position) {
        this.awaitingOrder = true;
        this.pendingPosition = position;
        PostingBean posting = (PostingBean) this.items.get(position);
        this.targetCustomerId = posting.customerId;
        this.targetPostId = posting.postId;

        // Concatenation turns a null sendSex into "null", which matches none of the literal
        // branches, so such a post neither sends a request nor shows a toast.
        String gender = "" + posting.sendSex;
        // A user cannot grab their own post; the check uses the customerId of the current user.
        if (this.user.customerId.equals(this.targetCustomerId)) {
            ToastUtil.show(this.context, "不可抢自己发的单");

        } else if (gender.equals("2") || gender.equals(this.user.sex)) {
            Map<String, String> params = new HashMap();
            params.put("customerId", this.user.customerId);
            params.put("targetCustomerId", this.targetCustomerId);
            params.put("postId", this.targetPostId);
            params.put("postType", "2");
            // The orderId comes from the EndTopicDao record stored for the global customerId; the
            // lookup result is used directly, so a record must exist.
            params.put("orderId", new EndTopicDao(context).queryByCustomerId(FolkApplication.customerId).tradeId);
            // Showing a fragment that is already added throws IllegalStateException, hence the
            // isAdded check.
            if (!this.waitDialog.isAdded()) {
                this.waitDialog.show(this.activity.getFragmentManager(), "Loading");
            }
            // Passing the adapter as callback routes the answer to onSuccess and onFailed at the
            // end of this class.
            this.postApi.grabPosting(params, this.context, this);

        } else if (gender.equals("0")) {
            ToastUtil.show(this.context, StringUtils.getString(this.context, R.string.warn_female));

        } else if (gender.equals("1")) {
            ToastUtil.show(this.context, StringUtils.getString(this.context, R.string.warn_male));
        }
    }

    /**
     * Run after a successful status change or snapshot delete so the owner can reload the list.
     */
    public void setRefreshCallback(ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Replaces the list through the base class's setList.
     */
    public void setPostings(List<PostingBean> postings) {
        setList(postings);
    }

    /*下面方法，主要用于更新ui*/

    //绑定全部请求的item
    private void bindAllRequestItem(ViewHolder holder, PostingBean posting) {
        // Gender "0" picks the female icon; any other value, null included, picks the male one.
        String gender = posting.sex;
        holder.setImageResource(R.id.iv_eye_gender, "0".equals(gender) ? R.drawable.ic_female : R.drawable.ic_male);
        holder.setText(R.id.tv_eye_name, (CharSequence) ("" + posting.nickName));
        holder.setText(R.id.txt_eye_feed_title, (CharSequence) getPostTitle(posting));
        holder.setText(R.id.txt_eye_company, (CharSequence) "玩豆/分钟");
        // Price is cut at the last dot, not rounded: "12.50" and "12.99" both show "12", and "30"
        // shows unchanged.
        String price = "" + posting.postPrice;
        if (price.contains(".")) {
            holder.setText(R.id.txt_eye_price, (CharSequence) price.substring(0, price.lastIndexOf(".")));
        } else {
            holder.setText(R.id.txt_eye_price, (CharSequence) price);
        }
        ImageView imageView = (ImageView) holder.getView(R.id.iv_eye_feed_head);
        String photo = posting.photo;
        if (TextUtils.isEmpty(photo)) {
            // With no photo a default head for the post's gender is loaded; with one, a load error
            // falls back to ic_none_head. Both are cropped round by GlideCircleTransform.
            Glide.with(this.context).load(Integer.valueOf("0".equals(gender) ? R.drawable.ic_normal_female : R.drawable.ic_normal_male)).transform(new GlideCircleTransform(this.context)).into(imageView);
        } else {
            Glide.with(this.context).load(photo).error(R.drawable.ic_none_head).transform(new GlideCircleTransform(this.context)).into(imageView);
        }
        setTitleColor(holder,posting);

        // postTime must hold epoch milliseconds as digits; null or other text makes Long.parseLong
        // throw NumberFormatException and the row is not filled.
        String time = StringUtils.toFriendlyTime((TimeUtil.formatMillis(Long.parseLong(posting.postTime))));
        holder.setText(R.id.txt_oto_item_time, (CharSequence) time);
    }

    /**
     * 绑定我发布历史item
     *
     * @param holder  　viewHolder
     * @param posting 　请求贴
     */
    public void bindSentItem(ViewHolder holder, PostingBean posting) {
        // Rows of the user's own posts show a status label and hide the grab button.
        String gender = posting.sex;
        holder.setImageResource(R.id.iv_eye_gender, "0".equals(gender) ? R.drawable.ic_female : R.drawable.ic_male);
        holder.setText(R.id.tv_eye_name, (CharSequence) ("" + posting.nickName));
        holder.getView(R.id.tv_feed_status).setVisibility(View.VISIBLE);
        holder.getView(R.id.oto_txt_pay_view).setVisibility(View.GONE);
        holder.setText(R.id.txt_eye_company, (CharSequence) "玩豆/分钟");
        holder.setText(R.id.txt_eye_feed_title, (CharSequence) getPostTitle(posting));
        ImageView imageView = (ImageView) holder.getView(R.id.iv_eye_feed_head);
        String photo = posting.photo;

        if (TextUtils.isEmpty(photo)) {
            Glide.with(context)
                    .load(Integer.valueOf("0".equals(gender) ? R.drawable.ic_normal_female : R.drawable.ic_normal_male))
                    .transform(new GlideCircleTransform(context))
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(photo)
                    .error(R.drawable.ic_none_head)
                    .transform(new GlideCircleTransform(context))
                    .into(imageView);
        }

        String price = "" + posting.postPrice;
        if (price.contains(".")) {
            holder.setText(R.id.txt_eye_price, (CharSequence) price.substring(0, price.lastIndexOf(".")));
        } else {
            holder.setText(R.id.txt_eye_price, (CharSequence) price);
        }

        // updateStatusText also sets which action buttons show, so it must run on every fill. A
        // status outside its switch yields "【】" and leaves button visibility as the reused row had
        // it.
        holder.setText(R.id.tv_feed_status, (CharSequence) ("【" + updateStatusText(holder, posting) + "】"));

        setTitleColor(holder,posting);

        String time = StringUtils.toFriendlyTime((TimeUtil.formatMillis(Long.parseLong(posting.postTime))));
        holder.setText(R.id.txt_oto_item_time, (CharSequence) time);
    }

    /**
     * 绑定我看过历史item
     *
     * @param holder viewHolder
     * @param posting　请求贴
     */
    public void bindViewedItem(ViewHolder holder, PostingBean posting) {
        // Like bindSentItem but without the status label; the grab button is still hidden.
        ImageView imageView = (ImageView) holder.getView(R.id.iv_eye_feed_head);
        String gender = posting.sex;
        holder.setImageResource(R.id.iv_eye_gender, "0".equals(gender) ? R.drawable.ic_female : R.drawable.ic_male);
        String photo = posting.photo;
        if (TextUtils.isEmpty(photo)) {
            Glide.with(context)
                    .load(Integer.valueOf("0".equals(gender) ? R.drawable.ic_normal_female : R.drawable.ic_normal_male))
                    .transform(new GlideCircleTransform(context))
                    .into(imageView);
        } else {
            Glide.with(context).load(photo).error(R.drawable.ic_none_head).transform(new GlideCircleTransform(context)).into(imageView);
        }

        holder.getView(R.id.oto_txt_pay_view).setVisibility(View.GONE);
        holder.setText(R.id.txt_eye_feed_title, (CharSequence) getPostTitle(posting));
        holder.setText(R.id.txt_eye_company, (CharSequence) "玩豆/分钟");

        String price = "" + posting.postPrice;
        if (price.contains(".")) {
            holder.setText(R.id.txt_eye_price, (CharSequence) price.substring(0, price.lastIndexOf(".")));
        } else {
            holder.setText(R.id.txt_eye_price, (CharSequence) price);
        }

        holder.setText(R.id.tv_eye_name, (CharSequence) ("" + posting.nickName));

        setTitleColor(holder,posting);

        String time = StringUtils.toFriendlyTime((TimeUtil.formatMillis(Long.parseLong(posting.postTime))));

        holder.setText(R.id.txt_oto_item_time, (CharSequence) time);
    }

    /**
     * sendSex "0" is red, "1" blue and "2" black; any other value keeps the colour the reused view
     * had. sendSex must not be null, since equals is called on it.
     */
    private void setTitleColor(ViewHolder holder,PostingBean posting ){
        TextView titleTextView =(TextView)holder.getView(R.id.txt_eye_feed_title);
        if(posting.sendSex.equals("0")){
            titleTextView.setTextColor(StringUtils.getColor(R.color.female_red));
        }else if(posting.sendSex.equals("1")){
            titleTextView.setTextColor(StringUtils.getColor(R.color.male_blue));
        }else if(posting.sendSex.equals("2")){
            titleTextView.setTextColor(StringUtils.getColor(R.color.normal_black));
        }
    }

    /**
     * 更新item 的状态文字，和更新更多菜单中的view的可视性
     *
     * @param holder  viewHolder
     * @param posting 请求贴
     * @return 状态文字
     */
    private String updateStatusText(ViewHolder holder, PostingBean posting) {
        // Status groups: 1, 6 and 7 read "待上线" and show only activate; 2 to 5 read "已上线" and show
        // only take down; 8 shows edit and delete; 9 and 11 show only delete. For 8, 9 and 11 the
        // more button is hidden. A null status makes the String switch throw NullPointerException.
        String status = "";
        switch (posting.status) {
            case "1":
                status="待上线";
                holder.getView(R.id.eye_txt_down).setVisibility(View.GONE);
                holder.getView(R.id.eye_txt_delete).setVisibility(View.GONE);
                holder.getView(R.id.eye_txt_edit).setVisibility(View.GONE);
                holder.getView(R.id.eye_txt_active_up).setVisibility(View.VISIBLE);
                holder.getView(R.id.oto_txt_more).setVisibility(View.VISIBLE);
                break;
            // 2+"" is a compile-time constant equal to "2", so it is a valid case label; the
            // labels below work the same way.
            case 2+"":
                status = "已上线";
                //上下线， 编辑，和删除三个布局，正常状态只可见 上下线 布局
                holder.getView(R.id.eye_txt_down).setVisibility(View.VISIBLE);

                holder.getView(R.id.eye_txt_active_up).setVisibility(View.GONE);
                holder.getView(R.id.eye_txt_delete).setVisibility(View.GONE);
                holder.getView(R.id.eye_txt_edit).setVisibility(View.GONE);

                holder.getView(R.id.oto_txt_more).setVisibility(View.VISIBLE);
                break;
            case 3 + "":
                status = "已上线";
                holder.getView(R.id.eye_txt_down).setVisibility(View.VISIBLE);

                holder.getView(R.id.eye_txt_active_up).setVisibility(View.GONE);

                holder.getView(R.id.eye_txt_delete).setVisibility(View.GONE);
                holder.getView(R.id.eye_txt_edit).setVisibility(View.GONE);
                holder.getView(R.id.oto_txt_more).setVisibility(View.VISIBLE);
                break;
            case 4 + "":
                status = "已上线";
                //上下线， 编辑，和删除三个布局，正常状态只可见 上下线 布局
                holder.getView(R.id.eye_txt_down).setVisibility(View.VISIBLE);

                holder.getView(R.id.eye_txt_active_up).setVisibility(View.GONE);
                holder.getView(R.id.eye_txt_delete).setVisibility(View.GONE);
                holder.getView(R.id.eye_txt_edit).setVisibility(View.GONE);
                holder.getView(R.id.oto_txt_more).setVisibility(View.VISIBLE);
                break;
            case 5 + "":
                status = "已上线";
                holder.getView(R.id.eye_txt_down).setVisibility(View.VISIBLE);

                holder.getView(R.id.eye_txt_active_up).setVisibility(View.GONE);
                holder.getView(R.id.eye_txt_delete).setVisibility(View.GONE);
                holder.getView(R.id.eye_txt_edit).setVisibility(View.GONE);

                holder.getView(R.id.oto_txt_more).setVisibility(View.VISIBLE);
                break;
            case 6 + "":
                status = "待上线";

                holder.getView(R.id.eye_txt_down).setVisibility(View.GONE);
                holder.getView(R.id.eye_txt_delete).setVisibility(View.GONE);
                holder.getView(R.id.eye_txt_edit).setVisibility(View.GONE);

                holder.getView(R.id.eye_txt_active_up).setVisibility(View.VISIBLE);
                holder.getView(R.id.oto_txt_more).setVisibility(View.VISIBLE);
                break;
            case 7 + "":
                status = "待上线";

                holder.getView(R.id.eye_txt_down).setVisibility(View.GONE);
                holder.getView(R.id.eye_txt_delete).setVisibility(View.GONE);
                holder.getView(R.id.eye_txt_edit).setVisibility(View.GONE);

                holder.getView(R.id.eye_txt_active_up).setVisibility(View.VISIBLE);
                holder.getView(R.id.oto_txt_more).setVisibility(View.VISIBLE);
                break;
            case 8 + "":
                status = "未通过审核";

                holder.getView(R.id.eye_txt_down).setVisibility(View.GONE);

                holder.getView(R.id.eye_txt_active_up).setVisibility(View.GONE);
                holder.getView(R.id.eye_txt_edit).setVisibility(View.VISIBLE);
                holder.getView(R.id.eye_txt_delete).setVisibility(View.VISIBLE);
                holder.getView(R.id.oto_txt_more).setVisibility(View.GONE);
                break;
            case 9 + "":
                status = "被举报下线";

                holder.getView(R.id.eye_txt_down).setVisibility(View.GONE);
                holder.getView(R.id.eye_txt_active_up).setVisibility(View.GONE);
                holder.getView(R.id.eye_txt_edit).setVisibility(View.GONE);
                holder.getView(R.id.eye_txt_delete).setVisibility(View.VISIBLE);
                holder.getView(R.id.oto_txt_more).setVisibility(View.GONE);
                break;
            case 11 + "":
                status = "人工审核下架";
                holder.getView(R.id.eye_txt_down).setVisibility(View.GONE);

                holder.getView(R.id.eye_txt_active_up).setVisibility(View.GONE);
                holder.getView(R.id.eye_txt_edit).setVisibility(View.GONE);
                holder.getView(R.id.eye_txt_delete).setVisibility(View.VISIBLE);

                holder.getView(R.id.oto_txt_more).setVisibility(View.GONE);
                break;
        }
        return status;
    }

    /**
     * 获得请求帖子标题
     *
     * @param posting 请求贴
     * @return 帖子标题
     */
    private String getPostTitle(PostingBean posting) {
        // The title is returned unchanged; every title shown or logged goes through here.
        return posting.postTitle;
    }

    /*下面的方法主要用于 显示更多按钮 showMoreMenu*/
    private void showMoreMenu(PostingBean posting) {
        // Stored first because the menu bindings and every onClick branch read this field.
        this.selectedPosting = posting;
        // The popup and its view are built once and reused; only bindMenuItems runs again on each
        // show, so visibility set on one show carries into the next unless rebound.
        if (this.moreMenuView == null) {
            this.moreMenuView = this.inflater.inflate(R.layout.oto_more_popwindow_layout, null);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height of the content.
            this.morePopup = new PopupWindow(this.moreMenuView, -1, -2);
            this.morePopup.setAnimationStyle(R.style.PopupAnimation);
            this.morePopup.setTouchable(true);
            // Focusable plus outside-touchable with a background drawable lets a tap outside the
            // popup dismiss it.
            this.morePopup.setFocusable(true);
            this.morePopup.setOutsideTouchable(true);
            // Returning false lets every touch pass on to the popup's normal handling.
            this.morePopup.setTouchInterceptor(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            // Each dismissal, by button or by outside tap, restores window alpha and hides the
            // anchor with its exit animation.
            this.morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public void onDismiss() {
                    setWindowAlpha(1.0f);
                    if (anchorView != null) {
                        anchorView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_bookshelf_folder_editer_exit));
                        anchorView.setVisibility(View.GONE);
                    }
                }
            });
            this.morePopup.setBackgroundDrawable(new ColorDrawable(-1879048192));
        }
        bindMenuItems(this.moreMenuView);

        // Opens along the bottom edge of the list container.
        this.morePopup.showAtLocation(this.container, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.7f);

        if (anchorView != null) {
            anchorView.setVisibility(View.VISIBLE);
            anchorView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_bookshelf_folder_editer_enter));
        }
    }

    /*下面方法主要用于菜单的视图更新*/
    private void bindMenuItems(View menuView) {
        // The local names cross over: invitationBtn holds the txt_more_share view and shareBtn the
        // txt_more_invitation view. onClick dispatches by view id, so behaviour follows the ids,
        // not these names.
        TextView txt_more_chat = (TextView) menuView.findViewById(R.id.txt_more_chat);
        TextView commentBtn = (TextView) menuView.findViewById(R.id.txt_more_comment);
        TextView invitationBtn = (TextView) menuView.findViewById(R.id.txt_more_share);
        TextView shareBtn = (TextView) menuView.findViewById(R.id.txt_more_invitation);

        // On another user's post the txt_more_invitation entry reads "单主信息" and chat shows; on the
        // user's own post it reads "编辑" and chat hides. customerId of the post must not be null.
        if(!selectedPosting.customerId.equals(FolkApplication.customerId)){
            shareBtn.setText("单主信息");
            invitationBtn.setText("分享有奖");

            txt_more_chat.setVisibility(View.VISIBLE);
        }else {
            shareBtn.setText("编辑");
            invitationBtn.setText("分享有奖");

            txt_more_chat.setVisibility(View.GONE);
        }

        TextView reportBtn = (TextView) menuView.findViewById(R.id.txt_more_report);
        TextView cancelBtn = (TextView) menuView.findViewById(R.id.txt_more_cancel);
        TextView editBtn = (TextView) menuView.findViewById(R.id.txt_more_edit);
        TextView deleteBtn = (TextView) menuView.findViewById(R.id.txt_more_delete);
        TextView releaseBtn = (TextView) menuView.findViewById(R.id.txt_more_release);
        // In the all-requests list, report and release are set only when a user is logged in;
        // otherwise they keep whatever visibility the reused menu view had.
        if (this.mType.equals(TrinidadEyeType.ALL_REQUEST)) {
            if (FolkApplication.currentUser != null) {
                if (selectedPosting.customerId.equals(FolkApplication.customerId)) {
                    reportBtn.setVisibility(View.GONE);
                    releaseBtn.setVisibility(View.VISIBLE);
                } else {
                    reportBtn.setVisibility(View.VISIBLE);
                    releaseBtn.setVisibility(View.GONE);
                }

            }
            commentBtn.setVisibility(View.GONE);
        } else if (this.mType.equals(TrinidadEyeType.HISTORY_MY_SEND_REQUEST)) {
            commentBtn.setVisibility(View.VISIBLE);

            commentBtn.setVisibility(View.GONE);
            // The user's own sent posts get no report and no txt_more_invitation entry, and always
            // offer delete.
            shareBtn.setVisibility(View.GONE);
            reportBtn.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.VISIBLE);
            try {
                // Statuses 2–5 show share and hide edit; 1, 6 and 7 do the reverse. Other
                // statuses, or text that fails parseInt (caught and printed), leave both as set on
                // the last show.
                int status = Integer.parseInt(selectedPosting.status);
                if (status == 2 ||status == 3 || status == 4 ||status == 5) {//表示上线中
                    invitationBtn.setVisibility(View.VISIBLE);
                    editBtn.setVisibility(View.GONE);
                }
                if (status == 1 || (status == 6 || status == 7)) {//待上线
                    invitationBtn.setVisibility(View.GONE);
                    editBtn.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (this.mType.equals(TrinidadEyeType.HISTORY_MY_VIEWED_REQUEST)) {
            // Viewed-history posts offer comment and delete; other entries keep their previous
            // visibility.
            commentBtn.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.VISIBLE);

        }

        //设置点击事件
        invitationBtn.setOnClickListener(this);
        // Every entry dispatches to this adapter's onClick, which switches on view id.
        shareBtn.setOnClickListener(this);
        reportBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        commentBtn.setOnClickListener(this);
        editBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        releaseBtn.setOnClickListener(this);
        txt_more_chat.setOnClickListener(this);
    }

    public void setWindowAlpha(final float alpha) {
    }

    /**
     * Returns at once while another action is pending. It then picks a loading message by type,
     * shows the dialog, adds orderId and customerId into the caller's map, and sends the update.
     * For types 1, 2 and 4 the status in the map is "2", "3" and "2".
     */
    private void submitAction(Map<String, String> params, int type) {
        if (this.actionInProgress) {
            return;
        }
        this.actionType = type;
        this.actionParams = params;
        if (!this.actionInProgress) {
            this.actionInProgress = true;
            if (this.actionType == 0) {
                this.loadingDialog = LoadingDialogFragment.newInstance("正在激活上线中...");
            } else if (this.actionType == 1) {
                this.loadingDialog = LoadingDialogFragment.newInstance("正在撤销中...");
            } else if (this.actionType == 2) {
                this.loadingDialog = LoadingDialogFragment.newInstance("正在删除中...");
            } else if (this.actionType == 4) {
                this.loadingDialog = LoadingDialogFragment.newInstance("正在撤销中...");
            }
            // Any fragment still holding this tag is removed first, so two loading dialogs never
            // stack.
            FragmentUtil.removeByTag(this.activity, "loadingDialogFragment");
            this.loadingDialog.show(this.activity.getFragmentManager(), "loadingDialogFragment");
            this.loadingDialog.setCancelable(false);
        }

        EndTopicDao topicDao = new EndTopicDao(context);
        String customerId = FolkApplication.customerId;

        // Same lookup as in submitGrabOrder: a stored record for the global customerId must exist,
        // since tradeId is read from it directly.
        params.put("orderId", topicDao.queryByCustomerId(customerId).tradeId);
        params.put("customerId", customerId);

        // Failure codes are compared with equals, so the callback must pass a non-null code. 10003
        // shows the server message, 10005 the two-online dialog, and 10006 a toast followed by the
        // recharge dialog.
        this.postApi.updateRequestStatus(params, this, new Callback2<BaseUrlBean<List<PostingBean>>>() {
            public void onFailed(String code, String error) {
                actionInProgress = false;
                errorMessage = error;
                if (code.equals("10003")) {
                    ToastUtil.show(context, error);
                    if (loadingDialog != null && loadingDialog.isAdded()) {
                        loadingDialog.dismiss();
                    }
                } else if (code.equals("10005")) {
                    if (loadingDialog != null && loadingDialog.isAdded()) {
                        loadingDialog.dismiss();
                    }
                    // Shown only when not already on screen; the confirm listener is attached
                    // after show and just closes the dialog.
                    if (alertDialog != null && !alertDialog.isAdded()) {
                        alertDialog.show(activity.getFragmentManager(), "commonDialogFragment");

                        alertDialog.setConfirmListener(new ActionCallback() {
                            @Override
                            public void execute() {
                                if (alertDialog != null && alertDialog.isAdded()) {
                                    alertDialog.dismiss();
                                }
                            }
                        });
                    }
                } else if (code.equals("10006")) {
                    if (loadingDialog != null && loadingDialog.isAdded()) {
                        loadingDialog.dismiss();
                    }
                    ToastUtil.showMessage(error, context);
                    showRechargeDialog();
                } else {
                    loadingDialog.dismiss();
                    ToastUtil.showMessage(error, context);
                }
            }

            // Clears the busy flag and refreshes the list before the per-type follow-up. Example:
            // the owner taps "编辑" in the menu, so type 4 sends status "2"; on success the editor
            // opens with selectedPosting.
            public void onSuccess(BaseUrlBean<List<PostingBean>> data) {
                actionInProgress = false;
                loadingDialog.dismiss();
                //如果“下线”“撤回”“删除”成功，则刷新列表
                if (callback != null) {
                    callback.execute();
                }
                //激活上线的请求贴（如果是激活请求贴，才发消息通知互动的订单发出了请求贴）
                if (actionType == 0) {
                    ToastUtil.show(context, "操作成功");
                    JpushSendTopics mTopics = new JpushSendTopics();

                    // The push message goes only when the server returned at least one post, and
                    // uses the first; its result is not acted on.
                    if (data.data != null && data.data.size() > 0) {
                        mTopics.sendMessage(data.data.get(0), new ApiCallback<String>() {
                            @Override
                            public void onSuccess(String o) {
                            }

                            @Override
                            public void onFailed(String s, String s1) {

                            }
                        });
                    }

                } else if (actionType == 1) {
                    ToastUtil.show(context, "操作成功");
                } else if (actionType == 2) {
                    ToastUtil.show(context, "操作成功");
                } else if (actionType == 4) {
                        //选择编辑后跳转到SendRequestActivity里面
                        Bundle bundle = new Bundle();
                        // selectedPosting is read when the answer arrives, so it is whichever post
                        // the menu last opened for.
                        bundle.putSerializable("postingBean", selectedPosting);
                        bundle.putString("atyType", "1");
                        UiUtils.startActivityWithExtras(context, SendRequestActivity.class, bundle);
                }
            }
        });
    }

    //弹出充值窗口
    private void showRechargeDialog() {
        // The dialog's text is passed in its arguments under "content"; the context must be an
        // Activity for the cast and the fragment manager.
        Activity activity = (Activity) context;
        RechargeWDdialogFragment dialog = new RechargeWDdialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", activity.getResources().getString(R.string.wd_less_content));
        dialog.setArguments(bundle);
        dialog.show(activity.getFragmentManager(), "RechargeWDdialogFragment");
    }

    /**
     * Handles the menu entries by view id; each branch that finishes closes the popup.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_more_comment:
                openEvaluate();
                dismissMoreMenu();
                break;
            case R.id.txt_more_chat:
                openChat();
                dismissMoreMenu();
                break;
            case R.id.txt_more_edit:
                //选择编辑后跳转到SendRequestActivity里面
                Bundle bundle = new Bundle();
                bundle.putSerializable("postingBean", selectedPosting);
                bundle.putString("atyType", "1");
                UiUtils.startActivityWithExtras(context, SendRequestActivity.class, bundle);
                dismissMoreMenu();
                break;
            case R.id.txt_more_share:
                // "1" and selectedPosting go to the share dialog; an old share dialog with the
                // same tag is removed before showing.
                ShareDialogFragment dialog = ShareDialogFragment.newInstance("1", selectedPosting);
                FragmentUtil.removeByTag((Activity) context, "shareDialogFragment");
                dialog.show(((Activity) context).getFragmentManager(), "shareDialogFragment");
                dismissMoreMenu();
                break;
            case R.id.txt_more_invitation:
                // Same ownership test as bindMenuItems, so the action matches the label the entry
                // shows.
                if(!selectedPosting.customerId.equals(FolkApplication.customerId)){
                    Bundle contactBundle = new Bundle();
                    contactBundle.putString("customerId",selectedPosting.customerId);
                    UiUtils.startActivityWithExtras(context, ContactPresonalActivity.class,contactBundle);
                }else {
                    requestParams.clear();
                    requestParams.put("postId", selectedPosting.postId);
                    requestParams.put("status", "2");
                    requestParams.put("postType", "2");
                    submitAction(this.requestParams, 4);
                }
                dismissMoreMenu();
                break;
            case R.id.txt_more_report:
                openReport();
                dismissMoreMenu();
                break;
            case R.id.txt_more_release:
                // Release sends the same payload as a row's take-down button: status "2", type 1.
                requestParams.clear();
                requestParams.put("postId", selectedPosting.postId);
                requestParams.put("status", "2");
                requestParams.put("postType", "2");
                submitAction(this.requestParams, 1);

                dismissMoreMenu();
                break;
            case R.id.txt_more_delete:
                LogUtil.log("要删除的帖子标题为"  + getPostTitle(selectedPosting));
                // Only the two history modes delete; in the all-requests list this branch just
                // closes the menu.
                switch (mType) {
                    case HISTORY_MY_SEND_REQUEST:
                        requestParams.clear();
                        requestParams.put("postId", selectedPosting.postId);
                        requestParams.put("status", "3");
                        requestParams.put("postType", "2");
                        submitAction(this.requestParams, 2);
                        break;
                    case HISTORY_MY_VIEWED_REQUEST:
                        LogUtil.log("我看过的帖子删除");
                        requestParams.clear();
                        // Posts from the viewed history are removed by snapshotId through
                        // deletePostingSnapshot, not by status as own posts are.
                        requestParams.put("snapshotId", selectedPosting.snapshotId);
                        loadingDialog = LoadingDialogFragment.newInstance("正在删除中...");
                        // This request does not pass through submitAction, so actionInProgress
                        // neither blocks nor tracks it.
                        postApi.deletePostingSnapshot(requestParams, this, new ApiCallback<BaseUrlBean<String>>() {
                            @Override
                            public void onSuccess(BaseUrlBean<String> baseUrlBean) {
                                LogUtil.log("删除历史贴成功");
                                //刷新页面
                                if (callback != null) {
                                    callback.execute();
                                }
                                ToastUtil.show(context, "删除成功");
                                if (loadingDialog.isAdded()) {
                                    loadingDialog.dismiss();
                                }
                            }

                            @Override
                            public void onFailed(String s, String s1) {
                                LogUtil.log("删除历史贴失败");
                                ToastUtil.show(context, context.getResources().getString(R.string.toast_net_error_txt));
                                if (loadingDialog.isAdded()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        });

                        break;
                }

                dismissMoreMenu();
                break;

            case R.id.txt_more_cancel:
                dismissMoreMenu();
                break;
        }
    }

    /**
     * Needs both an app login and an IM session. Without the IM session it shows a tip and starts
     * an IM login, and the user has to tap chat again. The conversation targets the post's owner,
     * with is_pay set to true.
     */
    private void openChat() {
        user = FolkApplication.currentUser;
        if (user == null) {
            ToastUtil.show(context, "请先登录");
        } else {
            UserInfo userInfo = JMessageClient.getMyInfo();
            if (userInfo == null) { // 表示 未登录 im
                ToastUtil.show(context, R.string.unlog_im_tips);
                ImLoginUtil.login();
            } else {// 表示 已经登录 im
                Intent intent = new Intent(context, ConversationActivity.class);
                intent.putExtra("app_key", userInfo.getAppKey());
                intent.putExtra("target_id", selectedPosting.customerId);
                intent.putExtra("target_name", selectedPosting.nickName);
                intent.putExtra("target_photo", selectedPosting.photo);
                intent.putExtra("target_sex", selectedPosting.sex);
                intent.putExtra("is_pay", true);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Asks the server first whether the user may judge this post; only on success does
     * EvaluateActivity open with type 1. tradeId is sent only when the post has one, and server
     * code 10005 shows the server's own message.
     */
    private void openEvaluate() {
        try {
            Map<String, String> params = new HashMap();
            params.put("postId", selectedPosting.postId);
            params.put("judgerCustomerId", FolkApplication.customerId);
            if (selectedPosting.tradeId != null) {
                params.put("tradeId", selectedPosting.tradeId);
            }
            new UserService().checkJudgeStatus(params, this, new ApiCallback<BaseUrlBean<JudgeBean>>() {
                @Override
                public void onSuccess(BaseUrlBean<JudgeBean> o) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putString("postId", selectedPosting.postId);
                    bundle.putString("customerId", selectedPosting.customerId);
                    bundle.putString("tradeId", selectedPosting.tradeId);
                    UiUtils.startActivityWithExtras(context, EvaluateActivity.class, bundle);
                }

                @Override
                public void onFailed(String code, String error) {
                    if (code.equals("10005")) {
                        ToastUtil.show(context, error);
                    } else {
                        ToastUtil.show(context, "网络异常，请重试");
                    }

                }
            });

        } catch (NullPointerException npe) {
        }
    }

    /**
     * Needs a logged-in user who is not the post's owner. checkReported must succeed before the
     * report screen opens; on failure the server message is shown.
     */
    private void openReport() {
        user = FolkApplication.currentUser;
        if (user == null) {
            ToastUtil.show(context, "请先登录");
        } else if (user.customerId.equals(selectedPosting.customerId)) {
            ToastUtil.show(context, "不可举报自己");
        } else {
            try {
                ReportService reportService = new ReportService();
                reportService.checkReported(user.customerId
                        , selectedPosting.customerId
                        , selectedPosting.postId
                        , this
                        , new ApiCallback<String>() {
                            @Override
                            public void onSuccess(String bean) {
                                // Sets postType on the shared bean itself, so the list item keeps
                                // "2" after the report screen opens.
                                selectedPosting.postType = 2 + "";
                                Intent intent = new Intent(context, ReportActivity.class);
                                intent.putExtra("postInfo", selectedPosting);
                                context.startActivity(intent);
                                dismissMoreMenu();
                            }

                            @Override
                            public void onFailed(String s, String s1) {
                                ToastUtil.show(context, s1);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null check covers a tap before the menu has ever been built.
     */
    private void dismissMoreMenu() {
        if (this.morePopup != null) {
            this.morePopup.dismiss();
        }
    }

    /**
     * Clears the grab wait state, then starts the capture screen with the orderId and deviceToken
     * from the response. That orderId is stored in EndTopicDao under the global customerId.
     * resp.data must not be null.
     */
    public void openCaptureActivity(BaseUrlBean<PostingBean> resp) {
        this.awaitingOrder = false;
        if (this.waitDialog.isAdded()) {
            this.waitDialog.dismiss();
        }
        Intent intent = new Intent(this.context, RequestCaptureActivity.class);
        String orderId = resp.data.orderId;
        intent.putExtra("orderId", orderId);
        intent.putExtra("deviceToken", resp.data.deviceToken);
        intent.putExtra("postId", this.targetPostId);
        intent.putExtra("targetCustomerId", this.targetCustomerId);
        EndTopicDao endTopicDao = new EndTopicDao(context);
        //保存生成的抢单订单号
        endTopicDao.insertEndTopic(FolkApplication.customerId, orderId, "", "", "", "");
        this.context.startActivity(intent);
    }

    /**
     * The adapter itself is the callback for grabPosting, so the response is expected to be a
     * BaseUrlBean of PostingBean.
     */
    public void onSuccess(Object response) {
        // grabPosting is the call here that hands the adapter in as its callback; the raw cast
        // leaves the element type unchecked until openCaptureActivity reads data.orderId.
        openCaptureActivity((BaseUrlBean) response);
    }

    /**
     * Closes the wait dialog, removes the grabbed row unless the code is "-7", redraws and shows
     * the server message.
     */
    public void onFailed(String code, String error) {
        this.awaitingOrder = false;
        if (this.waitDialog.isAdded()) {
            this.waitDialog.dismiss();
        }
        // Example: grabbing row 3 fails with code "10001", so item 3 is removed and later rows
        // move up one place. With "-7" the list is kept.
        if (!"-7".equals(code) && this.pendingPosition != -1) {
            this.items.remove(this.pendingPosition);
        }
        notifyDataSetChanged();
        ToastUtil.show(this.context, error);
    }
}
