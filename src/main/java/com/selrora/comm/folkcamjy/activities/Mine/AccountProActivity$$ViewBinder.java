/*
 * Connects the title text, back button and device list fields of an AccountProActivity to views
 * looked up by id in the given source, and sets the same three fields back to null on unbind.
 * findRequiredView fails when an id is absent from the source, and the quoted field name labels
 * that error.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class AccountProActivity$$ViewBinder<T extends AccountProActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind( final ButterKnife.Finder finder , final T target , Object source ) {
        target.titleTex= finder.castView((View) finder.findRequiredView(
                source, R.id.txt_titlebar_title, "field 'titleTex'"), R.id.txt_titlebar_title, "field 'titleTex'");
        target.backImgBtn= finder.castView((View) finder.findRequiredView(
                source, R.id.titlebar_imgBtn_back, "field 'backImgBtn'"), R.id.titlebar_imgBtn_back, "field 'backImgBtn'");
        target.mListView=finder.castView((View) finder.findRequiredView(
                source, R.id.list_account_pro, "field 'mListView'"), R.id.list_account_pro, "field 'mListView'");
    }

    @Override
    public void unbind( T target ) {
        target.titleTex = null;
        target.backImgBtn = null;
        target.mListView = null;
    }
}
