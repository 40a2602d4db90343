/*
 * Hosts three pages, in the order friends, attention and fans, in a ViewPager linked to a fixed
 * TabLayout. The fragment of a page is reloaded whenever its tab is selected or the activity
 * returns to the foreground. initView builds the fragment list before wiring the tabs, because the
 * adapter and TabListener read that list. TabListener also tracks the current tab, so the
 * title-bar search button opens the search screen in the matching mode.
 */
package com.selrora.comm.folkcamjy.activities.contact;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Mine.LoginActivity;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.fragments.contact.ContactAttentionFragment;
import com.selrora.comm.folkcamjy.fragments.contact.ContactFanFragment;
import com.selrora.comm.folkcamjy.fragments.contact.ContactFriendsFragment;

import java.util.ArrayList;
import java.util.List;

public class ContactListActivity extends BaseActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TabListener tabListener;
    private ImageView searchView;
    private ImageView addView;
    /**
     * The last tab passed to TabListener.onTabSelected, possibly null; onResume replays it to
     * reload the visible page.
     */
    private TabLayout.Tab selectedTab;

    private String[] titles;
    private FragmentManager fragmentManager;
    private ContactPagerAdapter pagerAdapter;

    private List<BaseFragment> fragments;
    private ContactAttentionFragment attentionFragment;
    private ContactFanFragment fanFragment;
    private ContactFriendsFragment friendsFragment;

    /**
     * Index of the last non-null tab that was selected; openSearch reads it.
     */
    private int currentTabIndex = 0;

    /**
     * The first onResume follows creation, when initTabs has already triggered a reload, so only
     * later resumes reload again.
     */
    private boolean firstResume = true;

    @Override
    public void initLayout() {

        View root = View.inflate(this, R.layout.activity_contact_list, null);
        viewPager = (ViewPager) root.findViewById(R.id.viewPager_contact_list);
        tabLayout = (TabLayout) root.findViewById(R.id.contact_table);
        searchView = (ImageView) root.findViewById(R.id.titlebar_imge_search);
        addView = (ImageView) root.findViewById(R.id.titlebar_imge_add);

        searchView.setOnClickListener(this);
        addView.setOnClickListener(this);

        setContentView(root);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initView() {
        // titles and the fragments list must keep the same length and order, since getCount uses
        // titles.length while getItem indexes fragments.
        titles = new String[3];
        titles[0] = "好友";
        titles[1] = "关注";
        titles[2] = "粉丝";
        fragmentManager = getSupportFragmentManager();

        // initFragments must run before initTabs, which creates the adapter and selects a tab that
        // reloads one of these fragments.
        initFragments();
        initTabs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else {
            tabListener.onTabSelected(selectedTab);
        }


    }

    private void initTabs() {
        // A limit of 2 on each side keeps all three pages alive, so switching tabs never destroys
        // a page's fragment.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);    //设置tab为平分模式
        tabListener = new TabListener();
        tabLayout.setOnTabSelectedListener(tabListener);

        pagerAdapter = new ContactPagerAdapter(fragmentManager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        TabLayout.TabLayoutOnPageChangeListener pageListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageListener);

        // The caller can pick the starting page with the int extra "selected", which defaults to
        // 0. The explicit onTabSelected call then reloads the selected tab's page, or the friends
        // page if selectedTab is still null.
        int it = getIntent().getIntExtra("selected", 0);
        viewPager.setCurrentItem(it);
        tabListener.onTabSelected(selectedTab);

    }

    private void initFragments() {
        fanFragment = new ContactFanFragment();
        attentionFragment = new ContactAttentionFragment();
        friendsFragment = new ContactFriendsFragment();

        fragments = new ArrayList<BaseFragment>();
        // The order here defines page positions: 0 is friends, 1 is attention, 2 is fans.
        fragments.add(friendsFragment);
        fragments.add(attentionFragment);
        fragments.add(fanFragment);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);

        switch (v.getId()) {
            case R.id.titlebar_imge_search:
                openSearch();
                break;
            case R.id.titlebar_imge_add:
                startActivity(new Intent(this, ContactAddFriendsActivity.class));
                break;
            case R.id.contact_btn_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }

    private void openSearch() {
        Intent intent = new Intent(this, ContactSearchActivity.class);
        // Maps the tab to a search mode. Tab 0 (friends) gives searchType 2, tab 1 (attention)
        // gives 1, and tab 2 (fans) gives 3; any other index starts nothing.
        switch (currentTabIndex) {
            case 0:
                intent.putExtra("searchType", 2);
                startActivity(intent);
                break;
            case 1:
                intent.putExtra("searchType", 1);
                startActivity(intent);
                break;
            case 2:
                intent.putExtra("searchType", 3);
                startActivity(intent);
                break;
        }
    }

    /**
     * getItem returns the prebuilt instances rather than new ones, and instantiateItem records
     * the instances the pager actually shows (including restored ones), so reload() acts on them.
     */
    class ContactPagerAdapter extends FragmentStatePagerAdapter {

        public ContactPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // The casts assume each position holds the fragment type that initFragments built for
            // it.
            fragments.set(position, (BaseFragment) fragment);
            switch (position) {
                case 0:
                    friendsFragment = (ContactFriendsFragment) fragment;
                    break;
                case 1:
                    attentionFragment = (ContactAttentionFragment) fragment;
                    break;
                case 2:
                    fanFragment = (ContactFanFragment) fragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }

    class TabListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {

            selectedTab = tab;
            // A null tab falls back to reloading the friends page and leaves currentTabIndex
            // unchanged.
            if (tab != null) {
                final int position = tab.getPosition();
                // Moving the pager here keeps it in step when onTabSelected is called directly
                // rather than from a tap on a tab.
                viewPager.setCurrentItem(position);
                switch (position) {
                    case 0:
                        friendsFragment.reload();
                        break;
                    case 1:
                        attentionFragment.reload();
                        break;
                    case 2:
                        fanFragment.reload();
                        break;
                }
                currentTabIndex = position;
            }else {
                friendsFragment.reload();
            }


        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }
}
