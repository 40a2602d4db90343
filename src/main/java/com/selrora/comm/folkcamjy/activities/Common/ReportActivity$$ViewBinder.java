/*
 * Connects ReportActivity to its layout. bind finds each required view by id and casts it into the
 * activity field. Clicks on the back button and the submit button go through debouncing listeners
 * to the activity's setClickListener, which tells them apart by id. unbind nulls the five fields.
 */
package com.selrora.comm.folkcamjy.activities.Common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class ReportActivity$$ViewBinder<T extends com.selrora.comm.folkcamjy.activities.Common.ReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source, naming the field and method in the
    // message.
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mImgBtnBack' and method 'setClickListener'");
    target.mImgBtnBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mImgBtnBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.edit_report_title_desc, "field 'mEditReportTitleDest'");
    target.mEditReportTitleDest = finder.castView(view, R.id.edit_report_title_desc, "field 'mEditReportTitleDest'");
    view = finder.findRequiredView(source, R.id.gv_report_pic, "field 'mGvReportPic'");
    target.mGvReportPic = finder.castView(view, R.id.gv_report_pic, "field 'mGvReportPic'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
    // Submit has no field; only its click is wired, and the activity blocks a second upload with
    // its submitting flag.
    view = finder.findRequiredView(source, R.id.btn_report_pic_submit, "method 'setClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setClickListener(p0);
        }
      });
  }

  /**
   * The listeners stay on the views and still capture the target after this.
   */
  @Override
  public void unbind(T target) {
    target.mImgBtnBack = null;
    target.mTxtTitleBarTitle = null;
    target.mEditReportTitleDest = null;
    target.mGvReportPic = null;
    target.emptyLayout = null;
  }
}
