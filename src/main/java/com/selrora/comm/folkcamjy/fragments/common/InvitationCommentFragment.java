/*
 * Shows one customer's reviews of one judge type, filtered by level (all, good, middle or
 * negative). The count for each level is shown on four radio buttons. initData reads the arguments
 * and the viewer role, and initViews checks "all" and loads page one. Level taps, pull-to-refresh,
 * taps on the empty layout and reply events all reload page one. onLoadMore fetches later pages
 * and appends them. judgeGroups is the one list that backs the adapter and the paging count. The
 * EventBus registration is made in createView and removed in onDestroyView, so each created view
 * has exactly one registration.
 */
package com.selrora.comm.folkcamjy.fragments.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.JudgeCommentAdapter;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.JudgeAllBean;
import com.selrora.comm.folkcamjy.api.bean.JudgeBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.bean.EventMessage.ReplyMsgEvent;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullableListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 邀请评价全部、好评、中评、差评
 */
public class InvitationCommentFragment extends BaseFragment implements PullToRefreshLayout
        .OnRefreshListener {


    @Bind(R.id.prl_comments_detail)
    PullToRefreshLayout mPullToRefreshLayout;
    @Bind(R.id.plv_comments_detail)
    PullableListView mPlvCommentDetail;
    /**
     * 获取当前被评价人的customerId
     */
    private String customerId;
    /**
     * A new adapter is created on each reloadComments, always over the same judgeGroups list.
     */
    private JudgeCommentAdapter commentAdapter;
    private int commentType = -1;
    /**
     * Each element is a group of reviews; paging counts the reviews across all groups.
     */
    private List<List<JudgeBean>> judgeGroups = null;
    /**
     * 当前评价级别
     */
    private String judgeLevel = "0";
    /**
     * 请求评价页面
     */
    private int pageIndex = 1;
    /**
     * Items requested per page; a page counts as full when the total equals pageSize * pageIndex.
     */
    private int pageSize = 8;
    /**
     * 当前访问用户标识
     */
    private int viewerRole;
    @Bind(R.id.comments_detail_empty_layout)
    EmptyLayout emptyLayout;
    @Bind(R.id.view_divider_comment_detail)
    View viewDivider;
    @Bind(R.id.comment_rgp)
    RadioGroup mCommentRgp;
    @Bind(R.id.comment_title_all)
    RadioButton mRbtnAll;
    @Bind(R.id.comment_title_good)
    RadioButton mRbtnGood;
    @Bind(R.id.comment_title_middle)
    RadioButton mRbtnMiddle;
    @Bind(R.id.comment_title_negtive)
    RadioButton mRbtnNegative;
    private UserService judgementApi;

    /**
     * The pull layout that the current page-one request must finish. It is null for the first
     * load, for level taps and for empty-layout taps, which then finish nothing.
     */
    private PullToRefreshLayout activeRefreshLayout;
    /**
     * Highest page index requested so far; it is reset to 1 on each page-one load and lowered when
     * a later page fails.
     */
    private int maxPageLoaded = 0;
    /**
     * judgeType of this tab ("1" invitation) and the party role the adapter names (0 viewer); the
     * sibling tabs set their own.
     */
    protected String judgeType = "1";
    protected int role = 0;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createView runs before initData and initViews, so events can arrive as soon as the view
        // exists.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.comments_detail_child, container, false);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        // The arguments must be present; without them getArguments() is null and this line throws.
        customerId=getArguments().getString("customerId");
        // 创建评价相关的接口
        judgementApi = new UserService();
        commentType = getArguments().getInt("CommentType");
        if (FolkApplication.currentUser != null) {
            if (FolkApplication.currentUser.customerId.equals(customerId)) {
                // 101 when the signed-in user views their own reviews; 102 for anyone else,
                // including when no one is signed in. The value is passed to the adapter.
                viewerRole = 101;
            } else {
                viewerRole = 102;
            }
        } else {
            viewerRole = 102;
        }
        // Each new view starts with an empty list, so data from an earlier view is dropped.
        resetJudgeList();
    }

    private void resetJudgeList() {
        judgeGroups = new ArrayList<>();
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        mPullToRefreshLayout.setOnRefreshListener(this);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the empty layout to state 2 before reloading page one without a refresh
                // layout.
                emptyLayout.setErrorType(2);
                reloadComments(null);
            }
        });
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // Checking "all" first makes the selected button match the starting judgeLevel of "0".
        mRbtnAll.setChecked(true);
        reloadComments(null);
    }

    @Subscribe
    public void onReplyMsgEvent(ReplyMsgEvent event) {
        // Any reply event reloads page one at the current level.
        reloadComments(null);
    }

    private void reloadComments(PullToRefreshLayout refreshLayout) {
        commentAdapter = new JudgeCommentAdapter(mPlvCommentDetail, judgeGroups, R.layout
                .item_comment_detail_layout, viewerRole, role);
        mPlvCommentDetail.setAdapter(commentAdapter);
        requestJudgements(judgeType, judgeLevel, refreshLayout);
        LogUtil.log("作为邀请者");

    }

    /**
     * @param judgeType  评价类型
     * @param judgeLevel 从0-3，依次为全部、好评、中评、差评
     */
    private void requestJudgements(final String judgeType, final String judgeLevel, final
    PullToRefreshLayout refreshLayout) {
        // Every page-one request replaces this, so only the latest caller's layout gets finished.
        activeRefreshLayout = refreshLayout;
        // Callers update the judgeLevel field only after this call, so the old level is still in
        // it. For example, with "0" shown, tapping good passes "1", which gives true, and a
        // failure then clears the list.
        final boolean levelChanged = !judgeLevel.equals(this.judgeLevel);
        pageIndex = 1;
        maxPageLoaded = pageIndex;
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("judgeType", judgeType);
        params.put("judgeLevel", judgeLevel);
        // Always page one; onLoadMore handles later pages.
        params.put("pageIndex", "1");
        params.put("pageItemCount",pageSize+"");
        judgementApi.findJudgeDetails(params,this, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                bindJudgeAll((JudgeAllBean) result);
            }

            @Override
            public void onFailed(String error, String msg) {
                try {
                    // mRbtnAll is null after unbind, so nothing in the UI is touched once the view
                    // is gone.
                    if (mRbtnAll != null) {
                        // Other errors at an unchanged level keep the old reviews on screen.
                        if (levelChanged || error.equals("10002")) {
                            judgeGroups.clear();
                            commentAdapter.setData(judgeGroups);
                        }
                        mRbtnAll.setText("全部(0)");
                        mRbtnGood.setText("好评(0)");
                        mRbtnMiddle.setText("中评(0)");
                        mRbtnNegative.setText("差评(0)");

                        // This code is handled as "no reviews": the empty layout shows the
                        // no-judge text and image, and the refresh finishes with state 2.
                        if (error.equals("10002")) {
                            if (emptyLayout != null) {
                                emptyLayout.setErrorType(3);
                                emptyLayout.setNotifyInfo(getResources().getString(R.string
                                        .toast_no_judge_data_txt));
                                emptyLayout.setInfoImg(R.drawable.ic_no_judge);
                            }
                            if (activeRefreshLayout != null) {
                                activeRefreshLayout.refreshFinish(2);
                            }
                        } else {
                            // For other errors, the empty layout shows error state 1 only when
                            // nothing is listed; otherwise a network toast appears and the list
                            // stays.
                            if (judgeGroups == null || judgeGroups.size() == 0) {
                                if (emptyLayout != null) {
                                    emptyLayout.setErrorType(1);
                                }
                            } else {
                                ToastUtil.showToast(getActivity(),getResources().getString(R.string
                                        .toast_net_error_txt));
                            }
                            if (activeRefreshLayout != null) {
                                activeRefreshLayout.refreshFinish(1);
                            }
                        }
                    }
                } catch (NullPointerException e) {

                }
            }

            public void bindJudgeAll(JudgeAllBean result) {
                if (mRbtnAll != null) {
                    mRbtnAll.setText("全部(" + result.amount + ")");
                    mRbtnGood.setText("好评(" + result.high + ")");
                    mRbtnMiddle.setText("中评(" + result.middle + ")");
                    mRbtnNegative.setText("差评(" + result.low + ")");
                    // The adapter gets the response list first, and then judgeGroups takes over
                    // its contents, so later load-more counts and appends work on the shared list.
                    commentAdapter.setData(result.JudgementList);
                    judgeGroups.clear();
                    judgeGroups.addAll(result.JudgementList);
                    // An empty result shows the no-review state; otherwise the empty layout is
                    // hidden.
                    if (judgeGroups.size() == 0) {
                        if (emptyLayout != null) {
                            emptyLayout.setErrorType(3);
                            emptyLayout.setNotifyInfo(getResources().getString(R.string
                                    .toast_no_judge_data_txt));
                            emptyLayout.setInfoImg(R.drawable.ic_no_judge);
                        }
                    } else {
                        if (emptyLayout != null) {
                            emptyLayout.dismiss();
                        }
                    }
                    if (activeRefreshLayout != null) {
                        // State 0 marks success; the failure path uses 1 and 2.
                        activeRefreshLayout.refreshFinish(0);
                    }
                }
            }
        });
    }

    @OnClick({R.id.comment_title_all, R.id.comment_title_good, R.id.comment_title_middle, R.id
            .comment_title_negtive})
    public void setClickListener(View v) {
        switch (v.getId()) {
            case R.id.comment_title_all:
                filterByLevel("0");
                judgeLevel = "0";
                break;
            case R.id.comment_title_good:
                filterByLevel("1");
                judgeLevel = "1";
                break;
            case R.id.comment_title_middle:
                filterByLevel("2");
                judgeLevel = "2";
                break;
            case R.id.comment_title_negtive:
                filterByLevel("3");
                judgeLevel = "3";
                break;
        }
    }

    private void filterByLevel(String judgeLevel) {
        requestJudgements(judgeType, judgeLevel, null);
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        reloadComments(pullToRefreshLayout);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Example: pageIndex 1 with 8 reviews listed gives 8 == 8 * 1, so pageIndex becomes 2.
        // Since 2 > maxPageLoaded 1, page 2 is requested. With 5 reviews, pageIndex stays 1, the
        // else branch raises it to 2, and page 2 is requested as well.
        int count = 0;
        for (int i = 0; i < judgeGroups.size(); i++) {
            count = count + judgeGroups.get(i).size();

        }
        if (count == pageSize * pageIndex) {
            pageIndex++;
        }

        if (pageIndex > maxPageLoaded) {
            maxPageLoaded = pageIndex;
            loadNextPage(pullToRefreshLayout);
        } else {
            pageIndex++;
            loadNextPage(pullToRefreshLayout);
        }

    }

    /**
     * Reads pageIndex and judgeLevel from the fields at the moment of the call.
     */
    private void loadNextPage(final PullToRefreshLayout pullToRefreshLayout) {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("judgeType", judgeType);
        params.put("judgeLevel", judgeLevel);
        params.put("pageIndex", pageIndex+"");
        params.put("pageItemCount",pageSize+"");
        judgementApi.findJudgeDetails(params,this, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                appendJudgeAll((JudgeAllBean) result);
            }

            @Override
            public void onFailed(String error, String msg) {
                // Moves back one page so the next load-more asks for the same page again. For
                // example, a failed page 2 sets pageIndex and maxPageLoaded to 1, and with 8
                // reviews listed, the next onLoadMore requests page 2 again.
                pageIndex--;
                maxPageLoaded = pageIndex;
                // This code finishes the load with state 2 and shows a "no more data" toast; both
                // happen only when a layout was given.
                if (error.equals("10002")) {
                    if (pullToRefreshLayout != null) {
                        pullToRefreshLayout.refreshFinish(2);
                        ToastUtil.showText("没有更多数据了", context);
                    }
                } else {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.toast_net_error_txt));
                    if (pullToRefreshLayout != null) {
                        pullToRefreshLayout.refreshFinish(1);
                    }
                }
            }

            public void appendJudgeAll(JudgeAllBean result) {
                // A full page moves pageIndex on. The new groups are appended, and the adapter is
                // given the whole list again.
                if(result.JudgementList.size() == pageSize){
                    pageIndex ++ ;
                }
                judgeGroups.addAll(result.JudgementList);
                commentAdapter.setData(judgeGroups);
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.refreshFinish(0);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {

        // Removes the registration made in createView. super then unbinds the views and cancels
        // the tagged requests again.
        EventBus.getDefault().unregister(this);
        OkHttpUtils.getInstance().cancelTag(this);
        LogUtil.log("取消网络请求");
        super.onDestroyView();
    }
}
