/*
 * A ViewPager that shows a fixed set of pages taken from one inflated layout and can draw
 * page-indicator dots over them. setPages moves each child of the inflated root into an array and
 * installs an adapter that serves those same views without destroying them. A view with id
 * btn_guide on any page gets the listener passed to setOnButtonClickedListener. Screen size and
 * density are read from FolkApplication once, at construction, and set where the dots are drawn.
 */
package com.selrora.comm.folkcamjy.activities.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.app.FolkApplication;

public class GuideView extends ViewPager {

    private Context context;
    private View[] pageViews;
    private int pageCount;
    private float screenWidth, screenHeight, density;

    private boolean indicatorEnabled = false;
    private Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private GuidePagerAdapter pagerAdapter;
    private View.OnClickListener buttonClickListener;

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public GuideView(Context context) {
        super(context);
        initialize(context);
    }

    private void initialize(Context context) {
        this.context = context;
        pagerAdapter = new GuidePagerAdapter();
        screenWidth = FolkApplication.screenWidth;
        screenHeight = FolkApplication.screenHeight;
        density = FolkApplication.screenDensity;
    }

    public void setPages(int layoutID) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup guidePages = (ViewGroup) inflater.inflate(layoutID, null);
        pageCount = guidePages.getChildCount();
        if (pageCount > 0) {
            pageViews = new View[pageCount];
            // Always takes child 0 and removes it, so each view leaves its old parent before the
            // pager adds it; the loop ends when the root is empty, with i equal to pageCount.
            for (int i = 0; guidePages.getChildCount() > 0; i++) {
                pageViews[i] = guidePages.getChildAt(0);
                guidePages.removeViewAt(0);
            }
            // With no children the adapter is never set and the pager stays empty.
            setAdapter(pagerAdapter);
        }
    }

    public void setOnButtonClickedListener(OnClickListener listener) {
        this.buttonClickListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the page views when the pager leaves the window.
        this.removeAllViews();
        pageViews = null;
    }

    public void setIndicatorPointEnabled(boolean enabled) {
        indicatorEnabled = enabled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (indicatorEnabled && pageCount > 0) {
            // Centres the row of dots. With 3 pages drawStartPos is 1, so the dots sit at -16, 0
            // and +16 density units from the middle. With 4 pages it is 1.5, giving -24, -8, +8
            // and +24.
            float drawStartPos = (pageCount / 2);
            if (pageCount % 2 == 0) drawStartPos -= 0.5f;
            float drawPosX;
            // Dots sit 40 density units above the bottom of the screen, measured from the screen
            // height rather than the view's height.
            float drawPosY = screenHeight - 40 * density;
            float radius = 4 * density;
            // Adding scrollX keeps the dots fixed on screen while the pager's content scrolls
            // under them.
            int scrollX = getScrollX();
            int position = getCurrentItem();
            for (int i = 0; i < pageCount; i++) {
                drawPosX = scrollX + screenWidth / 2f - (drawStartPos - i) * 16 * density;
                if (i == position) {
                    // setColor also replaces the alpha, so the current dot is drawn fully opaque
                    // and the others at 128.
                    indicatorPaint.setAlpha(192);
                    indicatorPaint.setColor(0xffffffff);
                } else {
                    indicatorPaint.setColor(0xffffffff);
                    indicatorPaint.setAlpha(128);
                }
                canvas.drawCircle(drawPosX, drawPosY, radius, indicatorPaint);
            }
        }
    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //nothing
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pageViews[position];
            // Needed because a page added by an earlier call stays attached, and adding a view
            // that already has a parent throws.
            if (page.getParent() != container) {
                container.addView(page);
            }
            View button = page.findViewById(R.id.btn_guide);
            if (button != null && buttonClickListener != null) {
                button.setOnClickListener(buttonClickListener);
            }
            return page;
        }
    }
}
