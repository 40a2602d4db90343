/*
 * Shows another user's profile page and lets the viewer act on their relation to that user.
 * initData reads the target id from the arguments and calls loadCustomerInfo. Its callback stores
 * the CustomerBean and passes it to bindCustomerInfo, which fills the views; updateSelfView then
 * hides controls that make no sense when logged out or viewing one's own profile. Taps on bound
 * views and on the more-popup items all reach onClick, which starts follow, blacklist,
 * friend-request, chat and navigation actions. Follow and blacklist requests share relationApi,
 * and its single result listener onSuccess2 tells them apart through blacklistMode and
 * cancelingBlack.
 */
package com.selrora.comm.folkcamjy.fragments.contact;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Common.CommentDetailActivity;
import com.selrora.comm.folkcamjy.activities.Common.TheActivitiesActivity;
import com.selrora.comm.folkcamjy.activities.Mine.ActivitiesHistoryActivity;
import com.selrora.comm.folkcamjy.activities.Mine.LoginActivity;
import com.selrora.comm.folkcamjy.activities.jchat.ConversationActivity;
import com.selrora.comm.folkcamjy.activities.message.ImageDisplayActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.CustomerBean;
import com.selrora.comm.folkcamjy.api.bean.UserBean;
import com.selrora.comm.folkcamjy.api.net.HttpClient;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.social.CodedRequest;
import com.selrora.comm.folkcamjy.social.CustomerInfoRequest;
import com.selrora.comm.folkcamjy.social.CustomerRelationRequest;
import com.selrora.comm.folkcamjy.common.UiUtils;
import com.selrora.comm.folkcamjy.dialogs.ChangeNickNameDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.RechargeWDdialogFragment;
import com.selrora.comm.folkcamjy.dialogs.SelectPostdialogFragment;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.ImLoginUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.LoadingStateView;
import com.selrora.comm.folkcamjy.widgets.roundconner.GlideRoundTransform;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment itself is relationApi's result listener, so onSuccess2 and onFailure below receive
 * follow, blacklist and unblacklist responses alike.
 */
public class PresonalDetailFragment extends BaseFragment implements HttpClient.ResultListener<BaseUrlBean> {

    /**
     * Relation codes as they arrive in CustomerBean.relationType. bindCustomerInfo also compares
     * against the raw numbers 1, 2 and 3, which equal FOLLOWING, STRANGER and BLACKLISTED. On a
     * follow toggle, onSuccess2 swaps STRANGER with FOLLOWED and FOLLOWING with MUTUAL.
     */
    private static final int RELATION_FOLLOWED = 0;
    private static final int RELATION_FOLLOWING = 1;
    private static final int RELATION_STRANGER = 2;
    private static final int RELATION_BLACKLISTED = 3;
    private static final int RELATION_MUTUAL = 4;
    /**
     * Switches the popup to its confirm-blacklist layout and marks the next relationApi success as
     * a blacklist result. It is set on the first blacklist tap and cleared by the more button and
     * by toggleFollow.
     */
    private boolean blacklistMode = false;
    /**
     * Copy of the logged-in app user that startChat takes to check the login before opening a
     * conversation.
     */
    private UserBean selfUser;

