/*
 * Lists history titles, one string per row, writing each string into the row's title text view
 * through the base list adapter.
 */
package com.selrora.comm.folkcamjy.adapter;

import android.widget.AbsListView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.base.BaseListAdapter;
import com.selrora.comm.folkcamjy.adapter.base.ViewHolder;

import java.util.List;

public class HistoryAdapter extends BaseListAdapter<String> {

  public HistoryAdapter(AbsListView gridView, List<String> list, int layoutId) {
    super(gridView, list, layoutId);
  }

  @Override
  public void convert(ViewHolder holder, String title, boolean touchItem,int position) {
    super.convert(holder, title, touchItem,position);
    holder.setText(R.id.txt_history_title, title);
  }
}
