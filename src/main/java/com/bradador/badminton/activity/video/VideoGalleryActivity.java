/*
 * Shows the local videos recorded for one lane camcorder and lets the user record more, convert,
 * delete or upload one, then reports the uploaded address to the race server. On creation it reads
 * the lane, race and limits from the intent and asks the server for recording settings. Each
 * resume rescans the lane's video directory in the background and refreshes the list adapter.
 * Network, upload and conversion callbacks post numbered messages to mHandler, which runs the
 * chain of steps: upload token, file upload with progress, registration of the returned URL, then
 * removal of the local files and the preview screen. Recording is allowed only after settings
 * arrive and while no file is still converting.
 */
package com.bradador.badminton.activity.video;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.adapter.VideoGalleryAdapter;
import com.bradador.badminton.camera.CameraConfig;
import com.bradador.badminton.camera.CameraUtil;
import com.bradador.badminton.constants.BundleKey;
import com.bradador.badminton.constants.VideoGameType;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.listener.VideoFileStatusChangeListener;
import com.bradador.badminton.model.CommomResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.UpLoadTokenResp;
import com.bradador.badminton.model.olympic.video.LaneCamcorderSettingResp;
import com.bradador.badminton.utils.FileUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.NavigationUtils;
import com.bradador.badminton.utils.NetworkUtil;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.badminton.utils.VideoGalleryHackUtils;
import com.bradador.badminton.video.VideoConvertProgressListener;
import com.bradador.badminton.video.VideoDTO;
import com.bradador.badminton.video.VideoFactory;
import com.bradador.min.R;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoGalleryActivity extends BaseActivity implements VideoFileStatusChangeListener, VideoConvertProgressListener {

    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.item_name)
    TextView itemNameText;

    @BindView(R.id.galley_list_view)
    ListView galleyListView;

    @BindView(R.id.btn_open_camera)
    View btnOpenCamera;

    /**
     * False while a directory scan is running, so the camera button ignores taps until the current
     * file count is known.
     */
    boolean localFilesLoaded = false;

    /**
     * Replaced on every scan with a new list of the lane's videos, newest first; the adapter and
     * the item click listener read it by position.
     */
    List<VideoDTO> videoFiles;

    private VideoGalleryAdapter galleryAdapter;

    private SweetAlertDialog progressDialog;
    private AlertDialog uploadDialog, deleteDialog;
    /**
     * Set by onUploaded and onDelete just before their confirm dialogs open; the dialog buttons
     * and message 1 read them later.
     */
    private File currentUploadFile, currentDeleteFile;
    private String itemName;
    private VideoGameType videoGameType;
    private String title, uploadedUrl;
    private long laneCamcorderId;
    private int raceId;
    private volatile boolean isFirstInit = true;

    /**
     * Most local videos allowed before recording is refused; starts from the intent (default 2)
     * and is overwritten when settings arrive.
     */
    private int fileLimit = 2;

    private boolean _isUploading = false;
    private String resolution = "";

    /**
     * Race-wide recording cap in seconds, used only when laneRecordMaxTime is not positive.
     */
    private int raceRecordMaxTime = 600;
    private boolean _isSettingFetched = false;

    private ProgressDialog convertProgressDialog;
    /**
     * Set during a scan when any listed file is not yet converted; it blocks opening the camera.
     */
    private boolean _hasVideoFileConverting = false;

    /**
     * Lane-specific recording cap in seconds from the intent; a value above 0 wins over
     * raceRecordMaxTime.
     */
    private int laneRecordMaxTime = 0;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Upload progress as a fraction; the percent formatter turns 0.42 into "42%" in
                // the dialog title.
                case 20:
                    _isUploading = true;
                    double percent = (Double) msg.obj;
                    progressDialog.setTitleText("正在上传: " + NumberFormat.getPercentInstance().format(percent));
                    break;
                // Upload finished, so the returned file URL is registered with the race server.
                case 2:
                    uploadLaneVideo((String) msg.obj);
                    break;
                case 1:
                    // Reply to the upload token request sent by upload().
                    UpLoadTokenResp upLoadTokenResp = (UpLoadTokenResp) msg.obj;
                    // The progress handler only posts each fraction as message 20, so the dialog
                    // title is updated in case 20 and not in the callback.
                    UploadOptions uploadOptions = new UploadOptions(null, null, true,
                            new UpProgressHandler() {
                                @Override
                                public void progress(String key, double percent) {
                                    Message msg = mHandler.obtainMessage(20, percent);
                                    mHandler.sendMessage(msg);
                                }
                            }, null);

                    // Code 1 means a token was granted; any other code shows the server's message
                    // and stops.
                    if (upLoadTokenResp.getCode() == 1) {
                        String credential = upLoadTokenResp.getUptoken();

                        // A random UUID plus ".mp4" gives each upload its own object name, so
                        // uploading the same file twice does not reuse a key.
                        GlobalSystemUtils.getUploadManager().put(currentUploadFile, UUID.randomUUID().toString() + ".mp4", credential,
                                new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject res) {
                                        if (info.isOK()) {
                                            String uploadedVideoUrl = null;
                                            try {
                                                // The upload reply is expected to carry the stored
                                                // file address under "url"; if parsing fails the URL
                                                // stays null and is still passed on.
                                                uploadedVideoUrl = res.getString("url");
                                            } catch (JSONException e) {
                                                Log.e("error parsed json ", e.getMessage());
                                            }

                                            Log.e("uploaded to qiniu", uploadedVideoUrl + "     ");

                                            // Message 2 carries the URL into uploadLaneVideo,
                                            // which stores it in uploadedUrl for the preview
                                            // screen.
                                            Message msg = mHandler.obtainMessage(2, uploadedVideoUrl);

                                            _isUploading = false;

                                            mHandler.sendMessage(msg);
                                        } else {
                                            progressDialog.dismiss();
                                            Toast.makeText(VideoGalleryActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }, uploadOptions
                        );
                    } else {
                        progressDialog.dismiss();

                        Toast.makeText(VideoGalleryActivity.this, upLoadTokenResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 10:
                    progressDialog.dismiss();

                    // Registration reply; code 0 means success, anything else shows the server's
                    // message and keeps the local files.
                    CommomResp interResponse = (CommomResp) msg.obj;
                    if (interResponse.getCode() != 0) {
                        ToastUtils.showToast(VideoGalleryActivity.this, "上传失败" + ": " + interResponse.getMessage());
                        break;
                    } else {
                        ToastUtils.showToast(VideoGalleryActivity.this, "上传成功");
                    }

                    // This runs only when registration succeeded, so the lane's local videos are
                    // removed and the screen closes.
                    deleteVideoFiles();

                    // gotoPreviewActivity reads uploadedUrl, which uploadLaneVideo set before the
                    // request.
                    gotoPreviewActivity();

                    finish();
                    break;
                // -1 comes from a failed token request and 11 from a failed registration request;
                // both just close the progress dialog.
                case -1:
                case 11:
                    progressDialog.dismiss();

                    ToastUtils.showToast(VideoGalleryActivity.this, "上传失败，请重试");
                    break;
                case 12:
                    // Settings count only when status is 0 and detail is present; otherwise the
                    // screen closes, because recording needs these values.
                    LaneCamcorderSettingResp response = (LaneCamcorderSettingResp) msg.obj;
                    if (response.getStatus() == 0 && response.getDetail() != null) {
                        fileLimit = response.getDetail().getVideoMaxTryTimes();
                        // A non-positive try count means no limit, so 0 becomes 999 and the count
                        // check in the camera button practically never blocks.
                        if (fileLimit <= 0) {
                            fileLimit = 999; // max
                        }
                        raceRecordMaxTime = response.getDetail().getVideoMaxLengthSeconds();
                        resolution = response.getDetail().getVideoResolution();
                        // From here on gotoCamcorderActivity no longer refuses with the waiting
                        // message.
                        _isSettingFetched = true;
                        ToastUtils.showToast(VideoGalleryActivity.this, "录制配置已获取.");
                    } else {
                        Toast.makeText(VideoGalleryActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;
                // The settings request failed outright; the screen closes since recording cannot
                // start without them.
                case 100:
                    Toast.makeText(VideoGalleryActivity.this, "获取录制配置失败，请重试", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                // Conversion progress from onConverting as a whole number 0 to 100; obj must be an
                // Integer for this cast.
                case 21:
                    _isUploading = true;
                    int percentInt = (Integer) msg.obj;

                    if (convertProgressDialog != null) {
                        convertProgressDialog.setProgress(percentInt);
                    }
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to -1 when absent; it is sent as-is in the settings and registration requests.
        raceId = getIntent().getIntExtra(BundleKey.RACE_ID.getValue(), -1);

        laneCamcorderId = getIntent().getLongExtra(BundleKey.LANE_CAMCORDER_ID.getValue(), -1);
        // A negative id means the caller did not pass a lane camcorder.
        if (laneCamcorderId < 0) {
            ToastUtils.showToast(this, "match id 不能为空");
            finish();
        }
        setContentView(R.layout.activity_video_gallery);
        ButterKnife.bind(this);
        title = getIntent().getStringExtra(BundleKey.LANE_DESCRIPTION.getValue());
        titleText.setText(title);

        itemName = getIntent().getStringExtra(BundleKey.ITEM_NAME.getValue());
        videoGameType = (VideoGameType) getIntent().getSerializableExtra(BundleKey.VIDEO_GAME_TYPE.getValue());

        resolution = getIntent().getStringExtra(BundleKey.RECORD_RESOLUTION.getValue());

        // Default of 2 applies until the settings reply replaces it in case 12.
        fileLimit = getIntent().getIntExtra(BundleKey.VIDEO_FILE_LIMIT.getValue(), 2);

        laneRecordMaxTime = getIntent().getIntExtra(BundleKey.LANE_RECORD_TIME_MAX.getValue(), 0);

        itemNameText.setText("当前项目：" + itemName);

        // These static CameraConfig values are shared with the recording screen: at least 2
        // seconds, video only, no still capture.
        CameraConfig.RECORD_MIN_TIME = 2;

        CameraConfig.PREVIEW_MAX_HEIGHT = 1300;

        CameraConfig.ENABLE_CAPTURE = false;
        CameraConfig.ENABLE_RECORD = true;

        btnOpenCamera.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 // Taps during a scan are ignored so the count check
                                                 // below never uses a stale list.
                                                 if (!localFilesLoaded) {
                                                     return;
                                                 }

                                                 // With the default limit of 2, two listed videos
                                                 // already block a third recording.
                                                 if (null != videoFiles && videoFiles.size() >= fileLimit) {
                                                     ToastUtils.showToast(VideoGalleryActivity.this, "已经达到最大次数，无法进行录制");
                                                     return;
                                                 }

                                                 // The request is asynchronous, so on a tap before
                                                 // all three permissions are granted the checks below
                                                 // fail and the camera opens on a later tap once all
                                                 // are granted.
                                                 ActivityCompat.requestPermissions(VideoGalleryActivity.this,
                                                         new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                                                         23);
                                                 if (ContextCompat.checkSelfPermission(VideoGalleryActivity.this,
                                                         Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                                         &&
                                                         ContextCompat.checkSelfPermission(VideoGalleryActivity.this,
                                                                 Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                                         ContextCompat.checkSelfPermission(VideoGalleryActivity.this,
                                                                 Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                                                     gotoCamcorderActivity();
                                                 }
                                             }
                                         }

        );
        // The dialogs are built once here and reused; onUploaded and onDelete only set the target
        // file and show them.
        buildDialog();

        // The settings reply arrives as message 12 or 100; until then gotoCamcorderActivity
        // refuses to open the camera.
        getSetting();
    }

    @Override
    @OnClick(R.id.title_left_layout)
    public void onClick(View view) {
        if (view.getId() == R.id.title_left_layout) {
            finish();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void refreshVideoFiles() {

        // Scans the lane directory off the main thread; SERIAL_EXECUTOR runs overlapping refreshes
        // one at a time in call order, so the last result applied is from the latest scan.
        new AsyncTask<Void, Void, List<VideoDTO>>() {

            @Override
            protected List<VideoDTO> doInBackground(Void... voids) {
                localFilesLoaded = false;
                File dir = new File(CameraUtil.getVideoDir(VideoGalleryActivity.this, laneCamcorderId, videoGameType));

                List<VideoDTO> fileList = new ArrayList<>();
                if (dir.exists()) {
                    // Reset before each scan so the flag reflects only the files found this time;
                    // if the directory is missing the old value stays.
                    _hasVideoFileConverting = false;

                    for (File file : dir.listFiles()) {
                        if (file.getName().endsWith(".mp4")) {

                            // delete files smaller than 1KB
                            if (file.length() < 1024L) {
                                // Files under 1024 bytes are treated as failed recordings, so an
                                // 800-byte file is deleted and never listed.
                                file.delete();
                                continue;
                            }

                            VideoDTO videoDTO = new VideoDTO(file);
                            // The percent comes from VideoFactory by absolute path, so a file
                            // still being converted shows its current progress.
                            videoDTO.setPercent(VideoFactory.getPercent(file.getAbsolutePath()));
                            fileList.add(videoDTO);

                            if (!videoDTO.isConverted()) {
                                _hasVideoFileConverting = true;
                            }

                            Log.e("video file", file.getAbsolutePath());
                        }
                    }

                    // Once no listed file is still converting, an open conversion dialog is
                    // closed.
                    if (!_hasVideoFileConverting && null != convertProgressDialog && convertProgressDialog.isShowing()) {
                        convertProgressDialog.dismiss();
                    }
                }

                // Newest first: a file modified at time 2000 sorts before one modified at 1000.
                Collections.sort(fileList, new Comparator<VideoDTO>() {
                    @Override
                    public int compare(VideoDTO o1, VideoDTO o2) {
                        return Long.compare(o2.getFile().lastModified(), o1.getFile().lastModified());
                    }
                });

                return fileList;
            }

            @Override
            protected void onPostExecute(final List<VideoDTO> videoFiles) {

                // Assigned on the main thread so the click listener and onConverting see the new
                // list.
                VideoGalleryActivity.this.videoFiles = videoFiles;
                localFilesLoaded = true;

                // The adapter and click listener are created on the first result only; later scans
                // just swap the list and notify.
                if (galleryAdapter == null) {
                    galleryAdapter = new VideoGalleryAdapter(VideoGalleryActivity.this, VideoGalleryActivity.this.videoFiles);
                    galleyListView.setAdapter(galleryAdapter);

                    galleryAdapter.setVideoFileStatusChangeListener(VideoGalleryActivity.this);

                    galleyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                            // The file is shared through the app's FileProvider authority as a
                            // content URI instead of a raw file path.
                            Uri uri = FileProvider.getUriForFile(VideoGalleryActivity.this, "com.bradador.min.provider",
                                    VideoGalleryActivity.this.videoFiles.get(i).getFile());
                            NavigationUtils.gotoPreviewVideo(VideoGalleryActivity.this, uri);
                        }
                    });
                } else {
                    galleryAdapter.setFiles(VideoGalleryActivity.this.videoFiles);
                    galleryAdapter.notifyDataSetChanged();
                }

                // Opens the camera automatically only when the list is empty and this lane id has
                // not yet been added to VideoGalleryHackUtils; adding it below keeps later empty
                // scans from reopening it until onDestroy removes the id.
                if (!VideoGalleryHackUtils.contains(laneCamcorderId) && CollectionUtils.isEmpty(VideoGalleryActivity.this.videoFiles)) {
                    gotoCamcorderActivity();
                }

                VideoGalleryHackUtils.add(laneCamcorderId);
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used by gotoCamcorderActivity, so this is the return from
        // recording.
        if (requestCode == 1) {
            // The rescan runs even when the recording returns no path, so deleted or too-small
            // files drop out of the list.
            refreshVideoFiles();
            if (data != null) {
                // The recording screen returns the new file's path under "file"; an empty or
                // missing path skips conversion.
                String path = data.getStringExtra("file");
                if (StringUtils.isNotEmpty(path)) {
                    doConvert(path);
                }
            }
        }
    }

    private void doConvert(String path) {
        // The dialog is shown before conversion starts so progress messages (case 21) have a
        // dialog to update.
        showConvertDialog();
        VideoFactory.convert(this, path);
    }

    private void showConvertDialog() {
        convertProgressDialog = new ProgressDialog(this);
        convertProgressDialog.setMax(100);
        convertProgressDialog.setTitle("正在转码");
        convertProgressDialog.setMessage(getString(R.string.video_converting_tips));
        convertProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        convertProgressDialog.show();
        // With cancel disabled and the back key swallowed, the dialog stays until a scan finds no
        // converting files.
        convertProgressDialog.setCancelable(false);

        convertProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }


    private void upload() {
        // Stops before any dialog or request when there is no network.
        if (!NetworkUtil.networkStatusOK(VideoGalleryActivity.this)) {
            ToastUtils.showToast(this, "当前无可用网络连接，无法上传。");

            return;
        }

        progressDialog = new SweetAlertDialog(VideoGalleryActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setTitleText(getResources().getString(R.string.video_uploading));

        progressDialog.show();
        // Back is swallowed so the upload dialog cannot be dismissed mid-upload; only the handler
        // cases close it.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.UPLOAD_TOKEN;
        Map<String, Object> map = new HashMap<>();

        map.put("bucket", "chaoyuunion");
        // The token reply is handed to message 1, which starts the actual file upload; failure
        // posts -1.
        OkHttpRequestManager.getInstance().call(url, map, UpLoadTokenResp.class, new IRequestTCallBack<UpLoadTokenResp>() {
            @Override
            public void onSuccess(UpLoadTokenResp upLoadTokenResp) {
                Message msg = mHandler.obtainMessage(1, upLoadTokenResp);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mHandler.sendEmptyMessage(-1);
            }
        });
    }

    private void buildDialog() {
        buildUploadDialog();
        buildDeleteDialog();
    }

    private void buildUploadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                upload();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.setTitle(R.string.dialog_upload_video_title);
        builder.setMessage(R.string.dialog_upload_video_tips);

        uploadDialog = builder.create();
    }

    private void buildDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The file is deleted when the user confirms, and the rescan then drops it from
                // the list.
                currentDeleteFile.delete();

                refreshVideoFiles();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.setTitle(R.string.dialog_delete_video_title);
        builder.setMessage(R.string.dialog_delete_video_tips);

        deleteDialog = builder.create();
    }

    /**
     * Passes the lane title, item name and the URL stored by uploadLaneVideo;
     * FLAG_ACTIVITY_NO_HISTORY keeps the preview out of the back stack.
     */
    private void gotoPreviewActivity() {
        Intent intent = new Intent(this, VideoPreviewActivity.class);
        intent.putExtra(BundleKey.TITLE.getValue(), title);
        intent.putExtra(BundleKey.ITEM_NAME.getValue(), itemName);
        intent.putExtra(BundleKey.VIDEO_URL.getValue(), uploadedUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        startActivity(intent);
    }

    /**
     * Deletes the lane's whole video directory, not just the uploaded file, so every local attempt
     * for this lane is removed.
     */
    private void deleteVideoFiles() {
        File dir = new File(CameraUtil.getVideoDir(this, laneCamcorderId, videoGameType));

        if (dir.exists()) {
            FileUtils.deleteDir(dir);
        }
    }

    @Override
    public void onUploaded(VideoDTO videoDTO) {
        currentUploadFile = videoDTO.getFile();

        uploadDialog.show();
    }

    @Override
    public void onDelete(VideoDTO videoDTO) {
        File file = videoDTO.getFile();
        if (file.exists()) {
            currentDeleteFile = file;
            deleteDialog.show();
        } else {
            refreshVideoFiles();
        }
    }

    @Override
    public void onConverting(VideoDTO videoDTO) {
        Log.e("upload", videoDTO.getFile().getAbsolutePath() + ":" + videoDTO.getPercent());
        if (CollectionUtils.isNotEmpty(videoFiles)) {
            for (VideoDTO item : videoFiles) {
                if (StringUtils.equals(videoDTO.getFile().getAbsolutePath(), item.getFile().getAbsolutePath())) {
                    item.setPercent(videoDTO.getPercent());
                    galleryAdapter.notifyDataSetChanged();
                    Message msg = mHandler.obtainMessage(21, videoDTO.getPercent());
                    mHandler.sendMessage(msg);
                    break;
                }
            }
        }
    }

    private void gotoCamcorderActivity() {
        // Settings must be fetched first because the time cap, resolution and file limit come from
        // them.
        if (!_isSettingFetched) {
            ToastUtils.showToast(this, "正在获取录制配置，请稍候.");

            return;
        }

        if (_hasVideoFileConverting) {
            ToastUtils.showToast(this, "当前有视频正在转码，请稍候.");
            return;
        }

        Intent intent = new Intent(this, VideoRecordingActivity.class);

        intent.putExtra(BundleKey.LANE_CAMCORDER_ID.getValue(), laneCamcorderId);
        intent.putExtra(BundleKey.ITEM_NAME.getValue(), itemName);
        intent.putExtra(BundleKey.VIDEO_GAME_TYPE.getValue(), videoGameType);
        intent.putExtra(BundleKey.RECORD_RESOLUTION.getValue(), resolution);

        // Example: with no lane cap (0) and the default race cap of 600 seconds, 600000 ms is
        // passed to the recording screen.
        int time = laneRecordMaxTime > 0 ? laneRecordMaxTime : raceRecordMaxTime;

        intent.putExtra(BundleKey.RACE_RECORD_TIME_MAX.getValue(), time * 1000);

        // Request code 1 is matched in onActivityResult to rescan and start conversion.
        startActivityForResult(intent, 1);
    }

    /**
     * ART races use the WS game server; every other game type uses the Olympic server.
     */
    private String getUploadUrl() {
        if (videoGameType.equals(VideoGameType.ART)) {
            return GlobalSystemUtils.WS_GAME_URL + NetTask.LANE_CAMCORDER_UPLOAD;
        }

        return GlobalSystemUtils.OLYMPIC_GAME_URL + NetTask.LANE_CAMCORDER_UPLOAD;
    }

    /**
     * Registers the uploaded file URL with the lane camcorder and race; the reply is handled as
     * message 10 and a failure as 11.
     */
    private void uploadLaneVideo(final String url) {
        String endpoint = getUploadUrl();

        Map<String, Object> map = new HashMap<>();

        uploadedUrl = url;
        map.put("camcorderUrl", url);
        map.put("laneCamcorderId", laneCamcorderId);
        map.put("raceId", raceId);
        OkHttpRequestManager.getInstance().call(endpoint, map, CommomResp.class, new IRequestTCallBack<CommomResp>() {
            @Override
            public void onSuccess(CommomResp response) {
                Message msg = mHandler.obtainMessage(10, response);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(final Throwable throwable) {
                mHandler.sendEmptyMessage(11);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rescans on every resume so files recorded, converted or deleted elsewhere show up, and
        // registers for conversion progress.
        refreshVideoFiles();
        VideoFactory.registerListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing the lane id lets the next opening of this lane auto-open the camera again when
        // it has no videos.
        VideoGalleryHackUtils.remove(laneCamcorderId);
        VideoFactory.unregisterListener(this);
    }

    /**
     * Same server choice as getUploadUrl: ART uses the WS game server, other types the Olympic
     * server.
     */
    private String getSettingUrl() {
        if (videoGameType.equals(VideoGameType.ART)) {
            return GlobalSystemUtils.WS_GAME_URL + NetTask.LANE_CAMCORDER_SETTING;
        }

        return GlobalSystemUtils.OLYMPIC_GAME_URL + NetTask.LANE_CAMCORDER_SETTING;
    }

    private void getSetting() {
        String url = getSettingUrl();

        Map<String, Object> map = new HashMap<>();
        map.put("raceId", raceId);
        // The reply goes to message 12 and a failure to 100; both are handled on the handler's
        // thread.
        OkHttpRequestManager.getInstance().call(url, map, LaneCamcorderSettingResp.class, new IRequestTCallBack<LaneCamcorderSettingResp>() {
            @Override
            public void onSuccess(LaneCamcorderSettingResp response) {
                Message message = mHandler.obtainMessage();
                message.obj = response;
                message.what = 12;
                message.sendToTarget();
            }

            @Override
            public void onFailure(final Throwable throwable) {
                mHandler.sendEmptyMessage(100);
            }
        });
    }

    @Override
    public void progressChange() {
        refreshVideoFiles();
    }

    /**
     * Public entry for converting an existing list file; it takes the same path as a finished
     * recording, dialog first.
     */
    public void convertFile(VideoDTO videoDTO) {
        this.doConvert(videoDTO.getFile().getAbsolutePath());
    }
}
