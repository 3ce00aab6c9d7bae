/*
 * Shows one club member's details and lets them be edited or removed from the club. The clubId and
 * userId from the launching intent drive a detail request, and its network callback posts the
 * response to the handler, which fills the views and records the member's id, creator id and admin
 * flag. Name, phone, ID number and faculty are edited in UpdateClubPersonInformationActivity, and
 * its OK result triggers a reload. Size and enrolment date come from pickers and are saved
 * directly. A new head photo from the camera or gallery is compressed, shown, uploaded with a
 * fetched token, and its returned URL saved; each successful save reloads the details, and a
 * successful delete closes the screen.
 */
package com.bradador.badminton.activity.club.club;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.ClubPersonDetailResponse;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.UpLoadTokenResp;
import com.bradador.badminton.utils.ConstantsUtils;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.LGImgCompressor;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.view.CircleImageView;
import com.bradador.common.util.FileProviderUtils;
import com.bradador.min.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClubPersonDetailActivity extends BaseActivity implements LGImgCompressor.CompressListener {
    @BindView(R.id.club_person_head)
    CircleImageView clubPersonHead;
    @BindView(R.id.club_person_header_admin)
    TextView adminText;
    @BindView(R.id.club_person_img)
    CircleImageView clubPersonImg;
    @BindView(R.id.club_person_name)
    TextView clubPersonName;
    @BindView(R.id.club_person_creator)
    TextView clubPersonCreator;
    @BindView(R.id.club_person_coach)
    TextView clubPersonCoach;
    @BindView(R.id.club_person_sex)
    TextView clubPersonSex;
    @BindView(R.id.club_person_certification)
    TextView clubPersonCertification;
    @BindView(R.id.club_person_integral)
    TextView clubPersonIntegral;
    @BindView(R.id.club_person_date)
    TextView clubPersonDate;
    @BindView(R.id.club_person_rename_layout)
    LinearLayout clubPersonRenameLayout;
    @BindView(R.id.club_person_rename)
    TextView clubPersonRename;
    @BindView(R.id.club_person_phone_layout)
    LinearLayout clubPersonPhoneLayout;
    @BindView(R.id.club_person_phone)
    TextView clubPersonPhone;
    @BindView(R.id.club_person_number_layout)
    LinearLayout clubPersonNumberLayout;
    @BindView(R.id.club_person_number)
    TextView clubPersonNumber;
    @BindView(R.id.club_person_size_layout)
    LinearLayout clubPersonSizeLayout;
    @BindView(R.id.club_person_size)
    TextView clubPersonSize;
    @BindView(R.id.club_person_enrolment_layout)
    LinearLayout clubPersonEnrolmentLayout;
    @BindView(R.id.club_person_enrolment)
    TextView clubPersonEnrolment;
    @BindView(R.id.club_person_faculty_layout)
    LinearLayout clubPersonFacultyLayout;
    @BindView(R.id.club_person_faculty)
    TextView clubPersonFaculty;
    @BindView(R.id.delete_btn)
    Button deletbtn;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;

    /**
     * Holds this activity so that toasts, dialogs, inflation and image loading inside anonymous
     * callbacks have a context.
     */
    private Context context;
    /**
     * Both ids come from the intent extras in initView; the handler later replaces userId with the
     * id the server returns, and every later request sends that value.
     */
    private String clubId;
    private String userId;
    /**
     * Built once in popupWindow and reused on every head tap; mLl_pop is the panel inside it that
     * gets the slide-in animation.
     */
    private PopupWindow mPop;
    private LinearLayout mLl_pop;
    /**
     * Timestamp prefix of the latest camera photo's file name, also stored in shared preferences
     * under "fileName2".
     */
    private String fileName;
    private String urlImg;
    /**
     * Both stay null until the first detail response arrives; the delete dialog reads them to
     * block removal of the creator or of an admin.
     */
    private String createuserId;
    private String isAdmin;
    /**
     * Full path of the camera photo; the camera result rebuilds it from the stored file name
     * before compressing.
     */
    private String strPath;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_person_detail);
        // Views must be bound before initView, because initView writes the title text.
        ButterKnife.bind(this);
        context = this;
        initView();
        // Runs after initView so that the request already carries the clubId and userId read from
        // the intent.
        getClubPersonDetailData();
    }

    private void initView() {
        clubId = getIntent().getStringExtra("clubId");
        userId = getIntent().getStringExtra("userId");
        titleText.setText("成员详情");
        // The photo menu is created here once, so tapping the head only has to animate the panel
        // and show it.
        popupWindow();
    }

    @OnClick({R.id.title_left_layout,R.id.club_person_head,R.id.club_person_rename_layout,R.id.club_person_phone_layout
            ,R.id.club_person_number_layout,R.id.club_person_size_layout,R.id.club_person_enrolment_layout,R.id.club_person_faculty_layout
    ,R.id.delete_btn})
    @Override
    public void onClick(View v) {
       // The name, phone, ID-number and faculty rows all open the same editor with request code
       // 91; only the title extra and the current text differ.
       switch (v.getId()){
           case R.id.title_left_layout:
               finish();
               break;
           case R.id.club_person_head:
               // The panel animation starts first and the popup is then shown at the bottom of the
               // window that holds the tapped view.
               mLl_pop.startAnimation(AnimationUtils.loadAnimation(context,R.anim.activity_translate_in));
               View view = LayoutInflater.from(context).inflate(R.layout.activity_person_info, null);
               mPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
               break;
           case R.id.club_person_rename_layout:
               // The editor gets the club and member ids, the title naming the field, and the
               // field's current trimmed text; on an OK result with code 91 the details are
               // reloaded.
               Intent intent = new Intent(context, UpdateClubPersonInformationActivity.class);
               intent.putExtra("clubId",clubId);
               intent.putExtra("userId",userId);
               intent.putExtra("title","姓名");
               intent.putExtra("content", clubPersonRename.getText().toString().trim());
               startActivityForResult(intent,91);
               break;
           case R.id.club_person_phone_layout:
                Intent intent1 = new Intent(context, UpdateClubPersonInformationActivity.class);
                intent1.putExtra("clubId",clubId);
                intent1.putExtra("userId",userId);
                intent1.putExtra("title","手机号");
                intent1.putExtra("content", clubPersonPhone.getText().toString().trim());
                startActivityForResult(intent1,91);
               break;
           case R.id.club_person_number_layout:
               Intent intent2 = new Intent(context, UpdateClubPersonInformationActivity.class);
               intent2.putExtra("clubId",clubId);
               intent2.putExtra("userId",userId);
               intent2.putExtra("title","身份证");
               intent2.putExtra("content", clubPersonNumber.getText().toString().trim());
               startActivityForResult(intent2,91);
               break;
           case R.id.club_person_size_layout:
               // Fixed size labels for the picker; the picked label is shown at once and then
               // saved as the "size" field.
               List<String> shangyi = new ArrayList();
               shangyi.add("150/72A 男(3XS)");
               shangyi.add("155/76A 男(2XS)");
               shangyi.add("160/80A 男(XS)");
               shangyi.add("165/84A 男(S)");
               shangyi.add("170/88A 男(M)");
               shangyi.add("175/92A 男(L)");
               shangyi.add("180/96A 男(XL)");
               shangyi.add("185/100A 男(2XL)");
               shangyi.add("190/104A 男(3XL)");
               shangyi.add("150/76A 女(XS)");
               shangyi.add("155/80A 女(S)");
               shangyi.add("160/84A 女(M)");
               shangyi.add("165/88A 女(L)");
               shangyi.add("170/92A 女(XL)");
               shangyi.add("175/96A 女(2XL)");
               shangyi.add("180/100A 女(3XL)");
               OptionPicker optionPicker = new OptionPicker(this, shangyi.toArray(new String[0]));
               optionPicker.setTopBackgroundColor(0xFFEEEEEE);
               optionPicker.setTopLineVisible(false);
               optionPicker.setCancelTextColor(0xFF33B5E5);
               optionPicker.setSubmitTextColor(0xFF33B5E5);
               optionPicker.setTextColor(0xFFFF0000, 0xFFCCCCCC);
               optionPicker.setLineColor(0xFFEE0000);
               optionPicker.setOffset(2);
               optionPicker.setTitleText("");
               // The first label is preselected every time, whatever size is currently stored.
               optionPicker.setSelectedIndex(0);
               optionPicker.setTextSize(11);
               optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                   @Override
                   public void onOptionPicked(String option) {
                       clubPersonSize.setText(option);
                       // If the save fails, the detail reload in getEditorClubPersonData puts the
                       // stored size back over the label shown here.
                       getEditorClubPersonData("size",option);
                   }
               });
               optionPicker.show();
               break;
           case R.id.club_person_enrolment_layout:
               //时间选择
               DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
               // The picker opens on today's date in the device calendar.
               Calendar calendar = Calendar.getInstance();
               // Years run from fifty before the current year up to the current year, so a future
               // enrolment year cannot be picked.
               picker.setRange(calendar.get(Calendar.YEAR)-50, calendar.get(Calendar.YEAR));//年份范围
               // Calendar.MONTH counts from zero, so one is added; March, for example, is 2 in
               // Calendar and is passed as 3.
               picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DATE));
               picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                   @Override
                   public void onDatePicked(String year, String month, String day) {
                       // The three parts are joined with hyphens as given; the row text only
                       // changes when the save succeeds and the detail reload fills it.
                       getEditorClubPersonData("enrolment_date",year + "-" + month + "-"
                               + day);
                   }
               });
               picker.show();
               break;
           case R.id.club_person_faculty_layout:
               Intent intent3 = new Intent(context, UpdateClubPersonInformationActivity.class);
               intent3.putExtra("clubId",clubId);
               intent3.putExtra("userId",userId);
               intent3.putExtra("title","所在系/院");
               intent3.putExtra("content", clubPersonFaculty.getText().toString().trim());
               startActivityForResult(intent3,91);
               break;
           case R.id.delete_btn:
               // On confirm, the ids from the last detail load decide the outcome: the creator
               // gives one toast, a member whose isAdmin is "1" gives another, and anyone else is
               // sent for deletion.
               AlertDialog.Builder builder = new AlertDialog.Builder(context); //先得到构造器
               builder.setTitle("提示"); //设置标题
               builder.setMessage("确定删除吗？"); //设置内容
               builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       if (!userId.equals(createuserId)){
                           if (!"1".equals(isAdmin)){
                               getDeletePerson(userId);
                           }else {
                               Toast.makeText(ClubPersonDetailActivity.this,"您没有删除管理员的权限",Toast.LENGTH_SHORT).show();
                           }
                       }else {
                           Toast.makeText(ClubPersonDetailActivity.this,"不能删除俱乐部创建者",Toast.LENGTH_SHORT).show();
                       }
                   }
               });
               builder.setNegativeButton("取消", null);
               builder.show();
               break;
       }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is logged with its request code and result code, whatever its outcome.
        Log.e("onActivityResult-----",requestCode+"         "+resultCode);
        // Cancelled or failed results from the gallery, the camera or the editor are
        // ignored.
        if (RESULT_OK == resultCode){
            switch (requestCode){
                // Request code 5 is sent by the gallery button in the popup.
                case 5://从相册选择图片
                    // An empty path means the picked image could not be turned into a readable
                    // file, so nothing is compressed.
                    final String reportPath = CustomUtils.processDataFromAlbum(data, this);
                    if (reportPath.isEmpty()) {
                        Toast.makeText(context, "无法读取所选图片", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Compression finishes asynchronously and reports back to onCompressEnd
                    // through this activity as the listener.
                    LGImgCompressor.getInstance(this).withListener(this).starCompress(reportPath, 640, 640, 80);
                    break;
                case 4://拍照图片
                    // The path is rebuilt from the file name saved in preferences by
                    // takePictureFormCamera, so it does not depend on the strPath field still
                    // being set.
                    strPath = CustomUtils.PATH_IMAGE + SharedPreUtils.getInstance().getSharedPreferences(context, "fileName2") + ".jpg";
                    LGImgCompressor.getInstance(ClubPersonDetailActivity.this).withListener(ClubPersonDetailActivity.this).starCompress(strPath, 600, 600, 80);                         break;
                // Code 91 comes back from the field editor, which saves the change itself, so the
                // screen only reloads.
                case 91:
                    getClubPersonDetailData();
                    break;
            }
        }

    }

    /**
     * The popup spans the full width and wraps its height; with a background drawable it can be
     * focusable and outside-touchable, so a touch outside the popup closes it.
     */
    private void popupWindow() {
        mPop = new PopupWindow(context);
        //加载菜单视图布局
        View view = LayoutInflater.from(context).inflate(R.layout.item_popupwindows, null);
        mLl_pop = view.findViewById(R.id.ll_popup);
        mPop.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        mPop.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        mPop.setBackgroundDrawable(new BitmapDrawable());
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        mPop.setContentView(view);
        RelativeLayout parent = view.findViewById(R.id.parent);
        Button cameraButton = view.findViewById(R.id.item_popupwindows_camera);
        Button photoButton = view.findViewById(R.id.item_popupwindows_Photo);
        Button cancelButton = view.findViewById(R.id.item_popupwindows_cancel);
        // Tapping the area around the panel closes the menu the same way the cancel button does.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
                mLl_pop.clearAnimation();
            }
        });
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera opens only after the storage and camera permissions are confirmed;
                // otherwise the permission result decides what happens.
                requestPermission();
                mPop.dismiss();
                mLl_pop.clearAnimation();
            }
        });
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 激活系统图库，选择一张图片
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // 开启一个带有返回值的Activity，请求码为5
                startActivityForResult(intent, 5);
                // The gallery is started with request code 5 and slides in with the same
                // animations the panel uses.
                overridePendingTransition(R.anim.activity_translate_in,
                        R.anim.activity_translate_out);
                mPop.dismiss();
                mLl_pop.clearAnimation();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
                mLl_pop.clearAnimation();
            }
        });
    }

    /**
     * The camera is opened only when both the storage-write and camera permissions are already
     * granted; otherwise both are requested with code 4, which onRequestPermissionsResult handles.
     */
    private void requestPermission() {
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permisionCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if ((permission == PackageManager.PERMISSION_GRANTED) && (permisionCamera == PackageManager.PERMISSION_GRANTED)) {
            // 有调用相机内存卡权限
            takePictureFormCamera();
        } else {
            // 没有调用相机权限，请求码为4
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 4);
        }
    }
    /**
     * Names the photo after the current time down to the second plus an underscore, stores the
     * name for onActivityResult, and passes a FileProvider URI as EXTRA_OUTPUT so the camera
     * writes the full image to that file and the later compression reads it from there.
     */
    private void takePictureFormCamera() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        fileName = simpleDateFormat.format(new Date())+"_";
        SharedPreUtils.getInstance().setSharedPreferences(context, "fileName2", fileName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        strPath = CustomUtils.PATH_IMAGE + fileName + ".jpg";
        File file = new File(strPath);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.getUriForFile(this, file));
        startActivityForResult(intent, 4);
    }
    /**
     * Only request code 4 is handled; other codes fall through and do nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 4:
                // 如果授权（授权数组中的参数均有授权，返回值0，未授权为-1）
                if ((grantResults.length > 1) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    takePictureFormCamera();
                } else {
                    Toast.makeText(this, "需要允许写入权限来存储图片", Toast.LENGTH_LONG).show();
                }
                return;
        }
    }

    /**
     * Nothing needs to happen when compression begins.
     */
    @Override
    public void onCompressStart() {

    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult result) {
        // status 1 means the compression failed
        if (result.getStatus() == 1) {
            return;
        }
        // The compressed file is decoded and shown in the head view straight away, before any
        // upload; an IOException while decoding skips the upload entirely.
        final File mDesFilePath = new File(result.getOutPath());
        Bitmap bm = null;
        try {
            bm = android.provider.MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(mDesFilePath));
            clubPersonHead.setImageBitmap(bm);
            storeCompressImage(mDesFilePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads in two steps: it first asks the server for an upload token and object name, then
     * hands the file to the shared UploadManager; the returned URL is saved as the member's "pic".
     */
    private void storeCompressImage(final File mDesFilePath) {
        String url_uploadtoken = GlobalSystemUtils.ORGNIZATION_URL + NetTask.UPLOAD_TOKEN;
        Map<String, String> params = new HashMap<>();
        params.put("bucket", "chaoyuunion");
        OkHttpRequestManager.getInstance().call(url_uploadtoken, params, UpLoadTokenResp.class, new IRequestTCallBack<UpLoadTokenResp>() {
            @Override
            public void onSuccess(final UpLoadTokenResp resp) {
                // A code of 1 means the token request worked and the response carries both the
                // token and the object name the file is stored under.
                if (resp.getCode() == 1){
                    String uptoken = resp.getUptoken();
                    String file_name = resp.getFile_name();
                    UploadManager uploadManager = GlobalSystemUtils.getUploadManager();
                    uploadManager.put(mDesFilePath, file_name, uptoken, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            //res包含hash、key等信息，具体字段取决于上传策略的设置。
                            String what = key + ", " + info + ", " + res;
                            // The upload response body carries a "url" entry, and that address,
                            // not the local file, is what gets saved to the member record.
                            if(info.isOK()){
                                try {
                                    urlImg = (String) res.get("url");
                                    Log.e("user_pic----",urlImg);
                                    getEditorClubPersonData("pic", urlImg);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }else {
                                // The head view already shows the local bitmap, so on failure the
                                // details are reloaded to bring back the picture stored on the
                                // server.
                                showToastOnUi("图片上传失败");
                                getClubPersonDetailData();
                            }
                        }
                    }, null);
                }else {
                    // The server's message is shown through runOnUiThread, because this callback
                    // is not known to run on the main thread.
                    runOnUiThread(new Runnable() {
                        public void run(){
                            Toast.makeText(context, resp.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
            }
            @Override
            public void onFailure(Throwable throwable) {
                showToastOnUi("图片上传失败");
                getClubPersonDetailData();
            }
        });


    }

    /**
     * Saves a single field of the member record: type "pic" sends user_pic, "size" sends
     * user_size, and any other type is treated as the enrolment date. For example, ("size", label)
     * sends only user_size with the club and member ids. The raw reply goes to the handler as
     * EditorClubPersonMsg.
     */
    private void getEditorClubPersonData(String type, final String param) {
        Map<String,String> paramsClub = new HashMap<>();
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        paramsClub.put("type", "5003");
        paramsClub.put("clubid", clubId);
        paramsClub.put("query_userid", userId);
        if (type.equals("pic")){
            paramsClub.put("user_pic", param);
        }else if (type.equals("size")){
            paramsClub.put("user_size", param);
        }else {
            paramsClub.put("enrolment_date", param);
        }
        OkHttpRequestManager.getInstance().call(url, paramsClub, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                Message message = handler.obtainMessage();
                message.obj = response;
                message.what = EditorClubPersonMsg;
                message.sendToTarget();
            }
            @Override
            public void onFailure(final Throwable throwable) {
                showToastOnUi("保存失败");
                // A failed save reloads the details so that values already shown on screen, such
                // as a picked size, go back to the stored ones.
                getClubPersonDetailData();
            }
        });
    }

    /**
     * Message codes the handler uses to tell the detail, edit and delete responses apart.
     */
    private final static int ClubPersonDetailMsg = 51;
    private final static int EditorClubPersonMsg = 52;
    private final static int DeletePersonMsg = 81;

    /**
     * Constructed without a Looper argument while the activity is being created, so messages are
     * handled on the main thread, where the views can be updated.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case ClubPersonDetailMsg:
                    ClubPersonDetailResponse response = (ClubPersonDetailResponse) msg.obj;
                    // The ids and admin flag are recorded whenever data is present, even if the
                    // response code is not 1.
                    if (response.getData() != null){
                        userId = response.getData().getUserid();
                        createuserId = response.getData().getCreateuserid();
                        isAdmin = response.getData().getIs_admin();
                    }
                    if (response.getCode() == 1){
                        if (response.getData() != null){
                            // The creator and admin labels are only ever made visible and never
                            // hidden again on a later reload.
                            if (response.getData().getUserid() != null && response.getData().getCreateuserid() != null){
                                if (response.getData().getUserid().equals(response.getData().getCreateuserid())){
                                    clubPersonCreator.setVisibility(View.VISIBLE);
                                }
                            }
                            if (response.getData().getIs_admin().equals("1")){
                                adminText.setVisibility(View.VISIBLE);
                            }
                            // A sex of "0" gets one label and any other non-empty value gets the
                            // other; an empty value leaves the text as it was.
                            if (!TextUtils.isEmpty(response.getData().getSex())){
                                if (response.getData().getSex().equals("0")){
                                    clubPersonSex.setText("女");
                                }else {
                                    clubPersonSex.setText("男");
                                }
                            }

                            clubPersonName.setText(response.getData().getUsername());
                            clubPersonRename.setText(response.getData().getUser_name());
                            clubPersonPhone.setText(response.getData().getUser_mobile());
                            clubPersonNumber.setText(response.getData().getUser_id_card());
                            // The score is shown with a fixed unit suffix appended.
                            clubPersonIntegral.setText(response.getData().getScore()+"分");
                            clubPersonDate.setText(response.getData().getCreatetime());
                            clubPersonSize.setText(response.getData().getUser_size());
                            clubPersonEnrolment.setText(response.getData().getEnrolment_date());
                            clubPersonFaculty.setText(response.getData().getFaculty());

                            // The account picture goes to the small image and the member picture
                            // to the head view, each with the launcher icon as placeholder and
                            // error image.
                            CustomUtils.getGlide(context,response.getData().getPic(),clubPersonImg,R.drawable.ic_launcher,R.drawable.ic_launcher);
                            CustomUtils.getGlide(context,response.getData().getUser_pic(),clubPersonHead,R.drawable.ic_launcher,R.drawable.ic_launcher);
                        }
                    }else {
                        Toast.makeText(context,response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case EditorClubPersonMsg:
                    String data = (String) msg.obj;
                    try {
                        JSONObject json = new JSONObject(data);
                        // The code is compared as text, so a numeric 1 and the string "1" both
                        // count as success; success triggers a full reload before the toast.
                        if (json.get("code").toString().equals("1")){
                            getClubPersonDetailData();
                            Toast.makeText(context,"成功",Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(context,json.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case DeletePersonMsg:
                    String dataHttp = (String) msg.obj;
                    try {
                        JSONObject json = new JSONObject(dataHttp);
                        // A successful delete closes the screen; a failure shows the server's
                        // message and keeps the screen open.
                        if (json.get("code").toString().equals("1")){
                            finish();
                        }else {
                            Toast.makeText(context,json.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Requests the member's details and posts the parsed response to the handler; on a network
     * failure nothing happens and the screen keeps its current values.
     */
    private void getClubPersonDetailData() {
        String clubInfoUrl = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, String> paramsClub = new HashMap<>();
        paramsClub.put("type", "5004");
        paramsClub.put("clubid", clubId);
        paramsClub.put("query_userid", userId);
        OkHttpRequestManager.getInstance().call(clubInfoUrl, paramsClub, ClubPersonDetailResponse.class, new IRequestTCallBack<ClubPersonDetailResponse>() {
            @Override
            public void onSuccess(ClubPersonDetailResponse clubPersonDetailResponse) {
                Message msg = handler.obtainMessage();
                msg.obj = clubPersonDetailResponse;
                msg.what = ClubPersonDetailMsg;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(final Throwable throwable) {
            }
        });
    }

    /**
     * Sends a removal request for the given member to ConstantsUtils.url, not the club endpoint
     * used by the detail and edit requests, and passes the raw reply to the handler.
     */
    private void getDeletePerson(String userID) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "8005");
        params.put("clubid", clubId);
        params.put("del_userid", userID);
        OkHttpRequestManager.getInstance().call(ConstantsUtils.url, params, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String stringResponse) {
                Message message = handler.obtainMessage();
                message.obj = stringResponse;
                message.what = DeletePersonMsg;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {
                showToastOnUi("删除失败");
            }
        });
    }

    /**
     * Network callbacks may arrive off the main thread, so toasts from them are posted through
     * runOnUiThread.
     */
    private void showToastOnUi(final String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
