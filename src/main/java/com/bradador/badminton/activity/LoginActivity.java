/*
 * Signs a user in by phone number or email with either a password or an emailed/texted
 * verification code, switching between the two modes when the toggle label is tapped. The code
 * button asks for confirmation in a dialog and then requests a code; the login button validates
 * input and posts a login request. Both network callbacks hand their result to one Handler as
 * message 21 (login), 22 (code sent) or 100 (request failed), and every UI update happens there. A
 * successful login writes the user id, token, expiry and account kind to shared preferences, then
 * opens HomeActivity and finishes this screen.
 */
package com.bradador.badminton.activity;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.REG.ResetPwdCodeActivity;
import com.bradador.badminton.activity.base.BaseLoginActivity;
import com.bradador.badminton.activity.mine.UserRegisterActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.LoginResponse;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.ProgressDialogUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.view.ClearEditText;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseLoginActivity {

    @BindView(R.id.account_layout)
    LinearLayout accountLayout;
    @BindView(R.id.account_edit)
    ClearEditText accountEdit;
    @BindView(R.id.password_layout)
    LinearLayout passwordLayout;
    @BindView(R.id.password_edit)
    ClearEditText passwordEdit;
    @BindView(R.id.code_layout)
    LinearLayout codeLayout;
    @BindView(R.id.code_edit)
    EditText codeEdit;
    @BindView(R.id.code_text)
    TextView codeText;
    @BindView(R.id.login_text)
    TextView loginText;
    @BindView(R.id.type_text)
    TextView typeText;
    @BindView(R.id.cut_text)
    TextView cutText;
    @BindView(R.id.forget_text)
    TextView forgetText;
    @BindView(R.id.register_text)
    LinearLayout registerText;
    /**
     * Gates the code button: false while the 60-second countdown runs, true again when it
     * finishes.
     */
    private boolean isClickCode = true;
    private int loginType = 1;//1  密码登陆，2，验证码登录
    private String phoneStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling the countdown stops further ticks from writing to codeText after the activity
        // is gone.
        mTimer.cancel();
        super.onDestroy();
    }

    /**
     * A Handler built with no Looper binds to the creating thread's looper, which for an activity
     * field is the main thread. So the network callbacks below can run on any thread while all
     * dialog, toast and view work still happens on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 21://登录 返回信息
                    ProgressDialogUtils.getInstance().closeDialog();
                    LoginResponse loginResponse = (LoginResponse) msg.obj;
                    // Only code 1 counts as success; any other code shows the server's message and
                    // leaves the user on this screen.
                    if (loginResponse.getCode() == 1) {
                        if (loginResponse.getUserinfo() != null) {
                            SharedPreUtils.getInstance().putUserId("" + loginResponse.getUserinfo().getUser_id());
                            if (!TextUtils.isEmpty(loginResponse.getUserinfo().getToken())) {
                                // The token is keyed by the account text read now, when the
                                // response arrives, not by the value sent with the request.
                                SharedPreUtils.getInstance().putUserToken(accountEdit.getText().toString().trim(), loginResponse.getUserinfo().getToken());
                            }
                            // Expiry is saved only when positive, as a string, under two separate
                            // keys with the same value.
                            if (loginResponse.getUserinfo().getExpire() > 0) {
                                SharedPreUtils.getInstance().setSharedPreferences(LoginActivity.this
                                        , "Expire", "" + loginResponse.getUserinfo().getExpire());
                                SharedPreUtils.getInstance().setSharedPreferences(LoginActivity.this
                                        , "Expire_ball", "" + loginResponse.getUserinfo().getExpire());

                            }
                        }

                        //1，手机，3.邮箱
                        if (CustomUtils.isMobile(accountEdit.getText().toString().trim())) {
                            SharedPreUtils.getInstance().setSharedPreferences(LoginActivity.this, "LoginType", "phone");
                        } else {
                            SharedPreUtils.getInstance().setSharedPreferences(LoginActivity.this, "LoginType", "email");
                        }
                        SharedPreUtils.getInstance().setSharedPreferences(LoginActivity.this, "LoginAccount", accountEdit.getText().toString().trim());
                        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                        if (loginResponse.getUserinfo() != null) {
                            intent.putExtra("userId", "" + loginResponse.getUserinfo().getUser_id());
                        }
                        intent.putExtra("loginTag", "LOGIN_INTO");
                        startActivity(intent);
                        finish();

                    } else {
                        Toast.makeText(LoginActivity.this, loginResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 100://请求失败
                    ProgressDialogUtils.getInstance().closeDialog();
                    Toast.makeText(LoginActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    break;
                // Reply to the send-code request, parsed here as raw JSON.
                case 22:
                    String sendCode = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(sendCode);
                        // Comparing through toString() accepts both a numeric 1 and the string "1"
                        // as success.
                        if (jsonObject.get("code").toString().equals("1")) {
                            // The countdown starts only after the server accepts the request, so a
                            // rejected request leaves the button usable right away.
                            mTimer.start();
                            codeText.setBackgroundResource(R.drawable.button_gray_bg);
                            Toast.makeText(LoginActivity.this, "已发送", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LoginActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged: no toast is shown and the countdown does
                        // not start.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Runs 60 seconds with one-second ticks. The label shows whole seconds left by integer
     * division, e.g. 59,800 ms shows 59.
     */
    private CountDownTimer mTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            isClickCode = false;
            codeText.setText((millisUntilFinished / 1000) + "秒后重发");
        }

        @Override
        public void onFinish() {
            // Reopens the code button and restores the look that was swapped to gray when the code
            // was sent.
            isClickCode = true;
            codeText.setBackgroundResource(R.drawable.white_border_btn_bg);
            codeText.setText("获取验证码");
        }
    };

    @OnClick({R.id.code_text, R.id.login_text, R.id.cut_text, R.id.forget_text,R.id.register_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.code_text://验证码发送
                // The account is captured here and reused by getSendSCodeData after the dialog is
                // confirmed, so the request goes to the address shown in the dialog.
                phoneStr = accountEdit.getText().toString().trim();
                if (CustomUtils.isMobile(phoneStr) || CustomUtils.isEmail(phoneStr)) {
                    // During the countdown, taps on a valid address are ignored with no message.
                    if (isClickCode) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        if (CustomUtils.isMobile(phoneStr)) {
                            builder.setTitle("确认手机号码");
                            builder.setMessage("我们将发送验证码短信到这个号码：+86 " + phoneStr);
                        } else if (CustomUtils.isEmail(phoneStr)) {
                            builder.setTitle("确认邮箱地址");
                            builder.setMessage("我们将发送验证码邮箱到这个邮箱：" + phoneStr);
                        }
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                getSendSCodeData();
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

                } else {
                    Toast.makeText(LoginActivity.this, "请输入正确的手机号或者邮箱", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.login_text://登录
                getLoginData();
                break;
            case R.id.cut_text://切换密码/验证码登录
                // The mode is chosen from the label's current text. The visible input row, both
                // labels and loginType are swapped together so that getLoginData reads the
                // matching field; label text matching neither string changes nothing.
                if (cutText.getText().toString().equals("使用验证码登录")) {
                    passwordLayout.setVisibility(View.GONE);
                    codeLayout.setVisibility(View.VISIBLE);
                    cutText.setText("使用密码登录");
                    typeText.setText("验证码登录");
                    loginType = 2;
                } else if (cutText.getText().toString().equals("使用密码登录")) {
                    codeLayout.setVisibility(View.GONE);
                    passwordLayout.setVisibility(View.VISIBLE);
                    cutText.setText("使用验证码登录");
                    typeText.setText("密码登录");
                    loginType = 1;
                }
                break;
            case R.id.forget_text://忘记密码
                startActivity(new Intent(this, ResetPwdCodeActivity.class));
                break;
            case R.id.register_text://注册
                startActivity(new Intent(this,UserRegisterActivity.class));
                break;
        }
    }

    /**
     * 登录
     */
    private void getLoginData() {
        // Checks run in order: empty account, then empty password or code for the current mode,
        // then account format. The first failure shows a toast and stops before any request is
        // made.
        String accountStr = accountEdit.getText().toString().trim();
        String credentialStr = "";
        if (loginType == 1) {
            credentialStr = passwordEdit.getText().toString().trim();
        } else if (loginType == 2) {
            credentialStr = codeEdit.getText().toString().trim();
        }
        if (TextUtils.isEmpty(accountStr)) {
            Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(credentialStr)) {
            if (loginType == 1) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            } else if (loginType == 2) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        //1，手机，3.邮箱
        int identityType = 1;
        // The mobile check comes first, so a string accepted by both checks is sent as a phone
        // (type 1).
        if (CustomUtils.isMobile(accountStr)) {
            identityType = 1;
        } else if (CustomUtils.isEmail(accountStr)) {
            identityType = 3;
        } else {
            Toast.makeText(this, "请输入正确的手机号或者邮箱账号", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.LOGIN;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("client_id", 1004);
        map.put("identity_type", identityType);//类型，1 手机号，3 邮箱
        map.put("identifier", accountStr);//账号(手机号/邮箱)
        // The same input is sent under "credential" in password mode and under "code" in code
        // mode.
        if (loginType == 1) {
            map.put("credential", credentialStr);//密码凭证
        } else if (loginType == 2) {
            map.put("code", credentialStr);//验证码
        }
        // The progress dialog opened here is closed by the handler in case 21 or case 100.
        ProgressDialogUtils.getInstance().createDialog(this);
        OkHttpRequestManager.getInstance().call(url, map, LoginResponse.class, new IRequestTCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse loginResponse) {
                // obtainMessage() sets this handler as the target, so sendToTarget() delivers the
                // response to handleMessage on the UI thread.
                Message message = handler.obtainMessage();
                message.obj = loginResponse;
                message.what = 21;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Both requests share message 100, so either failure closes the progress dialog
                // and shows the same server-error toast.
                handler.sendEmptyMessage(100);
            }
        });

    }

    /**
     * 获取验证码
     */
    private void getSendSCodeData() {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.SEND_CODE;
        Map<String, Object> map = new HashMap<String, Object>();
        // The address comes from phoneStr, set in the code-button branch of onClick before the
        // confirmation dialog.
        map.put("identifier", phoneStr);//账号(手机号/邮箱)
        map.put("business_id", "4");
        OkHttpRequestManager.getInstance().call(url, map, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String sendCode) {
                Message message = handler.obtainMessage();
                message.obj = sendCode;
                message.what = 22;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {
                handler.sendEmptyMessage(100);
            }
        });

    }
}
