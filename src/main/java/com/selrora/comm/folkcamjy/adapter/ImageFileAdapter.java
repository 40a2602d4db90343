/*
 * Lists the photo folders held in the static PhotoAlbumActivity.albumList, each row showing the
 * folder's name, image count and first image as its cover. Tapping a row copies that folder's
 * images into the static ShowAllPhotoActivity.photoList, starts ShowAllPhotoActivity with the
 * folder name, and finishes the hosting activity when the context is one. Because both lists are
 * static, this adapter reads and writes state shared with those two activities.
 */
package com.selrora.comm.folkcamjy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Common.PhotoAlbumActivity;
import com.selrora.comm.folkcamjy.activities.Common.ShowAllPhotoActivity;
import com.selrora.comm.folkcamjy.common.bitmap.ImageFolder;

import java.io.File;

/**
 * 相册文件夹列表（PhotoAlbumActivity.albumList）：封面、名称、张数。点开一个文件夹进入 ShowAllPhotoActivity，
 * 本页随之关闭，那里完成选择后回到打开相册的界面
 */
public class ImageFileAdapter extends BaseAdapter {

    private Context context;

    public ImageFileAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null album list shows no rows.
        return PhotoAlbumActivity.albumList == null ? 0 : PhotoAlbumActivity.albumList.size();
    }

    @Override
    public Object getItem(int position) {
        return PhotoAlbumActivity.albumList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No view holder is used; each bind looks its child views up again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_image_file, null);
        }
        final ImageFolder folder = PhotoAlbumActivity.albumList.get(position);
        ImageView cover = (ImageView) convertView.findViewById(R.id.img_file_cover);
        ((TextView) convertView.findViewById(R.id.txt_file_name)).setText(folder.folderName);
        ((TextView) convertView.findViewById(R.id.txt_file_count)).setText(folder.imageCount + "");
        // Folders with a null or empty image list get the placeholder set directly instead of a
        // Glide load.
        if (folder.images != null && !folder.images.isEmpty()) {
            Glide.with(context).load(new File(folder.images.get(0).getImagePath())).centerCrop()
                    .placeholder(R.drawable.plugin_camera_no_pictures).into(cover);
        } else {
            cover.setImageResource(R.drawable.plugin_camera_no_pictures);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ShowAllPhotoActivity 的适配器持有同一个列表，只能原地替换内容
                ShowAllPhotoActivity.photoList.clear();
                if (folder.images != null) {
                    ShowAllPhotoActivity.photoList.addAll(folder.images);
                }
                Intent intent = new Intent(context, ShowAllPhotoActivity.class);
                intent.putExtra("folderName", folder.folderName);
                context.startActivity(intent);
                // The hosting screen is finished only when the context is an Activity; otherwise
                // it stays open.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        return convertView;
    }
}
