/*
 * Runs the create-club form. It collects a club name, a region chosen in a dialog, an optional
 * description, a join method with review items, and a logo photo, then posts them to the server. A
 * logo from the camera or the gallery is compressed, shown in iv_logo and uploaded with a token
 * fetched from the server, and the returned URL is kept in mUrl_img for the later submit.
 * Submitting creates the club directly when ClubHomeActivity.instance.stateId reads "2". Otherwise
 * it first sends an agency application and, once that reply arrives, creates the club tied to the
 * returned apply_id. Network replies are posted to mHandler, whose what codes 0, 1, 11 and 21 pick
 * the branch that updates the screen.
 */
package com.bradador.badminton.activity.JLB;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.OptionPicker;

import com.example.city.LoginDialogFragment;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.bradador.badminton.activity.BS.CheckInfoActivity;
import com.bradador.badminton.activity.Orgnization.ApplySuccessActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.AgencyInfo;
import com.bradador.badminton.model.ApplyAgencyResp;
import com.bradador.badminton.model.CheckInfo;
import com.bradador.badminton.model.CreateClubResp;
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
 * Implements CompressListener to receive compressed logo results, and LoginInputListener to
 * receive the region text chosen in LoginDialogFragment.
 */
public class CreateClubActivity extends BaseActivity implements LGImgCompressor.CompressListener, LoginDialogFragment.LoginInputListener{

