/*
 * Serves a pager with fragments and tab titles given by the caller as two parallel lists; the page
 * count comes from titles, so fragments must hold at least as many entries as titles.
 */
package com.selrora.comm.folkcamjy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
	private List<Fragment>	fragments;
	private List<String>	titles;

	public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return this.titles.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// For any position below getCount the modulo leaves it unchanged, so position 2 with three
		// titles still gives the third title.
		int index = position % titles.size();
		return titles.get(index);
	}
}
