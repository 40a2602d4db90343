/*
 * Connects the fragment's annotated fields and click handler to views in its inflated layout. bind
 * finds each required view by id, casts it into the matching field, and sends clicks on the back
 * button and the next button to the fragment's doEvent. unbind clears the four view fields so the
 * fragment no longer holds views after teardown.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class BindMobileVerFragment$$ViewBinder<T extends BindMobileVerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    // One lookup serves two uses: the back button is stored in a field and also gets a click
    // listener. The description string names both uses so an error about a missing view says what
    // needed it.
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack' and method 'doEvent'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before it forwards one
    // click to doEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view2) {
        target.doEvent(view2);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_bind_mobile, "field 'mEditMobile'");
    target.mEditMobile = finder.castView(view, R.id.edit_bind_mobile, "field 'mEditMobile'");
    view = finder.findRequiredView(source, R.id.chk_bind_mobile_agree, "field 'mChkAgree'");
    target.mChkAgree = finder.castView(view, R.id.chk_bind_mobile_agree, "field 'mChkAgree'");
    // The next button only gets a listener and is never stored in a field, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.btn_bind_mobile_next, "method 'doEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view2) {
        target.doEvent(view2);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mBack = null;
    target.mEditMobile = null;
    target.mChkAgree = null;
  }
}
