/*
 * Shows a single club application handed over by the launching screen and lets the user accept or
 * refuse it. onCreate binds the views, reads an ApplyMessageResp.DataBean from the "applyDateBean"
 * extra, and fills the form, hiding each optional row whose value is empty. Accepting posts a
 * request through OkHttpRequestManager, and the callback passes the response to a Handler as
 * message 11. That handler returns RESULT_OK and closes the screen on code 1; otherwise it toasts
 * the server message. Refusing sends no request here; it opens RefuseActivity with the applicant's
 * name and id.
 */
package com.bradador.badminton.activity.club.club;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.JLB.RefuseActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.ApplyMessageResp;
import com.bradador.badminton.model.CommomResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

public class BallApplyDetailActivity extends BaseActivity {
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.sex_text)
    TextView sexText;
    @BindView(R.id.club_name_text)
    TextView clubNameText;
    @BindView(R.id.birthday_text)
    TextView birthdayText;
    @BindView(R.id.birthday_layout)
    LinearLayout birthdayLayout;
    @BindView(R.id.mail_text)
    TextView mailText;
    @BindView(R.id.mail_layout)
    LinearLayout mailLayout;
    @BindView(R.id.identity_text)
    TextView identityText;
    @BindView(R.id.identity_layout)
    LinearLayout identityLayout;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.phone_layout)
    LinearLayout phoneLayout;
    @BindView(R.id.size_text)
    TextView sizeText;
    @BindView(R.id.size_layout)
    LinearLayout sizeLayout;
    @BindView(R.id.remark_text)
    TextView remarkText;
    @BindView(R.id.remark_layout)
    LinearLayout remarkLayout;
    @BindView(R.id.refuse_text)
    TextView refuseText;
    @BindView(R.id.agree_text)
    TextView agreeText;
    @BindView(R.id.hint_text)
    TextView hintText;
    /**
     * Set once in onCreate before initView runs; the form, the refuse intent and the accept
     * request all read from it.
     */
    private ApplyMessageResp.DataBean dataBean;
    @BindView(R.id.enrolment_text)
    TextView enrolmentText;
    @BindView(R.id.enrolment_layout)
    LinearLayout enrolmentLayout;
    @BindView(R.id.faculty_text)
    TextView facultyText;
    @BindView(R.id.faculty_layout)
    LinearLayout facultyLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ball_apply_detail);
        // Binding has to follow setContentView, because the @BindView ids are looked up in the
        // layout inflated there.
        ButterKnife.bind(this);
        dataBean = (ApplyMessageResp.DataBean) getIntent().getSerializableExtra("applyDateBean");
        initView();
    }

    private void initView() {
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("返回");
        titleText.setText("球友申请");
        CustomUtils.getCircleGlide(this, dataBean.getPic(), image, R.drawable.default_icon_man);
        // Only "1" selects the male label; any other value, including null, falls through to the
        // female label.
        if ("1".equals(dataBean.getSex())) {
            sexText.setText("男");
        } else {
            sexText.setText("女");
        }
        nameText.setText(dataBean.getName());
        clubNameText.setText(dataBean.getClubname());
        // An empty or null birthday hides the whole row. Otherwise a value longer than nine
        // characters is cut to its first ten, so a 19-character timestamp shows characters 0 to 9,
        // and a shorter value is shown whole.
        if (TextUtils.isEmpty(dataBean.getBirthday())) {
            birthdayLayout.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(dataBean.getBirthday()) && dataBean.getBirthday().length() > 9) {
            birthdayText.setText(dataBean.getBirthday().substring(0, 10));
        } else {
            birthdayText.setText(dataBean.getBirthday());
        }
        if (TextUtils.isEmpty(dataBean.getMail())) {
            mailLayout.setVisibility(View.GONE);
        } else {
            mailText.setText(dataBean.getMail());
        }
        if (TextUtils.isEmpty(dataBean.getId_card())) {
            identityLayout.setVisibility(View.GONE);
        } else {
            identityText.setText(dataBean.getId_card());
        }
        if (TextUtils.isEmpty(dataBean.getMobile())) {
            phoneLayout.setVisibility(View.GONE);
        } else {
            phoneText.setText(dataBean.getMobile());
        }
        if (TextUtils.isEmpty(dataBean.getSize())) {
            sizeLayout.setVisibility(View.GONE);
        } else {
            sizeText.setText(dataBean.getSize());
        }
        if (TextUtils.isEmpty(dataBean.getEnrolment_date())) {
            enrolmentLayout.setVisibility(View.GONE);
        } else {
            enrolmentText.setText(dataBean.getEnrolment_date());
        }
        if (TextUtils.isEmpty(dataBean.getFaculty())) {
            facultyLayout.setVisibility(View.GONE);
        } else {
            facultyText.setText(dataBean.getFaculty());
        }

        // The remark row shows the application's content field and follows the same
        // hide-when-empty rule as the rows above.
        if (TextUtils.isEmpty(dataBean.getContent())) {
            remarkLayout.setVisibility(View.GONE);
        } else {
            remarkText.setText(dataBean.getContent());
        }
        // Status picks the bottom area: "0" shows both the refuse and agree buttons, "1" shows the
        // approved hint, and any other value, including null, shows the refused hint.
        if ("0".equals(dataBean.getStatus())) {
            refuseText.setVisibility(View.VISIBLE);
            agreeText.setVisibility(View.VISIBLE);
            refuseText.setText("拒绝");
            agreeText.setText("同意");
        } else if ("1".equals(dataBean.getStatus())) {
            hintText.setVisibility(View.VISIBLE);
            hintText.setText("该申请已通过");
        } else {
            hintText.setVisibility(View.VISIBLE);
            hintText.setText("该申请已拒绝");
        }
    }

    @OnClick({R.id.title_left_layout, R.id.refuse_text, R.id.agree_text})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.refuse_text:
                // Refusal is handed to RefuseActivity; this screen stays open and only passes the
                // name and id as extras.
                Intent refuseIntent = new Intent(this, RefuseActivity.class);
                refuseIntent.putExtra("name", dataBean.getName());
                refuseIntent.putExtra("id", dataBean.getId());
                startActivity(refuseIntent);
                break;
            case R.id.agree_text:
                //同意申请
                applyData();
                break;
        }
    }

    /**
     * Builds the form sent to the club endpoint: type "6006", the application id, and status "1";
     * the reply is parsed into CommomResp.
     */
    private void applyData() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "6006");
        map.put("id", dataBean.getId());
        map.put("status", "1");
        OkHttpRequestManager.getInstance().call(NetTask.CLUB_REQUEST_URL, map, CommomResp.class, new IRequestTCallBack<CommomResp>() {
            @Override
            public void onSuccess(CommomResp mCommomResp) {
                // The response is not applied here. It is wrapped in message 11 so that
                // handleMessage processes it on the handler's thread.
                Message msg = handler.obtainMessage();
                msg.obj = mCommomResp;
                msg.what = 11;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * Created together with the activity instance and bound to that thread's looper; only what ==
     * 11 is handled, and other messages are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    CommomResp mCommomResp = (CommomResp) msg.obj;
                    // Code 1 counts as success: RESULT_OK is set for a caller that started this
                    // screen for a result. Any other code keeps the screen open and shows the
                    // server message.
                    if (mCommomResp.getCode() == 1) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.showToastMsg(BallApplyDetailActivity.this, mCommomResp.getMessage());
                    }
                    break;
            }
        }
    };
}
