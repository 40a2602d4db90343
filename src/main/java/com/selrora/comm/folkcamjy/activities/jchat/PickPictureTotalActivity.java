/*
 * Lets the user pick images to send, in two steps on one screen. initView reads the album folders
 * from AlbumManager and lists them, each with its first image as cover. A folder click fills the
 * grid with that folder's image paths and swaps the list for the grid and the send button. Send
 * maps the adapter's checked positions back to paths and returns them under "picpaths" with result
 * code 8. Back from the grid returns to the folder list instead of leaving.
 */
package com.selrora.comm.folkcamjy.activities.jchat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.adapter.BaseImageGroupAdapter;
import com.selrora.comm.folkcamjy.adapter.PickPictureAdapter;
import com.selrora.comm.folkcamjy.bean.ImageBean;
import com.selrora.comm.folkcamjy.bean.ImageItemBean;
import com.selrora.comm.folkcamjy.common.bitmap.AlbumManager;
import com.selrora.comm.folkcamjy.common.bitmap.ImageFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择要发送的图片：先列出相册文件夹，点开一个文件夹后勾选图片，点发送时以 resultCode 8
 * 和 picpaths 返回所选图片的路径
 */
public class PickPictureTotalActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * The result code the caller receives along with the picked paths.
     */
    public static final int RESULT_PICKED = 8;

    private ListView groupListView;
    private GridView pictureGridView;
    private TextView sendView;
    private List<ImageFolder> folders;
    /**
     * Paths of the folder currently open in the grid; the list is replaced on each folder click,
     * and checked positions index into it.
     */
    private List<String> paths = new ArrayList<>();
    private PickPictureAdapter pictureAdapter;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_pick_picture_total);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.txt_titlebar_title)).setText("选择图片");
        findViewById(R.id.titlebar_imgBtn_back).setOnClickListener(this);
        groupListView = (ListView) findViewById(R.id.pick_picture_group_lv);
        pictureGridView = (GridView) findViewById(R.id.pick_picture_grid);
        sendView = (TextView) findViewById(R.id.titlebar_tv_save);
        sendView.setText(R.string.jmui_send);
        sendView.setOnClickListener(this);
        // Stays hidden until a folder is opened, since sending reads the grid adapter.
        sendView.setVisibility(View.GONE);

        AlbumManager albumManager = AlbumManager.getInstance();
        albumManager.init(this);
        folders = albumManager.getImageFolders(true);
        List<ImageBean> groups = new ArrayList<>();
        for (ImageFolder folder : folders) {
            // Each row shows the folder name, its first image as cover and its image count.
            groups.add(new ImageBean(folder.folderName, folder.images.get(0).getImagePath(), folder.imageCount));
        }
        float density = getResources().getDisplayMetrics().density;
        groupListView.setAdapter(new BaseImageGroupAdapter(this, groups, groupListView, density));
        groupListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A new list and adapter are made for each folder, so checks from a previously opened
        // folder are not carried over.
        paths = new ArrayList<>();
        for (ImageItemBean item : folders.get(position).images) {
            paths.add(item.getImagePath());
        }
        pictureAdapter = new PickPictureAdapter(this, paths, pictureGridView, getResources().getDisplayMetrics().density);
        pictureGridView.setAdapter(pictureAdapter);
        groupListView.setVisibility(View.GONE);
        pictureGridView.setVisibility(View.VISIBLE);
        sendView.setVisibility(View.VISIBLE);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_tv_save:
                ArrayList<String> picked = new ArrayList<>();
                // Checked positions index the same paths list that was given to the adapter.
                for (int position : pictureAdapter.getCheckedPositions()) {
                    picked.add(paths.get(position));
                }
                // With nothing checked the tap does nothing and the screen stays open.
                if (picked.isEmpty()) {
                    return;
                }
                Intent data = new Intent();
                data.putStringArrayListExtra("picpaths", picked);
                setResult(RESULT_PICKED, data);
                finish();
                break;
            case R.id.titlebar_imgBtn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // From the grid, back only returns to the folder list; from the list it leaves the screen
        // as usual.
        if (pictureGridView.getVisibility() == View.VISIBLE) {
            pictureGridView.setVisibility(View.GONE);
            sendView.setVisibility(View.GONE);
            groupListView.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
}
