/*
 * Runs the screen for creating a badminton club and assembles the club fields from the form into a
 * request. onCreate binds the views, parses the default review items into checkInfo and starts an
 * agency lookup whose reply sets agencyStatus. On submit, status "2" posts the club directly,
 * while any other status validates the form and forwards it to ClubCreateAgencyActivity. A logo
 * goes from camera or gallery through compression, an upload-token request and an upload, and the
 * resulting URL is sent with the club. Network callbacks post their results to handler, so fields
 * and views are only changed from there or through runOnUiThread.
 */
package com.bradador.badminton.activity.club.club;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.city.LoginDialogFragment;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.AgencyInfo;
import com.bradador.badminton.model.CheckInfo;
import com.bradador.badminton.model.CreateClubResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.UpLoadTokenResp;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.FastJsonUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.LGImgCompressor;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.badminton.view.ClearEditText;
import com.bradador.common.util.FileProviderUtils;
import com.bradador.min.R;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建俱乐部页面
**/
public class CreateClubHomeActivity extends BaseActivity implements LGImgCompressor.CompressListener, LoginDialogFragment.LoginInputListener {

    /**
     * Set in onCreate and used for toasts, Glide and intents; it must be assigned before any
     * handler message arrives.
     */
    private Context context;

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.title_right_layout)
    LinearLayout titleRightLayout;
    @BindView(R.id.name_edit)
    ClearEditText nameEdit;
    @BindView(R.id.address_text)
    TextView addressText;
    @BindView(R.id.type_text)
    TextView typeText;
    @BindView(R.id.type_layout)
    LinearLayout typeLayout;
    @BindView(R.id.logo_image)
    ImageView logoImage;
    @BindView(R.id.introduce_edit)
    ClearEditText introduceEdit;
    @BindView(R.id.info_text)
    TextView infoText;
    @BindView(R.id.info_layout)
    LinearLayout infoLayout;
    @BindView(R.id.apply_layout)
    LinearLayout applyLayout;

    //文件路径
    private String strPath;
    //上传返回的图片路径
    private String url;
    /**
     * Timestamp-based name of the latest camera photo, also saved under the preference key
     * "fileName12".
     */
    private String fileName;

    //默认审核项
    private String info = "{\"name\":{\"is_required\":\"1\"},\"sex\":{\"is_required\":\"1\"},\"remark\":{\"is_required\":\"0\"}," +
            "\"mail\":{\"is_required\":\"0\"},\"id_card\":{\"is_required\":\"1\"},\"mobile\":{\"is_required\":\"1\"}," +
            "\"pic\":{\"is_required\":\"1\"}}";
    //审核对象
    private CheckInfo checkInfo;

    //机构状态
    private String agencyStatus;


    /**
     * A no-argument Handler attaches to the thread that creates it, here the one building the
     * activity, so these cases run there. The value of what selects the reply: 31 is an uploaded
     * logo URL, 32 the create-club reply and 33 the agency reply. Each obj is cast to the type
     * that its sender stored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 31:
                    //上传文件成功
                    url = (String)msg.obj;
                    // Glide refuses to start a load for a destroyed activity, and an upload can
                    // finish after the screen has closed.
                    if (!isFinishing() && !isDestroyed()) {
                        Glide.with(context).load(url).transform(new CustomUtils.GlideRoundTransform(context, 3)).into(logoImage);
                    }
                    break;
                case 32:
                    //创建俱乐部结果
                    CreateClubResp createClubResp = (CreateClubResp)msg.obj;
                    // Only code 1 counts as success; any other code shows the server's message and
                    // keeps the form open.
                    if(createClubResp.getCode() == 1){
                        ToastUtils.showToastMsg(context, "俱乐部创建成功");

                        //返回成功结果
                        setResult(RESULT_OK);
                        // The result is set before finish so the caller receives RESULT_OK.
                        finish();
                    }else {
                        ToastUtils.showToastMsg(context, createClubResp.getMessage());
                    }
                    break;
                case 33:
                    //获取机构信息
                    AgencyInfo agencyInfo = (AgencyInfo)msg.obj;
                    // Only a reply with code 1, non-null data and status 2 gives "2"; every other
                    // reply, including one without data, gives "1". If no reply arrives,
                    // agencyStatus stays null.
                    if(agencyInfo.getCode() == 1 && agencyInfo.getData() != null && agencyInfo.getData().getStatus() == 2){
                        agencyStatus = "2";
                    }else {
                        agencyStatus = "1";
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_club_home);
        ButterKnife.bind(this);
        context = this;
        initView();
        // Runs after initView so that checkInfo and the title bar are ready. Submit is refused
        // until this reply has set agencyStatus.
        getAgencyInfoData();
    }

    private void initView(){
        titleBack.setVisibility(View.GONE);
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("取消");
        titleText.setText("创建俱乐部");

        textRight.setVisibility(View.VISIBLE);
        textRight.setText("提交");

        // checkInfo starts from the default JSON in info. Later it is replaced by what
        // CreateClubApplyInfoActivity returns, and it is read by both submit paths.
        checkInfo = FastJsonUtil.fromJson(info, CheckInfo.class);
    }


    @Override
    @OnClick({R.id.title_left_layout, R.id.title_right_layout, R.id.address_text, R.id.type_layout, R.id.logo_image, R.id.info_layout})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_left_layout:
                //返回上个页面
                finish();
                break;
            case R.id.title_right_layout:
                // An empty agencyStatus means the agency reply has not been handled, so nothing is
                // submitted.
                if(!TextUtils.isEmpty(agencyStatus)){
                    //判断机构状态
                    if(agencyStatus.equals("2")){
                        createClubData();
                    }else {
                        // These checks are the same as in createClubData, so both paths require a
                        // name and a region.
                        String clubName = nameEdit.getText().toString();
                        String address = addressText.getText().toString();
                        String introduce = introduceEdit.getText().toString();

                        if(TextUtils.isEmpty(clubName)){
                            ToastUtils.showToastMsg(context, "请填写俱乐部名称");
                            return;
                        }
                        if(TextUtils.isEmpty(address)){
                            ToastUtils.showToastMsg(context, "请选择地区");
                            return;
                        }

                        Intent intent = new Intent(context, ClubCreateAgencyActivity.class);

                        // The keys differ from createClubData: "name" and "url" are used instead
                        // of "clubname" and "pic". Empty content and url are sent as "" rather
                        // than left out.
                        Map<String, Object> clubMap = new HashMap<>();
                        clubMap.put("name", clubName);
                        clubMap.put("address", address);
                        if(!TextUtils.isEmpty(introduce)){
                            clubMap.put("content", introduce);
                        }else {
                            clubMap.put("content", "");
                        }
                        if(!TextUtils.isEmpty(url)){
                            clubMap.put("url", url);
                        }else {
                            clubMap.put("url", "");
                        }
                        // The review mode is decided by the label text alone. Any text other than
                        // exactly "无需审核" sets is_review to "1" and attaches the items as JSON.
                        if(typeText.getText().toString().equals("无需审核")){
                            clubMap.put("is_review", "0");
                        }else {
                            clubMap.put("is_review", "1");
                            clubMap.put("review_items", FastJsonUtil.toJson(checkInfo));
                        }

                        Bundle bundle = new Bundle();
                        // HashMap is Serializable, but the variable is declared as Map, so the
                        // cast is needed for putSerializable.
                        bundle.putSerializable("clubInfoMap", (Serializable) clubMap);
                        intent.putExtras(bundle);

                        //跳转到认证机构页面
                        startActivity(intent);
                    }
                }else {
                    ToastUtils.showToastMsg(context, "获取机构信息失败");
                }
                break;
            case R.id.address_text:
                //选择地区
                LoginDialogFragment fragment = new LoginDialogFragment();
                // This activity implements LoginInputListener, whose onLoginInputComplete writes
                // the chosen city into addressText.
                fragment.show(getFragmentManager(), "loginDialog");
                break;
            case R.id.type_layout:
                //报名类型
                Intent mIntent = new Intent(context, CreateClubApplyActivity.class);
                // The current choice is passed as tag: "1" for no review and "2" otherwise.
                if(typeText.getText().toString().equals("无需审核")){
                    mIntent.putExtra("tag", "1");
                }else {
                    mIntent.putExtra("tag", "2");
                }
                // The reply comes back to onActivityResult under request code 18 and is accepted
                // only with result code 11.
                startActivityForResult(mIntent, 18);
                break;
            case R.id.logo_image:
                //选择logo
                final String items[] = {"相机", "相册"};
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setItems(items, new DialogInterface.OnClickListener() {  //添加列表
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The camera goes through the permission check first. The gallery starts
                        // at once under request code 15.
                        if (items[i].equals("相机")) {//选择了第一个
                            requestPermission();
                        } else if (items[i].equals("相册")) {//选择了第二个
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, 15);
                            overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                        }
                        dialogInterface.dismiss();
                    }
                });
                //添加取消按钮
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
                break;
            case R.id.info_layout:
                //设置审核项
                Intent infoIntent = new Intent(context, CreateClubApplyInfoActivity.class);
                // The current items are serialized so the editor gets the present selection. The
                // edited JSON returns under request code 19.
                infoIntent.putExtra("info", FastJsonUtil.toJson(checkInfo));
                startActivityForResult(infoIntent, 19);
                break;
        }
    }

    @Override
    public void onLoginInputComplete(String city) {
        // addressText is only filled here, and both submit paths reject an empty value.
        addressText.setText(city);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes are 18 for the review type, 19 for the review items, 14 for the camera
        // and 15 for the gallery. Replies for 18 and 19 are used only with the custom result code
        // 11.
        switch (requestCode){
            case 18:
                if(resultCode == 11){
                    if(data != null) {
                        String text = data.getStringExtra("text");
                        typeText.setText(text);
                        // "需审核" shows the items row and refreshes its summary from the current
                        // checkInfo. Any other label hides the row, but the earlier items are
                        // kept.
                        if(text.equals("需审核")){
                            applyLayout.setVisibility(View.VISIBLE);
                            showText(checkInfo);
                        }else {
                            applyLayout.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 19:
                if(resultCode == 11){
                    if(data != null){
                        String json = data.getStringExtra("json");
                        // An empty or missing JSON string leaves the previous checkInfo in place.
                        if(!TextUtils.isEmpty(json)){
                            //设置审核项
                            checkInfo = FastJsonUtil.fromJson(json, CheckInfo.class);
                            showText(checkInfo);
                        }
                    }
                }
                break;
            case 14:
                if(resultCode == RESULT_OK){
                    // The path is rebuilt from the name that takePictureFormCamera saved in
                    // preferences, so it does not depend on strPath still being set when the
                    // camera returns.
                    strPath = CustomUtils.PATH_IMAGE + SharedPreUtils.getInstance().getSharedPreferences(context, "fileName12")+ ".jpg";
                    // Camera photos pass 600, 600 and 80 to the compressor; gallery images pass
                    // 640, 640 and 80. Compression reports back through onCompressEnd.
                    LGImgCompressor.getInstance(this).withListener(this)
                            .starCompress(strPath, 600, 600 ,80);
                }
                break;
            case 15:
                //相册
                if(data != null){
                    // The picked content URI is resolved to a file path through the MediaStore
                    // DATA column. Any exception closes the cursor and drops the pick without a
                    // message.
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = null;
                    try {
                        cursor = getContentResolver().query(uri, proj, null, null, null);
                        if(cursor != null) {
                            cursor.moveToFirst();
                            String path = cursor.getString(cursor.getColumnIndex(proj[0]));
                            // The cursor is closed before compression starts, because only the
                            // path string is needed.
                            cursor.close();
                            LGImgCompressor.getInstance(this).withListener(this)
                                    .starCompress(path, 640, 640 ,80);
                        }
                    }catch (Exception e){
                        if(cursor != null){
                            cursor.close();
                        }
                    }
                }
                break;
        }
    }


    /**
     * 创建俱乐部
    **/
    private void createClubData(){
        String clubName = nameEdit.getText().toString();
        String address = addressText.getText().toString();
        String introduce = introduceEdit.getText().toString();

        if(TextUtils.isEmpty(clubName)){
            ToastUtils.showToastMsg(context, "请填写俱乐部名称");
            return;
        }
        if(TextUtils.isEmpty(address)){
            ToastUtils.showToastMsg(context, "请选择地区");
            return;
        }

        // Optional fields are left out when empty. For example, a club with no logo and no
        // introduction sends only type, clubname, address and is_review.
        Map<String, Object> clubMap = new HashMap<>();
        clubMap.put("type", "8001");
        clubMap.put("clubname", clubName);
        clubMap.put("address", address);
        if(!TextUtils.isEmpty(url)){
            clubMap.put("pic", url);
        }
        if(!TextUtils.isEmpty(introduce)){
            clubMap.put("content", introduce);
        }
        if(typeText.getText().toString().equals("无需审核")){
            clubMap.put("is_review", "0");
        }else {
            clubMap.put("is_review", "1");
            // The CheckInfo object itself is put in the map, while the agency path serializes it
            // to a JSON string.
            clubMap.put("review_items", checkInfo);
        }


        // A successful reply is handed to handler as what 32, so the toast, setResult and finish
        // run there.
        OkHttpRequestManager.getInstance().call(NetTask.CLUB_REQUEST_URL, clubMap, CreateClubResp.class, new IRequestTCallBack<CreateClubResp>() {
            @Override
            public void onSuccess(CreateClubResp createClubResp) {
                Message message = handler.obtainMessage();
                message.obj = createClubResp;
                message.what = 32;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * 获取机构信息
     **/
    private void getAgencyInfoData(){
        // This local url only names the endpoint; it hides the field that holds the uploaded logo
        // URL.
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.AGENCY_GET;
        Map<String, Object> clubMap = new HashMap<>();
        OkHttpRequestManager.getInstance().call(url, clubMap, AgencyInfo.class, new IRequestTCallBack<AgencyInfo>() {
            @Override
            public void onSuccess(AgencyInfo agencyInfo) {
                // The reply is posted as what 33, so agencyStatus is written only from the
                // handler.
                Message message = handler.obtainMessage();
                message.obj = agencyInfo;
                message.what = 33;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * 权限申请后的回调
     **/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 14 is also used by the camera intent in onActivityResult, but each callback
        // handles its own case. After a grant, the camera opens at once.
        switch (requestCode) {
            case 14:
                // Both entries, write storage and camera in the order requested, are checked.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    takePictureFormCamera();
                } else {
                    Toast.makeText(CreateClubHomeActivity.this, "需要允许写入权限来存储图片", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * 开始压缩
     **/
    @Override
    public void onCompressStart() {

    }

    /**
     * 压缩结束
     **/
    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult result) {
        // Status 1 ends the chain here. Any other status uploads the file at the output path.
        if(result.getStatus() == 1){
            return;
        }

        File file = new File(result.getOutPath());
        storeCompressImage(file);
    }

    /**
     *  存储七牛云图片
    **/
    private void storeCompressImage(final File mDesFilePath) {

        // The upload happens in two steps: first a token and file name are requested from the
        // server, then the file is sent with them.
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.UPLOAD_TOKEN;
        Map<String, Object> param = new HashMap<>();

        param.put("bucket", "chaoyuunion");

        OkHttpRequestManager.getInstance().call(url, param, UpLoadTokenResp.class, new IRequestTCallBack<UpLoadTokenResp>() {
            @Override
            public void onSuccess(final UpLoadTokenResp upLoadTokenResp) {
                // Only code 1 goes on to upload. Any other code shows the server message.
                if (upLoadTokenResp.getCode() == 1) {
                    //获取七牛云token
                    String token = upLoadTokenResp.getUptoken();
                    String key = upLoadTokenResp.getFile_name();
                    // The server-provided file name is used as the storage key, and no upload
                    // options are passed.
                    GlobalSystemUtils.getUploadManager().put(mDesFilePath, key, token,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                    //res包含hash、key等信息，具体字段取决于上传策略的设置
                                    if (info.isOK()) {
                                        // A reply without a string "url" throws JSONException,
                                        // which is only printed, and the logo stays as it was.
                                        try {
                                            String url = (String)res.get("url");
                                            Message message = handler.obtainMessage();
                                            message.obj = url;
                                            message.what = 31;
                                            message.sendToTarget();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }, null);
                }else {
                    // The toast is posted with runOnUiThread so that it runs on the main thread,
                    // whatever thread the callback arrives on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, upLoadTokenResp.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }


    /**
     * 显示所设置的文字
    **/
    private void showText(CheckInfo checkInfo) {
        // The summary always starts with name and sex, then adds each item whose is_required is
        // "1", in a fixed order. With the default info, mail and remark are "0" and the later
        // items are absent, so the text is "姓名、性别、证件号、手机号、头像".
        StringBuilder content = new StringBuilder();
        content.append("姓名、性别");
        if(checkInfo.getBirthday() != null && checkInfo.getBirthday().getIs_required().equals("1")){
            content.append("、出生年月");
        }
        if(checkInfo.getMail() != null && checkInfo.getMail().getIs_required().equals("1")){
            content.append("、邮箱");
        }
        if(checkInfo.getId_card() != null && checkInfo.getId_card().getIs_required().equals("1")){
            content.append("、证件号");
        }
        if(checkInfo.getMobile() != null && checkInfo.getMobile().getIs_required().equals("1")){
            content.append("、手机号");
        }
        if(checkInfo.getPic() != null && checkInfo.getPic().getIs_required().equals("1")){
            content.append("、头像");
        }

        if(checkInfo.getSize() != null && checkInfo.getSize().getIs_required().equals("1")){
            content.append("、衣服尺码");
        }
        if(checkInfo.getEnrolment_date() != null && checkInfo.getEnrolment_date().getIs_required().equals("1")){
            content.append("、入学时间");
        }
        if(checkInfo.getFaculty() != null && checkInfo.getFaculty().getIs_required().equals("1")){
            content.append("、所在院系");
        }

        infoText.setText(content.toString());
    }

    /**
     * 权限申请
     **/
    private void requestPermission() {
        // If either permission is missing, both are requested together. The answer arrives in
        // onRequestPermissionsResult under code 14.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //权限还没有授予，需要在这里写申请权限的代码
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, 14);
        } else {
            takePictureFormCamera();
        }
    }

    /**
     *  拍照
    **/
    private void takePictureFormCamera() {
        //重置文件名称
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // The name is saved before the camera starts so that onActivityResult case 14 can rebuild
        // the same path.
        fileName = simpleDateFormat.format(new Date()) + "_";
        SharedPreUtils.getInstance().setSharedPreferences(context, "fileName12", fileName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        strPath = CustomUtils.PATH_IMAGE + fileName + ".jpg";
        // The camera writes the full image to this FileProvider URI instead of returning a
        // thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.getUriForFile(this, new File(strPath)));
        startActivityForResult(intent, 14);
    }
}
