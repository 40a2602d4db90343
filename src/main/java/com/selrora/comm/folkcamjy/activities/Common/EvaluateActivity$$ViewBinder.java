/*
 * Copies views from the evaluation screen's layout into the matching fields of an EvaluateActivity
 * and routes clicks on the back and submit buttons to its setClickListener method. bind must run
 * after the layout is in place, because findRequiredView fails with an error when an id is
 * missing, and the description strings passed with each lookup name the field or method in that
 * error. unbind clears the stored view fields but leaves the click listeners on the views.
 */
package com.selrora.comm.folkcamjy.activities.Common;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class EvaluateActivity$$ViewBinder<T extends EvaluateActivity>
        implements ButterKnife.ViewBinder<T> {
    public EvaluateActivity$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The back button is looked up once and that one view is used for both the field and the
        // listener, because it needs both.
        View view = (View) finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field \'mImgBtnBack\' and method \'setClickListener\'");
        target.mImgBtnBack = (ImageButton) finder.castView(view, R.id.titlebar_imgBtn_back, "field \'mImgBtnBack\'");
        // DebouncingOnClickListener ignores a second click that arrives before the first one has
        // been handled, so a quick double tap calls setClickListener only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setClickListener(clicked);
            }
        });
        // Each lookup ends with a cast to the type the field declares, so a layout view of another
        // type fails here rather than later in the activity.
        target.mTxtTitleBarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_titlebar_title, "field \'mTxtTitleBarTitle\'"), R.id.txt_titlebar_title, "field \'mTxtTitleBarTitle\'");
        target.mGvEvaluatePic = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_evaluate_pic, "field \'mGvEvaluatePic\'"), R.id.gv_evaluate_pic, "field \'mGvEvaluatePic\'");
        target.mRbtnGoodsEvaluate = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rBtn_goods_evaluate, "field \'mRbtnGoodsEvaluate\'"), R.id.rBtn_goods_evaluate, "field \'mRbtnGoodsEvaluate\'");
        target.mRbtnMiddleEvaluate = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rBtn_middle_evaluate, "field \'mRbtnMiddleEvaluate\'"), R.id.rBtn_middle_evaluate, "field \'mRbtnMiddleEvaluate\'");
        target.mRbtnBadEvaluate = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rBtn_bad_evaluate, "field \'mRbtnBadEvaluate\'"), R.id.rBtn_bad_evaluate, "field \'mRbtnBadEvaluate\'");
        target.mEditEvaluateContent = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_evaluate_content, "field \'mEditEvaluateContent\'"), R.id.edit_evaluate_content, "field \'mEditEvaluateContent\'");
        target.mRbtnHideName = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.cb_evaluate_hide_name, "field \'mRbtnHideName\'"), R.id.cb_evaluate_hide_name, "field \'mRbtnHideName\'");
        target.mRbtnPublishName = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.cb_evaluate_publish_name, "field \'mRbtnPublishName\'"), R.id.cb_evaluate_publish_name, "field \'mRbtnPublishName\'");
        ((View) finder.findRequiredView(source, R.id.btn_evaluate_submit, "method \'setClickListener\'")).setOnClickListener(new DebouncingOnClickListener() {
            // The submit button has no field and is looked up only to attach a listener. The
            // listener goes to the same setClickListener method as the back button, which tells
            // the two apart by view id.
            @Override
            public void doClick(View clicked) {
                target.setClickListener(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields set in bind are cleared here, so after unbind the activity must not use
        // these views.
        target.mImgBtnBack = null;
        target.mTxtTitleBarTitle = null;
        target.mGvEvaluatePic = null;
        target.mRbtnGoodsEvaluate = null;
        target.mRbtnMiddleEvaluate = null;
        target.mRbtnBadEvaluate = null;
        target.mEditEvaluateContent = null;
        target.mRbtnHideName = null;
        target.mRbtnPublishName = null;
    }
}
