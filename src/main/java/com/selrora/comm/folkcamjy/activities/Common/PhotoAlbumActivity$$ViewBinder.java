/*
 * Connects PhotoAlbumActivity to its layout. bind finds each view by id in source and casts it
 * into the matching activity field. Four of those views also get a debouncing click listener that
 * sends every click to the activity's single setClickListener(View), which tells them apart by
 * view id. unbind clears the fields but leaves the listeners on the views.
 */
package com.selrora.comm.folkcamjy.activities.Common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class PhotoAlbumActivity$$ViewBinder<T extends com.selrora.comm.folkcamjy.activities.Common.PhotoAlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.gv_album_pic, "field 'mGvAlbumPic'");
    target.mGvAlbumPic = finder.castView(view, R.id.gv_album_pic, "field 'mGvAlbumPic'");
    view = finder.findRequiredView(source, R.id.txt_album_notify, "field 'mTxtAlbumNotify'");
    target.mTxtAlbumNotify = finder.castView(view, R.id.txt_album_notify, "field 'mTxtAlbumNotify'");
    view = finder.findRequiredView(source, R.id.btn_album, "field 'mBtnConfirm' and method 'setClickListener'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_album, "field 'mBtnConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_album_cancel, "field 'mTxtAlbumCancel' and method 'setClickListener'");
    target.mTxtAlbumCancel = finder.castView(view, R.id.txt_album_cancel, "field 'mTxtAlbumCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_pic_preview, "field 'mTxtPreview' and method 'setClickListener'");
    target.mTxtPreview = finder.castView(view, R.id.txt_pic_preview, "field 'mTxtPreview'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setClickListener(p0);
        }
      });
    // The select-album text has no field, so only its listener is attached.
    view = finder.findRequiredView(source, R.id.txt_album_select, "method 'setClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setClickListener(p0);
        }
      });
  }

  /**
   * Only the five view fields are nulled. The views keep their listeners, and those listeners
   * still capture the target.
   */
  @Override
  public void unbind(T target) {
    target.mGvAlbumPic = null;
    target.mTxtAlbumNotify = null;
    target.mBtnConfirm = null;
    target.mTxtAlbumCancel = null;
    target.mTxtPreview = null;
  }
}
