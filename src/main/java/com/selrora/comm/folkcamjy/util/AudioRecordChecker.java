/*
 * Checks the record permission first, then opens a 44.1 kHz mono 16-bit recording from the
 * microphone and reports whether it really entered the recording state. The recorder is released
 * in every path that created it.
 */
package com.selrora.comm.folkcamjy.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Whether the microphone can record: the permission is granted and a recording starts.
 */
public class AudioRecordChecker {

    public static boolean isRecordAvailable(Context context) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        AudioRecord record = null;
        try {
            int size = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 4096));
            record.startRecording();
            boolean recording = record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
            record.stop();
            return recording;
        } catch (Exception e) {
            // Any failure to create or start the recorder, such as a busy microphone, counts as
            // unavailable.
            return false;
        } finally {
            if (record != null) record.release();
        }
    }
}
