/*
 * Records video in segments with one camera kept open between them. prepare opens the camera for
 * the current facing and starts the preview. Each startRecord unlocks the camera for a new
 * MediaRecorder that writes one MediaPart file, and stopRecord ends that file and locks the camera
 * again. A non-null currentPart marks a segment in progress and blocks a second start and camera
 * switching. On failure the error is logged, the broken part and its file are removed from the
 * MediaObject, and the error listener is told.
 */
package com.selrora.comm.folkcamjy.camera;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.selrora.comm.folkcamjy.util.LogUtil;

import java.util.List;

/**
 * 基于 android.hardware.Camera 与 MediaRecorder 的录制实现（640x480，H.264/AAC，MP4）
 */
public class CameraRecorderImpl extends CameraRecorder {

    private static final int VIDEO_WIDTH = 640;
    private static final int VIDEO_HEIGHT = 480;

    private Camera camera;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private SurfaceHolder surfaceHolder;
    private MediaObject mediaObject;
    private MediaRecorder mediaRecorder;
    private MediaObject.MediaPart currentPart;
    private boolean flashOn;

    @Override
    public MediaObject setOutputDirectory(String name, String dir) {
        mediaObject = new MediaObject(name, dir);
        return mediaObject;
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    @Override
    public void prepare() {
        try {
            // An open camera is reused, so calling prepare again only restarts the preview.
            if (camera == null) {
                camera = Camera.open(cameraId());
            }
            camera.setDisplayOrientation(90);
            if (surfaceHolder != null) {
                camera.setPreviewDisplay(surfaceHolder);
            }
            camera.startPreview();
        } catch (Exception e) {
            LogUtil.log("摄像头打开失败：" + e);
            releaseCamera();
            if (cameraErrorListener != null) {
                cameraErrorListener.onCameraError(0, -1);
            }
        }
    }

    /**
     * 当前朝向的摄像头编号（没有该朝向时为 0）
     */
    private int cameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFacing) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public boolean isFrontCamera() {
        return cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public MediaObject.MediaPart startRecord(boolean backCamera, Context context) {
        // Returns null when prepare failed or was not called, no output directory was set, or a
        // segment is already recording.
        if (camera == null || mediaObject == null || currentPart != null) {
            return null;
        }
        MediaObject.MediaPart part = mediaObject.buildMediaPart();
        MediaRecorder recorder = new MediaRecorder();
        try {
            // The camera must be unlocked before MediaRecorder can take it. The set calls that
            // follow keep the order MediaRecorder requires: sources first, then the output format,
            // then size and encoders.
            camera.unlock();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoSize(VIDEO_WIDTH, VIDEO_HEIGHT);
            // 1024 * 1024 = 1,048,576 bits per second.
            recorder.setVideoEncodingBitRate(1024 * 1024);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOrientationHint(backCamera ? 90 : 270);
            recorder.setOutputFile(part.mediaPath);
            if (surfaceHolder != null) {
                recorder.setPreviewDisplay(surfaceHolder.getSurface());
            }
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            LogUtil.log("录制开始失败：" + e);
            // Locking again returns the camera to this object for preview. The part already added
            // to mediaObject is dropped together with its file.
            recorder.release();
            camera.lock();
            mediaObject.deleteCurrentVideo(part.mediaPath);
            if (audioErrorListener != null) {
                audioErrorListener.onAudioError(0, String.valueOf(e.getMessage()));
            }
            return null;
        }
        // Restamped after start so the segment's duration leaves out recorder setup time.
        part.startTime = SystemClock.uptimeMillis();
        mediaRecorder = recorder;
        currentPart = part;
        return part;
    }

    @Override
    public void stopRecord() {
        if (currentPart == null) {
            return;
        }
        // Stamped before stop, so the part's duration stops growing even if stop fails.
        currentPart.endTime = SystemClock.uptimeMillis();
        currentPart.recording = false;
        MediaObject.MediaPart part = currentPart;
        currentPart = null;
        try {
            // MediaRecorder.stop throws when no valid data was recorded, for example on a very
            // short segment, and that segment is then deleted.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            LogUtil.log("录制结束失败：" + e);
            mediaObject.deleteCurrentVideo(part.mediaPath);
        }
        mediaRecorder.release();
        mediaRecorder = null;
        if (camera != null) {
            camera.lock();
        }
    }

    @Override
    public void release() {
        // Stopping first lets the recorder give the camera back before the camera is released.
        stopRecord();
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        flashOn = false;
    }

    @Override
    public void toggleFlashMode() {
        if (camera == null || isFrontCamera()) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            // Torch mode keeps the light on continuously while recording.
            String mode = flashOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH;
            // When the list of supported modes is null, the change is still tried. An unsupported
            // mode leaves flashOn unchanged.
            if (modes == null || modes.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
                flashOn = !flashOn;
            }
        } catch (RuntimeException e) {
            LogUtil.log("闪光灯切换失败：" + e);
        }
    }

    @Override
    public void switchCamera() {
        if (currentPart != null) {
            return;
        }
        releaseCamera();
        // isFrontCamera still reads the old facing here, so this flips between front and back
        // before prepare reopens the camera.
        cameraFacing = isFrontCamera() ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        prepare();
    }
}
