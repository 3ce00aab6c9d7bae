/*
 * Lets the user enter a new club member's nickname, sex and phone number, optionally attach an
 * avatar, and post them to the club-event endpoint as a type 8004 request for the clubid passed in
 * the launching intent. Tapping the avatar opens a bottom popup offering the camera (after a
 * permission check) or the gallery. The chosen image returns through onActivityResult and is
 * handed to LGImgCompressor, whose onCompressEnd callback shows the bitmap and uploads the file
 * with a freshly fetched token. The url returned by that upload is kept in mUrl_img and sent as
 * "pic" when the form is submitted. Network results reach the UI through mHandler, which shows a
 * toast and closes the screen when the response code is 1.
 */
package com.bradador.badminton.activity.JLB;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.qqtheme.framework.picker.OptionPicker;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.CommomResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.UpLoadTokenResp;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.LGImgCompressor;
import com.bradador.common.util.FileProviderUtils;
import com.bradador.min.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own compression listener, so the compressor reports back to onCompressStart and
 * onCompressEnd.
 */
public class AddClubMemberActivity extends BaseActivity implements LGImgCompressor.CompressListener {


    private ImageView mIv_avator;
    private EditText mEt_nickname;
    private EditText mEt_sex;
    private EditText mEt_phone_num;
    /**
     * Bottom sheet holding the camera, gallery and cancel buttons; it is built once in initview
     * and reused on every avatar tap.
     */
    private PopupWindow mPop;
    /**
     * Camera output file. takePictureFormCamera creates it before launching the camera, and the
     * request-code-4 branch of onActivityResult reads it back.
     */
    private File imageFile;
    /**
     * Inner layout of the popup. It is animated when the popup opens, and every dismiss path
     * clears that animation.
     */
    private LinearLayout mLl_pop;
    /**
     * Remote avatar url, written only by a successful upload callback. It stays null if no upload
     * has finished by the time the form is submitted.
     */
    private String mUrl_img;
    /**
     * Club id from the "clubid" intent extra, sent with the submit request.
     */
    private String mClubid;

