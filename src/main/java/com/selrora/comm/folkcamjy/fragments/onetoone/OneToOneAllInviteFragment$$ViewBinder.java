/*
 * Connects OneToOneAllInviteFragment to its inflated layout. bind finds five radio buttons and the
 * pager by id and stores them in the fragment's fields. It sends clicks on each button to the
 * fragment's doOnClick. unbind nulls the same six fields, so the fragment stops holding those
 * views once its layout is released.
 */
package com.selrora.comm.folkcamjy.fragments.onetoone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class OneToOneAllInviteFragment$$ViewBinder<T extends com.selrora.comm.folkcamjy.fragments.onetoone.OneToOneAllInviteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not found under source, and the quoted text only names
    // the field and method in that error message. The local is kept because setOnClickListener is
    // called on it next.
    view = finder.findRequiredView(source, R.id.rbtn_new_republish, "field 'mRbtnNewRepublish' and method 'doOnClick'");
    target.mRbtnNewRepublish = finder.castView(view, R.id.rbtn_new_republish, "field 'mRbtnNewRepublish'");
    // The debouncing listener drops further clicks until it re-enables itself on the main thread.
    // All five buttons share doOnClick, which tells them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.doOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rbtn_lowest_price, "field 'mRbtnLowestRepublish' and method 'doOnClick'");
    target.mRbtnLowestRepublish = finder.castView(view, R.id.rbtn_lowest_price, "field 'mRbtnLowestRepublish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.doOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rbtn_total_invitation, "field 'mRbtnTotalInvitation' and method 'doOnClick'");
    target.mRbtnTotalInvitation = finder.castView(view, R.id.rbtn_total_invitation, "field 'mRbtnTotalInvitation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.doOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rbtn_my_follow, "field 'mRbtnMyFollow' and method 'doOnClick'");
    target.mRbtnMyFollow = finder.castView(view, R.id.rbtn_my_follow, "field 'mRbtnMyFollow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.doOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rbtn_my_recently, "field 'mRbtnMyRecently' and method 'doOnClick'");
    target.mRbtnMyRecently = finder.castView(view, R.id.rbtn_my_recently, "field 'mRbtnMyRecently'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.doOnClick(p0);
        }
      });
    // The pager gets no listener here; the fragment attaches its page listener itself in
    // setupViewPager.
    target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.vp_oto_all_invitation, "field 'mViewPager'"), R.id.vp_oto_all_invitation, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mRbtnNewRepublish = null;
    target.mRbtnLowestRepublish = null;
    target.mRbtnTotalInvitation = null;
    target.mRbtnMyFollow = null;
    target.mRbtnMyRecently = null;
    target.mViewPager = null;
  }
}
