/*
 * Builds 300 ms animations: slide moves a view by fractions of its own height and fade changes its
 * alpha. Each public factory returns a new instance from one of those two builders, and the
 * remaining factories only forward to the first six. startAlphaAnimation builds a fade with a
 * caller-given duration and starts it right away.
 */
package com.selrora.comm.folkcamjy.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 动画：panels slide in from / out to the top or bottom edge, hints fade. The live screens call
 * the same animations under different names.
 */
public class AnimationUtil {
    /**
     * Every factory animation lasts 300 ms; only startAlphaAnimation takes its duration from the
     * caller.
     */
    private static final long DURATION = 300;

    /**
     * The Y values are fractions of the view's own height, so -1 is one full height above its
     * place and 1 is one height below; X stays at 0.
     */
    private static Animation slide(float fromY, float toY) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(DURATION);
        return a;
    }

    private static Animation fade(float from, float to) {
        Animation a = new AlphaAnimation(from, to);
        a.setDuration(DURATION);
        return a;
    }

    public static Animation topShowAnimation() {
        // Moves from one height above down to its place, so the view enters from the top edge.
        return slide(-1, 0);
    }

    public static Animation topHideAnimation() {
        return slide(0, -1);
    }

    public static Animation bottomShowAnimation() {
        return slide(1, 0);
    }

    public static Animation bottomHideAnimation() {
        // Moves from its place to one height down, so the view leaves through the bottom edge.
        return slide(0, 1);
    }

    public static Animation clearChangeShowAnimation() {
        return fade(0, 1);
    }

    public static Animation clearChangeHideAnimation() {
        return fade(1, 0);
    }

    /**
     * Each call returns a new Animation, so callers never share one instance.
     */
    public static Animation showTopAnimation() {
        return topShowAnimation();
    }

    public static Animation hideTopAnimation() {
        return topHideAnimation();
    }

    public static Animation showBottomAnimation() {
        return bottomShowAnimation();
    }

    public static Animation hideBottomAnimation() {
        return bottomHideAnimation();
    }

    public static Animation showHintAnimation() {
        return clearChangeShowAnimation();
    }

    public static Animation hideHintAnimation() {
        return clearChangeHideAnimation();
    }

    public static Animation createSlideInAnimation() {
        return topShowAnimation();
    }

    public static Animation createSlideOutAnimation() {
        return topHideAnimation();
    }

    public static Animation createFadeInAnimation() {
        return clearChangeShowAnimation();
    }

    public static Animation createFadeOutAnimation() {
        return clearChangeHideAnimation();
    }

    /**
     * duration is in milliseconds, and the animation starts at once on the given view.
     */
    public static void startAlphaAnimation(View view, float from, float to, int duration) {
        Animation a = new AlphaAnimation(from, to);
        a.setDuration(duration);
        view.startAnimation(a);
    }
}
