/*
 * Pairs a video URL with its frame URL; both are set once in the constructor but stay public and
 * mutable.
 */
package com.selrora.comm.folkcamjy.api.bean;

/**
 * Description: 视频Bean
 */

public class VideoInfoBean {

    public String videoUrl;
    public String videoFrameUrl;

    public VideoInfoBean(String videoUrl, String videoFrameUrl) {
        this.videoUrl = videoUrl;
        this.videoFrameUrl = videoFrameUrl;
    }

}
