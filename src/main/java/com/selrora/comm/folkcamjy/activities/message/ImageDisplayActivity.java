/*
 * Shows a swipeable pager of full-size images, one page per URL in the "imageUrls" intent extra,
 * and opens on the page given by "index". Each page is a new ImageDisplayFragment whose arguments
 * carry that page's URL and the caller's "class" extra.
 */
package com.selrora.comm.folkcamjy.activities.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.fragments.contact.ImageDisplayFragment;

import java.util.ArrayList;

/**
 * 大图浏览：extras imageUrls（图片地址列表）、index（先显示第几张，默认 0）、class（"PersonAty" 时可更换头像）。
 * 每张图片由一个 ImageDisplayFragment 显示，左右滑动切换
 */
public class ImageDisplayActivity extends BaseActivity {

    private ArrayList<String> imageUrls;
    private String className;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_image_display);
    }

    @Override
    protected void initView() {
        super.initView();
        imageUrls = getIntent().getStringArrayListExtra("imageUrls");
        // A missing extra becomes an empty list, so getCount returns 0 and the pager shows no
        // pages instead of failing on size().
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        className = getIntent().getStringExtra("class");
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_image_display);
        // FragmentStatePagerAdapter builds fragments from position on demand and may destroy
        // off-screen ones, so getItem can run again for a page the user swipes back to.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                ImageDisplayFragment fragment = new ImageDisplayFragment();
                Bundle args = new Bundle();
                args.putString("imageUrl", imageUrls.get(position));
                args.putString("class", className);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return imageUrls.size();
            }
        });
        // ViewPager clamps the index into the page range, so index 5 with three URLs opens the
        // third image.
        viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }
}
