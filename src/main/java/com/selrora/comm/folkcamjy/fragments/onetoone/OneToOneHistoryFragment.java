/*
 * Hosts two child fragments, sent invitations and viewed invitations, in one container and toggles
 * between them by hiding and showing rather than replacing. initData finds or creates both
 * children, initViews shows the sent tab, and clicks switch tabs through showTab and
 * switchFragment. currentFragment is shared by these calls and records which child is on screen.
 */
package com.selrora.comm.folkcamjy.fragments.onetoone;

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

public class OneToOneHistoryFragment extends BaseFragment {
	/**
	 * 我发起的邀请
	 */
	private OneToOneMySendInvitationFragment sendInvitationFragment;
	/**
	 * 我查阅的邀请
	 */
	private OneToOneMyViewedInvitationFragment viewedInvitationFragment;

	// 当前显示的Fragment，用于切换时判断
	private Fragment currentFragment;
	private FragmentManager fragmentManager;
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_one_to_one_history, container, false);
		return view;
	}
	
	@Override
	protected void initData() {
		super.initData();	
		// The lookup tag is the class name, the same tag switchFragment uses when adding, so a
		// child fragment that was restored with this fragment is reused instead of added a second
		// time.
		sendInvitationFragment = (OneToOneMySendInvitationFragment) getChildFragmentManager()
				.findFragmentByTag(OneToOneMySendInvitationFragment.class.getName());
		if (sendInvitationFragment == null)
			sendInvitationFragment = new OneToOneMySendInvitationFragment();
		viewedInvitationFragment = (OneToOneMyViewedInvitationFragment) getChildFragmentManager()
				.findFragmentByTag(OneToOneMyViewedInvitationFragment.class.getName());
		if (viewedInvitationFragment == null)
			viewedInvitationFragment = new OneToOneMyViewedInvitationFragment();
		fragmentManager = getChildFragmentManager();
	}
	
	@Override
	protected void initViews(View parentView) {
		super.initViews(parentView);
		// Relies on initData having already set sendInvitationFragment and fragmentManager;
		// otherwise switchFragment dereferences null.
		showTab(sendInvitationFragment,0);
	}

	@OnClick({ R.id.rbtn_my_viewed_invitation, R.id.rtbn_my_send_invitation })
	public void doOnClick(View v) {
		switch (v.getId()) {
		case R.id.rtbn_my_send_invitation:
			showTab(sendInvitationFragment,1);
			break;

		case R.id.rbtn_my_viewed_invitation:
			showTab(viewedInvitationFragment,0);
			break;
		}
	}

	/**
	 * 选项卡切换
	 *
	 */
	public void showTab(Fragment fragment ,int pos) {
		switchFragment(R.id.rlayout_history_layout, fragment, pos);
	}

	/**
	 * 用于切换Fragment
	 *
	 * @param target 容器布局的id
	 * @param fragment 要显示的Fragment
	 * @param pos 选项卡位置
     */
	public void switchFragment(int target,Fragment fragment,int pos){
		// Clicking the tab that is already shown commits nothing. On the first call
		// currentFragment is null, so there is nothing to hide.
		if (!fragment.equals(currentFragment)) {
			FragmentTransaction ft =fragmentManager.beginTransaction();
			// Adding happens only once per child; after that, switching is only show and hide, so
			// each child keeps its view and state.
			if (!fragment.isAdded()) {
				ft.add(target, fragment, fragment.getClass().getName());
			}
			if (fragment.isHidden()) {
				ft.show(fragment);
			}
			if (null != currentFragment && currentFragment.isVisible()) {
				ft.hide(currentFragment);
			}
			currentFragment = fragment;
			// commit is asynchronous, but currentFragment is updated right away, so the next click
			// compares against the new tab.
			ft.commit();
		}
	}

	/**
	 * Clears the child FragmentManager via reflection
	 */
	@Override
	public void onDetach() {
		super.onDetach();

		// Sets Fragment's private mChildFragmentManager on this instance to null through
		// reflection. If the field name is absent or cannot be accessed, the checked exception is
		// rethrown as a RuntimeException, so onDetach crashes.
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
}
