/*
 * Hosts a two-tab screen with a segment control in the title bar and a pager holding an all
 * requests page and a history page. initData sets the edit button text, the tab titles and the
 * child fragment manager. initViews shows the title widgets, creates the two page fragments and
 * attaches a FragmentPagerAdapter whose getItem hands back those instances. A segment listener and
 * a page change listener each receive this fragment. The search button opens a search screen, and
 * the edit button opens either login or the request sending screen, depending on whether a current
 * user exists.
 */
package com.selrora.comm.folkcamjy.fragments.trinidadeye;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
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
import com.selrora.comm.folkcamjy.activities.trinidadeye.SendRequestActivity;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.common.Navigator;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.widgets.CustomViewPager;
import com.selrora.comm.folkcamjy.widgets.SegmentView;

public class TrinidadEyeFragment extends BaseFragment {

    @Bind(R.id.viewPager_trinidad_eye)
    CustomViewPager mViewPager;
    @Bind(R.id.titlebar_segment_view)
    SegmentView mSegmentView;
    @Bind(R.id.titlebar_btn_search)
    ImageButton mImgBtnSearch;
    @Bind(R.id.titlebar_btn_edit)
    TextView mImgBtnEdit;

    /**
     * Its length sets both the adapter count and the offscreen page limit, so adding a tab also
     * needs a matching case in getFragmentAt.
     */
    private String[] tabTitles;
    private TrinidadEyeAllRequestFragment allRequestFragment;
    private TrinidadEyeHistoryFragment historyFragment;

    private FragmentManager childFragmentManager;

    Fragment currentFragment;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trinidad_eye, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        // Writes to a bound view, so binding must already have happened when initData runs.
        mImgBtnEdit.setText("发起请求");
        tabTitles = new String[]{"全部请求", "历史"};
        childFragmentManager = getChildFragmentManager();
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        mSegmentView.setVisibility(View.VISIBLE);
        mSegmentView.setTabs(tabTitles);
        mSegmentView.selectItemIndex(0);
        showTitleButtons();

        // Must come before setupViewPager, because the adapter's getItem returns these fields and
        // would return null without them.
        createFragments();

        setupViewPager();
    }

    private void showTitleButtons() {
        mImgBtnSearch.setVisibility(View.VISIBLE);
        mImgBtnEdit.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        mSegmentView.setOnItemCheckedListener(new SegmentItemCheckedListener(this));
    }

    private void setupViewPager() {
        // With two tabs the limit is 2, which keeps both pages alive at all times.
        mViewPager.setOffscreenPageLimit(tabTitles.length);
        TrinidadEyePagerAdapter adapter = new TrinidadEyePagerAdapter(childFragmentManager);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new TrinidadEyePageChangeListener(this));
    }

    @OnClick({R.id.titlebar_btn_search, R.id.titlebar_btn_edit})
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.titlebar_btn_search: {
                Bundle bundle = new Bundle();
                // The search screen receives searchType "3" in its extras.
                bundle.putString("searchType", "3");
                Navigator.startActivity(mContext, SearchActivity.class, bundle);
            }
            break;
            case R.id.titlebar_btn_edit: {
                // When currentUser is null, the tap goes to LoginActivity with no extras instead
                // of opening the request form.
                if (FolkApplication.currentUser == null) {
                    Navigator.startActivity(mContext, LoginActivity.class, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("atyType", "0");
                    Navigator.startActivity(getActivity(), SendRequestActivity.class, bundle);
                }

            }
            break;
            default:
                break;
        }
    }

    private void createFragments() {
        allRequestFragment = new TrinidadEyeAllRequestFragment();
        historyFragment = new TrinidadEyeHistoryFragment();
    }

    /**
     * Returns currentFragment as it stands; nothing in this class assigns it, so it may be null.
     */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Index 0 is the all requests page and index 1 the history page; any other index yields null.
     */
    private Fragment getFragmentAt(int index) {
        Fragment fragment = null;
        if (index == 0) {
            fragment = allRequestFragment;
        } else if (index == 1) {
            fragment = historyFragment;
        }
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    class TrinidadEyePagerAdapter extends FragmentPagerAdapter {

        public TrinidadEyePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * FragmentPagerAdapter calls getItem only when the manager holds no fragment for that
         * position yet, so each cached instance is added once and reattached after that.
         */
        @Override
        public Fragment getItem(int position) {
            return getFragmentAt(position);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

    }


}
