/*
 * Shows two pages, viewed invitations and sent invitations, with text tabs and an indicator bar
 * that slides along under them. initData creates the two children and measures the screen, and
 * initViews then builds the tab list and the pager, so initData must run first. A page-change
 * listener recolours the tabs and moves the indicator. The text tabs switch pages through onClick.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.fragments.onetoone.OneToOneMySendInvitationFragment;
import com.selrora.comm.folkcamjy.fragments.onetoone.OneToOneMyViewedInvitationFragment;
import com.selrora.comm.folkcamjy.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class InvitationHtyFragment extends BaseFragment {
    @Bind(R.id.comment_rbtn_my_viewed)
    TextView mCommentRbtnMyViewed;
    @Bind(R.id.comment_rbtn_my_send)
    TextView mCommentRbtnMySend;
    @Bind(R.id.vpager_indicater)
    RelativeLayout mPagerIndicater;
    @Bind(R.id.comment_vpager_content)
    ViewPager mCommentVpagerContent;
    private final static String ARG_PARAM1 = "param1";
    private final static String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private List<TextView> tabViews;
    /**
     * The screen width drives both the indicator width (half the screen) and its left margin while
     * scrolling.
     */
    private int screenWidth;
    private LinearLayout.LayoutParams indicatorParams;
    private OneToOneMyViewedInvitationFragment viewedFragment;
    private OneToOneMySendInvitationFragment sendFragment;
    private String type = "";

    public static InvitationHtyFragment newInstance(String param1, String param2) {
        InvitationHtyFragment fragment = new InvitationHtyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two optional string arguments are copied once at creation; a missing bundle leaves
        // both null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invitation_hty, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        screenWidth = ScreenUtil.getScreenWidth(getActivity());
        // Unlike the tab-layout variant, fresh children are always made here, and only the viewed
        // one receives "history" = 1.
        sendFragment = new OneToOneMySendInvitationFragment();
        viewedFragment = new OneToOneMyViewedInvitationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("history", 1);
        viewedFragment.setArguments(bundle);
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        tabViews = new ArrayList<>();
        tabViews.add(mCommentRbtnMyViewed);
        tabViews.add(mCommentRbtnMySend);
        setupViewPager();
    }

    private void setupViewPager() {
        indicatorParams = (LinearLayout.LayoutParams) mPagerIndicater.getLayoutParams();
        // Each tab takes half the width, so the indicator is sized to one tab, e.g. 540 px on a
        // 1080 px screen.
        indicatorParams.width = screenWidth / 2;
        mPagerIndicater.setLayoutParams(indicatorParams);

        InvitationPagerAdapter pagerAdapter = new InvitationPagerAdapter(getChildFragmentManager());
        mCommentVpagerContent.setAdapter(pagerAdapter);
        mCommentVpagerContent.setOnPageChangeListener(pageChangeListener);

        // Page 0 is highlighted by hand because the listener is not called for the starting page.
        mCommentVpagerContent.setCurrentItem(0);
        tabViews.get(0).setTextColor(Color.parseColor("#FD8D29"));
    }

    @Override
    @OnClick({R.id.comment_rbtn_my_viewed, R.id.comment_rbtn_my_send,})
    public void onClick(View v) {
        // Clicks on ids other than the two tabs fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.comment_rbtn_my_viewed:
                mCommentVpagerContent.setCurrentItem(0);
                break;
            case R.id.comment_rbtn_my_send:
                mCommentVpagerContent.setCurrentItem(1);
                break;

        }
    }

    /**
     * Holds the last selected position and is read inside the posted Runnable to choose the tab to
     * highlight.
     */
    private int currentPage;
    //头部tabs的点击事件执行后，指示器的偏移，字体颜色的变化
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            // All tabs are first reset to the grey colour and then the current one is highlighted,
            // so only one tab ever shows the accent colour. The loop bound of 2 matches the size
            // of tabViews.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < 2; i++) {
                        tabViews.get(i).setTextColor(Color.parseColor("#9a9a9a"));
                    }
                    tabViews.get(currentPage).setTextColor(Color.parseColor("#FD8D29"));
                }
            });

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The margin is half the screen per whole page plus half of the partial scroll. For
            // example, with a 1080 px screen, page 0 and 540 px of offset gives 0 + 270 = 270 px,
            // and resting on page 1 gives 540 px. The multiplication happens before the integer
            // division.
            indicatorParams.leftMargin = screenWidth * position / 2 + (positionOffsetPixels / 2);
            mPagerIndicater.setLayoutParams(indicatorParams);
        }
    };

    /**
     * 获取对应的功能
     */
    private Fragment getPageFragment(int type) {
        // Position 0 maps to the viewed child and 1 to the sent child; any other value returns
        // null.
        BaseFragment fragment = null;
        if (type == 0) {
            fragment = viewedFragment;
        } else if (type == 1) {
            fragment = sendFragment;
        }
        return fragment;
    }

    class InvitationPagerAdapter extends FragmentPagerAdapter {

        public InvitationPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return getPageFragment(position);
        }

        @Override
        public int getCount() {
            // The fixed count of 2 keeps getItem within the two positions that getPageFragment
            // maps.
            return 2;
        }
    }
}
