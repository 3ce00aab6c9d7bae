/*
 * Runs a sign-up screen where the user registers with either a mobile number or an email address,
 * then is logged in automatically. The user picks a region in a dialog, which switches between the
 * phone and mail inputs and sets registerType. Tapping the code button and confirming a dialog
 * copies the identifier into phoneStr and requests a verification code. Registering first
 * validates the form, then posts the registration request; on success getLoginData posts a login
 * request with the same phoneStr and pw1. Every network callback is turned into a Message (31 code
 * sent, 41 registered, 42 logged in, 100 failure) and handled in one Handler, which updates the
 * UI, stores login data and opens RegisterSetInfoActivity.
 */
package com.bradador.badminton.activity.mine;

import android.app.AlertDialog;
import android.content.Context;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseLoginActivity;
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

public class UserRegisterActivity extends BaseLoginActivity{

    @BindView(R.id.cancel_text)
    TextView cancelText;
    @BindView(R.id.type_text)
    TextView typeText;
    @BindView(R.id.register_type_text)
    TextView registerTypeText;
    @BindView(R.id.register_type_layout)
    LinearLayout registerTypeLayout;
    @BindView(R.id.phone_edit)
    ClearEditText phoneEdit;
    @BindView(R.id.phone_layout)
    LinearLayout phoneLayout;
    @BindView(R.id.mail_edit)
    ClearEditText mailEdit;
    @BindView(R.id.mail_layout)
    LinearLayout mailLayout;
    @BindView(R.id.code_edit)
    EditText codeEdit;
    @BindView(R.id.code_text)
    TextView codeText;
    @BindView(R.id.password_edit)
    ClearEditText passwordEdit;
    @BindView(R.id.again_edit)
    ClearEditText againEdit;
    @BindView(R.id.register_text)
    TextView registerText;

