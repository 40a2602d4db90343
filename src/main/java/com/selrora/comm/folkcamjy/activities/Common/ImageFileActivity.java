/*
 * Screen listing albums in a grid backed by ImageFileAdapter. Leaving it by either the cancel text
 * or the back key empties the static BitmapLoader.selectedImages list it shares with the
 * evaluation screen, and then finishes.
 */
package com.selrora.comm.folkcamjy.activities.Common;

import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.ImageFileAdapter;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.common.BitmapLoader;

public class ImageFileActivity extends BaseActivity {

    @Bind(R.id.txt_image_file_title)
    TextView mTxtImageFileTitle;
    @Bind(R.id.gv_image_file)
    GridView mGvImageFile;

    private ImageFileAdapter imageAdapter;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_image_file);
    }

    @Override
    protected void initView() {
        super.initView();
        imageAdapter = new ImageFileAdapter(this);
        mGvImageFile.setAdapter(imageAdapter);

    }

    @Override
    protected void initListener() {
        super.initListener();
        mTxtImageFileTitle.setText("选择相册");
    }

    @OnClick(R.id.txt_image_file_cancel)
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.txt_image_file_cancel:
                // Clearing the list first discards any images picked in this session, so the
                // screen that opened it shows none of them.
                BitmapLoader.selectedImages.clear();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The back key clears the selection and finishes. The method returns false for every key and
     * never calls super, so the framework treats each key as unhandled, and keys other than back
     * do nothing here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BitmapLoader.selectedImages.clear();
            finish();
        }
        return false;
    }
}
