/*
 * Binds the recorder screen's views into the activity's fields and wires its click handlers. bind
 * looks up each required view in source by resource id, casts it to the field's type and stores it
 * on the target, then attaches debouncing click listeners that all forward to
 * target.setClickListener. unbind nulls the same ten fields. bind must run before the activity
 * touches any bound field, and a missing required view makes ButterKnife throw with the quoted
 * field or method description.
 */
package com.selrora.comm.folkcamjy.activities.OneToOne;

import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.widgets.ProgressView;

public class MediaRecorderActivity$$ViewBinder<T extends MediaRecorderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup and its cast use the same id, so a view of the wrong type is reported under the
   * field name given in the description string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mBottomLayout = finder.castView((View) finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'"), R.id.bottom_layout, "field 'mBottomLayout'");
    target.mRlayoutSeekBar = finder.castView((View) finder.findRequiredView(source, R.id.rlayout_seek_bar, "field 'mRlayoutSeekBar'"), R.id.rlayout_seek_bar, "field 'mRlayoutSeekBar'");
    target.mCameraSwitch = finder.castView((View) finder.findRequiredView(source, R.id.cb_media_camera_rotation, "field 'mCameraSwitch'"), R.id.cb_media_camera_rotation, "field 'mCameraSwitch'");
    target.mRecordLed = finder.castView((View) finder.findRequiredView(source, R.id.cb_media_flash_light, "field 'mRecordLed'"), R.id.cb_media_flash_light, "field 'mRecordLed'");
    target.mSurfaceView = finder.castView((View) finder.findRequiredView(source, R.id.record_preview, "field 'mSurfaceView'"), R.id.record_preview, "field 'mSurfaceView'");
    View view;
    // This view is both kept as a field and given a click listener, so its description names both
    // uses and an error for a missing view mentions each.
    view = finder.findRequiredView(source, R.id.cb_record_controller, "field 'mCbRecordController' and method 'setClickListener'");
    target.mCbRecordController = finder.castView(view, R.id.cb_record_controller, "field 'mCbRecordController'");
    // The debouncing listener drops rapid repeat clicks. Any later setOnClickListener call on this
    // same view replaces this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setClickListener(clickedView);
      }
    });
    target.mFocusImage = finder.castView((View) finder.findRequiredView(source, R.id.record_focusing, "field 'mFocusImage'"), R.id.record_focusing, "field 'mFocusImage'");
    target.mProgressView = finder.castView((View) finder.findRequiredView(source, R.id.record_progress, "field 'mProgressView'"), R.id.record_progress, "field 'mProgressView'");
    target.mTxtSurfaceViewCenterLabel = finder.castView((View) finder.findRequiredView(source, R.id.txt_surface_view_center_label, "field 'mTxtSurfaceViewCenterLabel'"), R.id.txt_surface_view_center_label, "field 'mTxtSurfaceViewCenterLabel'");
    target.mTxtRecorderLabel = finder.castView((View) finder.findRequiredView(source, R.id.txt_recorder_label, "field 'mTxtRecorderLabel'"), R.id.txt_recorder_label, "field 'mTxtRecorderLabel'");
    // These three views are looked up only to receive clicks. No field keeps them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.txt_media_recorder_cancel, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setClickListener(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_camera_zoom_add, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setClickListener(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_camera_zoom_submit, "method 'setClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setClickListener(clickedView);
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.mBottomLayout = null;
    target.mRlayoutSeekBar = null;
    target.mCameraSwitch = null;
    target.mRecordLed = null;
    target.mSurfaceView = null;
    target.mCbRecordController = null;
    target.mFocusImage = null;
    target.mProgressView = null;
    target.mTxtSurfaceViewCenterLabel = null;
    target.mTxtRecorderLabel = null;
  }
}
