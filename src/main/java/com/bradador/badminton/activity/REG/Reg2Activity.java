/*
 * Takes a phone number and an SMS verification code, then hands both to Reg3Activity along with
 * every extra received from the previous step. The phone watcher enables the send-code button at
 * 11 or more characters and also reruns the code watcher, which enables both next buttons only
 * when phone and code are long enough. Sending posts the phone to the user-code API; on success, a
 * one-second Timer counts down on the button and re-enables it at the end. An SMS receiver
 * registered in onCreate toasts incoming message text, and onDestroy unregisters it and cancels
 * the latest timer.
 */
package com.bradador.badminton.activity.REG;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class Reg2Activity extends Activity {

    EditText et_phone;
    EditText et_code;

    Button mNextInButton, mSendCodeButton;


    /**
     * Seconds left in the resend countdown. The timer task decrements it on the UI thread, and it
     * is reset to 50 when the countdown ends.
     */
    private int recLen = 50;

    /**
     * Holds the most recent countdown timer so onDestroy can cancel it.
     */
    private Timer mTimer;


    private TextWatcher tw_phone = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before,
                                      int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // 11 characters is the minimum phone length for sending a code; longer input also
            // passes.
            if(et_phone.getText().toString().length()>=11  ) {
                mSendCodeButton.setEnabled(true);
            }
            else {

                mSendCodeButton.setEnabled(false);
            }
            // tw_code ignores these arguments and reads both fields itself, so calling it here
            // keeps the next buttons in step with phone edits.
            tw_code.onTextChanged(s, start, before, count);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher tw_code = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before,
                                      int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // The title bar's right button is looked up on each change and toggled together with
            // the bottom next button.
            Button rightbutton = (Button)findViewById(R.id.title_layout).findViewById(R.id.right_button);


            // Needs at least 11 characters of phone and 4 of code. This check runs when either
            // field changes.
            if(et_phone.getText().toString().length()>=11  && et_code.getText().toString().length() >= 4 ) {

                mNextInButton.setEnabled(true);
                rightbutton.setEnabled(true);
            }
            else {

                mNextInButton.setEnabled(false);
                rightbutton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };







    /**
     * Handles SMS_RECEIVED broadcasts while this activity is alive. It only displays and logs the
     * message and fills no field.
     */
    private BroadcastReceiver mSmsReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();// 通过给定的KEY获取存储在bundle里面的短信内容，返回的是一个Object数组。而且数组内容是PDU
            if (null != bundle) {
                Object[] pdusObj = (Object[]) bundle.get("pdus");
                // 只处理第一条PDU
                if (pdusObj.length > 0) {
                    // For a multi-part message, the body read below is only the first segment's
                    // text.
                    SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[0]);

                    String msgTxt = currentMessage.getMessageBody();// 获得接收到的短信内容

                    // The timestamp is formatted only for the log line below.
                    Date currentDate = new Date(
                            currentMessage.getTimestampMillis());
                    SimpleDateFormat df = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    String receiveTime = df.format(currentDate);

                    String senderNumber = currentMessage
                            .getOriginatingAddress(); // 获得接收到的短信的发件人


                    // A body of exactly "Testing!" gives a success toast. Any other body is shown
                    // as it is, and its sender and time are printed.
                    if (msgTxt.equals("Testing!")){
                        Toast.makeText(context, "success!", Toast.LENGTH_LONG).show();
                        System.out.println("success!");
                    }
                    else {

                        // 显示接收到的短信信息
                        Toast.makeText(context, msgTxt,
                                Toast.LENGTH_LONG).show();

                        System.out.println("发送人："+senderNumber
                                + "  接受时间："+receiveTime);
                    }
                }

            }

        }

    };



    private View.OnClickListener mNextClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Copies all extras from the starting intent, which include username from
            // Reg1Activity, then adds the phone and adds the code under the key "data".
            Intent intent = new Intent(Reg2Activity.this, Reg3Activity.class);
            intent.putExtras(getIntent().getExtras());
            intent.putExtra("phone",et_phone.getText().toString());
            intent.putExtra("data",et_code.getText().toString());
            startActivity(intent);
        }
    };

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // 取消标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_reg2);

        IntentFilter mFilter = new IntentFilter();
        // Priority 1000 asks to receive the broadcast ahead of lower-priority receivers; delivery
        // needs the RECEIVE_SMS permission.
        mFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        mFilter.setPriority(1000);
        registerReceiver(mSmsReceiver, mFilter);


        // Phone, code and send button live inside the included change_phone_ref layout, so they
        // are looked up through it.
        et_phone = (EditText)findViewById(R.id.change_phone_ref).findViewById(R.id.phone);
        et_phone.addTextChangedListener(tw_phone);

        et_code = (EditText)findViewById(R.id.change_phone_ref).findViewById(R.id.code);
        et_code.addTextChangedListener(tw_code);

        mSendCodeButton = (Button)findViewById(R.id.change_phone_ref).findViewById(R.id.send_code_button);
        mSendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Disabled at once so repeated taps cannot send again while the request is in
                // flight; each failure path in the callback re-enables it.
                mSendCodeButton.setEnabled(false);
                try {
                    JSONObject param = new JSONObject();
                    JSONObject request = new JSONObject();
                    JSONObject body = new JSONObject();

                    body.put("clientInfo", NetTask.buildClientInfo(Reg2Activity.this));
                    body.put("phone", et_phone.getText().toString());

                    request.put("body", body);
                    request.put("header", NetTask.buildHeaderInfo(Reg2Activity.this));
                    param.put("request", request);

                    JsonObject paramObject = new JsonParser().parse(param.toString()).getAsJsonObject();

                    Ion.with(view.getContext())
                            .load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_USER_CODE)
                            .setHeader("Content-Type", "application/json")
                            .setJsonObjectBody(paramObject)
                            .asJsonObject()
                            .setCallback(new FutureCallback<JsonObject>() {
                                @Override
                                public void onCompleted(Exception e, JsonObject json) {
                                    if(e != null){
                                        Toast.makeText(Reg2Activity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                                        mSendCodeButton.setEnabled(true);
                                    } else {

                                        try {
                                            JSONObject res_header = new JSONObject(json.toString()).getJSONObject("response").getJSONObject("header");
                                            if (res_header.getInt("status") == 0) {

                                                // Each successful send creates a new Timer and
                                                // replaces mTimer, so onDestroy cancels only the
                                                // latest one.
                                                final Timer timer = new Timer();
                                                mTimer = timer;
                                                TimerTask task = new TimerTask() {
                                                    @Override
                                                    public void run() {
                                                        // TimerTask runs on the timer's own thread, so the
                                                        // views and recLen are updated on the UI thread.
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // The decrement comes before the display. The first
                                                                // tick shows (49秒) and the tick at 0 shows (0秒); the
                                                                // next tick reaches -1, cancels the timer and
                                                                // restores the prompt, about 51 seconds after
                                                                // success.
                                                                recLen--;
                                                                mSendCodeButton.setText("(" + recLen + "秒)");
                                                                if (recLen < 0) {
                                                                    timer.cancel();
                                                                    mSendCodeButton.setText(getResources().getString(R.string.prompt_reg_sendcode));
                                                                    mSendCodeButton.setEnabled(true);
                                                                    recLen = 50;
                                                                }
                                                            }
                                                        });
                                                    }
                                                };

                                                // The first tick comes after one second, then one
                                                // every second.
                                                timer.schedule(task, 1000, 1000);
                                            } else {
                                                Toast.makeText(Reg2Activity.this, res_header.getString("message"), Toast.LENGTH_LONG).show();
                                                mSendCodeButton.setEnabled(true);
                                            }
                                        } catch (Exception ee) {
                                            ee.printStackTrace();
                                            Toast.makeText(Reg2Activity.this, ee.getMessage(), Toast.LENGTH_LONG).show();

                                            mSendCodeButton.setEnabled(true);

                                        }
                                    }
                                }
                            });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Starts disabled until tw_phone sees 11 characters.
        mSendCodeButton.setEnabled(false);


        mNextInButton = (Button)findViewById(R.id.next_in_button);
        // Starts disabled until tw_code sees both fields long enough.
        mNextInButton.setEnabled(false);
        mNextInButton.setOnClickListener(mNextClick);

        initTitle();

    }


    /**
     * Sets up the title bar. Back finishes, and the right button starts disabled and shares
     * mNextClick; tw_code toggles it together with the bottom button.
     */
    private void initTitle() {

        TextView header_title = (TextView)findViewById(R.id.title_layout).findViewById(R.id.header_title);
        header_title.setText(getResources().getString(R.string.title_activity_reg));

        Button leftbutton = (Button)findViewById(R.id.title_layout).findViewById(R.id.left_button);

        Button rightbutton = (Button)findViewById(R.id.title_layout).findViewById(R.id.right_button);

        leftbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        rightbutton.setBackgroundColor(Color.TRANSPARENT);
        rightbutton.setText(getResources().getString(R.string.action_next_in));
        rightbutton.setEnabled(false);
        rightbutton.setOnClickListener(mNextClick);

    }


    protected void onDestroy() {
        // Balances the registerReceiver call in onCreate. Cancelling the timer stops its task from
        // posting updates after the activity is gone.
        unregisterReceiver(mSmsReceiver);
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }



}
