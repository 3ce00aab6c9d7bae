/*
 * Final registration step: it takes the phone (or email) and verification code passed in the
 * Intent, checks the two typed passwords, and posts a register request. The finish button runs
 * getRegisterData, whose network callback hands the raw response to the Handler as message 41. The
 * Handler parses it and, on code "1", opens the login screen with the activities above it cleared;
 * otherwise it toasts the server's message. initView has to run before a submit because it fills
 * phoneStr and codeStr.
 */
package com.bradador.badminton.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.LoginActivity;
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

/**
 * 注册，输入密码
 */
public class CheckPassWordActivity extends BaseActivity {

    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.password_et2)
    EditText passwordEt2;
    @BindView(R.id.finish_button)
    Button finishButton;

    /**
     * The identifier and verification code come from the starting Intent's "phone" and "code"
     * extras, and either is null if that extra was absent.
     */
    private String phoneStr,codeStr;
    private Context context;

    /**
     * The no-argument Handler uses the looper of the thread that builds this activity (the main
     * thread), so toasts and startActivity run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 41:
                    String data = (String) msg.obj;
                    JSONObject object;
                    try {
                        object = new JSONObject(data);
                        // The code field is compared as text, so both a numeric 1 and a string "1"
                        // count as success.
                        if (object.get("code").toString().equals("1")) {
                            Toast.makeText(context, "注册成功，欢迎使用", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(context, LoginActivity.class);
                            // With FLAG_ACTIVITY_CLEAR_TOP, if a LoginActivity is already in the
                            // task, the activities above it, this one included, are closed and
                            // that LoginActivity comes forward.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_password);
        ButterKnife.bind(this);
        context = this;
        initView();
    }

    private void initView() {
        phoneStr = getIntent().getStringExtra("phone");
        codeStr = getIntent().getStringExtra("code");
        titleText.setText("输入密码");
    }

    @Override
    @OnClick({R.id.title_left_layout, R.id.finish_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.finish_button:
                getRegisterData();
                break;
        }
    }

    /**
     * 注册取得数据
     */
    private void getRegisterData() {
        // Both inputs are trimmed before the checks, so spaces at either end neither count toward
        // the 6-character minimum nor get sent; for example, "  12345 " trims to "12345", which
        // has length 5 and is rejected.
        String passwordStr = passwordEt.getText().toString().trim();
        String password2Str = passwordEt2.getText().toString().trim();
        if (TextUtils.isEmpty(passwordStr)) {
            Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        } else if (passwordStr.length() < 6) {
            Toast.makeText(context, "密码长度不能少于6位", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(password2Str)) {
            Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        } else if (password2Str.length() < 6) {
            Toast.makeText(context, "密码长度不能少于6位", Toast.LENGTH_SHORT).show();
            return;
        } else if (!passwordStr.equals(password2Str)) {
            Toast.makeText(context, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        // identityType tells the server what kind of identifier is sent: 1 when phoneStr passes
        // CustomUtils.isMobile, 3 when it passes isEmail, and it stays 0 if neither check passes.
        int identityType = 0;
        // 是否是手机号码
        if (CustomUtils.isMobile(phoneStr)) {
            identityType = 1;
        } else if (CustomUtils.isEmail(phoneStr)) {
            identityType = 3;
        }
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.USER_REGISTER;
        Map<String, Object> param = new HashMap<>();
        // The verification code goes in a nested "data" map, while the identity fields and
        // password sit at the top level of param.
        Map<String, Object> data = new HashMap<>();

        param.put("identity_type", identityType);
        param.put("identifier", phoneStr);
        param.put("credential", passwordStr);
        param.put("niackname", phoneStr);
        data.put("code", codeStr);
        param.put("data", data);
        OkHttpRequestManager.getInstance().call(url, param, String.class,
                new IRequestTCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // obtainMessage ties the message to this handler, so sendToTarget delivers
                        // it to case 41 of handleMessage.
                        Message message = handler.obtainMessage();
                        message.obj = response;
                        message.what = 41;
                        message.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }

}
