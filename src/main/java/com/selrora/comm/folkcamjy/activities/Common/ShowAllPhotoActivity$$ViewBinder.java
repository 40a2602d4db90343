/*
 * Connects the photo-grid screen's views to the fields of a ShowAllPhotoActivity and sends clicks
 * on four of them to its single setClickListener method. Each view is looked up with
 * findRequiredView, whose description string names the field in the error raised if that id is
 * absent from the layout. Binding must happen before the activity touches these fields, and unbind
 * clears them again.
 */
package com.selrora.comm.folkcamjy.activities.Common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class ShowAllPhotoActivity$$ViewBinder<T extends ShowAllPhotoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous click listeners below can capture it. Each listener passes
   * the clicked view on, and setClickListener tells the four buttons apart by view id.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_show_all_photo, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gv_show_all_photo, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.showallphoto_progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.showallphoto_progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.txt_pic_send, "field 'okButton' and method 'setClickListener'");
    target.okButton = finder.castView(view, R.id.txt_pic_send, "field 'okButton'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the current click has been
    // handled, so a quick double tap runs setClickListener once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.setClickListener(v);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_pic_preview, "field 'preview' and method 'setClickListener'");
    target.preview = finder.castView(view, R.id.txt_pic_preview, "field 'preview'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.setClickListener(v);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_all_photo_album, "field 'mTxtAllPhotoAlbum' and method 'setClickListener'");
    target.mTxtAllPhotoAlbum = finder.castView(view, R.id.txt_all_photo_album, "field 'mTxtAllPhotoAlbum'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.setClickListener(v);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_all_photo_cancel, "field 'cancel' and method 'setClickListener'");
    target.cancel = finder.castView(view, R.id.txt_all_photo_cancel, "field 'cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.setClickListener(v);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_show_all_title, "field 'mTxtTitle'");
    target.mTxtTitle = finder.castView(view, R.id.txt_show_all_title, "field 'mTxtTitle'");
  }

  /**
   * Only the seven fields are nulled. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.gridView = null;
    target.progressBar = null;
    target.okButton = null;
    target.preview = null;
    target.mTxtAllPhotoAlbum = null;
    target.cancel = null;
    target.mTxtTitle = null;
  }
}
