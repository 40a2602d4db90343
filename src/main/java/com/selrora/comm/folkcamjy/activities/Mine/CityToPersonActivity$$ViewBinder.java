/*
 * Fills the title text, back button and city list fields of a CityToPersonActivity. Each view is
 * looked up by resource id in the source, failing with the field name when absent, and cast to the
 * field's type. unbind clears the three fields to null.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class CityToPersonActivity$$ViewBinder<T extends com.selrora.comm.folkcamjy.activities.Mine.CityToPersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.list_city, "field 'cityList'");
    target.cityList = finder.castView(view, R.id.list_city, "field 'cityList'");
  }

  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mBack = null;
    target.cityList = null;
  }
}
