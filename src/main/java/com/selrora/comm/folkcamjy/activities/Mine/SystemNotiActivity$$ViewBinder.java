/*
 * Connects SystemNotiActivity's title, back button and list fields to its layout, and routes
 * back-button clicks to target.doClick. bind resolves each required view by id and casts it,
 * throwing if one is missing or has the wrong type. unbind nulls the three fields but leaves the
 * click listener on the back view.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class SystemNotiActivity$$ViewBinder<T extends SystemNotiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = (TextView) finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack' and method 'doClick'");
    target.mBack = (ImageButton) finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    // ButterKnife's DebouncingOnClickListener drops a repeat click that arrives right after one it
    // just handled, so a double tap calls doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.list_sts, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.list_sts, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mBack = null;
    target.mListView = null;
  }
}
