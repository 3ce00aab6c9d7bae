// Stand-in for the unserved small-video-record2 library (com.mabeijianxi:small-video-record2): only the members this app calls.
// The recorder (camera + FFmpeg native code) is not bundled: goSmallVideoRecorder starts nothing and says so.
package com.mabeijianxi.smallvideorecord2;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig;

public class MediaRecorderActivity {
    private MediaRecorderActivity() {
    }

    /** The real recorder would start overGOActivityName with the extras video_uri and video_screenshot. */
    public static void goSmallVideoRecorder(Activity from, String overGOActivityName, MediaRecorderConfig config) {
        Log.w("MediaRecorderActivity", "stand-in: the small video recorder is not bundled; nothing recorded for " + overGOActivityName);
        if (from != null) {
            Toast.makeText(from, "视频录制不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
