// Stand-in for handmark Android-PullToRefresh (com.handmark.pulltorefresh.library, not served by
// any registry): PullToRefreshBase around a plain ListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The attrs are ignored here, and the list is a plain ListView, while the library builds
        // its own ListView subclass and passes the attributes to it.
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        int count = listView.getCount();
        if (count == 0) {
            return true;
        }
        int last = listView.getLastVisiblePosition();
        if (last < count - 1) {
            return false;
        }
        View lastChild = listView.getChildAt(last - listView.getFirstVisiblePosition());
        return lastChild == null || lastChild.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
