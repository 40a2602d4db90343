/*
 * Connects the search screen's views to the activity's fields and click handler. bind looks up six
 * views by resource id in the source, casts each one to its field type and stores it on the
 * target. It also wires the clear and cancel views to the target's onClick through debouncing
 * listeners. unbind sets the same six fields back to null, so the activity no longer holds the
 * views.
 */
package com.selrora.comm.folkcamjy.activities.contact;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullableListView;

public class ContactSearchActivity$$ViewBinder<T extends ContactSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the quoted text
    // names the field in that error message.
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = (EditText) finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.txt_titlebar_clear, "field 'mClearImage' and method 'onClick'");
    target.mClearImage = (ImageView) finder.castView(view, R.id.txt_titlebar_clear, "field 'mClearImage'");
    // The debouncing wrapper ignores clicks that arrive in quick succession, then forwards the
    // accepted click to the activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_titlebar_cancel, "field 'mTxtTitleBarCancel' and method 'onClick'");
    target.mTxtTitleBarCancel = (TextView) finder.castView(view, R.id.txt_titlebar_cancel, "field 'mTxtTitleBarCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.plv_new_publish, "field 'mPlvNewPublish'");
    target.mPlvNewPublish = (PullableListView) finder.castView(view, R.id.plv_new_publish, "field 'mPlvNewPublish'");
    view = finder.findRequiredView(source, R.id.prl_new_publish, "field 'mPrlNewPublish'");
    target.mPrlNewPublish = (PullToRefreshLayout) finder.castView(view, R.id.prl_new_publish, "field 'mPrlNewPublish'");
    // The field is typed as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.emptyview, "field 'emptyview'");
    target.emptyview = view;
  }

  @Override public void unbind(T target) {
    target.mEtSearch = null;
    target.mClearImage = null;
    target.mTxtTitleBarCancel = null;
    target.mPlvNewPublish = null;
    target.mPrlNewPublish = null;
    target.emptyview = null;
  }
}
