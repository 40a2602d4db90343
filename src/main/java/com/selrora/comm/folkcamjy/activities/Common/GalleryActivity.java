/*
 * Shows the images in BitmapLoader.selectedImages as swipeable, zoomable pages and lets the user
 * remove the current one. initView builds one page per selected image in list order, so a page
 * index and a list index always match. The pager listener keeps currentPosition and the "n/total"
 * title in step. Deleting removes the same index from both lists and sends a broadcast. It then
 * rebuilds the adapter on a fresh page list and reselects a valid page, or finishes once nothing
 * is left.
 */
package com.selrora.comm.folkcamjy.activities.Common;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.adapter.ViewPagerAdapter;
import com.selrora.comm.folkcamjy.bean.ImageItemBean;
import com.selrora.comm.folkcamjy.common.BitmapLoader;
import com.selrora.comm.folkcamjy.widgets.zoom.PhotoView;
import com.selrora.comm.folkcamjy.widgets.zoom.ViewPagerFixed;

import java.util.ArrayList;

/**
 * 已选图片预览：从 extra "position"（字符串）指定的那张开始浏览 BitmapLoader.selectedImages，
 * 删除当前图片会从所选中移除并发出 "data.broadcast.action" 通知相册刷新
 */
public class GalleryActivity extends BaseActivity {

    private TextView mTxtTitle;
    private ViewPagerFixed mPager;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Holds one view per entry of BitmapLoader.selectedImages, in the same order; deletion relies
     * on this to remove matching indexes from both.
     */
    private ArrayList<View> pages = new ArrayList<>();
    private int currentPosition;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_gallery);
    }

    @Override
    protected void initView() {
        super.initView();
        // A null shared list is replaced with an empty one so the page loop and later removals
        // have a list to work on.
        if (BitmapLoader.selectedImages == null) {
            BitmapLoader.selectedImages = new ArrayList<>();
        }
        mTxtTitle = (TextView) findViewById(R.id.txt_titlebar_title);
        ImageButton back = (ImageButton) findViewById(R.id.titlebar_imgBtn_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        findViewById(R.id.txt_gallery_del).setOnClickListener(this);
        mPager = (ViewPagerFixed) findViewById(R.id.gallery_viewpager);

        for (ImageItemBean imageItem : BitmapLoader.selectedImages) {
            pages.add(createPage(imageItem));
        }
        pagerAdapter = new ViewPagerAdapter(pages);
        mPager.setAdapter(pagerAdapter);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateTitle();
            }
        });
        // The extra is a string; a missing or non-numeric value makes parseInt throw
        // NumberFormatException, and the viewer then starts at the first page.
        try {
            currentPosition = Integer.parseInt(getIntent().getStringExtra("position"));
        } catch (NumberFormatException e) {
            currentPosition = 0;
        }
        // A start position past the end falls back to the first page, e.g. position "3" with two
        // images opens page 0.
        if (currentPosition >= pages.size()) {
            currentPosition = 0;
        }
        mPager.setCurrentItem(currentPosition);
        updateTitle();
    }

    private View createPage(ImageItemBean imageItem) {
        PhotoView photoView = new PhotoView(this);
        photoView.setBackgroundColor(0xff000000);
        photoView.setImageBitmap(imageItem.getBitmap(this));
        photoView.setLayoutParams(new ViewPager.LayoutParams());
        return photoView;
    }

    private void updateTitle() {
        // Shows a one-based index, e.g. currentPosition 1 of 5 pages gives "2/5"; an empty list
        // shows no title.
        mTxtTitle.setText(pages.isEmpty() ? "" : (currentPosition + 1) + "/" + pages.size());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.txt_gallery_del:
                if (pages.isEmpty()) {
                    finish();
                    break;
                }
                // The same index is removed from the shared selection as from pages, which only
                // holds because both lists share their order.
                BitmapLoader.selectedImages.remove(currentPosition);
                // 新的列表交给新的适配器，旧适配器按原列表移除它的页面
                pages = new ArrayList<>(pages);
                pages.remove(currentPosition);
                sendBroadcast(new Intent("data.broadcast.action"));
                if (pages.isEmpty()) {
                    finish();
                    break;
                }
                // Deleting the last page moves the selection back by one, e.g. removing index 2 of
                // three pages leaves two and selects index 1.
                if (currentPosition >= pages.size()) {
                    currentPosition = pages.size() - 1;
                }
                pagerAdapter = new ViewPagerAdapter(pages);
                mPager.setAdapter(pagerAdapter);
                mPager.setCurrentItem(currentPosition);
                updateTitle();
                break;
        }
    }
}
