/*
 * Screen where the user enters a mobile number, requests an SMS verification code for it, and then
 * submits the number and code to bind them. onClick routes the back area, the code button and the
 * submit button: the code path validates the number, confirms it in a dialog and calls
 * getSendSMSCodeData, while the submit path calls boundPhoneData. Both network callbacks pass the
 * raw response string to handler as a Message (what 32 for the code, 31 for the bind), and
 * handleMessage parses the JSON, shows toasts and on a bound result finishes with a result. A
 * confirmed code send starts mTimer, which locks the code button via isClickCode for 60 seconds
 * and is cancelled in onDestroy.
 */
package com.bradador.badminton.activity.organization;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//绑定手机号界面
public class BoundPhoneActivity extends BaseActivity {
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.auth_edit)
    EditText authEdit;
    @BindView(R.id.auth_text)
    TextView authText;
    @BindView(R.id.submit_text)
    TextView submitText;

    /**
     * Assigned only after the code button's checks pass; getSendSMSCodeData reads this field, so
     * it must be set before that call.
     */
    private String phoneStr;
    /**
     * Starts true so the first tap works; each timer tick clears it and onFinish sets it back.
     */
    private boolean isClickCode = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound_phone);
        // Must follow setContentView so the bound views exist in the inflated layout before
        // initView uses titleText.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleText.setText("绑定手机号");
    }

    /**
     * Any view id other than these three matches no case and nothing happens.
     */
    @OnClick({R.id.title_left_layout, R.id.auth_text, R.id.submit_text})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_layout://返回
                // Exits directly only when both fields are empty after trimming; otherwise a
                // dialog asks whether to discard the input.
                if (TextUtils.isEmpty(phoneEdit.getText().toString().trim()) && TextUtils.isEmpty(authEdit.getText().toString().trim())) {
                    finish();

                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(BoundPhoneActivity.this);
                    dialog.setTitle("提示");
                    dialog.setMessage("是否放弃当前编辑信息");
                    dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.create().show();
                }
                break;

            case R.id.auth_text://获取验证码
                // While the countdown runs, the tap is ignored entirely, with no toast.
                if (isClickCode) {
                    // Stored in a field because the dialog callback sends the code later.
                    phoneStr = phoneEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(phoneStr)) {
                        Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //是个手机号有效性验证
                    if (!CustomUtils.isMobile(phoneStr)) {
                        Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    AlertDialog.Builder dialog = new AlertDialog.Builder(BoundPhoneActivity.this);
                    dialog.setTitle("确认手机号码");
                    // The +86 prefix appears only in this dialog text; phoneStr itself is sent
                    // without it.
                    dialog.setMessage("我们将发送验证码短信到这个号码：+86" + phoneStr);
                    dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Nothing is sent unless the user confirms; cancelling keeps phoneStr
                            // but makes no request.
                            getSendSMSCodeData();
                        }
                    });
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.create().show();
                }
                break;

            case R.id.submit_text://提交
                boundPhoneData();
                break;
        }
    }

    //发送手机短信验证码
    private void getSendSMSCodeData() {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.SEND_CODE;
        Map<String, String> param = new HashMap<>();
        param.put("identifier", phoneStr);
        // business_id is sent as the fixed string "3"; the reply goes to handler under what 32.
        param.put("business_id", "3");
        OkHttpRequestManager.getInstance().call(url, param, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                // obtainMessage targets handler, so sendToTarget hands the body to handleMessage
                // instead of handling it inside the callback.
                Message message = handler.obtainMessage();
                message.obj = t;
                message.what = 32;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    /**
     * Receives both responses; msg.what chooses the bind (31) or code (32) branch and msg.obj
     * holds the response string.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 31://绑定手机
                    String resultString = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(resultString);
                        // Compares the string form of "code" with "1", so numeric 1 and the string
                        // "1" both count as success; a missing key throws and is caught.
                        if (jsonObject.get("code").toString().equals(1 + "")) {
                            Toast.makeText(BoundPhoneActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            // Result code 27 and an empty Intent are returned to the caller;
                            // setResult is called before finish so the result is delivered.
                            setResult(27, intent);
                            finish();
                        } else {
                            // Shows the server's "message" text for any other code; a missing
                            // "message" key throws JSONException instead.
                            Toast.makeText(BoundPhoneActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // Malformed JSON only prints a stack trace, so the user sees no feedback.
                        e.printStackTrace();
                    }
                    break;

                case 32://获取手机短信验证码
                    String codeStr = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(codeStr);
                        if (jsonObject.get("code").toString().equals(1 + "")) {
                            Toast.makeText(BoundPhoneActivity.this, "已发送", Toast.LENGTH_SHORT).show();
                            // The countdown starts only after a successful send, so a failed
                            // request leaves the button usable at once.
                            mTimer.start();
                        } else {
                            Toast.makeText(BoundPhoneActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    };

    //绑定手机号接口
    private void boundPhoneData() {
        // Validates the field's current text rather than phoneStr, so a number edited after the
        // code request is the one submitted.
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        //手机号有效性验证
        if (!CustomUtils.isMobile(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        // The code is only checked for being non-blank here; any other check happens on the
        // server.
        String code = authEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        //初始化创建网络请求管理类
        OkHttpRequestManager okHttpClients = OkHttpRequestManager.getInstance();
        Map<String, String> params = new HashMap<>();
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.BOUND_EMAIL;
        params.put("identifier", phone);
        params.put("code", code);
        // The response body comes back through onSuccess and is routed to the bind branch of
        // handler by what 31.
        okHttpClients.call(url, params, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                Message message = handler.obtainMessage();
                message.obj = t;
                message.what = 31;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    //判断是否在60秒内再次发送短信
    private CountDownTimer mTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            isClickCode = false;
            authText.setText((millisUntilFinished / 1000) + "秒后可重发");
            // black_cc marks the locked state while counting down; onFinish switches back to
            // black_7c.
            authText.setTextColor(ContextCompat.getColor(BoundPhoneActivity.this, R.color.black_cc));

        }

        @Override
        public void onFinish() {
            // Unlocks the code button and restores its label and colour.
            isClickCode = true;
            authText.setText("获取验证码");
            authText.setTextColor(ContextCompat.getColor(BoundPhoneActivity.this, R.color.black_7c));
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to authText once the activity is being
        // destroyed.
        mTimer.cancel();
        super.onDestroy();
    }
}
