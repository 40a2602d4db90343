/*
 * Wires MainActivity's views to its fields and click handler when Butter Knife binds the activity.
 * bind looks up each required view by resource id in the source, casts it into the matching field,
 * and attaches a click listener that forwards to doEvent. unbind later clears the fields. The
 * binder keeps no state of its own, so bind must run before any of these fields is read.
 */
package com.selrora.comm.folkcamjy.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that quotes the description text when the id is
        // absent from the layout, so a layout change that drops one of these ids breaks binding at
        // startup instead of leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.rbtn_one_to_one, "field 'mTxtOneToOne'");
        target.mTxtOneToOne = (TextView) finder.castView(view, R.id.rbtn_one_to_one, "field 'mTxtOneToOne'");
        view = (View) finder.findRequiredView(source, R.id.img_one_to_one_tip, "field 'mImgOneToOneTip'");
        target.mImgOneToOneTip = (TextView) finder.castView(view, R.id.img_one_to_one_tip, "field 'mImgOneToOneTip'");
        view = (View) finder.findRequiredView(source, R.id.rbtn_trinidad_eye, "field 'mTxtTrinidadEye'");
        target.mTxtTrinidadEye = (TextView) finder.castView(view, R.id.rbtn_trinidad_eye, "field 'mTxtTrinidadEye'");
        view = (View) finder.findRequiredView(source, R.id.img_trinidad_tip, "field 'mImgTrinidadEyeTip'");
        target.mImgTrinidadEyeTip = (TextView) finder.castView(view, R.id.img_trinidad_tip, "field 'mImgTrinidadEyeTip'");
        view = (View) finder.findRequiredView(source, R.id.rbtn_mine, "field 'mTxtMine'");
        target.mTxtMine = (TextView) finder.castView(view, R.id.rbtn_mine, "field 'mTxtMine'");
        view = (View) finder.findRequiredView(source, R.id.img_mine_tip, "field 'mImgMineTip'");
        target.mImgMineTip = (TextView) finder.castView(view, R.id.img_mine_tip, "field 'mImgMineTip'");
        // This view is both a field and a click source, so the same lookup feeds the cast and the
        // listener below.
        view = (View) finder.findRequiredView(source, R.id.img_invitation_helper, "field 'mImgInvitationHelper' and method 'doEvent'");
        target.mImgInvitationHelper = (ImageView) finder.castView(view, R.id.img_invitation_helper, "field 'mImgInvitationHelper'");
        // The debouncing listener drops a click that arrives before it has re-enabled itself, so a
        // quick double tap does not reach doEvent twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doEvent(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rlayout_one_to_one, "method 'doEvent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doEvent(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rlayout_trinidad_eye, "method 'doEvent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doEvent(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rlayout_mine, "method 'doEvent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doEvent(v);
            }
        });
    }

    /**
     * Only the seven fields are cleared; the click listeners set in bind stay on their views and
     * still reach the target.
     */
    @Override
    public void unbind(T target) {
        target.mTxtOneToOne = null;
        target.mImgOneToOneTip = null;
        target.mTxtTrinidadEye = null;
        target.mImgTrinidadEyeTip = null;
        target.mTxtMine = null;
        target.mImgMineTip = null;
        target.mImgInvitationHelper = null;
    }
}
