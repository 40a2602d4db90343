/*
 * Pages through a list of prebuilt Views in a ViewPagerFixed, adding and removing each page view
 * by position modulo the page count. count is cached from the list size in the constructor and
 * setViews. Changes made directly to the list are not counted until setViews is called again.
 */
package com.selrora.comm.folkcamjy.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.selrora.comm.folkcamjy.widgets.zoom.ViewPagerFixed;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    private int count = 0;

    private ArrayList<View> views = null;

    public ViewPagerAdapter(ArrayList<View> views) {
        super();
        this.views = views;
        this.count = views == null ? 0 : views.size();
    }

    /**
     * setViews does not notify. Once the caller calls notifyDataSetChanged, the POSITION_NONE
     * answer below makes the pager drop and recreate every page.
     */
    public void setViews(ArrayList<View> views) {
        this.views = views;
        this.count = views == null ? 0 : views.size();

    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone forces a full rebuild on each data change, so a swapped
        // list always shows up.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPagerFixed) container).removeView(views.get(position % count));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Maps the pager position onto the list by modulo: with 3 views, position 4 gives view 1.
        // The view is added at child index 0, and an exception from the add is swallowed. The same
        // view is still returned as the page object.
        try {
            ((ViewPagerFixed) container).addView(views.get(position % count), 0);
        } catch (Exception e) {
        }
        return views.get(position % count);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the View itself, so identity comparison is enough.
        return view == object;
    }

}
