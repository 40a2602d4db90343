/*
 * Supplies a wheel's item count, item strings, ids and display width.
 */
package com.selrora.comm.folkcamjy.widgets.wheelview;

public interface WheelAdapter {

    int getItemsCount();

    String getCurrentId(int i);

    String getItem(int index);

    int getMaximumLength();
}
