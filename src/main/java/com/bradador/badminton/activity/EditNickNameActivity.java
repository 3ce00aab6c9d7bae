/*
 * Sets the title, input type, hint and starting text by mode, then waits for the title bar. The
 * left area closes without a result. The right area validates the text and sends only that one
 * field to the profile update endpoint. A progress dialog covers the request and is closed in both
 * callbacks. Only a reply whose code is 1 sets RESULT_SAVED and closes the screen; other replies
 * and failures show a toast and leave the text for another try.
 */
package com.bradador.badminton.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.ProgressDialogUtils;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits one text field of the profile, chosen by the "tag" extra: "name" edits the nickname (extra
 * nickName), "phone" the contact phone (extra phone). "完成" saves it with USER_UPDATE and finishes
 * with result code 2, which PersonInfoActivity (request 11) answers by reloading the profile.
 */
public class EditNickNameActivity extends BaseActivity {
    /**
     * This is the result code the caller checks. The left-area exit sets no result, so the caller
     * sees the default cancel code instead.
     */
    public static final int RESULT_SAVED = 2;

    private EditText editText;
    private boolean phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nickname);
        // Any tag other than "phone", including no tag, selects nickname mode.
        phone = "phone".equals(getIntent().getStringExtra("tag"));
        editText = (EditText) findViewById(R.id.edit_nickname);
        TextView titleText = (TextView) findViewById(R.id.title_text);
        if (phone) {
            titleText.setText("设置联系电话");
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
            editText.setHint("请输入联系电话");
            editText.setText(getIntent().getStringExtra("phone"));
        } else {
            titleText.setText("设置昵称");
            editText.setHint("请输入昵称");
            editText.setText(getIntent().getStringExtra("nickName"));
        }
        // Puts the cursor after the prefilled text; an absent extra leaves the field empty and the
        // cursor at 0.
        editText.setSelection(editText.getText().length());
        findViewById(R.id.title_left_layout).setOnClickListener(this);
        findViewById(R.id.title_right_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.title_right_layout:
                save();
                break;
        }
    }

    private void save() {
        String value = editText.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        if (phone) {
            if (!CustomUtils.isMobile(value)) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the edited field goes into the map, under contact_phone or nickname, so the
            // other profile field is left out of the request.
            map.put("contact_phone", value);
        } else {
            // The value is already trimmed, so a nickname made only of spaces is rejected too.
            if (TextUtils.isEmpty(value)) {
                Toast.makeText(this, "请填写昵称", Toast.LENGTH_SHORT).show();
                return;
            }
            map.put("nickname", value);
        }
        ProgressDialogUtils.getInstance().createDialog(this);
        OkHttpRequestManager.getInstance().call(GlobalSystemUtils.ORGNIZATION_URL + NetTask.USER_UPDATE, map, String.class,
                new IRequestTCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        ProgressDialogUtils.getInstance().closeDialog();
                        try {
                            JSONObject json = new JSONObject(response);
                            // Comparing through toString accepts code as either the number 1 or
                            // the string "1". A reply without code throws JSONException and ends
                            // in the failure toast.
                            if ("1".equals(json.get("code").toString())) {
                                Toast.makeText(EditNickNameActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                setResult(RESULT_SAVED);
                                finish();
                            } else {
                                // optString gives an empty message when the server sends none.
                                Toast.makeText(EditNickNameActivity.this, json.optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(EditNickNameActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // The dialog is closed here too, so a failed request does not leave it on
                        // screen.
                        ProgressDialogUtils.getInstance().closeDialog();
                        Toast.makeText(EditNickNameActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
