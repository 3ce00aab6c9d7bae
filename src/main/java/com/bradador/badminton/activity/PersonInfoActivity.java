/*
 * Shows and edits the signed-in user's profile. On creation it reads the stored login type,
 * fetches the user record over HTTP and renders it through the main-thread Handler as message 31.
 * Each row opens a picker or an editor screen under a request code, and onActivityResult fetches
 * the record again only when that screen returns its matching result code. Birthday changes are
 * posted directly and answered through messages 32 or 99. A new avatar comes from the camera
 * (request 14, after a permission check) or the gallery (request 15) and goes to LGImgCompressor,
 * whose onCompressEnd callback shows the image and hands the file to storeCompressImage for a
 * token request and upload.
 */
package com.bradador.badminton.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.activity.organization.BoundEmailActivity;
import com.bradador.badminton.activity.organization.BoundPhoneActivity;
import com.bradador.badminton.activity.organization.EditClothesSizeActivity;
import com.bradador.badminton.activity.organization.EditSexActivity;
import com.bradador.badminton.activity.organization.IdentityInfoActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.UpLoadTokenResp;
import com.bradador.badminton.model.UserInfoResp;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.LGImgCompressor;
import com.bradador.badminton.utils.ProgressDialogUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.view.CircleImageView;
import com.bradador.common.util.FileProviderUtils;
import com.bradador.min.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CompressListener so the compressor started in onActivityResult can call back
 * onCompressStart and onCompressEnd on this instance once the resized file is written.
 */
