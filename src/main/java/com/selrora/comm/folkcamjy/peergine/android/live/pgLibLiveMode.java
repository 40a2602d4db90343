package com.selrora.comm.folkcamjy.peergine.android.live;

/**
 * 直播功能模式类
 */

public class pgLibLiveMode {
    /**
     * 只显示
     */
    public static final int Render     = 0;
    /**
     * 采集并显示
     */
    public static final int Capture    = 1;
}
