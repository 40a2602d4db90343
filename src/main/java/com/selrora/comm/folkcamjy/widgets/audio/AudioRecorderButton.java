/*
 * Drives a press-to-talk gesture as a small state machine: a press starts a Recorder writing a new
 * .amr file in the temp cache, moves flip the label between recording and want-to-cancel, and the
 * release either deletes the file or hands it on. The state field is both the label shown and the
 * cancel decision read on release. The recording flag gates every call that stops the recorder, so
 * a failed start never reaches RecordStop.
 */
package com.selrora.comm.folkcamjy.widgets.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.selrora.comm.folkcamjy.peergine.android.jingwan.Recorder;
import com.selrora.comm.folkcamjy.peergine.android.jingwan.pgLibJingWan;
import com.selrora.comm.folkcamjy.util.FileUtil;
import com.selrora.comm.folkcamjy.util.ScreenUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;

import java.io.File;

/**
 * 按住说话的按钮：按下开始录音，松开结束，上滑松开取消。录音满一秒才交给监听者
 * （时长为毫秒）；设置了视频通话对象时，录好的语音同时发给对方。
 */
public class AudioRecorderButton extends Button {

    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;
    /**
     * Measured in dp and turned into pixels by wantToCancel each time it runs.
     */
    private static final int DISTANCE_Y_CANCEL = 50;
    private static final long MIN_RECORD_MILLIS = 1000;

    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }

    private int state = STATE_NORMAL;
    /**
     * True only between a RecordStart that succeeded and the next stop; finishRecord and
     * cancelRecord check it before touching recorder.
     */
    private boolean recording;
    private Recorder recorder;
    private pgLibJingWan pgJingWan;
    private AudioFinishRecorderListener listener;

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        changeState(STATE_NORMAL);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    public void setPgJingWan(pgLibJingWan pgJingWan) {
        this.pgJingWan = pgJingWan;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                break;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    changeState(wantToCancel(x, y) ? STATE_WANT_TO_CANCEL : STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
                finishRecord();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelRecord();
                break;
        }
        // Consumes every event, so the button alone gets the gesture; Button's own press and click
        // handling is not run because super is never called.
        return true;
    }

    private void startRecord() {
        String path = FileUtil.getTempCachePath(getContext()) + File.separator + System.currentTimeMillis() + ".amr";
        recorder = new Recorder();
        // If RecordStart fails the state stays normal and a toast appears; the later release then
        // only resets the label.
        recording = recorder.RecordStart(path);
        if (recording) {
            changeState(STATE_RECORDING);
        } else {
            ToastUtil.show(getContext(), "无法录音，请检查录音权限");
        }
    }

    private void finishRecord() {
        if (!recording) {
            changeState(STATE_NORMAL);
            return;
        }
        // Read before changeState below resets state to normal, otherwise a cancel could never be
        // seen.
        boolean cancel = state == STATE_WANT_TO_CANCEL;
        String path = recorder.getCurrentFilePath();
        long millis = recorder.RecordStop();
        recording = false;
        changeState(STATE_NORMAL);
        // A drag outside deletes the file silently; a clip of, say, 800 ms is under
        // MIN_RECORD_MILLIS, so it is deleted and the too-short toast shows.
        if (cancel || millis < MIN_RECORD_MILLIS) {
            new File(path).delete();
            if (!cancel) {
                ToastUtil.show(getContext(), "录音时间过短");
            }
            return;
        }
        // The peer is sent the file before the listener runs; both get the same path and the
        // duration in milliseconds.
        if (pgJingWan != null) {
            pgJingWan.VoiceMsgSend(path, millis);
        }
        if (listener != null) {
            listener.onFinish(millis, path);
        }
    }

    /**
     * 停止并丢弃正在录的语音
     */
    public void cancelRecord() {
        // Called on ACTION_CANCEL and open to callers; it discards the file without sending it or
        // calling the listener.
        if (recording) {
            String path = recorder.getCurrentFilePath();
            recorder.RecordStop();
            recording = false;
            new File(path).delete();
        }
        changeState(STATE_NORMAL);
    }

    private boolean wantToCancel(int x, int y) {
        int distance = ScreenUtil.dip2px(getContext(), DISTANCE_Y_CANCEL);
        // Cancel when the finger leaves the button sideways, or goes more than the distance above
        // its top or below its bottom; with a density of 2 the distance is 100 px, so a y of -101
        // cancels and a y of -99 does not.
        return x < 0 || x > getWidth() || y < -distance || y > getHeight() + distance;
    }

    private void changeState(int newState) {
        state = newState;
        switch (newState) {
            case STATE_NORMAL:
                setText("按住 说话");
                break;
            case STATE_RECORDING:
                setText("松开 结束");
                break;
            case STATE_WANT_TO_CANCEL:
                setText("松开手指，取消发送");
                break;
        }
    }
}
