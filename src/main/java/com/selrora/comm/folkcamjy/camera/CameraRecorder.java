/*
 * Abstract recorder that subclasses back with a real camera. Callers set an output directory and a
 * surface, call prepare to open the camera and preview, pair startRecord and stopRecord for each
 * segment, and finish with release. Errors reach callers through the listeners stored here.
 */
package com.selrora.comm.folkcamjy.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

/**
 * 视频录制：预览、分段录制、切换摄像头与闪光灯
 */
public abstract class CameraRecorder {

    /**
     * 摄像头打开或预览失败
     */
    public interface CameraErrorListener {
        /**
         * CameraRecorderImpl reports a failed open or preview as what 0, status -1.
         */
        void onCameraError(int what, int status);
    }

    /**
     * 录音（录制）开始失败
     */
    public interface AudioErrorListener {
        void onAudioError(int what, String message);
    }

    protected CameraErrorListener cameraErrorListener;
    protected AudioErrorListener audioErrorListener;

    /**
     * 是否有前置摄像头
     */
    public static boolean isSupportFrontCamera() {
        // One CameraInfo is refilled for each camera index, and the first front-facing one ends
        // the search.
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }

    /**
     * 错误监听；同时实现 AudioErrorListener 时也接收录音错误
     */
    public void setOnErrorListener(CameraErrorListener listener) {
        cameraErrorListener = listener;
        // A listener that does not implement AudioErrorListener clears any earlier audio listener,
        // so recording errors are then not reported.
        audioErrorListener = listener instanceof AudioErrorListener ? (AudioErrorListener) listener : null;
    }

    /**
     * 新的视频资源对象，文件存放在 dir 下，以 name 命名
     */
    public abstract MediaObject setOutputDirectory(String name, String dir);

    public abstract void setSurfaceHolder(SurfaceHolder holder);

    /**
     * 打开摄像头并开始预览
     */
    public abstract void prepare();

    public abstract boolean isFrontCamera();

    /**
     * 开始录制新的一段；backCamera 决定画面旋转方向。失败时返回 null
     */
    public abstract MediaObject.MediaPart startRecord(boolean backCamera, Context context);

    public abstract void stopRecord();

    public abstract void release();

    public abstract void toggleFlashMode();

    public abstract void switchCamera();
}
