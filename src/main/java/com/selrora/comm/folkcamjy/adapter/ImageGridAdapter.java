/*
 * Shows image URLs in a grid through BaseListAdapter, capped at nine cells. Glide loads each URL
 * into gv_imageview and shows a load-failed drawable when loading fails.
 */
package com.selrora.comm.folkcamjy.adapter;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.base.BaseListAdapter;
import com.selrora.comm.folkcamjy.adapter.base.ViewHolder;

import java.util.List;

public class ImageGridAdapter extends BaseListAdapter<String> {
    private Context context;
    private boolean enabled;

    public ImageGridAdapter(AbsListView listView, List<String> data, int idLayout, Context context,boolean enabled) {
        super(listView, data, idLayout);
        this.context = context;
        this.enabled=enabled;
    }

    @Override
    public int getCount() {
        // Caps the cell count at nine: 12 URLs give 9 cells and 4 URLs give 4. Positions past the
        // eighth index are never bound.
        return (super.getCount() <= 9) ? super.getCount() : 9;
    }

    @Override
    public void convert(final ViewHolder holder, String item, boolean isScrolling, final int position) {
        // The image is looked up by position in data rather than through item; both refer to the
        // same entry for a bound row.
        super.convert(holder, item, isScrolling, position);
        ImageView imageView = (ImageView) holder.getView(R.id.gv_imageview);
        /*加载图片*/
        com.bumptech.glide.Glide.with(context).load(data.get(position)).error(R.drawable.ic_net_loadedfail).into(imageView);

    }
}
