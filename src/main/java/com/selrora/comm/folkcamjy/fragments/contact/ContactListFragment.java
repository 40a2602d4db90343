/*
 * Hosts a three-page contact screen (friends, following, fans) that pairs a TabLayout with a
 * ViewPager and shows a login prompt when no user is signed in. initData builds the page fragments
 * and then wires the pager, so it must run after createView has found the views. Picking a tab, or
 * resuming or unhiding with the activity's pendingSync flag set, goes through ContactTabListener,
 * which moves the pager and reloads the chosen page. The title-bar buttons open search or
 * add-friend screens only for a logged-in user.
 */
package com.selrora.comm.folkcamjy.fragments.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.MainActivity;
import com.selrora.comm.folkcamjy.activities.Mine.LoginActivity;
import com.selrora.comm.folkcamjy.activities.contact.ContactAddFriendsActivity;
import com.selrora.comm.folkcamjy.activities.contact.ContactSearchActivity;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人Fragment
 */
public class ContactListFragment extends BaseFragment {

    private FrameLayout contentContainer;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * The array length sets the page count in the adapter, so it has to stay in step with
     * pageFragments.
     */
    private String[] tabTitles;
    private ImageView searchButton, addButton;
    private FragmentManager fragmentManager;
    private List<BaseFragment> pageFragments;
    private ContactPagerAdapter pagerAdapter;
    private ContactTabListener tabListener;
    private ImageView unloginIcon;
    private View unloginContainer;
    /**
     * Stays null until a tab has been picked, and ContactTabListener treats null as the friends
     * page.
     */
    private TabLayout.Tab selectedTab;
    /**
     * Index of the last picked tab; openSearch uses it to choose the search type, and it starts at
     * 0 (friends).
     */
    private int selectedIndex = 0;

    private ContactFriendsFragment friendsFragment;
    private ContactAttentionFragment attentionFragment;
    private ContactFanFragment fanFragment;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false so the parent container adds the view itself; each view
        // found here is used again by setupPager and the visibility toggles in onResume.
        View view = inflater.inflate(R.layout.fragment_contact_list, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager_contact_list);
        tabLayout = (TabLayout) view.findViewById(R.id.contact_table);
        searchButton = (ImageView) view.findViewById(R.id.titlebar_imge_search);

        addButton = (ImageView) view.findViewById(R.id.titlebar_imge_add);
        unloginIcon = (ImageView) view.findViewById(R.id.unlog_iv_icon);
        unloginContainer = view.findViewById(R.id.unlog_container);
        unloginIcon.setImageResource(R.drawable.ic_contact_unlogin);

        searchButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        view.findViewById(R.id.contact_btn_login).setOnClickListener(this);
        return view;
    }

    @Override
    protected void initData() {
        // The order of the titles must match the order in which initFragments adds pages: friends,
        // following, fans.
        tabTitles = new String[]{"好友", "关注", "粉丝"};
        // The child manager is used because the pages are fragments nested inside this fragment.
        fragmentManager = getChildFragmentManager();
        initFragments();
        setupPager();
    }

    private void setupPager() {
        // A limit of 2 keeps both neighbouring pages alive, so all three pages stay built while
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabListener = new ContactTabListener();
        tabLayout.setOnTabSelectedListener(tabListener);
        pagerAdapter = new ContactPagerAdapter(fragmentManager);
        // Creates one tab for each adapter title, so the tab count comes from tabTitles.length.
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        // Swipes on the pager select the matching tab, and selecting a tab moves the pager through
        // tabListener, which keeps the two in step both ways.
        TabLayout.TabLayoutOnPageChangeListener pageListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageListener);
    }

    private void initFragments() {

        fanFragment = new ContactFanFragment();
        attentionFragment = new ContactAttentionFragment();
        friendsFragment = new ContactFriendsFragment();

        // List position is the page index: 0 friends, 1 following, 2 fans, matching the cases in
        // ContactTabListener.
        pageFragments = new ArrayList<BaseFragment>();
        pageFragments.add(friendsFragment);
        pageFragments.add(attentionFragment);
        pageFragments.add(fanFragment);
    }

    /**
     * Only acts while the activity's pendingSync is set; login counts only when there is a current
     * user and a non-empty customerId, and otherwise the login overlay covers the tabs.
     */
    @Override
    public void onResume() {
        super.onResume();
        MainActivity activity = (MainActivity)getActivity();
        if(activity.pendingSync) {
            if(FolkApplication.currentUser != null && !TextUtils.isEmpty(FolkApplication.customerId)) {
                unloginContainer.setVisibility(View.GONE);
                // If no tab has been selected yet, selectedTab is null and the listener reloads
                // the friends page.
                tabListener.onTabSelected(selectedTab);
            } else {
                unloginContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Repeats the onResume check, because showing or hiding the fragment does not go through
     * onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        MainActivity activity = (MainActivity)getActivity();
        if(activity.pendingSync) {
            if(FolkApplication.currentUser != null && !TextUtils.isEmpty(FolkApplication.customerId)) {
                unloginContainer.setVisibility(View.GONE);
                tabListener.onTabSelected(selectedTab);
            } else {
                unloginContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onViewClicked(View v) {
        super.onViewClicked(v);
        switch (v.getId()) {
            case R.id.titlebar_imge_search:
                openSearch();
                break;
            case R.id.titlebar_imge_add:
                // Only currentUser is checked here; customerId is not needed to open the
                // add-friend screen.
                if(FolkApplication.currentUser == null) {
                    ToastUtil.showToast(getActivity(), "请先登录");
                    return;
                }
                Intent intent = new Intent(getActivity(), ContactAddFriendsActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.contact_btn_login:
                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
        }
    }

    /**
     * Maps the current tab to a searchType extra: tab 0 sends 2, tab 1 sends 1, and tab 2 sends 3,
     * so for example the default selectedIndex of 0 opens search with 2.
     */
    private void openSearch() {
        if (FolkApplication.currentUser == null) {
            ToastUtil.showToast(getActivity(), "请先登录");
        } else {
            Intent intent = new Intent(this.context, ContactSearchActivity.class);
            switch (selectedIndex) {
                case 0:
                    intent.putExtra("searchType", 2);
                    getActivity().startActivity(intent);
                    break;
                case 1:
                    intent.putExtra("searchType", 1);
                    getActivity().startActivity(intent);
                    break;
                case 2:
                    intent.putExtra("searchType", 3);
                    getActivity().startActivity(intent);
                    break;
            }

        }
    }

    class ContactPagerAdapter extends FragmentStatePagerAdapter {
        public ContactPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in initFragments rather than new ones, so the reload
            // calls in ContactTabListener reach the page that is on screen.
            return pageFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    class ContactTabListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The tab is stored before the null check, so that onResume can later replay it even
            // when it is null.
            selectedTab = tab;
            if (tab != null) {
                int index = tab.getPosition();
                // Moving the pager here means tab taps, and the replays from onResume, also change
                // the visible page.
                viewPager.setCurrentItem(index);

                switch (index) {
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

                // Updated only for a real tab, so a null replay leaves the last index in place for
                // openSearch.
                selectedIndex = index;
            } else {
                // A null tab, which happens when onResume runs before any tab was chosen, falls
                // back to reloading the first page.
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
