/*
 * Lets the user choose which extra fields are marked required, and returns that choice as JSON.
 * initview seeds the checkboxes from a CheckInfo parsed from the check_info intent extra, or from
 * the JSON last saved in SharedPreUtils when the extra is empty. The 完成 button builds a new JSON
 * object from the checkboxes alone, saves it to SharedPreUtils and returns it under the json extra
 * with result code 3. The next time the screen opens without an extra, it starts from that saved
 * choice.
 */
package com.bradador.badminton.activity.BS;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.OptionPicker;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.model.CheckInfo;
import com.bradador.badminton.utils.FastJsonUtil;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckInfoActivity extends BaseActivity {
    /**
     * ButterKnife fills these four views in onCreate; the other checkboxes are looked up by hand
     * in initview.
     */
    @BindView(R.id.size_check)
    CheckBox sizeCheck;
    @BindView(R.id.size_text)
    TextView sizeText;
    /**
     * When this is null, every checkbox keeps its layout default.
     */
    private CheckInfo mInfo;
    @BindView(R.id.enrolment_check)
    CheckBox enrolmentCheck;
    @BindView(R.id.faculty_check)
    CheckBox facultyCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_info);
        // Binding must run before initview, which reads sizeCheck and the other bound fields.
        ButterKnife.bind(this);
        initview();
    }

    private void initview() {
        String info = getIntent().getStringExtra("check_info");
        // TextUtils.isEmpty treats null and empty alike, so a missing extra also falls back to the
        // saved JSON.
        if (!TextUtils.isEmpty(info)) {
            mInfo = FastJsonUtil.fromJson(info, CheckInfo.class);
        } else {
            mInfo = FastJsonUtil.fromJson(SharedPreUtils.getInstance().getCheckInfo(), CheckInfo.class);
        }
        CheckBox checkbox_birth = (CheckBox) findViewById(R.id.checkbox_birth);
        CheckBox checkbox_email = (CheckBox) findViewById(R.id.checkbox_email);
        CheckBox checkbox_idnum = (CheckBox) findViewById(R.id.checkbox_idnum);
        CheckBox checkbox_phone_num = (CheckBox) findViewById(R.id.checkbox_phone_num);
        CheckBox checkbox_ivator = (CheckBox) findViewById(R.id.checkbox_ivator);
        TextView birth_select = (TextView) findViewById(R.id.birth_select);
        TextView email_select = (TextView) findViewById(R.id.email_select);
        TextView idnum_select = (TextView) findViewById(R.id.idnum_select);
        TextView phone_select = (TextView) findViewById(R.id.phone_select);
        TextView ivator_select = (TextView) findViewById(R.id.ivator_select);

        // A checkbox is checked only when its field's is_required is the string 1. A present field
        // with any other value unchecks it, and an absent field leaves the layout default.
        if (mInfo != null) {
            if (mInfo.getBirthday() != null) {
                if ("1".equals(mInfo.getBirthday().getIs_required()))
                    checkbox_birth.setChecked(true);
                else checkbox_birth.setChecked(false);
            }
            if (mInfo.getMail() != null) {
                if ("1".equals(mInfo.getMail().getIs_required())) {
                    checkbox_email.setChecked(true);
                } else checkbox_email.setChecked(false);
            }
            if (mInfo.getId_card() != null) {
                if ("1".equals(mInfo.getId_card().getIs_required())) {
                    checkbox_idnum.setChecked(true);
                } else checkbox_idnum.setChecked(false);
            }
            if (mInfo.getMobile() != null) {
                if ("1".equals(mInfo.getMobile().getIs_required())) {
                    checkbox_phone_num.setChecked(true);
                } else checkbox_phone_num.setChecked(false);
            }
            if (mInfo.getPic() != null) {
                if ("1".equals(mInfo.getPic().getIs_required())) {
                    checkbox_ivator.setChecked(true);
                } else checkbox_ivator.setChecked(false);
            }
            if (mInfo.getSize() != null) {
                if ("1".equals(mInfo.getSize().getIs_required())) {
                    sizeCheck.setChecked(true);
                } else sizeCheck.setChecked(false);
            }
            if (mInfo.getEnrolment_date() != null) {
                if (mInfo.getEnrolment_date().getIs_required().equals("1")) {
                    enrolmentCheck.setChecked(true);
                } else enrolmentCheck.setChecked(false);
            }
            if (mInfo.getFaculty() != null) {
                if (mInfo.getFaculty().getIs_required().equals("1")) {
                    facultyCheck.setChecked(true);
                } else facultyCheck.setChecked(false);
            }

        }
        // Leaving through the back icon saves nothing and sets no result.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("选择审核信息");
        TextView tv_function = (TextView)findViewById(R.id.tv_function);
        tv_function.setVisibility(View.VISIBLE);
        tv_function.setText("完成");
        tv_function.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is built from checkbox states alone, not from mInfo or the picker
                // labels.
                JSONObject json = new JSONObject();
                JSONObject nameJson = new JSONObject();
                JSONObject sexJson = new JSONObject();
                JSONObject remarkJson = new JSONObject();
                try {
                    // Name and sex are always written as required, and remark as optional,
                    // whatever the screen shows.
                    nameJson.put("is_required", "1");
                    sexJson.put("is_required", "1");
                    remarkJson.put("is_required", "0");
                    json.put("name", nameJson);
                    json.put("sex", sexJson);
                    json.put("remark", remarkJson);
                    // Each checked box adds an entry holding is_required 1 and a display label,
                    // and an unchecked box adds no key. With only the birthday box checked, the
                    // keys are name, sex, remark and birthday.
                    if (checkbox_birth.isChecked()) {
                        JSONObject json1 = new JSONObject();
                        json1.put("is_required", "1");
                        json1.put("name", "生日");
                        json.put("birthday", json1);
                    }
                    if (checkbox_email.isChecked()) {
                        JSONObject json1 = new JSONObject();
                        json1.put("is_required", "1");
                        json1.put("name", "邮箱");
                        json.put("mail", json1);
                    }
                    if (checkbox_idnum.isChecked()) {
                        JSONObject json1 = new JSONObject();
                        json1.put("is_required", "1");
                        json1.put("name", "证件号");
                        json.put("id_card", json1);
                    }
                    if (checkbox_phone_num.isChecked()) {
                        JSONObject json1 = new JSONObject();
                        json1.put("is_required", "1");
                        json1.put("name", "手机号");
                        json.put("mobile", json1);
                    }
                    if (checkbox_ivator.isChecked()) {
                        JSONObject json1 = new JSONObject();
                        json1.put("is_required", "1");
                        json1.put("name", "头像");
                        json.put("pic", json1);
                    }
                    if (sizeCheck.isChecked()) {
                        JSONObject json1 = new JSONObject();
                        json1.put("is_required", "1");
                        json1.put("name", "衣服尺码");
                        json.put("size", json1);
                    }
                    if (enrolmentCheck.isChecked()) {
                        JSONObject json1 = new JSONObject();
                        json1.put("is_required", "1");
                        json1.put("name", "入学时间");
                        json.put("enrolment_date", json1);
                    }
                    if (facultyCheck.isChecked()) {
                        JSONObject json1 = new JSONObject();
                        json1.put("is_required", "1");
                        json1.put("name", "所在院系");
                        json.put("faculty", json1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("CkeckInfoActivity", "onClick: " + json.toString());
                // This saved string is what initview reads the next time no extra is passed.
                SharedPreUtils.getInstance().putCheckInfo(json.toString());
                Intent intent = new Intent();
                intent.putExtra("json",json.toString());
                // The caller receives result code 3, not RESULT_OK, together with the json extra.
                setResult(3,intent);
                CheckInfoActivity.this.finish();
            }
        });
        // Five labels plus sizeText get the required/optional picker. The choice is only displayed
        // and plays no part in the JSON built on 完成.
        addSelect(birth_select);
        addSelect(email_select);
        addSelect(idnum_select);
        addSelect(phone_select);
        addSelect(ivator_select);
        addSelect(sizeText);
    }

    /**
     * Opens the picker when the finger lifts. Returning false leaves the touch unconsumed, so
     * other handlers on the view still receive it.
     */
    private void addSelect(final TextView textView) {
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Two fixed options; the one picked replaces the label's text.
                    OptionPicker picker = new OptionPicker(CheckInfoActivity.this, new String[]{
                            "必填项", "非必填项"
                    });
                    picker.setTopBackgroundColor(0xFFEEEEEE);
                    picker.setTopLineVisible(false);
                    picker.setCancelTextColor(0xFF33B5E5);
                    picker.setSubmitTextColor(0xFF33B5E5);
                    picker.setTextColor(0xFFFF0000, 0xFFCCCCCC);
                    picker.setLineColor(0xFFEE0000);
                    picker.setOffset(2);
                    picker.setTitleText("请选择");
                    picker.setTextSize(11);
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(String option) {
                            // Both known options set the label the same way, and any other value
                            // leaves it unchanged.
                            switch (option) {
                                case "必填项":
                                    textView.setText(option);
                                    break;
                                case "非必填项":
                                    textView.setText(option);
                                    break;
                            }
                        }
                    });
                    picker.show();
                }
                return false;
            }
        });
    }

}
