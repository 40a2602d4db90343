/*
 * Single-method callback that runs an action, so a lambda can implement it.
 */
package com.selrora.comm.folkcamjy.common.listener;

public interface ActionCallback {
    /**
     * 接口回调动作
     */
    void execute();
}
