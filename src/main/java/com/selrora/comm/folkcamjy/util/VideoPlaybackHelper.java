package com.selrora.comm.folkcamjy.util;

/**
 * Kept by PreviewActivity, which calls nothing on it.
 */
public class VideoPlaybackHelper {
}
