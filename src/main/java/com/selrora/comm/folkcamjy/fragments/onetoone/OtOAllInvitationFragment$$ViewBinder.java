/*
 * Wires an OtOAllInvitationFragment to its inflated layout. bind looks up each required view by
 * resource id in the source, casts it to the field's type and stores it on the target. unbind
 * clears the same eight fields so the fragment stops holding views. The edit and search title-bar
 * views both send clicks to the target's titleBarBtnClick, which tells them apart by view id. bind
 * must run after the layout exists and before any bound field is read.
 */
package com.selrora.comm.folkcamjy.fragments.onetoone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class OtOAllInvitationFragment$$ViewBinder<T extends OtOAllInvitationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field if the id is absent from the source,
    // so every id bound here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.vp_oto_all_invitation, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_oto_all_invitation, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tab_oto_all_invite, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_oto_all_invite, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.rl_o_to_o_invitation, "field 'mRlLayout'");
    target.mRlLayout = finder.castView(view, R.id.rl_o_to_o_invitation, "field 'mRlLayout'");
    // The description names both the field and the click method, so a failure message points at
    // both uses of this id.
    view = finder.findRequiredView(source, R.id.titlebar_btn_edit, "field 'mImgBtnEdit' and method 'titleBarBtnClick'");
    target.mImgBtnEdit = finder.castView(view, R.id.titlebar_btn_edit, "field 'mImgBtnEdit'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not start
    // the login or invitation flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.titleBarBtnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitle'");
    target.mTxtTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.ll_invitation_content, "field 'mLlInvitationContent'");
    target.mLlInvitationContent = finder.castView(view, R.id.ll_invitation_content, "field 'mLlInvitationContent'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_search, "field 'mImgBtnSearch' and method 'titleBarBtnClick'");
    target.mImgBtnSearch = finder.castView(view, R.id.titlebar_imgBtn_search, "field 'mImgBtnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.titleBarBtnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.myView, "field 'mMyView'");
    // mMyView is declared as a plain View, so the found view is stored without a cast.
    target.mMyView = view;
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mRlLayout = null;
    target.mImgBtnEdit = null;
    target.mTxtTitle = null;
    target.mLlInvitationContent = null;
    target.mImgBtnSearch = null;
    target.mMyView = null;
  }
}