public class PersonInfoActivity extends BaseActivity implements LGImgCompressor.CompressListener{
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.head_image)
    CircleImageView headImage;
    @BindView(R.id.nickname_text)
    TextView nicknameText;
    @BindView(R.id.sex_text)
    TextView sexText;
    @BindView(R.id.birthday_text)
    TextView birthdayText;
    @BindView(R.id.size_text)
    TextView sizeText;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.email_text)
    TextView emailText;
    @BindView(R.id.identity_text)
    TextView identityText;
    @BindView(R.id.email_title)
    TextView emailTitle;
    @BindView(R.id.email_layout)
    LinearLayout emailLayout;
    @BindView(R.id.nickname_layout)
    LinearLayout nicknameLayout;
    @BindView(R.id.sex_layout)
    LinearLayout sexLayout;
    @BindView(R.id.identity_layout)
    LinearLayout identityLayout;
    @BindView(R.id.birthday_layout)
    LinearLayout birthdayLayout;
    @BindView(R.id.size_layout)
    LinearLayout sizeLayout;
    @BindView(R.id.phone_layout)
    LinearLayout phoneLayout;
    @BindView(R.id.birthday_image)
    ImageView birthdayImage;
    @BindView(R.id.real_image)
    ImageView realImage;
    @BindView(R.id.sex_image)
    ImageView sexImage;
    @BindView(R.id.email_image)
    ImageView emailImage;

    /**
     * Read once in initView from shared preferences. The values "phone" and "email" decide whether
     * the email row shows and binds an email address or a phone number.
     */
    private String loginType;
    private UserInfoResp userInfoResp;
    /**
     * Copied from each fetched user record. A nonzero value locks the sex and birthday rows, and
     * makes the identity row open IdentityInfoActivity instead of RealNameActivity.
     */
    private int idType;
    /**
     * Cached from the last fetch so the phone editor can be prefilled with the current value.
     */
    private String contactPhone;
    /**
     * Cached from the last fetch and passed to EditClothesSizeActivity as the "size" extra.
     */
    private String clothesSize;
    /**
     * Camera output path, built in takePictureFormCamera and rebuilt for request 14 from the
     * stored file name.
     */
    private String strPath;
    private String fileName;

    /**
     * Moves network callbacks onto the main thread. The what codes are 31 for a fetched user
     * record, 32 for a birthday update reply and 99 for a failed update. They are separate from
     * the request and result codes used in onActivityResult, even where the numbers coincide.
     */
    private Handler mHandler = new Handler() {
        @RequiresApi
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 31:
                    // Kept in the field so a later tap on the identity row can pass getUserinfo()
                    // to IdentityInfoActivity.
                    userInfoResp = (UserInfoResp) msg.obj;
                    if (userInfoResp.getCode() == 1 && userInfoResp.getUserinfo() != null) {
                        CustomUtils.getGlide(PersonInfoActivity.this,userInfoResp.getUserinfo().getAvatar(),headImage,
                                R.drawable.default_icon_man,R.drawable.default_icon_man);
                        nicknameText.setText(userInfoResp.getUserinfo().getNickname());
                        idType = userInfoResp.getUserinfo().getId_type();
                        contactPhone = userInfoResp.getUserinfo().getContact_phone();
                        clothesSize = userInfoResp.getUserinfo().getClothes_size();
                        // A verified identity shows the real name and hides the edit arrows on sex
                        // and birthday, because those rows stop responding to taps.
                        if (idType != 0){
                            identityText.setText(userInfoResp.getUserinfo().getRealname());
                            realImage.setVisibility(View.VISIBLE);
                            birthdayLayout.setClickable(false);
                            sexLayout.setClickable(false);
                            birthdayImage.setVisibility(View.INVISIBLE);
                            sexImage.setVisibility(View.INVISIBLE);
                        }else {
                            // An unverified identity re-enables both rows, because a later refetch
                            // may follow a change in verification.
                            realImage.setVisibility(View.GONE);
                            birthdayLayout.setClickable(true);
                            identityText.setTextColor(ContextCompat.getColor(PersonInfoActivity.this, R.color.black_cc));
                            sexLayout.setClickable(true);
                            birthdayImage.setVisibility(View.VISIBLE);
                            sexImage.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(userInfoResp.getUserinfo().getBirthday())){
                            // Keeps only the date part. For example, "1990-05-01 00:00:00" is 19
                            // characters and becomes "1990-05-01", which undoes the midnight time
                            // updateInfo appends.
                            if (userInfoResp.getUserinfo().getBirthday().length() > 10)
                                birthdayText.setText(userInfoResp.getUserinfo().getBirthday().substring(0,10));
                            else
                                birthdayText.setText(userInfoResp.getUserinfo().getBirthday());
                        }else {
                            // An empty value only greys the text, so the layout's default text
                            // stays visible.
                            birthdayText.setTextColor(ContextCompat.getColor(PersonInfoActivity.this, R.color.black_cc));
                        }
                        if (!TextUtils.isEmpty(contactPhone)){
                            phoneText.setText(contactPhone);
                        }else {
                            phoneText.setTextColor(ContextCompat.getColor(PersonInfoActivity.this, R.color.black_cc));
                        }
                        if (!TextUtils.isEmpty(clothesSize)){
                            sizeText.setText(clothesSize);
                        }else {
                            sizeText.setTextColor(ContextCompat.getColor(PersonInfoActivity.this, R.color.black_cc));
                        }
                        // Sex codes are 0 for unset and 1 and 2 for the two options. Any other
                        // value leaves the text as it was.
                        if (userInfoResp.getUserinfo().getSex() == 0){
                            sexText.setText("未填写");
                            sexText.setTextColor(ContextCompat.getColor(PersonInfoActivity.this, R.color.black_cc));
                        }else if (userInfoResp.getUserinfo().getSex() == 1){
                            sexText.setText("男");
                        }else if (userInfoResp.getUserinfo().getSex() == 2){
                            sexText.setText("女");
                        }
                        // The email row shows whichever contact the user did not log in with. Once
                        // that value exists, the row stops taking taps and its arrow is hidden, so
                        // BoundEmailActivity or BoundPhoneActivity cannot be reopened.
                        if (loginType.equals("phone")){
                            if (!TextUtils.isEmpty(userInfoResp.getUserinfo().getEmail())){
                                emailText.setText(userInfoResp.getUserinfo().getEmail());
                                emailLayout.setClickable(false);
                                emailImage.setVisibility(View.INVISIBLE);
                            }else {
                                emailText.setTextColor(ContextCompat.getColor(PersonInfoActivity.this, R.color.black_cc));
                            }
                        }else if (loginType.equals("email")){
                            if (!TextUtils.isEmpty(userInfoResp.getUserinfo().getPhone())){
                                emailText.setText(userInfoResp.getUserinfo().getPhone());
                                emailLayout.setClickable(false);
                                emailImage.setVisibility(View.INVISIBLE);
                            }else {
                                emailText.setTextColor(ContextCompat.getColor(PersonInfoActivity.this, R.color.black_cc));
                            }
                        }
                    } else {
                        // Reached when the code is not 1 or the record is missing, so the server's
                        // message is shown and no field is updated.
                        Toast.makeText(PersonInfoActivity.this, userInfoResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 32:
                    // Closes the dialog opened in updateInfo before parsing, so it closes even
                    // when the reply is not valid JSON.
                    ProgressDialogUtils.getInstance().closeDialog();
                    String json = (String) msg.obj;
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(json);
                        // Compares the code as a string, so a numeric 1 and a string "1" in the
                        // reply are both accepted.
                        if (jsonObject.get("code").toString().equals("1")) {
                            Toast.makeText(PersonInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            // Fetches the record again so the birthday row shows the value the
                            // server now holds.
                            getUserInfoData();
                        } else {
                            Toast.makeText(PersonInfoActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 99:
                    // Failure path of updateInfo: only dismisses the progress dialog. No message
                    // is shown.
                    ProgressDialogUtils.getInstance().closeDialog();
                    break;
            }
        }
    };

    /**
     * ButterKnife.bind must run before initView because the view fields are injected by it.
     * initView must run before the fetch so loginType is set before message 31 reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        ButterKnife.bind(this);
        initView();
        getUserInfoData();
    }

    private void initView() {
        // Sets loginType, which later steps rely on, and relabels the email row to match.
        titleText.setText("个人信息");
        loginType = SharedPreUtils.getInstance().getSharedPreferences(this,"LoginType");
        if (loginType.equals("phone")){
            emailTitle.setText("邮箱");
        }else if (loginType.equals("email")){
            emailTitle.setText("手机号");
        }
    }

    @OnClick({R.id.title_left_layout, R.id.head_image, R.id.nickname_layout, R.id.sex_layout, R.id.identity_layout,
            R.id.birthday_layout, R.id.size_layout, R.id.phone_layout,R.id.email_layout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.head_image:
                // The chosen item is matched by its label. The first item goes through the
                // permission check before the camera, and the second opens the gallery picker
                // under request 15.
                final String[] items = {"相机", "相册"};
                AlertDialog.Builder builder = new AlertDialog.Builder(PersonInfoActivity.this);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (items[item].equals("相机")) {
                            requestPermission();
                        } else if (items[item].equals("相册")) {
                            //相册权限不用授权
                            Intent intent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent,15);
                            overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                        }
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            case R.id.nickname_layout:
                Intent intent = new Intent(this,EditNickNameActivity.class);
                intent.putExtra("nickName",nicknameText.getText().toString().trim());
                // The "tag" extra tells the shared editor which field to change. The phone row
                // reuses this screen and request code 11 with tag "phone".
                intent.putExtra("tag","name");
                startActivityForResult(intent,11);
                break;
            case R.id.sex_layout:
                startActivityForResult(new Intent(this, EditSexActivity.class),12);
                break;
            case R.id.identity_layout:
                // With a verified identity, the record is passed as a Serializable only when a
                // fetch has already completed. Both branches use request 16, and result 16
                // triggers a refetch.
                if (idType != 0){
                    Intent intent1 = new Intent(this,IdentityInfoActivity.class);
                    if (userInfoResp != null){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("userInfo",userInfoResp.getUserinfo());
                        intent1.putExtras(bundle);
                    }
                    startActivityForResult(intent1,16);
                }else {
                    startActivityForResult(new Intent(this,RealNameActivity.class),16);
                }
                break;
            case R.id.birthday_layout:
                DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
                Calendar calendar = Calendar.getInstance();
                // Allows years from a century ago up to the current year and starts on today.
                // Calendar.MONTH is zero-based, hence the +1 for the picker.
                picker.setRange(calendar.get(Calendar.YEAR)-100, calendar.get(Calendar.YEAR));//年份范围
                picker.setSelectedItem(calendar.get(calendar.YEAR),calendar.get(calendar.MONTH) + 1,calendar.get(calendar.DAY_OF_MONTH));
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // Joins the picked strings as the picker delivers them and adds a midnight
                        // time. Picking 1990, 05 and 01 sends "1990-05-01 00:00:00".
                        updateInfo(year + "-" + month + "-" + day + " 00:00:00");
                    }
                });
                picker.show();
                break;
            case R.id.size_layout:
                Intent intent1 = new Intent(this,EditClothesSizeActivity.class);
                intent1.putExtra("size",clothesSize);
                startActivityForResult(intent1,13);
                break;
            case R.id.phone_layout:
                Intent intent2 = new Intent(this,EditNickNameActivity.class);
                intent2.putExtra("phone",contactPhone);
                intent2.putExtra("tag","phone");
                startActivityForResult(intent2,11);
                break;
            case R.id.email_layout:
                // Opens the binding screen for the contact the user did not log in with. Result 27
                // on request 17 triggers a refetch.
                if (loginType.equals("phone")){
                    startActivityForResult(new Intent(this,BoundEmailActivity.class),17);
                }else if (loginType.equals("email")){
                    startActivityForResult(new Intent(this,BoundPhoneActivity.class),17);
                }
                break;
        }
    }

    /**
     * Each request code pairs with its own success result: 11 with
     * EditNickNameActivity.RESULT_SAVED, 12 with 21, 13 with 31, 16 with 16 and 17 with 27. Only
     * the matching result refetches the profile. Requests 14 and 15 start image compression
     * instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        String path;
        switch (requestCode) {
            case 11:
                if (resultCode == EditNickNameActivity.RESULT_SAVED){
                    getUserInfoData();
                }
                break;
            case 12:
                if (resultCode == 21){
                    getUserInfoData();
                }
                break;
            case 13:
                if (resultCode == 31){
                    getUserInfoData();
                }
                break;
            case 15:
                // Gallery result: looks up the file path in the MediaStore DATA column, closes the
                // cursor in finally, then compresses to at most 640x640 at quality 80. Any
                // RuntimeException from the lookup or the compressor start is logged and reported
                // with a toast.
                if (data != null){
                    try {
                        uri = data.getData();
                        String[]proj={MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(uri,proj, null, null, null);
                        if (cursor != null) {
                            try {
                                cursor.moveToFirst();
                                path = cursor.getString(cursor.getColumnIndex(proj[0]));
                            } finally {
                                cursor.close();
                            }
                            //compress image
                            LGImgCompressor.getInstance(this)
                                    .withListener(this)
                                    .starCompress(path,640,640,80);
                        }
                    }catch (RuntimeException e){
                        e.printStackTrace();
                        Toast.makeText(this, "获取图片失败！请重试", Toast.LENGTH_SHORT).show();
                        Log.e(PersonInfoActivity.class.getSimpleName(), "on actiivty result error ---> " + e.toString(), e);
                    }
                }
                break;
            case 14:
                if (resultCode == RESULT_OK){
                    // Rebuilds the path from the stored preference rather than trusting the field,
                    // which would be reset if the activity were recreated while the camera app was
                    // in front. The camera image is compressed to 600x600 at quality 80.
                    strPath = CustomUtils.PATH_IMAGE + SharedPreUtils.getInstance().getSharedPreferences(this,"fileName1") + ".jpg";
                    LGImgCompressor.getInstance(this)
                            .withListener(this)
                            .starCompress(strPath,600,600,80);
                }
                break;
            case 16:
                if (resultCode == 16){
                    getUserInfoData();
                }
                break;
            case 17:
                if (resultCode == 27){
                    getUserInfoData();
                }
                break;
        }
    }

    /**
     * Sends the stored user id and hands any parsed response to the handler as message 31, which
     * updates every row.
     */
    private void getUserInfoData() {
        OkHttpRequestManager requestManager = OkHttpRequestManager.getInstance();
        Map<String, String> params = new HashMap<>();
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.USER_GET;
        params.put("user_id", SharedPreUtils.getInstance().getUserId());
        requestManager.call(url, params, UserInfoResp.class, new IRequestTCallBack<UserInfoResp>() {

            @Override
            public void onSuccess(UserInfoResp msg) {
                Message message = mHandler.obtainMessage();
                message.obj = msg;
                message.what = 31;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable ex) {
            }
        });
    }

    /**
     * @param birthday
     */
    private void updateInfo(String birthday) {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.USER_UPDATE;
        Map<String, String> params = new HashMap<>();
        params.put("birthday", birthday);
        // The dialog opens before the call. Both callbacks send a handler message (32 or 99) that
        // closes it again.
        ProgressDialogUtils.getInstance().createDialog(this);
        OkHttpRequestManager.getInstance().call(url, params, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String msg) {
                Message message = mHandler.obtainMessage();
                message.obj = msg;
                message.what = 32;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable ex) {
                Message message = mHandler.obtainMessage();
                message.what = 99;
                message.sendToTarget();
            }
        });
    }

    private void requestPermission() {
        // Both permissions must be granted. If either is missing, both are requested under code 14
        // and the answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},14);
        } else {
            takePictureFormCamera();
        }
    }

    private void takePictureFormCamera() {
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        // The name is a 14-digit timestamp from yyyyMMddHHmmss followed by an underscore, so two
        // captures land on different files unless they happen in the same second.
        fileName = formatter.format(curDate) + "_";
        // Persisted so request 14 can rebuild the same path later. The name here and the path
        // rebuilt in onActivityResult must stay in step.
        SharedPreUtils.getInstance().setSharedPreferences(this,"fileName1",fileName);
        Log.e("fileName--------",fileName + "      " + SharedPreUtils.getInstance().getSharedPreferences(this,"fileName1"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        strPath = CustomUtils.PATH_IMAGE + fileName + ".jpg";
        // The output file is exposed to the camera app through a content URI from
        // FileProviderUtils. The camera writes the photo to strPath, and request 14 reads it back.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.getUriForFile(this,new File(strPath)));
        startActivityForResult(intent, 14);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case 14:
                // The length check guards the two indexes when the request is interrupted and the
                // result arrays come back empty.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                    // Reached only when both requested permissions, WRITE_EXTERNAL_STORAGE and
                    // CAMERA, are granted.
                    takePictureFormCamera();
                }else{
                    Toast.makeText(this,"需要允许写入权限来存储图片",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Nothing is done when compression starts. All work happens in onCompressEnd.
     */
    @Override
    public void onCompressStart() {
    }

    /**
     * Requests an upload token and uploads the compressed avatar file.
     * @param mDesFilePath
     */
    private void storeCompressImage(final File mDesFilePath){
        final String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.UPLOAD_TOKEN;
        final Map<String,String> params = new HashMap<>();
        // Requests an upload token for the "avatar" bucket. A code-1 reply carries the token and
        // the file name used as the storage key.
        params.put("bucket","avatar");
        OkHttpRequestManager.getInstance().call(url, params, UpLoadTokenResp.class, new IRequestTCallBack<UpLoadTokenResp>() {
            @Override
            public void onSuccess(final UpLoadTokenResp msg) {
                if (msg.getCode() == 1){
                    String uptoken = msg.getUptoken();
                    String key = msg.getFile_name();
                    // Uploads through the shared upload manager with no extra options. On a
                    // successful response, the completion handler reads the "url" field from the
                    // reply.
                    GlobalSystemUtils.getUploadManager().put(mDesFilePath, key, uptoken, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            String avatarUrl;
                            if (info.isOK()){
                                try {
                                    avatarUrl = (String) res.get("url");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    },null);
                }else {
                    // The server's message is posted with runOnUiThread because a Toast needs the
                    // main thread, while other results in this class reach the UI through
                    // mHandler.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PersonInfoActivity.this, msg.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable ex) {
            }
        });
    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult result) {
        // A failed compression returns silently, so the old avatar stays and nothing is uploaded.
        if (result.getStatus() == LGImgCompressor.CompressResult.RESULT_ERROR){
            return;
        }else {
            File file=new File(result.getOutPath());
            Bitmap bitmap = null;
            try {
                // Decodes the compressed file so the new avatar shows at once, then uploads it. An
                // IOException while decoding skips both the display and the upload.
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.fromFile(file));
                headImage.setImageBitmap(bitmap);
                storeCompressImage(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
