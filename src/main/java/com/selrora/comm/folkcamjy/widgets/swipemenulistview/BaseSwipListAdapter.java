package com.selrora.comm.folkcamjy.widgets.swipemenulistview;

import android.widget.BaseAdapter;

/**
 * Adapter of a SwipeMenuListView; a row whose getSwipEnableByPosition is false has no menu.
 */
public abstract class BaseSwipListAdapter extends BaseAdapter {

    public boolean getSwipEnableByPosition(int position) {
        return true;
    }
}