    /**
     * View fields filled by PresonalDetailFragment$$ViewBinder. They are null before bind and
     * again after unbind, and the network callbacks test for that.
     */
    @Bind(R.id.titlebar_imgBtn_more)
    ImageButton mTitlebarImgBtnMore;
    @Bind(R.id.detail_iv_icon)
    ImageView mDetailIvIcon;
    @Bind(R.id.detail_tv_fans)
    TextView mDetailTvFans;
    @Bind(R.id.detail_tv_fansnum)
    TextView mDetailTvFansnum;
    @Bind(R.id.dividers)
    View mDividers;
    @Bind(R.id.fallows)
    TextView mFallows;
    @Bind(R.id.detial_tv_loction)
    TextView mDetialTvLoction;
    @Bind(R.id.detial_tv_phone)
    TextView mDetialTvPhone;
    @Bind(R.id.comments)
    TextView mComments;
    @Bind(R.id.detail_tv_comments)
    TextView mDetailTvComments;
    @Bind(R.id.contact_comment_container)
    RelativeLayout mContactCommentContainer;
    @Bind(R.id.detail_tv_attentionCnt)
    TextView mDetialAttention;
    @Bind(R.id.detial_tv_follow)
    TextView mDetialTvFollow;
    @Bind(R.id.detial_tv_unfollow)
    TextView mDetialTvUnfollow;
    @Bind(R.id.detial_change_follow)
    RelativeLayout mDetialChangeFollow;
    @Bind(R.id.detial_rl_container_eventmore)
    RelativeLayout mDetialRlContainerEventmore;
    @Bind(R.id.detail_tv_request)
    Button mDetailTvRequest;
    @Bind(R.id.detail_tv_name)
    TextView mDetailTvName;
    @Bind(R.id.detail_iv_gender)
    ImageView mDetailIvGender;
    @Bind(R.id.detail_tv_motto)
    TextView mDetailTvMotto;
    @Bind(R.id.detail_tv_customerid)
    TextView mCustomid;
    @Bind(R.id.contact_tv_ratecall)
    TextView mTvRateCall;
    @Bind(R.id.detail_btn_redpkg)
    Button mDetailBtnPkg;
    @Bind(R.id.detail_btn_cancelblack)
    Button mCancelBlack;
    @Bind(R.id.detail_blackcontainer)
    LinearLayout mBlackContainer;
    @Bind(R.id.detail_require_container)
    LinearLayout mReqContainer;
    @Bind(R.id.net_load_view)
    LoadingStateView mLoadingStateView;
    @Bind(R.id.detail_container)
    LinearLayout mLlayoutContainer;
    @Bind(R.id.detial_tv_server_count)
    TextView mTxtServerCount;
    @Bind(R.id.txt_his_aty)
    TextView mTxtAty;
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitlebarTitle;

    /**
     * Whose profile is shown. It is read from the "customerId" argument and sent to the profile
     * request and to the comment and activity screens.
     */
    private String targetCustomerId;
    /**
     * Set while a follow toggle is pending, so onClick ignores further taps on the follow row. It
     * is cleared by onSuccess2, by onFailure, or at once when the viewer has to log in first.
     */
    private boolean followInProgress;
    /**
     * Profile from the last successful load. It is null until then, and bindCustomerInfo returns
     * early while it is null.
     */
    private CustomerBean customer;
    /**
     * Viewer's customer id, taken from FolkApplication.currentUser in initData and again in
     * onResume. It stays null while logged out.
     */
    private String myCustomerId;

    /**
     * The popup and its content view are built once by showSharePopup and then reused. A null
     * shareView marks the first use.
     */
    private PopupWindow sharePopup;
    private View shareView = null;
    private UserBean currentUser;
    /**
     * False when initData found no logged-in user. onResume then uses it to notice a later login
     * and reload the profile with the viewer's id.
     */
    private boolean hasLoginUser = true;
    /**
     * True when the fragment is opened with the "isjchat" argument. The message button then
     * finishes this screen instead of starting a new conversation.
     */
    private boolean fromJChat = false;

