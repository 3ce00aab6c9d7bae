/*
 * First step of adding a bank card: the user proves control of the logged-in account, read from
 * shared preferences, by requesting a verification code and entering it. Tapping the code button
 * first asks for confirmation and then posts a send request. The reply reaches the handler as
 * message 31 and, on success, starts a sixty-second countdown that blocks further requests.
 * Submitting posts the entered code for checking, and reply message 32 opens the bank details
 * screen with the code, a tag of "2" and a forwarded entry tag.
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
import android.widget.ImageView;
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
import com.bradador.badminton.utils.ProgressDialogUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加银行卡
 */
public class AddBankGetCodeActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.mail_text)
    TextView mailText;
    @BindView(R.id.mail_layout)
    LinearLayout mailLayout;
    @BindView(R.id.auth_edit)
    EditText authEdit;
    @BindView(R.id.auth_text)
    TextView authText;
    @BindView(R.id.phone_layout)
    LinearLayout phoneLayout;
    @BindView(R.id.submit_text)
    TextView submitText;

    /**
     * The logged-in account, either a phone number or an email; it is shown on screen and sent as
     * the identifier in both requests.
     */
    private String accountStr;
    /**
     * Gates the code button: each countdown tick clears it and onFinish sets it again, so no new
     * code can be requested while a countdown runs.
     */
    private boolean isClickCode = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_code);
        ButterKnife.bind(this);
        accountStr = SharedPreUtils.getInstance().getSharedPreferences(this, "LoginAccount");
        initView();
    }

    private void initView() {
        titleBack.setVisibility(View.GONE);
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("取消");
        titleText.setText("添加银行卡");
        // Hides the row that does not match the account type; an account that is neither a phone
        // number nor an email leaves both rows visible and empty.
        if (CustomUtils.isMobile(accountStr)) {
            mailLayout.setVisibility(View.GONE);
            phoneText.setText(accountStr);
        } else if (CustomUtils.isEmail(accountStr)) {
            phoneLayout.setVisibility(View.GONE);
            mailText.setText(accountStr);
        }
    }

    @Override
    @OnClick({R.id.auth_text, R.id.title_left_layout, R.id.submit_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.auth_text://验证码
                if (isClickCode) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    // The dialog text depends on the account type; for an account that matches
                    // neither type, the dialog shows only its two buttons, and a tap during the
                    // countdown does nothing at all.
                    if (CustomUtils.isMobile(accountStr)) {
                        builder.setTitle("确认手机号码");
                        builder.setMessage("我们将发送验证码短信到这个号码：" + accountStr);
                    } else if (CustomUtils.isEmail(accountStr)) {
                        builder.setTitle("确认邮箱地址");
                        builder.setMessage("我们将发送验证码邮箱到：" + accountStr);
                    }
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The send request is made only after the user confirms; cancelling
                            // just closes the dialog.
                            getCodeData();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
                break;
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.submit_text:
                // Only a blank entry is rejected here; whether the code is correct is left to the
                // server check.
                if (!TextUtils.isEmpty(authEdit.getText().toString().trim())) {
                    verifyCodeData();
                } else {
                    ToastUtils.showToastMsg(this, "请输入验证码");
                }
                break;
        }
    }

    //获取验证码
    private void getCodeData() {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.SEND_CODE;
        // verifyCodeData sends the same identifier and business id again, together with the code.
        Map params = new HashMap<>();
        params.put("identifier", accountStr);
        params.put("business_id", "6");
        OkHttpRequestManager.getInstance().call(url, params, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String o) {
                // The reply is passed to the handler as message 31, so parsing, toasts and the
                // timer start run on the handler's thread, which is the thread that created the
                // activity.
                Message message = handler.obtainMessage();
                message.obj = o;
                message.what = 31;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable e) {
                // This request opens no progress dialog, so a failure only shows the network error
                // toast.
                Toast.makeText(AddBankGetCodeActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //校验验证码
    private void verifyCodeData() {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.VERIFY_CODE;
        Map params = new HashMap<>();
        params.put("identifier", accountStr);
        params.put("business_id", "6");
        params.put("code", authEdit.getText().toString().trim());
        // The progress dialog opened here is closed in the handler's case 32, when a response
        // arrives, or when the request fails.
        ProgressDialogUtils.getInstance().createDialog(this);
        OkHttpRequestManager.getInstance().call(url, params, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String o) {
                Message message = handler.obtainMessage();
                message.obj = o;
                message.what = 32;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable e) {
                ProgressDialogUtils.getInstance().closeDialog();
                Toast.makeText(AddBankGetCodeActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Counts down sixty seconds in one-second steps, and each tick shows the whole seconds left:
     * with 42,300 ms left, 42300 / 1000 gives a label of "42秒后可重发". The label stays greyed with
     * black_cc until onFinish restores the prompt and black_7c.
     */
    private CountDownTimer mTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            isClickCode = false;
            authText.setText(millisUntilFinished / 1000 + "秒后可重发");
            authText.setTextColor(ContextCompat.getColor(AddBankGetCodeActivity.this, R.color.black_cc));
        }

        @Override
        public void onFinish() {
            isClickCode = true;
            authText.setText("获取验证码");
            authText.setTextColor(ContextCompat.getColor(AddBankGetCodeActivity.this, R.color.black_7c));
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling before destruction stops later ticks from updating authText after the screen
        // is gone.
        mTimer.cancel();
        super.onDestroy();
    }

    /**
     * Dispatches the two network replies by what: 31 for the send request and 32 for the code
     * check.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 31://获取验证码
                    String sendResult = (String) msg.obj;
                    try {
                        JSONObject sendJson = new JSONObject(sendResult);
                        // Comparing the string form of code accepts 1 whether the server sends it
                        // as a number or as a string. A reply without code throws JSONException,
                        // which is only printed, so no toast or timer follows.
                        if (sendJson.get("code").toString().equals("1")) {
                            Toast.makeText(AddBankGetCodeActivity.this, "已发送", Toast.LENGTH_SHORT).show();
                            // The countdown starts only once the server confirms sending, so a
                            // failed send leaves the button usable.
                            mTimer.start();
                        } else {
                            Toast.makeText(AddBankGetCodeActivity.this, sendJson.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 32://提交验证码
                    // The dialog is closed before parsing, so it goes away even when the reply
                    // cannot be parsed.
                    ProgressDialogUtils.getInstance().closeDialog();
                    String verifyResult = (String) msg.obj;
                    try {
                        JSONObject verifyJson = new JSONObject(verifyResult);
                        if (verifyJson.get("code").toString().equals("1")) {
                            Intent intent = new Intent(AddBankGetCodeActivity.this, AddBankSetInfoActivity.class);
                            // The next screen gets the verified code, tag "2", which
                            // AddBankSetInfoActivity reads to choose the password-reset route, and
                            // the entry tag this screen was itself started with.
                            intent.putExtra("code", authEdit.getText().toString().trim());
                            intent.putExtra("tag", "2");
                            intent.putExtra("addBankIntoTag", getIntent().getStringExtra("addBankIntoTag"));
                            // This screen is not finished here, so it stays open underneath the
                            // next one.
                            startActivity(intent);
                        } else {
                            Toast.makeText(AddBankGetCodeActivity.this, verifyJson.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
}
