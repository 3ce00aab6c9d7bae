/*
 * Collects the details of the person who will withdraw funds and submits them for verification.
 * Name and phone may arrive prefilled from the launching Intent, and are then locked. The
 * verification button sends the phone to the server; when the server answers code 1, it disables
 * itself and runs a 60-second countdown through mRunnable on mHandler. Submitting checks that the
 * four fields are filled, shows a progress dialog and posts the form with the chosen id type; on
 * success it stores a flag, returns RESULT_OK and finishes. Network callbacks post numbered
 * messages to mHandler, which updates the views on the main thread.
 */
package com.bradador.badminton.activity.Orgnization;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.qqtheme.framework.picker.OptionPicker;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.IdentificationResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FillFormActivity extends BaseActivity {

    private EditText mEt_real_name;
    private EditText mEt_phone_num;
    private EditText mEt_verification_code;
    private Button mBtn_get_verification;
    private EditText mEt_identify_num;
    private Button mBtn_submit;
    private SweetAlertDialog mProgressDialog;

    //设置一个值用来自减发送验证码60秒
    private int count = 60;

    /**
     * Message codes: 0 means the code request failed, 1 carries the code response as a JSON
     * string, 2 carries the parsed submit response, and 3 means the submit failed. Built on the
     * main thread, so each case runs where views and dialogs may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(FillFormActivity.this, "请求验证码失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    String jsonStr = (String) msg.obj;
                    try {
                        //解析获得的json数据
                        JSONObject jsonObject = new JSONObject(jsonStr);

                        // Reading code through get().toString() matches whether the server sends 1
                        // as a number or as the string "1".
                        if (jsonObject.get("code").toString().equals("1")) {
                            mBtn_get_verification.setEnabled(false);
                            // Removing any pending run first keeps a repeated success from
                            // starting two countdowns that would each decrement count.
                            mHandler.removeCallbacks(mRunnable);
                            mHandler.postDelayed(mRunnable, 100);
                            Toast.makeText(FillFormActivity.this, "请求验证码成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(FillFormActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // Cases 2 and 3 both dismiss mProgressDialog, which the submit click creates
                    // before sending, so it is set whenever these messages arrive.
                    IdentificationResp response = (IdentificationResp) msg.obj;
                    if(response.getCode()==1){
                        // Success records the flag in shared preferences and hands RESULT_OK to
                        // the caller before finishing.
                        SharedPreUtils.getInstance().putFlagFirst(true);
                        mProgressDialog.dismiss();
                        ToastUtils.showToastMsg(FillFormActivity.this, "认证成功");
                        setResult(RESULT_OK);
                        finish();
                    }else {
                        Toast.makeText(FillFormActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();
                    }
                    break;
                case 3:
                    Toast.makeText(FillFormActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    mProgressDialog.dismiss();
                    break;
            }

        }
    };
    /**
     * Counts down on the button. The first run, 100 ms after a successful send, shows 60; each run
     * then decrements and reposts itself one second later, so the label goes 60, 59, ... 0. After
     * 0, count resets to 60 and the button is enabled again with its original text, about 60
     * seconds after the countdown began.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {

            mBtn_get_verification.setText(count + "秒后重发");
            if (count > 0) {
                count--;
                mHandler.postDelayed(this, 1000);
            } else {
                count = 60;
                mBtn_get_verification.setEnabled(true);
                mBtn_get_verification.setText("获取验证码");
                mHandler.removeCallbacks(this);
            }

        }
    };
    /**
     * The id_type sent with the form: 1 中国大陆身份证 (the default), 2 护照, 3 军官证, 5 其他证件, as
     * RealNameActivity sends them.
     */
    private int idType = 1;
    @BindView(R.id.card_type_text)
    TextView cardTypeText;
    @BindView(R.id.card_type_layout)
    LinearLayout cardTypeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_form);
        ButterKnife.bind(this);
        initview();

    }

    @Override
    protected void onDestroy() {
        // Clears pending countdown runs and any queued responses, so nothing touches the views or
        // the dialog after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initview() {

        ImageView mIv_back = (ImageView) findViewById(R.id.iv_back);
        mIv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView mTv_title = (TextView) findViewById(R.id.tv_title);
        mTv_title.setText("填写提现人信息");
        mEt_real_name = (EditText) findViewById(R.id.et_real_name);
        mEt_phone_num = (EditText) findViewById(R.id.et_phone_num);

        //从上级界面设置手机号和姓名显示相应的值
        Intent intent = getIntent();
        String founder_name = intent.getStringExtra("founder_name");
        String founder_phone = intent.getStringExtra("founder_phone");

        // A prefilled value is locked, so the submitted name and phone match what the caller
        // passed; empty or missing extras leave the fields editable.
        if (!TextUtils.isEmpty(founder_name)) {
            mEt_real_name.setText(founder_name);
            mEt_real_name.setEnabled(false);
        }
        if (!TextUtils.isEmpty(founder_phone)) {
            mEt_phone_num.setText(founder_phone);
            mEt_phone_num.setEnabled(false);
        }

        mEt_verification_code = (EditText) findViewById(R.id.et_verification_code);
        mEt_identify_num = (EditText) findViewById(R.id.et_identify_num);
        mBtn_get_verification = (Button) findViewById(R.id.btn_get_verification);
        mBtn_submit = (Button) findViewById(R.id.btn_submit);

        mBtn_get_verification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the phone is needed to request a code, so this is the single field checked
                // before sending.
                if (TextUtils.isEmpty(mEt_phone_num.getText().toString().trim())) {
                    show_hint("请输入手机号");
                } else {

                    String send_code_url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.SEND_CODE;
                    Map<String, Object> params = new HashMap<>();
                    params.put("identifier", mEt_phone_num.getText().toString());
                    params.put("business_id", 7);
                    OkHttpRequestManager.getInstance().call(send_code_url, params, String.class, new IRequestTCallBack<String>() {
                        @Override
                        public void onSuccess(String response) {
                            Message m = mHandler.obtainMessage();
                            m.obj = response;
                            m.what = 1;
                            m.sendToTarget();
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            mHandler.sendEmptyMessage(0);
                        }
                    });

                }
            }
        });
        mBtn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //表单格式正确才去提交
                if (!check_form()) {
                    return;
                }
                // The dialog is created for each submit and kept in the field, so handler cases 2
                // and 3 can dismiss it.
                mProgressDialog = new SweetAlertDialog(FillFormActivity.this, SweetAlertDialog.PROGRESS_TYPE)
                        .setTitleText("正在提交....");
                mProgressDialog.show();

                String verify_settlement = GlobalSystemUtils.ORGNIZATION_URL + NetTask.VERIFY_SETTLEMENT;
                Map<String, Object> params = new HashMap<>();
                params.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
                params.put("realname", mEt_real_name.getText().toString());
                params.put("identitycard", mEt_identify_num.getText().toString());
                params.put("code", mEt_verification_code.getText().toString());//验证码
                params.put("realname", mEt_real_name.getText().toString());
                // idType stays 1 unless the card-type picker changed it.
                params.put("id_type", idType);
                OkHttpRequestManager.getInstance().call(verify_settlement, params, IdentificationResp.class, new IRequestTCallBack<IdentificationResp>() {
                    @Override
                    public void onSuccess(IdentificationResp response) {
                        Message m = mHandler.obtainMessage(2, response);
                        mHandler.sendMessage(m);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        mHandler.sendEmptyMessage(3);
                    }
                });

            }
        });
    }

    //提交表单的验证
    private boolean check_form() {
        // Checks run in the form's order and stop at the first empty field, so only one hint is
        // shown per attempt.
        if (TextUtils.isEmpty(mEt_real_name.getText().toString())) {
            show_hint("请输入真实姓名");
            return false;
        } else if (TextUtils.isEmpty(mEt_phone_num.getText().toString())) {
            show_hint("请输入手机号");
            return false;
        } else if (TextUtils.isEmpty(mEt_verification_code.getText().toString())) {
            show_hint("请输入验证码");
            return false;
        } else if (TextUtils.isEmpty(mEt_identify_num.getText().toString())) {
            show_hint("请输入身份证号");
            return false;
        }
        return true;
    }

    //显示输入的提示
    private void show_hint(String hint) {
        Toast.makeText(this, hint, Toast.LENGTH_SHORT).show();
    }

    @Override
    @OnClick({R.id.card_type_layout})
    public void onClick(View view) {
        if(view.getId() == R.id.card_type_layout){
            // The picked option sets the label text and the id_type sent.
            OptionPicker picker = new OptionPicker(this, new String[]{
                    "中国大陆身份证", "护照", "军官证","其他证件"
            });
            picker.setTopBackgroundColor(0xFFEEEEEE);
            picker.setTopLineVisible(false);
            picker.setCancelTextColor(0xFF33B5E5);
            picker.setSubmitTextColor(0xFF33B5E5);
            picker.setTextColor(0xFFFF0000, 0xFFCCCCCC);
            picker.setLineColor(0xFFEE0000);
            picker.setOffset(2);
            picker.setTitleText("选择身份证件类型");
            picker.setTextSize(12);
            picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(String option) {
                    cardTypeText.setText(option);
                    // Matching is on the label text, so these strings must stay identical to the
                    // array above; anything unmatched, the first option included, falls back to 1.
                    if (option.equals("护照")) {
                        idType = 2;
                    } else if (option.equals("军官证")) {
                        idType = 3;
                    } else if (option.equals("其他证件")) {
                        idType = 5;
                    } else {
                        idType = 1;
                    }
                }
            });

            picker.show();
        }
    }
}
