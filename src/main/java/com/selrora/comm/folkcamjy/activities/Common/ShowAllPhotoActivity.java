/*
 * Shows one album's images in a grid and lets the user check them into the shared
 * BitmapLoader.selectedImages list, capped at PhotoAlbumActivity.maxSelectCount. initView builds
 * the adapter over the static photoList, which initData and the broadcast receiver both rely on.
 * Each check or uncheck updates the shared list, and updateButtonState then redraws the bottom
 * bar's count and enabled state. Cancel clears the selection before closing, album and send close
 * and keep it, and preview opens GalleryActivity.
 */
package com.selrora.comm.folkcamjy.activities.Common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.ImageAlbumAdapter;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.bean.ImageItemBean;
import com.selrora.comm.folkcamjy.common.BitmapLoader;
import com.selrora.comm.folkcamjy.util.ToastUtil;

import java.util.ArrayList;

public class ShowAllPhotoActivity extends BaseActivity {

    @Bind(R.id.gv_show_all_photo)
    GridView gridView;
    @Bind(R.id.showallphoto_progressbar)
    ProgressBar progressBar;
    @Bind(R.id.txt_pic_send)
    TextView okButton;
    @Bind(R.id.txt_pic_preview)
    TextView preview;
    @Bind(R.id.txt_all_photo_album)
    TextView mTxtAllPhotoAlbum;
    @Bind(R.id.txt_all_photo_cancel)
    TextView cancel;
    @Bind(R.id.txt_show_all_title)
    TextView mTxtTitle;

    /**
     * The adapter holds this same list object, so later changes must be made to its contents.
     * Assigning a new list to the field after initView would leave the grid showing the old one.
     */
    public static ArrayList<ImageItemBean> photoList = new ArrayList<>();

    private ImageAlbumAdapter photoAdapter;
    /**
     * Kept so that preview can reuse it, which sends folderName on to GalleryActivity along with
     * the position extra.
     */
    private Intent intent;
    /**
     * Redraws the grid when the data.broadcast.action broadcast arrives, so photoAdapter has to
     * exist before the receiver is registered.
     */
    BroadcastReceiver dataChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            photoAdapter.notifyDataSetChanged();
        }
    };


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_show_all_photo);
    }

    @Override
    protected void initView() {
        super.initView();
        intent = getIntent();
        String folderName = intent.getStringExtra("folderName");
        // Names longer than eight characters keep their first nine. For example, a ten-character
        // name "ABCDEFGHIJ" becomes "ABCDEFGHI...".
        if (folderName.length() > 8) {
            folderName = folderName.substring(0, 9) + "...";
        }
        mTxtTitle.setText(folderName);
        // Gets the same selection list that this activity adds to and removes from.
        photoAdapter = new ImageAlbumAdapter(this,photoList,BitmapLoader.selectedImages);
        gridView.setAdapter(photoAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        IntentFilter intentFilter = new IntentFilter("data.broadcast.action");
        // Registered here and unregistered in onDestroy, so the pair stays balanced for each
        // instance.
        registerReceiver(dataChangedReceiver,intentFilter);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        photoAdapter.setOnItemCheckListener(new ImageAlbumAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheck(ToggleButton toggleButton, int selectedPosition, boolean isChecked, Button chooseButton) {
                // The cap is tested only when checking. At the limit, a new tap is reverted to
                // unchecked and shows a toast, while unchecking always goes through.
                if (BitmapLoader.selectedImages.size() >= PhotoAlbumActivity.maxSelectCount && isChecked) {
                    chooseButton.setVisibility(View.GONE);
                    toggleButton.setChecked(false);

                    ToastUtil.show("最多只能选择4张图片", currentActivity);
                } else {
                    if (isChecked) {
                        chooseButton.setVisibility(View.VISIBLE);
                        BitmapLoader.selectedImages.add(photoList.get(selectedPosition));
                        showSelectedCount();
                    } else {
                        chooseButton.setVisibility(View.GONE);
                        // remove drops the first element equal to this item, so equality of
                        // ImageItemBean decides which entry leaves the list.
                        BitmapLoader.selectedImages.remove(photoList.get(selectedPosition));
                        showSelectedCount();
                    }
                    updateButtonState();
                }
            }
        });
    }

    /**
     * With at least one selection, preview and send become clickable and white. With none, they
     * are greyed out and ignore clicks. Both branches refresh the count text.
     */
    public void updateButtonState() {
        //判断底部栏
        if (BitmapLoader.selectedImages.size() > 0) {
            showSelectedCount();
            preview.setPressed(true);
            okButton.setPressed(true);
            preview.setClickable(true);
            okButton.setClickable(true);
            okButton.setTextColor(Color.WHITE);
            preview.setTextColor(Color.WHITE);
        } else {
            showSelectedCount();
            preview.setPressed(false);
            preview.setClickable(false);
            okButton.setPressed(false);
            okButton.setClickable(false);
            okButton.setTextColor(Color.parseColor("#E1E0DE"));
            preview.setTextColor(Color.parseColor("#E1E0DE"));
        }
    }

    /**
     * 初始化底部栏。
     */
    private void showSelectedCount() {
        // For example, with two images chosen and a cap of 4, the send button reads "(完成2/4)".
        String sumCount = "(" + "完成" + BitmapLoader.selectedImages.size() + "/" +  PhotoAlbumActivity.maxSelectCount + ")";
        okButton.setText(sumCount);
    }

    @OnClick({R.id.txt_pic_send, R.id.txt_all_photo_album, R.id.txt_all_photo_cancel, R.id.txt_pic_preview})
    public void setClickListener(View v) {
        switch (v.getId()) {
            case R.id.txt_all_photo_cancel:
                // Only cancel discards the shared selection. Album and send close and leave it for
                // the caller.
                BitmapLoader.selectedImages.clear();
                finish();
                break;
            case R.id.txt_all_photo_album:
                finish();
                break;
            case R.id.txt_pic_send:
                finish();
                break;
            case R.id.txt_pic_preview:

                if (BitmapLoader.selectedImages.size() > 0) {
                    // Position goes as the string "0", so the gallery opens at the first selected
                    // image.
                    intent.putExtra("position", "0");
                    intent.setClass(currentActivity, GalleryActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The selection may have changed while GalleryActivity was in front, so the bottom bar is
        // redrawn on return.
        updateButtonState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(dataChangedReceiver);
    }
}
