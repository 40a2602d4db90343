/*
 * Keeps the segments of one recording in creation order. buildMediaPart adds a part whose file
 * name comes from the current count, deleteCurrentVideo removes one part with its file, and
 * getDuration sums the parts still listed.
 */
package com.selrora.comm.folkcamjy.camera;

import android.os.SystemClock;

import com.selrora.comm.folkcamjy.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 一次录制的视频资源：输出目录下按段（MediaPart）保存，时长为各段之和
 */
public class MediaObject {

    /**
     * 一段录制：文件路径与起止时间（正在录制的段以当前时间计）
     */
    public static class MediaPart {
        public String mediaPath;
        public boolean remove;
        public long startTime;
        public long endTime;
        public boolean recording;

        public int getDuration() {
            // A part still recording is measured up to now, so its duration grows while it
            // records.
            long end = recording ? SystemClock.uptimeMillis() : endTime;
            // Clamped at 0 when the end time comes before the start.
            return (int) Math.max(0, end - startTime);
        }
    }

    private final String name;
    private final String outputDirectory;
    private final List<MediaPart> mediaParts = new ArrayList<>();

    public MediaObject(String name, String outputDirectory) {
        this.name = name;
        this.outputDirectory = outputDirectory;
    }

    /**
     * 新建一段，文件为 输出目录/名称_序号.mp4
     */
    public MediaPart buildMediaPart() {
        MediaPart part = new MediaPart();
        // Example: with the name clip and an empty list, the file is clip_0.mp4 in the output
        // directory.
        part.mediaPath = new File(outputDirectory, name + "_" + mediaParts.size() + ".mp4").getAbsolutePath();
        // Provisional: CameraRecorderImpl restamps startTime once the recorder has started.
        part.startTime = SystemClock.uptimeMillis();
        part.recording = true;
        mediaParts.add(part);
        return part;
    }

    /**
     * 已录制的总时长（毫秒），不含删除的段
     */
    public int getDuration() {
        int duration = 0;
        for (MediaPart part : mediaParts) {
            if (!part.remove) {
                duration += part.getDuration();
            }
        }
        return duration;
    }

    /**
     * Returns the internal list itself, so callers see and can change it.
     */
    public Collection<MediaPart> getMedaParts() {
        return mediaParts;
    }

    public MediaPart getCurrentPart() {
        return mediaParts.isEmpty() ? null : mediaParts.get(mediaParts.size() - 1);
    }

    /**
     * 删除该路径的段及其文件
     */
    public void deleteCurrentVideo(String mediaPath) {
        // Searches from the newest part and removes only the first match.
        for (int i = mediaParts.size() - 1; i >= 0; i--) {
            MediaPart part = mediaParts.get(i);
            if (part.mediaPath.equals(mediaPath)) {
                part.remove = true;
                mediaParts.remove(i);
                FileUtil.deleteFile(mediaPath);
                break;
            }
        }
    }
}
