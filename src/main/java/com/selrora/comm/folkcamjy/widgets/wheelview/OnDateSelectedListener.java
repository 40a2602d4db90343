/*
 * Callbacks from the hour and minute selector: cancel, or confirm with values.
 */
package com.selrora.comm.folkcamjy.widgets.wheelview;

public interface OnDateSelectedListener {

    void onCancel();

    void onConfirm(String hours, String minute);
}
