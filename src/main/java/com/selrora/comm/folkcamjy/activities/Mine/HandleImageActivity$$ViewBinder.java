/*
 * Finds the cancel, rotate and confirm buttons and the rotatable image view in the source and
 * assigns them to the target activity's fields. unbind nulls the same four fields. Each view is
 * required, so a missing id or a view of the wrong type stops binding with an error naming the
 * field.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.widgets.RotateImageView;

public class HandleImageActivity$$ViewBinder<T extends com.selrora.comm.folkcamjy.activities.Mine.HandleImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_handimg_cancel, "field 'btCancel'");
    target.btCancel = finder.castView(view, R.id.btn_handimg_cancel, "field 'btCancel'");
    view = finder.findRequiredView(source, R.id.btn_handimg_rotate, "field 'btTurnRight'");
    target.btTurnRight = finder.castView(view, R.id.btn_handimg_rotate, "field 'btTurnRight'");
    view = finder.findRequiredView(source, R.id.btn_handimg_ok, "field 'btOk'");
    target.btOk = finder.castView(view, R.id.btn_handimg_ok, "field 'btOk'");
    view = finder.findRequiredView(source, R.id.iv_content, "field 'ivContent'");
    // iv_content is cast to RotateImageView, so the layout must use that widget for this id.
    target.ivContent = finder.castView(view, R.id.iv_content, "field 'ivContent'");
  }

  @Override public void unbind(T target) {
    target.btCancel = null;
    target.btTurnRight = null;
    target.btOk = null;
    target.ivContent = null;
  }
}
