/*
 * Lets the user pick which extra fields an applicant must fill in, and returns the selection as a
 * JSON string. initView parses the incoming "info" extra into a CheckInfo and ticks each box whose
 * field is marked required. When the confirm layout is clicked, onClick rebuilds a JSON object
 * from the current box states and hands it back with result code 11. Name, sex and remark are
 * always included as required, while the eight checkbox-backed fields appear only when ticked.
 */
package com.bradador.badminton.activity.club.club;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.model.CheckInfo;
import com.bradador.badminton.utils.FastJsonUtil;
import com.bradador.min.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateClubApplyInfoActivity extends BaseActivity {

    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.title_right_layout)
    LinearLayout titleRightLayout;
    @BindView(R.id.head_check)
    CheckBox headCheck;
    @BindView(R.id.identity_check)
    CheckBox identityCheck;
    @BindView(R.id.birthday_check)
    CheckBox birthdayCheck;
    @BindView(R.id.phone_check)
    CheckBox phoneCheck;
    @BindView(R.id.size_check)
    CheckBox sizeCheck;
    @BindView(R.id.mail_check)
    CheckBox mailCheck;
    @BindView(R.id.enrolment_check)
    CheckBox enrolmentCheck;
    @BindView(R.id.faculty_check)
    CheckBox facultyCheck;
    /**
     * JSON text from the launching intent. It may be empty or missing when there is no earlier
     * selection to restore.
     */
    private String info;
    /**
     * Set only when info is non-empty, so it stays null otherwise.
     */
    private CheckInfo checkInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_club_apply_info);
        ButterKnife.bind(this);
        info = getIntent().getStringExtra("info");
        initView();
    }

    private void initView() {
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("返回");
        titleText.setText("审核信息");
        textRight.setVisibility(View.VISIBLE);
        textRight.setText("确定");
        // With empty or missing info, parsing is skipped and every box keeps whatever checked
        // state the layout gives it.
        if(!TextUtils.isEmpty(info)){
            checkInfo= FastJsonUtil.fromJson(info,CheckInfo.class);
            // The same rule applies to each of the eight fields below: a box is ticked only when
            // the field exists in the parsed info and its is_required is exactly "1". A missing
            // field, or any other value such as "0", leaves the box unticked. For example, info of
            // {"mobile":{"is_required":"1"}} ticks only phoneCheck and clears the other seven.
            if(checkInfo.getPic()!=null){
                if(checkInfo.getPic().getIs_required().equals("1")){
                    headCheck.setChecked(true);
                }else{
                    headCheck.setChecked(false);
                }
            }else{
                headCheck.setChecked(false);
            }

            if(checkInfo.getId_card()!=null){
                if(checkInfo.getId_card().getIs_required().equals("1")){
                    identityCheck.setChecked(true);
                }else{
                    identityCheck.setChecked(false);
                }
            }else{
                identityCheck.setChecked(false);
            }

            if(checkInfo.getBirthday()!=null){
                if(checkInfo.getBirthday().getIs_required().equals("1")){
                    birthdayCheck.setChecked(true);
                }else{
                    birthdayCheck.setChecked(false);
                }
            }else{
                birthdayCheck.setChecked(false);
            }

            if(checkInfo.getMobile()!=null){
                if(checkInfo.getMobile().getIs_required().equals("1")){
                    phoneCheck.setChecked(true);
                }else{
                    phoneCheck.setChecked(false);
                }
            }else{
                phoneCheck.setChecked(false);
            }

            if(checkInfo.getSize()!=null){
                if(checkInfo.getSize().getIs_required().equals("1")){
                    sizeCheck.setChecked(true);
                }else{
                    sizeCheck.setChecked(false);
                }
            }else{
                sizeCheck.setChecked(false);
            }

            if(checkInfo.getMail()!=null){
                if(checkInfo.getMail().getIs_required().equals("1")){
                    mailCheck.setChecked(true);
                }else{
                    mailCheck.setChecked(false);
                }
            }else{
                mailCheck.setChecked(false);
            }

            if(checkInfo.getEnrolment_date()!=null){
                if(checkInfo.getEnrolment_date().getIs_required().equals("1")){
                    enrolmentCheck.setChecked(true);
                }else{
                    enrolmentCheck.setChecked(false);
                }
            }else{
                enrolmentCheck.setChecked(false);
            }

            if(checkInfo.getFaculty()!=null){
                if(checkInfo.getFaculty().getIs_required().equals("1")){
                    facultyCheck.setChecked(true);
                }else{
                    facultyCheck.setChecked(false);
                }
            }else{
                facultyCheck.setChecked(false);
            }
        }

    }

    @OnClick({R.id.title_left_layout, R.id.title_right_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.title_right_layout:
                // baseJson collects one entry per field, each holding is_required and a display
                // name. The optional entries use the same keys CheckInfo reads back: pic, id_card,
                // birthday, mobile, size, mail, enrolment_date and faculty.
                JSONObject baseJson=new JSONObject();
                JSONObject nameJson=new JSONObject();
                JSONObject sexJson=new JSONObject();
                JSONObject remarkJson=new JSONObject();
                try {
                    // Name, sex and remark are fixed entries, always present and always marked
                    // "1", whatever the boxes say.
                    nameJson.put("is_required","1");
                    nameJson.put("name","姓名");
                    sexJson.put("is_required","1");
                    sexJson.put("name","性别");
                    remarkJson.put("is_required","1");
                    remarkJson.put("name","备注");
                    baseJson.put("name",nameJson);
                    baseJson.put("sex",sexJson);
                    baseJson.put("remark",remarkJson);
                    JSONObject headJson=new JSONObject();
                    // An unticked field is left out of baseJson entirely rather than written with
                    // "0", so every optional entry that reaches the result carries is_required
                    // "1". The same pattern repeats for each field below.
                    if(headCheck.isChecked()){
                        headJson.put("is_required","1");
                    }else{
                        headJson.put("is_required","0");
                    }
                    headJson.put("name","头像");
                    if(headCheck.isChecked()){
                        baseJson.put("pic",headJson);
                    }
                    JSONObject identityJson=new JSONObject();
                    if(identityCheck.isChecked()){
                        identityJson.put("is_required","1");
                    }else{
                        identityJson.put("is_required","0");
                    }
                    identityJson.put("name","证件号");
                    if(identityCheck.isChecked()){
                        baseJson.put("id_card",identityJson);
                    }
                    JSONObject birthdayJson=new JSONObject();
                    if(birthdayCheck.isChecked()){
                        birthdayJson.put("is_required","1");
                    }else{
                        birthdayJson.put("is_required","0");
                    }
                    birthdayJson.put("name","生日");
                    if(birthdayCheck.isChecked()){
                        baseJson.put("birthday",birthdayJson);
                    }
                    JSONObject phoneJson=new JSONObject();
                    if(phoneCheck.isChecked()){
                        phoneJson.put("is_required","1");
                    }else{
                        phoneJson.put("is_required","0");
                    }
                    phoneJson.put("name","手机号");
                    if(phoneCheck.isChecked()){
                        baseJson.put("mobile",phoneJson);
                    }
                    JSONObject sizeJson=new JSONObject();
                    if(sizeCheck.isChecked()){
                        sizeJson.put("is_required","1");
                    }else{
                        sizeJson.put("is_required","0");
                    }
                    sizeJson.put("name","衣服尺码");
                    if(sizeCheck.isChecked()){
                        baseJson.put("size",sizeJson);
                    }
                    JSONObject mailJson=new JSONObject();
                    if(mailCheck.isChecked()){
                        mailJson.put("is_required","1");
                    }else{
                        mailJson.put("is_required","0");
                    }
                    mailJson.put("name","邮箱");
                    if(mailCheck.isChecked()){
                        baseJson.put("mail",mailJson);
                    }
                    JSONObject enrolmentJson=new JSONObject();
                    if(enrolmentCheck.isChecked()){
                        enrolmentJson.put("is_required","1");
                    }else{
                        enrolmentJson.put("is_required","0");
                    }
                    enrolmentJson.put("name","入学时间");
                    if(enrolmentCheck.isChecked()){
                        baseJson.put("enrolment_date",enrolmentJson);
                    }
                    JSONObject facultyJson=new JSONObject();
                    if(facultyCheck.isChecked()){
                        facultyJson.put("is_required","1");
                    }else{
                        facultyJson.put("is_required","0");
                    }
                    facultyJson.put("name","所在院系");
                    // Worked example: with only phone and mail ticked, the result holds five keys
                    // (name, sex, remark, mobile and mail), and a later initView run on that text
                    // ticks exactly those two boxes.
                    if(facultyCheck.isChecked()){
                        baseJson.put("faculty",facultyJson);
                    }

                }catch (JSONException e){
                    e.printStackTrace();
                }
                Intent intent=new Intent();
                // The object travels as a string under "json" with result code 11. The join-method
                // screen uses that same code, so the code alone does not show which screen
                // answered.
                intent.putExtra("json",baseJson.toString());
                setResult(11,intent);
                finish();
                break;
        }
    }
}
