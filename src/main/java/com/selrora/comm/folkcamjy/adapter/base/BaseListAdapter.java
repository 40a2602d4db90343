package com.selrora.comm.folkcamjy.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the single-layout list adapters. Each row is bound through convert(holder, item,
 * isScrolling, position), which by default hands on to convert(holder, item, isScrolling);
 * subclasses override either one. isScrolling is true while the list flings, when the list has
 * this adapter as its scroll listener.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter implements AbsListView.OnScrollListener {
    protected Context context;
    protected Context mContext;
    protected LayoutInflater inflater;
    /** One list, under each name the subclasses read it by; setList keeps them the same. */
    protected List<T> data;
    protected List<T> dataList;
    protected List<T> list;
    protected List<T> items;
    protected int layoutId;
    protected boolean isScrolling;

    public BaseListAdapter(AbsListView view, List<T> data, int layoutId) {
        this.context = view.getContext();
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        setListData(data);
    }

    private void setListData(List<T> newData) {
        data = newData;
        dataList = newData;
        list = newData;
        items = newData;
    }

    /** Replaces the list and redraws the rows. */
    public void setList(List<T> newData) {
        setListData(newData);
        notifyDataSetChanged();
    }

    public void setData(List<T> newData) {
        setList(newData);
    }

    public void refresh(List<T> newData) {
        setList(newData);
    }

    public void updateData(List<T> newData) {
        setList(newData);
    }

    public void refreshData(List<T> newData) {
        setList(newData);
    }

    public void setItems(List<T> newData) {
        setList(newData);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(convertView, parent, layoutId, position);
        convert(holder, getItem(position), isScrolling, position);
        return holder.getConvertView();
    }

    public void convert(ViewHolder holder, T item, boolean isScrolling, int position) {
        convert(holder, item, isScrolling);
    }

    public void convert(ViewHolder holder, T item, boolean isScrolling) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        isScrolling = scrollState == SCROLL_STATE_FLING;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
