/*
 * Shows a form for a contact's name, mobile and sex, filling it from the intent extras when
 * editing. On save it validates the form with check() and posts it to the club event endpoint.
 * RESULT_OK is set only after the server answers with code 1. Validation errors, server messages
 * and network failures just show a toast and keep the screen open.
 */
package com.bradador.badminton.activity.BS;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.CommomResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a frequent contact (club type 8011), or with extra edit=true edits one (8012, extras id,
 * name, sex "1" man / other woman, mobile, pic). The contact lists reload when this screen closes.
 */
public class AddUsualContactActivity extends AppCompatActivity {

    private EditText etName;
    private EditText etMobile;
    private RadioButton rbMan;
    /**
     * Read once in onCreate; it picks the request type and whether id is sent.
     */
    private boolean edit;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_usual_contact);
        etName = findViewById(R.id.et_contact_name);
        etMobile = findViewById(R.id.et_contact_mobile);
        rbMan = findViewById(R.id.rb_contact_man);
        RadioButton rbWoman = findViewById(R.id.rb_contact_woman);
        edit = getIntent().getBooleanExtra("edit", false);
        id = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.tv_contact_title)).setText(edit ? "编辑常用联系人" : "添加常用联系人");
        if (edit) {
            etName.setText(getIntent().getStringExtra("name"));
            etMobile.setText(getIntent().getStringExtra("mobile"));
            boolean man = "1".equals(getIntent().getStringExtra("sex"));
            rbMan.setChecked(man);
            rbWoman.setChecked(!man);
        } else {
            // New contacts default to man. The sex sent is "1" only while rbMan is checked, and
            // "0" otherwise.
            rbMan.setChecked(true);
        }
        findViewById(R.id.btn_contact_save).setOnClickListener(v -> save());
    }

    /** The reason the form can't be sent, or null when it can. */
    static String check(String name, String mobile) {
        // The name is checked first, so a blank name and a bad mobile together report only the
        // name prompt. A name of only spaces counts as empty.
        if (TextUtils.isEmpty(name) || name.trim().isEmpty()) {
            return "请输入姓名";
        }
        // Needs exactly 11 digits starting with 1 after trimming: "12345678901" passes, while a
        // 10-digit number or one with a leading "+" fails.
        if (mobile == null || !mobile.trim().matches("1\\d{10}")) {
            return "请输入正确的手机号";
        }
        return null;
    }

    private void save() {
        String name = etName.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        String problem = check(name, mobile);
        if (problem != null) {
            Toast.makeText(this, problem, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> param = new HashMap<>();
        // 8012 updates the contact named by id and 8011 creates one; id is sent only when editing.
        param.put("type", edit ? "8012" : "8011");
        if (edit) {
            param.put("id", id);
        }
        param.put("name", name);
        param.put("mobile", mobile);
        param.put("sex", rbMan.isChecked() ? "1" : "0");
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        OkHttpRequestManager.getInstance().call(url, param, CommomResp.class, new IRequestTCallBack<CommomResp>() {
            @Override
            public void onSuccess(final CommomResp resp) {
                // runOnUiThread moves the toasts, setResult and finish onto the main thread,
                // whichever thread the request manager calls back on.
                runOnUiThread(() -> {
                    if (resp != null && resp.getCode() == 1) {
                        Toast.makeText(AddUsualContactActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        // The result is set before finish so that the caller receives RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // A null response shows the generic failure text; otherwise the server's
                        // own message is shown.
                        Toast.makeText(AddUsualContactActivity.this, resp == null ? "保存失败" : resp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onFailure(Throwable error) {
                runOnUiThread(() -> Toast.makeText(AddUsualContactActivity.this, "网络错误", Toast.LENGTH_SHORT).show());
            }
        });
    }
}
