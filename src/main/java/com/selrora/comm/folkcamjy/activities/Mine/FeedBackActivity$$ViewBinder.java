/*
 * Connects FeedBackActivity's six view fields to the views in its layout, and later lets them go.
 * bind looks up each id in source, casts the view to the field's type and stores it on target.
 * unbind sets the same six fields back to null. Both methods name the same fields, so a view added
 * to the activity with @Bind needs a matching pair of lines in each method.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. A missing id or a view of the wrong type fails here with the quoted
   * field description, so each id must exist in activity_feed_back.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.edit_feed_context, "field 'questionEdit'");
    target.questionEdit = finder.castView(view, R.id.edit_feed_context, "field 'questionEdit'");
    view = finder.findRequiredView(source, R.id.edit_feed_tel, "field 'telEdit'");
    target.telEdit = finder.castView(view, R.id.edit_feed_tel, "field 'telEdit'");
    view = finder.findRequiredView(source, R.id.gv_report_pic, "field 'mGvReportPic'");
    target.mGvReportPic = finder.castView(view, R.id.gv_report_pic, "field 'mGvReportPic'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.btn_next, "field 'nextBtn'");
  }

  /**
   * Dropping the references means the activity no longer holds the views of its layout.
   */
  @Override public void unbind(T target) {
    target.mTxtTitleBarTitle = null;
    target.mBack = null;
    target.questionEdit = null;
    target.telEdit = null;
    target.mGvReportPic = null;
    target.nextBtn = null;
  }
}
