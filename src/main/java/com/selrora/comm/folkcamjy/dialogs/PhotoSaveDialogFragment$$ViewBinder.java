/*
 * Attaches debounced tap listeners to the save and cancel views of PhotoSaveDialogFragment. Both
 * go to its single onClick, which tells them apart by view id. No fields are bound, so unbind has
 * nothing to clear.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class PhotoSaveDialogFragment$$ViewBinder<T extends com.selrora.comm.folkcamjy.dialogs.PhotoSaveDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.save_pic, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
