/*
 * Binds five views of NewMsgActivity by id and nulls them on unbind. The two switches are not
 * bound here; the activity finds them itself in initListener.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class NewMsgActivity$$ViewBinder<T extends NewMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is missing, so activity_new_msg
    // must define all five ids with matching view types.
    view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'titleTex'");
    target.titleTex = finder.castView(view, R.id.txt_titlebar_title, "field 'titleTex'");
    view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'backImgBtn'");
    target.backImgBtn = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'backImgBtn'");
    view = finder.findRequiredView(source, R.id.rlayout_msg_undisturb, "field 'undisturbRlauout'");
    target.undisturbRlauout = finder.castView(view, R.id.rlayout_msg_undisturb, "field 'undisturbRlauout'");
    view = finder.findRequiredView(source, R.id.txt_msg_status, "field 'statusTex'");
    target.statusTex = finder.castView(view, R.id.txt_msg_status, "field 'statusTex'");
    view = finder.findRequiredView(source, R.id.txt_msg_offon, "field 'mTxtOffOn'");
    target.mTxtOffOn = finder.castView(view, R.id.txt_msg_offon, "field 'mTxtOffOn'");
  }

  @Override public void unbind(T target) {
    // Clears exactly the five fields bind set.
    target.titleTex = null;
    target.backImgBtn = null;
    target.undisturbRlauout = null;
    target.statusTex = null;
    target.mTxtOffOn = null;
  }
}
