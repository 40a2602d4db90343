/*
 * Shows a customer's comments in four swipeable pages, under a row of four tab labels and a
 * sliding indicator bar. initView reads the customerId extra, collects the tabs in page order and
 * creates one fragment per page. initListener then sets the title and calls initViewPager, which
 * sizes the indicator and installs the adapter and page listener. Swipes move the indicator and
 * recolour the tabs through mPageChangeListener, while tab clicks go through onClick to
 * setCurrentItem, which reports the new page to the same listener.
 */
package com.selrora.comm.folkcamjy.activities.Common;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.fragments.common.InvitationCommentFragment;
import com.selrora.comm.folkcamjy.fragments.common.PushOrderCommentFragment;
import com.selrora.comm.folkcamjy.fragments.common.PushViewCommentFragment;
import com.selrora.comm.folkcamjy.fragments.common.RequestCommentFragment;
import com.selrora.comm.folkcamjy.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailActivity extends BaseActivity {

    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitlebarTitle;
    @Bind(R.id.comment_rbtn_invite)
    TextView mCommentRbtnInvite;
    @Bind(R.id.comment_rbtn_watch)
    TextView mCommentRbtnWatch;
    @Bind(R.id.comment_rbtn_request)
    TextView mCommentRbtnRequest;
    @Bind(R.id.comment_rbtn_order)
    TextView mCommentRbtnOrder;
    @Bind(R.id.vpager_indicater)
    RelativeLayout mPagerIndicater;
    @Bind(R.id.comment_vpager_content)
    ViewPager mCommentVpagerContent;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mTitlebarImgBtnBack;
    @Bind(R.id.titlebar_imgBtn_more)
    ImageButton mTitlebarImgBtnMore;

    /**
     * Set once in initView and used both to give the indicator a quarter of the screen width and
     * to place it during swipes.
     */
    private int mScreenWidth;
    private int mPageCount;
    private int mCurrentPage;
    private String mCustomerId = "";
    private String mSubtitle = "";
    private List<String[]> mRecords = new ArrayList<>();
    /**
     * Indexed by page: 0 invite, 1 watch, 2 request, 3 order, matching createFragment and onClick.
     */
    private List<TextView> mTabViews;




    private InvitationCommentFragment mInviteFragment;
    private PushViewCommentFragment mWatchFragment;
    private RequestCommentFragment mRequestFragment;
    private PushOrderCommentFragment mOrderFragment;
    private android.widget.LinearLayout.LayoutParams mIndicatorParams;
    private SparseArray<InvitationCommentFragment> mFragments;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_comment_detail);
    }

    @Override
    protected void initView() {
        super.initView();
        mScreenWidth = ScreenUtil.getScreenWidth(currentActivity);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCustomerId = bundle.getString("customerId");
        }

        // The order of these adds must match the page positions, because onPageSelected colours
        // the tab at index position.
        mTabViews = new ArrayList<>();
        mTabViews.add(mCommentRbtnInvite);
        mTabViews.add(mCommentRbtnWatch);
        mTabViews.add(mCommentRbtnRequest);
        mTabViews.add(mCommentRbtnOrder);

        mInviteFragment = new InvitationCommentFragment();
        mWatchFragment = new PushViewCommentFragment();
        mRequestFragment = new RequestCommentFragment();
        mOrderFragment = new PushOrderCommentFragment();
    }
    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();

        mTxtTitlebarTitle.setText("评价详情");
        initViewPager();
    }


    private void initViewPager() {
        // Needs initView to have run, since the width, the tab list and the fragments used below
        // are set there. The cast works only while the indicator's parent is a LinearLayout, which
        // decides the params type.
        mIndicatorParams = (LinearLayout.LayoutParams) mPagerIndicater.getLayoutParams();
        // With a 1080 px screen the bar is 270 px wide, one tab's width.
        mIndicatorParams.width = mScreenWidth / 4;
        mPagerIndicater.setLayoutParams(mIndicatorParams);
        CommentPagerAdapter adapter = new CommentPagerAdapter(getSupportFragmentManager());
        mCommentVpagerContent.setAdapter(adapter);
        mCommentVpagerContent.setOnPageChangeListener(mPageChangeListener);
        // Called by hand so the first tab is coloured at start, before any page change is
        // reported.
        mPageChangeListener.onPageSelected(0);
    }


    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Stored before the runnable is posted; the runnable reads the field when it runs, so
            // it colours the latest selected page.
            mCurrentPage = position;
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Every tab is reset to grey first and then the selected one gets the
                    // highlight colour, so exactly one tab stands out.
                    for (int i = 0; i < 4; i++) {
                        mTabViews.get(i).setTextColor(Color.parseColor("#9a9a9a"));
                    }
                    mTabViews.get(mCurrentPage).setTextColor(Color.parseColor("#FD8D29"));
                }
            });

        }

        // For a 1080 px screen on page 1 with 540 px swiped toward page 2, the margin is 1080*1/4
        // + 540/4 = 270 + 135 = 405 px, halfway between the second and third tab.
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixel) {

            // move the indicator along with the swipe, one quarter of the screen per page
            mIndicatorParams.leftMargin = (int)mScreenWidth * position / 4 + offsetPixel / 4;
            // Setting the params again is what makes the layout apply the changed margin.
            mPagerIndicater.setLayoutParams(mIndicatorParams);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * These ids are the ones the view binder attaches listeners to; the four tabs select pages 0
     * to 3 and back closes the screen.
     */
    @Override
    @OnClick({R.id.comment_rbtn_invite, R.id.comment_rbtn_watch, R.id.comment_rbtn_request, R.id.comment_rbtn_order,R.id.titlebar_imgBtn_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_rbtn_invite:
                mCommentVpagerContent.setCurrentItem(0);
                break;
            case R.id.comment_rbtn_watch:
                mCommentVpagerContent.setCurrentItem(1);
                break;
            case R.id.comment_rbtn_request:
                mCommentVpagerContent.setCurrentItem(2);
                break;
            case R.id.comment_rbtn_order:
                mCommentVpagerContent.setCurrentItem(3);
                break;
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
        }
    }

    class CommentPagerAdapter extends FragmentPagerAdapter {

        public CommentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return createFragment(position);
        }

        @Override
        public int getCount() {
            // Must equal the number of tabs and of positions handled in createFragment.
            return 4;
        }


    }

    /**
     * Called by the adapter when it first needs a page. It returns the prebuilt fragment for that
     * position, given a fresh Bundle holding mCustomerId so every page works on the same customer.
     */
    private Fragment createFragment(int position) {
        Fragment fragment = null;
        Bundle args = new Bundle();
        args.putString("customerId", mCustomerId);
        if(position == 0){
            fragment = mInviteFragment;
        }else if(position == 1){
            fragment = mWatchFragment;
        }else if(position == 2){
            fragment = mRequestFragment;
        }else if(position == 3){
            fragment = mOrderFragment;
        }
        fragment.setArguments(args);
        return fragment;
    }



}
