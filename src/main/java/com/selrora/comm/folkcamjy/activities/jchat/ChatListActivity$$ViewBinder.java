/*
 * Binds ChatListActivity's three annotated views and its back button through ButterKnife: bind
 * finds each id in the source, casts it into the matching field and routes back-button clicks to
 * target.onClick.
 */
package com.selrora.comm.folkcamjy.activities.jchat;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.widgets.LoadingStateView;

public class ChatListActivity$$ViewBinder<T extends ChatListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent, so a layout missing
    // one of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitlebarTitle'");
    target.mTxtTitlebarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.chat_lv, "field 'mChatLv'");
    target.mChatLv = finder.castView(view, R.id.chat_lv, "field 'mChatLv'");
    view = finder.findRequiredView(source, R.id.net_load_view, "field 'mLoadingStateView'");
    target.mLoadingStateView = finder.castView(view, R.id.net_load_view, "field 'mLoadingStateView'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "method 'onClick'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap on
    // back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listener set in bind stays on the back
   * button.
   */
  @Override public void unbind(T target) {
    target.mTxtTitlebarTitle = null;
    target.mChatLv = null;
    target.mLoadingStateView = null;
  }
}