    /**
     * The handler is created while the activity is constructed, so it handles messages on the main
     * thread and the network callbacks can use it to reach the UI. what 0 means the request
     * failed; what 1 carries the CommomResp.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(AddClubMemberActivity.this,"网络连接异常",Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    CommomResp obj = (CommomResp) msg.obj;
                    // Code 1 is treated as success and closes the screen. Any other code leaves
                    // the form open so the user can correct it, and the server message is shown
                    // either way.
                    if (obj.getCode()==1){
                        Toast.makeText(AddClubMemberActivity.this,obj.getMessage(),Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        Toast.makeText(AddClubMemberActivity.this,obj.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        };
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_club_member);
        initview();
    }

    private void initview() {
        // Read before any listener can fire, so submit_person_info always sees the club id from
        // the intent, which may be null if the extra is absent.
        mClubid = getIntent().getStringExtra("clubid");

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.tv_title)).setText("添加成员");
        mIv_avator = (ImageView) findViewById(R.id.iv_avator);
        mEt_nickname = (EditText) findViewById(R.id.et_nickname);
        mEt_sex = (EditText) findViewById(R.id.et_sex);
        mEt_phone_num = (EditText) findViewById(R.id.et_phone_num);

        Button mBtn_add = (Button) findViewById(R.id.btn_add_person);
        mBtn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit_person_info();
            }
        });

        // The sex field is filled only through this picker. Each finger release (ACTION_UP) builds
        // and shows a new two-option picker.
        mEt_sex.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("WrongConstant")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    OptionPicker picker = new OptionPicker(AddClubMemberActivity.this, new String[]{
                            "男", "女"
                    });
                    picker.setTopBackgroundColor(0xFFEEEEEE);
                    picker.setTopLineVisible(false);
                    picker.setCancelTextColor(0xFF33B5E5);
                    picker.setSubmitTextColor(0xFF33B5E5);
                    picker.setTextColor(0xffff0000, 0xffcccccc);
                    picker.setLineColor(0xffee0000);
                    picker.setOffset(2);
                    picker.setTitleText("选择性别");
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(String option) {
                            // The picked text is exactly "男" or "女", which submit_person_info maps
                            // to "1" or "0".
                            mEt_sex.setText(option);
                        }
                    });
                    picker.show();
                }
                // Returning false lets the EditText go on handling the touch itself.
                return false;
            }
        });

        mPop = new PopupWindow(AddClubMemberActivity.this);

        View view = LayoutInflater.from(AddClubMemberActivity.this).inflate(R.layout.item_popupwindows, null);
        mLl_pop = (LinearLayout) view.findViewById(R.id.ll_popup);
        mPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside-touchable set makes taps
        // outside the popup dismiss it.
        mPop.setBackgroundDrawable(new BitmapDrawable());
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        mPop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt_camera = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button bt_photo = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button bt_cancel = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        // The full-screen parent layout of the popup acts as a scrim: tapping it closes the popup
        // just like cancel does.
        parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPop.dismiss();
                mLl_pop.clearAnimation();
            }
        });
        bt_camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The camera is opened only if both permissions are already granted. Otherwise
                // this call just requests them, and the popup closes in either case.
                requestPermission();
                mPop.dismiss();
                mLl_pop.clearAnimation();
            }
        });
        bt_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 5 marks a gallery pick in onActivityResult.
                startActivityForResult(photoPickerIntent, 5);
                AddClubMemberActivity.this.overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                mPop.dismiss();
                mLl_pop.clearAnimation();

            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPop.dismiss();
                mLl_pop.clearAnimation();
            }
        });


        mIv_avator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation starts before showAtLocation so the sheet slides in as it appears.
                mLl_pop.startAnimation(AnimationUtils.loadAnimation(AddClubMemberActivity.this, R.anim.activity_translate_in));
                View mainView = LayoutInflater.from(AddClubMemberActivity.this).inflate(
                        R.layout.activity_person_info, null);
                mPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        });
    }


    /**
     * Validates the fields in order and stops at the first failure with its own toast. Only after
     * all checks pass does it send the request, and the result arrives on mHandler.
     */
    private void submit_person_info() {
        String mNickname = mEt_nickname.getText().toString();
        String mSex = mEt_sex.getText().toString();
        String mPhoneNum = mEt_phone_num.getText().toString();
        if (TextUtils.isEmpty(mNickname)){
            Toast.makeText(this,"请输入昵称后提交",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mSex)){
            Toast.makeText(this,"请选择性别后提交",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mPhoneNum)){
            Toast.makeText(this,"请输入电话号码后提交",Toast.LENGTH_SHORT).show();
            return;
        }
        // The number must be exactly 11 characters long, so a 10- or 12-character entry is
        // rejected. Only the length is checked, not the characters.
        if (mPhoneNum.length()!=11){
            Toast.makeText(this,"请输入11位的电话号码",Toast.LENGTH_SHORT).show();
            return;
        }
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String ,Object> map = new HashMap<>();
        map.put("type","8004");
        map.put("clubid",mClubid);
        map.put("name",mNickname);
        // Whatever mUrl_img holds at this moment is sent. An upload still in progress does not
        // delay the submit.
        map.put("pic",mUrl_img);
        // Any value other than "男" is sent as "0".
        if ("男".equals(mSex)){
            map.put("sex","1");
        }else{
            map.put("sex","0");
        }
        map.put("mobile",mPhoneNum);
        OkHttpRequestManager.getInstance().call(url, map, CommomResp.class, new IRequestTCallBack<CommomResp>() {
            @Override
            public void onSuccess(CommomResp commomResp) {
                Message message = mHandler.obtainMessage(1,commomResp);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: it is used only when the capture succeeded, and the file written through
        // EXTRA_OUTPUT is compressed from its file uri.
        if (requestCode==4&&resultCode==RESULT_OK){
            LGImgCompressor.getInstance(this).withListener(this).starCompress(Uri.fromFile(imageFile).toString(), 600, 800, 100);
        }else if (requestCode==5&&data!=null){
            Uri selectedImage = data.getData();
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            // Resolves the content uri to a file path through the MediaStore DATA column, because
            // the compressor is given a path string.
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            String picturePath;
            try {
                cursor.moveToFirst();
                picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                Log.d("AddClubMember",picturePath);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return;
            } finally {
                cursor.close();
            }
            // The gallery path passes different size arguments than the camera path (640, 640, 200
            // versus 600, 800, 100).
            LGImgCompressor.getInstance(this).withListener(this).starCompress(picturePath, 640, 640, 200);//添加压缩数据
        }

    }

    private void requestPermission() {
        boolean hasVerify;
        int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasCameraPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        // Both storage and camera permission must be granted. If either is missing, both are
        // requested together.
        hasVerify = (hasWriteExternalStoragePermission == PackageManager.PERMISSION_GRANTED)
                && (hasCameraPermission == PackageManager.PERMISSION_GRANTED);
        if (hasVerify) {
            takePictureFormCamera();
        } else {
            // This code identifies the permission request; it is separate from the camera's
            // activity request code, even though both are 4.
            int requestCode = 4;
            ActivityCompat.requestPermissions(this, new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, requestCode);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void takePictureFormCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The prefix is the current time to the second plus "_". createTempFile adds its own
        // unique digits and ".jpg", so two shots within the same second still get different files.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())+"_";
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Cleared first so that a failed creation cannot leave the previous shot's file to be
        // picked up by the next camera result.
        imageFile=null;
        try{
            imageFile = File.createTempFile(timeStamp, ".jpg", path);
        }catch (IOException e){
            e.printStackTrace();
            return;
        }
        Log.i("AddClubMember", "imageFile: "+imageFile);

        // The camera app receives a content uri instead of a raw file path, and writes the
        // full-size photo into imageFile through it.
        Uri takePictureUri = FileProviderUtils.getUriForFile(this, imageFile);  // 通过FileProvider创建一个content类型的Uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, takePictureUri);
        startActivityForResult(intent, 4);
    }


    @Override
    public void onCompressStart() {

    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult result) {
        // status 1 means the compression failed
        if(result.getStatus()== 1){
            return;
        }else{
            File file = new File(result.getOutPath());
            Log.i("AddClubMember", " path" +result.getOutPath().toString());
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this
                        .getContentResolver(), Uri.fromFile(file));
                mIv_avator.setImageBitmap(bitmap);
                // The upload starts only after the bitmap has been set, so the preview appears
                // even if the upload later fails.
                storeCompressImage(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Works in two steps: it first asks the organization endpoint for an upload token and file
     * name for the "avatar" bucket, then puts the compressed file into storage with that name and
     * token. Only a successful put changes mUrl_img. A failed token request just logs, and a non-1
     * token code toasts the server message.
     */
    private void storeCompressImage(final File mDesFilePath) {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.UPLOAD_TOKEN;
        Map<String, Object> map = new HashMap<>();
        map.put("bucket", "avatar");

        OkHttpRequestManager.getInstance().call(url, map, UpLoadTokenResp.class, new IRequestTCallBack<UpLoadTokenResp>() {
            @Override
            public void onSuccess(final UpLoadTokenResp upLoadTokenResp) {
                if (upLoadTokenResp.getCode()==1){
                    String uptoken = upLoadTokenResp.getUptoken();
                    String file_name = upLoadTokenResp.getFile_name();
                    Log.i("AddClubMember", "starting......");
                    // The server-issued file_name becomes the storage key, so the client does not
                    // choose the remote name.
                    GlobalSystemUtils.getUploadManager().put(mDesFilePath, file_name, uptoken,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key,
                                                     ResponseInfo info, JSONObject res) {
                                    Log.i("AddClubMember", key + ", " + info + ", " + res);
                                    if (info.isOK()) {
                                        Log.i("AddClubMember", "Upload Success");
                                        try {
                                            // The put response is expected to carry the public
                                            // address under "url". If that key is missing, a
                                            // JSONException is logged and mUrl_img keeps its
                                            // earlier value.
                                            mUrl_img = (String) res.get("url");
                                            Log.i("AddClubMember", "url_img =  " + mUrl_img);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Log.i("AddClubMember", "Upload Fail");
                                    }
                                    Log.i("AddClubMember", key + ",\r\n "
                                            + info + ",\r\n " + res);
                                }
                            }, null);
                }else{
                    // runOnUiThread posts the toast to the main thread, whatever thread this
                    // callback runs on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AddClubMemberActivity.this,upLoadTokenResp.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Log.i("AddClubMember", "onFailure: "+throwable.getMessage());
            }
        });

    }

}
