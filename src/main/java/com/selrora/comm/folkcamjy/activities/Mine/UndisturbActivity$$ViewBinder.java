/*
 * Connects UndisturbActivity's title text, back button, radio group and its three radio buttons to
 * the layout by resource id. bind looks up and casts each view in turn, so a missing id or wrong
 * widget type makes the finder throw with the quoted field name. No listeners are attached here;
 * the activity wires them itself. unbind clears all six fields to null, after which the activity
 * must not touch them.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class UndisturbActivity$$ViewBinder<T extends UndisturbActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'titleTex'");
    target.titleTex = (TextView) finder.castView(view, R.id.txt_titlebar_title, "field 'titleTex'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'backImgBtn'");
    target.backImgBtn = (ImageButton) finder.castView(view, R.id.titlebar_imgBtn_back, "field 'backImgBtn'");
    // The group and its buttons are bound separately: the group carries the change listener, while
    // the buttons are checked directly from the stored setting.
    view = finder.findRequiredView(source, R.id.rgop_ub_choose, "field 'ubChooseRgop'");
    target.ubChooseRgop = (RadioGroup) finder.castView(view, R.id.rgop_ub_choose, "field 'ubChooseRgop'");
    view = finder.findRequiredView(source, R.id.rbtn_choose_open, "field 'openRbtn'");
    target.openRbtn = (RadioButton) finder.castView(view, R.id.rbtn_choose_open, "field 'openRbtn'");
    view = finder.findRequiredView(source, R.id.rbtn_choose_night, "field 'nightRbtn'");
    target.nightRbtn = (RadioButton) finder.castView(view, R.id.rbtn_choose_night, "field 'nightRbtn'");
    view = finder.findRequiredView(source, R.id.rbtn_choose_close, "field 'closeRbtn'");
    target.closeRbtn = (RadioButton) finder.castView(view, R.id.rbtn_choose_close, "field 'closeRbtn'");
  }

  @Override public void unbind(T target) {
    target.titleTex = null;
    target.backImgBtn = null;
    target.ubChooseRgop = null;
    target.openRbtn = null;
    target.nightRbtn = null;
    target.closeRbtn = null;
  }
}
