/*
 * Offers a non-cancelable dialog with five choices: take a photo, record a video, pick an image,
 * pick a video, or cancel. The chosen screen is launched with request code 21, 22, 23 or 24, and
 * onActivityResult turns what comes back into a result Intent carrying the "all_result" extra
 * before finishing. Image paths are not returned directly: they go to LGImgCompressor with this
 * activity as listener, and onCompressEnd sends the reply. The camera choice stores its target
 * path in the "camera_url" preference before launch so onActivityResult can read it back. Failed
 * picks still reply with RESULT_OK and an empty "all_result", so the caller tells success apart by
 * the string, not the code.
 */
package com.bradador.badminton.activity.TrainRN;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.LGImgCompressor;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.common.util.FileProviderUtils;
import com.bradador.min.R;

import java.io.File;

public class PhotoVideoActivity extends BaseActivity implements LGImgCompressor.CompressListener {

    /**
     * The activity itself, assigned in onCreate before initView runs, because the dialog, the
     * click listeners and the result handlers use it as their Context.
     */
    private Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        initView();
    }

    /**
     * The view is inflated before the builder so the five option layouts can be looked up in it
     * and wired after the dialog is shown. Each option dismisses the dialog first, so it is gone
     * before another screen opens.
     */
    private void initView() {
        try {
            View view = View.inflate(context, R.layout.dialog_camera_item, null);
            MaterialDialog dialog = new MaterialDialog.Builder(context)
                    .cancelable(false)
                    .customView(view, false)
                    .show();

            LinearLayout cameraLayout = view.findViewById(R.id.camera_layout);
            LinearLayout recordLayout = view.findViewById(R.id.record_layout);
            LinearLayout photoLayout = view.findViewById(R.id.photo_layout);
            LinearLayout videoLayout = view.findViewById(R.id.video_layout);
            LinearLayout cancelLayout = view.findViewById(R.id.cancel_layout);

            cameraLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    try {
                        // 创建File对象，用于存储当前照片
                        String imgUrl = CustomUtils.PATH_IMAGE +"/" + System.currentTimeMillis() + ".jpg";
                        // The path goes into preferences rather than a field because case 21 of
                        // onActivityResult reads it back from there. The millisecond name
                        // ("<millis>.jpg") keeps shots taken in different milliseconds from
                        // overwriting each other.
                        SharedPreUtils.getInstance().setSharedPreferences(context, "camera_url", imgUrl);
                        // The file is exposed through FileProviderUtils as a Uri for the camera
                        // app to write into, rather than as a raw file path.
                        Uri imageUri = FileProviderUtils.getUriForFile(context, new File(imgUrl));

                        // 直接启动系统相机应用
                        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); // 设置图片输出的Uri
                        // Request code 21 routes the outcome to the camera branch in
                        // onActivityResult.
                        startActivityForResult(takePhotoIntent, 21);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            recordLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    try {
                        Intent intent = new Intent(context, VideoUploadActivity.class);
                        // VideoUploadActivity starts the recorder; code 22 routes its outcome to
                        // the recording branch.
                        startActivityForResult(intent, 22);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            photoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    try {
                        // ACTION_PICK over external image content; the chosen item's content Uri
                        // comes back under code 23.
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(intent, 23);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            videoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    try {
                        Intent intent = new Intent();
                        // Before KitKat the generic GET_CONTENT picker is used. From KitKat on,
                        // OPEN_DOCUMENT with CATEGORY_OPENABLE limits choices to content that can
                        // be opened as a stream. Either way the result arrives under code 24.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("video/*");
                        } else {
                            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("video/*");
                        }
                        startActivityForResult(intent, 24);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel finishes without setting a result, so the caller receives the default
                    // canceled result rather than an empty "all_result".
                    dialog.dismiss();

                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("Photo-----------",requestCode + "    " + resultCode + "   " + (RESULT_OK));

        try {
            switch (requestCode) {
                // The camera branch decides by the stored path, not by resultCode. A non-empty
                // "camera_url" is handed to the compressor and the reply waits for onCompressEnd;
                // an empty one returns an empty result at once.
                case 21:

                        String imgUrl = SharedPreUtils.getInstance().getSharedPreferences(context, "camera_url");
                        if (!TextUtils.isEmpty(imgUrl)) {
                            // No reply is sent here; the listener registered by withListener gets
                            // onCompressEnd, which sets the result and finishes.
                            LGImgCompressor.getInstance(context).withListener(PhotoVideoActivity.this) //监听
                                    .starCompress(imgUrl,
                                            640,
                                            1136,
                                            80);
                        }else{
                            Intent intent = new Intent();
                            intent.putExtra("all_result", "");
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                    break;
                // Any code other than RESULT_OK takes the else branch, including the 99 that
                // VideoUploadActivity sets. That branch reads the path from the "video_url"
                // preference and clears it so the same path is not returned twice.
                case 22:
                    if (resultCode == RESULT_OK) {

                        // With RESULT_OK the path comes from the "record_result" extra. A null
                        // data Intent here throws and is answered by the outer catch.
                        String vedeoUrl = data.getStringExtra("record_result");

                        Intent intent = new Intent();

                        if (vedeoUrl != null && !vedeoUrl.equals("")) {
                            intent.putExtra("all_result", vedeoUrl);
                        }else{
                            intent.putExtra("all_result", "");
                        }
                        setResult(RESULT_OK, intent);
                        finish();

                    }else{

                        Intent intent = new Intent();
                        if (!TextUtils.isEmpty(SharedPreUtils.getInstance().getSharedPreferences(context, "video_url"))) {
                            intent.putExtra("all_result", SharedPreUtils.getInstance().getSharedPreferences(context, "video_url"));
                            SharedPreUtils.getInstance().setSharedPreferences(context, "video_url", "");
                        }else{
                            intent.putExtra("all_result", "");
                        }
                        setResult(RESULT_OK, intent);
                        finish();

                    }

                    break;
                case 23:
                    if(resultCode == RESULT_OK){
                        Uri uri = data.getData();
                        // Only the media store's DATA column is requested, which holds the picked
                        // image's file path.
                        String[] filePathColumn = { MediaStore.Images.Media.DATA };
                        // 获取选中图片的路径
                        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null,null);
                        String strPath = "";
                        // A null cursor falls back to CustomUtils.processDataFromAlbum. A real
                        // cursor is closed in finally even when reading the column throws.
                        if (cursor != null) {
                            try {
                                cursor.moveToFirst();
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                strPath = cursor.getString(columnIndex);
                            } finally {
                                cursor.close();
                            }
                        }else {
                            strPath = CustomUtils.processDataFromAlbum(data, context);
                        }
                        // An empty path from either source is reported with a toast and an empty
                        // result instead of being sent to the compressor.
                        if (TextUtils.isEmpty(strPath)) {
                            Toast.makeText(context, "获取图片路径错误，请重试", Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent();
                            intent.putExtra("all_result", "");
                            setResult(RESULT_OK, intent);
                            finish();
                        }else{
                            LGImgCompressor.getInstance(context).withListener(PhotoVideoActivity.this) //监听
                                    .starCompress(strPath,
                                            640,
                                            1136,
                                            80);
                        }
                    }else{
                        Toast.makeText(context, "获取图片路径错误，请重试", Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent();
                        intent.putExtra("all_result", "");
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    break;
                case 24:
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            // GetFilePathUtils.getPath turns the picked document Uri into a path
                            // string. The video is returned as-is, with no compression, unlike the
                            // image branches.
                            String videoUrl = GetFilePathUtils.getPath(context, data.getData());

                            Intent intent = new Intent();

                            if (!TextUtils.isEmpty(videoUrl)) {
                                intent.putExtra("all_result", videoUrl);
                            }else{
                                intent.putExtra("all_result", "");
                                Toast.makeText(context, "获取视频路径错误，请重试", Toast.LENGTH_SHORT).show();
                            }
                            setResult(RESULT_OK, intent);
                            finish();
                        }else{
                            Toast.makeText(context, "获取视频路径错误，请重试", Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent();
                            intent.putExtra("all_result", "");
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }else{
                        Toast.makeText(context, "获取视频路径错误，请重试", Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent();
                        intent.putExtra("all_result", "");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                // Unknown request codes still answer with an empty result so the caller gets a
                // reply.
                default:
                    Log.e("other----------photo",requestCode + "    " + resultCode + "   " + (RESULT_OK) + "     " + data);
                    Intent intent = new Intent();
                    intent.putExtra("all_result", "");
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("photo---------e","" + e);
            // Any exception in the branches above, such as a null data Intent being read, ends
            // here and is answered with an empty "all_result" and finish.
            Intent errorIntent = new Intent();
            errorIntent.putExtra("all_result", "");
            setResult(RESULT_OK, errorIntent);
            finish();
        }
    }

    /**
     * Nothing is shown while compressing; the reply is sent only from onCompressEnd.
     */
    @Override
    public void onCompressStart() {

    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult compressResult) {
        // Both outcomes finish with RESULT_OK, so the caller detects failure by the empty
        // "all_result". On success it receives the compressor's output path rather than the source
        // path.
        Intent resultIntent = new Intent();

        // status 1 means the compression failed
        if (compressResult.getStatus() == LGImgCompressor.CompressResult.RESULT_ERROR) {
            Toast.makeText(context, "压缩失败", Toast.LENGTH_SHORT).show();
            resultIntent.putExtra("all_result", "");
        }else{
            resultIntent.putExtra("all_result", compressResult.getOutPath().toString());
        }
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
