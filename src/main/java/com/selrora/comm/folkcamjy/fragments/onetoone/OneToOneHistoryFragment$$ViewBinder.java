/*
 * Wires the two history tab buttons in the fragment's layout so that a click on either one calls
 * the target's doOnClick with the clicked view. No views are stored on the target, so unbind has
 * nothing to release.
 */
package com.selrora.comm.folkcamjy.fragments.onetoone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class OneToOneHistoryFragment$$ViewBinder<T extends OneToOneHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the bind when the id is not in the inflated layout; the quoted text
    // names the binding in that error message.
    view = finder.findRequiredView(source, R.id.rbtn_my_viewed_invitation, "method 'doOnClick'");
    // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.doOnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rtbn_my_send_invitation, "method 'doOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.doOnClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
