/*
 * Plays two short sounds and vibrates the device through static state shared app-wide. init must
 * run first: it loads both sounds into one SoundPool and fetches the vibrator. play maps a code to
 * a sound, and playWithVibrator adds a 100 ms vibration.
 */
package com.bradador.badminton.utils;

import android.app.Service;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.bradador.min.R;

public class SoundPlayUtils {
    /**
     * One pool for the whole app, with up to 10 simultaneous streams on the system audio stream.
     */
    public static SoundPool mSoundPlayer = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
    static Context mContext;
    public static SoundPlayUtils soundPlayUtils;
    private static int sound01, sound03;
    private static Vibrator mVibrate;

    /**
     * Each call reloads both sounds and replaces the stored sample IDs; SoundPool loads
     * asynchronously, so a play right after init may be silent.
     */
    public static SoundPlayUtils init(Context context) {
        if (soundPlayUtils == null) {
            soundPlayUtils = new SoundPlayUtils();
        }
        mContext = context;
        sound01 = mSoundPlayer.load(context, R.raw.sound01, 1);
        sound03 = mSoundPlayer.load(mContext, R.raw.sound03, 1);
        mVibrate = (Vibrator) mContext.getSystemService(Service.VIBRATOR_SERVICE);
        return soundPlayUtils;
    }

    /**
     * Codes 1 and 3 both play sound03, 2 plays sound01, and any other code does nothing.
     */
    public static void play(int sound) {
        switch (sound) {
            case 1:
                try {
                    mSoundPlayer.play(sound03, 1, 1, 0, 0, 1);
                } catch (Exception e) {
                }
                break;
            case 2:
                try {
                    mSoundPlayer.play(sound01, 1, 1, 0, 0, 1);
                } catch (Exception e) {
                }
                break;
            case 3:
                try {
                    mSoundPlayer.play(sound03, 1, 1, 0, 0, 1);
                } catch (Exception e) {
                }
                break;
        }
    }
    public static void playWithVibrator(int res) {
        play(res);
        vibrate(INTERVALS[0]);
    }
    private static final long INTERVALS[] = new long[]{
            100,
    };

    /**
     * Clamps to at least 100 ms at full amplitude, so vibrate(30) runs for 100 ms. Before init,
     * mVibrate is null and the caught exception means nothing happens.
     */
    public static void vibrate(long mills) {
        final int amplitude = 255;
        final int milli = 100;

        // 最小的时长为100
        if (mills < milli) {
            mills = milli;
        }
        try {
            if (mVibrate.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mVibrate.vibrate(
                            VibrationEffect.createOneShot(mills, amplitude)
                    );
                } else {
                    mVibrate.vibrate(mills);
                }
            }
        } catch (Exception e) {
        }
    }

}
