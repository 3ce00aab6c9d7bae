/*
 * Lets the user pick a video, keeps its first nine seconds with FFmpeg, compresses that clip and
 * returns its path. onCreate opens the system picker with request code 0. onActivityResult
 * resolves the chosen Uri to a path and hands it to clipTheVideoTest, which sends image-like paths
 * straight back with RESULT_OK. Everything else goes through sectionVideo and then
 * LocalMediaCompress on a worker thread. The compressed path is returned under "video_result" with
 * result code 98 and also written to the "img_url" preference, while a spinner dialog, built once
 * and reused, covers the compression.
 */
package com.bradador.badminton.activity.TrainRN;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.mabeijianxi.smallvideorecord2.FileUtils;
import com.mabeijianxi.smallvideorecord2.LocalMediaCompress;
import com.mabeijianxi.smallvideorecord2.StringUtils;
import com.mabeijianxi.smallvideorecord2.jniinterface.FFmpegBridge;
import com.mabeijianxi.smallvideorecord2.model.AutoVBRMode;
import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.utils.SharedPreUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RnPhotoActivity extends BaseActivity {

    private Context context;

    /**
     * Built on the first showProgress call and reused afterwards; hideProgress and onDestroy only
     * dismiss it.
     */
    private ProgressDialog mProgressDialog;

    private final String IMAGE_TYPE = "image/*";

    private final String VIDEO_TYPE = "video/*";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        initView();

    }

    /**
     * Same picker choice as PhotoVideoActivity's video option, but under request code 0, the only
     * code onActivityResult acts on.
     */
    private void initView() {
        try {
                Intent intent = new Intent();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("video/*");
                } else {
                    intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("video/*");
                }
                startActivityForResult(intent, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes any existing output first, then runs one FFmpeg command. s is the start time and may
     * be null or empty to omit -ss; e is passed to -t as the duration. For s "00:00:00" and e
     * "00:00:09" the command contains "-ss 00:00:00 -t 00:00:09". Returns true only when
     * FFmpegBridge reports status 0.
     */
    public boolean sectionVideo(String inputFileName, String outputFileName, String s, String e) {
        FileUtils.deleteFile(outputFileName);

        String command = String.format("ffmpeg  -i %s %s -t %s -s 480x360 -r 20 -b 512  -acodec copy -vcodec copy %s",
                inputFileName,s!=null&&!s.isEmpty()?" -ss "+s:"", e,outputFileName);

        int execResult =  FFmpegBridge.jxFFmpegCMDRun(command);

        return execResult == 0;
    }
    private void clipTheVideoTest(final String mVideoPath) {
        // A null path shows a toast and returns without finishing, so the activity stays open.
        if (mVideoPath == null) {
            Toast.makeText(context, "select the video first", Toast.LENGTH_SHORT).show();
            return;
        }

        // Paths of four characters or fewer are rejected because the type test below reads the
        // last four characters.
        if (TextUtils.isEmpty(mVideoPath) || mVideoPath.length()<=4) {
            Toast.makeText(context, "图片或视频格式不正确", Toast.LENGTH_SHORT).show();
        }else{
            // The last four characters decide the type: "a.jpg" gives ".jpg", while "a.jpeg" gives
            // "jpeg", which is why that suffix is matched without the dot.
            String imgaeOrVideo = mVideoPath.substring(mVideoPath.length() -4);
            if (imgaeOrVideo.equals(".jpg") || imgaeOrVideo.equals(".png") ||
                    imgaeOrVideo.equals(".JPG") || imgaeOrVideo.equals(".PNG") ||
                    imgaeOrVideo.equals("jpeg")) {
                // Images skip clipping and compression, and this branch replies with RESULT_OK
                // rather than the 98 used for videos.
                SharedPreUtils.getInstance().setSharedPreferences(this, "img_url", mVideoPath);
                Intent intent = new Intent();
                intent.putExtra("video_result", mVideoPath);
                setResult(RESULT_OK, intent);
                finish();
            }else {
                // Clips are written to an "ffmpegTest" folder on external storage; mkdir creates
                // only that last level.
                String savePathDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ffmpegTest";
                File dirs = new File(savePathDirectory);
                if (!dirs.exists()) {
                    dirs.mkdir();
                }
                // The second-resolution timestamp names the clip, so two clips in the same second
                // share a name, and sectionVideo deletes the earlier file first.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                String format = simpleDateFormat.format(new Date());
                String outPutFileName = format + ".mp4";
                final String outputFile = savePathDirectory + File.separator + outPutFileName;

                // "00:00:00" and "00:00:09" make the clip start at zero and last nine seconds.
                if (sectionVideo(mVideoPath, outputFile, "00:00:00", "00:00:09")) {
                    // Compression reads the clip file, not the original pick, with
                    // AutoVBRMode(35), 15 fps and 0.8 scale passed to the library as given.
                    final LocalMediaConfig config = new LocalMediaConfig.Buidler()
                            .setVideoPath(outputFile)
                            .captureThumbnailsTime(1)
                            .doH264Compress(new AutoVBRMode(35))
                            .setFramerate(15)
                            .setScale(0.8f)
                            .build();
                    // startCompress returns its result synchronously, so it runs on a new thread.
                    // The dialog is shown and hidden through runOnUiThread because views must be
                    // touched on the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            RnPhotoActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showProgress("", "压缩中...", -1);
                                }
                            });
                            OnlyCompressOverBean onlyCompressOverBean = new LocalMediaCompress(config).startCompress();
                            RnPhotoActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgress();
                                }
                            });
                            Log.e("url++------", onlyCompressOverBean.getVideoPath());
                            SharedPreUtils.getInstance().setSharedPreferences(RnPhotoActivity.this, "img_url", onlyCompressOverBean.getVideoPath());
                            Intent intent = new Intent();
                            intent.putExtra("video_result", onlyCompressOverBean.getVideoPath());
                            // Result code 98 is what TrainRNActivity's case 300 checks before
                            // reading "video_result".
                            setResult(98, intent);
                            finish();
                        }
                    }).start();
                } else {
                    Log.e("0000----------------", "-------------------------失败----------");
                    Toast.makeText(context, "视频裁剪失败，请重试", Toast.LENGTH_SHORT).show();
                    finish();
                }

            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("data------",requestCode + "       " + resultCode);
        // Any non-OK picker result finishes at once without a reply of its own.
        if (resultCode != RESULT_OK)
        {
            Log.e("AA-----","ActivityResult resultCode error");
            finish();
            return;
        }

        if (requestCode == 0) {
            // A null data Intent only shows a toast and leaves the activity open.
            if (data != null) {
                String videoUrl = GetFilePathUtils.getPath(context, data.getData());
                clipTheVideoTest(videoUrl);
            }else{
                Toast.makeText(context, "视频路径错误，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * A ProgressType above zero is passed as the dialog's theme; -1, as used above, takes the
     * plain constructor. Style and cancel settings apply only when the dialog is first built. The
     * title is set only when non-empty, and the message is replaced on every call.
     */
    private void showProgress(String title, String msg, int ProgressType) {
        if (mProgressDialog == null) {
            if (ProgressType > 0) {
                mProgressDialog = new ProgressDialog(this, ProgressType);
            } else {
                mProgressDialog = new ProgressDialog(this);
            }
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
        }
        if (!StringUtils.isEmpty(title)) {
            mProgressDialog.setTitle(title);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still showing so it does not outlive the activity's window.
        super.onDestroy();
        hideProgress();
    }

    private void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
