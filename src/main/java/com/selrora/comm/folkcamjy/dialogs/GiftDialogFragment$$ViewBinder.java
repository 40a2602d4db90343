/*
 * Connects GiftDialogFragment's two panel fields and its single click handler to the views of its
 * inflated layout through ButterKnife's Finder. bind looks up each id as a required view and casts
 * the two container views into the target's fields. It then gives four image views a debounced
 * listener, and each listener forwards to the target's setOnClickListener, so one switch on the
 * view id handles every button. unbind clears only the two fields, and the listeners stay on the
 * views.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class GiftDialogFragment$$ViewBinder<T extends GiftDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when the id is absent from the
    // layout, so layout ids and bound members must be changed together.
    view = finder.findRequiredView(source, R.id.rlayout_dialog_other, "field 'mRlayoutOther'");
    target.mRlayoutOther = finder.castView(view, R.id.rlayout_dialog_other, "field 'mRlayoutOther'");
    view = finder.findRequiredView(source, R.id.layout_gift_dialog, "field 'mLayoutDialog'");
    target.mLayoutDialog = finder.castView(view, R.id.layout_gift_dialog, "field 'mLayoutDialog'");
    view = finder.findRequiredView(source, R.id.img_dialog_gift_btn, "method 'setOnClickListener'");
    // The debouncing listener drops rapid repeat clicks, so a double tap on the gift button cannot
    // start the login screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_dialog_other_finsh, "method 'setOnClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_dialog_gift_ohter_btn, "method 'setOnClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_dialog_other_finsh1, "method 'setOnClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClickListener(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRlayoutOther = null;
    target.mLayoutDialog = null;
  }
}
