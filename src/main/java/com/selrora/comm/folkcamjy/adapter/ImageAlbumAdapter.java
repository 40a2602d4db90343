/*
 * Fills an album grid from a list of ImageItemBean, loading each image file through Glide and
 * marking cells whose item is in the selected list. A tap on a cell's toggle is forwarded to
 * OnItemCheckListener with the position, the toggle's new checked state and the cell's marker
 * button. The adapter never changes selectedImages itself; it only reflects that list the next
 * time a cell is bound.
 */
package com.selrora.comm.folkcamjy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.bean.ImageItemBean;

import java.io.File;
import java.util.List;

/**
 * 相册图片网格：每格一张图片，点击切换选中，选中的显示勾选标记。选中与否由 OnItemCheckListener 决定并记录
 */
public class ImageAlbumAdapter extends BaseAdapter {

    public interface OnItemCheckListener {
        void onItemCheck(ToggleButton button, int position, boolean isChecked, Button chooseBtn);
    }

    private Context context;
    private List<ImageItemBean> images;
    /**
     * Held by reference, so changes the listener makes to this list show on the next bind;
     * contains() matches items through ImageItemBean equality.
     */
    private List<ImageItemBean> selectedImages;
    private OnItemCheckListener onItemCheckListener;

    public ImageAlbumAdapter(Context context, List<ImageItemBean> images, List<ImageItemBean> selectedImages) {
        this.context = context;
        this.images = images;
        this.selectedImages = selectedImages;
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    @Override
    public int getCount() {
        // A null image list yields an empty grid.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_image_album, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.img_album_item);
            holder.toggle = (ToggleButton) convertView.findViewById(R.id.toggle_album_item);
            holder.choose = (Button) convertView.findViewById(R.id.btn_album_choose);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageItemBean item = images.get(position);
        // centerCrop fills the square cell, and the placeholder shows while the file loads.
        Glide.with(context).load(new File(item.getImagePath())).centerCrop()
                .placeholder(R.drawable.plugin_camera_no_pictures).into(holder.image);
        // 所选列表可能被别的界面置为 null
        boolean selected = selectedImages != null && selectedImages.contains(item);
        // The checked state and the marker are set from the list on every bind, so a recycled cell
        // does not keep the previous item's selection.
        holder.toggle.setChecked(selected);
        holder.choose.setVisibility(selected ? View.VISIBLE : View.GONE);
        // The listener is replaced on each bind so that position refers to the item now shown in
        // this cell.
        holder.toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the toggle still flips visually, but the marker and the list
                // stay unchanged until the cell is bound again.
                if (onItemCheckListener != null) {
                    // A ToggleButton flips itself before its click listener runs, so isChecked()
                    // here is the state after the tap.
                    onItemCheckListener.onItemCheck(holder.toggle, position, holder.toggle.isChecked(), holder.choose);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        ToggleButton toggle;
        Button choose;
    }
}
