/*
 * Presents two tabs, viewed requests and sent requests, as a two-page ViewPager with an indicator
 * bar under the tab labels. initData reads the screen width and creates the two child fragments.
 * initViews collects the labels and calls setupViewPager, which sizes the indicator to half the
 * screen and attaches TabPagerAdapter. Scrolling moves the indicator in step with the pager,
 * selecting a page recolors the labels, and tapping a label switches the page. setupViewPager
 * reads screenWidth and the child fragments, so it relies on initData having run first.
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
import com.selrora.comm.folkcamjy.fragments.trinidadeye.EyeMySendRequestFragment;
import com.selrora.comm.folkcamjy.fragments.trinidadeye.EyeMyViewedRequestFragment;
import com.selrora.comm.folkcamjy.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link Fragment} subclass. Use the {@link RequestAtyFragment#newInstance}
 * factory method to create an instance of this fragment.
 */
public class RequestAtyFragment extends BaseFragment {
    @Bind(R.id.comment_rbtn_my_viewed)
    TextView mCommentRbtnMyViewed;
    @Bind(R.id.comment_rbtn_my_send)
    TextView mCommentRbtnMySend;
    @Bind(R.id.vpager_indicater)
    RelativeLayout mPagerIndicater;
    @Bind(R.id.comment_vpager_content)
    ViewPager mCommentVpagerContent;

    /**
     * Cached from the indicator's own layout params so onPageScrolled can change leftMargin and
     * reapply them. The cast requires the indicator's parent to be a LinearLayout.
     */
    private LinearLayout.LayoutParams indicatorParams;

    /**
     * Tab labels in page order: index 0 is the viewed tab and index 1 the sent tab, matching the
     * pager positions.
     */
    private List<TextView> mTextViews;
    private EyeMyViewedRequestFragment viewedFragment;

    private EyeMySendRequestFragment sendFragment;
    private int screenWidth;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Starts empty. initData replaces it with the "type" argument whenever arguments exist, which
     * yields null if that key is absent.
     */
    private String mType = "";

    /**
     * Last page reported by onPageSelected; the Runnable reads it to choose which label to
     * highlight.
     */
    private int currentPage;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RequestAtyFragment.
     */
    public static RequestAtyFragment newInstance(String param1, String param2) {
        // The arguments go through setArguments, and onCreate reads them back into mParam1 and
        // mParam2.
        RequestAtyFragment fragment = new RequestAtyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates against the container with attachToRoot false. The root's layout params are
        // resolved from viewGroup, but the view is not attached here.
        View v = layoutInflater.inflate(R.layout.fragment_request_hty, viewGroup, false);
        return v;
    }

    @Override
    protected void initData() {
        super.initData();
        if (getArguments() != null) {
            mType = getArguments().getString("type");
        }
        // Screen width in pixels drives both the indicator width and its offset.
        screenWidth = ScreenUtil.getScreenWidth(getActivity());

        // Both child fragments are created once here and handed out by position through
        // getFragmentForPosition.
        sendFragment = new EyeMySendRequestFragment();
        viewedFragment = new EyeMyViewedRequestFragment();
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        mTextViews = new ArrayList<>();
        mTextViews.add(mCommentRbtnMyViewed);
        mTextViews.add(mCommentRbtnMySend);
        setupViewPager();
    }

    private void setupViewPager() {
        indicatorParams = (LinearLayout.LayoutParams) mPagerIndicater.getLayoutParams();
        // Each tab takes half the screen; a width of 1080 px gives a 540 px indicator.
        indicatorParams.width = screenWidth / 2;
        mPagerIndicater.setLayoutParams(indicatorParams);
        // The child fragment manager makes the two pages owned by this fragment rather than by the
        // activity.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        mCommentVpagerContent.setAdapter(adapter);
        mCommentVpagerContent.setOnPageChangeListener(pageChangeListener);
        mCommentVpagerContent.setCurrentItem(0);
        // Label 0 is colored directly because the pager already sits at item 0, so no selection
        // callback colors it.
        mTextViews.get(0).setTextColor(Color.parseColor("#FD8D29"));
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // 根据页面滚动位置修改指示符位置
            indicatorParams.leftMargin = screenWidth * position / 2 + positionOffsetPixels / 2;
            mPagerIndicater.setLayoutParams(indicatorParams);
        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            // Every label is first reset to gray, then the selected one is highlighted. The loop
            // bound of 2 matches the two entries in mTextViews.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 设置按钮当前状态
                    for (int i = 0; i < 2; i++) {

                        mTextViews.get(i).setTextColor(Color.parseColor("#9a9a9a"));
                    }
                    mTextViews.get(currentPage).setTextColor(Color.parseColor("#FD8D29"));
                }
            });
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    @OnClick({
            R.id.comment_rbtn_my_viewed, R.id.comment_rbtn_my_send
    })
    public void onClick(View view) {
        // A tap only moves the pager, and onPageSelected then updates the label colors. Other ids
        // pass through the switch without effect.
        switch (view.getId()) {
            case R.id.comment_rbtn_my_viewed:
                mCommentVpagerContent.setCurrentItem(0);
                break;
            case R.id.comment_rbtn_my_send:
                mCommentVpagerContent.setCurrentItem(1);
                break;
        }
    }

    /**
     * Position 0 returns viewedFragment, position 1 returns sendFragment, and any other position
     * returns null. getCount limits positions to 0 and 1.
     */
    private Fragment getFragmentForPosition(int position) {

        Fragment fragment = null;
        if (position == 0) {
            fragment = this.viewedFragment;
        } else if (position == 1) {
            fragment = this.sendFragment;
        }

        return fragment;
    }

    /**
     * FragmentPagerAdapter keeps created pages in the child manager and calls getItem only for a
     * position that has no fragment yet.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return RequestAtyFragment.this.getFragmentForPosition(position);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

}
