/*
 * Looks up the views for the seven annotated fields of ContactAddFriendsActivity by id and assigns
 * them, then clears those same fields on unbind. bind must run after the activity's content view
 * is set, because every lookup searches the given source by id.
 */
package com.selrora.comm.folkcamjy.activities.contact;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class ContactAddFriendsActivity$$ViewBinder<T extends ContactAddFriendsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Each pair of calls first finds the view by id, failing with the quoted field description if
    // it is absent. It then casts the view to the field's declared type, such as ImageButton for
    // the back button or ListView for the search results.
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mTitlebarImgBtnBack'");
    target.mTitlebarImgBtnBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mTitlebarImgBtnBack'");
    view = finder.findRequiredView(source, R.id.contact_edt_search, "field 'mContactSearch'");
    target.mContactSearch = finder.castView(view, R.id.contact_edt_search, "field 'mContactSearch'");
    view = finder.findRequiredView(source, R.id.contact_tv_hint, "field 'mContactTvHint'");
    target.mContactTvHint = finder.castView(view, R.id.contact_tv_hint, "field 'mContactTvHint'");
    view = finder.findRequiredView(source, R.id.contact_add_phone_friends, "field 'mContactAddPhoneFriends'");
    target.mContactAddPhoneFriends = finder.castView(view, R.id.contact_add_phone_friends, "field 'mContactAddPhoneFriends'");
    view = finder.findRequiredView(source, R.id.contact_add_weixin_friends, "field 'mContactAddWeixinFriends'");
    target.mContactAddWeixinFriends = finder.castView(view, R.id.contact_add_weixin_friends, "field 'mContactAddWeixinFriends'");
    view = finder.findRequiredView(source, R.id.contact_add_qq_friends, "field 'mContactAddQqFriends'");
    target.mContactAddQqFriends = finder.castView(view, R.id.contact_add_qq_friends, "field 'mContactAddQqFriends'");
    view = finder.findRequiredView(source, R.id.friend_search_lv, "field 'mFriendSearchLv'");
    target.mFriendSearchLv = finder.castView(view, R.id.friend_search_lv, "field 'mFriendSearchLv'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the activity holds no view references afterwards. Any
    // field added to bind must also be cleared here.
    target.mTitlebarImgBtnBack = null;
    target.mContactSearch = null;
    target.mContactTvHint = null;
    target.mContactAddPhoneFriends = null;
    target.mContactAddWeixinFriends = null;
    target.mContactAddQqFriends = null;
    target.mFriendSearchLv = null;
  }
}
