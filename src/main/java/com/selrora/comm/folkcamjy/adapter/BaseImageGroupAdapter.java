/*
 * Fills a list with one row per image folder, showing a cover thumbnail, the folder name and its
 * image count in parentheses. Inflated rows are reused through a holder kept in the view tag. Each
 * cover view is tagged with its image path. A thumbnail that loads later is then set only on a
 * view that still carries that path, found by searching the list.
 */
package com.selrora.comm.folkcamjy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.bean.ImageBean;
import com.selrora.comm.folkcamjy.util.ImageLoader;
import com.selrora.comm.folkcamjy.widgets.MyImageView;

import java.util.List;

public class BaseImageGroupAdapter extends BaseAdapter {

    protected LayoutInflater inflater;
    private List<ImageBean> images;
    /**
     * The loader is asked for thumbSize times 80, so a value of 1.5 requests 120.
     */
    private float thumbSize;
    /**
     * Every row's measure listener writes the latest cover size into this one shared point.
     */
    private Point imageSize = new Point(0, 0);
    private ListView listView;

    public BaseImageGroupAdapter(Context context, List<ImageBean> images, ListView listView, float thumbSize) {
        this.images = images;
        this.listView = listView;
        inflater = LayoutInflater.from(context);
        this.thumbSize = thumbSize;
    }

    @Override
    public int getCount() {
        // A list size is never negative, so this is simply the size, and an empty list gives no
        // rows.
        return images.size() > 0 ? images.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ImageBean imageBean = images.get(i);
        String path = imageBean.getTopImagePath();
        ImageGroupHolder holder;
        // New rows are inflated once and their children cached in a holder; recycled rows read the
        // holder back from the tag.
        if (convertView == null) {
            holder = new ImageGroupHolder();
            convertView = inflater.inflate(R.layout.pick_picture_total_list_item, null);
            holder.coverImage = (MyImageView) convertView.findViewById(R.id.group_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.group_title);
            holder.countView = (TextView) convertView.findViewById(R.id.group_count);
            holder.coverImage.setOnMeasureListener(new MyImageView.OnMeasureListener() {
                @Override
                public void onMeasureSize(int width, int height) {
                    imageSize.set(width, height);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ImageGroupHolder) convertView.getTag();
            // Clears the previous folder's cover from a recycled row before the new one arrives.
            holder.coverImage.setImageResource(R.drawable.jmui_picture_not_found);
        }
        holder.titleView.setText(imageBean.getFolderName());
        String imageCount = "(" + Integer.toString(imageBean.getImageCounts()) + ")";
        holder.countView.setText(imageCount);
        // If the row is reused for another folder before loading ends, the callback finds no view
        // with this path and drops the bitmap.
        holder.coverImage.setTag(path);

        Bitmap b = ImageLoader.getInstance().loadImage(path, (int) (thumbSize * 80),
                new ImageLoader.OnBitmapLoadedListener() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, String path) {
                        ImageView photoView = (ImageView) listView.findViewWithTag(path);
                        if (bitmap != null && photoView != null) {
                            photoView.setImageBitmap(bitmap);
                        }
                    }
                });

        // A bitmap returned at once is shown directly; otherwise the placeholder stays until the
        // callback fires.
        if (b != null) {
            holder.coverImage.setImageBitmap(b);
        } else {
            holder.coverImage.setImageResource(R.drawable.jmui_picture_not_found);
        }

        return convertView;
    }

    public static class ImageGroupHolder {
        public MyImageView coverImage;
        public TextView titleView;
        public TextView countView;
    }
}
