/*
 * Serves as both the entry to and the exit from the small-video recorder. Started without a
 * "video_uri" extra, it configures MediaRecorderActivity, passes this class's name to it and
 * finishes at once. Started with that extra, it writes the path to the "video_url" preference,
 * which PhotoVideoActivity and TrainRNActivity read, then sets result code 99 with "record_result"
 * and finishes.
 */
package com.bradador.badminton.activity.TrainRN;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mabeijianxi.smallvideorecord2.MediaRecorderActivity;
import com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

public class VideoUploadActivity extends BaseActivity {

    private String urlVideo;

    @BindView(R.id.logo_img)
    ImageView logoImg;
    @BindView(R.id.url_text)
    TextView urlText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_upload);

        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        // The "video_uri" extra is what tells the two launches apart.
        if (getIntent().getStringExtra("video_uri") != null) {

            String urlVideoLocation = getIntent().getStringExtra("video_uri");
            String urlVideoScreenshotLocation = getIntent().getStringExtra("video_screenshot");
            Log.e("urlVideo------",urlVideoLocation + "       " + urlVideo + "     -1");

            SharedPreUtils.getInstance().setSharedPreferences(this, "video_url", urlVideoLocation);
            Intent intent = new Intent();
            intent.putExtra("record_result", urlVideoLocation);
            setResult(99, intent);
            finish();

        }else{
            // Records at 480x360. 10 * 1000 and 2 * 1000 give maximum and minimum record time
            // values of 10000 and 2000, and 1024 * 1000 gives a bitrate value of 1024000.
            MediaRecorderConfig mediaRecorderConfig = new MediaRecorderConfig.Buidler()
                    .fullScreen(false)
                    .smallVideoWidth(480)
                    .smallVideoHeight(360)
                    .recordTimeMax(10 * 1000)
                    .recordTimeMin(2 *1000)
                    .maxFrameRate(30)
                    .videoBitrate(1024 * 1000)
                    .captureThumbnailsTime(1)
                    .build();

            // This class's name is handed to the recorder, matching the "video_uri" branch above
            // that handles a returning recording.
            MediaRecorderActivity.goSmallVideoRecorder(VideoUploadActivity.this, VideoUploadActivity.class.getName(), mediaRecorderConfig);

            finish();
        }


    }
}
