/*
 * Binds the five fields of an ActivitiesHistoryActivity to views found by id and nulls them again
 * in unbind. The back button and the two tab texts also get a DebouncingOnClickListener that
 * forwards the click to the activity's setClickListener, so all three taps go through that one
 * method.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class ActivitiesHistoryActivity$$ViewBinder<T extends ActivitiesHistoryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind( final ButterKnife.Finder finder , final T target , Object source ) {
        // One local is reused for each view that needs both a field and a click listener.
        View view;
        // The description names both the field and the method, so an absent id reports both in the
        // failure.
        view = (View) finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mImgBtnBack' and method 'setClickListener'");
        target.mImgBtnBack = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'mImgBtnBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setClickListener(v);
            }
        });
        target.mLlHtyTitleBar = finder.castView((View) finder.findRequiredView(
                source, R.id.ll_hty_title_bar, "field 'mLlHtyTitleBar'"), R.id.ll_hty_title_bar, "field 'mLlHtyTitleBar'");
        view = (View) finder.findRequiredView(source, R.id.txt_invitation_hty, "field 'mTxtInvitation' and method 'setClickListener'");
        target.mTxtInvitation = finder.castView(view, R.id.txt_invitation_hty, "field 'mTxtInvitation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setClickListener(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.txt_request_hty, "field 'mTxtRequest' and method 'setClickListener'");
        target.mTxtRequest = finder.castView(view, R.id.txt_request_hty, "field 'mTxtRequest'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setClickListener(v);
            }
        });
        // A plain View field needs no cast, so findRequiredView's result is assigned directly.
        target.mViewBg = (View) finder.findRequiredView(
                source, R.id.myView, "field 'mViewBg'");
    }

    @Override
    public void unbind( T target ) {
        // Clears the fields only; the click listeners set in bind stay on the views.
        target.mImgBtnBack = null;
        target.mLlHtyTitleBar = null;
        target.mTxtInvitation = null;
        target.mTxtRequest = null;
        target.mViewBg = null;
    }
}
