/*
 * Shows five invitation lists as pages of a ViewPager, with a row of radio buttons acting as tabs.
 * initData builds the five child fragments and the button array that setupViewPager and the
 * adapter read for the page count. Clicking a button moves the pager through doOnClick, and
 * changing page clicks the matching button, so the two stay in step. onDetach uses reflection to
 * clear the base Fragment's child manager once the fragment leaves its activity.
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
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;

import java.lang.reflect.Field;

/**
 * 一对一全部邀请Fragment
 */
public class OneToOneAllInviteFragment extends BaseFragment{
    private static final String TAG = OneToOneAllInviteFragment.class.getName();
    private FragmentManager childFragmentManager;
    @Bind(R.id.rbtn_new_republish) RadioButton mRbtnNewRepublish;
    @Bind(R.id.rbtn_lowest_price) RadioButton mRbtnLowestRepublish;
    @Bind(R.id.rbtn_total_invitation) RadioButton mRbtnTotalInvitation;
    @Bind(R.id.rbtn_my_follow) RadioButton mRbtnMyFollow;
    @Bind(R.id.rbtn_my_recently) RadioButton mRbtnMyRecently;
    @Bind(R.id.vp_oto_all_invitation) ViewPager mViewPager;
    /**
     * The order of this array sets the tab order: entry i is pager page i, and its length is the
     * page count.
     */
    RadioButton[] radioButtons;
    int selectedIndex = 0;

    /**
     * 5个子fragment
     */
    private OneToOneNewPublishFragment newPublishFragment;
    private OneToOneLowestPriceFragment lowestPriceFragment;
    private OneToOneTotalInvitationFragment totalInvitationFragment;
    private OneToOneMyFollowFragment myFollowFragment;
    private OneToOneMyNearFragment myNearFragment;
    private Fragment currentFragment;

    int lastIndex = 0;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_one_to_one_all_invite, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        // The child manager makes the page fragments belong to this fragment rather than to the
        // activity.
        childFragmentManager = getChildFragmentManager();
        newPublishFragment = new OneToOneNewPublishFragment();
        lowestPriceFragment = new OneToOneLowestPriceFragment();
        totalInvitationFragment = new OneToOneTotalInvitationFragment();
        myFollowFragment = new OneToOneMyFollowFragment();
        myNearFragment = new OneToOneMyNearFragment();
        // Holds the five bound buttons in page order; it must be filled before setupViewPager,
        // which reads its length.
        radioButtons = new RadioButton[] { mRbtnNewRepublish, mRbtnLowestRepublish, mRbtnTotalInvitation, mRbtnMyFollow,
        mRbtnMyRecently };
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        setupViewPager();
    }

    private void setupViewPager() {
        // A limit equal to the page count (5) keeps all four other pages alive from any position,
        // so no page fragment is torn down while swiping.
        mViewPager.setOffscreenPageLimit(radioButtons.length);
        OneToOneAllInvitePagerAdapter adapter = new OneToOneAllInvitePagerAdapter(childFragmentManager);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        mRbtnNewRepublish.performClick();
                        break;
                    case 1:
                        mRbtnLowestRepublish.performClick();
                        break;
                    case 2:
                        mRbtnTotalInvitation.performClick();
                        break;
                    case 3:
                        mRbtnMyFollow.performClick();
                        break;
                    case 4:
                        mRbtnMyRecently.performClick();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Maps page indexes 0 to 4 to the fragments built in initData; any other index gives null.
     */
    private Fragment getFragmentAt(int index) {
        Fragment targetFragment = null;
        if (index == 0) {
            targetFragment = newPublishFragment;
        } else if (index == 1) {
            targetFragment = lowestPriceFragment;
        } else if (index == 2) {
            targetFragment = totalInvitationFragment;
        } else if (index == 3) {
            targetFragment = myFollowFragment;
        } else if (index == 4) {
            targetFragment = myNearFragment;
        }
        return targetFragment;
    }

    @OnClick({R.id.rbtn_new_republish, R.id.rbtn_lowest_price, R.id.rbtn_total_invitation, R.id.rbtn_my_follow, R.id.rbtn_my_recently})
    public void doOnClick(View view) {
        switch (view.getId()) {
            case R.id.rbtn_new_republish:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.rbtn_lowest_price:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.rbtn_total_invitation:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.rbtn_my_follow:
                mViewPager.setCurrentItem(3);
                break;
            case R.id.rbtn_my_recently:
                mViewPager.setCurrentItem(4);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets the support Fragment's private mChildFragmentManager to null after detach, so a
            // later getChildFragmentManager call builds a new manager instead of reusing the old
            // one. If the field is missing or cannot be written, the checked exception is wrapped
            // and thrown from onDetach.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this,null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    //一对一全部邀请的适配器
    class OneToOneAllInvitePagerAdapter extends FragmentStatePagerAdapter {
        public OneToOneAllInvitePagerAdapter(FragmentManager fm){
            super(fm);
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
        @Override
        public Fragment getItem(int position) {
            // Returns the same instance for a position each time. FragmentStatePagerAdapter calls
            // this only when it holds no live fragment for that page.
            return getFragmentAt(position);
        }
        @Override
        public int getCount() {
            // The count follows the button array. Adding a page therefore means adding a button, a
            // case in each switch, and a branch in getFragmentAt.
            return radioButtons.length;
        }
    }
}
