/*
 * Final step of a password reset: the user types a new password twice and submits it along with
 * the identifier and code passed in as intent extras by the previous screen. A single TextWatcher
 * on both fields keeps the submit buttons enabled only for a matching password of at least 4
 * characters, and shows a tip on a mismatch. Submitting calls resetPassword, whose success
 * callback posts the raw response to handler. A success code there opens a dialog that leads to
 * the login screen.
 */
package com.bradador.badminton.activity.REG;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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

public class ResetPwdActivity extends BaseActivity {

    EditText et_pwd;
    EditText et_repwd;
    Button mNextInButton;
    TextView tv_tip;

    /**
     * The same watcher is attached to both password fields, so an edit in either one re-checks the
     * pair.
     */
    private TextWatcher tw_pwd = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            Button mActionBarRightButton = (Button) findViewById(R.id.right_button);
            // Submit is enabled only when the first field has at least 4 characters and both
            // fields match exactly. For example "abcd"/"abcd" enables it, while "abc"/"abc" or
            // "abcd"/"abce" disables it. The title-bar right button gets the same state even
            // though initTitle hides it.
            if (et_pwd.getText().toString().length() >= 4 && et_pwd.getText().toString().equals(et_repwd.getText().toString())) {
                mNextInButton.setEnabled(true);
                mActionBarRightButton.setEnabled(true);
            } else {
                mNextInButton.setEnabled(false);
                mActionBarRightButton.setEnabled(false);
            }

            // The tip checks equality only, so two empty fields clear it, and so does a
            // 3-character match that still leaves submit disabled.
            if (et_pwd.getText().toString().equals(et_repwd.getText().toString())) {
                tv_tip.setText("");
            } else {
                tv_tip.setText(getResources().getString(R.string.prompt_reg_step3));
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

        // requestWindowFeature must be called before setContentView, which is why it comes ahead
        // of both super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reg3);

        et_pwd = (EditText) findViewById(R.id.regpwd);
        et_pwd.addTextChangedListener(tw_pwd);
        et_repwd = (EditText) findViewById(R.id.regpwd2);
        et_repwd.addTextChangedListener(tw_pwd);
        tv_tip = (TextView) findViewById(R.id.tv_tips);
        tv_tip.setText("");

        mNextInButton = (Button) findViewById(R.id.next_in_button);
        // Starts disabled; only tw_pwd can enable it.
        mNextInButton.setEnabled(false);
        mNextInButton.setText("提 交");
        mNextInButton.setOnClickListener(mNextClick);

        initTitle();
    }

    // 初始化标题
    private void initTitle() {
        // Title views are looked up inside the included title layout, unlike the field lookups in
        // onCreate.
        TextView mHeaderTitle = (TextView) findViewById(R.id.title_layout)
                .findViewById(R.id.header_title);
        mHeaderTitle.setText("重置密码");

        Button mActionBarLeftButton = (Button) findViewById(R.id.title_layout)
                .findViewById(R.id.left_button);
        Button mActionBarRightButton = (Button) findViewById(R.id.title_layout)
                .findViewById(R.id.right_button);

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
        // The right button stays invisible but shares the submit button's click listener and
        // enabled state.
        mActionBarRightButton.setVisibility(View.INVISIBLE);
        mActionBarRightButton.setOnClickListener(mNextClick);

    }

    /**
     * 下一步点击事件
     */
    private View.OnClickListener mNextClick = new View.OnClickListener() {

        public void onClick(View v) {

            resetPassword();

        }
    };


    /**
     * 处理重置密码结果
     */
    private Handler handler = new Handler() {
        // what 33 carries the raw response string from resetPassword. The code is read with
        // get(...).toString(), so either the number 1 or the string "1" counts as success; any
        // other code shows the server's message. A body that is not valid JSON is only printed.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 33:

                    String res = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        String code = jsonObject.get("code").toString();
                        if (code.equals("1")) {
                            showSuccessDialog();
                        } else {
                            String tip = jsonObject.getString("message");
                            Toast.makeText(ResetPwdActivity.this, tip, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };

    /**
     * The dialog cannot be dismissed without pressing its button. That button starts LoginActivity
     * with FLAG_ACTIVITY_NEW_TASK, and this activity is not finished here.
     */
    public void showSuccessDialog() {
        new MaterialDialog.Builder(this)
                .title("提示")
                .cancelable(false)
                .content("修改密码成功!")
                .positiveText("是")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent intent = new Intent(ResetPwdActivity.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .show();
    }


    /**
     * 重置密码请求
     */
    private void resetPassword() {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.RESET_PASSWORD;

        Map map = new HashMap<>();
        // identity_type is 1 when the "phone" extra from the previous screen is a mobile number
        // and 3 otherwise. The same extra is sent as the identifier, and the "code" extra is
        // forwarded as it was entered.
        if (CustomUtils.isMobile(getIntent().getStringExtra("phone"))) {
            map.put("identity_type", 1);
        } else {
            map.put("identity_type", 3);
        }
        map.put("identifier", getIntent().getStringExtra("phone"));
        // The new password is trimmed before it is sent.
        map.put("credential", et_pwd.getText().toString().trim());
        map.put("code", getIntent().getStringExtra("code"));

        // Success posts the raw body to handler as what 33; failure shows a toast directly from
        // the callback.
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
                Toast.makeText(ResetPwdActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
