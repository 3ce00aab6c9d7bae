/*
 * Lets a user upload an icon for a new organization and enter its name, then passes both to the
 * next step of the application. Tapping the icon offers camera (after storage and camera
 * permissions) or gallery; either image goes through LGImgCompressor, whose onCompressEnd callback
 * fetches an upload token and sends the file with the Qiniu UploadManager. The uploaded URL
 * reaches mHandler as message 31, which stores it in url and shows it. Submitting needs a
 * non-empty name and that url, checks the name with the server (message 32), and on code "1" opens
 * ApplyAgencyActivity; its RESULT_OK also closes this screen with RESULT_OK.
 */
package com.bradador.badminton.activity.Orgnization;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.activity.organization.ApplyAgencyActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.UpLoadTokenResp;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.LGImgCompressor;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.common.util.FileProviderUtils;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.Error;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CompressListener so the compressor can report back through onCompressStart and
 * onCompressEnd, which starts the upload.
 */
public class FreeApplyOrgnizationActivity extends BaseActivity implements LGImgCompressor.CompressListener {

    @BindView(R.id.icon_image)
    ImageView iconImage;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.submit_text)
    TextView submitText;

    /**
     * Timestamp prefix of the last camera photo, also saved in shared preferences under
     * "fileName2" so onActivityResult can rebuild the path.
     */
    private String fileName;
    private String strPath;
    /**
     * Remote URL of the uploaded icon; set only by handler message 31, and checkAgencyName refuses
     * to submit while it is empty.
     */
    private String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_apply_orgnization);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        leftText.setVisibility(View.VISIBLE);
        titleText.setText("机构入驻申请");
    }

    @OnClick({R.id.icon_image, R.id.submit_text,R.id.title_left_layout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_image:
                // The labels are also used to pick the branch below, so changing a label here
                // means changing the matching equals check.
                final String[] items = {"相机", "相册"};
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The camera branch goes through the permission check first; the gallery
                        // branch needs no runtime permission here and starts the picker directly.
                        if (items[which].equals("相机")){
                            //调用相机拍摄图片
                            requestPermission();
                        }else   if (items[which].equals("相册")){

                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Request code 15 is handled as the gallery result in
                            // onActivityResult.
                            startActivityForResult(intent, 15);
                            overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                        }

                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();

                break;
            case R.id.submit_text:
                //检测机构名是否存在
                checkAgencyName();

                break;
            case R.id.title_left_layout:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order (name, then uploaded icon) and only then does the name go to the server;
     * no request is sent while either is missing.
     */
    private void checkAgencyName() {
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())){
            Toast.makeText(this,"机构名称不能为空",Toast.LENGTH_SHORT).show();
            return;
        }

        if(TextUtils.isEmpty(url)){
            Toast.makeText(this,"请上传机构图标",Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String,Object> params = new HashMap<>();
        String checkTask = GlobalSystemUtils.ORGNIZATION_URL + NetTask.CHECK_AGENCY_NAME;

        params.put("name",nameEdit.getText().toString().trim());

        // The raw response string is not parsed here; it is posted to mHandler, whose case 32
        // parses it and opens the next screen.
        OkHttpRequestManager.getInstance().call(checkTask, params, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String response) {

                Message msg = mHandler.obtainMessage();
                msg.obj = response;
                msg.what = 32;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {

                // On failure only a generic error toast is shown; name and url stay as they are,
                // so the user can simply submit again.
                ToastUtils.showToast(FreeApplyOrgnizationActivity.this, Error._message(10001));

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes: 14 camera (the same number as the permission request), 15 gallery, 11
        // ApplyAgencyActivity.
        switch (requestCode) {
            case 14://get the camera result

                if (resultCode == RESULT_OK) {
                    // The path is rebuilt from the saved preference rather than taken from
                    // strPath, because preferences survive the activity being recreated while the
                    // camera app is in front and fields do not.
                    strPath = CustomUtils.PATH_IMAGE + SharedPreUtils.getInstance().getSharedPreferences(this, "fileName2") + ".jpg";
                    // Camera photos pass 600, 600, 80 to the compressor, while the gallery branch
                    // passes 640, 640, 80.
                    LGImgCompressor.getInstance(FreeApplyOrgnizationActivity.this).withListener(this).starCompress(strPath, 600, 600, 80);
                }
                break;
            case 15:
                // This branch checks only that data is present, not resultCode; the picked content
                // URI is turned into a file path through the MediaStore DATA column.
                if (data != null) {
                    Uri selectedImage = data.getData();
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    Cursor c = null;

                    try {
                        c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);

                        if (c != null) {
                            // Reads the first row as the image path; any exception from the query
                            // or read only closes the cursor, so the pick is dropped without a
                            // message.
                            c.moveToFirst();
                            int columnIndex = c.getColumnIndex(filePathColumns[0]);
                            String imagePath = c.getString(columnIndex);

                            c.close();
                            LGImgCompressor.getInstance(FreeApplyOrgnizationActivity.this).withListener(this).starCompress(imagePath, 640, 640, 80);
                        }
                    } catch (Exception e) {
                        if (c != null)
                            c.close();
                    }
                }
                break;
            case 11:
                if (resultCode==RESULT_OK){
                    // Passes the success of the application step back to whoever started this
                    // screen.
                    setResult(RESULT_OK);
                    finish();
                }

                break;
            default:
                break;
        }
    }


    /**
     * 处理存储和相机权限的申请结果，允许后调用相机
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 14: {
                // Both grants are needed, in the order requested in requestPermission: storage
                // first, then camera.
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                    //用户允许该权限
                    takePictureFormCamera();
                }else {
                    Toast.makeText(this, "需要允许写入权限来存储图片", Toast.LENGTH_LONG).show();
                }
            }
            default:
                break;
        }
    }


    @Override
    public void onCompressStart() {

    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult result) {
        // Status 1 ends here with no upload; any other status goes on to use getOutPath.
        if (result.getStatus() == 1)
            return;

        File resultFile = new File(result.getOutPath());

        try {
            // The decoded bitmap is not kept; an IOException while loading it skips the upload and
            // is only logged.
            MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(resultFile));
            storeCompressImage(resultFile);


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传处理之后的图片
     *
     * @param mDesFilePath 压缩后的图片文件
     */
    private void storeCompressImage(final File mDesFilePath) {

        // Upload is two steps: ask this app's server for an upload token and object key for the
        // bucket, then send the file with that token.
        String task = GlobalSystemUtils.ORGNIZATION_URL + NetTask.UPLOAD_TOKEN;
        Map<String, Object> orderMap = new HashMap<>();
        orderMap.put("bucket", "chaoyuunion");
        OkHttpRequestManager.getInstance().call(task, orderMap, UpLoadTokenResp.class, new IRequestTCallBack<UpLoadTokenResp>() {
            @Override
            public void onSuccess(final UpLoadTokenResp resp) {
                if (resp.getCode() == 1){
                    String uptoken = resp.getUptoken();
                    String key = resp.getFile_name();

                    UploadManager uploadManager = GlobalSystemUtils.getUploadManager();
                    // The key chosen by the server becomes the stored object's name; the final
                    // null passes no extra upload options.
                    uploadManager.put(mDesFilePath, key, uptoken, new UpCompletionHandler() {

                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            //res包含hash、key等信息
                            //info是具体的相应，资源的Key信息都包含在其中
                            if (info.isOK()) {

                                try {
                                    // The public URL is read from the upload response body; if it
                                    // is missing, the JSONException is only logged and url keeps
                                    // its previous value.
                                    String url = (String) res.get("url");

                                    Message msg = mHandler.obtainMessage();
                                    msg.obj = url;
                                    msg.what = 31;
                                    msg.sendToTarget();


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, null);
                }else{
                    // The error toast is posted through runOnUiThread so it is shown on the UI
                    // thread whatever thread this callback runs on.
                    FreeApplyOrgnizationActivity.this.runOnUiThread(new Runnable() {
                        public void run(){
                            Toast.makeText(FreeApplyOrgnizationActivity.this, resp.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    });
                }
            }

            // A failed token request is ignored: no toast, and url stays unchanged.
            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * Takes the picture at once when both permissions are already granted; otherwise the answer
     * arrives asynchronously in onRequestPermissionsResult with code 14.
     */
    private void requestPermission() {

        //检测存储写权限和相机权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePictureFormCamera();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA},
                    14);
        }
    }

    /**
     * 调用相机
     */
    private void takePictureFormCamera() {
        // Second-level timestamp, so two captures within the same second get the same file name
        // and the later one overwrites the earlier.
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        fileName = mFormat.format(new Date()) + "_";
        SharedPreUtils.getInstance().setSharedPreferences(this, "fileName2", fileName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        strPath = CustomUtils.PATH_IMAGE + fileName + ".jpg";
        // The camera app writes the full-size photo to strPath; onActivityResult case 14 reads it
        // back from there for compression.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.getUriForFile(this, new File(strPath)));
        startActivityForResult(intent, 14);
    }

    /**
     * Created as a field initializer, so it is bound to the main thread's looper; both upload
     * completion (31) and name-check results (32) end up here.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case 31://上传成功，显示处理好的图片
                    url = (String) msg.obj;

                    // url is stored even when the screen is closing; only the Glide load is
                    // skipped once the activity is finishing or destroyed.
                    if (!isFinishing() && !isDestroyed()) {
                        Glide.with(FreeApplyOrgnizationActivity.this).load(url).transform(new CustomUtils.GlideRoundTransform(FreeApplyOrgnizationActivity.this, 3)).into(iconImage);
                    }
                    break;
                case 32:
                    String content = (String) msg.obj;
                    try {
                        JSONObject contentObj = new JSONObject(content);
                        // The code is compared as a string, so both a numeric 1 and a string "1"
                        // in the JSON pass.
                        String respCode = contentObj.get("code").toString();
                        if (respCode.equals("1")){
                            Intent intent = new Intent(FreeApplyOrgnizationActivity.this, ApplyAgencyActivity.class);
                            intent.putExtra("url",url);
                            intent.putExtra("name",nameEdit.getText().toString().trim());
                            // Started for result with code 11, so a successful application also
                            // closes this screen in onActivityResult.
                            startActivityForResult(intent,11);

                        }else {
                            Toast.makeText(FreeApplyOrgnizationActivity.this,contentObj.getString("message"),Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A response that is not valid JSON or lacks "code" produces a generic
                        // error toast.
                        ToastUtils.showToast(FreeApplyOrgnizationActivity.this, Error._message(9999));
                    }

                    break;
                default:
                    break;
            }
        }
    };
}
