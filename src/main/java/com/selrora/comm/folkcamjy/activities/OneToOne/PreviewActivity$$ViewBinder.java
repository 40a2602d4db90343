/*
 * Connects PreviewActivity to its layout. bind looks up the video container and the loading
 * spinner by id and casts them into the activity's fields. It also routes taps on the root layout
 * through a debouncing listener to setClickListener, and unbind clears both fields.
 */
package com.selrora.comm.folkcamjy.activities.OneToOne;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class PreviewActivity$$ViewBinder<T extends PreviewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.frameLayout = (FrameLayout) finder.castView((View)finder.findRequiredView(source,R.id.preview_video,"field 'frameLayout'"),R.id.preview_video,"field 'frameLayout'");
        target.progressBar = (ProgressBar) finder.castView((View)finder.findRequiredView(source,R.id.pb_loading,"field 'progressBar'"),R.id.pb_loading,"field 'progressBar'");
        ((View) finder.findRequiredView(source,R.id.rl_preview_root,"method 'setClickListener'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View view
            ){
                target.setClickListener();
            }
        });
    }

    @Override
    public void unbind(T target){
        // Only the two view fields are cleared; the click listener set in bind stays attached to
        // the root view.
        target.frameLayout = null;
        target.progressBar = null;
    }
}
