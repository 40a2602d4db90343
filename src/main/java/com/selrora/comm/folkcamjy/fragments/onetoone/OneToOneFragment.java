/*
 * Hosts the one-to-one screen: a two-tab segment control in the title bar above a pager of two
 * child fragments, plus search and create-invitation buttons. initViews relies on tabTitles and
 * childFragmentManager, which initData sets. It shows the tabs, builds the fragments and installs
 * the adapter, whose page count comes from tabTitles. Tapping a tab moves the pager through the
 * listener set in bindListeners, and a page change selects the matching tab, so the two stay in
 * step.
 */
package com.selrora.comm.folkcamjy.fragments.onetoone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Common.SearchActivity;
import com.selrora.comm.folkcamjy.activities.Mine.LoginActivity;
import com.selrora.comm.folkcamjy.activities.OneToOne.SendInvitationActivity;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.common.Navigator;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.widgets.CustomViewPager;
import com.selrora.comm.folkcamjy.widgets.SegmentView;

/**
 * 一对一Fragment
 */
public class OneToOneFragment extends BaseFragment{
    @Bind(R.id.viewPager_one_to_one) CustomViewPager mViewPager;
    @Bind(R.id.titlebar_segment_view) SegmentView mSegmentView;
    @Bind(R.id.titlebar_btn_search) ImageButton mImgBtnSearch;
    @Bind(R.id.titlebar_btn_edit) TextView mImgBtnEdit;
    /**
     * The titles also serve as the page list: their count sets both the pager's page count and its
     * offscreen limit.
     */
    private String[] tabTitles;
    private FragmentManager childFragmentManager;

    /**
     * 子fragment
     */
    private OneToOneAllInviteFragment allInviteFragment;
    private OneToOneHistoryFragment historyFragment;
    private OtOAllInvitationFragment allInvitationFragment;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_one_to_one, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        mImgBtnEdit.setText("发起邀请");
        tabTitles = new String[]{"全部邀请", "历史"};
        childFragmentManager = getChildFragmentManager();
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        mSegmentView.setVisibility(View.VISIBLE);
        mSegmentView.setTabs(tabTitles);
        mSegmentView.selectItemIndex(0);
        showTitleButtons();
        createFragments();
        setupViewPager();
    }

    @OnClick({R.id.titlebar_btn_search,R.id.titlebar_btn_edit})
    public void titleBarBtnClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_btn_search:
                Bundle bundle = new Bundle();
                bundle.putString("searchType","2");
                Navigator.startActivity(mContext,SearchActivity.class,bundle);
                break;
            case R.id.titlebar_btn_edit:
                // Creating an invitation needs a signed-in user. With none, the login screen opens
                // and the method returns without opening the invitation screen.
                if (FolkApplication.currentUser == null) {
                    Navigator.startActivity(mContext, LoginActivity.class, null);
                    return;
                } else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("type", "0");
                    Navigator.startActivity(mContext, SendInvitationActivity.class, bundle1);
                }
                break;
            default:
                break;
        }
    }

    private void showTitleButtons() {
        mImgBtnSearch.setVisibility(View.VISIBLE);
        mImgBtnEdit.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        mSegmentView.setOnItemCheckedListener(new SegmentView.OnItemCheckedListener(){
            @Override
            public void itemChecked(int index, String segmentText) {
                // The tab index is used directly as the page index, so tab order has to match
                // getFragmentAt.
                mViewPager.setCurrentItem(index);
            }
        });
    }

    private void setupViewPager() {
        // With two titles the limit is 2, which keeps the other page alive, so switching tabs does
        // not rebuild it.
        mViewPager.setOffscreenPageLimit(tabTitles.length);
        OneToOnePagerAdapter adapter = new OneToOnePagerAdapter(childFragmentManager);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes instead of tapping a tab.
                mSegmentView.selectItemIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void createFragments() {
        allInviteFragment = new OneToOneAllInviteFragment();
        historyFragment = new OneToOneHistoryFragment();
        allInvitationFragment = new OtOAllInvitationFragment();
    }

    /**
     * Page 0 is allInvitationFragment and page 1 is historyFragment; any other index yields null.
     */
    private Fragment getFragmentAt(int index) {
        Fragment targetFragment = null;
        if (index == 0) {
            targetFragment = allInvitationFragment;
        } else if (index == 1) {
            targetFragment = historyFragment;
        }
        return targetFragment;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }



    //一对一的适配器
    class OneToOnePagerAdapter extends FragmentStatePagerAdapter {
        public OneToOnePagerAdapter(FragmentManager fm){
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
        @Override
        public Fragment getItem(int position) {
            // Returns the same instance for a page each time. The adapter asks only when that page
            // has no live fragment.
            return getFragmentAt(position);
        }
        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }
}
