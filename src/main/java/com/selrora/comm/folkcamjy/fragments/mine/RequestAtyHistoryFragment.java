/*
 * Shows two child request lists in a ViewPager under a fixed two-tab strip, with the
 * viewed-requests list at position 0 and the sent-requests list at position 1. initData runs the
 * setup in order: it reads the "type" argument, links pager swipes to the tab strip, builds or
 * reuses the two children, then fills the tabs and the adapter. A "type" of "1" opens on position
 * 1, and anything else, including no arguments at all, opens on position 0. Tab taps move the
 * pager and call into the child now shown so it can react.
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
import com.selrora.comm.folkcamjy.fragments.trinidadeye.EyeMySendRequestFragment;
import com.selrora.comm.folkcamjy.fragments.trinidadeye.EyeMyViewedRequestFragment;

import java.util.ArrayList;
import java.util.List;

public class RequestAtyHistoryFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Starts as "" so the default tab applies when there is no arguments bundle; getString gives
     * null when the "type" key is absent, and the null checks in setupTabs treat that as the
     * default as well.
     */
    private String tabType = "";

    private EyeMyViewedRequestFragment viewedFragment;
    private EyeMySendRequestFragment sendFragment;

    private FragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;//用来存放Fragment
    private List<String> titles;//用来显示tab的标题
    @Bind(R.id.tab_aty_history)
    TabLayout mTabLayout;
    @Bind(R.id.vp_aty_history)
    ViewPager mViewPager;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RequestAtyHistoryFragment.
     */
    public static RequestAtyHistoryFragment newInstance(String param1, String param2) {
        RequestAtyHistoryFragment fragment = new RequestAtyHistoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_request_aty_history,container,false);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        if (getArguments() != null) {
             tabType=getArguments().getString("type");
        }
             // Pager swipes must update the selected tab, and this listener drives that direction,
             // while initListeners handles taps going the other way.
             TabLayout.TabLayoutOnPageChangeListener pageListener=new TabLayout.TabLayoutOnPageChangeListener(mTabLayout);
             mViewPager.addOnPageChangeListener(pageListener);
        createFragments();
        setupTabs();
    }
    public void createFragments(){
        // Children that restoredChild returns are reused, and new instances are made only for a
        // null result, so a recreated screen does not get a second copy of either page.
        sendFragment = restoredChild(EyeMySendRequestFragment.class);
        viewedFragment = restoredChild(EyeMyViewedRequestFragment.class);
        if (sendFragment == null) {
            sendFragment=new EyeMySendRequestFragment();
        }
        if (viewedFragment == null) {
            viewedFragment=new EyeMyViewedRequestFragment();
        }
    }
    private void setupTabs() {
        // A limit of 3 is more than the two pages, so neither child is torn down while the other
        // one is shown.
        mViewPager.setOffscreenPageLimit(3);
        fragments=new ArrayList<>();
        fragments.add(viewedFragment);
        fragments.add(sendFragment);
        titles=new ArrayList<>();
        titles.add("我抢单的");
        titles.add("我的单子");
        // For "1" the second tab is added already selected; the matching test further down moves
        // the pager to item 1 once the adapter has been attached.
        if(null!=tabType&&tabType.equals("1")){
            mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(0)), false);
            mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(1)),true);
        }else{
            mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(0)), true);
            mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(1)),false);
        }
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        if(null!=tabType&&tabType.equals("1")){
            mViewPager.setCurrentItem(1);
        }

    }
    @Override
    protected void initListeners() {
        super.initListeners();
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());

                // Positions follow the order of the fragments list, with 0 being viewedFragment
                // and 1 being sendFragment, so reordering that list means changing these cases
                // too.
                switch (tab.getPosition()) {
                    case 0:
                        viewedFragment.refreshIfVisible();
                        break;
                    case 1:
                        sendFragment.onVisibilityChanged(false);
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
