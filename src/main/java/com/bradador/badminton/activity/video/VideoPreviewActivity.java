/*
 * Shows a preview screen for one video with its title, item name and a thumbnail. A tap on the
 * play button or the image area hands the video URL to the player through NavigationUtils. Every
 * value shown comes from the starting intent.
 */
package com.bradador.badminton.activity.video;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.constants.BundleKey;
import com.bradador.badminton.utils.NavigationUtils;
import com.bradador.min.R;

import org.apache.commons.lang3.StringUtils;

public class VideoPreviewActivity extends BaseActivity {
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.item_name)
    TextView itemNameText;
    @BindView(R.id.thumbnail)
    ImageView thumbnailView;
    @BindView(R.id.btn_play_video)
    View btnPlayVideo;

    private String videoUrl;
    private String thumbnail;
    private String itemName;

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoUrl = getIntent().getStringExtra(BundleKey.VIDEO_URL.getValue());
        setContentView(R.layout.activity_video_preview);
        ButterKnife.bind(this);
        titleText.setText(getIntent().getStringExtra(BundleKey.TITLE.getValue()));
        itemName = getIntent().getStringExtra(BundleKey.ITEM_NAME.getValue());
        // The item name is shown after a fixed label, and a missing name appears as the text
        // "null".
        itemNameText.setText("项目：" + itemName);
        thumbnail = getIntent().getStringExtra(BundleKey.THUMBNAIL.getValue());
        // When the intent carries no usable thumbnail, the image URL is derived from the video URL
        // itself.
        if (StringUtils.isBlank(thumbnail)) {
            // 七牛云截取视频帧
            thumbnail = videoUrl + "?vframe/jpg/offset/1";
        }
        ImageLoader.getInstance().displayImage(thumbnail, thumbnailView);
    }

    @OnClick({R.id.btn_play_video, R.id.title_left_layout, R.id.img_wrapper})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The play button and the image wrapper both start playback in the same way.
            case R.id.btn_play_video:
            case R.id.img_wrapper:
                NavigationUtils.gotoPreviewVideo(VideoPreviewActivity.this, Uri.parse(videoUrl));
                break;
            case R.id.title_left_layout:
                finish();
                break;
        }
    }
}
