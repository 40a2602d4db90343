/*
 * Shows five request list pages in a ViewPager driven by a row of radio buttons. initData builds
 * one instance of each page fragment and the button array. initViews then gives the pager a
 * FragmentStatePagerAdapter over the child fragment manager, and the adapter's getItem returns
 * those cached instances by position. Button clicks move the pager to the matching page, and the
 * sex require button also alternates the filter on its page and swaps its icon. onDetach clears
 * the support Fragment's private child manager field by reflection.
 */
package com.selrora.comm.folkcamjy.fragments.trinidadeye;

import android.graphics.drawable.Drawable;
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
import com.selrora.comm.folkcamjy.util.DisplayUtil;

import java.lang.reflect.Field;

public class TrinidadEyeAllRequestFragment extends BaseFragment {

    @Bind(R.id.vp_eye_all_request)
    ViewPager mViewPager;
    @Bind(R.id.rbtn_eye_new_republish)
    RadioButton mRbtnNewRepublish;
    @Bind(R.id.rbtn_eye_high_price)
    RadioButton mRbtnHighPrice;
    @Bind(R.id.rbtn_eye_sex_require)
    RadioButton mRbtnSexRequire;
    @Bind(R.id.rbtn_eye_my_follow)
    RadioButton mRbtnMyFollow;
    @Bind(R.id.rbtn_eye_my_recently)
    RadioButton mRbtnMyRecently;

    /**
     * Set in initData and passed to the adapter in setupViewPager, so initData must run before
     * initViews or the adapter is built with null.
     */
    private FragmentManager childFragmentManager;

    private Fragment pendingFragment;

    private EyeNewPublishFragment newPublishFragment;
    private EyeHighPriceFragment highPriceFragment;
    private EyeSexRequireFragment sexRequireFragment;
    private EyeMyFollowFragment myFollowFragment;
    private EyeMyNearFragment myNearFragment;

    RadioButton[] tabButtons;

    /**
     * Chooses the branch for the next click on the sex tab: true sends "0" with the female
     * selector, false sends "1" with the male selector, and each click inverts it.
     */
    private boolean showMaleFilter = true;

    int selectedIndex = 0;
    int currentIndex = 0;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trinidad_eye_all_request, container, false);
    }

    @Override
    protected void initData() {
        super.initData();

        childFragmentManager = getChildFragmentManager();

        newPublishFragment = new EyeNewPublishFragment();
        highPriceFragment = new EyeHighPriceFragment();
        myFollowFragment = new EyeMyFollowFragment();
        myNearFragment = new EyeMyNearFragment();
        // Starts with filter "0", the same value the first sex tab click sends, because
        // showMaleFilter begins true.
        sexRequireFragment = EyeSexRequireFragment.newInstance("0");

        // Reads the bound button fields, so the views must already be bound when initData runs;
        // otherwise the array would hold nulls.
        tabButtons = new RadioButton[]{mRbtnNewRepublish, mRbtnHighPrice,
                mRbtnSexRequire, mRbtnMyFollow, mRbtnMyRecently};
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        setupViewPager();
    }

    private void setupViewPager() {
        // A limit of 5 keeps up to five pages on each side alive, which covers all five pages, so
        // the state adapter does not destroy and rebuild page fragments as the user swipes.
        mViewPager.setOffscreenPageLimit(5);
        RequestPagerAdapter adapter = new RequestPagerAdapter(childFragmentManager);
        mViewPager.setAdapter(adapter);
        // setOnPageChangeListener replaces any earlier listener rather than adding a second one.
        mViewPager.setOnPageChangeListener(new AllRequestPageChangeListener(this));
    }

    @OnClick({R.id.rbtn_eye_new_republish, R.id.rbtn_eye_high_price, R.id.rbtn_eye_sex_require, R.id.rbtn_eye_my_follow, R.id.rbtn_eye_my_recently})
    public void setClickListener(View view) {
        // Page indexes 0 to 4 follow the same order as getFragmentAt, so reordering tabs means
        // changing both together.
        switch (view.getId()) {
            case R.id.rbtn_eye_new_republish:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.rbtn_eye_high_price:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.rbtn_eye_sex_require:
                // Example: showMaleFilter is true at first, so the first tap sets "0" with the
                // female selector and stores false, and the second tap sets "1" with the male
                // selector and stores true. The pager moves to page 2 after either branch, so a
                // tap while that page is already showing still toggles the filter.
                if (showMaleFilter) {
                    sexRequireFragment.setSexFilter("0");
                    Drawable drawable = getResources().getDrawable(R.drawable.selector_sex_require_female);
// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mRbtnSexRequire.setCompoundDrawables(null, drawable, null, null);
                    mRbtnSexRequire.setCompoundDrawablePadding(DisplayUtil.dipToPx(getActivity(), 8.0F));
                    showMaleFilter = false;
                } else {
                    sexRequireFragment.setSexFilter("1");
                    Drawable drawable = getResources().getDrawable(R.drawable.selector_sex_require_male);
// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mRbtnSexRequire.setCompoundDrawablePadding(DisplayUtil.dipToPx(getActivity(), 8.0F));
                    mRbtnSexRequire.setCompoundDrawables(null, drawable, null, null);
                    showMaleFilter = true;
                }
                mViewPager.setCurrentItem(2);
                break;
            case R.id.rbtn_eye_my_follow:
                mViewPager.setCurrentItem(3);
                break;
            case R.id.rbtn_eye_my_recently:
                mViewPager.setCurrentItem(4);
                break;
            default:
                break;
        }
    }


    /**
     * Returns the instances made in initData, or null for any index outside 0 to 4; the adapter's
     * count of 5 keeps positions in range.
     */
    private Fragment getFragmentAt(int index) {
        Fragment fragment = null;
        if (index == 0) {
            fragment = newPublishFragment;
        } else if (index == 1) {
            fragment = highPriceFragment;
        } else if (index == 2) {
            fragment = sexRequireFragment;
        } else if (index == 3) {
            fragment = myFollowFragment;
        } else if (index == 4) {
            fragment = myNearFragment;
        }
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Sets the support library's private mChildFragmentManager to null, so a later
        // getChildFragmentManager call builds a new manager instead of reusing this detached one.
        // If no field has that name or access fails, the exception is rethrown unchecked and the
        // detach crashes.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    class RequestPagerAdapter extends FragmentStatePagerAdapter {

        public RequestPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Only delegates to the superclass, which returns a fragment it already holds for the
         * position or else calls getItem and adds the result.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragmentAt(position);
        }

        @Override
        public int getCount() {
            // Must equal the number of pages getFragmentAt and the button switch handle.
            return 5;
        }
    }

}
