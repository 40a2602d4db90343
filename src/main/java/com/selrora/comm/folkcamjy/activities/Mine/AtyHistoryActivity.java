/*
 * Shows a history screen of four pages in a ViewPager paired with a TabLayout. initView links the
 * pager to the tabs, builds the four fragments, and puts them and four titles into parallel lists
 * that feed a FragmentTabAdapter. initData adds a tab listener that moves the pager and calls a
 * refresh method on the fragment behind the chosen tab. initListener fills in the title bar and
 * makes the back button close the screen.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.FragmentTabAdapter;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.fragments.onetoone.OneToOneMySendInvitationFragment;
import com.selrora.comm.folkcamjy.fragments.onetoone.OneToOneMyViewedInvitationFragment;
import com.selrora.comm.folkcamjy.fragments.trinidadeye.EyeMySendRequestFragment;
import com.selrora.comm.folkcamjy.fragments.trinidadeye.EyeMyViewedRequestFragment;

import java.util.ArrayList;
import java.util.List;

public class AtyHistoryActivity extends BaseActivity{

    private EyeMyViewedRequestFragment viewedRequestFragment;
    private EyeMySendRequestFragment sendRequestFragment;
    private OneToOneMySendInvitationFragment sendInvitationFragment;
    private OneToOneMyViewedInvitationFragment viewedInvitationFragment;
    private FragmentPagerAdapter pagerAdapter;

    // 标题
    private List<String> tabTitles;

    // Fragment所有的项
    private List<Fragment> fragments;

    @Bind(R.id.tab_aty_history)
    TabLayout mTabLayout;

    @Bind(R.id.vp_aty_history)
    ViewPager mViewPager;

    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitle;

    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mImgBtnBack;

    @Override
    public void initLayout(){
        setContentView(R.layout.activity_aty_history);
    }

    @Override
    protected void initView(){

        super.initView();
        // 页面切换时同步选中的tab
        TabLayout.TabLayoutOnPageChangeListener pagechangeListener = new TabLayout.TabLayoutOnPageChangeListener(mTabLayout);
        // Swiping the pager moves the tab indicator; the tab listener in initData handles the
        // other direction.
        mViewPager.addOnPageChangeListener(pagechangeListener);

        // This must run before initTabs, which copies these fragment fields into the list; if the
        // two were swapped, the list would hold nulls.
        initFragments();

        initTabs();

    }

    public void initFragments(){
        sendInvitationFragment = new OneToOneMySendInvitationFragment();
        viewedInvitationFragment = new OneToOneMyViewedInvitationFragment();


        Bundle argsInvite = new Bundle();
        argsInvite.putInt("history", 1);
        // Only viewedInvitationFragment gets a "history" argument of 1; the other three fragments
        // are created without arguments.
        viewedInvitationFragment.setArguments(argsInvite);


        sendRequestFragment = new EyeMySendRequestFragment();
        viewedRequestFragment = new EyeMyViewedRequestFragment();
    }


    /**
     * Builds the page list and titles and binds them to the pager and tabs. The offscreen limit of
     * 3 keeps up to three pages on each side alive, so with four pages all of them stay created:
     * from page 0, pages 1, 2 and 3 are all within reach.
     */
    private void initTabs() {

        //当前预加载的fragment（即左右两边）
        mViewPager.setOffscreenPageLimit(3);

        //碎片加入集合
        fragments = new ArrayList<>();
        // Positions 0 to 3 are viewedInvitationFragment, sendInvitationFragment,
        // viewedRequestFragment and sendRequestFragment, and the cases in onTabSelected expect
        // this exact order, as does the order of tabTitles below.
        fragments.add(viewedInvitationFragment);
        fragments.add(sendInvitationFragment);
        fragments.add(viewedRequestFragment);
        fragments.add(sendRequestFragment);


        //tab的title
        tabTitles = new ArrayList<>();
        tabTitles.add("我抢看的(邀请看)");
        tabTitles.add("我的帖子(邀请看)");
        tabTitles.add("我抢单的(请求看)");
        tabTitles.add("我的请求(请求看)");

        //添加tabTitles
        mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(2)));
        mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(3)));

        // Scrollable mode lets the four long titles keep their full width instead of being
        // squeezed into the screen width.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        //viewpager加载adapter
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(pagerAdapter);

        //tab_title
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);

        // In the support library, setupWithViewPager rebuilds the tab row from the adapter, so the
        // final tab labels come from what the adapter reports, not only from the tabs added by
        // hand above.
        mTabLayout.setupWithViewPager(mViewPager);
    }



    @Override
    protected void initData(){

        super.initData();
        // Selecting a tab jumps the pager to that page and calls that page's own refresh method;
        // unselecting or reselecting a tab does nothing.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                // The position follows the fragments list order; any position outside 0 to 3 falls
                // through with no refresh call.
                switch (tab.getPosition()){
                    case 0:
                        viewedInvitationFragment.refreshOnLogin();
                        break;
                    case 1:
                        sendInvitationFragment.refreshIfNeeded(false);
                        break;
                    case 2:
                        viewedRequestFragment.refreshIfVisible();
                        break;
                    case 3 :
                        sendRequestFragment.onVisibilityChanged(false);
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

    @Override
    protected void initListener() {
        super.initListener();
        mTxtTitle.setText("历史");
        mImgBtnBack.setVisibility(View.VISIBLE);

        mImgBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
