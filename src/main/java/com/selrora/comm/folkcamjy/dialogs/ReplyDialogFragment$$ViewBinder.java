/*
 * Binds ReplyDialogFragment's text input and counter view into its fields. Clicks on the cancel
 * and send views go through debouncing listeners to the fragment's setClickListener. unbind clears
 * only the two fields, since the buttons are not stored.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class ReplyDialogFragment$$ViewBinder<T extends ReplyDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_reply_content, "field 'mEditReplyContent'");
    target.mEditReplyContent = finder.castView(view, R.id.edit_reply_content, "field 'mEditReplyContent'");
    view = finder.findRequiredView(source, R.id.txt_reply_amount, "field 'mTxtAmount'");
    target.mTxtAmount = finder.castView(view, R.id.txt_reply_amount, "field 'mTxtAmount'");
    // findRequiredView fails, naming the method, when txt_reply_cancel is missing from the layout.
    view = finder.findRequiredView(source, R.id.txt_reply_cancel, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_reply_send, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.setClickListener(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEditReplyContent = null;
    target.mTxtAmount = null;
  }
}
