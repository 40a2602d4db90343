/*
 * Shows another user's invitation posts and request posts as two tabs over a ViewPager. initView
 * reads the target user id and sex from the intent extras, builds one fragment per list for that
 * user, and wires the tabs to the pager. initListener picks the "her" or "his" title from the same
 * sex value. initData adds a tab listener that moves the pager and refreshes the request list each
 * time its tab is picked.
 */
package com.selrora.comm.folkcamjy.activities.Common;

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
import com.selrora.comm.folkcamjy.fragments.common.TheInvitationFragment;
import com.selrora.comm.folkcamjy.fragments.common.TheRequireFragment;
import com.selrora.comm.folkcamjy.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Ta的活动
 */

public class TheActivitiesActivity extends BaseActivity {

    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitle;
    @Bind(R.id.tab_aty)
    TabLayout mTabLayout;
    @Bind(R.id.vp_aty)
    ViewPager mViewPager;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mImgBtnBack;

    //传过来的用户Id
    private String customerId;
    /**
     * Defaults to "", so the equals checks below never run on null. With "", neither branch sets
     * the title.
     */
    private String sex = "";

    private List<Fragment> fragments;
    private List<String> tabTitles;
    private FragmentPagerAdapter pagerAdapter;
    //邀请帖 片段
    private TheInvitationFragment invitationFragment;
    //请求帖 片段
    private TheRequireFragment requireFragment;




    @Override
    public void initLayout() {
        setContentView(R.layout.activity_the_activities);
    }

    @Override
    protected void initView() {
        super.initView();

        /**获取传参*/
        if (getIntent().getExtras().getString("targetCustomerId") != null){
            customerId = getIntent().getExtras().getString("targetCustomerId");
        }
        if (getIntent().getExtras().getString("sendSex") != null){
            // sendSex must be "0" or "1". Only those values fill tabTitles, and initTabs
            // reads two titles from it.
            sex = getIntent().getExtras().getString("sendSex");
        }
        LogUtil.log("targetCustomerId."+customerId+"=============");

        // Swiping the pager moves the selected tab to match. The tab listener in initData covers
        // the other direction.
        TabLayout.TabLayoutOnPageChangeListener pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(mTabLayout);
        mViewPager.addOnPageChangeListener(pageChangeListener);
        // createFragments has to run first, since it creates the fragments that initTabs puts into
        // the list.
        createFragments();
        initTabs();

        //返回
        mImgBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TheActivitiesActivity.this.finish();
            }
        });

    }

    @Override
    protected void initListener() {
        super.initListener();

        /**标题名称*/
        if (sex.equals("0")){
            mTxtTitle.setText("她的活动");
        }else if (sex.equals("1")){
            mTxtTitle.setText("他的活动");
        }


        //返回
        mImgBtnBack.setVisibility(View.VISIBLE);
    }

    public void createFragments() {
        invitationFragment = TheInvitationFragment.newInstance(customerId);
        requireFragment = TheRequireFragment.newInstance(customerId);
    }

    private void initTabs() {

        // With only two pages, a limit of one keeps both fragments alive whichever page is shown.
        mViewPager.setOffscreenPageLimit(1);
        //Fragment初始化
        fragments = new ArrayList<>();
        fragments.add(invitationFragment);
        fragments.add(requireFragment);
        tabTitles = new ArrayList<>();
        if (sex.equals("0")){
            tabTitles.add("她的邀请帖");
            tabTitles.add("她的请求帖");
        }else if (sex.equals("1")){
            tabTitles.add("他的邀请帖");
            tabTitles.add("他的请求帖");
        }

        mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(1)));
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);//fixed 全部平分tabLayout的长度 scrollable 根据标题的字数分配宽度
        // The adapter takes both lists, so their order decides which fragment sits under which
        // title.
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initData() {
        super.initData();

        // This listener moves the pager itself with setCurrentItem, so tapping a tab switches the
        // page without relying on any other listener.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                    mViewPager.setCurrentItem(tab.getPosition());
                switch (tab.getPosition()) {
                    // 邀请帖
                    case 0:
                        break;
                    // 请求帖
                    case 1:
                        // Runs on every selection of the request tab, not only the first, while
                        // the invitation tab does nothing extra.
                        requireFragment.autoRefreshOnce();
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
