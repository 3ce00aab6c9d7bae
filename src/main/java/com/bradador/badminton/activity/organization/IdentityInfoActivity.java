/*
 * Shows the user's identity details from a UserinfoBean passed as the "userInfo" extra. These are
 * the real name, sex, ID type, the card number formatted by PhoneUtils.number, and the birthday.
 * For any ID type other than 1, it shows an underlined link that opens RealNameActivity for a
 * result. If that activity returns 16, this screen passes 16 to its own caller and closes.
 */
package com.bradador.badminton.activity.organization;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.RealNameActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.model.UserInfoResp;
import com.bradador.badminton.utils.PhoneUtils;
import com.bradador.min.R;

public class IdentityInfoActivity extends BaseActivity {
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.sex_text)
    TextView sexText;
    @BindView(R.id.type_text)
    TextView typeText;
    @BindView(R.id.card_text)
    TextView cardText;

    @BindView(R.id.birthday_layout)
    LinearLayout birthdayLayout;
    @BindView(R.id.birthday_text)
    TextView birthdayText;

    @BindView(R.id.select_text)
    TextView selectText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_info);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The extra must be present and be a UserinfoBean, because every line below dereferences
        // it.
        UserInfoResp.UserinfoBean userinfoBean = (UserInfoResp.UserinfoBean) getIntent().getSerializableExtra("userInfo");
        titleText.setText("身份认证");
        // Underlines the link text so it reads as a link.
        selectText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        nameText.setText(userinfoBean.getRealname());
        // Only the codes 0, 1 and 2 set text; any other value leaves whatever text the layout
        // holds.
        if (userinfoBean.getSex() == 0) {
            sexText.setText("未填写");
        } else if (userinfoBean.getSex() == 1) {
            sexText.setText("男");
        } else if (userinfoBean.getSex() == 2) {
            sexText.setText("女");
        }
        cardText.setText(PhoneUtils.number(userinfoBean.getIdentitycard()));
        typeText.setText(getIdentityType(userinfoBean.getId_type()));
        birthdayText.setText(userinfoBean.getBirthday());
        // Type 1 keeps the link's layout visibility, while every other value, including 0
        // (unverified), shows it.
        if (userinfoBean.getId_type() != 1) {
            selectText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @OnClick({R.id.title_left_layout, R.id.select_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.select_text:
                Intent intent = new Intent(IdentityInfoActivity.this, RealNameActivity.class);
                // Request code 21 is the value onActivityResult checks.
                startActivityForResult(intent, 21);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. Any other result, including a cancel, leaves this screen open and
        // unchanged.
        if (requestCode ==21 && resultCode==16){
            // Passes result 16 on with no data intent.
            setResult(16);
            finish();
        }
    }

    /**
     * Maps ID type codes 0 to 5 to labels; for example, 2 gives 护照. Any other code returns "",
     * which leaves the type text empty.
     */
    private String getIdentityType(int type) {
        String card = "";
        if (type == 0) {
            card = "未认证";
        } else if (type == 1) {
            card = "中国大陆身份证";
        } else if (type == 2) {
            card = "护照";
        } else if (type == 3) {
            card = "军官证";
        } else if (type == 4) {
            card = "台湾身份证";
        } else if (type == 5) {
            card = "其他证件";
        }
        return card;
    }
}
