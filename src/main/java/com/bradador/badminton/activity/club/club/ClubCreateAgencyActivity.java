/*
 * Collects contact, phone, region and address for an organization application, then chains two
 * requests: the application, and club creation once the application returns an apply id. The club
 * fields come from the serializable "clubInfoMap" extra, which onCreate copies into the map field.
 * The region comes back from LoginDialogFragment through onLoginInputComplete. The application
 * reply reaches the handler as message 21, whose success stores applyId and calls createClubData;
 * that reply arrives as message 22, and on success the club home screen opens and this screen
 * finishes.
 */
package com.bradador.badminton.activity.club.club;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.city.LoginDialogFragment;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.ApplyAgencyResp;
import com.bradador.badminton.model.CheckInfo;
import com.bradador.badminton.model.CreateClubResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.FastJsonUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

public class ClubCreateAgencyActivity extends BaseActivity implements LoginDialogFragment.LoginInputListener{
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.contact_edit)
    EditText contactEdit;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.place_edit)
    TextView placeEdit;
    @BindView(R.id.place_layout)
    LinearLayout placeLayout;
    @BindView(R.id.address_edit)
    EditText addressEdit;
    @BindView(R.id.submit_text)
    TextView submitText;
    /**
     * Region text from the picker dialog, expected as three hyphen-joined parts; null until the
     * dialog returns.
     */
    private String placeStr;
    private Context context;
    /**
     * Club details from the previous screen, read later by the keys name, address, url, content,
     * is_review and review_items.
     */
    private Map<Object,Object> map = new HashMap<>();
    /**
     * Set from the application reply and read by createClubData, so club creation must come after
     * a successful application.
     */
    private int applyId;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 21:
                    ApplyAgencyResp applyAgencyResp = (ApplyAgencyResp) msg.obj;
                    int code = applyAgencyResp.getCode();
                    if (String.valueOf(code) != null && code == 1) {
                        // Only code 1 moves on to club creation; any other code shows the server
                        // message and stops the chain.
                        applyId = applyAgencyResp.getData().getApply_id();
                        createClubData();//创建俱乐部
                    } else {
                        Toast.makeText(context,applyAgencyResp.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 22:
                    CreateClubResp createClubResp = (CreateClubResp) msg.obj;
                    if (createClubResp.getCode() == 1) {
                        ToastUtils.showToastMsg(context,"俱乐部创建成功");
                        Intent intent = new Intent(context, ClubHomeNewActivity.class);
                        // NEW_TASK with CLEAR_TOP clears screens above an existing club home
                        // instance, so going back does not return to this form.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(context,createClubResp.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_agency);
        ButterKnife.bind(this);
        context = this;
        Map<Object,Object> inputClubInfoMap = (Map<Object, Object>) getIntent().getSerializableExtra("clubInfoMap");
        // The launching screen must pass clubInfoMap; after this copy, all club fields are read
        // from the map field.
        map.putAll(inputClubInfoMap);
        initView();
    }

    private void initView() {
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("返回");
        titleText.setText("机构入驻申请");
    }

    @Override
    @OnClick({R.id.title_left_layout,R.id.place_layout,R.id.submit_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.place_layout:
                LoginDialogFragment inputDialogFragment = new LoginDialogFragment();
                // The chosen region comes back through onLoginInputComplete, because this activity
                // implements the dialog's listener.
                inputDialogFragment.show(getFragmentManager(),"loginDialog");
                break;
            case R.id.submit_text:
                createOrganize();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoginInputComplete(String data) {
        placeEdit.setText(data);
        placeStr = data;
    }

    /**
     * 创建机构
     */
    private void createOrganize() {
        final String contact = contactEdit.getText().toString().trim();
        final String phone = phoneEdit.getText().toString().trim();
        final String address = addressEdit.getText().toString().trim();
        // Fields are checked in order: contact, then phone, then address. The first empty one
        // shows its message and stops the submit.
        if (TextUtils.isEmpty(contact)) {
            ToastUtils.showToastMsg(context,"请输入联系人");
            return;
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToastMsg(context,"请输入手机号");
            return;
        } else if (TextUtils.isEmpty(address)) {
            ToastUtils.showToastMsg(context,"请输入详细地址");
            return;
        }

        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.AGENCY_APPLY;
        // This local map holds the request; this.map below still refers to the club details field.
        Map<Object,Object> map = new HashMap<>();

        // The region is checked last; without it nothing is sent.
        if (!TextUtils.isEmpty(placeStr)) {
            // Split on hyphens, parts 0 to 2 are province, city and regional; for example "A-B-C"
            // gives A, B and C. Text with fewer than three parts throws
            // ArrayIndexOutOfBoundsException.
            String[] codes = placeStr.split("-");
            String province = codes[0];
            String city = codes[1];
            String regional = codes[2];

            // The club name from the previous screen is also sent as the organization name.
            map.put("name",this.map.get("name").toString());
            map.put("phone",phone);
            map.put("contact",contact);
            map.put("address",address);
            map.put("province",province);
            map.put("city",city);
            map.put("regional",regional);


            OkHttpRequestManager.getInstance().call(url,
                    map, ApplyAgencyResp.class, new IRequestTCallBack<ApplyAgencyResp>() {
                        @Override
                        public void onSuccess(ApplyAgencyResp applyAgencyResp) {
                            Message msg = handler.obtainMessage();
                            msg.obj = applyAgencyResp;
                            msg.what = 21;
                            msg.sendToTarget();
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show();
                        }
                    });

        } else {
            ToastUtils.showToastMsg(context,"请选择所在地址");
        }
    }

    /**
     * 创建俱乐部
     */
    private void createClubData() {
        Map<Object,Object> map = new HashMap<>();
        map.put("type","8030");
        // The apply id from message 21 links the new club to that application.
        map.put("apply_id",applyId);
        map.put("clubname",this.map.get("name").toString());
        map.put("address",this.map.get("address").toString());

        // An empty url sends pic as an empty string, while an empty content leaves the content
        // field out.
        if (!TextUtils.isEmpty(this.map.get("url").toString())) {
            map.put("pic",this.map.get("url").toString());
        } else {
            map.put("pic","");
        }
        if (!TextUtils.isEmpty(this.map.get("content").toString())) {
            map.put("content",this.map.get("content").toString());
        }
        // is_review "0" sends no review items. Any other value parses review_items JSON into
        // CheckInfo and sends it with is_review "1".
        if ("0".equals(this.map.get("is_review").toString())) {
            map.put("is_review","0");
        } else {
            CheckInfo sharedCheckInfo = FastJsonUtil.fromJson(this.map.get("review_items").toString(),CheckInfo.class);
            map.put("is_review","1");
            map.put("review_items", sharedCheckInfo);
        }

        OkHttpRequestManager.getInstance().call(NetTask.CLUB_REQUEST_URL ,
                map, CreateClubResp.class, new IRequestTCallBack<CreateClubResp>() {
                    @Override
                    public void onSuccess(CreateClubResp createClubResp) {
                        Message msg = handler.obtainMessage();
                        msg.obj = createClubResp;
                        msg.what = 22;
                        msg.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                });


    }
}
