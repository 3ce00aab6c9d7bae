/*
 * Collects the basic details of a club event on the first step of a creation flow, then hands them
 * to the settings screen. Fields may be prefilled from a JSON snapshot in shared preferences. The
 * address comes from a picker screen, the start time from a time picker, and images from the
 * camera or the album. Each chosen image is compressed, then an upload token is requested, then
 * the file is uploaded; the token reply passes through a Handler before the upload starts.
 * Uploaded URLs in urlList and thumbnails in imageList are kept index-aligned, both starting with
 * one default entry. On Next the validated fields, a computed end time and urlList go into the
 * shared map that is sent on.
 */
package com.bradador.badminton.activity.club.club;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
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

import com.bigkoo.pickerview.TimePickerView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.bradador.badminton.activity.BS.SelectAddressActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.CoverImage;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.UpLoadTokenResp;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.FastJsonUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.LGImgCompressor;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.badminton.view.ClearEditText;
import com.bradador.badminton.view.MyGridView;
import com.bradador.common.util.FileProviderUtils;
import com.bradador.min.R;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建活动的第一步：输入活动基本信息
 */
public class CreateEventInfoActivity extends BaseActivity implements LGImgCompressor.CompressListener{

    /**
     * Views injected by ButterKnife.bind in onCreate; they stay null until that call runs after
     * setContentView.
     */
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.left_text)
    TextView leftText;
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
    @BindView(R.id.start_text)
    TextView startText;
    @BindView(R.id.duration_text)
    EditText durationText;
    @BindView(R.id.duration_minute_text)
    EditText durationMinuteText;
    @BindView(R.id.contact_edit)
    ClearEditText contactEdit;
    @BindView(R.id.phone_edit)
    ClearEditText phoneEdit;
    @BindView(R.id.content_edit)
    ClearEditText contentEdit;
    @BindView(R.id.add_image)
    ImageView addImage;
    @BindView(R.id.my_grid_view)
    MyGridView myGridView;
    
    private Context context;
    /**
     * Thumbnails shown in the grid. The adapter holds this same list object, so adding here and
     * notifying the adapter is enough to show a new image.
     */
    private List<CoverImage> imageList = new ArrayList<>();
    /**
     * Image URLs, index-aligned with imageList: entry i of one describes the same picture as entry
     * i of the other, which is why delete removes the same index from both.
     */
    private List<String> urlList = new ArrayList<>();
    private GridAdapter gridAdapter;
    /**
     * Path the camera app writes the photo to, built from a timestamped file name.
     */
    private String cameraPath;
    /**
     * Output path of the last finished compression; the handler reads it once the upload token
     * arrives.
     */
    private String imageUrl;
    /**
     * The compressed file that is uploaded and then decoded again for its grid thumbnail.
     */
    private File fileImage;
    /**
     * Event data built up on this screen: clubId and createEventType from the launching intent,
     * then the form fields on Next. Because it is a field, pressing Next again overwrites the same
     * keys.
     */
    private Map<Object, Object> map = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_event_info);
        // Binding must follow setContentView so the annotated views can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        
        context = this;
        // Both extras are copied into the map at once, so they travel with the form data to the
        // next screen.
        map.put("clubId", getIntent().getStringExtra("clubId"));
        map.put("createEventType", getIntent().getStringExtra("createEventType"));
        
        // Runs after binding because it writes into the bound views.
        initView();
    }

    private void initView() {
        titleText.setText("活动基本信息");
        leftText.setText("上一步");
        textRight.setText("下一步");
        leftText.setVisibility(View.VISIBLE);
        textRight.setVisibility(View.VISIBLE);
        
        // A saved JSON snapshot, if present, refills the form; an empty value leaves every field
        // blank.
        String eventInfoJson = SharedPreUtils.getInstance().getSharedPreferences(context, "eventInfo");
        if (!TextUtils.isEmpty(eventInfoJson)){
            // Each of the six keys is read with toString, so the stored JSON is expected to hold
            // all of them.
            Map eventInfoMap = FastJsonUtil.fromJson(eventInfoJson, Map.class);
            nameEdit.setText(eventInfoMap.get("name").toString());
            // Moves the cursor to the end of the restored name.
            nameEdit.setSelection(nameEdit.getText().toString().trim().length());
            addressText.setText(eventInfoMap.get("address").toString());
            startText.setText(eventInfoMap.get("startTime").toString());
            contactEdit.setText(eventInfoMap.get("contact").toString());
            phoneEdit.setText(eventInfoMap.get("phone").toString());
            contentEdit.setText(eventInfoMap.get("content").toString());
        }
        
        // Index 0 of urlList is a fixed default image URL, paired with the default thumbnail added
        // below.
        urlList.add("http://images.example/FnQqayM1vS1r79Lj5oBO0EBIOchr");
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo_cy);
        // The default thumbnail starts as the cover, so the grid opens with exactly one item, and
        // that item is the cover.
        CoverImage coverImage = new CoverImage(bitmap, true);
        imageList.add(coverImage);

        gridAdapter = new GridAdapter(context, imageList);
        myGridView.setAdapter(gridAdapter);
    }

    /**
     * ButterKnife routes clicks on these five views to this method.
     */
    @OnClick({R.id.title_left_layout, R.id.title_right_layout, R.id.address_text, R.id.start_text, R.id.add_image})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_image:
                // The choice is identified later by comparing the selected label text, not by its
                // index.
                final String[] options = {"相机", "相册"};
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (options[which].equals("相机")) {

                            // The camera path needs both permissions, storage for the photo file
                            // and camera for capture. If either is missing, both are requested
                            // under code 23, which arrives in onRequestPermissionsResult rather
                            // than onActivityResult.
                            if (ContextCompat.checkSelfPermission(CreateEventInfoActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                                    ContextCompat.checkSelfPermission(CreateEventInfoActivity.this,
                                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                takePictureFormCamera();
                            } else {
                                ActivityCompat.requestPermissions(CreateEventInfoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 23);
                            }
                        } else if (options[which].equals("相册")) {
                            // The album pick returns under request code 22 in onActivityResult.
                            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(pickIntent, 22);
                            overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                        }
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            case R.id.address_text:
                // Opens the address screen under request code 21, passing the current address when
                // one is already shown.
                Intent intent = new Intent(context, SelectAddressActivity.class);
                intent.putExtra("clubId", getIntent().getStringExtra("clubId"));
                if (!TextUtils.isEmpty(addressText.getText().toString().trim())){
                    intent.putExtra("address", addressText.getText().toString().trim());
                }
                startActivityForResult(intent, 21);
                break;
            case R.id.start_text:
                // Picker columns cover year to minute; the seconds column is turned off.
                TimePickerView timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Shown without seconds; ":00" is appended on Next before parsing.
                        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        startText.setText(timeFormat.format(date));
                    }
                }).setType(new boolean[]{true, true, true, true, true, false})
                        .setLabel("年","月","日","时","分","")
                        .build();
                // The picker opens on the current time, not on a previously chosen start.
                timePicker.setDate(Calendar.getInstance());
                timePicker.show();
                break;
            case R.id.title_right_layout:
                String name = nameEdit.getText().toString().trim();
                String address = addressText.getText().toString().trim();
                String contact = contactEdit.getText().toString().trim();
                String phone = phoneEdit.getText().toString().trim();
                String startTime = startText.getText().toString().trim();
                String content = contentEdit.getText().toString().trim();
                String durationHours = durationText.getText().toString().trim();
                String durationMinutes = durationMinuteText.getText().toString().trim();
                // Checks run in this order, and the first empty required field shows a toast and
                // returns. Nothing is written to map until every check passes.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToastMsg(context, "请填活动名称");
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.showToastMsg(context, "请选择地址");
                    return;
                }
                if (TextUtils.isEmpty(contact)) {
                    ToastUtils.showToastMsg(context, "请填写联系人");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToastMsg(context, "请填写手机号");
                    return;
                }
                if (TextUtils.isEmpty(startTime)) {
                    ToastUtils.showToastMsg(context, "请选择开始时间");
                    return;
                }
                // Duration fails only when both hours and minutes are empty; either one alone is
                // enough.
                if (TextUtils.isEmpty(durationHours)&&TextUtils.isEmpty(durationMinutes)) {
                    ToastUtils.showToastMsg(context, "请输入时长");
                    return;
                }
                // Content is optional and is stored as an empty string, so the key is present
                // after every successful Next.
                if (TextUtils.isEmpty(content)) {
                    map.put("content", "");
                } else {
                    map.put("content", content);
                }
                
                Calendar calendar = Calendar.getInstance();
                // Seconds are appended so the string carries a full time before
                // CustomUtils.strToDate parses it.
                calendar.setTime(CustomUtils.strToDate(startTime + ":00"));
                // An hours value that is empty, "0" or "00" adds nothing; any other value goes
                // through Integer.parseInt.
                if (!TextUtils.isEmpty(durationHours)&&!"0".equals(durationHours) &&
                        !"00".equals(durationHours)) {
                    calendar.add(Calendar.DATE, Integer.parseInt(durationHours));
                }
                // Minutes are checked with Double.parseDouble before Integer.parseInt; an empty or
                // non-positive value adds nothing.
                if (!TextUtils.isEmpty(durationMinutes)){
                    if (Double.parseDouble(durationMinutes)>0){
                        calendar.add(Calendar.MINUTE, Integer.parseInt(durationMinutes)*60);
                    }
                }
                // endTime carries seconds, while startTime is stored in the picker's format
                // without them.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String endTime = simpleDateFormat.format(calendar.getTime());
                
                map.put("name", name);
                map.put("address", address);
                map.put("contact", contact);
                map.put("phone", phone);
                map.put("startTime", startTime);
                map.put("endTime", endTime);
                // The list itself is stored, so the next screen receives every URL present at this
                // moment, including the default one.
                map.put("url", urlList);
                Intent createActivityIntent = new Intent(context, CreateEventSettingActivity.class);
                Bundle bundle = new Bundle();
                // HashMap is Serializable, so the map goes into the bundle under "eventInfoMap".
                // This screen is not finished, so the user can come back to it.
                bundle.putSerializable("eventInfoMap", (Serializable) map);
                createActivityIntent.putExtras(bundle);
                startActivity(createActivityIntent);
                break;
            case R.id.title_left_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 21 address screen, 22 album pick, 23 camera capture.
        switch (requestCode) {
            case 21:
                if (resultCode == RESULT_OK) {
                    // A successful result without data leaves the current address unchanged.
                    if (data == null) {
                        return;
                    }
                    addressText.setText(data.getStringExtra("address"));
                }
                break;
            case 22:
                // For the album, only a non-null data is checked, not resultCode.
                if (data != null) {
                    String imagePath = CustomUtils.processDataFromAlbum(data, this);
                    // An empty path from the album helper stops here, before compression starts.
                    if (imagePath.isEmpty()) {
                        break;
                    }
                    // Album images are compressed with 640 limits. The result arrives in
                    // onCompressEnd through the listener set here.
                    LGImgCompressor.getInstance(this).withListener(this).starCompress(imagePath, 640, 640, 300);
                }
                break;
            case 23:    //拍照
                if (resultCode == RESULT_OK) {
                    // The path is rebuilt from the file name that takePictureFormCamera stored in
                    // preferences, rather than from the cameraPath field.
                    cameraPath = CustomUtils.PATH_IMAGE + SharedPreUtils.getInstance().getSharedPreferences(context, "fileName3") + ".jpg";
                    // Camera photos use 600 limits instead of the album's 640.
                    LGImgCompressor.getInstance(this).withListener(this).starCompress(cameraPath, 600, 600, 300);
                }
                break;
        }
    }

    @Override
    public void onCompressStart() {

    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult compressResult) {
        // A status of 1 returns without recording a path or starting an upload.
        if (compressResult.getStatus() == 1) {
            return;
        }
        imageUrl = compressResult.getOutPath();
        // imageUrl must be set before this call, because the handler reads it once the token
        // arrives.
        storeCompressImage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Both results, WRITE_EXTERNAL_STORAGE and CAMERA, are checked before launching the camera.
        if (requestCode == 23) {
            // The length check makes sure both results exist before indexes 0 and 1 are read.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                takePictureFormCamera();
            } else {
                Toast.makeText(this, "需要允许写入权限来存储图片", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void storeCompressImage() {
        // Step one of the upload: fetch an upload token from the server.
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.UPLOAD_TOKEN;
        // This local map shadows the event field map and holds only the token request body.
        Map<Object, Object> map = new HashMap<>();
        map.put("bucket", "YOUR_BUCKET");
        OkHttpRequestManager.getInstance().call(url, map, UpLoadTokenResp.class, new IRequestTCallBack<UpLoadTokenResp>() {
            @Override
            public void onSuccess(UpLoadTokenResp data) {
                // The token is handed to the handler with what 11, so the upload start and the
                // toasts run on the handler's thread.
                Message message = handler.obtainMessage();
                message.obj = data;
                message.what = 11;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable failure) {

            }
        });
    }

    /**
     * Created with no Looper argument, so it uses the Looper of the thread that builds the
     * activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 11) {
                final UpLoadTokenResp uploadTokenBean = (UpLoadTokenResp) msg.obj;
                // An upload needs response code 1 and a non-empty token; otherwise the server's
                // message is shown.
                if (uploadTokenBean.getCode() == 1 && !TextUtils.isEmpty(uploadTokenBean.getUptoken())) {
                    // Without a compressed path there is nothing to upload.
                    if (TextUtils.isEmpty(imageUrl)) {
                        ToastUtils.showToastMsg(context, "图片压缩路径错误");
                        return;
                    }
                    fileImage = new File(imageUrl);
                    // Uploads with a null key and null options; the completion handler receives
                    // the server's JSON reply.
                    GlobalSystemUtils.getUploadManager().put(fileImage, null, uploadTokenBean.getUptoken(),
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                    if (info.isOK()) {
                                        try {
                                            // The public URL is read from the "url" field of the
                                            // reply; a missing field ends in the JSONException
                                            // catch.
                                            String url = (String) res.get("url");
                                            // The URL is appended first so it takes the same index
                                            // as the thumbnail added next.
                                            urlList.add(url);

                                            try {
                                                // The thumbnail is decoded from the same compressed
                                                // file that was uploaded.
                                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                                                        Uri.fromFile(fileImage));
                                                // New images are never the cover; only the cover
                                                // button changes that.
                                                CoverImage coverImage = new CoverImage(bitmap, false);
                                                imageList.add(coverImage);
                                                // setData passes the list the adapter already holds,
                                                // so the change becomes visible through
                                                // notifyDataSetChanged.
                                                gridAdapter.setData(imageList);
                                                gridAdapter.notifyDataSetChanged();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Toast.makeText(context, info.error, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, null);
                } else {
                    Toast.makeText(context, uploadTokenBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Renders the CoverImage list in the grid, with cover and delete controls on every item.
     * Deleting an item also removes the URL at the same index from urlList.
     */
    public class GridAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater inflater; // 视图容器
        private List<CoverImage> list;

        public GridAdapter(Context context, List<CoverImage> list) {
            this.mContext = context;
            inflater = LayoutInflater.from(context);
            this.list = list;
        }

        /**
         * Only swaps the reference; callers must call notifyDataSetChanged themselves.
         */
        public void setData(List<CoverImage> list) {
            this.list = list;
        }

        public int getCount() {
            return list.size();
        }

        public CoverImage getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {


            ViewHolder holder;
            // Recycled rows reuse their ViewHolder from the tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
                holder = new ViewHolder();
                holder.image = convertView
                        .findViewById(R.id.item_grida_image);
                holder.tv_is_cover = convertView
                        .findViewById(R.id.tv_cover);
                holder.tv_delete = convertView
                        .findViewById(R.id.tv_delete);
                holder.tv_covered = convertView
                        .findViewById(R.id.tv_covered);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final CoverImage coverImage = list.get(position);
            holder.image.setImageBitmap(coverImage.getBitmap());

            // The cover marker follows the item's flag, and is reset for recycled rows as well.
            if (coverImage.isCoverd()) {
                holder.tv_covered.setVisibility(View.VISIBLE);
            } else {
                holder.tv_covered.setVisibility(View.GONE);

            }

            // Both controls are shown on every item, including the default image.
            holder.tv_is_cover.setVisibility(View.VISIBLE);
            holder.tv_delete.setVisibility(View.VISIBLE);
            // Sets the cover flag on the tapped item only. For example, tapping index 2 of three
            // items leaves the flags as false, false, true.
            holder.tv_is_cover.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    for (int i = 0; i < list.size(); i++) {
                        if (i == position) {
                            list.get(i).setCoverd(true);
                        } else {
                            list.get(i).setCoverd(false);
                        }
                    }

                    notifyDataSetChanged();
                }
            });
            // Removes the same index from both lists to keep them aligned. If the removed item was
            // the cover, the first remaining item becomes the cover: deleting A from A (cover), B,
            // C leaves B (cover), C.
            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).isCoverd()){
                        list.remove(position);
                        urlList.remove(position);
                        // When the last item is removed, no item is left to become the cover.
                        if (list!=null&&list.size()>0){
                            list.get(0).setCoverd(true);
                        }
                    }else {
                        list.remove(position);
                        urlList.remove(position);
                    }
                    // Rebinding refreshes the position captured by every listener after the shift.
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Caches the row's child views so recycled rows skip the view lookups.
         */
        public class ViewHolder {
            public ImageView image;
            public TextView tv_is_cover;
            public TextView tv_delete;
            public ImageView tv_covered;
        }

    }
    
    /**
     * Names the photo with a timestamp down to the second. The name is saved under "fileName3" so
     * onActivityResult can rebuild the same path.
     */
    private void takePictureFormCamera() {
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String fileName3 = timeStampFormat.format(new Date());
        SharedPreUtils.getInstance().setSharedPreferences(context, "fileName3", fileName3);
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraPath = CustomUtils.PATH_IMAGE + fileName3 + ".jpg";
        // The output file is passed as a FileProvider URI, so the camera app writes straight to
        // cameraPath.
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.getUriForFile(this, new File(cameraPath)));
        // The capture result returns under 23, the same number used for the permission request.
        startActivityForResult(intentFromCapture, 23);
    }
}
