/*
 * Shows a two-page history screen: the first page holds the viewed-invitations child and the
 * second holds the sent-invitations child, each with a tab in a TabLayout that is kept in step
 * with a ViewPager. initData reads an optional "type" argument, builds or reuses the children in
 * initFragments, and then setupTabs fills the adapter and tabs, so the children must exist before
 * setupTabs runs. The listener added in initListeners moves the pager and refreshes whichever
 * child became visible.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.FragmentTabAdapter;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.fragments.onetoone.OneToOneMySendInvitationFragment;
import com.selrora.comm.folkcamjy.fragments.onetoone.OneToOneMyViewedInvitationFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The two bound view fields are filled by the matching binder class and are null outside the
 * bind/unbind window.
 */
public class InvitationHistoryFragment extends BaseFragment {
    @Bind(R.id.tab_aty_invitation_history)
    TabLayout mTabLayout;
    @Bind(R.id.vp_aty_invitation_history)
    ViewPager mViewPager;
    // the fragments to show 对应的fragments(子fragment)
    private List<Fragment> fragments;
    // the titles of the tabs 标签上的标题
    private List<String> tabTitles;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Both children are shared between the pager list and the tab listener, so the list order
     * fixes which child each tab position refreshes.
     */
    private OneToOneMySendInvitationFragment sendFragment;
    private OneToOneMyViewedInvitationFragment viewedFragment;
    private final static String ARG_PARAM1 = "param1";
    private final static String ARG_PARAM2 = "param2";
    // "1" selects the second tab on start
    private String type = "";

    /**
     * The arguments are stored under "param1" and "param2", while initData reads only "type". A
     * caller that relies on the start tab must put "type" into the arguments itself.
     */
    public static InvitationHistoryFragment newInstance(String param1, String param2) {
        InvitationHistoryFragment fragment = new InvitationHistoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invitation_history, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        // With no arguments, type keeps its empty default and the first tab is selected. A "type"
        // key that is absent yields null, and every later check guards against that.
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }

        // Swipes on the pager are forwarded to the tab layout so its indicator follows the page.
        TabLayout.TabLayoutOnPageChangeListener pageListener = new TabLayout.TabLayoutOnPageChangeListener(mTabLayout);
        mViewPager.addOnPageChangeListener(pageListener);
        initFragments();
        setupTabs();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (type != null && type.equals("1")) {
        }
    }

    /**
     * A child found already attached through restoredChild is reused, and a new one is made only
     * when that returns null. Only a newly made viewed child gets the "history" argument, since a
     * reused one already has its arguments.
     */
    public void initFragments() {
        sendFragment = restoredChild(OneToOneMySendInvitationFragment.class);
        viewedFragment = restoredChild(OneToOneMyViewedInvitationFragment.class);
        if (sendFragment == null) {
            sendFragment = new OneToOneMySendInvitationFragment();
        }
        if (viewedFragment == null) {
            viewedFragment = new OneToOneMyViewedInvitationFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("history", 1);
            viewedFragment.setArguments(bundle);
        }
    }

    private void setupTabs() {
        // A limit of 1 keeps the neighbouring page alive as well; with two pages, both children
        // stay created.
        mViewPager.setOffscreenPageLimit(1);
        fragments = new ArrayList<>();
        // The viewed child is added first, so position 0 is the viewed list and position 1 is the
        // sent list, matching the titles below and the switch in initListeners.
        fragments.add(viewedFragment);
        fragments.add(sendFragment);

        tabTitles = new ArrayList<>();
        tabTitles.add("我抢看的");
        tabTitles.add("我的帖子");

        // For example, type "1" adds the second tab as selected; null, an empty string or any
        // other value selects the first tab.
        if (type != null && type.equals("1")) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(0)), false);
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(1)), true);
        } else {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(0)), true);
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(1)), false);
        }

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Adapter positions follow the fragments and tabTitles lists, so both lists must keep the
        // same length and order.
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);  // 从适配器的 getPageTitle()方法添加选项卡
        mTabLayout.setupWithViewPager(mViewPager); // 根据使用绑定ViewPager到该与它的适配器上
        // The pager starts on page 0, so only type "1" moves it to the sent page once the adapter
        // is attached.
        if (type != null && type.equals("1")) {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Each selection jumps the pager to the tab's position and then asks only that child to
        // refresh. Positions outside 0 and 1 move the pager but refresh nothing.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                switch (tab.getPosition()) {
                    case 0:
                        viewedFragment.refreshOnLogin();
                        break;
                    case 1:
                        sendFragment.refreshIfNeeded(false);
                        break;
                    default:
                        break;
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
}