    /**
     * Holds the activity itself; used for toasts, dialogs, intents and preference writes.
     */
    private Context context;
    /**
     * False while the resend countdown is ticking; the code button only shows its confirmation
     * dialog when this is true.
     */
    private boolean isClickCode = true;
    /**
     * Also decides the identity_type sent on register and login (1 for phone, 3 for mail) and the
     * stored LoginType.
     */
    private int registerType = 1;   //注册类型，1：手机；2：邮箱
    /**
     * Set to true only by handler case 31 when the server answers code "1"; getRegisterData
     * refuses to submit until then.
     */
    private boolean isCode = false;     //是否已经发送验证码
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come after setContentView so the bound views exist in the inflated layout.
        ButterKnife.bind(this);
        context = this;
        initView();
    }

    private void initView() {

    }

    /**
     * One handler for the four clickable views; the ViewBinding class forwards each of their
     * clicks here.
     */
    @OnClick({R.id.cancel_text,R.id.register_type_layout,R.id.code_text,R.id.register_text})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.register_type_layout:
                // Dialog index maps onto registerType: index 0 gives 1 (phone input shown), index
                // 1 gives 2 (mail input shown).
                final String[] items = new String[]{"中国大陆","其他国家及地区"};
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        registerTypeText.setText(items[which]);
                        if(which == 0){
                            registerType = 1;
                            // phoneStr is preloaded from the newly shown field; a confirmed code
                            // request overwrites it later.
                            phoneStr = phoneEdit.getText().toString().trim();
                            mailLayout.setVisibility(View.GONE);
                            phoneLayout.setVisibility(View.VISIBLE);
                            typeText.setText("请输入你的手机号");
                            // Making the field focusable in touch mode before requestFocus moves
                            // the cursor into the input that was just shown.
                            phoneEdit.setFocusable(true);
                            phoneEdit.setFocusableInTouchMode(true);
                            phoneEdit.requestFocus();
                        }else if(which == 1){
                            registerType = 2;
                            phoneStr = mailEdit.getText().toString().trim();
                            phoneLayout.setVisibility(View.GONE);
                            mailLayout.setVisibility(View.VISIBLE);
                            typeText.setText("请输入你的邮箱");
                            mailEdit.setFocusable(true);
                            mailEdit.setFocusableInTouchMode(true);
                            mailEdit.requestFocus();
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            case R.id.code_text:
                if(registerType == 1){
                    // The identifier is captured again at each confirmed code request; registration
                    // later sends this captured value.
                    final String phone = phoneEdit.getText().toString().trim();
                    // An invalid number only shows a toast; no dialog or request follows.
                    if(!CustomUtils.isMobile(phone)){
                        Toast.makeText(context,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                    }else {
                        // During the countdown isClickCode is false, so taps on the code button do
                        // nothing.
                        if(isClickCode){
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(UserRegisterActivity.this);
                            builder1.setTitle("确认手机号码");
                            builder1.setMessage("我们将发送验证码短信到这个号码：+86 " + phone);
                            builder1.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The send-code request reads phoneStr, so it must be assigned
                                    // before getSendSMSCodeData is called.
                                    phoneStr = phone;
                                    getSendSMSCodeData();
                                }
                            });
                            builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder1.create().show();

                        }
                    }
                }else if(registerType == 2){
                    // Mirrors the phone branch, validating with isEmail and storing the address in
                    // phoneStr on confirm.
                    final String mail = mailEdit.getText().toString().trim();
                    if(!CustomUtils.isEmail(mail)){
                        Toast.makeText(context,"请输入正确的邮箱",Toast.LENGTH_SHORT).show();
                    }else {
                        if(isClickCode){
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(UserRegisterActivity.this);
                            builder1.setTitle("确认邮箱地址");
                            builder1.setMessage("我们将发送验证码邮箱到这个邮箱：" + mail);
                            builder1.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    phoneStr = mail;
                                    getSendSMSCodeData();
                                }
                            });
                            builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder1.create().show();
                        }
                    }
                }

                break;
            case R.id.cancel_text:
                finish();
                break;
            case R.id.register_text:
                getRegisterData();
                break;
        }
    }

    /**
     * Kept as a field because getLoginData reuses the same password once registration succeeds.
     */
    private String pw1;
    /**
     * Checks run in a fixed order and the first failure shows a toast and returns: identifier
     * field not empty, code already sent, code entered, both passwords present and at least 6
     * characters, and both equal. The emptiness check reads the visible field, while the request
     * itself sends phoneStr as captured at code confirmation.
     */
    private void getRegisterData(){
        if(registerType == 1){
            if(TextUtils.isEmpty(phoneEdit.getText().toString().trim())){
                Toast.makeText(context,"请输入手机号",Toast.LENGTH_SHORT).show();
                return;
            }
        }else if(registerType == 2){
            if(TextUtils.isEmpty(mailEdit.getText().toString().trim())){
                Toast.makeText(context,"请输入邮箱",Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Relies on isCode, which only a successful send-code response sets.
        if(!isCode){
            Toast.makeText(context,"请发送验证码",Toast.LENGTH_SHORT).show();
            return;
        }

        String code = codeEdit.getText().toString().trim();
        if(TextUtils.isEmpty(code)){
            Toast.makeText(context,"请输入验证码",Toast.LENGTH_SHORT).show();
            return;
        }

        pw1 = passwordEdit.getText().toString().trim();
        String pw2 = againEdit.getText().toString().trim();
        if(TextUtils.isEmpty(pw1)){
            Toast.makeText(context,"请输入密码",Toast.LENGTH_SHORT).show();
            return;
        }
        // Length is measured after trim, so "  abc12  " becomes "abc12" (5 characters) and is
        // rejected.
        if(pw1.length() < 6){
            Toast.makeText(context,"密码长度不能少于6位",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(pw2)){
            Toast.makeText(context,"请输入密码",Toast.LENGTH_SHORT).show();
            return;
        }
        if(pw2.length() < 6){
            Toast.makeText(context,"密码长度不能少于6位",Toast.LENGTH_SHORT).show();
            return;
        }
        if(!pw1.equals(pw2)){
            Toast.makeText(context,"两次输入密码不一致",Toast.LENGTH_SHORT).show();
            return;
        }
        // Starts at 1 so an unexpected registerType falls back to the phone identity type.
        int identity_type=1;
        if(registerType == 1){
            //phone
            identity_type = 1;
        }else if(registerType == 2){
            //mail
            identity_type = 3;
        }
        String urlStr = GlobalSystemUtils.ORGNIZATION_URL +NetTask.USER_REGISTER;
        Map<String,Object> params=new HashMap<>();// 请求参数
        Map<String,Object> data=new HashMap<>();// 请求参数

        // The identifier doubles as the initial nickname, and the verification code travels inside
        // the nested data map.
        params.put("identity_type", identity_type);
        params.put("identifier", phoneStr);
        params.put("credential", pw1);
        params.put("nickname", phoneStr);

        data.put("code",code);
        params.put("data",data);
        // The progress dialog opened here is closed by handler case 41 on a response or case 100
        // on failure.
        ProgressDialogUtils.getInstance().createDialog(context);
        // The response is taken as a raw string and parsed as JSON in handler case 41.
        OkHttpRequestManager.getInstance().call(urlStr, params, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // obtainMessage ties the message to this handler, so sendToTarget delivers it to
                // handleMessage.
                Message msg = handler.obtainMessage();
                msg.obj = s;
                msg.what = 41;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {
                handler.sendEmptyMessage(100);
            }
        });
    }

    /**
     * Shared identifier (phone number or email) used by the send-code, register and login requests
     * and stored as LoginAccount.
     */
    private String phoneStr;
    /**
     * Called only from handler case 41 after registration succeeds; posts a fixed client_id of
     * 1004 with the same identity type, identifier and password used for registration, and
     * delivers a parsed LoginResponse as message 42.
     */
    private void getLoginData(){
        String urlStr = GlobalSystemUtils.ORGNIZATION_URL +NetTask.LOGIN;
        Map<String,Object> params=new HashMap<>();// 请求参数

        params.put("client_id", 1004);
        if(registerType == 1){
            //phone
            params.put("identity_type", 1);
        }else if(registerType == 2){
            params.put("identity_type", 3);
        }
        params.put("identifier", phoneStr);
        params.put("credential", pw1);

        // Case 41 closes the registration dialog before this call, so a fresh dialog is shown for
        // the login request.
        ProgressDialogUtils.getInstance().createDialog(context);
        OkHttpRequestManager.getInstance().call(urlStr, params, LoginResponse.class, new IRequestTCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse loginResponse) {
                Message msg = handler.obtainMessage();
                msg.obj = loginResponse;
                msg.what = 42;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {
                handler.sendEmptyMessage(100);
            }
        });
    }

    /**
     * Requests a verification code for phoneStr with business_id "1"; no progress dialog is shown,
     * and the raw response goes to handler case 31.
     */
    private void getSendSMSCodeData(){
        String urlStr = GlobalSystemUtils.ORGNIZATION_URL +NetTask.SEND_CODE;

        Map<String,Object> params=new HashMap<>();// 请求参数
        params.put("identifier", phoneStr);
        params.put("business_id", "1");
        OkHttpRequestManager.getInstance().call(urlStr, params, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Message msg = handler.obtainMessage();
                msg.obj = s;
                msg.what = 31;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {
                handler.sendEmptyMessage(100);
            }
        });
    }

    /**
     * Counts down 60000 ms in 1000 ms steps; with 42000 ms left the label reads 42 followed by the
     * resend text.
     */
    private CountDownTimer mTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            isClickCode = false;
            codeText.setText((millisUntilFinished / 1000) + "秒后可重发");
        }

        @Override
        public void onFinish() {
            // Re-enables the code button and restores its original background and label.
            isClickCode = true;
            codeText.setBackgroundResource(R.drawable.white_border_btn_bg);
            codeText.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops further ticks from touching the views of a
        // destroyed screen.
        mTimer.cancel();
        super.onDestroy();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * handleMessage runs there and can update views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Comparing code via toString accepts either a numeric 1 or the string "1";
                // success marks the code as sent, starts the countdown and greys the button.
                case 31:    //获取验证码
                    String jsonSMSData = (String) msg.obj;
                    try {
                        JSONObject jsonOBJ = new JSONObject(jsonSMSData);
                        if(jsonOBJ.get("code").toString().equals("1")){
                            isCode = true;
                            mTimer.start();
                            codeText.setBackgroundResource(R.drawable.button_gray_bg);
                            Toast.makeText(context,"已发送",Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(context,jsonOBJ.getString("message"),Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // The dialog is closed before parsing so it does not stay up on a JSON error.
                case 41:    //注册
                    ProgressDialogUtils.getInstance().closeDialog();
                    String jsonString = (String) msg.obj;
                    try {
                        JSONObject jsonObj = new JSONObject(jsonString);
                        if(jsonObj.get("code").toString().equals("1")){
                            //注册成功后自动登录
                            getLoginData();
                        }else {
                            Toast.makeText(context,jsonObj.getString("message"),Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 42:    //登录
                    ProgressDialogUtils.getInstance().closeDialog();
                    LoginResponse loginResponse = (LoginResponse) msg.obj;
                    // When userinfo is null the user id, token and expiry steps are skipped, but
                    // LoginType and LoginAccount below are still stored.
                    if(loginResponse.getCode() == 1){
                        if(loginResponse.getUserinfo() != null){
                            SharedPreUtils.getInstance().putUserId("" + loginResponse.getUserinfo().getUser_id());
                            // An empty token shows a toast and leaves the user on this screen
                            // instead of opening RegisterSetInfoActivity.
                            if(TextUtils.isEmpty(loginResponse.getUserinfo().getToken())){
                                Toast.makeText(context,"token为null",Toast.LENGTH_SHORT).show();
                            }else {
                                Intent intent = new Intent(context,RegisterSetInfoActivity.class);
                                intent.putExtra("userId", "" + loginResponse.getUserinfo().getUser_id());
                                intent.putExtra("loginTag", "LOGIN_INTO");
                                intent.putExtra("token", loginResponse.getUserinfo().getToken());
                                startActivity(intent);
                            }
                            // Expiry is stored as a string, and only when it is positive.
                            if(loginResponse.getUserinfo().getExpire() > 0){
                                SharedPreUtils.getInstance().setSharedPreferences(context,"Expire",loginResponse.getUserinfo().getExpire() + "");
                            }
                        }
                        if(registerType == 1){
                            SharedPreUtils.getInstance().setSharedPreferences(context,"LoginType","phone");
                        }else if(registerType == 2){
                            SharedPreUtils.getInstance().setSharedPreferences(context,"LoginType","email");
                        }
                        SharedPreUtils.getInstance().setSharedPreferences(context,"LoginAccount",phoneStr);
                    }else {
                        Toast.makeText(context,loginResponse.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Falls through into default, which only breaks, so the toast is the last effect.
                case 100:
                    ProgressDialogUtils.getInstance().closeDialog();
                    Toast.makeText(context,"服务器异常",Toast.LENGTH_SHORT).show();
                default:
                    break;
            }
        }
    };
}
