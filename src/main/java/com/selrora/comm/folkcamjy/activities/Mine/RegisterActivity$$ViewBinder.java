/*
 * Connects RegisterActivity's view fields to the views of its layout and lets them go again. bind
 * looks up six view ids in the source, casts each found view to its field's type and stores it
 * straight into the target, so those fields must be visible to this class from the same package.
 * unbind sets the same six fields back to null, and undoes what bind set.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class RegisterActivity$$ViewBinder<T extends com.selrora.comm.folkcamjy.activities.Mine.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description in its message when the id is
    // missing from the layout, so a renamed or removed view stops binding here instead of leaving
    // a null field behind.
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    view = finder.findRequiredView(source, R.id.group_choose_sex, "field 'mChooseSex'");
    target.mChooseSex = finder.castView(view, R.id.group_choose_sex, "field 'mChooseSex'");
    view = finder.findRequiredView(source, R.id.rbtn_choose_man, "field 'mChooseMan'");
    target.mChooseMan = finder.castView(view, R.id.rbtn_choose_man, "field 'mChooseMan'");
    view = finder.findRequiredView(source, R.id.rbtn_choose_woman, "field 'mChooseWoman'");
    target.mChooseWoman = finder.castView(view, R.id.rbtn_choose_woman, "field 'mChooseWoman'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
  }

  @Override
  public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mBtnNext = null;
    target.mChooseSex = null;
    target.mChooseMan = null;
    target.mChooseWoman = null;
    target.mBack = null;
  }
}
