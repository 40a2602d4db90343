package com.selrora.comm.folkcamjy.widgets.wheelview;

public interface OnWheelChangedListener {
    /**
     * 发生改变监听事件
     *
     * @param wheel
     * @param oldValue
     * @param newValue
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
