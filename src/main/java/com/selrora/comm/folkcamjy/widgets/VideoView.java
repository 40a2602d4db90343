/*
 * Plays one video at a time into this surface with a MediaPlayer it owns. setDataSource releases
 * any previous player and creates a new one. prepareAsync attaches the listeners and the stored
 * looping and volume settings, then prepares. start begins playback, and stop releases the player,
 * so playing again needs a new setDataSource. The surface callbacks store the holder and attach it
 * to or detach it from the player, so the source may be set before or after the surface exists.
 */
package com.selrora.comm.folkcamjy.widgets;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * A small preview player: a SurfaceView with its own MediaPlayer. Set the source, then
 * prepareAsync with the listeners; start() once prepared, stop() releases the player.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Null before setDataSource, after stop and after a source that failed; every use checks it
     * first.
     */
    private MediaPlayer player;
    private SurfaceHolder surfaceHolder;
    /**
     * Looping and volume are kept here so that values set before a player exists are applied in
     * prepareAsync.
     */
    private boolean looping;
    private float leftVolume = 1f;
    private float rightVolume = 1f;

    /** Listener forms without the MediaPlayer argument; with them playback starts by itself. */
    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        void onError();
    }

    public VideoView(Context context) {
        super(context);
        // Registers for surface callbacks so the holder is known once the surface exists.
        getHolder().addCallback(this);
    }

    /**
     * Plays uri; path is used where no uri is given. A source that cannot be opened throws
     * IOException.
     */
    public void setDataSource(Context context, Uri uri, String path) throws IOException {
        // Any earlier player is released first, so only one exists at a time.
        release();
        player = new MediaPlayer();
        try {
            if (uri != null) {
                player.setDataSource(context, uri);
            } else {
                player.setDataSource(path);
            }
        } catch (IllegalArgumentException | SecurityException e) {
            // A source the player cannot open is reported as the IOException callers handle.
            release();
            throw new IOException("cannot play " + (uri != null ? uri : path), e);
        }
        // If the surface already exists, the player is attached now; otherwise surfaceCreated does
        // it.
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        if (player != null) {
            player.setVolume(left, right);
        }
    }

    public void prepareAsync(MediaPlayer.OnPreparedListener preparedListener,
                             MediaPlayer.OnCompletionListener completionListener,
                             MediaPlayer.OnErrorListener errorListener) {
        if (player == null) {
            return;
        }
        player.setOnPreparedListener(preparedListener);
        player.setOnCompletionListener(completionListener);
        player.setOnErrorListener(errorListener);
        // Reapplied because setLooping or setVolume may have been called before this player was
        // created.
        player.setLooping(looping);
        player.setVolume(leftVolume, rightVolume);
        try {
            player.prepareAsync();
        } catch (IllegalStateException e) {
            // A player in the wrong state throws here; that failure is reported through the error
            // listener as an unknown error instead of being thrown.
            if (errorListener != null) {
                errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void prepareAsync(final OnPreparedListener preparedListener,
                             final OnCompletionListener completionListener,
                             final OnErrorListener errorListener) {
        prepareAsync(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // With these wrappers, playback starts as soon as the player is prepared, before
                // the caller's listener runs.
                start();
                preparedListener.onPrepared();
            }
        }, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                completionListener.onCompletion();
            }
        }, new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                errorListener.onError();
                // Returning false lets MediaPlayer go on to call the completion listener after the
                // error.
                return false;
            }
        });
    }

    public void start() {
        if (player != null) {
            try {
                player.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /** Stops playback and releases the player. */
    public void stop() {
        release();
    }

    private void release() {
        if (player != null) {
            try {
                // stop throws in states where stopping is not allowed; the exception is ignored
                // because the player is released next in any case.
                player.stop();
            } catch (IllegalStateException e) {
                // not started or prepared yet
            }
            player.release();
            // Cleared so later calls see no player.
            player = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the player from the destroyed surface; a later surfaceCreated attaches it
        // again.
        surfaceHolder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
