/*
 * Fills the three view fields of a ChooseJobActivity from the given source. Each view is looked up
 * by resource id with findRequiredView, which fails with the quoted field name when the view is
 * absent, and is then cast to the field's type. unbind sets the same three fields back to null.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class ChooseJobActivity$$ViewBinder<T extends com.selrora.comm.folkcamjy.activities.Mine.ChooseJobActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.list_job_parent, "field 'mListJobParent'");
    target.mListJobParent = finder.castView(view, R.id.list_job_parent, "field 'mListJobParent'");
    view = finder.findRequiredView(source, R.id.list_job_sub, "field 'mListJobSub'");
    target.mListJobSub = finder.castView(view, R.id.list_job_sub, "field 'mListJobSub'");
  }

  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mListJobParent = null;
    target.mListJobSub = null;
  }
}
