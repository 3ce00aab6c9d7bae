/*
 * Tests of the lane recording limits on the gallery screen. The gallery helper starts the screen
 * with the extras the cameras screen sends and waits for both the settings toast and the scan of
 * local files. recordLimit then taps the camera button and reads the limit the recorder is started
 * with. The static lane counter gives every gallery a new camcorder id, so the files one test
 * writes into a camera's folder never reach another test.
 */
package com.bradador.badminton.activity.video;

import static com.bradador.badminton.activity.wushu.EventsTesting.await;
import static com.bradador.badminton.activity.wushu.EventsTesting.follow;
import static com.bradador.badminton.activity.wushu.EventsTesting.signIn;
import static com.bradador.badminton.activity.wushu.EventsTesting.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.camera.CameraUtil;
import com.bradador.badminton.constants.BundleKey;
import com.bradador.badminton.constants.VideoGameType;
import com.bradador.min.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Lane video limits: the recording time (lane's own, else the race setting) and the number of tries. */
@RunWith(StandInTestRunner.class)
public class VideoLimitsTest {
    /**
     * Each ++lane produces a camcorder id not used earlier in the run, starting from 5001.
     */
    private static long lane = 5000;

    /**
     * Runs before every test: signs in and grants the camera, storage and audio permissions the
     * recorder path needs.
     */
    @Before
    public void grant() {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * laneSeconds is the lane's own limit in seconds. The toast is reset before the start, so the
     * awaited settings toast must come from this screen and not from an earlier one.
     */
    private static VideoGalleryActivity gallery(long camId, int laneSeconds) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoGalleryActivity.class);
        intent.putExtra(BundleKey.LANE_CAMCORDER_ID.getValue(), camId);
        intent.putExtra(BundleKey.LANE_DESCRIPTION.getValue(), "1道");
        intent.putExtra(BundleKey.RACE_ID.getValue(), 1004);
        intent.putExtra(BundleKey.ITEM_NAME.getValue(), "男子长拳");
        intent.putExtra(BundleKey.LANE_RECORD_TIME_MAX.getValue(), laneSeconds);
        intent.putExtra(BundleKey.VIDEO_GAME_TYPE.getValue(), VideoGameType.ART);
        ShadowToast.reset();
        VideoGalleryActivity screen = start(VideoGalleryActivity.class, intent);
        await("the recording settings", () -> "录制配置已获取.".equals(ShadowToast.getTextOfLatestToast()));
        await("the lane's files", () -> screen.localFilesLoaded);   // taps count only after the scan
        return screen;
    }

    /**
     * Returns the limit in milliseconds that the recorder intent carries, or -1 if the extra is
     * missing.
     */
    private static int recordLimit(VideoGalleryActivity screen) {
        screen.findViewById(R.id.btn_open_camera).performClick();
        VideoRecordingActivity recorder = follow(screen, VideoRecordingActivity.class);
        return recorder.getIntent().getIntExtra(BundleKey.RACE_RECORD_TIME_MAX.getValue(), -1);
    }

    @Test
    public void recordingTimeIsTheLanesElseTheRaces() {
        // A lane limit of 60 s reaches the recorder as 60000 ms. A lane limit of 0 falls back to
        // the race setting, which here reaches the recorder as 600000 ms.
        assertEquals(60000, recordLimit(gallery(++lane, 60)));
        assertEquals(600000, recordLimit(gallery(++lane, 0)));
    }

    @Test
    public void noRecordingOnceTheTriesAreUsedUp() throws IOException {
        // The files are written into this camera's folder before the gallery opens, so its scan
        // counts them as finished tries.
        long cam = ++lane;
        File dir = new File(CameraUtil.getVideoDir(RuntimeEnvironment.getApplication(), cam, VideoGameType.ART));
        // Three 2048-byte files named CONVERTED_1 to CONVERTED_3 are enough to use up the tries
        // for this lane.
        for (int i = 1; i <= 3; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "CONVERTED_" + i + ".mp4"))) {
                out.write(new byte[2048]);
            }
        }
        VideoGalleryActivity screen = gallery(cam, 60);
        screen.findViewById(R.id.btn_open_camera).performClick();
        assertEquals("已经达到最大次数，无法进行录制", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the refusal must start no recorder at all.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
