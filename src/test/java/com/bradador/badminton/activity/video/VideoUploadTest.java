/*
 * Tests of a lane video's path from recording to upload. galleryWithAConvertedVideo adds a new
 * lane race to the events area and opens its gallery. It checks that the recorder would start with
 * the lane's 90 s limit, plays the recorder's part by writing a file and returning its path, then
 * waits until the gallery lists one converted video. upload taps that row's upload button and
 * confirms the dialog. After a successful upload, the last stored file and the lane's record must
 * agree on one URL, the gallery must close and remove the lane folder, and the preview must play
 * that URL. When the lane's camera has been dropped, the upload must fail, and the screen and the
 * file must both stay.
 */
package com.bradador.badminton.activity.video;

import static com.bradador.badminton.activity.wushu.EventsTesting.area;
import static com.bradador.badminton.activity.wushu.EventsTesting.await;
import static com.bradador.badminton.activity.wushu.EventsTesting.click;
import static com.bradador.badminton.activity.wushu.EventsTesting.follow;
import static com.bradador.badminton.activity.wushu.EventsTesting.signIn;
import static com.bradador.badminton.activity.wushu.EventsTesting.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.camera.CameraUtil;
import com.bradador.badminton.constants.BundleKey;
import com.bradador.badminton.constants.VideoGameType;
import com.bradador.badminton.video.VideoDTO;
import com.bradador.min.R;
import com.bradador.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/** A lane video: recorded (the camera is a device), converted, uploaded to storage and the lane, then previewed. */
@RunWith(StandInTestRunner.class)
public class VideoUploadTest {
    /**
     * Each gallery takes ++race as its race id, so every test adds a race id not used before,
     * starting from 9101.
     */
    private static int race = 9100;

    @Test
    public void aRecordedLaneVideoIsConvertedUploadedAndPreviewed() throws IOException {
        VideoGalleryActivity gallery = galleryWithAConvertedVideo();
        long cam = gallery.getIntent().getLongExtra(BundleKey.LANE_CAMCORDER_ID.getValue(), -1);
        File dir = new File(CameraUtil.getVideoDir(gallery, cam, VideoGameType.ART));
        upload(gallery);
        // laneUploads entries have the form camera id, then "=", then URL. The wait ends only once
        // the newest entry belongs to this test's camera.
        await("the lane's video", () -> !area().laneUploads().isEmpty()
                && area().laneUploads().get(area().laneUploads().size() - 1).startsWith(cam + "="));
        List<String> stored = area().storedFiles();
        // The URL is rebuilt from the newest stored file name, and the lane must have received
        // exactly this URL.
        String url = "http://cdn.stand-in/" + stored.get(stored.size() - 1);
        assertTrue(url.endsWith(".mp4"));
        assertEquals(cam + "=" + url, area().laneUploads().get(area().laneUploads().size() - 1));
        await("the upload's end", gallery::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // A successful upload must delete the lane's video folder from the phone.
        assertFalse(dir.exists());

        // The gallery must go on to the preview screen once it finishes.
        VideoPreviewActivity preview = follow(gallery, VideoPreviewActivity.class);
        assertEquals("项目：女子南拳", ((TextView) preview.findViewById(R.id.item_name)).getText().toString());
        click(preview.findViewById(R.id.btn_play_video));
        Intent play = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(url, play.getDataString());
        assertEquals("video/*", play.getType());
    }

    @Test
    public void aVideoTheLaneRefusesStaysOnThePhone() throws IOException {
        VideoGalleryActivity gallery = galleryWithAConvertedVideo();
        long cam = gallery.getIntent().getLongExtra(BundleKey.LANE_CAMCORDER_ID.getValue(), -1);
        // The camera is dropped before the upload, so the lane refuses the video.
        area().dropLaneCam(cam);
        upload(gallery);
        await("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("上传失败"));
        assertFalse(gallery.isFinishing());
        // After the refusal, the lane folder must still hold exactly one file.
        assertEquals(1, new File(CameraUtil.getVideoDir(gallery, cam, VideoGameType.ART)).list().length);
    }

    /** Opens a new lane's gallery and records one video there (the camera is a device), which the screen converts. */
    private static VideoGalleryActivity galleryWithAConvertedVideo() throws IOException {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        int raceId = ++race;
        // addLaneRace returns the new lane's camcorder id. The 90 is the lane's limit in seconds,
        // which must reach the recorder as 90000 ms.
        long cam = area().addLaneRace(StandInServer.ART, raceId, "南拳邀请赛", "女子南拳", 90);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoGalleryActivity.class);
        intent.putExtra(BundleKey.LANE_CAMCORDER_ID.getValue(), cam);
        intent.putExtra(BundleKey.LANE_DESCRIPTION.getValue(), "1道");
        intent.putExtra(BundleKey.RACE_ID.getValue(), raceId);
        intent.putExtra(BundleKey.ITEM_NAME.getValue(), "女子南拳");
        intent.putExtra(BundleKey.LANE_RECORD_TIME_MAX.getValue(), 90);
        intent.putExtra(BundleKey.VIDEO_GAME_TYPE.getValue(), VideoGameType.ART);
        ShadowToast.reset();
        VideoGalleryActivity gallery = start(VideoGalleryActivity.class, intent);
        await("the recording settings", () -> "录制配置已获取.".equals(ShadowToast.getTextOfLatestToast()));
        gallery.findViewById(R.id.btn_open_camera).performClick();
        // The recorder is not run. Only the intent the gallery started it with is taken, so that
        // the result can be delivered against it.
        Intent record = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(VideoRecordingActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(90000, record.getIntExtra(BundleKey.RACE_RECORD_TIME_MAX.getValue(), -1));

        // the recorder (a camera device) leaves its file in the lane's folder and hands its path back
        File dir = new File(CameraUtil.getVideoDir(gallery, cam, VideoGameType.ART));
        // The file gets an ORIGIN_ prefix and a millisecond timestamp, and holds 4096 zero bytes.
        File recorded = new File(dir, "ORIGIN_" + System.currentTimeMillis() + ".mp4");
        try (FileOutputStream out = new FileOutputStream(recorded)) {
            out.write(new byte[4096]);
        }
        // The result returns the recorded file's path under the "file" extra, as the recorder
        // would, and the gallery must then convert that file.
        shadowOf(gallery).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("file", recorded.getAbsolutePath()));
        ListView files = gallery.findViewById(R.id.galley_list_view);
        // The adapter can still be null before the gallery lists its files, so it is checked
        // before the count and the converted flag.
        await("the converted video", () -> files.getAdapter() != null && files.getAdapter().getCount() == 1
                && ((VideoDTO) files.getAdapter().getItem(0)).isConverted());
        return gallery;
    }

    private static void upload(VideoGalleryActivity gallery) {
        ListView files = gallery.findViewById(R.id.galley_list_view);
        files.getAdapter().getView(0, null, files).findViewById(R.id.btn_upload_video).performClick();
        // Picks the last shown dialog that is not a ProgressDialog, which is the upload
        // confirmation. get() throws if no such dialog exists.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && !(d instanceof android.app.ProgressDialog)).reduce((a, b) -> b).get();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
