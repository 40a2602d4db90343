/*
 * Fills the fourteen view fields of PersonProfileActivity from a view source and clears them
 * again. bind resolves each id with the finder and casts it to the field's type. The fields are
 * the title bar pieces, five tappable profile rows, the avatar image, five text values and an
 * EmptyLayout. unbind sets the same fourteen fields to null.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;

public class PersonProfileActivity$$ViewBinder<T extends PersonProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids makes bind fail with the
   * quoted field description instead of leaving the field null. This is why the activity can use
   * most of these fields without checks.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mTxtTitleBarTitle = finder.castView((View) finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'"), R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mBack = finder.castView((View) finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'"), R.id.titlebar_imgBtn_back, "field 'mBack'");
    // All five profile rows are cast to RelativeLayout to match their declared fields; the avatar
    // is cast to ImageView further down.
    target.mPersonPhoto = finder.castView((View) finder.findRequiredView(source, R.id.rlayout_person_photo, "field 'mPersonPhoto'"), R.id.rlayout_person_photo, "field 'mPersonPhoto'");
    target.mPersonNikname = finder.castView((View) finder.findRequiredView(source, R.id.rlayout_person_nikname, "field 'mPersonNikname'"), R.id.rlayout_person_nikname, "field 'mPersonNikname'");
    target.mPersonId = finder.castView((View) finder.findRequiredView(source, R.id.rlayout_person_id, "field 'mPersonId'"), R.id.rlayout_person_id, "field 'mPersonId'");
    target.mPersonAddress = finder.castView((View) finder.findRequiredView(source, R.id.rlayout_person_address, "field 'mPersonAddress'"), R.id.rlayout_person_address, "field 'mPersonAddress'");
    target.mPersonSign = finder.castView((View) finder.findRequiredView(source, R.id.rlayout_person_sign, "field 'mPersonSign'"), R.id.rlayout_person_sign, "field 'mPersonSign'");
    target.mImgPhoto = finder.castView((View) finder.findRequiredView(source, R.id.img_person_photo, "field 'mImgPhoto'"), R.id.img_person_photo, "field 'mImgPhoto'");
    target.mTexNickName = finder.castView((View) finder.findRequiredView(source, R.id.txt_person_nickname, "field 'mTexNickName'"), R.id.txt_person_nickname, "field 'mTexNickName'");
    target.mTexJwh = finder.castView((View) finder.findRequiredView(source, R.id.txt_person_jwh, "field 'mTexJwh'"), R.id.txt_person_jwh, "field 'mTexJwh'");
    target.mTexSex = finder.castView((View) finder.findRequiredView(source, R.id.txt_person_sex, "field 'mTexSex'"), R.id.txt_person_sex, "field 'mTexSex'");
    // The city text is found under txt_city_data, unlike the txt_person_ ids used by the other
    // text values.
    target.mTexCity = finder.castView((View) finder.findRequiredView(source, R.id.txt_city_data, "field 'mTexCity'"), R.id.txt_city_data, "field 'mTexCity'");
    target.mTexMotto = finder.castView((View) finder.findRequiredView(source, R.id.txt_person_motto, "field 'mTexMotto'"), R.id.txt_person_motto, "field 'mTexMotto'");
    // The EmptyLayout is found under emptyLayout_income; the activity uses it for its retry, error
    // and dismissed states.
    target.mEmptyLayout = finder.castView((View) finder.findRequiredView(source, R.id.emptyLayout_income, "field 'mEmptyLayout'"), R.id.emptyLayout_income, "field 'mEmptyLayout'");
  }

  /**
   * After unbind, only the null checks in PersonProfileActivity on mTexSex and mEmptyLayout guard
   * those two views against callbacks that arrive later.
   */
  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mBack = null;
    target.mPersonPhoto = null;
    target.mPersonNikname = null;
    target.mPersonId = null;
    target.mPersonAddress = null;
    target.mPersonSign = null;
    target.mImgPhoto = null;
    target.mTexNickName = null;
    target.mTexJwh = null;
    target.mTexSex = null;
    target.mTexCity = null;
    target.mTexMotto = null;
    target.mEmptyLayout = null;
  }
}
