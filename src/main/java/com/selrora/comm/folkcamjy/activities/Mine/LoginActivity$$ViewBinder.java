/*
 * Wires the login screen's views to a LoginActivity instance. bind looks up seven required views
 * in the source and stores the back button in the target's mBack field. Clicks on all seven are
 * routed to the target's single doClick method through debouncing listeners. unbind clears mBack,
 * so bind must have run before the activity touches that field.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source, and the description string is
    // used in that failure message.
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack' and method 'doClick'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    // The debouncing listener drops rapid repeat taps before they reach doClick, which then
    // chooses an action by switching on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doClick(clickedView);
      }
    });
    // The remaining six views get only a click listener and no field, so unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.txt_login_xy, "method 'doClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_login_zc, "method 'doClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_login_tel, "method 'doClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_login_wx, "method 'doClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_login_qq, "method 'doClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_login_sina, "method 'doClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doClick(clickedView);
      }
    });
  }

  /**
   * Only the field is nulled; the listeners attached in bind stay on the views.
   */
  public void unbind(T target) {
    target.mBack = null;
  }
}
