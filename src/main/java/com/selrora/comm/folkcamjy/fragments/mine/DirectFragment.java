/*
 * Hosts three list pages in a ViewPager under a row of three TextView tabs, and keeps the tab
 * colours in step with the selected page. initData builds the three child fragments once.
 * initViews collects the bound tabs in page order and wires the pager, its adapter and its
 * page-change listener. A tab click moves the pager to the matching page. The listener then
 * records that position and recolours the tabs. The adapter hands out the prebuilt children
 * through getFragmentForPosition, so those fields must be set before the pager first builds its
 * pages.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DirectFragment extends BaseFragment {


    @Bind(R.id.comment_rbtn_my_viewed)
    TextView mCommentRbtnMyViewed;
    @Bind(R.id.comment_rbtn_my_send)
    TextView mCommentRbtnMySend;
    @Bind(R.id.comment_rbtn_my)
    TextView mCommentRbtnMy;
    @Bind(R.id.comment_vpager_content)
    ViewPager mCommentVpagerContent;

    /**
     * Index of the selected page, 0 to 2. onPageSelected writes it, and the Runnable it posts
     * reads it to choose the tab to highlight.
     */
    private int currentPosition;//当前ViewPager停留的页面

    /**
     * Each child is created once in initData and reused. FragmentPagerAdapter asks for a page's
     * fragment only when that page has none in the child fragment manager yet.
     */
    private DirectInvitationListFragment invitationListFragment;
    private DirectRequestListFragment requestListFragment;
    private DirectMyListFragment myListFragment;
    private List<TextView> commentTabs;
    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;

    public DirectFragment() {
    }

    /**
     * The arguments travel in a Bundle set through setArguments rather than in constructor fields,
     * so they are restored when the system recreates the fragment.
     */
    public static DirectFragment newInstance(String param1, String param2) {
        DirectFragment fragment = new DirectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the plain constructor, and mParam1
        // and mParam2 then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_direct_hty, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        // Each child is built with an empty-string id. The creation order here has no effect; page
        // order is fixed by getFragmentForPosition.
        myListFragment = DirectMyListFragment.newInstance("");
        invitationListFragment = DirectInvitationListFragment.newInstance("");
        requestListFragment = DirectRequestListFragment.newInstance("");
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The list order must match the page order, because onPageSelected highlights
        // commentTabs.get(position) for page position.
        commentTabs = new ArrayList<>();
        commentTabs.add(mCommentRbtnMyViewed);
        commentTabs.add(mCommentRbtnMySend);
        commentTabs.add(mCommentRbtnMy);
        // Runs after commentTabs is filled, because setupViewPager highlights commentTabs.get(0)
        // directly.
        setupViewPager();
    }

    private void setupViewPager() {
        DirectPagerAdapter adapter = new DirectPagerAdapter(getChildFragmentManager());
        mCommentVpagerContent.setAdapter(adapter);
        mCommentVpagerContent.setOnPageChangeListener(pageChangeListener);
        // A new ViewPager already sits at item 0, so this call may report no page change. The
        // first tab is therefore highlighted by hand on the next line.
        mCommentVpagerContent.setCurrentItem(0);
        commentTabs.get(0).setTextColor(Color.parseColor("#FD8D29"));
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            // The posted Runnable dims all tabs and then highlights the one at currentPosition.
            // For example, selecting page 2 dims tabs 0, 1 and 2, then highlights tab 2.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The bound of 3 matches both the size of commentTabs and the adapter's
                    // getCount.
                    for (int i = 0; i < 3; i++) {
                        commentTabs.get(i).setTextColor(Color.parseColor("#9a9a9a"));
                    }
                    commentTabs.get(currentPosition).setTextColor(Color.parseColor("#FD8D29"));
                }
            });
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * The three tab ids map in order to pages 0, 1 and 2. Any other id matches no case and leaves
     * the pager unchanged.
     */
    @Override
    @OnClick({R.id.comment_rbtn_my_viewed, R.id.comment_rbtn_my_send, R.id.comment_rbtn_my})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comment_rbtn_my_viewed:
                mCommentVpagerContent.setCurrentItem(0);
                break;
            case R.id.comment_rbtn_my_send:
                mCommentVpagerContent.setCurrentItem(1);
                break;
            case R.id.comment_rbtn_my:
                mCommentVpagerContent.setCurrentItem(2);
                break;
        }
    }

    /**
     * Position 0 returns the invitation list, 1 the request list and 2 the my-list. Any other
     * position returns a new empty Fragment, but getCount of 3 keeps such positions from being
     * asked for.
     */
    private Fragment getFragmentForPosition(int position) {
        Fragment fragment = new Fragment();
        if (position == 0) {
            fragment = invitationListFragment;
        } else if (position == 1) {
            fragment = requestListFragment;
        } else if (position == 2) {
            fragment = myListFragment;
        }
        return fragment;
    }

    /**
     * Places the pages in this fragment's child fragment manager, so their lifecycle follows
     * DirectFragment.
     */
    class DirectPagerAdapter extends FragmentPagerAdapter {


        public DirectPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragmentForPosition(position);
        }

        @Override
        public int getCount() {
            // Fixed at three pages, one per tab.
            return 3;
        }
    }
}
