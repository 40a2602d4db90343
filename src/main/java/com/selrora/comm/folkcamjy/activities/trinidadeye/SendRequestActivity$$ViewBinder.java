/*
 * Connects SendRequestActivity's view fields and its single click handler to the views inside
 * source. bind looks up each required id through the Finder, casts the view to the field's widget
 * type and stores it on the target. For each clickable id it installs a DebouncingOnClickListener
 * that forwards the clicked view to target.setClickListener, so one switch in the activity handles
 * every tap. Any lookup needs the id to be present in source, so binding must run after the layout
 * exists. unbind later clears the same fields.
 */
package com.selrora.comm.folkcamjy.activities.trinidadeye;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

/**
 * T is bounded by SendRequestActivity so bind can assign the target's package-private view fields
 * directly and call its public setClickListener. That field access is also why this binder sits in
 * the activity's package.
 */
public class SendRequestActivity$$ViewBinder<T extends SendRequestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. After each findRequiredView it holds the view that the
    // following cast, assignment or listener installation applies to.
    View view;
    // The description string only appears in the exception findRequiredView raises when the id is
    // missing from source. Every id looked up here must therefore exist in the inflated layout, or
    // binding stops at the first missing one.
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mImgBtnBack' and method 'setClickListener'");
    // castView converts the found view to the field's type. If the layout's widget is not an
    // ImageButton, the error names the field here instead of failing later in the activity.
    target.mImgBtnBack = (ImageButton) finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mImgBtnBack'");
    // The debouncing listener drops a click that arrives while a previous debounced click is still
    // being handled on the main thread, so a quick double tap reaches setClickListener once.
    // doClick passes the tapped view, and the activity switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitle'");
    target.mTxtTitle = (TextView) finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.edit_request_title, "field 'mEditFeedTitle'");
    target.mEditFeedTitle = (EditText) finder.castView(view, R.id.edit_request_title, "field 'mEditFeedTitle'");
    view = finder.findRequiredView(source, R.id.edit_request_price, "field 'mEditRequestPrice'");
    target.mEditRequestPrice = (EditText) finder.castView(view, R.id.edit_request_price, "field 'mEditRequestPrice'");
    view = finder.findRequiredView(source, R.id.cb_no_location_request, "field 'mCbNoLocationRequest'");
    target.mCbNoLocationRequest = (CheckBox) finder.castView(view, R.id.cb_no_location_request, "field 'mCbNoLocationRequest'");
    view = finder.findRequiredView(source, R.id.cb_to_all_folk, "");
    target.mCbToALlFolk = (CheckBox) finder.castView(view, R.id.cb_to_all_folk, "");
    view = finder.findRequiredView(source, R.id.cb_to_extends_contact, "field 'mCbToExtendsContact'");
    target.mCbToExtendsContact = (CheckBox) finder.castView(view, R.id.cb_to_extends_contact, "field 'mCbToExtendsContact'");
    view = finder.findRequiredView(source, R.id.cb_no_sex_request, "field 'mCbNoSexRequest'");
    target.mCbNoSexRequest = (CheckBox) finder.castView(view, R.id.cb_no_sex_request, "field 'mCbNoSexRequest'");
    view = finder.findRequiredView(source, R.id.cb_sex_female_request, "field 'mCbSexFemaleRequest'");
    target.mCbSexFemaleRequest = (CheckBox) finder.castView(view, R.id.cb_sex_female_request, "field 'mCbSexFemaleRequest'");
    view = finder.findRequiredView(source, R.id.cb_sex_male_request, "field 'mCbSedMaleRequest'");
    target.mCbSedMaleRequest = (CheckBox) finder.castView(view, R.id.cb_sex_male_request, "field 'mCbSedMaleRequest'");
    // This label is both stored and made clickable; tapping it reaches the duration-picker case of
    // setClickListener.
    view = finder.findRequiredView(source, R.id.txt_send_request_time, "field 'mTxtSendRequestTime' and method 'setClickListener'");
    target.mTxtSendRequestTime = (TextView) finder.castView(view, R.id.txt_send_request_time, "field 'mTxtSendRequestTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    // The root layout is kept because showTimeSelector anchors the duration popup to it.
    view = finder.findRequiredView(source, R.id.rlayout_send_request_root, "field 'mRlayoutSendRequestRoot'");
    target.mRlayoutSendRequestRoot = (RelativeLayout) finder.castView(view, R.id.rlayout_send_request_root, "field 'mRlayoutSendRequestRoot'");
    view = finder.findRequiredView(source, R.id.txt_select_address, "field 'mTxtSelectAddress'");
    target.mTxtSelectAddress = (TextView) finder.castView(view, R.id.txt_select_address, "field 'mTxtSelectAddress'");
    view = finder.findRequiredView(source, R.id.txt_to_special_people_value, "field 'mTxtToSpecialPeople'");
    target.mTxtToSpecialPeople = (TextView) finder.castView(view, R.id.txt_to_special_people_value, "field 'mTxtToSpecialPeople'");
    view = finder.findRequiredView(source, R.id.txt_request_title_length, "field 'mTxtTitleLength'");
    target.mTxtTitleLength = (TextView) finder.castView(view, R.id.txt_request_title_length, "field 'mTxtTitleLength'");
    // Tapping this label reaches the help case, which opens a web page.
    view = finder.findRequiredView(source, R.id.txt_send_request_helper, "field 'mTxtSendRequestHelper' and method 'setClickListener'");
    target.mTxtSendRequestHelper = (TextView) finder.castView(view, R.id.txt_send_request_helper, "field 'mTxtSendRequestHelper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_request_chat, "field 'mTxtRequestChat'");
    target.mTxtRequestChat = (TextView) finder.castView(view, R.id.txt_request_chat, "field 'mTxtRequestChat'");
    view = finder.findRequiredView(source, R.id.txt_request_scene, "field 'mTxtRequestScene'");
    target.mTxtRequestScene = (TextView) finder.castView(view, R.id.txt_request_scene, "field 'mTxtRequestScene'");
    view = finder.findRequiredView(source, R.id.txt_request_helper, "field 'nmTxtRequestHelper'");
    target.nmTxtRequestHelper = (TextView) finder.castView(view, R.id.txt_request_helper, "field 'nmTxtRequestHelper'");
    // From here on, views are wired only for clicks and no field keeps them. These rows wrap the
    // check boxes stored above, and the activity toggles those boxes itself in response to the row
    // taps.
    view = finder.findRequiredView(source, R.id.rl_no_location_request, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_have_location_request, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_to_all_folk, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_to_extends_contact, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    // Both submit buttons go to the same handler. It sets submitType to 0 or 1 and then chooses
    // create or update from the screen mode.
    view = finder.findRequiredView(source, R.id.btn_require_submit_online, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_require_submit_save_not_online, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_send_to_no_sex, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_send_to_female, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_send_to_male, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_send_to_special_people, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_request_chat, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_request_scene, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_request_helper, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mImgBtnBack = null;
    target.mTxtTitle = null;
    target.mEditFeedTitle = null;
    target.mEditRequestPrice = null;
    target.mCbNoLocationRequest = null;
    target.mCbToALlFolk = null;
    target.mCbToExtendsContact = null;
    target.mCbNoSexRequest = null;
    target.mCbSexFemaleRequest = null;
    target.mCbSedMaleRequest = null;
    target.mTxtSendRequestTime = null;
    target.mRlayoutSendRequestRoot = null;
    target.mTxtSelectAddress = null;
    target.mTxtToSpecialPeople = null;
    target.mTxtTitleLength = null;
    target.mTxtSendRequestHelper = null;
    target.mTxtRequestChat = null;
    target.mTxtRequestScene = null;
    target.nmTxtRequestHelper = null;
  }
}
