// Stand-in for the shizhefei guide overlay library (com.shizhefei.guide, not served by any
// registry): a small working overlay. GuideHelper(Activity) builds the helper, addPage(TipData...)
// adds one page of tips, show(boolean autoPlay) shows the pages one after another over the screen.
// Each tip is a picture placed by its gravity next to the views it explains (shown lit above the
// dimmed screen); a tap, or 3 s when autoPlay is set, turns to the next page, and after the last
// page the overlay goes away.
package com.shizhefei.guide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class GuideHelper {

    private static final long AUTO_PLAY_DELAY_MS = 3000;

    /** One tip: a picture, where it goes relative to its views, and an extra offset. */
    public static class TipData {
        final int tipImageRes;
        final int gravity;
        final View[] views;
        int offsetX;
        int offsetY;

        public TipData(int tipImageRes, int gravity, View... views) {
            this.tipImageRes = tipImageRes;
            this.gravity = gravity;
            this.views = views;
        }

        /** Moves the tip by this many pixels from its place. */
        public void setOffset(int offsetX, int offsetY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }
    }

    private final Activity activity;
    private final List<TipData[]> pages = new ArrayList<>();
    private FrameLayout overlay;
    private int pageIndex;
    private boolean autoPlay;

    public GuideHelper(Activity activity) {
        this.activity = activity;
    }

    /** Adds one page holding these tips. */
    public GuideHelper addPage(TipData... tips) {
        pages.add(tips);
        return this;
    }

    /** Shows the pages from the first. */
    public void show(boolean autoPlay) {
        if (pages.isEmpty() || overlay != null) {
            return;
        }
        this.autoPlay = autoPlay;
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.parseColor("#B3000000"));
        overlay.setClickable(true);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextPage();
            }
        });
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        pageIndex = 0;
        showPage();
    }

    private void nextPage() {
        if (overlay == null) {
            return;
        }
        pageIndex++;
        if (pageIndex < pages.size()) {
            showPage();
        } else {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            overlay = null;
        }
    }

    private void showPage() {
        overlay.removeAllViews();
        int[] origin = new int[2];
        overlay.getRootView().getLocationInWindow(origin);
        Rect screen = new Rect(0, 0, overlay.getRootView().getWidth(), overlay.getRootView().getHeight());
        for (TipData tip : pages.get(pageIndex)) {
            Rect anchor = null;
            for (View view : tip.views) {
                Rect bounds = boundsOf(view, origin);
                if (bounds == null) {
                    continue;
                }
                addLitCopy(view, bounds);
                if (anchor == null) {
                    anchor = bounds;
                } else {
                    anchor.union(bounds);
                }
            }
            addTip(tip, anchor != null ? anchor : screen);
        }
        if (autoPlay) {
            final int shown = pageIndex;
            overlay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pageIndex == shown) {
                        nextPage();
                    }
                }
            }, AUTO_PLAY_DELAY_MS);
        }
    }

    private static Rect boundsOf(View view, int[] origin) {
        if (view == null || view.getVisibility() != View.VISIBLE || view.getWidth() == 0
                || view.getHeight() == 0) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int left = location[0] - origin[0];
        int top = location[1] - origin[1];
        return new Rect(left, top, left + view.getWidth(), top + view.getHeight());
    }

    /** Draws the view as it looks now at its own place, above the dimmed screen. */
    private void addLitCopy(View view, Rect bounds) {
        Bitmap copy = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(copy));
        ImageView lit = new ImageView(activity);
        lit.setImageBitmap(copy);
        overlay.addView(lit, place(bounds.left, bounds.top, bounds.width(), bounds.height()));
    }

    private void addTip(TipData tip, Rect anchor) {
        Drawable picture = activity.getResources().getDrawable(tip.tipImageRes);
        int width = Math.max(picture.getIntrinsicWidth(), 0);
        int height = Math.max(picture.getIntrinsicHeight(), 0);
        int left = (tip.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL
                ? anchor.centerX() - width / 2 : anchor.left;
        int top;
        switch (tip.gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                top = anchor.top - height;
                break;
            case Gravity.BOTTOM:
                top = anchor.bottom;
                break;
            default:
                top = anchor.centerY() - height / 2;
                break;
        }
        ImageView view = new ImageView(activity);
        view.setImageDrawable(picture);
        overlay.addView(view, place(left + tip.offsetX, top + tip.offsetY,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static FrameLayout.LayoutParams place(int left, int top, int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.leftMargin = left;
        params.topMargin = top;
        return params;
    }
}
