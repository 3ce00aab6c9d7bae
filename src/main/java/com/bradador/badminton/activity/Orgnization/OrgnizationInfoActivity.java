/*
 * Shows a read-only profile of one agency that the caller passes in as a serialized
 * AgencyInfo.DataBean under the "agencyInfo" intent extra. onCreate inflates the layout and binds
 * the annotated views through ButterKnife, and only then does initView fill them, because the
 * fields are null until binding. initView turns the numeric status and settlement-verify codes
 * into labels through two small lookup methods. Tapping the title's left layout closes the screen.
 */
package com.bradador.badminton.activity.Orgnization;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.model.AgencyInfo;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.PhoneUtils;
import com.bradador.min.R;

public class OrgnizationInfoActivity extends BaseActivity {

    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.head_image)
    ImageView headImage;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.id_text)
    TextView idText;
    @BindView(R.id.contact_text)
    TextView contactText;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.address_text)
    TextView addressText;
    @BindView(R.id.safety_text)
    TextView safetyText;
    @BindView(R.id.lv_text)
    TextView lvText;
    @BindView(R.id.state_text)
    TextView stateText;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orgnization_info);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        titleText.setText("机构信息");

        Intent mIntent = getIntent();
        // The extra has to be present and hold a DataBean, because every line below reads from
        // mInfo.
        AgencyInfo.DataBean mInfo = (AgencyInfo.DataBean) mIntent.getSerializableExtra("agencyInfo");
        // A null or empty logo falls back to a fixed default image. Both branches use the same
        // rounded transform with radius 3, so the header looks the same either way.
        if (!TextUtils.isEmpty(mInfo.getLogo())) {
            Glide.with(this).load(mInfo.getLogo()).transform(new CustomUtils.GlideRoundTransform(this, 3)).into(headImage);
        } else {
            Glide.with(this).load("http://cdn.example/FnQqayM1vS1r79Lj5oBO0EBIOchr").transform(new CustomUtils.GlideRoundTransform(this, 3)).into(headImage);
        }

        nameText.setText(mInfo.getName());
        // Appending "" hands setText a CharSequence, whatever numeric type the id has.
        idText.setText(mInfo.getId() + "");
        contactText.setText(mInfo.getContact());
        phoneText.setText(PhoneUtils.deal_phone(mInfo.getPhone()));
        addressText.setText(mInfo.getAddress());
        safetyText.setText(getSafetyLevel(mInfo.getSettlement_verify()));
        // A level of 3, for example, is shown as "Lv3".
        lvText.setText("Lv" + mInfo.getLevel() + "");
        stateText.setText(getAgencyStatus(mInfo.getStatus()));
    }

    @Override
    @OnClick({R.id.title_left_layout})
    public void onClick(View v) {
        // Only the back layout is wired to this handler, so the switch has a single case.
        switch (v.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
        }
    }

    /**
     * Maps agency status codes 0, 1 and 2 to their labels. For example, 2 gives "正常". Any other
     * code returns an empty string, and the status view is then left blank.
     */
    private String getAgencyStatus(int type) {
        String status = "";
        if (0 == type) {
            status = "待审核";
        } else if (1 == type) {
            status = "审核未通过";
        } else if (2 == type) {
            status = "正常";
        }
        return status;
    }

    /**
     * Only 0 and 1 map to a label. Any other settlement-verify value yields an empty string.
     */
    private String getSafetyLevel(int type) {
        String status = "";
        if (0 == type) {
            status = "弱";
        } else if (1 == type) {
            status = "强";
        }
        return status;
    }
}
