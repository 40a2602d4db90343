/*
 * Callbacks for when a wheel starts and finishes scrolling.
 */
package com.selrora.comm.folkcamjy.widgets.wheelview;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);

}
