/*
 * Records audio from the default source into an AMR-NB file and plays files back through one
 * reused MediaPlayer. RecordStart builds a fresh MediaRecorder through InitRecorder and stamps the
 * start time. RecordStop uses that start time to return the duration. cancel releases the recorder
 * and deletes the file. isPrepared is set only once recording has started, so getVoiceLevel reads
 * amplitude only from a running recorder.
 */
package com.selrora.comm.folkcamjy.peergine.android.jingwan;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 录音类，录音就用这个
 */
public class Recorder {
    private MediaRecorder myRecorder;
    private String m_sPath = "";
    private long m_lCurrentMillis = 0;
    private File saveFilePath;
    private boolean isPrepared;

    public interface AudioStateListener {
        void wellPrepared();
    }

    public AudioStateListener mListener;

    public void setOnAudioStateListener(AudioStateListener mListener) {
        this.mListener = mListener;
    }

    // 将当前振幅映射到 1 ~ maxLevel+1 的音量等级
    public int getVoiceLevel(int maxLevel) {
        if (isPrepared) {
            try {
                // getMaxAmplitude is at most 32767, so the result runs from 1 to maxLevel; for
                // maxLevel 7 and amplitude 16384, 7*16384/32768 = 3, giving level 4. Any failure
                // falls back to 1.
                return myRecorder.getMaxAmplitude() * maxLevel / 32768 + 1;
            } catch (Exception e) {
            }
        }
        return 1;
    }

    public Recorder() {
        myPlayer = new MediaPlayer();
    }

    /**
     * Releases any previous recorder first; the setters follow the order MediaRecorder requires:
     * source, then output format, then encoder.
     */
    private void InitRecorder() {
        isPrepared = false;
        release();
        myRecorder = new MediaRecorder();
        myRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        myRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        myRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
    }

    public boolean RecordStart(String sPath) {
        boolean bOk = false;
        if (!sPath.equals("")) {
            m_sPath = sPath;
            InitRecorder();
            try {
                saveFilePath = new File(m_sPath);
                // The output file must be set before prepare(); creating it here lets RecordStop's
                // exists() check pass.
                myRecorder.setOutputFile(saveFilePath.getAbsolutePath());
                saveFilePath.createNewFile();

                myRecorder.prepare();
                // Taken just before start(); RecordStop subtracts it to get the duration in
                // milliseconds.
                m_lCurrentMillis = System.currentTimeMillis();
                myRecorder.start();
                isPrepared = true;
                if (mListener != null) {
                    mListener.wellPrepared();
                }
                bOk = true;
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the recorder is released and false is returned, with isPrepared
                // still false from InitRecorder.
                release();
            }
        }
        return bOk;
    }

    public void cancel() {
        release();
        if (m_sPath != null) {
            File file = new File(m_sPath);
            file.delete();
            // Clearing the path makes getCurrentFilePath return null after a cancel.
            m_sPath = null;
        }
    }

    public String getCurrentFilePath() {
        return m_sPath;
    }

    public void release() {
        if (myRecorder != null) {
            myRecorder.release();
        }
        myRecorder = null;
    }

    public long RecordStop() {
        long lTime = 0;
        try {
            if (saveFilePath != null && saveFilePath.exists()) {
                myRecorder.stop();
                lTime = System.currentTimeMillis() - m_lCurrentMillis;
                myRecorder.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
        return lTime;
    }

    private MediaPlayer myPlayer;

    public boolean PlayStart(String sPath) {
        boolean bOk = false;
        if (!sPath.equals("")) {
            try {
                // A call while playing stops playback instead of starting the new path, yet still
                // returns true; reset() puts the player back in its idle state so a new data
                // source can be set.
                if (!myPlayer.isPlaying()) {
                    myPlayer.reset();
                    myPlayer.setDataSource(sPath);
                    myPlayer.prepare();
                    myPlayer.start();
                } else {
                    myPlayer.stop();
                }

                bOk = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bOk;
    }

    public void PlayStop() {
        if (myPlayer.isPlaying())
            myPlayer.stop();
    }
}
