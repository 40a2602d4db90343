/*
 * Puts the search screen's views into the fields of a SearchActivity and hooks up its cancel
 * click. bind looks up each required view by resource id in the given source, casts it to the
 * field's type and stores it on the target. A click on the cancel view is sent to cancelBtnClick.
 * unbind clears the same eight fields.
 */
package com.selrora.comm.folkcamjy.activities.Common;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullableListView;

/**
 * The target's bound fields are package-private in SearchActivity, so this class has to stay in
 * the same package to write them.
 */
public class SearchActivity$$ViewBinder<T extends com.selrora.comm.folkcamjy.activities.Common.SearchActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder,
                     final T target,
                     Object source) {

        // findRequiredView fails with the quoted description when the id is missing, so the layout
        // must hold every id used here. castView then checks the type; for example, et_search must
        // be an AutoCompleteTextView.
        target.mEtSearch = (AutoCompleteTextView) finder.castView(
            (View) finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'"),
            R.id.et_search, 
            "field 'mEtSearch'");

        // The cancel view is looked up once and used twice: it is stored in the field and given
        // the click listener. That is why its description names both the field and the method.
        View view = (View) finder.findRequiredView(source, R.id.txt_titlebar_cancel, "field 'mTxtTitleBarCancel' and method 'cancelBtnClick'"); 
        target.mTxtTitleBarCancel = (TextView) finder.castView(view, R.id.txt_titlebar_cancel, "field 'mTxtTitleBarCancel'");
        // The debouncing listener drops clicks that arrive right after an earlier one, so a quick
        // double tap calls cancelBtnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.cancelBtnClick();
            }
        });

        target.mPrlSearch = (PullToRefreshLayout) finder.castView(
            (View) finder.findRequiredView(source, R.id.prl_search, "field 'mPrlSearch'"),
            R.id.prl_search, 
            "field 'mPrlSearch'");

        target.mPlvSearch = (PullableListView) finder.castView(
            (View) finder.findRequiredView(source, R.id.plv_search, "field 'mPlvSearch'"),
            R.id.plv_search, 
            "field 'mPlvSearch'");

        target.mLlHistorySearch = (LinearLayout) finder.castView(
            (View) finder.findRequiredView(source, R.id.ll_history_search, "field 'mLlHistorySearch'"),
            R.id.ll_history_search, 
            "field 'mLlHistorySearch'");

        target.mLvHistorySearch = (ListView) finder.castView(
            (View) finder.findRequiredView(source, R.id.lv_history_search, "field 'mLvHistorySearch'"),
            R.id.lv_history_search, 
            "field 'mLvHistorySearch'");

        target.mImgClear = (ImageView) finder.castView(
            (View) finder.findRequiredView(source, R.id.txt_titlebar_clear, "field 'mImgClear'"),
            R.id.txt_titlebar_clear, 
            "field 'mImgClear'");

        target.mLlNoSearchResult = (LinearLayout) finder.castView(
            (View) finder.findRequiredView(source, R.id.ll_no_search_result, "field 'mLlNoSearchResult'"),
            R.id.ll_no_search_result, 
            "field 'mLlNoSearchResult'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listener set in bind stays on the
        // cancel view.
        target.mEtSearch = null;
        target.mTxtTitleBarCancel = null;
        target.mPrlSearch = null;
        target.mPlvSearch = null;
        target.mLlHistorySearch = null;
        target.mLvHistorySearch = null;
        target.mImgClear = null;
        target.mLlNoSearchResult = null;
    }
}
