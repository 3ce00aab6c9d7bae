/*
 * Plays one note at a time through a single static MediaPlayer shared by every caller. It is
 * created on the first playSound and reset on each later one, which stops what was playing.
 * isPause is set only by pause(), so resume() restarts playback after such a pause but not after a
 * completion or an error. release() frees the player, and the next playSound builds a new one.
 */
package com.bradador.badminton.view.record;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays recorded voice notes through one shared MediaPlayer. A new playSound stops the note that
 * was playing. pause/resume follow the screen's onPause/onResume, release its onDestroy.
 */
public class MediaManager {

    private static final String TAG = "MediaManager";

    private static MediaPlayer mMediaPlayer;
    private static boolean isPause;

    private MediaManager() {
    }

    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e(TAG, "playback error " + what + "/" + extra);
                    // Reset returns the player to idle so the next playSound can set a source.
                    // Returning false makes MediaPlayer also call the completion listener.
                    mp.reset();
                    return false;
                }
            });
        } else {
            mMediaPlayer.reset();
        }
        // Cleared so a resume() cannot restart the note being replaced.
        isPause = false;
        try {
            mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);
            // prepare() is synchronous and blocks the calling thread until the file is ready.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + filePath, e);
            mMediaPlayer.reset();
            // The caller's completion callback also ends its "playing" display on failure.
            if (onCompletionListener != null) onCompletionListener.onCompletion(mMediaPlayer);
        }
    }

    public static void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    public static void resume() {
        if (mMediaPlayer != null && isPause) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        isPause = false;
    }
}
