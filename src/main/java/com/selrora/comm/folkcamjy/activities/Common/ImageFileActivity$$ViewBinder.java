/*
 * Copies the title and the album grid of the album-list layout into the fields of an
 * ImageFileActivity. It routes clicks on the cancel text to setClickListener through a debouncing
 * listener, so a quick double tap counts once. unbind clears the two fields, and the cancel view
 * keeps no field.
 */
package com.selrora.comm.folkcamjy.activities.Common;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class ImageFileActivity$$ViewBinder<T extends ImageFileActivity>
        implements ButterKnife.ViewBinder<T> {
    public ImageFileActivity$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mGvImageFile = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_image_file, "field \'mGvImageFile\'"), R.id.gv_image_file, "field \'mGvImageFile\'");
        target.mTxtImageFileTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_image_file_title, "field \'mTxtImageFileTitle\'"), R.id.txt_image_file_title, "field \'mTxtImageFileTitle\'");
        ((View) finder.findRequiredView(source, R.id.txt_image_file_cancel, "method \'setClickListener\'")).setOnClickListener(new DebouncingOnClickListener() {
            // Routing the click through setClickListener lets the activity decide what cancel does
            // by checking the view id.
            @Override
            public void doClick(View clicked) {
                target.setClickListener(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mGvImageFile = null;
        target.mTxtImageFileTitle = null;
    }
}