    private LoadingDialogFragment loadingDialog;
    private CodedRequest friendRequestApi;
    /**
     * Blocks repeated friend requests. It is set before sending and cleared only on failure, so
     * after a successful request further taps only show the repeat warning.
     */
    private boolean requestInProgress;
    /**
     * Set by onResume after a login that happened while this screen existed. It is never cleared,
     * so every later onResume reloads the profile.
     */
    private boolean needReload;
    /**
     * Set by the cancel-blacklist button, so onSuccess2 reports a removal from the blacklist
     * rather than a follow change.
     */
    private boolean cancelingBlack;
    private SelectPostdialogFragment postSelectDialog;
    private CustomerRelationRequest relationApi;
    private CustomerInfoRequest customerApi;
    /**
     * Current relation, copied from the profile in bindCustomerInfo. onSuccess2 then changes it
     * locally after each follow toggle, without reloading the profile.
     */
    private int relationType;
    private boolean commentClicking;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_detail, null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the user just logged in, need to reload data.
        currentUser = FolkApplication.currentUser;
        // Comparing against hasLoginUser from initData separates a fresh login from a user who was
        // already logged in. Only a fresh login triggers a reload, so the profile is fetched again
        // with myCustomerId set.
        if (currentUser != null) {
            myCustomerId = currentUser.customerId;
            if (!hasLoginUser) {
                needReload = true;
            }
        }
        if (needReload) {
            loadCustomerInfo();
        }

    }


    @Override
    protected void initData() {

        mTxtTitlebarTitle.setText("个人主页");

        // Tapping the error state repeats the same load with the same ids.
        mLoadingStateView.setOnErrorListener(new LoadingStateView.OnErrorListener() {
            @Override
            public void errorClick() {
                loadCustomerInfo();
            }
        });

        // Arguments are optional. Without them, targetCustomerId stays null and fromJChat stays
        // false.
        Bundle args = getArguments();
        if (args != null) {
            targetCustomerId = args.getString("customerId");
            fromJChat = args.getBoolean("isjchat");
        }

        // 网络请求Api
        customerApi = new CustomerInfoRequest();
        // Only relationApi reports to this fragment's onSuccess2 and onFailure. customerApi gets
        // its own listener inside loadCustomerInfo.
        relationApi = new CustomerRelationRequest();
        relationApi.setListener(this);

        currentUser = FolkApplication.currentUser;
        if (currentUser == null) {
            hasLoginUser = false;
        } else {
            myCustomerId = currentUser.customerId;
        }

        loadCustomerInfo();

    }

    /**
     * Load data from server:
     */
    private void loadCustomerInfo() {
        // Shows the loading state and hides the content before the request, so stale content is
        // not visible during a retry. bindCustomerInfo makes the content visible again.
        try
        {
            mLoadingStateView.setLoading();
            mLlayoutContainer.setVisibility(View.GONE);
            customerApi.getCustomerInfo(myCustomerId, targetCustomerId, this);
            // On code 0 the data replaces customer and the views are refilled. Any other code, a
            // failed call, or an exception while sending shows the network-error state, and
            // tapping it retries. The null check on mLoadingStateView skips the response once the
            // views have been unbound.
            customerApi.setListener(new HttpClient.ResultListener<BaseUrlBean<CustomerBean>>() {
                @Override
                public void onSuccess2(BaseUrlBean<CustomerBean> bean) {
                    if (mLoadingStateView != null) {
                        mLoadingStateView.dismiss();
                        if (bean.code == 0) {
                            //成功
                            customer = bean.data;
                            bindCustomerInfo();
                        } else {
                            //错误
                            mLoadingStateView.setNetError();
                        }
                    }
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    if (mLoadingStateView != null) {
                        mLoadingStateView.setNetError();
                    }
                }
            });
        } catch (Exception e) {
            if (mLoadingStateView != null) {
                mLoadingStateView.setNetError();
            }
            e.printStackTrace();
        }

    }

    public void bindCustomerInfo() {
        // A null mTxtServerCount means the views have been unbound, so nothing is filled.
        if (customer == null || mTxtServerCount == null) return;
        mLlayoutContainer.setVisibility(View.VISIBLE);

        int relation = customer.relationType;

        if (3 == relation) {
            // 此用户是自己的黑名单
            mReqContainer.setVisibility(View.GONE);
        }

        // The more button opens the remark and blacklist popup. It is offered only for STRANGER
        // (2) and FOLLOWING (1), and updateSelfView may hide it again.
        if (relation== 2 || relation == 1){
            mTitlebarImgBtnMore.setVisibility(View.VISIBLE);
        }else {
            mTitlebarImgBtnMore.setVisibility(View.GONE);
        }

        // 底部按钮
        mDetailBtnPkg.setText(customer.sex.equals("0") ? "给她发私信" : "给他发私信");

        // A sex value of "0" selects the female wording, and any other string selects the male
        // wording. The same rule picks the button label above and the default avatar and gender
        // icon below.
        mTxtAty.setText(customer.sex.equals("0") ? "她的活动" : "他的活动");

        // The friend-request button appears only for STRANGER and starts out selected.
        // sendFriendRequest clears the selection on success.
        if (RELATION_STRANGER!= relation) {
            mDetailTvRequest.setVisibility(View.GONE);
        } else {
            mDetailTvRequest.setVisibility(View.VISIBLE);
            mDetailTvRequest.setSelected(true);
            mDetailTvRequest.setText(customer.sex.equals("0") ? "给她发请求" : "给他发请求");
        }


        // 个人信息
        if (!TextUtils.isEmpty(customer.photo)) {
            Glide.with(this)
                    .load(customer.photo)
                    .crossFade()
                    .error(R.drawable.ic_none_head)
                    .transform(new GlideRoundTransform(getActivity(), 5))
                    .error(R.drawable.ic_none_head)
                    .into(mDetailIvIcon);
        } else {
            // Without a photo URL, a default avatar for the sex is loaded instead, using the same
            // rounded-corner transform with the argument 5.
            Glide.with(this)
                    .load("0".equals(customer.sex) ? R.drawable.ic_normal_female : R.drawable.ic_normal_male)
                    .crossFade()
                    .transform(new GlideRoundTransform(getActivity(), 5))
                    .into(mDetailIvIcon);
        }

        relationType = relation;
        // Only STRANGER and FOLLOWING show the viewer's remark name. Concatenating with "" turns
        // null into the string "null", so the equals check is what catches a missing remark. For
        // example, a null remarkName becomes "null" and nickName is shown instead.
        if (relationType == RELATION_STRANGER || relationType == RELATION_FOLLOWING) {
            if (TextUtils.isEmpty("" + customer.remarkName) || ("" + customer.remarkName).equals("null")) {
                mDetailTvName.setText("" + customer.nickName);
            } else {
                mDetailTvName.setText("" + customer.remarkName);
            }
        } else {
            mDetailTvName.setText("" + customer.nickName);
        }

        mDetailIvGender.setImageResource(customer.sex.equals("0") ? R.drawable.ic_female : R.drawable.ic_male);
        mDetailTvFansnum.setText("" + customer.fansCnt);
        mDetialAttention.setText("" + customer.attentionCnt);
        String loc = customer.city;
        // No city, or any value containing "null", shows the placeholder text.
        if (loc == null || loc.contains("null")) {
            mDetialTvLoction.setText("未填写");
        } else {
            // Strips region prefixes and empty separators. For example, "中国-北京--" loses "中国-" and
            // then "--", and "北京" is shown.
            loc = loc.replace("国家-", "").replace("国外-", "").replace("中国-", "").replace("--", "");
            mDetialTvLoction.setText(loc);
        }
        mCustomid.setText("镜玩号: " + customer.customerId);
        mTvRateCall.setText("接通率: " + customer.rateOfCall + "%");
        mTxtServerCount.setText("接通次数：" + customer.connectedCnt);
        // The same "" + value step applies here. A null phoneModel or motto becomes "null" and is
        // replaced by the unknown-model text or an empty motto.
        mDetialTvPhone.setText(("" + customer.phoneModel).equals("null") ? "手机型号未知" : customer.phoneModel);
        mDetailTvComments.setText(customer.rateOfPraise + "%");
        mDetailTvMotto.setText(("" + customer.motto).equals("null") ? "" : customer.motto);

        // MUTUAL matches none of these branches, so the two follow labels keep their current
        // visibility. BLACKLISTED also reveals the cancel-blacklist area.
        if (relationType == RELATION_FOLLOWED) {

            mDetialTvUnfollow.setVisibility(View.VISIBLE);
            mDetialTvFollow.setVisibility(View.GONE);

        } else if (relationType == RELATION_STRANGER || relationType == RELATION_FOLLOWING) {

            mDetialTvFollow.setVisibility(View.VISIBLE);
            mDetialTvUnfollow.setVisibility(View.GONE);

        } else if (relationType == RELATION_BLACKLISTED) {
            mDetialTvFollow.setVisibility(View.GONE);
            mDetialTvUnfollow.setVisibility(View.GONE);
            mBlackContainer.setVisibility(View.VISIBLE);
        }

        // Runs last, so its hiding overrides the visibility set above.
        updateSelfView();

    }

    private void updateSelfView() {
        if (currentUser == null) {
            // 没登录，隐藏更多按钮和好友请求区域
            mTitlebarImgBtnMore.setVisibility(View.GONE);
            mReqContainer.setVisibility(View.GONE);
            return;
        }

        // When viewers open their own profile, every relation control is removed.
        if (myCustomerId.equals(customer.customerId)) {
            // 客户本人查看,隐藏更多按钮和关注区域、底部按钮区域
            mTitlebarImgBtnMore.setVisibility(View.GONE);
            mDetialChangeFollow.setVisibility(View.GONE);
            mBlackContainer.setVisibility(View.GONE);
            mReqContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Besides the ids bound here, the popup items share_tv_friend, share_tv_allfriend and
     * share_tv_cancle also reach this method, because setupShareMenu registers the fragment as
     * their listener. Their cases dismiss sharePopup, which exists by the time they can be tapped.
     */
    @OnClick({R.id.titlebar_imgBtn_back, R.id.titlebar_imgBtn_more, R.id.detail_iv_icon, R.id.contact_comment_container, R.id.detial_change_follow, R.id.detial_rl_container_eventmore, R.id.detail_tv_request, R.id.detail_btn_redpkg, R.id.detail_btn_cancelblack})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                getActivity().finish();
                break;
            case R.id.share_tv_friend:
                showChangeNameDialog();
                sharePopup.dismiss();
                break;
            case R.id.share_tv_allfriend:
                // Blacklisting takes two taps. The first re-shows the popup in confirmation mode;
                // the second sends the request. blacklistMode stays true until the more button
                // or a follow tap resets it, and onSuccess2 reads it to tell a blacklist result
                // from a follow result.
                if (!blacklistMode) {
                    blacklistMode = true;
                    showSharePopup();
                } else {
                    addToBlacklist();
                    sharePopup.dismiss();
                }
                break;
            case R.id.share_tv_cancle:
                sharePopup.dismiss();
                break;
            // Opens the avatar full screen as a one-item URL list, or shows a toast when the
            // profile has no photo.
            case R.id.detail_iv_icon:
                String headPic = customer.photo;
                if (TextUtils.isEmpty(headPic)) {
                    ToastUtil.show(context, "对方未设置头像");
                } else {
                    Intent intent = new Intent(getActivity(), ImageDisplayActivity.class);
                    ArrayList<String> urlList = new ArrayList<>();
                    urlList.add(headPic);
                    intent.putStringArrayListExtra("imageUrls", urlList);
                    context.startActivity(intent);
                }
                break;
            case R.id.detial_change_follow:
                if (!followInProgress) {
                    toggleFollow();
                }
                break;
            case R.id.contact_comment_container:
                if (!commentClicking) {
                    commentClicking = true;
                    Bundle bundle = new Bundle();
                    bundle.putString("customerId", targetCustomerId);
                    UiUtils.startActivityWithExtras(getActivity(), CommentDetailActivity.class, bundle);
                }
                commentClicking = false;
                break;
            case R.id.detial_rl_container_eventmore:
                // The viewer's own profile opens the viewer's activity history. Any other profile
                // opens that user's activities, passing sendSex "0" for a female profile and "1"
                // for any other sex value.
                if (FolkApplication.customerId.equals(targetCustomerId)) {
                    UiUtils.startActivityWithExtras(getActivity(), ActivitiesHistoryActivity.class, null);
                } else {
                    Bundle bunle = new Bundle();
                    bunle.putString("targetCustomerId", targetCustomerId);
                    if (customer.sex.equals("0")) {
                        bunle.putString("sendSex", "0");
                    } else {
                        bunle.putString("sendSex", "1");
                    }
                    UiUtils.startActivityWithExtras(getActivity(), TheActivitiesActivity.class, bunle);
                }
                break;
            // cancelingBlack is set before the request so that onSuccess2 can report the removal.
            // On success the screen closes.
            case R.id.detail_btn_cancelblack:
                ToastUtil.showMessage("取消黑名单", context);
                cancelingBlack = true;
                removeFromBlacklist();
                break;
            case R.id.detail_btn_redpkg:
                if (fromJChat) {
                    getActivity().finish();
                    break;
                }
                startChat();
                break;
            // CodedRequest is created on first use and kept for later requests, including the
            // resend from the post-selection dialog.
            case R.id.detail_tv_request:
                if (requestInProgress) {
                    ToastUtil.show(context, "请勿多次操作");
                    return;
                }
                requestInProgress = true;
                if (friendRequestApi == null) {
                    friendRequestApi = new CodedRequest();
                }
                sendFriendRequest();
                break;
            // Opening the popup from the more button always starts in normal mode, even after an
            // unfinished blacklist confirmation.
            case R.id.titlebar_imgBtn_more:
                blacklistMode = false;
                showSharePopup();
                break;
        }

    }

    /**
     * Needs both an app login and a logged-in JMessage session. Without the session it starts an
     * IM login and returns, so the user has to tap again. The conversation receives the profile's
     * id, name, photo and sex, plus is_pay set to true.
     */
    private void startChat() {
        selfUser = FolkApplication.currentUser;
        if (selfUser == null) {
            ToastUtil.show(getActivity(), "请先登录");
            return;
        }
        UserInfo userInfo = JMessageClient.getMyInfo();
        if (userInfo == null) {
            ToastUtil.showResource(getActivity(), R.string.unlog_im_tips);
            ImLoginUtil.login();
            return;
        }

        Intent intent = new Intent(getActivity(), ConversationActivity.class);
        intent.putExtra("app_key", userInfo.getAppKey());
        intent.putExtra("target_id", customer.customerId);
        intent.putExtra("target_name", customer.nickName);
        intent.putExtra("target_photo", customer.photo);
        intent.putExtra("target_sex", customer.sex);
        intent.putExtra("is_pay", true);
        getActivity().startActivity(intent);

    }

    private void sendFriendRequest() {
        loadingDialog = LoadingDialogFragment.newInstance("正在请求中...");
        // Removing any dialog under the same tag first keeps repeated requests from stacking
        // loading dialogs.
        FragmentUtil.removeByTag(getActivity(), "loadingDialogFragment");
        loadingDialog.show(getActivity().getFragmentManager(), "loadingDialogFragment");
        try {
            friendRequestApi.sendRequestWithDefault(myCustomerId, customer.customerId, this, new ApiCallback() {

                @Override
                public void onSuccess(Object result) {
                    String message = (String) result;
                    handleSuccess(message);
                }

                public void handleSuccess(String message) {
                    // A null mReqContainer means the views were unbound while the request was
                    // pending, so the response is ignored.
                    if (mReqContainer == null) {
                        return;
                    }

                    mDetailTvRequest.setSelected(false);
                    ToastUtil.show(context, message);
                    loadingDialog.dismiss();
                }

                @Override
                public void onFailed(String code, String errorMessage) {
                    if (mReqContainer == null) {
                        return;
                    }
                    // Every failure re-enables the request button before the code chooses a
                    // reaction.
                    requestInProgress = false;
                    loadingDialog.dismiss();
                    // Code "-4" opens the recharge dialog and also shows the server message.
                    if (code.equals("-4")) {
                        showRechargeDialog();
                        ToastUtil.show(context, errorMessage);
                    } else if (code.equals("-5")) {
                        try {
                            // For "-5", errorMessage is parsed as JSON whose data array must hold
                            // at least two objects with postId and title, and the first two become
                            // the dialog's choices. A shorter array or a missing key throws, the
                            // exception is printed, and no dialog appears.
                            JSONArray json = new JSONObject(errorMessage).getJSONArray("data");
                            JSONObject first = (JSONObject) json.get(0);
                            JSONObject second = (JSONObject) json.get(1);
                            String id1 = first.getString("postId");
                            String id2 = second.getString("postId");
                            String title1 = first.getString("title");
                            String title2 = second.getString("title");

                            postSelectDialog = SelectPostdialogFragment.newInstance(title1, id1,
                                    title2, id2, "");
                            if (postSelectDialog != null && !postSelectDialog.isAdded()) {
                                postSelectDialog.show(((Activity) context).getFragmentManager(), "");
                            }
                            // The listener is attached after show. Choosing either post resends
                            // the request with that postId.
                            postSelectDialog.setPostSelectListener(new SelectPostdialogFragment.PostSelectListener() {
                                @Override
                                public void onPostSelected(String postId) {
                                    // 点击任意一个按钮，都发起好友请求，并且返回到个人详情页面
                                    postSelectDialog.dismiss();
                                    try {
                                        // 发起好友请求
                                        friendRequestApi.sendRequestWithExtra(myCustomerId, customer.customerId, postId, this, new ApiCallback() {

                                            @Override
                                            public void onSuccess(Object result) {
                                                String message = (String) result;
                                                handleSuccess(message);
                                            }

                                            // On success the button stays blocked, as after the
                                            // first request. A failure unblocks it.
                                            public void handleSuccess(String message) {
                                                ToastUtil.showText(context, message);
                                                mDetailTvRequest.setSelected(false);
                                                requestInProgress = true;
                                            }

                                            @Override
                                            public void onFailed(String code, String errorMessage) {
                                                ToastUtil.showText(context, errorMessage);
                                                requestInProgress = false;
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        postSelectDialog.dismiss();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.show(context, errorMessage);
                    }
                }
            });

        } catch (Exception e) {
            // If sending itself throws, the dialog closes and the button unblocks. The toast is
            // skipped once the views are unbound.
            e.printStackTrace();
            loadingDialog.dismiss();
            requestInProgress = false;
            if (mReqContainer != null) {
                ToastUtil.show(context, getResources().getString(R.string.toast_net_error_txt));
            }
        }
    }

    private void showRechargeDialog() {
        RechargeWDdialogFragment dialog = new RechargeWDdialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", getResources().getString(R.string.wd_less_content));
        dialog.setArguments(bundle);
        dialog.show(getActivity().getFragmentManager(), "RechargeWDdialogFragment");
    }

    /**
     * Sends the blacklist request through relationApi. Its result arrives in onSuccess2 while
     * blacklistMode is still true, and a success finishes the screen.
     */
    private void addToBlacklist() {
        try {
            relationApi.checkBlacklisted(myCustomerId, "" + customer.customerId, context);

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showMessage("请求失败!", context);
        }
    }

    /**
     * The result arrives in onSuccess2, which recognises it by cancelingBlack.
     */
    private void removeFromBlacklist() {
        try {
            relationApi.checkBlacklistStatus(myCustomerId, "" + customer.customerId, context);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showMessage("请求失败!", context);
        }
    }

    /**
     * Each relation maps to its own relationApi call: STRANGER to checkFriend, FOLLOWING to
     * checkAttentionRelation, and FOLLOWED or MUTUAL to checkAttention. blacklistMode is cleared
     * first so onSuccess2 does not treat the follow result as a blacklist result. Without a login,
     * this opens LoginActivity instead.
     */
    private void toggleFollow() {

        followInProgress = true;
        blacklistMode = false;
        if (currentUser == null) {
            followInProgress = false;
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            // Call api:
            try {
                if (relationType == RELATION_STRANGER) {
                    relationApi.checkFriend(myCustomerId, "" + customer.customerId, context);
                } else if (relationType == RELATION_FOLLOWING) {
                    relationApi.checkAttentionRelation(myCustomerId, "" + customer.customerId, context);
                } else if (relationType == RELATION_FOLLOWED || relationType == RELATION_MUTUAL) {
                    relationApi.checkAttention(myCustomerId, "" + customer.customerId, context);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showMessage("请求失败!", context);
            }
        }
    }

    /**
     * 显示更改名称对话框
     */
    private void showChangeNameDialog() {
        // The dialog is seeded with the name as currently displayed (remark or nickname), the raw
        // nickname and both ids. On a change, only the displayed name is updated; customer and
        // relationType stay as they are.
        ChangeNickNameDialogFragment dialog = new ChangeNickNameDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", mDetailTvName.getText().toString());
        bundle.putString("nickName", customer.nickName);
        bundle.putString("targetcustomerId", "" + customer.customerId);
        bundle.putString("customerId", myCustomerId);
        dialog.setArguments(bundle);
        FragmentUtil.removeByTag(getActivity(), "nameDialogFragment");
        dialog.show(getActivity().getFragmentManager(), "nameDialogFragment");
        dialog.setOnNickNameChangedListener(new ChangeNickNameDialogFragment.OnNickNameChangedListener() {
            @Override
            public void onNickNameChanged(String name) {
                mDetailTvName.setText(name);
            }

            @Override
            public void onError(String error) {
                ToastUtil.show(getActivity(), error);
            }
        });
    }

    private void showSharePopup() {
        // Built on first use only. Later calls reuse the popup and only refresh its items.
        if (shareView == null) {
            shareView = View.inflate(context, R.layout.contact_share_popuw, null);
            sharePopup = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sharePopup.setAnimationStyle(R.style.PopupAnimation);
            sharePopup.setTouchable(true);
            sharePopup.setFocusable(true);
            sharePopup.setOutsideTouchable(true);
            // Returning false lets every touch continue to the popup's normal handling.
            sharePopup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            // The window is dimmed to 0.7 when the popup is shown, and this restores full opacity
            // however the popup closes.
            sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1.0f);
                }
            });
            ColorDrawable dw = new ColorDrawable(0x90000000);
            sharePopup.setBackgroundDrawable(dw);
        }

        // Items are refreshed on every show, because blacklistMode and relationType may have
        // changed since the view was built.
        setupShareMenu(shareView);
        sharePopup.showAtLocation(mDetailIvIcon, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.7f);
    }

    private void setupShareMenu(View contentView) {
        // 控件初始化
        TextView title = (TextView) contentView.findViewById(R.id.share_tv_title);
        TextView addToFriends = (TextView) contentView.findViewById(R.id.share_tv_friend);
        TextView addToBlackList = (TextView) contentView.findViewById(R.id.share_tv_allfriend);
        TextView cancel = (TextView) contentView.findViewById(R.id.share_tv_cancle);

        if (!blacklistMode) {
            title.setVisibility(View.GONE);
            addToFriends.setVisibility(View.VISIBLE);
            addToBlackList.setVisibility(View.VISIBLE);
            // In normal mode the remark item appears only for STRANGER or FOLLOWING. The blacklist
            // item is hidden for every relation except STRANGER. Visibility is reset on each show
            // of the reused view.
            if (relationType == RELATION_STRANGER || relationType == RELATION_FOLLOWING) {
                addToFriends.setVisibility(View.VISIBLE);
                addToFriends.setText("设置备注");
                if (relationType == RELATION_FOLLOWING) {
                    addToBlackList.setVisibility(View.GONE);
                }
            } else {
                addToFriends.setVisibility(View.GONE);
                addToBlackList.setVisibility(View.GONE);
            }
            addToBlackList.setText("加入黑名单");
        } else {
            // Confirmation mode hides the remark item and relabels the blacklist item. It leaves
            // the blacklist item's visibility alone; that item is already visible, because tapping
            // it is what led here.
            title.setVisibility(View.VISIBLE);
            title.setTextColor(Color.parseColor("#9a9a9a"));
            title.setText("拉黑后,您和Ta将不再看到彼此的动态消息");
            addToFriends.setVisibility(View.GONE);
            addToBlackList.setText("确定拉黑");
        }
        // The fragment handles these clicks in onClick, by their ids.
        title.setOnClickListener(this);
        addToFriends.setOnClickListener(this);
        addToBlackList.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param alpha
     */
    public void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole activity window, not just this fragment, and needs the
        // fragment to be attached to an activity.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Checks run in priority order: blacklistMode first, then cancelingBlack, then the follow
     * toggle. For example, STRANGER (2) becomes FOLLOWED (0) and the unfollow label shows; a
     * second success turns it back into STRANGER. A nonzero code only shows the failure toast and
     * leaves relationType unchanged.
     */
    @Override
    public void onSuccess2(BaseUrlBean bean) {
        followInProgress = false;
        if (bean.code == 0) {
            if (blacklistMode) {
                ToastUtil.showMessage("拉黑成功", context);
                getActivity().finish();
                return;
            }

            if (cancelingBlack) {
                ToastUtil.showMessage("成功移出黑名单", context);
                getActivity().finish();
                return;
            }

            // Successfully toggled follow status. Update UI:
            if (relationType == RELATION_STRANGER) {
                relationType = RELATION_FOLLOWED;
            } else if (relationType == RELATION_FOLLOWING) {
                relationType = RELATION_MUTUAL;
            } else if (relationType == RELATION_FOLLOWED) {
                relationType = RELATION_STRANGER;
            } else if (relationType == RELATION_MUTUAL) {
                relationType = RELATION_FOLLOWING;
            }
            if (relationType == RELATION_FOLLOWED || relationType == RELATION_MUTUAL) {
                mDetialTvUnfollow.setVisibility(View.VISIBLE);
                mDetialTvFollow.setVisibility(View.GONE);
            } else {
                mDetialTvFollow.setVisibility(View.VISIBLE);
                mDetialTvUnfollow.setVisibility(View.GONE);
            }
        } else {
            ToastUtil.showMessage("操作失败,请重试!", context);
        }
    }

    @Override
    public void onFailure(Call call, Exception e) {
        followInProgress = false;
        ToastUtil.showMessage("请求失败!", context);

    }


}
