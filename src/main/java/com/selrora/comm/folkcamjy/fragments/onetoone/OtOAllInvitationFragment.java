/*
 * Hosts the one-to-one invitation screen: a title bar with send-invitation and search buttons
 * above a tab strip and a pager of four OneToOneRecommendFragment pages. Each page is told apart
 * only by the string passed to it. initData captures the content block's layout params, creates
 * the dialogs and the posting service, then builds the pages before the adapter that needs them.
 * Tab taps switch pages and ask the chosen page to refresh, except while the content is expanded.
 * expandContent and collapseContent toggle that state with a translation animation and a margin
 * change. The send button checks login and the user's posting count on the server before opening
 * the compose screen.
 */
package com.selrora.comm.folkcamjy.fragments.onetoone;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.FragmentTabAdapter;
import com.selrora.comm.folkcamjy.activities.Common.SearchActivity;
import com.selrora.comm.folkcamjy.activities.Mine.ActivitiesHistoryActivity;
import com.selrora.comm.folkcamjy.activities.Mine.LoginActivity;
import com.selrora.comm.folkcamjy.activities.OneToOne.SendInvitationActivity;
import com.selrora.comm.folkcamjy.activities.web.ShareGiftActivity;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.api2.PostService;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.social.PictureShareService;
import com.selrora.comm.folkcamjy.callback.Callback2;
import com.selrora.comm.folkcamjy.bean.ShareInfoBean;
import com.selrora.comm.folkcamjy.common.UiUtils;
import com.selrora.comm.folkcamjy.common.listener.ActionCallback;
import com.selrora.comm.folkcamjy.repository.order.EndTopicDao;
import com.selrora.comm.folkcamjy.dialogs.InfoAlertDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.util.ScreenUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.widgets.CustomViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtOAllInvitationFragment extends BaseFragment {
    @Bind(R.id.vp_oto_all_invitation)
    CustomViewPager mViewPager;
    @Bind(R.id.tab_oto_all_invite)
    TabLayout mTabLayout;
    @Bind(R.id.titlebar_btn_edit)
    TextView mImgBtnEdit;
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitle;
    @Bind(R.id.ll_invitation_content)
    LinearLayout mLlInvitationContent;
    @Bind(R.id.titlebar_imgBtn_search)
    ImageButton mImgBtnSearch;
    @Bind(R.id.myView)
    View mMyView;

    @Bind(R.id.rl_o_to_o_invitation)
    RelativeLayout mRlLayout;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private OneToOneRecommendFragment recommendFragment;
    private OneToOneRecommendFragment chatFragment;
    private OneToOneRecommendFragment talentFragment;
    private OneToOneRecommendFragment worldFragment;
    private FragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<String> tabTitles;
    /**
     * True while the content block sits in its expanded position. It blocks tab-driven page
     * switches and makes repeated expand or collapse calls do nothing.
     */
    private boolean isExpanded = false;

    /**
     * Read once in initData and changed in place by both animations, which re-apply it on every
     * frame. The cast requires the content block's parent to be a FrameLayout.
     */
    private FrameLayout.LayoutParams contentLayoutParams = null;

    private FragmentManager fragmentManager;
    private InfoAlertDialogFragment infoAlertDialog;
    private LoadingDialogFragment loadingDialog;
    private PostService invitationApi;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment OtOAllInvitationFragment.
     */
    public static OtOAllInvitationFragment newInstance(String param1, String param2) {
        OtOAllInvitationFragment fragment = new OtOAllInvitationFragment();
        // Arguments go in a Bundle so they survive the framework recreating the fragment.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ot_oall_invitation, container,false);
    }

    @Override
    protected void initData() {
        super.initData();
        // mLlInvitationContent must already be bound here, or this read fails.
        contentLayoutParams = (FrameLayout.LayoutParams) mLlInvitationContent.getLayoutParams();
        loadingDialog = LoadingDialogFragment.newInstance("正在请求中...");
        infoAlertDialog = InfoAlertDialogFragment.newInstance("帖子最多只能创建5个。请到“我的帖子”中删除现有的帖子，然后再 “发邀请”", 10);

        invitationApi = new PostServiceImpl();
        fragmentManager = getChildFragmentManager();
        // Moves the tab indicator in step when the user swipes the pager.
        TabLayout.TabLayoutOnPageChangeListener pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(mTabLayout);
        mViewPager.addOnPageChangeListener(pageChangeListener);
        mImgBtnEdit.setText("发邀请");
        mTxtTitle.setText("邀请看");
        // Order matters: initTabsAndAdapter puts these four fields into the page list, so they
        // would be null if the pages were not created first.
        initRecommendFragments();
        initTabsAndAdapter();
        enableViewPagerScroll();
    }

    private void loadShareInfo() {
        PictureShareService service = new PictureShareService();
        try {
            // On success this adds a dismissible banner below the tab strip. A failure is ignored,
            // and an exception from starting the request is only printed.
            service.getShareInfo(this, new ApiCallback() {
                @Override
                public void onSuccess(Object obj) {
                    showShareInfo((ShareInfoBean) obj);
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                }

                public void showShareInfo(final ShareInfoBean bean) {
                    final ImageView img = new ImageView(context);
                    final ImageView closeImg = new ImageView(context);
                    closeImg.setScaleType(ImageView.ScaleType.CENTER);
                    closeImg.setImageResource(R.drawable.ic_share_close);
                    final RelativeLayout view = new RelativeLayout(context);

                    // The banner image is 24% of the screen width tall. For example, a width of
                    // 1080 gives (int) 259.2 = 259 px, with a 2 px bottom margin.
                    RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (FolkApplication.screenWidth * 0.24));
                    int dp25 = HttpUtil.dpToPx(context, 25);
                    int dp13 = HttpUtil.dpToPx(context, 13);
                    RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(dp25, dp25);
                    RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The close button is a 25dp square in the top-right corner, 13dp in from the
                    // top and right edges.
                    closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    closeParams.setMargins(0, dp13, dp13, 0);
                    closeImg.setLayoutParams(closeParams);


                    viewParams.setMargins(0, 0, 0, 2);
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Places the banner container below the tab strip inside mRlLayout.
                    imgParam.addRule(RelativeLayout.BELOW, R.id.tab_oto_all_invite);
                    view.setLayoutParams(imgParam);
                    img.setLayoutParams(viewParams);
                    view.addView(img);
                    view.addView(closeImg);
                    mRlLayout.addView(view);
                    Glide.with(context).load(bean.smallPicture).into(img);


                    closeImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing only hides the banner; the view stays in mRlLayout.
                            view.setVisibility(View.GONE);
                        }
                    });

                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the share page with the link, title, text and large picture
                            // from the same ShareInfoBean that supplied the small banner image.
                            Intent intent = new Intent(context, ShareGiftActivity.class);
                            intent.putExtra("url", bean.jumpUrl);
                            intent.putExtra("title", bean.title);
                            intent.putExtra("content", bean.word);
                            intent.putExtra("picUrl", bean.bigPicture);
                            context.startActivity(intent);
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void enableViewPagerScroll() {
        // animateExpand turns pager scrolling off and animateCollapse turns it back on.
        mViewPager.setScanScroll(true);
    }


    private void showTitleBarButtons() {
        mImgBtnEdit.setVisibility(View.VISIBLE);
        mImgBtnSearch.setVisibility(View.VISIBLE);
    }

    public void initRecommendFragments() {
        // Pager positions 0 to 3 follow this order, which the tab listener's switch relies on.
        recommendFragment = OneToOneRecommendFragment.newInstance("5");
        chatFragment = OneToOneRecommendFragment.newInstance("6");
        talentFragment = OneToOneRecommendFragment.newInstance("7");
        worldFragment = OneToOneRecommendFragment.newInstance("8");
    }

    private void initTabsAndAdapter() {
        // With four pages, an offscreen limit of 3 keeps every created page alive, so switching
        // tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        fragments = new ArrayList<>();
        fragments.add(recommendFragment);
        fragments.add(chatFragment);
        fragments.add(talentFragment);
        fragments.add(worldFragment);
        tabTitles = new ArrayList<>();
        tabTitles.add("为您推荐");
        tabTitles.add("个人闲聊");
        tabTitles.add("才艺专长");
        tabTitles.add("大千世界");
        mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(2)));
        mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(3)));
        // In fixed mode the four tabs share the strip's width instead of scrolling.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        pagerAdapter = new FragmentTabAdapter(fragmentManager, fragments, tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles and links tab
        // selection to pager position.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        showTitleBarButtons();
    }

    public void expandContent(){
        // Does nothing when already expanded, so a repeat call does not restart the animation.
        if(!isExpanded){
            animateExpand();
        }
    }

    public void collapseContent(){
        if(isExpanded){
            animateCollapse();
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Tab taps switch pages and refresh the chosen page only while collapsed. While expanded,
        // a tap changes the tab strip but not the pager.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (!isExpanded) {
                    mViewPager.setCurrentItem(tab.getPosition());
                    // Positions match the page order in initTabsAndAdapter. For example, tapping
                    // the third tab (position 2) calls talentFragment.refreshIfNeeded().
                    switch (tab.getPosition()) {
                        case 0:
                            recommendFragment.refreshIfNeeded();
                            break;
                        case 1:
                            chatFragment.refreshIfNeeded();
                            break;
                        case 2:
                            talentFragment.refreshIfNeeded();
                            break;
                        case 3:
                            worldFragment.refreshIfNeeded();
                            break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @OnClick({R.id.titlebar_imgBtn_search, R.id.titlebar_btn_edit})
    public void titleBarBtnClick(View view){
        switch (view.getId()) {
            case R.id.titlebar_btn_edit:
                // With no logged-in user, this tap opens the login screen and does nothing else.
                if (FolkApplication.currentUser == null) {
                    UiUtils.startActivityWithExtras(context,LoginActivity.class,null);
                } else {
                    openInvitationFlow();
                }
                break;
            case R.id.titlebar_imgBtn_search:
                Bundle bundle = new Bundle();
                // The search screen is opened with searchType "2", passed through as given.
                bundle.putString("searchType", "2");
                UiUtils.startActivityWithExtras(context, SearchActivity.class, bundle);
                break;
        }
    }

    private void animateExpand() {
        isExpanded = true;
        // Pager scrolling stays switched off for as long as the content is expanded.
        mViewPager.setScanScroll(false);
        // Starts from half of 50dp in pixels and slides up to no offset. The division is on an
        // int, so 100 px gives 50 and 101 px also gives 50.
        float startY = ScreenUtil.dpToPx(getActivity(), 50)/2;
        float endY = 0;
        ObjectAnimator oa = ObjectAnimator.ofFloat(mLlInvitationContent, "translationY", startY, endY);
        oa.setInterpolator(new AccelerateDecelerateInterpolator());
        oa.setDuration(250);
        oa.start();
        // Each frame sets the same margins, 13dp on top and none at the bottom, so the layout ends
        // up with the expanded spacing.
        oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                contentLayoutParams.topMargin = ScreenUtil.dpToPx(getActivity(), 13);
                contentLayoutParams.bottomMargin = 0;
                mLlInvitationContent.setLayoutParams(contentLayoutParams);
            }
        });
    }

    private void animateCollapse() {
        isExpanded = false;
        mViewPager.setScanScroll(true);
        // Slides from a 14dp offset down to half of 50dp, the same resting offset that
        // animateExpand starts from.
        float startY = ScreenUtil.dpToPx(getActivity(), 14);
        float endY = (ScreenUtil.dpToPx(getActivity(), 50)/2);

        ObjectAnimator oa = ObjectAnimator.ofFloat(mLlInvitationContent, "translationY", startY, endY);
        oa.setInterpolator(new AccelerateDecelerateInterpolator());
        oa.setDuration(250);
        oa.start();
        oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Restores the collapsed spacing: half of 50dp on top and 24dp at the bottom.
                contentLayoutParams.topMargin = ScreenUtil.dpToPx(getActivity(), 50)/2;
                contentLayoutParams.bottomMargin = ScreenUtil.dpToPx(getActivity(), 24);
                mLlInvitationContent.setLayoutParams(contentLayoutParams);
            }
        });
    }

    private void openInvitationFlow() {
        // The isAdded check avoids showing the same dialog instance twice, which would throw. The
        // activity's fragment manager is used, not this fragment's child manager.
        if(loadingDialog != null && !loadingDialog.isAdded()) {
            loadingDialog.show(getActivity().getFragmentManager(), "loadingDialogFragment");
        }
        Map<String, String> params = new HashMap<>();
        String customerId = FolkApplication.customerId;
        params.put("customerId", customerId);
        params.put("postType", "1");
        params.put("type", "1");
        EndTopicDao endDao = new EndTopicDao(context);
        // The order id comes from the locally stored record for this customer.
        params.put("orderId", endDao.queryByCustomerId(customerId).tradeId);
        invitationApi.findPostingsByCustomer(params, this, new Callback2<BaseUrlBean<List<PostingBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> result) {
                if(loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                // Fewer than five postings leaves room for a new one: 4 opens the compose screen
                // with type "0", while 5 or more shows the non-cancelable limit dialog.
                if(result.data.size() < 5) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "0");
                    UiUtils.startActivityWithExtras(context, SendInvitationActivity.class, bundle);
                } else {
                    infoAlertDialog.setCancelable(false);
                    if(infoAlertDialog != null && !infoAlertDialog.isAdded()) {
                        infoAlertDialog.show(getActivity().getFragmentManager(), "infoAlertDialogFragment");
                    }
                    // Confirming the dialog opens the posting history screen with type "1".
                    infoAlertDialog.setConfirmListener(new ActionCallback() {
                        @Override
                        public void execute() {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "1");
                            UiUtils.startActivityWithExtras(getActivity(), ActivitiesHistoryActivity.class, bundle);
                        }
                    });
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                if(loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                // Error code "10002" is handled like having room to post and opens the compose
                // screen; any other failure shows the network-error toast.
                if(errorCode.equals("10002")){
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "0");
                    UiUtils.startActivityWithExtras(context, SendInvitationActivity.class, bundle);
                }else{
                    ToastUtil.show(getActivity(), getResources().getString(R.string.toast_net_error_txt));
                }
            }
        });
    }


  @Override
    public void onDetach() {
        try {
            // Clears the support Fragment's private child-manager field by reflection, so the next
            // getChildFragmentManager call builds a new manager instead of reusing one bound to
            // the old host. If the support library lacks this field, detaching fails with a
            // RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

        super.onDetach();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.log("hidden-------" + hidden);
        // Only hiding is passed on: all four pages are told they are not visible, and showing
        // again leaves their hints as they are.
        if(hidden){
            recommendFragment.setUserVisibleHint(false);
            chatFragment.setUserVisibleHint(false);
            talentFragment.setUserVisibleHint(false);
            worldFragment.setUserVisibleHint(false);
        }
    }
}
