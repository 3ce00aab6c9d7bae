/*
 * First step of a password reset: the user enters a mobile number or email, requests a
 * verification code and types it in, then moves on to ResetPwdActivity with both values as extras.
 * Two TextWatchers gate the buttons. The phone watcher enables sending for a valid identifier and
 * re-runs the code watcher, which enables Next once a valid identifier has a code of 4 or more
 * characters. A send click disables the button and starts one request; handler starts a Timer
 * countdown on a success code, while other codes and request failures re-enable the button. The
 * SMS receiver and the timer are both released in onDestroy.
 */
package com.bradador.badminton.activity.REG;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ResetPwdCodeActivity extends BaseActivity{

    EditText et_phone;
    EditText et_code;
    Button mNextInButton;

    Button mSendCodeButton;
    /**
     * Countdown seconds shown on the send button; decremented once per tick and reset to 50 when a
     * countdown ends.
     */
    private int recLen = 50;

    /**
     * Holds the most recent countdown timer so onDestroy can cancel it.
     */
    private Timer mTimer;

    /**
     * Enables the send button only while the trimmed field passes the mobile or email check.
     */
    private TextWatcher tw_phone = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            if (CustomUtils.isMobile(et_phone
                    .getText().toString().trim()) || CustomUtils.isEmail(et_phone
                    .getText().toString().trim())) {
                mSendCodeButton.setEnabled(true);
            } else {
                mSendCodeButton.setEnabled(false);
            }
            // Forwards every phone edit to tw_code, so the Next buttons also react when the
            // identifier turns valid or invalid.
            tw_code.onTextChanged(s, start, before, count);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private TextWatcher tw_code = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // Looked up on every keystroke; this button shares mNextClick with the Next button.
            Button mActionBarRightButton = (Button) findViewById(R.id.right_button);

            if (CustomUtils.isMobile(et_phone
                    .getText().toString().trim()) || CustomUtils.isEmail(et_phone
                    .getText().toString().trim()))
            {
                // Next needs both a valid identifier and a code of at least 4 characters. For
                // example, a valid number with "123" keeps it off, and "1234" turns it on.
                if (et_code.getText().toString().length() >= 4) {
                    mNextInButton.setEnabled(true);
                    mActionBarRightButton.setEnabled(true);
                } else {
                    mNextInButton.setEnabled(false);
                    mActionBarRightButton.setEnabled(false);
                }
            } else {
                mNextInButton.setEnabled(false);
                mActionBarRightButton.setEnabled(false);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg2);

        //注册监听短信广播
        IntentFilter filter = new IntentFilter();
        // Registered here and unregistered in onDestroy; the filter is given priority 1000.
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        filter.setPriority(1000);
        registerReceiver(mSmsReceiver, filter);

        et_phone = (EditText) findViewById(R.id.phone);
        et_phone.addTextChangedListener(tw_phone);
        et_code = (EditText) findViewById(R.id.code);
        et_code.addTextChangedListener(tw_code);

        mSendCodeButton = (Button) findViewById(R.id.send_code_button);
        mSendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request so repeated taps do not send duplicate codes. The
                // handler re-enables it on a non-1 code or when the countdown ends; a failed request
                // re-enables it as well.
                mSendCodeButton.setEnabled(false);
                // The mobile check runs first, so input that passes both checks takes the SMS
                // route. The else branch leaves the button disabled until tw_phone sees a valid
                // identifier again.
                if (CustomUtils.isMobile(et_phone
                        .getText().toString().trim())) {
                    getSendSMSCodeData();
                } else if (CustomUtils.isEmail(et_phone
                        .getText().toString().trim())) {
                    getSendMailCodeData();
                }else {
                    Toast.makeText(ResetPwdCodeActivity.this,"请输入正确的手机号或者邮箱",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Starts disabled; tw_phone enables it once the field holds a mobile number or an email.
        mSendCodeButton.setEnabled(false);

        mNextInButton = (Button) findViewById(R.id.next_in_button);
        mNextInButton.setEnabled(false);
        mNextInButton.setOnClickListener(mNextClick);

        initTitle();
    }

    // 初始化标题
    private void initTitle() {
        TextView mHeaderTitle = (TextView) findViewById(R.id.header_title);
        mHeaderTitle.setText("重置密码");

        Button mActionBarLeftButton = (Button) findViewById(R.id.left_button);
        Button mActionBarRightButton = (Button) findViewById(R.id.right_button);

        mActionBarLeftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();

            }
        });
        mActionBarRightButton.setBackgroundColor(Color.TRANSPARENT);
        mActionBarRightButton.setText(getResources().getString(
                R.string.action_next_in));
        mActionBarRightButton.setEnabled(false);
        // The right button shares mNextClick and starts disabled like the Next button, and tw_code
        // toggles both together.
        mActionBarRightButton.setOnClickListener(mNextClick);

    }

    @Override
    protected void onDestroy() {
        //注销广播
        unregisterReceiver(mSmsReceiver);
        // Canceling the last countdown timer stops its ticks from updating the button after the
        // activity is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();

    }

    //自定义一个广播接收器：
    private BroadcastReceiver mSmsReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The "pdus" extra holds the raw message PDUs as an Object array of byte arrays.
                Object[] pdus = (Object[]) bundle.get("pdus");
                // 只处理第一个短信包
                if (pdus.length > 0) {
                    SmsMessage message = SmsMessage
                            .createFromPdu((byte[]) pdus[0]);
                    String body = message.getMessageBody();//获取短信内容
                    long timestampMillis = message.getTimestampMillis();//获取接受短信时间
                    Date date = new Date(timestampMillis);
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    String receiveTime = formatter.format(date);
                    String originatingAddress = message
                            .getOriginatingAddress();//获取发信人
                    //匹配短信内容

                    if (body.equals("Testing!")) {
                        Toast.makeText(context, "success!", Toast.LENGTH_LONG)
                                .show();
                        System.out.println("success!");
                    } else {
                        Toast.makeText(context, body, Toast.LENGTH_LONG).show();
                        System.out.println("发送人：" + originatingAddress
                                + "接受时间："  + receiveTime);
                    }
                }
            }
        }
    };


    /**
     * 下一步点击事件
     */
    private View.OnClickListener mNextClick = new View.OnClickListener() {

        public void onClick(View v) {
            try {
                // Passes the field texts to ResetPwdActivity under "phone" and "code", and that
                // screen sends them with the new password. Any exception while starting it is only
                // printed.
                Intent intent = new Intent(ResetPwdCodeActivity.this, ResetPwdActivity.class);
                intent.putExtra("phone", et_phone.getText().toString());
                intent.putExtra("code", et_code.getText().toString());
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 发送验证码请求
     */
    private void getSendSMSCodeData() {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.SEND_CODE;

        Map map = new HashMap<>();
        map.put("identifier", et_phone.getText().toString().trim());
        // Asks the server to send a code to the trimmed identifier; business_id is always "2" in
        // both send requests.
        map.put("business_id", "2");

        // Only a successful response reaches the handler. On failure the send button is
        // re-enabled and a message is shown.
        OkHttpRequestManager.getInstance().call(url, map, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Message message = handler.obtainMessage();
                message.obj = s;
                message.what = 33;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t) {
                onSendCodeFailure();
            }
        });
    }


    /**
     * 发送邮箱验证码请求
     */
    private void getSendMailCodeData() {
        // Builds the same URL and parameters as getSendSMSCodeData; the two differ only in which
        // branch of the send click calls them.
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.SEND_CODE;

        Map map = new HashMap<>();
        map.put("identifier", et_phone.getText().toString().trim());
        map.put("business_id", "2");

        OkHttpRequestManager.getInstance().call(url, map, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Message message = handler.obtainMessage();
                message.obj = s;
                message.what = 33;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t) {
                onSendCodeFailure();
            }
        });
    }

    private void onSendCodeFailure() {
        // Request failure callbacks call this, so it switches to the UI thread before it enables
        // the button and shows the toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSendCodeButton.setEnabled(true);
                Toast.makeText(ResetPwdCodeActivity.this, "验证码发送失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // what 33 carries the raw send-code response. As in ResetPwdActivity, the code is
                // compared through toString(), so both 1 and "1" count as success.
                case 33:
                    String res = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        String code = jsonObject.get("code").toString();
                        if (code.equals("1")) {
                            // A new Timer is created for each successful send, and mTimer keeps
                            // the latest one so onDestroy can cancel it.
                            Timer timer = new Timer();
                            mTimer = timer;
                            TimerTask task = new TimerTask() {
                                @Override
                                public void run() {
                                    // Timer tasks run on the timer's own thread, so each tick
                                    // switches to the UI thread before it changes recLen and the
                                    // button.
                                    runOnUiThread(new Runnable() { // UI thread
                                        @Override
                                        public void run() {
                                            recLen--;
                                            mSendCodeButton.setText("("+recLen+"秒)");

                                            // The decrement comes before the check. Starting from
                                            // 50, the button shows 49 down to 0. On the 51st tick
                                            // recLen reaches -1, the timer stops, the original
                                            // text returns, the button is enabled and recLen goes
                                            // back to 50 for the next send.
                                            if(recLen < 0){
                                                timer.cancel();
                                                mSendCodeButton.setText(getResources().getString(R.string.prompt_reg_sendcode));
                                                mSendCodeButton.setEnabled(true);

                                                recLen = 50;
                                            }
                                        }
                                    });
                                }
                            };

                            // The first tick comes after one second and then one per second, so a
                            // full countdown takes about 51 seconds.
                            timer.schedule(task, 1000, 1000);
                        } else {
                            // A non-1 code re-enables the button at once so the user can retry,
                            // and shows the server's message.
                            mSendCodeButton.setEnabled(true);
                            String tip = jsonObject.getString("message");
                            Toast.makeText(ResetPwdCodeActivity.this, tip, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };


}
