/*
 * Hosts four paged lists under a tab bar, lets the content panel slide up or down, and decides
 * what happens when the user asks to send a request. initData builds the dialogs and creates the
 * four EyeRecommendFragment pages, then joins them to the TabLayout and CustomViewPager. Tapping a
 * tab switches the page and asks that page to refresh. isContentRaised is shared state: the
 * title-area click flips it through the two animate methods, and while it is true the tab listener
 * does nothing. The send button checks login first, then fetches the user's postings and, from the
 * result, opens the send screen, a choice dialog or a limit notice.
 */
package com.selrora.comm.folkcamjy.fragments.trinidadeye;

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
import com.selrora.comm.folkcamjy.activities.trinidadeye.SendRequestActivity;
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
import com.selrora.comm.folkcamjy.dialogs.CommonDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.InfoAlertDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.repository.order.EndTopicDao;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.util.ScreenUtil;
import com.selrora.comm.folkcamjy.widgets.CustomViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求看
 */
public class EyeAllRequestFragment extends BaseFragment {
    /**
     * Bundle keys under which newInstance stores its two strings.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @Bind(R.id.tab_eye_all_request)
    TabLayout mTabLayout;
    //标题
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitle;
    //发请求
    @Bind(R.id.titlebar_btn_edit)
    TextView mImgBtnEdit;
    //搜索
    @Bind(R.id.titlebar_imgBtn_search)
    ImageView mImgBtnSearch;
    @Bind(R.id.vp_eye_all_request)
    CustomViewPager mViewPager;
    @Bind(R.id.myView)
    View mViewBg;
    @Bind(R.id.ll_request_content)
    LinearLayout mLlRequestContent;
    @Bind(R.id.rl_eye_tab)
    RelativeLayout mRlLayout;

    /**
     * Taken from the host activity in initData. The pager itself is built on
     * getChildFragmentManager instead.
     */
    private FragmentManager fragmentManager;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * The four page fragments are created in createTabFragments and used again by onTabSelected to
     * trigger refreshes. Their order in fragments matches tab positions 0 to 3.
     */
    private EyeRecommendFragment recommendFragment;
    private EyeRecommendFragment chatFragment;
    private EyeRecommendFragment sceneFragment;
    private EyeRecommendFragment helpFragment;
    private List<Fragment> fragments;
    private List<String> tabTitles;
    /**
     * True while the content panel is in its raised position. Each animation sets it at its start,
     * not its end, so a second click during the 150 ms run already sees the new state.
     */
    private boolean isContentRaised = false;
    /**
     * Captured once in initData and changed in place by the animation listeners, which then
     * reassign it to mLlRequestContent to apply the new margins.
     */
    private FrameLayout.LayoutParams contentLayoutParams = null;
    private InfoAlertDialogFragment infoDialog;
    private CommonDialogFragment commonDialog;
    private LoadingDialogFragment loadingDialog;
    /**
     * A PostServiceImpl made in initData. checkPostingLimit skips the network call while this is
     * null.
     */
    private PostService requestApi;

