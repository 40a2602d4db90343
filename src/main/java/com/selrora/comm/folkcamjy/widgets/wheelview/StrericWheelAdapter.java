/*
 * Serves a string array to a WheelView, treating a null array as empty.
 */
package com.selrora.comm.folkcamjy.widgets.wheelview;

/**
 * Wheel adapter over a fixed array of strings.
 */
public class StrericWheelAdapter implements WheelAdapter {

    private String[] strContents;

    public StrericWheelAdapter(String[] strContents) {
        this.strContents = strContents;
    }

    @Override
    public int getItemsCount() {
        return strContents == null ? 0 : strContents.length;
    }

    @Override
    public String getCurrentId(int i) {
        return "";
    }

    @Override
    public String getItem(int index) {
        // Indexes outside the array give null, which WheelView skips when drawing.
        return (index >= 0 && index < getItemsCount()) ? strContents[index] : null;
    }

    @Override
    public int getMaximumLength() {
        // Length in chars of the longest string, 0 when there are none.
        int max = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            max = Math.max(max, strContents[i].length());
        }
        return max;
    }
}
