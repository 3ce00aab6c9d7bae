/*
 * Lets a newly registered user set a nickname and sex, saves the nickname and the Intent's token
 * locally, then sends an update request. The sex row opens a two-item picker that sets sexId, and
 * submit runs updateInfo. updateInfo shows a progress dialog before the request. The callbacks
 * post message 11 (response) or 100 (failure) to the Handler, which closes the dialog in both
 * cases. On code "1" it opens HomeActivity, passing on the "userId" and "loginTag" extras. Another
 * code or a failed request resets the stored values to empty strings.
 */
package com.bradador.badminton.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.HomeActivity;
import com.bradador.badminton.activity.base.BaseLoginActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.ProgressDialogUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.view.ClearEditText;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册之后，完善信息，昵称，性别
 */
public class RegisterSetInfoActivity extends BaseLoginActivity {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.name_edit)
    ClearEditText nameEdit;
    @BindView(R.id.sex_text)
    TextView sexText;
    @BindView(R.id.sex_layout)
    LinearLayout sexLayout;
    @BindView(R.id.submit_text)
    TextView submitText;
    /**
     * 0 means no sex has been chosen yet and blocks submit; the picker sets 1 for the first item
     * and 2 for the second.
     */
    private int sexId = 0;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    // The dialog is closed before parsing, so it is dismissed even when the JSON
                    // below fails to parse.
                    ProgressDialogUtils.getInstance().closeDialog();
                    String data = (String) msg.obj;
                    JSONObject object;
                    try {
                        object = new JSONObject(data);
                        if (object.get("code").toString().equals("1")) {
                            Intent intent = new Intent(RegisterSetInfoActivity.this, HomeActivity.class);
                            // These extras are copied from this activity's own starting Intent, so
                            // HomeActivity gets null for any the caller did not supply.
                            intent.putExtra("userId", getIntent().getStringExtra("userId"));
                            intent.putExtra("loginTag", getIntent().getStringExtra("loginTag"));
                            startActivity(intent);
                        } else {
                            // Overwrites with empty strings the nickname and token that updateInfo
                            // stored before sending, so a rejected update does not keep them.
                            SharedPreUtils.getInstance().putUserToken("", "");
                            Toast.makeText(RegisterSetInfoActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 100:
                    ProgressDialogUtils.getInstance().closeDialog();
                    // This is the same reset as for a rejected response, here for a request that
                    // failed outright.
                    SharedPreUtils.getInstance().putUserToken("", "");
                    Toast.makeText(RegisterSetInfoActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_info);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

    }

    @OnClick({R.id.back_layout, R.id.sex_layout, R.id.submit_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.sex_layout:
                // Item order matters: index 0 ("男") maps to sexId 1 and index 1 ("女") maps to
                // sexId 2 in the listener below.
                final String[] items = {"男", "女"};
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sexText.setText(items[which]);
                        // Recolours the label with R.color.black_35 once a value has been chosen.
                        sexText.setTextColor(ContextCompat.getColor(RegisterSetInfoActivity.this, R.color.black_35));
                        if (which == 0) {
                            sexId = 1;
                        } else if (which == 1) {
                            sexId = 2;
                        }
                    }
                });
                // Cancel only closes the dialog, so sexId and the label keep their previous
                // values.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            case R.id.submit_text:
                updateInfo();
                break;
        }
    }

    /**
     * 跟新用户信息
     */
    private void updateInfo() {
        // Validation runs before anything is saved: an empty trimmed nickname, or a sexId still at
        // 0, returns with a toast and nothing is stored or sent.
        String nameStr = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nameStr)) {
            Toast.makeText(RegisterSetInfoActivity.this, "请填写昵称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (sexId == 0) {
            Toast.makeText(RegisterSetInfoActivity.this, "请选择性别", Toast.LENGTH_SHORT).show();
            return;
        }
        // 设置本地数据
        SharedPreUtils.getInstance().putUserToken(nameStr,getIntent().getStringExtra("token"));
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.USER_UPDATE;
        Map<String, Object> param = new HashMap<>();
        param.put("nickname", nameStr);
        param.put("sex", sexId);
        // The dialog opened here is closed by the Handler in case 11 or case 100, the only two
        // messages these callbacks send.
        ProgressDialogUtils.getInstance().createDialog(this);
        OkHttpRequestManager.getInstance().call(url, param, String.class,
                new IRequestTCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Message message = handler.obtainMessage();
                        message.obj = response;
                        message.what = 11;
                        message.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failure sends an empty message 100, which is handled as a server error
                        // without reading any response.
                        handler.sendEmptyMessage(100);
                    }
                });

    }

}
