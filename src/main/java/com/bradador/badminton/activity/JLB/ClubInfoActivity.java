/*
 * Lets a club's details be edited on one screen: name, address, intro, logo, and whether joining
 * needs review and which applicant fields that review requires. initview fills the views from the
 * launching Intent's extras and wires each row to a sub-screen, picker, dialog or photo popup.
 * Results come back through onActivityResult and update the shared fields mCheckInfo and mUrl_img.
 * Logo images are compressed, shown, then uploaded, and the returned URL is kept. Save posts the
 * current state to the server, and mHandler turns the reply into a toast on the main thread,
 * finishing on success.
 */
package com.bradador.badminton.activity.JLB;

import android.Manifest;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.example.city.LoginDialogFragment;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.bradador.badminton.activity.BS.CheckInfoActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.CheckInfo;
import com.bradador.badminton.model.CommomResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.UpLoadTokenResp;
import com.bradador.badminton.utils.FastJsonUtil;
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
 * Acts as the address dialog's listener, receiving the typed address, and as the compressor's
 * listener, receiving the compressed logo file.
 */
public class ClubInfoActivity extends BaseActivity implements LoginDialogFragment.LoginInputListener,
        LGImgCompressor.CompressListener {

    private String mClubname;
    private String mClubid;
    private TextView mTv_club_name;
    private TextView mTv_club_address;
    private TextView mTv_club_content;
    private TextView mTv_check_method;
    private ImageView mIv_logo;
    private String mClub_content;
    /**
     * Temp file the camera writes into; set by takePictureFormCamera and read again when request
     * code 4 returns.
     */
    private File imageFile;
    private TextView mTv_check_item;
    /**
     * Read from the Intent; only the string "1" counts as review required, and any other value,
     * including null, means no review.
     */
    private String mIs_review;
    /**
     * Review-item settings shared by the summary text, the picker, the review-item screen and the
     * save request; set only when review is on or when request 3 returns.
     */
    private CheckInfo mCheckInfo;
    private LinearLayout mLl_pop;
    private PopupWindow mPop;
    /**
     * URL of the last uploaded logo; stays null until an upload completes, and save adds it to the
     * request only when it is non-empty.
     */
    private String mUrl_img;
    private LinearLayout mLl_check_info;

    /**
     * Created during field initialisation in the activity, so handleMessage runs on the main
     * thread; network callbacks post here instead of touching views directly.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            // what 0 is a network failure, and 1, 3 and 4 carry a CommomResp in obj; only the save
            // request in this class posts a message, using 4 or 0.
            switch (msg.what) {
                case 0:
                    Toast.makeText(ClubInfoActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    CommomResp mCommomResp = (CommomResp) msg.obj;
                    if (mCommomResp.getCode() == 1) {
                        Toast.makeText(ClubInfoActivity.this, mCommomResp.getMessage(), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(ClubInfoActivity.this, mCommomResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 3:
                    CommomResp m_JoinClubResp = (CommomResp) msg.obj;
                    if (m_JoinClubResp.getCode() == 1) {
                        Toast.makeText(ClubInfoActivity.this, m_JoinClubResp.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ClubInfoActivity.this, m_JoinClubResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 4:
                    CommomResp commomResp = (CommomResp) msg.obj;
                    // Code 1 means the save worked: RESULT_OK tells the calling screen to refresh
                    // before this one closes; any other code only shows the server message and
                    // keeps the screen open for another try.
                    if (commomResp.getCode() == 1) {
                        Toast.makeText(ClubInfoActivity.this, commomResp.getMessage(), Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        ClubInfoActivity.this.finish();
                    } else {
                        Toast.makeText(ClubInfoActivity.this, commomResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_info);
        initview();
    }

    private boolean isFirst = true;

    /**
     * Reads the club data passed in by the caller, sets up each row's click action, and builds the
     * logo popup once so later clicks only show it.
     */
    private void initview() {
        final Intent intent = getIntent();
        // All extras are strings; a missing extra gives null, which leaves the matching TextView
        // empty.
        mClubid = intent.getStringExtra("clubid");
        mClubname = intent.getStringExtra("clubname");
        String club_logo = intent.getStringExtra("club_logo");
        String club_address = intent.getStringExtra("club_address");
        mClub_content = intent.getStringExtra("club_content");
        mIs_review = intent.getStringExtra("is_review");
        String review_items = intent.getStringExtra("review_items");


        //返回
        ImageView iv_return = (ImageView) findViewById(R.id.iv_back);
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //标题
        TextView Tv_title = (TextView) findViewById(R.id.tv_title);
        Tv_title.setText("编辑俱乐部资料");
        //保存
        TextView tv_function = (TextView) findViewById(R.id.tv_function);
        tv_function.setText("保存");
        tv_function.setVisibility(View.VISIBLE);
        // Save sends whatever the views hold now, including edits made on sub-screens that have
        // not been sent yet.
        tv_function.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                store_check_info();
            }
        });
        //俱乐部名字
        LinearLayout ll_club_name = (LinearLayout) findViewById(R.id.club_name);

        ll_club_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1; the name screen is expected to reply with result code 1, which
                // onActivityResult checks before the request code.
                Intent intent = new Intent(ClubInfoActivity.this, EditClubNameActivity.class);
                intent.putExtra("clubname", mTv_club_name.getText().toString());
                intent.putExtra("clubid", mClubid);
                startActivityForResult(intent, 1);
            }
        });
        // 俱乐部名字
        mTv_club_name = (TextView) findViewById(R.id.tv_club_name);
        // 俱乐部logo
        mIv_logo = (ImageView) findViewById(R.id.iv_logo);
        //地址
        mTv_club_address = (TextView) findViewById(R.id.tv_club_address);
        // 简介
        mTv_club_content = (TextView) findViewById(R.id.tv_club_content);
        // 审核方式
        mTv_check_method = (TextView) findViewById(R.id.tv_check_method);
        //审核项目
        mLl_check_info = (LinearLayout) findViewById(R.id.tv_check_info);
        // 审核项目
        mTv_check_item = (TextView) findViewById(R.id.tv_check_item);

        // When review is on, a review-item summary is built; when off, the review-item row is
        // hidden and mCheckInfo stays null.
        if ("1".equals(mIs_review)) {

            mTv_check_method.setText("需审核");
            mLl_check_info.setVisibility(View.VISIBLE);
            // An empty review_items extra falls back to a built-in JSON default, so a club with
            // review on but no saved items still gets a CheckInfo.
            mCheckInfo = FastJsonUtil.
                    fromJson(TextUtils.isEmpty(review_items) ? "{\"remark\":{\"is_required\":\"0\"},\"id_card\":{\"is_required\":\"1\"},\"mobile\":{\"is_required\":\"1\"},\"pic\":{\"is_required\":\"1\"},\"mail\":{\"is_required\":\"0\"},\"sex\":{\"is_required\":\"1\"},\"name\":{\"is_required\":\"1\"},\"size\":{\"is_required\":\"1\"}}" : review_items, CheckInfo.class);
            // The summary always starts with name and sex, then adds each item whose is_required
            // is "1" in a fixed order. Traced with the built-in default, birthday is absent and
            // mail is "0", so the text becomes 姓名、性别、证件号、手机号、头像、衣服尺寸.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("姓名、性别");
            if (mCheckInfo.getBirthday() != null && mCheckInfo.getBirthday().getIs_required().equals("1")) {
                stringBuilder.append("、出生年月");
            }
            if (mCheckInfo.getMail() != null && mCheckInfo.getMail().getIs_required().equals("1")) {
                stringBuilder.append("、邮箱");
            }
            if (mCheckInfo.getId_card() != null && mCheckInfo.getId_card().getIs_required().equals("1")) {
                stringBuilder.append("、证件号");
            }
            if (mCheckInfo.getMobile() != null && mCheckInfo.getMobile().getIs_required().equals("1")) {
                stringBuilder.append("、手机号");
            }
            if (mCheckInfo.getPic() != null && mCheckInfo.getPic().getIs_required().equals("1")) {
                stringBuilder.append("、头像");
            }
            if (mCheckInfo.getSize() != null && mCheckInfo.getSize().getIs_required().equals("1")) {
                stringBuilder.append("、衣服尺寸");
            }
            if (mCheckInfo.getEnrolment_date() != null && mCheckInfo.getEnrolment_date().getIs_required().equals("1")) {
                stringBuilder.append("、入学时间");
            }
            if (mCheckInfo.getFaculty() != null && mCheckInfo.getFaculty().getIs_required().equals("1")) {
                stringBuilder.append("、所在院系");
            }
            mTv_check_item.setText(stringBuilder.toString());
        } else {
            // Hiding the row keeps it from showing a summary for a review mode that is off.
            mTv_check_method.setText("无需审核");
            mLl_check_info.setVisibility(View.GONE);
        }


        // 地址
        LinearLayout ll_address = (LinearLayout) findViewById(R.id.ll_address);
        // 俱乐部名字
        mTv_club_name.setText(mClubname);
        //地址
        mTv_club_address.setText(club_address);
        // 简介
        mTv_club_content.setText(mClub_content);
        //俱乐部logo
        Glide.with(this).load(club_logo).placeholder(R.drawable.club_logo).error(R.drawable.club_logo).into(mIv_logo);

        //俱乐部简介
        LinearLayout ll_club_intro = (LinearLayout) findViewById(R.id.club_intro);
        ll_club_intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2; the intro screen's reply is matched on result code 2 and sets
                // the intro text.
                Intent intent = new Intent(ClubInfoActivity.this, EditClubIntro.class);
                intent.putExtra("clubid", mClubid);
                intent.putExtra("club_content", mTv_club_content.getText().toString());
                intent.putExtra("clubname", mTv_club_name.getText().toString());
                startActivityForResult(intent, 2);
            }
        });
        //审核方式
        mTv_check_method.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Two-option picker whose labels are the same strings stored in mTv_check_method,
                // so later code compares labels rather than indexes.
                OptionPicker clubtype = new OptionPicker(ClubInfoActivity.this, new String[]{"无需审核", "需审核"});
                // Preselects the current mode so a cancel or an unchanged confirm leaves the
                // screen consistent.
                if ("需审核".equals(mTv_check_method.getText().toString())) {
                    clubtype.setSelectedIndex(1);
                } else {
                    clubtype.setSelectedIndex(0);
                }
                clubtype.setTopBackgroundColor(0xFFEEEEEE);
                clubtype.setTopLineVisible(false);
                clubtype.setCancelTextColor(0xFF33B5E5);
                clubtype.setSubmitTextColor(0xFF33B5E5);
                clubtype.setTextColor(0xFFFF0000, 0xFFCCCCCC);
                clubtype.setLineColor(0xFFEE0000);
                clubtype.setOffset(2);
                clubtype.setTitleText("选择加入方式");
                clubtype.setTextSize(11);
                clubtype.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        // Matching is on the label text, so the array above and these cases must
                        // change together.
                        switch (option) {

                            case "无需审核":

                                mTv_check_method.setText(option);
                                mLl_check_info.setVisibility(View.GONE);
                                break;
                            case "需审核":
                                mTv_check_method.setText(option);
                                mLl_check_info.setVisibility(View.VISIBLE);
                                // Switching to review opens the review-item screen straight away
                                // with the current settings as JSON, under request code 3.
                                Intent intent = new Intent(ClubInfoActivity.this, CheckInfoActivity.class);
                                intent.putExtra("check_info", FastJsonUtil.toJson(mCheckInfo));
                                startActivityForResult(intent, 3);
                                break;
                        }
                    }
                });
                clubtype.show();
            }
        });
        //审核项目
        mTv_check_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Lets the review items be edited again without changing the review mode; the
                // result comes back under request code 3.
                Intent intent = new Intent(ClubInfoActivity.this, CheckInfoActivity.class);
                intent.putExtra("check_info", FastJsonUtil.toJson(mCheckInfo));
                startActivityForResult(intent, 3);
            }
        });
        //修改地址
        ll_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog returns the typed address through onLoginInputComplete.
                new LoginDialogFragment().show(getFragmentManager(), "loginDialog");
            }
        });
        // Built once here and reused for every logo click; its layout holds camera, album and
        // cancel buttons over a full-width backdrop.
        mPop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);
        mLl_pop = (LinearLayout) view.findViewById(R.id.ll_popup);
        mPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // The non-null background together with focusable and outside-touchable lets a touch
        // outside the popup close it.
        mPop.setBackgroundDrawable(new BitmapDrawable());
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);

        mPop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt_camera = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button bt_photo = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button bt_cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);


        // A tap on the backdrop closes the popup; every button below also dismisses it and clears
        // the slide animation, so the next show starts fresh.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
                mLl_pop.clearAnimation();
            }
        });
        // The camera opens only if both permissions are already granted; otherwise
        // requestPermission asks for them and returns, and the popup still closes.
        bt_camera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 打开相机
                requestPermission();
                mPop.dismiss();
                mLl_pop.clearAnimation();
            }
        });
        // Album picks return under request code 5 and are read back through MediaStore.
        bt_photo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 打开相册
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 5);// 打开相册
                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                mPop.dismiss();
                mLl_pop.clearAnimation();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mPop.dismiss();
                mLl_pop.clearAnimation();
            }
        });


        mIv_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the slide-in on the popup content, then anchors the popup to the bottom of
                // the window holding the clicked view.
                mLl_pop.startAnimation(AnimationUtils.loadAnimation(ClubInfoActivity.this, R.anim.activity_translate_in));
                View view = LayoutInflater.from(ClubInfoActivity.this).inflate(R.layout.activity_person_info, null);
                mPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result codes 1 and 2 are tested before any request code, so any screen replying with
        // result 1 or 2 sets the name or intro; the later branches match on the request code.
        if (resultCode == 1) {

            String clubname = data.getStringExtra("clubname");
            mTv_club_name.setText(clubname);

        } else if (resultCode == 2) {
            String club_content = data.getStringExtra("club_content");

            mTv_club_content.setText(club_content);

        } else if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                // Camera result: the photo is already in imageFile, so it is passed to the
                // compressor as a file Uri; cancelling the camera skips this.
                LGImgCompressor.getInstance(ClubInfoActivity.this)
                        .withListener(this)
                        .starCompress(Uri.fromFile(imageFile).toString(), 600, 800, 100);

            }
        } else if (requestCode == 5 && data != null) {
            //从相册选择
                Uri uri = data.getData();
                // Turns the picked content Uri into a filesystem path by reading the DATA column
                // of its first row.
                String[] mediaData = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, mediaData, null, null, null);
                String originPath = null;
                if (cursor != null) {
                    try {
                        int index = cursor.getColumnIndex(mediaData[0]);
                        // A negative index means the provider has no DATA column, and an empty
                        // cursor has no first row; both leave originPath null.
                        if (index >= 0 && cursor.moveToFirst()) {
                            originPath = cursor.getString(index);
                        }
                    } finally {
                        cursor.close();
                    }
                }
                // Without a path nothing is compressed or uploaded, and the logo stays as it was.
                if (originPath == null) {
                    return;
                }
                Log.d("ClubInfoActivity", originPath);
                LGImgCompressor.getInstance(ClubInfoActivity.this)
                        .withListener(this)
                        .starCompress(originPath, 640, 640, 200);

        } else if (requestCode == 3 && resultCode == 3) {

            // Review-item screen reply under result code 3: its JSON replaces mCheckInfo, and the
            // summary is rebuilt with the same rules as in initview.
            mCheckInfo = FastJsonUtil.fromJson(data.getStringExtra("json"), CheckInfo.class);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("姓名、性别");
            if (mCheckInfo.getBirthday() != null && mCheckInfo.getBirthday().getIs_required().equals("1")) {
                stringBuilder.append("、出生年月");
            }
            if (mCheckInfo.getMail() != null && mCheckInfo.getMail().getIs_required().equals("1")) {
                stringBuilder.append("、邮箱");
            }
            if (mCheckInfo.getId_card() != null && mCheckInfo.getId_card().getIs_required().equals("1")) {
                stringBuilder.append("、证件号");
            }
            if (mCheckInfo.getMobile() != null && mCheckInfo.getMobile().getIs_required().equals("1")) {
                stringBuilder.append("、手机号");
            }
            if (mCheckInfo.getPic() != null && mCheckInfo.getPic().getIs_required().equals("1")) {
                stringBuilder.append("、头像");
            }
            if (mCheckInfo.getSize() != null && mCheckInfo.getSize().getIs_required().equals("1")) {
                stringBuilder.append("、衣服尺寸");
            }
            if (mCheckInfo.getEnrolment_date() != null && mCheckInfo.getEnrolment_date().getIs_required().equals("1")) {
                stringBuilder.append("、入学时间");
            }
            if (mCheckInfo.getFaculty() != null && mCheckInfo.getFaculty().getIs_required().equals("1")) {
                stringBuilder.append("、所在院系");
            }
            mTv_check_item.setText(stringBuilder.toString());
        }
    }

    /**
     * Shows the address typed in the dialog; it goes to the server only when save is pressed.
     */
    @Override
    public void onLoginInputComplete(String addr) {
        mTv_club_address.setText(addr);
    }

    /**
     * 更新俱乐部资料
     */
    private void store_check_info() {


        // Sends the club update with request type "8002"; the intro text is not among the
        // parameters.
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", "8002");
        params.put("clubid", mClubid);

        // Chooses the mode by label: only the exact "无需审核" text sends 0, any other text sends 1
        // with the current review items.
        if ("无需审核".equals(mTv_check_method.getText().toString())) {
            params.put("is_review", 0);
        } else {
            params.put("is_review", 1);
            // The CheckInfo object itself goes in the map; how it is serialised depends on
            // OkHttpRequestManager.
            params.put("review_items", mCheckInfo);
        }
        // Blank or whitespace-only text leaves the key out so the stored value stays; otherwise
        // the untrimmed text is sent.
        if (!TextUtils.isEmpty(mTv_club_address.getText().toString().trim())) {
            params.put("address", mTv_club_address.getText().toString());
        }

        if (!TextUtils.isEmpty(mTv_club_name.getText().toString().trim())) {
            params.put("clubname", mTv_club_name.getText().toString());
        }
        // A new logo is sent only after its upload has finished and set mUrl_img; saving before
        // then leaves the old logo.
        if (!TextUtils.isEmpty(mUrl_img)) {
            params.put("pic", mUrl_img);
        }


        // Both outcomes go through mHandler: a reply becomes message 4 with the response in obj,
        // and a failure becomes an empty message 0.
        OkHttpRequestManager.getInstance().call(url, params, CommomResp.class, new IRequestTCallBack<CommomResp>() {
            @Override
            public void onSuccess(CommomResp model) {
                Message mm = mHandler.obtainMessage(4,
                        model);
                mHandler.sendMessage(mm);
            }

            @Override
            public void onFailure(Throwable e) {
                mHandler.sendEmptyMessage(0);
            }
        });

    }


    /**
     * Both storage-write and camera permissions are needed; the request uses code 4, and the
     * camera is launched here only when both are already granted.
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                    .WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 4);
        } else {
            takePictureFormCamera();
        }
    }

    private void takePictureFormCamera() {
        // The temp file name starts with a yyyyMMddHHmmss timestamp plus "_", and createTempFile
        // adds its own digits before ".jpg", so two shots in the same second still get different
        // files.
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        String mTimeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "_";
        File albumF = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Reset first so a failed creation does not leave an earlier photo's file to be read on
        // the next camera result.
        imageFile = null;
        try {
            imageFile = File.createTempFile(mTimeStamp, ".jpg", albumF);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(ClubInfoActivity.this, "图片创建失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.i("ClubInfoActivity", "imageFile: " + imageFile);
        //通过FileProvider创建一个content类型的Uri
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.getUriForFile(this, imageFile));
        // Request code 4; the output goes through a content Uri from FileProviderUtils so the
        // camera app can write into imageFile.
        startActivityForResult(getImageByCamera, 4);// 打开照相机
    }


    @Override
    public void onCompressStart() {
    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult compressResult) {
        // Any status other than 1 is handled as a usable result: the output file is decoded, shown
        // as the logo, then uploaded.
        if (compressResult.getStatus() != 1) {

            File dstFile = new File(compressResult.getOutPath());
            Log.i("ClubInfoActivity", " path" + compressResult.getOutPath().toString());
            try {

                // Upload runs only after the bitmap decodes; an IOException is logged, and then
                // neither the preview nor the upload happens.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                        getContentResolver(), Uri.fromFile(dstFile));
                mIv_logo.setImageBitmap(bitmap);
                storeCompressImage(dstFile);
            } catch (IOException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * 上传压缩后图片
     */
    private void storeCompressImage(final File mDesFilePath) {
        // Two steps: first ask the server for an upload token and a file name, then put the file
        // under that name with the token.
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.UPLOAD_TOKEN;
        Map<String, Object> params = new HashMap<String, Object>();
        // Fixed bucket name sent with the token request; the token returned is tied to it.
        params.put("bucket", "chaoyuunion");
        OkHttpRequestManager.getInstance().call(url, params, UpLoadTokenResp.class, new IRequestTCallBack<UpLoadTokenResp>() {
            @Override
            public void onSuccess(final UpLoadTokenResp upLoadTokenResp) {
                // Code 1 means a token and file name came back; any other code shows the server
                // message, posted to the UI thread because the toast is raised from the callback.
                if (upLoadTokenResp.getCode() == 1) {

                    String token = upLoadTokenResp.getUptoken();
                    String file_name = upLoadTokenResp.getFile_name();
                    // 上传图片
                    Log.i("ClubInfoActivity", "starting......");
                    // The file is stored under the server-chosen file name rather than the local
                    // name, and no extra upload options are passed.
                    GlobalSystemUtils.getUploadManager().put(mDesFilePath, file_name, token,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key,
                                                     ResponseInfo info, JSONObject res) {

                                    Log.i("ClubInfoActivity", key + ", " + info + ", " + res);

                                    // Only a successful upload changes mUrl_img; a failed one
                                    // keeps the previous URL and only logs.
                                    if (info.isOK()) {
                                        Log.i("ClubInfoActivity",
                                                "Upload Success");
                                        try {
                                            // The storage reply JSON is expected to hold the
                                            // public address under "url"; a missing key is caught
                                            // and logged, leaving mUrl_img unchanged.
                                            mUrl_img = (String) res
                                                    .get("url");
                                            Log.i("ClubInfoActivity",
                                                    "url_img =  " + mUrl_img);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        Log.i("ClubInfoActivity", "Upload Fail");
                                    }
                                    Log.i("ClubInfoActivity", key + ",\r\n " + info + ",\r\n "
                                            + res);
                                }
                            }, null);


                } else {
                    // Toast calls need the main thread, so the message is shown through
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ClubInfoActivity.this, upLoadTokenResp.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // A failed token request is only logged; the new logo still shows locally but
                // mUrl_img is not set, so save leaves pic out.
                Log.i("ClubInfoActivity", "onFailure: " + e.getMessage());
            }
        });
    }


}
