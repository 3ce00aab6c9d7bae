/*
 * Screen where the user enters an email address, requests a verification code for it, and then
 * submits the address and code to bind them. All three clickable views go through onClick: the
 * code path validates the address, confirms it in a dialog and calls getSendMailCodeData, while
 * the submit path calls boundEmailData. Neither network callback touches the UI directly; each
 * wraps the raw response string in a Message for handler (what 32 for the code request, 31 for the
 * bind), and handleMessage parses the JSON and shows toasts. A confirmed code send starts mTimer,
 * which locks the code button through isClickCode for 60 seconds and is cancelled in onDestroy.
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

//绑定邮箱界面
public class BoundEmailActivity extends BaseActivity {
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.email_edit)
    EditText emailEdit;
    @BindView(R.id.auth_edit)
    EditText authEdit;
    @BindView(R.id.auth_text)
    TextView authText;
    @BindView(R.id.submit_text)
    TextView submitText;

    /**
     * Set only when the code button passes validation; getSendMailCodeData sends this value, not
     * the live text of emailEdit, so it must be assigned before that call.
     */
    private String emailStr;
    /**
     * Cleared on every timer tick and set again in onFinish; while it is false, taps on auth_text
     * are ignored without any message.
     */
    private boolean isClickCode = true;  //判断获取验证码是否可以点击


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound_email);
        // Binding must follow setContentView so the @BindView fields resolve against the inflated
        // layout; initView then relies on titleText being bound.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleText.setText("绑定邮箱");
    }

    /**
     * One listener serves the three bound views; any other view id matches no case and does
     * nothing.
     */
    @OnClick({R.id.title_left_layout, R.id.auth_text, R.id.submit_text})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_layout://返回
                // Leaves at once only when both fields are blank after trimming, so
                // whitespace-only input also counts as blank; any other input asks for
                // confirmation first.
                if (TextUtils.isEmpty(emailEdit.getText().toString().trim()) && TextUtils.isEmpty(authEdit.getText().toString().trim())) {
                    finish();

                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(BoundEmailActivity.this);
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
                // During the countdown this whole branch is skipped, so no validation toast or
                // dialog appears.
                if (isClickCode) {
                    // Kept in a field because the dialog's positive button calls
                    // getSendMailCodeData later, outside this method.
                    emailStr = emailEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(emailStr)) {
                        Toast.makeText(this, "请输入邮箱地址", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //是个邮箱有效性验证
                    if (!CustomUtils.isEmail(emailStr)) {
                        Toast.makeText(this, "请输入正确的邮箱地址", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The code is sent only from the positive button; cancelling leaves emailStr
                    // set but sends nothing.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(BoundEmailActivity.this);
                    dialog.setTitle("确认邮箱地址");
                    dialog.setMessage("我们将发送验证码邮箱到：" + emailStr);
                    dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getSendMailCodeData();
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
                // Submission is not gated by isClickCode or by a prior code request;
                // boundEmailData does its own checks.
                boundEmailData();
                break;
        }
    }

    //提交发送
    private void boundEmailData() {
        String email = emailEdit.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(this, "请输入邮箱地址", Toast.LENGTH_SHORT).show();
            return;
        }
        //邮箱有效性验证
        if (!CustomUtils.isEmail(email)) {
            Toast.makeText(this, "请输入正确的邮箱地址", Toast.LENGTH_SHORT).show();
            return;
        }

        String code = authEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        //初始化创建网络请求管理类
        OkHttpRequestManager okHttpClients = OkHttpRequestManager.getInstance();
        Map<String, String> params = new HashMap<>();
        // The address and code go out as identifier and code; the response string arrives in
        // onSuccess.
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.BOUND_EMAIL;
        params.put("identifier", email);
        params.put("code", code);
        okHttpClients.call(url, params, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                // obtainMessage ties the message to handler, so sendToTarget delivers it to
                // handleMessage, where 31 selects the bind branch.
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

    //获取发送邮箱验证码
    private void getSendMailCodeData() {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.SEND_CODE;
        Map<String, String> param = new HashMap<>();
        param.put("identifier", emailStr);
        // business_id is sent as the fixed string "3" alongside the address; the response is
        // routed to handler under what 32.
        param.put("business_id", "3");
        OkHttpRequestManager.getInstance().call(url, param, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String t) {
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
     * Both request callbacks post here; msg.what picks the branch and msg.obj carries the raw
     * response body as a String.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 31://绑定邮箱
                    String resultString = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(resultString);
                        // Success is judged on the string form of "code", so {"code":1} and
                        // {"code":"1"} both pass while {"code":1.0} does not; a missing "code" key
                        // throws JSONException and is caught below.
                        if (jsonObject.get("code").toString().equals(1 + "")) {
                            Toast.makeText(BoundEmailActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            // Result code 27 with an empty Intent is what the calling activity
                            // receives; setResult has to run before finish for the result to be
                            // delivered.
                            setResult(27, intent);
                            finish();


                        } else {
                            // Any other code shows the server's "message" text; if that key is
                            // missing, getString throws and the catch leaves the screen unchanged.
                            Toast.makeText(BoundEmailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON ends here, so the user gets no toast.
                        e.printStackTrace();
                    }
                    break;
                case 32://获取邮箱验证码
                    String codeStr = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(codeStr);
                        if (jsonObject.get("code").toString().equals(1 + "")) {
                            Toast.makeText(BoundEmailActivity.this, "已发送", Toast.LENGTH_SHORT).show();
                            // The countdown starts only after the server reports success, so a
                            // rejected send leaves the button clickable.
                            mTimer.start();
                        } else {
                            Toast.makeText(BoundEmailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    };

    //判断是否在60秒内再次发送邮箱
    private CountDownTimer mTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            isClickCode = false;
            authText.setText((millisUntilFinished / 1000) + "秒后可重发");
            // The greyed black_cc colour marks the locked state; onFinish restores black_7c.
            authText.setTextColor(ContextCompat.getColor(BoundEmailActivity.this, R.color.black_cc));

        }

        @Override
        public void onFinish() {
            // Re-enables the code button and restores its original label and colour.
            isClickCode = true;
            authText.setText("获取验证码");
            authText.setTextColor(ContextCompat.getColor(BoundEmailActivity.this, R.color.black_7c));
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks or onFinish from updating authText after the activity is
        // destroyed.
        mTimer.cancel();
        super.onDestroy();
    }
}
