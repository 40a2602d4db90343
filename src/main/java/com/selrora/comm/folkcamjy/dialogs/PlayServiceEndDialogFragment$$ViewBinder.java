/*
 * Connects the play-end dialog fragment to its layout. bind finds the root RelativeLayout by id
 * through the finder, which fails if the view is absent, and stores it in the fragment's field.
 * unbind clears that field.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class PlayServiceEndDialogFragment$$ViewBinder<T extends PlayServiceEndDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlayout_play_end_dialog_root, "field 'mRlayoutPlayEndDialogRoot'");
    target.mRlayoutPlayEndDialogRoot = finder.castView(view, R.id.rlayout_play_end_dialog_root, "field 'mRlayoutPlayEndDialogRoot'");
  }

  /**
   * Drops the view reference so the fragment no longer holds the torn-down layout.
   */
  @Override public void unbind(T target) {
    target.mRlayoutPlayEndDialogRoot = null;
  }
}
