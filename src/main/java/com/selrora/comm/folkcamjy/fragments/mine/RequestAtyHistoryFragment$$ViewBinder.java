/*
 * Copies the tab strip and pager found by id in the source view onto the fragment's fields,
 * throwing through findRequiredView when either id is absent.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class RequestAtyHistoryFragment$$ViewBinder<T extends RequestAtyHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mTabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_aty_history, "field 'mTabLayout'"), R.id.tab_aty_history, "field 'mTabLayout'");
    target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_aty_history, "field 'mViewPager'"), R.id.vp_aty_history, "field 'mViewPager'");
  }

  /**
   * Nulling both fields lets the destroyed view hierarchy be collected while the fragment object
   * itself lives on.
   */
  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
