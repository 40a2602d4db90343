/*
 * Event carrying a video file path and its thumbnail path as public fields, both set by the
 * constructor.
 */
package com.selrora.comm.folkcamjy.bean.EventMessage;

public class VideoEventMessage {
    public String mVideoPath;
    public String mVideoThumb;

    public VideoEventMessage(String videoPath, String videoThumb) {
        mVideoPath = videoPath;
        mVideoThumb = videoThumb;
    }
}
