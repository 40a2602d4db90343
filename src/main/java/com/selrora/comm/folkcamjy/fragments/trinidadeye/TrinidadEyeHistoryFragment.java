/*
 * Hosts EyeMySendRequestFragment and EyeMyViewedRequestFragment in one container and switches
 * between them on two button clicks. initData reuses instances the child fragment manager holds
 * under their class names or creates new ones, initViews shows the send-request child first, and
 * doOnClick routes each button to showTab. switchFragment adds, shows and hides within one
 * transaction and tracks the visible child.
 */
package com.selrora.comm.folkcamjy.fragments.trinidadeye;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;

import java.lang.reflect.Field;

public class TrinidadEyeHistoryFragment extends BaseFragment {

    private FragmentManager childFragmentManager;

    private EyeMySendRequestFragment sendRequestFragment;
    private EyeMyViewedRequestFragment viewedRequestFragment;

    /**
     * Child last passed to switchFragment; null until initViews shows the first tab.
     */
    private Fragment currentFragment;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trinidad_eye_history, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        childFragmentManager = getChildFragmentManager();
        // Uses the same class-name tag that switchFragment adds under, so instances the manager
        // already holds are reused rather than duplicated.
        sendRequestFragment = (EyeMySendRequestFragment) childFragmentManager
                .findFragmentByTag(EyeMySendRequestFragment.class.getName());
        if (sendRequestFragment == null)
            sendRequestFragment = new EyeMySendRequestFragment();
        viewedRequestFragment = (EyeMyViewedRequestFragment) childFragmentManager
                .findFragmentByTag(EyeMyViewedRequestFragment.class.getName());
        if (viewedRequestFragment == null)
            viewedRequestFragment = new EyeMyViewedRequestFragment();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        showTab(sendRequestFragment, 0);
    }

    @OnClick({R.id.rbtn_eye_my_viewed_request, R.id.rtbn_eye_my_send_request})
    public void doOnClick(View view) {
        switch (view.getId()) {
            case R.id.rtbn_eye_my_send_request:
                showTab(sendRequestFragment, 1);
                break;
            case R.id.rbtn_eye_my_viewed_request:
                showTab(viewedRequestFragment, 0);
                break;
            default:
                break;
        }
    }

    public void showTab(Fragment fragment, int ids) {
        switchFragment(R.id.rlayout_eye_history_layout, fragment, ids);
    }

    public void switchFragment(int rootId, Fragment fragment, int iconRes) {
        // Reselecting the current child returns before any transaction is opened.
        if (fragment.equals(currentFragment))
            return;
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        // Adds a child only on its first use; later switches show and hide the existing instance.
        if (!fragment.isAdded()) {
            fragmentTransaction.add(rootId, fragment, fragment.getClass()
                    .getName());
        }
        if (fragment.isHidden()) {
            fragmentTransaction.show(fragment);
        }
        // The old child is hidden only if visible, and currentFragment is updated before the
        // commit, so the next switch compares against the new child.
        if (currentFragment != null && currentFragment.isVisible()) {
            fragmentTransaction.hide(currentFragment);
        }
        currentFragment = fragment;
        fragmentTransaction.commit();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private mChildFragmentManager field; if the field is
            // absent or inaccessible, the exception is rethrown as a RuntimeException during
            // detach.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

}
