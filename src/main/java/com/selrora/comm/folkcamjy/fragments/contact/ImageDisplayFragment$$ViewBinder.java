/*
 * Binds the views of ImageDisplayFragment: bind finds each view by id in source, casts it into the
 * matching field of the target, and sets click listeners on the back and more buttons that forward
 * to target.doClick. Every lookup uses findRequiredView, so a layout that lacks any of these ids
 * makes binding fail. unbind clears the same six fields so that the fragment holds no views after
 * teardown.
 */
package com.selrora.comm.folkcamjy.fragments.contact;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.widgets.zoom.PhotoView;

public class ImageDisplayFragment$$ViewBinder<T extends ImageDisplayFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text passed with each id is only used to describe the field in the error raised when the
    // view is missing.
    view = finder.findRequiredView(source, R.id.image_display, "field 'imagedis'");
    target.imagedis = finder.castView(view, R.id.image_display, "field 'imagedis'");
    view = finder.findRequiredView(source, R.id.layout_title_bar, "field 'mActionBar'");
    target.mActionBar = finder.castView(view, R.id.layout_title_bar, "field 'mActionBar'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack' and method 'doClick'");
    target.mBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap on back calls doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    target.mTxtTitleBarTitle = finder.castView(view, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.txt_image_lable, "field 'mTxtLable'");
    target.mTxtLable = finder.castView(view, R.id.txt_image_lable, "field 'mTxtLable'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_more, "field 'mImgMore' and method 'doClick'");
    target.mImgMore = finder.castView(view, R.id.titlebar_imgBtn_more, "field 'mImgMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears only the fields; the click listeners stay on the views themselves.
    target.imagedis = null;
    target.mActionBar = null;
    target.mBack = null;
    target.mTxtTitleBarTitle = null;
    target.mTxtLable = null;
    target.mImgMore = null;
  }
}
