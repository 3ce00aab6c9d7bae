/*
 * Lets the user reset the trade password with an SMS verification code. The get-code button
 * disables itself, starts a one-second countdown on mHandler and sends the phone number to the
 * send-code endpoint. The submit button runs check_form, which on success calls submit_new_pwd to
 * post the new password, the code and the stored agency id. Both network callbacks only post
 * messages to mHandler, so every toast, dialog change and finish happens in handleMessage on the
 * thread that created the handler, the main thread here. The countdown shares count and mRunnable
 * with the handler and re-arms itself until it reaches zero.
 */
package com.bradador.badminton.activity.Orgnization;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.GetVerifyCodeResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.ResetPWPResp;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改交易密码页面
 */
public class ResetPwdActivity extends BaseActivity {

    private EditText mEt_phone_num;
    private EditText mEt_verification;
    private EditText mEt_pwd;
    private EditText mEt_re_pwd;
    /**
     * Created anew on each submit and dismissed by the handler. It is null until the first submit,
     * because a send-code failure can reach case 0 before any dialog exists.
     */
    private SweetAlertDialog mProgressDialog;
    private Button mBtn_get_verification;
    private Button mBtn_submit;
    /**
     * Seconds left before the code can be requested again. It is set back to 60 when the countdown
     * finishes.
     */
    private int count = 60;
    /**
     * Message codes: 0 is a network failure from either request, 1 carries a GetVerifyCodeResp,
     * and 2 carries a ResetPWPResp. For both responses a code of 1 means success, and any other
     * code shows the server's message.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(ResetPwdActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    break;
                case 1:   //短信验证码
                    GetVerifyCodeResp getVerifyCodeResp = (GetVerifyCodeResp) msg.obj;
                    if (getVerifyCodeResp.getCode() == 1) {
                        Toast.makeText(ResetPwdActivity.this, "验证码已发出，请注意查收", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ResetPwdActivity.this, getVerifyCodeResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:  //提交新密码
                    ResetPWPResp resetPWPResp = (ResetPWPResp) msg.obj;
                    if (resetPWPResp.getCode() == 1) {
                        Toast.makeText(ResetPwdActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ResetPwdActivity.this, resetPWPResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    mProgressDialog.dismiss();
                    break;
            }
        }
    };
    /**
     * Countdown tick. It shows the current count, then either decrements and schedules itself one
     * second later or, at zero, restores the button. Trace: the first tick after the click shows
     * 60, then 59 and so on down to 0. The tick that shows 0 resets count to 60, re-enables the
     * button and replaces the text, so the button stays disabled for about 61 seconds.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mBtn_get_verification.setText(count + "秒后重发");
            if (count > 0) {
                count--;
                mHandler.postDelayed(mRunnable, 1000);
            } else {
                count = 60;
                mBtn_get_verification.setEnabled(true);
                mBtn_get_verification.setText("获取验证码");
                mHandler.removeCallbacks(mRunnable);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        initview();
    }

    private void initview() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("重置交易密码");
        mEt_phone_num = (EditText) findViewById(R.id.et_phone_num);
        mEt_verification = (EditText) findViewById(R.id.et_verification);
        mEt_pwd = (EditText) findViewById(R.id.et_pwd);
        mEt_re_pwd = (EditText) findViewById(R.id.et_re_pwd);
        mBtn_get_verification = (Button) findViewById(R.id.btn_get_verification);
        mBtn_submit = (Button) findViewById(R.id.btn_submit);
        mBtn_get_verification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取验证码
                mBtn_get_verification.setEnabled(false);
                // The countdown starts at once and runs regardless of the request, so a failed
                // send still keeps the button locked for the full countdown.
                mHandler.postDelayed(mRunnable, 1000);
                String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.SEND_CODE;
                Map<String, Object> params = new HashMap<>();
                params.put("identifier", mEt_phone_num.getText().toString());
                params.put("business_id", 6);
                // Each callback only hands its result to mHandler, which does all the UI work.
                OkHttpRequestManager.getInstance().call(url, params, GetVerifyCodeResp.class, new IRequestTCallBack<GetVerifyCodeResp>() {

                    @Override
                    public void onSuccess(GetVerifyCodeResp getVerifyCodeResp) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 1;
                        msg.obj = getVerifyCodeResp;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mHandler.sendEmptyMessage(0);
                    }
                });
            }
        });

        mBtn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check_form();  //表单验证
            }
        });
    }

    /**
     * 表单验证
     */
    private void check_form() {
        // The checks run in a fixed order (phone, code, password, confirmation, equality, then
        // length) and stop at the first failure with a toast.
        String phone_num = mEt_phone_num.getText().toString();
        String verification = mEt_verification.getText().toString();
        String pwd = mEt_pwd.getText().toString();
        String re_pwd = mEt_re_pwd.getText().toString();
        if (TextUtils.isEmpty(phone_num)) {
            Toast.makeText(ResetPwdActivity.this, "请输入电话号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(verification)) {
            Toast.makeText(ResetPwdActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(ResetPwdActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(re_pwd)) {
            Toast.makeText(ResetPwdActivity.this, "请输入确认密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!pwd.equals(re_pwd)) {
            Toast.makeText(ResetPwdActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        // This is only a lower bound: "12345" is rejected, while "123456" and a longer "1234567"
        // both pass.
        if (pwd.length() < 6) {
            Toast.makeText(ResetPwdActivity.this, "密码长度为6位", Toast.LENGTH_SHORT).show();
            return;
        }
        // The phone number is checked for emptiness but not passed on; only the password and code
        // are submitted.
        submit_new_pwd(pwd, verification);
    }

    /**
     * 提交新的支付密码
     */
    private void submit_new_pwd(String pwd, String code) {
        //弹出等待提示框
        mProgressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("正在提交....");
        // Not cancelable, so the dialog stays on screen until the handler dismisses it on the
        // response or on a failure.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.RESET_PWD;
        Map<String, Object> params = new HashMap<>();
        // The agency id comes from shared preferences, not from this form.
        params.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        params.put("trade_pass", pwd);
        params.put("code", code);
        OkHttpRequestManager.getInstance().call(url, params, ResetPWPResp.class, new IRequestTCallBack<ResetPWPResp>() {

            @Override
            public void onSuccess(ResetPWPResp resetPWPResp) {
                Message msg = mHandler.obtainMessage();
                msg.what = 2;
                msg.obj = resetPWPResp;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable e) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }
}