    private ImageView iv_logo;
    private String mAddress;
    private String mClub_name;
    private PopupWindow mPop;
    private RelativeLayout mParent;
    private LinearLayout mLl_popup;
    /**
     * Temp file the camera app writes into. It is created in takePictureFormCamera and deleted
     * when the capture returns anything but RESULT_OK.
     */
    private File mImageFile;
    private EditText mEt_content;
    private TextView mTv_check_method;
    private TextView mTv_check_info;
    /**
     * JSON text of the default review items, parsed into mCheckInfo once in initView.
     */
    private String mDefaut_check_info;
    /**
     * Review items sent as review_items when the join method needs review. They are replaced by
     * the JSON returned from CheckInfoActivity.
     */
    private CheckInfo mCheckInfo;
    /**
     * URL of the uploaded logo, set from the upload reply's url field. It stays null until an
     * upload succeeds, and each submit sends whatever it holds at that moment as pic.
     */
    private String mUrl_img;
    private EditText mEt_club_name;
    private TextView mTv_club_address;
    private TextView mTv_warn;
    /**
     * Filled from the first three dash-separated parts of mAddress in createOrganize.
     */
    String province;
    String city;
    String regional;
    /**
     * Created with the no-argument constructor while the activity is constructed, so it runs
     * messages on the main thread. Network callbacks post here to touch views. Code 0 shows a
     * network error toast, 1 handles the club creation reply, 11 the agency lookup and 21 the
     * agency application reply.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(CreateClubActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    CreateClubResp createClubResp = (CreateClubResp) msg.obj;
                    if (createClubResp.getCode() == 1) {
                        String club_id = createClubResp.getData().getClubid();
                        Intent intent = new Intent(CreateClubActivity.this, ApplySuccessActivity.class);
                        intent.putExtra("clubid", club_id);
                        // The success screen gets the club_success extra only when
                        // ClubHomeActivity.instance is set and its stateId reads as "2". The null
                        // check comes first because instance is a static that may be unset.
                        if (ClubHomeActivity.instance != null && !TextUtils.isEmpty(String.valueOf(ClubHomeActivity.instance.stateId)) &&
                                String.valueOf(ClubHomeActivity.instance.stateId).equals("2")) {
                            intent.putExtra("club_success", "success");
                        }
                        startActivity(intent);
                        // Finishing removes the filled form from the back stack, so going back
                        // from the success screen does not return here.
                        finish();

                    } else {
                        Toast.makeText(CreateClubActivity.this, createClubResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 11:
                    AgencyInfo agencyInfo = (AgencyInfo) msg.obj;
                    // Hides createProcessLayout only when the reply code is 1, data is present and
                    // its status is 2. Any other reply leaves the layout visible.
                    if (agencyInfo.getCode() == 1 && agencyInfo.getData() != null
                            && agencyInfo.getData().getStatus() == 2) {
                        createProcessLayout.setVisibility(View.GONE);
                    }
                    break;
                case 21:
                    ApplyAgencyResp applyAgencyResp = (ApplyAgencyResp) msg.obj;
                    int code = applyAgencyResp.getCode();
                    if (String.valueOf(code) != null && code == 1) {
                        // applyId and status must be set before submit_data1 runs, because that
                        // method adds type 8030 and apply_id only when status is non-empty. That
                        // is why the second request starts here and not from submit_form.
                        applyId = applyAgencyResp.getData().getApply_id() + "";
                        status = applyAgencyResp.getData().getStatus() + "";
                        submit_data1();
                    } else {
                        Toast.makeText(CreateClubActivity.this, applyAgencyResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Set from the agency application reply. A non-empty status is what makes the club request
     * carry type 8030 and apply_id.
     */
    private String status;
    private String applyId;
    /**
     * Contact fields read from the bound EditTexts in submit_form and sent by createOrganize as
     * contact, address and phone.
     */
    String name;
    String address;
    String phone;
    /**
     * Views bound by ButterKnife.bind in onCreate; they are null before that call.
     */
    @BindView(R.id.createClubName)
    EditText createClubName;
    @BindView(R.id.createClubAddress)
    EditText createClubAddress;
    @BindView(R.id.createClubPhone)
    EditText createClubPhone;
    @BindView(R.id.numberChangeText)
    TextView numberChangeText;
    @BindView(R.id.createProcessLayout)
    LinearLayout createProcessLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_club);
        // bind must run before initView, whose text watcher writes to numberChangeText, and before
        // the agency reply can hide createProcessLayout.
        ButterKnife.bind(this);
        // The agency lookup starts before the views are wired; its reply is handled later through
        // mHandler as code 11.
        getAgencyData();
        initView();
    }

    /**
     * Wires every listener, the photo popup, the join method picker and the default review items.
     * It must run after setContentView.
     */
    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("创建俱乐部");

        // Focus goes to the club name so the keyboard opens on the first field.
        mEt_club_name = (EditText) findViewById(R.id.et_club_name);
        mEt_club_name.setFocusable(true);
        mEt_club_name.setFocusableInTouchMode(true);
        mEt_club_name.requestFocus();

        mEt_content = (EditText) findViewById(R.id.et_content);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        mTv_check_method = (TextView) findViewById(R.id.check_method);
        mTv_warn = (TextView) findViewById(R.id.tv_warn);

        mTv_club_address = (TextView) findViewById(R.id.tv_club_address);
        mTv_club_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog reports the chosen region back through onLoginInputComplete, which
                // fills this TextView; submit_form later reads it as mAddress.
                LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
                loginDialogFragment.show(getFragmentManager(), "loginDialog");
            }
        });
        mEt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Shows the current description length; for example, 12 typed characters show
                // "12".
                numberChangeText.setText(length+"");
            }
        });

        // On finger release this hides the keyboard, slides in the panel and opens the photo
        // source popup at the bottom. Returning false leaves the event unconsumed. mPop and
        // mLl_popup are assigned further down in this method, before any touch can reach the
        // listener.
        iv_logo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        //隐藏软件盘
                    }
                    Animation animation = AnimationUtils.loadAnimation(CreateClubActivity.this,
                            R.anim.activity_translate_in);
                    mLl_popup.startAnimation(animation);
                    mPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
                return false;
            }
        });

        // Popup offering camera, gallery or cancel; a tap on its parent area also dismisses it.
        mPop = new PopupWindow(this);

        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        mLl_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

        mPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.setBackgroundDrawable(new BitmapDrawable());
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        mPop.setContentView(view);

        mParent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt_camera = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button bt_photo = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button bt_cancel = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        // Each dismiss also clears the slide-in animation left on mLl_popup.
        mParent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mPop.dismiss();
                mLl_popup.clearAnimation();
            }
        });
        bt_camera.setOnClickListener(new View.OnClickListener() {
            // 拍照
            public void onClick(View v) {
                // Camera capture goes through the permission check first; the photo comes back in
                // onActivityResult under request code 2.
                requestPermission();
                mPop.dismiss();
                mLl_popup.clearAnimation();
            }
        });
        bt_photo.setOnClickListener(new View.OnClickListener() {
            // 相册选择图片
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 1 marks a gallery pick in onActivityResult.
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                mPop.dismiss();
                mLl_popup.clearAnimation();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            // 取消
            public void onClick(View v) {
                mPop.dismiss();
                mLl_popup.clearAnimation();
            }
        });
        final TextView check_method = (TextView) findViewById(R.id.check_method);
        final LinearLayout check_info = (LinearLayout) findViewById(R.id.check_info);
    // Default review items: name, sex, id_card, mobile and pic have is_required "1", while remark
    // and mail have "0".
    mDefaut_check_info = "{" +
                "\"name\":{" +
                    "\"is_required\":\"1\"" +
                "}," +
                "\"sex\":{" +
                    "\"is_required\":\"1\"" +
                "}," +
                "\"remark\":{" +
                    "\"is_required\":\"0\"" +
                "}," +
                "\"mail\":{" +
                    "\"is_required\":\"0\"" +
                "}," +
                "\"id_card\":{" +
                    "\"is_required\":\"1\"" +
                "}," +
                "\"mobile\":{" +
                    "\"is_required\":\"1\"" +
                "}," +
                "\"pic\":{" +
                    "\"is_required\":\"1\"" +
                "}" +
            "}";
        // Picking 需审核 shows the review items row and 无需审核 hides it. The submit methods read this
        // TextView's text to set is_review, so any text other than exactly 无需审核 counts as needing
        // review.
        check_method.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    final String[] items = new String[]{"无需审核", "需审核"};
                    OptionPicker picker = new OptionPicker(CreateClubActivity.this, items);
                    picker.setTopBackgroundColor(0xFFEEEEEE);
                    picker.setTopLineVisible(false);
                    picker.setCancelTextColor(0xFF33B5E5);
                    picker.setSubmitTextColor(0xFF33B5E5);
                    picker.setTextColor(Color.RED, 0xFFCCCCCC);
                    picker.setLineColor(0xFFEE0000);
                    picker.setOffset(2);
                    picker.setTitleText("选择加入方式");
                    picker.setTextSize(11);
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(String option) {
                            switch (option) {
                                case "需审核":
                                    check_method.setText(option);
                                    check_info.setVisibility(View.VISIBLE);
                                    break;
                                case "无需审核":
                                    check_method.setText(option);
                                    check_info.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    });
                    picker.show();
                }
                return false;
            }
        });
        mTv_check_info = (TextView) findViewById(R.id.check_content);
        //default check info json
        mCheckInfo = FastJsonUtil.fromJson(mDefaut_check_info, CheckInfo.class);
        // Shows the summary for the defaults before the user opens CheckInfoActivity.
        showText(mCheckInfo);
        mTv_check_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateClubActivity.this, CheckInfoActivity.class);
                // The current items go to CheckInfoActivity as JSON. The edited version returns
                // under request code 3 with result code 3.
                intent.putExtra("check_info", FastJsonUtil.toJson(mCheckInfo));
                startActivityForResult(intent, 3);
            }
        });
    }
    /**
     * Builds the review items summary. 姓名、性别 is always shown, and each of birthday, mail, id card,
     * mobile and pic adds its label when its getter is non-null; is_required is not consulted. For
     * example, with only mobile and pic set the text is 姓名、性别、手机号、头像.
     */
    private void showText(CheckInfo checkInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append("姓名、性别");
        if (checkInfo.getBirthday() != null) {
            sb.append("、出生年月");
        }
        if (checkInfo.getMail() != null) {
            sb.append("、邮箱");
        }
        if (checkInfo.getId_card() != null) {
            sb.append("、证件号");
        }
        if (checkInfo.getMobile() != null) {
            sb.append("、手机号");
        }
        if (checkInfo.getPic() != null) {
            sb.append("、头像");
        }
        mTv_check_info.setText(sb.toString());
    }

    /**
     * Takes a View so it can serve as a click handler. It first requires the club name and then
     * the region text. It then chooses the path by stateId: "2" creates the club at once through
     * submit_data, while any other value, or no instance, needs all five fields and goes through
     * createOrganize. When a field is missing, only the first empty one in the order name,
     * organization address, contact, phone, region is reported.
     */
    public void submit_form(View view) {
        mAddress = mTv_club_address.getText().toString();
        mClub_name = mEt_club_name.getText().toString();
        if (TextUtils.isEmpty(mClub_name)) {
            Toast.makeText(this, "请输入俱乐部名称", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mAddress)) {
            Toast.makeText(this, "请选择俱乐部所在地", Toast.LENGTH_SHORT).show();
        } else {
            // Trimmed, so input made only of spaces counts as empty.
            address = createClubAddress.getText().toString().trim();
            name = createClubName.getText().toString().trim();
            phone = createClubPhone.getText().toString().trim();
            //ClubHomeActivity.instance可能为null
            if (ClubHomeActivity.instance!= null &&
                    String.valueOf(ClubHomeActivity.instance.stateId)!= null &&
                    !"".equals(String.valueOf(ClubHomeActivity.instance.stateId))) {
                // stateId "2" skips the agency application and the contact fields entirely.
                if (String.valueOf(ClubHomeActivity.instance.stateId).equals("2")) {
                    submit_data();
                } else if(mClub_name != null && !"".equals(mClub_name) &&
                        address != null && !"".equals(address) &&
                        name != null && !"".equals(name) &&
                        phone != null && !"".equals(phone) &&
                        mAddress != null && !"".equals(mAddress)){
                    createOrganize();
                } else if (TextUtils.isEmpty(mClub_name)) {
                    Toast.makeText(this, "请输入俱乐部名称", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(address)) {
                    Toast.makeText(CreateClubActivity.this, "请输入机构地址", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(name)) {
                    Toast.makeText(CreateClubActivity.this, "请输入联系人", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(CreateClubActivity.this, "请输入联系人手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mAddress)) {
                    Toast.makeText(CreateClubActivity.this, "请输入所在地", Toast.LENGTH_SHORT).show();
                }
            } else {
                // In this branch the agency application is the only way the club gets created.
                if (mClub_name != null && !"".equals(mClub_name) &&
                        address != null && !"".equals(address) &&
                        name != null && !"".equals(name) &&
                        phone != null && !"".equals(phone) &&
                        mAddress != null && !"".equals(mAddress)){
                    createOrganize();
                } else if (TextUtils.isEmpty(mClub_name)) {
                    Toast.makeText(this, "请输入俱乐部名称", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(address)) {
                    Toast.makeText(CreateClubActivity.this, "请输入机构地址", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(name)) {
                    Toast.makeText(CreateClubActivity.this, "请输入联系人", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(CreateClubActivity.this, "请输入联系人手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mAddress)) {
                    Toast.makeText(CreateClubActivity.this, "请输入所在地", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Sends the agency application with club name, contact, phone, address and the region split
     * into province, city and regional. The region must not be empty or the placeholder 所在地, and
     * it must have at least three '-' separated parts. "A-B-C" gives province A, city B and
     * regional C; fewer parts throw. The reply is posted as code 21, which goes on to
     * submit_data1.
     */
    private void createOrganize() {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.AGENCY_APPLY;
        Map params = new HashMap<>();
        if (mAddress != null && !"".equals(mAddress) && !"所在地".equals(mAddress)) {
            String[] str = mAddress.split("-");
            province = str[0];
            city = str[1];
            regional = str[2];
            params.put("name", mClub_name);
            params.put("phone", phone);
            params.put("contact", name);
            params.put("address", address);
            params.put("province", province);
            params.put("city", city);
            params.put("regional", regional);
            OkHttpRequestManager.getInstance().call(url, params, ApplyAgencyResp.class, new IRequestTCallBack<ApplyAgencyResp>() {
                @Override
                public void onSuccess(ApplyAgencyResp applyAgencyResp) {
                    Message msg = mHandler.obtainMessage();
                    msg.obj = applyAgencyResp;
                    msg.what = 21;
                    msg.sendToTarget();
                }

                @Override
                public void onFailure(Throwable e) {
                    // A failure shows only the network error toast; no field is reset, so the user
                    // can submit again.
                    mHandler.sendEmptyMessage(0);
                }
            });
        } else {
            Toast.makeText(CreateClubActivity.this, "请选择所在地址", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 创建俱乐部
     */
    private void submit_data() {
        // Called only from submit_form when stateId reads "2", so type is 8001 here. It sends
        // clubname, the region text as address, pic, optional content and is_review; review_items
        // is added only when review is needed.
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map params = new HashMap<>();
        if (String.valueOf(ClubHomeActivity.instance.stateId)!= null &&
                !"".equals(String.valueOf(ClubHomeActivity.instance.stateId))) {
            if (String.valueOf(ClubHomeActivity.instance.stateId).equals("2")) {
                params.put("type", "8001");
            }
        } else {
            if (status != null && !"".equals(status)) {
                params.put("type", "8030");
                params.put("apply_id", applyId);
            }
        }
        params.put("clubname", mClub_name);
        params.put("address", mAddress);
        params.put("pic", mUrl_img);

        // content is sent only if it is non-empty after trimming.
        String content = mEt_content.getText().toString().trim();
        if (!TextUtils.isEmpty(content))
            params.put("content", content);
        if ("无需审核".equals(mTv_check_method.getText().toString().trim())) {
            params.put("is_review", "0");
        } else {
            params.put("is_review", "1");
            params.put("review_items", mCheckInfo);
        }
        // The reply goes to mHandler as code 1, which opens the success screen when the reply code
        // is 1 and otherwise toasts the server message.
        OkHttpRequestManager.getInstance().call(url, params, CreateClubResp.class, new IRequestTCallBack<CreateClubResp>() {
            @Override
            public void onSuccess(CreateClubResp createClubResp) {
                Message msg = mHandler.obtainMessage(1, createClubResp);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable e) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 提交审核的数据
     */
    private void submit_data1() {
        // Second step of the agency path, run from the code 21 branch after applyId and status are
        // set. It sends type 8030 and apply_id when status is non-empty, plus the same club fields
        // as submit_data, and its reply is also handled as code 1.
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map params = new HashMap<>();

        if (status != null && !"".equals(status)) {
            params.put("type", "8030");
            params.put("apply_id", applyId);
        }

        params.put("clubname", mClub_name);
        params.put("address", mAddress);
        params.put("pic", mUrl_img);

        String content = mEt_content.getText().toString().trim();
        if (!TextUtils.isEmpty(content))
            params.put("content", content);
        if ("无需审核".equals(mTv_check_method.getText().toString().trim())) {
            params.put("is_review", "0");
        } else {
            params.put("is_review", "1");
            params.put("review_items", mCheckInfo);
        }
        OkHttpRequestManager.getInstance().call(url, params, CreateClubResp.class, new IRequestTCallBack<CreateClubResp>() {
            @Override
            public void onSuccess(CreateClubResp createClubResp) {
                Message msg = mHandler.obtainMessage(1, createClubResp);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable e) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 获取组织机构
     */
    private void getAgencyData() {
        // Fetches the agency record with no parameters; the reply goes to code 11. Failures are
        // ignored, so createProcessLayout simply stays visible.
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.AGENCY_GET;
        HashMap params = new HashMap<>();
        OkHttpRequestManager.getInstance().call(url, params, AgencyInfo.class, new IRequestTCallBack<AgencyInfo>() {
            @Override
            public void onSuccess(AgencyInfo agencyInfo) {
                Message msg = mHandler.obtainMessage();
                msg.obj = agencyInfo;
                msg.what = 11;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Request code 2 covers storage write and camera together. The camera opens only when the
     * array has both results and both are granted; any denial shows the storage toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    takePictureFormCamera();
                } else {
                    Toast.makeText(this, "需要允许写入权限来存储图片", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Creates a temp JPEG and asks a camera app to write the photo into it.
     */
    private void takePictureFormCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The name starts with a yyyyMMddHHmmss timestamp and an underscore; createTempFile adds a
        // unique part and the .jpg suffix inside the public Pictures directory.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Reset first so that a failed creation leaves null instead of the previous photo's file,
        // which the check below then reports.
        mImageFile = null;
        try {
            mImageFile = File.createTempFile(timeStamp, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("CreateClubActivity", "imageFile: " + mImageFile);
        if (mImageFile == null) {
            Toast.makeText(this, "图片文件创建失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The URI is passed as EXTRA_OUTPUT, so the camera writes into mImageFile and the request
        // 2 branch reads the photo from that file rather than from the returned Intent.
        Uri uri = FileProviderUtils.getUriForFile(this, mImageFile);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(takePictureIntent, 2);
    }

    private void requestPermission() {
        // The camera opens directly only if both permissions are already granted; otherwise both
        // are requested under code 2 and onRequestPermissionsResult continues.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePictureFormCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resolves the picked content URI to a file path through the DATA column. If the column is
        // missing or the cursor is empty, img_path stays null and nothing else happens. The cursor
        // is closed in finally either way.
        if (requestCode == 1) {//相册图片选择
            if (data != null) {
                Uri uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor actualimagecursor = getContentResolver().query(uri, proj, null, null, null);
                String img_path = null;
                try {
                    int index = actualimagecursor.getColumnIndex(proj[0]);
                    if (index >= 0 && actualimagecursor.moveToFirst()) {
                        img_path = actualimagecursor.getString(index);
                    }
                } finally {
                    actualimagecursor.close();
                }
                if (img_path == null) {
                    return;
                }
                Log.d("CreateClubActivity", img_path);
                // This activity is the listener, so the compressed result arrives in
                // onCompressEnd.
                LGImgCompressor.getInstance(this).withListener(this).starCompress(img_path, 640, 640, 2000);
            }
        } else if (requestCode == 2) {//拍照返回
            // A cancelled or failed capture deletes the temp file so it does not stay in Pictures.
            if (resultCode != RESULT_OK) {
                if (mImageFile != null) {
                    mImageFile.delete();
                }
                return;
            }
            Uri uri = Uri.fromFile(mImageFile);
            LGImgCompressor.getInstance(this).withListener(this).starCompress(uri.toString().trim(), 640, 640, 2000);
        } else if (requestCode == 3 && resultCode == 3) {
            String result = data.getStringExtra("json");
            mCheckInfo = FastJsonUtil.fromJson(result, CheckInfo.class);
            showText(mCheckInfo);

        }
    }

    @Override
    public void onCompressStart() {
        Log.i("CreateClubActivity", "onCompressStart: ");
    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult compressResult) {
        // On this status the logo and mUrl_img keep their previous values.
        if (compressResult.getStatus() == 1) {//压缩失败
            return;
        }
        File file = new File(compressResult.getOutPath());
        try {
            // The compressed file is shown in iv_logo before uploading. If reading the bitmap
            // throws, the upload is skipped too.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(CreateClubActivity.this.getContentResolver(), Uri.fromFile(file));
            iv_logo.setImageBitmap(bitmap);
            storeCompressImage(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the chosen region string; createOrganize later expects it as dash-separated parts.
     */
    @Override
    public void onLoginInputComplete(String address) {

        mTv_club_address.setText(address);

    }

    /**
     * Works in two steps: it asks the server for an upload token for the bucket, then uploads the
     * file with the Qiniu UploadManager, using the token and the reply's file_name as key. A
     * successful upload stores the url field in mUrl_img, while a failed upload only logs. A token
     * reply with a code other than 1 toasts its message, and a failed token request shows the
     * network error toast through code 0.
     */
    private void storeCompressImage(final File mDesFilePath) {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.UPLOAD_TOKEN;

        Map params = new HashMap<>();
        params.put("bucket", "chaoyuunion");

        OkHttpRequestManager.getInstance().call(url, params, UpLoadTokenResp.class, new IRequestTCallBack<UpLoadTokenResp>() {
            @Override
            public void onSuccess(final UpLoadTokenResp upLoadTokenResp) {
                if (upLoadTokenResp.getCode() == 1) {
                    String uploadToken = upLoadTokenResp.getUptoken();
                    String key = upLoadTokenResp.getFile_name();
                    Log.i("CreateClubActivity", "starting......");
                    GlobalSystemUtils.getUploadManager().put(mDesFilePath, key, uploadToken, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            Log.i("CreateClubActivity", key + ", " + info + ", " + res);
                            if (info.isOK()) {
                                Log.i("CreateClubActivity", "Upload Success");
                                try {
                                    // If the response has no url entry, the JSONException is
                                    // logged and mUrl_img keeps its old value.
                                    mUrl_img = (String) res.get("url");
                                    Log.i("CreateClubActivity", "url_img =  " + mUrl_img);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Log.i("CreateClubActivity", "Upload Fail");
                            }
                            Log.i("CreateClubActivity", key + ",\r\n " + info + ",\r\n " + res);
                        }
                    }, null);
                } else {
                    // runOnUiThread moves the toast to the main thread, since this branch does not
                    // go through mHandler.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CreateClubActivity.this, upLoadTokenResp.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Log.i("CreateClubActivity", "onFailure: " + throwable.getMessage());
                mHandler.sendEmptyMessage(0);
            }
        });
    }
}
