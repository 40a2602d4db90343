/*
 * Lets the user pick pictures from every image folder on the device into the shared
 * BitmapLoader.selectedImages list, up to maxSelectCount. initListener registers a broadcast
 * receiver and calls initAlbum, which flattens all folders into imageItems and binds the grid.
 * initData then attaches the check listener, so it needs initAlbum to have run first. Each check
 * or uncheck edits the shared list and refreshes the confirm label and button states. Cancel and
 * back clear the shared list, while confirm keeps it for ReportActivity, either by finishing back
 * to the caller or by starting a new one.
 */
package com.selrora.comm.folkcamjy.activities.Common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.ImageAlbumAdapter;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.bean.ImageItemBean;
import com.selrora.comm.folkcamjy.common.BitmapLoader;
import com.selrora.comm.folkcamjy.common.bitmap.AlbumManager;
import com.selrora.comm.folkcamjy.common.bitmap.ImageFolder;
import com.selrora.comm.folkcamjy.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumActivity extends BaseActivity {

    @Bind(R.id.gv_album_pic)
    GridView mGvAlbumPic;
    @Bind(R.id.txt_album_notify)
    TextView mTxtAlbumNotify;
    @Bind(R.id.btn_album)
    TextView mBtnConfirm;
    @Bind(R.id.txt_album_cancel)
    TextView mTxtAlbumCancel;
    @Bind(R.id.txt_pic_preview)
    TextView mTxtPreview;

    private Intent intent;
    /**
     * This is static, so it holds whichever limit the last initView set; the check listener and
     * the confirm label both read it.
     */
    public static  int maxSelectCount = 4;//批量图片数
    /**
     * Public and static; initAlbum replaces it with the folders returned by AlbumManager.
     */
    public static List<ImageFolder> albumList = new ArrayList<>();
    private ArrayList<ImageItemBean> imageItems;
    private ImageAlbumAdapter albumAdapter;
    public static Bitmap placeholderBitmap;
    private AlbumManager albumManager;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_photo_album);
    }

    @Override
    protected void initView() {
        super.initView();
        // Any extras mean the screen was opened by a caller such as ReportActivity, which passes
        // one; the limit is then 3, otherwise 4.
        if (getIntent().getExtras() != null) {
            maxSelectCount = 3;
        } else {
            maxSelectCount = 4;
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Paired with unregisterReceiver in onDestroy; a broadcast with this action redraws the
        // grid.
        IntentFilter intentFilter = new IntentFilter("data.broadcast.action");
        registerReceiver(dataReceiver, intentFilter);
        placeholderBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.plugin_camera_no_pictures);
        initAlbum();
    }


    @OnClick({R.id.txt_album_cancel,R.id.txt_pic_preview,
             R.id.btn_album,R.id.txt_album_select})
    public void setClickListener(View view) {
        switch (view.getId()){
            case R.id.txt_album_select://显示图片专辑
                // Opens ImageFileActivity and closes this screen; the selection is kept.
                openActivity(currentActivity, ImageFileActivity.class);
                finish();
                break;
            case R.id.txt_album_cancel:
                BitmapLoader.selectedImages.clear();
                finish();
                break;
            case R.id.txt_pic_preview:

                if (BitmapLoader.selectedImages.size() > 0) {
                    // `intent` is the launching intent stored in initAlbum, so its extras also
                    // go to GalleryActivity. The position is passed as a string, and "0" opens the
                    // first selected image.
                    Intent previewIntent = new Intent(intent);
                    previewIntent.putExtra("position", "0");
                    previewIntent.setClass(currentActivity, GalleryActivity.class);
                    startActivity(previewIntent);
                }

                break;
            case R.id.btn_album://确认
                // When opened with extras, the caller is still on the stack and rebuilds its
                // pictures from the shared list when it resumes; otherwise a new ReportActivity is
                // started.
                if (getIntent().getExtras() != null) {
                    finish();
                } else {
                    startActivity(new Intent(this, ReportActivity.class));
                    finish();
                }
                break;

            default:
                break;
        }
    }



    private void initAlbum() {
        albumManager =AlbumManager.getInstance();
        albumManager.init(getApplicationContext());
        albumList = albumManager.getImageFolders(false);
        imageItems = new ArrayList<>();
        // Folders are concatenated in order, so a grid position indexes imageItems directly, which
        // the check listener relies on.
        for (int i = 0; i < albumList.size(); i++) {
            imageItems.addAll(albumList.get(i).images);
        }

        intent = getIntent();

        // 初始化GridView
        albumAdapter = new ImageAlbumAdapter(this, imageItems, BitmapLoader.selectedImages);
        mGvAlbumPic.setAdapter(albumAdapter);
        // With no images, the notify text is shown in place of the grid.
        mGvAlbumPic.setEmptyView(mTxtAlbumNotify);
    }

    @Override
    protected void initData() {
        super.initData();
        albumAdapter.setOnItemCheckListener(new ImageAlbumAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheck(ToggleButton button, int position, boolean isChecked, Button chooseBtn) {
                // At the limit a check is undone. If the tapped image was already selected it is
                // removed instead, so with 4 of 4 chosen, tapping a chosen one drops the count to
                // 3; tapping a new image only shows the limit toast.
                if (BitmapLoader.selectedImages.size() >= maxSelectCount) {
                    button.setChecked(false);
                    chooseBtn.setVisibility(View.GONE);
                    if (!unselectImage(imageItems.get(position))) {
                        ToastUtil.showToast("您最多只能选择" + maxSelectCount + "张图片", currentActivity);
                    }
                } else {

                    // Below the limit, the check state decides whether to add or remove, and then
                    // the preview and confirm states follow the new count.
                    if (isChecked) {
                        chooseBtn.setVisibility(View.VISIBLE);
                        BitmapLoader.selectedImages.add(imageItems.get(position));
                        showSelectedCount();
                    } else {
                        BitmapLoader.selectedImages.remove(imageItems.get(position));
                        chooseBtn.setVisibility(View.GONE);
                        showSelectedCount();
                    }
                    updateButtonState();
                }
            }
        });
    }


    /**
     * 取消选中图片，图片原已选中时返回true
     */
    private boolean unselectImage(ImageItemBean imageItem) {
        boolean unselect = false;
        if (BitmapLoader.selectedImages.contains(imageItem)) {
            BitmapLoader.selectedImages.remove(imageItem);
            showSelectedCount();
            unselect = true;
        }
        return unselect;
    }

    /**
     * 根据已选图片数量更新预览和确认按钮的状态
     */
    public void updateButtonState() {
        // The views keep listening, so pressed state, clickability and text colour together show
        // them as enabled (white) or disabled (light grey), depending on whether anything is
        // selected.
        if (BitmapLoader.selectedImages.size() > 0) {
                showSelectedCount();
                mTxtPreview.setPressed(true);
                mBtnConfirm.setPressed(true);
                mTxtPreview.setClickable(true);
                mBtnConfirm.setClickable(true);
                mBtnConfirm.setTextColor(Color.WHITE);
                mTxtPreview.setTextColor(Color.WHITE);
                //预览图片 可点击状态
        } else {
                showSelectedCount();
                //预览图片 不可点击状态
                mTxtPreview.setPressed(false);
                mTxtPreview.setClickable(false);
                mBtnConfirm.setPressed(false);
                mBtnConfirm.setClickable(false);
                mBtnConfirm.setTextColor(Color.parseColor("#E1E0DE"));
                mTxtPreview.setTextColor(Color.parseColor("#E1E0DE"));
        }
    }

    /**
     * 在确认按钮上显示已选数量
     */
    private void showSelectedCount(){
        // The list is recreated if ReportActivity.onDestroy has nulled it, so the size read below
        // cannot fail.
        if(null == BitmapLoader.selectedImages ){
            BitmapLoader.selectedImages = new ArrayList<>();
        }

        // With 2 selected and a limit of 4, the label reads (完成2/4).
        String btnString = "(完成" + BitmapLoader.selectedImages.size() + "/" + maxSelectCount + ")";
        mBtnConfirm.setText(btnString);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The label is refreshed on every return, because the shared list is static and can change
        // while this screen is hidden.
        showSelectedCount();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the selection like cancel does; returning false reports the key event as
        // unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BitmapLoader.selectedImages.clear();
            finish();
        }
        return false;
    }

    /**
     * Registered in initListener; it only redraws the grid from the adapter's existing data.
     */
    BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            albumAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(dataReceiver);
    }
}