    /**
     * Packs the two strings into the fragment's arguments Bundle, so they are kept when the
     * framework recreates the fragment.
     */
    public static EyeAllRequestFragment newInstance(String param1, String param2) {
        EyeAllRequestFragment fragment = new EyeAllRequestFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_eye_all_request, container, false);
    }

    /**
     * Order matters here. The layout params and the pager come from bound views, and
     * createTabFragments must run before setupTabs, because setupTabs adds those fields to the
     * page list, which would otherwise hold nulls.
     */
    @Override
    protected void initData() {
        super.initData();
        contentLayoutParams = (FrameLayout.LayoutParams) mLlRequestContent.getLayoutParams();
        loadingDialog = LoadingDialogFragment.newInstance("正在请求中...");
        infoDialog = InfoAlertDialogFragment.newInstance("单子最多只能创建5个，请到“我的单子”中删除现有的单子，然后再 “发请求”", 10);
        commonDialog = CommonDialogFragment.newInstance("“请求看”中只允许您最多有2个单子同时在线。你可以选择“去撤下”，去撤下在线的单子；或者选择“继续”，然后只是 “保存”您新的单子", "5", "");
        requestApi = new PostServiceImpl();
        fragmentManager = getActivity().getSupportFragmentManager();
        // Moves the tab indicator when the user swipes the pager. This is the opposite direction
        // to the tab listener set in initListeners.
        TabLayout.TabLayoutOnPageChangeListener pageListener = new TabLayout.TabLayoutOnPageChangeListener(mTabLayout);
        mViewPager.addOnPageChangeListener(pageListener);

        createTabFragments();

        setupTabs();

        initViewPagerScroll();
    }

    /**
     * Asks PictureShareService for share info and, on success, builds a banner inside mRlLayout. A
     * reported failure leaves the screen unchanged, and a thrown exception only prints a stack
     * trace.
     */
    private void requestShareInfo() {
        //请求分享图片
        PictureShareService service = new PictureShareService();
        try {
            service.getShareInfo(this, new ApiCallback() {
                @Override
                public void onSuccess(Object object) {
                    showShareBanner((ShareInfoBean) object);
                }

                @Override
                public void onFailed(String code, String message) {

                }


                // Builds the banner in code: a full-width image whose height is 24 percent of
                // screenWidth, so a width of 1080 gives (int) 259.2 = 259 px. A 25 dp close icon
                // sits at its top right corner with 13 dp margins.
                public void showShareBanner(final ShareInfoBean bean) {
                    ImageView bigPicView = new ImageView(context);
                    ImageView smallPicView = new ImageView(context);

                    smallPicView.setScaleType(ImageView.ScaleType.CENTER);
                    smallPicView.setImageResource(R.drawable.ic_share_close);

                    final RelativeLayout mShareLayout = new RelativeLayout(context);

                    RelativeLayout.LayoutParams imgLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (FolkApplication.screenWidth * 0.24));
                    int smeSize = HttpUtil.dpToPx(context, 25f);
                    int smgMargin = HttpUtil.dpToPx(context, 13f);
                    RelativeLayout.LayoutParams smallImgLp = new RelativeLayout.LayoutParams(smeSize, smeSize);
                    RelativeLayout.LayoutParams relaLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    smallImgLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    smallImgLp.setMargins(0, smgMargin, smgMargin, 0);

                    smallPicView.setLayoutParams(smallImgLp);

                    bigPicView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Places the banner under the view that has the tab bar's id within mRlLayout.
                    relaLp.addRule(RelativeLayout.BELOW, R.id.tab_eye_all_request);

                    mShareLayout.setLayoutParams(relaLp);

                    imgLp.setMargins(0, 0, 0, 2);
                    bigPicView.setLayoutParams(imgLp);

                    mShareLayout.addView(bigPicView);
                    mShareLayout.addView(smallPicView);

                    mRlLayout.addView(mShareLayout);

                    //设置数据
                    Glide.with(context).load(bean.smallPicture).into(bigPicView);
                    // The close icon only hides the banner. The banner stays in mRlLayout, and
                    // nothing here shows it again.
                    smallPicView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mShareLayout.setVisibility(View.GONE);
                        }
                    });
                    // Tapping the banner opens ShareGiftActivity with the jump URL, title, text
                    // and bigPicture, while the banner itself displays smallPicture.
                    bigPicView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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

    private void initViewPagerScroll() {
        mViewPager.setScanScroll(true);
    }

    /**
     * Each page gets its own string argument, 5 to 8, in tab order.
     */
    public void createTabFragments() {
        recommendFragment = EyeRecommendFragment.newInstance("5");
        chatFragment = EyeRecommendFragment.newInstance("6");
        sceneFragment = EyeRecommendFragment.newInstance("7");
        helpFragment = EyeRecommendFragment.newInstance("8");
    }

    private void setupTabs() {
        // A limit of 3 keeps the three pages beside the current one alive, so with four pages no
        // page is destroyed when switching tabs.
        mViewPager.setOffscreenPageLimit(3);
        fragments = new ArrayList<>();
        fragments.add(recommendFragment);
        fragments.add(chatFragment);
        fragments.add(sceneFragment);
        fragments.add(helpFragment);


        tabTitles = new ArrayList<>();
        tabTitles.add("为您推荐");
        tabTitles.add("请求闲聊");
        tabTitles.add("求看场景");
        tabTitles.add("请求帮助");

        // These four tabs are added directly, and then setTabsFromPagerAdapter and
        // setupWithViewPager rebuild the tab row from pagerAdapter, which was built with
        // tabTitles.
        mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(2)));
        mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(3)));
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Uses the child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mViewPager.setScanScroll(true);
        setTitleTexts();
    }

    /**
     * These public guards move the panel only when it is not already in the requested position, so
     * an animation is never replayed in place.
     */
    public void raiseContentIfNeeded() {
        if (!isContentRaised) {
            animateContentUp();
        }
    }

    public void lowerContentIfNeeded() {
        if (isContentRaised) {
            animateContentDown();
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // While the content is raised, this listener neither moves the pager nor asks a page to
        // refresh.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (!isContentRaised) {
                    mViewPager.setCurrentItem(tab.getPosition());
                    // Positions follow the order used in setupTabs, so position 2, for example,
                    // refreshes sceneFragment. Any other position is ignored.
                    switch (tab.getPosition()) {
                        case 0:
                            recommendFragment.autoRefreshIfNeeded();
                            break;
                        case 1:
                            chatFragment.autoRefreshIfNeeded();
                            break;
                        case 2:
                            sceneFragment.autoRefreshIfNeeded();
                            break;
                        case 3:
                            helpFragment.autoRefreshIfNeeded();
                            break;
                        default:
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

    private void setTitleTexts() {
        mImgBtnEdit.setText("发请求");
        mTxtTitle.setText("请求看");
        mImgBtnSearch.setVisibility(View.VISIBLE);
        mImgBtnEdit.setVisibility(View.VISIBLE);
    }

    /**
     * One handler serves three views, told apart by id. For ll_title_tab it toggles the panel
     * based on isContentRaised.
     */
    @OnClick({R.id.titlebar_imgBtn_search, R.id.titlebar_btn_edit, R.id.ll_title_tab})
    public void titleBarBtnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_tab:
                if (isContentRaised) {
                    animateContentDown();
                } else {
                    animateContentUp();
                }
                break;
            case R.id.titlebar_imgBtn_search:
                Bundle extras = new Bundle();
                extras.putString("searchType", "3");

                UiUtils.startActivityWithExtras(context, SearchActivity.class, extras);
                break;
            case R.id.titlebar_btn_edit:
                // With no logged-in user, the login screen opens and no posting check is made.
                if (null == FolkApplication.currentUser) {
                    UiUtils.startActivityWithExtras(context, LoginActivity.class, null);
                } else {
                    checkPostingLimit();
                }
                break;
        }
    }

    /**
     * Slides mLlRequestContent from half of 50 dp to zero offset over 150 ms. If dpToPx(50)
     * returns 101 px, integer division gives a 50 px start. Turning pager scrolling off here pairs
     * with turning it back on in animateContentDown.
     */
    private void animateContentUp() {
        isContentRaised = true;
        mViewPager.setScanScroll(false);
        float startY = ScreenUtil.dpToPx(getActivity(), 50) / 2;
        float endY = 0;
        ObjectAnimator animator = ObjectAnimator.ofFloat(mLlRequestContent, "translationY", startY, endY);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(150);
        animator.start();
        // The listener is attached after start. On every frame it writes the same fixed margins,
        // 14 dp top and 0 bottom, so the margin change lands on the first frame it receives and
        // later frames repeat it.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                contentLayoutParams.topMargin = ScreenUtil.dpToPx(getActivity(), 14);
                contentLayoutParams.bottomMargin = 0;
                mLlRequestContent.setLayoutParams(contentLayoutParams);
            }
        });
    }


    /**
     * Reverse move: translationY runs from 14 dp to half of 50 dp, and each frame sets the top
     * margin to that half and the bottom margin to 24 dp. isContentRaised is cleared first, so tab
     * selections work again at once.
     */
    private void animateContentDown() {
        isContentRaised = false;
        mViewPager.setScanScroll(true);
        float starY = ScreenUtil.dpToPx(getActivity(), 14);
        float endY = ScreenUtil.dpToPx(getActivity(), 50) / 2;
        ObjectAnimator animator = ObjectAnimator.ofFloat(mLlRequestContent, "translationY", starY, endY);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(150);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                contentLayoutParams.topMargin = ScreenUtil.dpToPx(getActivity(), 50) / 2;
                contentLayoutParams.bottomMargin = ScreenUtil.dpToPx(getActivity(), 24);
                mLlRequestContent.setLayoutParams(contentLayoutParams);
            }
        });
    }

    //判断是否可以发帖
    public void checkPostingLimit() {
        // The loading dialog is shown only if not already added, so a second tap does not show it
        // twice. Both callbacks dismiss it.
        if (null != loadingDialog && !loadingDialog.isAdded()) {
            loadingDialog.show(getActivity().getFragmentManager(), "loadingDialogFragment");
        }

        // The request carries this customer, postType "2" and type "1", plus an orderId taken from
        // the tradeId of the EndTopicDao record stored for the same customer.
        Map<String, String> params = new HashMap<>();
        String customId = FolkApplication.customerId;
        params.put("customerId", customId);
        params.put("postType", "2");

        params.put("type", "1");

        params.put("orderId", new EndTopicDao(context).queryByCustomerId(customId).tradeId);
        if (null != requestApi) {
            requestApi.findPostingsByCustomer(params, this, new Callback2<BaseUrlBean<List<PostingBean>>>() {
                // Holds the status of the posting being checked in the loop. It is overwritten on
                // each iteration.
                private String status;

                @Override
                public void onSuccess(BaseUrlBean<List<PostingBean>> listBaseUrlBean) {
                    if (null != loadingDialog && loadingDialog.isAdded()) {
                        loadingDialog.dismiss();
                    }

                    // With fewer than 5 postings, counts those whose status is 2, 3, 4 or 5. For
                    // example, statuses 1, 2, 3 and 6 give a count of 2, so the choice dialog
                    // appears instead of the send screen.
                    if (listBaseUrlBean.data.size() < 5) {
                        int count = 0;
                        for (PostingBean pb : listBaseUrlBean.data) {
                            status = pb.status;
                            if (status.equals("2") || status.equals("3") || status.equals("4") || status.equals("5")) {
                                count++;
                            }
                        }
                        // A count of 0 or 1 opens the send screen without TWO_FEED. A count of 2
                        // or more asks first.
                        if (count < 2) {
                            Bundle bundle = new Bundle();
                            bundle.putString("atyType", "0");
                            UiUtils.startActivityWithExtras(getActivity(), SendRequestActivity.class, bundle);
                        } else if (count >= 2) {
                            commonDialog.setCancelable(false);
                            if (null != commonDialog && !commonDialog.isAdded()) {
                                commonDialog.show(getActivity().getFragmentManager(), "commonDialogFragment");
                                // The listener is set after show. Confirming opens the send screen
                                // with TWO_FEED set to 2, and cancelling opens
                                // ActivitiesHistoryActivity with type "2".
                                commonDialog.setListener(new CommonDialogFragment.CommonDialogCallback() {
                                    @Override
                                    public void onConfirm() {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("atyType", "0");
                                        bundle.putInt("TWO_FEED", 2);
                                        UiUtils.startActivityWithExtras(getActivity(), SendRequestActivity.class, bundle);
                                    }

                                    @Override
                                    public void onCancel(String postType, String state) {
                                        Bundle extrasBundle = new Bundle();
                                        extrasBundle.putString("type", "2");
                                        UiUtils.startActivityWithExtras(getActivity(), ActivitiesHistoryActivity.class, extrasBundle);
                                    }
                                });
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("atyType", "0");
                            bundle.putInt("TWO_FEED", 2);
                            UiUtils.startActivityWithExtras(getActivity(), SendRequestActivity.class, bundle);
                        }

                    } else {
                        // At 5 or more postings only the history screen is offered, through the
                        // dialog's confirm button. The send screen is not opened from this branch.
                        infoDialog.setCancelable(false);
                        if (null != infoDialog && !infoDialog.isAdded()) {
                            infoDialog.show(getActivity().getFragmentManager(), "infoAlertDialogFragment");
                            infoDialog.setConfirmListener(new ActionCallback() {
                                @Override
                                public void execute() {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("type", "2");
                                    UiUtils.startActivityWithExtras(getActivity(), ActivitiesHistoryActivity.class, bundle);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailed(String code, String msg) {
                    if (null != loadingDialog && loadingDialog.isAdded()) {
                        loadingDialog.dismiss();
                    }
                    // Error code "10002" still opens the send screen with only atyType "0", while
                    // any other failure shows the network error toast.
                    if (code.equals("10002")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("atyType", "0");
                        UiUtils.startActivityWithExtras(getActivity(), SendRequestActivity.class, bundle);
                    } else {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.toast_net_error_txt));
                    }
                }
            });
        }
    }

    /**
     * Clears the support Fragment's private mChildFragmentManager field by reflection before the
     * normal detach, so a later getChildFragmentManager call creates a new manager instead of
     * reusing the one from the previous attach. If the field is not found, detach throws a
     * RuntimeException.
     */
    @Override
    public void onDetach() {
        try {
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
}
