/*
 * Gives list adapters one holder per row. get reuses the holder kept in a recycled row's tag when
 * that row came from the same layout id; otherwise it inflates a new row. The holder finds each
 * child view once and caches it, so the chainable setters avoid repeated searches. position is
 * rewritten on every reuse, so getPosition gives the latest bind, not the first.
 */
package com.selrora.comm.folkcamjy.adapter.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder for list adapters: inflates a row layout once, keeps itself in the row's tag and
 * caches the row's child views by id.
 */
public class ViewHolder {
    /**
     * Cache of child views keyed by id. It stays valid for the holder's whole life because the
     * holder is tied to one inflated row.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private final int layoutId;
    private int position;

    private ViewHolder(ViewGroup parent, int layoutId, int position) {
        this.layoutId = layoutId;
        this.position = position;
        // attachToRoot is false, so the adapter, not the inflater, adds the row to the parent.
        convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // Storing the holder in the tag is what lets get find it again when the row is recycled.
        convertView.setTag(this);
    }

    /**
     * Returns the holder of a recycled row of the same layout, or inflates a new row.
     */
    public static ViewHolder get(View convertView, ViewGroup parent, int layoutId, int position) {
        // A row inflated from layout A and offered back while binding layout B fails the id check
        // and gets a new inflation instead.
        if (convertView != null && convertView.getTag() instanceof ViewHolder
                && ((ViewHolder) convertView.getTag()).layoutId == layoutId) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.position = position;
            return holder;
        }
        return new ViewHolder(parent, layoutId, position);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller's assignment, not here.
        return (V) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        // If the id is not in the row, findViewById gives null and setText throws
        // NullPointerException.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }
}
