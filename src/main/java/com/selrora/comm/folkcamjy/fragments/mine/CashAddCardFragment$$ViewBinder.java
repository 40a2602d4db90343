/*
 * Attaches the title, back button and list views of CashAddCardFragment's layout to its fields.
 * bind finds each required view by id and casts it to the field's type, and unbind sets the fields
 * back to null. No listeners are attached here, because the fragment wires its own clicks in
 * initData.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class CashAddCardFragment$$ViewBinder<T extends CashAddCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.list_cash, "field 'mList'");
    target.mList = finder.castView(view, R.id.list_cash, "field 'mList'");
  }

  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mBack = null;
    target.mList = null;
  }
}
