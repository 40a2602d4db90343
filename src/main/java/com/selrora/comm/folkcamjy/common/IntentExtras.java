/*
 * Names the string keys under which media objects, import choices, recording time and the logout
 * flag travel in intents.
 */
package com.selrora.comm.folkcamjy.common;

/**
 * The static final strings are copied into callers at compile time.
 */
public class IntentExtras {
    // 媒体对象
    public static final String mediaObject = "extra_media_object";
    // 导入视频
    public static final String importVideo = "extra_media_import_video";
    // 导入图片
    public static final String importImage = "extra_media_import_image";
    // 多选视频
    public static final String videoMulti = "extra_media_video_multi";
    // 导入在线视频
    public static final String importOnlineVideo = "extra_media_import_video_online";
    //当前录制的时间
    public static final String recordTime = "RECORD_TIME";



    //退出登陆标记
    public static final String logoutFlag = "is_logout";
}
