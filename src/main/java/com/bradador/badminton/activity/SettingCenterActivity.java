/*
 * Settings screen that shows the app version and keeps the scoreboard rotation choice in shared
 * preferences. It also leads to the password-reset, about and logout flows. onCreate inflates the
 * layout, binds the annotated fields and click handlers, then fills the views, and onClick
 * dispatches by view id. The logout branch goes through a confirmation dialog that clears the
 * stored login data before restarting at the login screen.
 */
package com.bradador.badminton.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.bradador.badminton.activity.Orgnization.ResetPwdActivity;
import com.bradador.badminton.activity.REG.ResetPwdCodeActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.activity.organization.AboutWeActivity;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.WebSocketUtil;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.UserAgentUtil;

public class SettingCenterActivity extends BaseActivity implements View.OnClickListener{


    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;

    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.reset_login_pw_layout)
    LinearLayout resetLoginPwLayout;
    @BindView(R.id.reset_deal_pw_layout)
    LinearLayout resetDealPwLayout;
    @BindView(R.id.about_layout)
    LinearLayout aboutLayout;
    @BindView(R.id.exit_layout)
    LinearLayout exitLayout;
    @BindView(R.id.version_text)
    TextView versionText;

    @BindView(R.id.score_board_rotation_spinner)
    Spinner scoreBoardRotationSpinner;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, and binding must come before initView, which
        // reads the bound fields.
        setContentView(R.layout.activity_setting_center);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getVersion();
        titleText.setText("设置");
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("我");

        // Selecting the saved index here means the spinner's selection callback reports that index
        // rather than position 0, so the stored rotation is written back unchanged instead of
        // being reset.
        scoreBoardRotationSpinner.setSelection(SharedPreUtils.getInstance()
                .getScoreBoardRotation());
    }

    private void getVersion() {
        versionText.setText(UserAgentUtil.collectAppAboutVersion());

    }

    /**
     * The ids listed here must match the cases below; an id in the list without a case is ignored,
     * and a case without an id in the list never runs.
     */
    @OnClick({R.id.reset_login_pw_layout, R.id.reset_deal_pw_layout, R.id.about_layout, R.id
            .exit_layout, R.id.title_left_layout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset_login_pw_layout: {
                startActivity(new Intent(this, ResetPwdCodeActivity.class));
            }
            break;
            case R.id.reset_deal_pw_layout: {
                startActivity(new Intent(this, ResetPwdActivity.class));
            }
            break;
            case R.id.about_layout: {
                startActivity(new Intent(this, AboutWeActivity.class));
            }
            break;
            case R.id.exit_layout: {
                close_dialog();
            }
            break;
            case R.id.title_left_layout: {
                // The back area in the title bar just closes this screen and returns to whatever
                // launched it.
                finish();
            }
            break;
        }
    }

    /**
     * The list position itself is stored as the rotation value, so the order of the spinner's
     * entries defines what each stored number means.
     */
    @OnItemSelected(R.id.score_board_rotation_spinner)
    public void rotationSpinnerSelected(View view, int position) {
        SharedPreUtils.getInstance().putScoreBoardRotation(position);
    }
	
	/*
     * ---------------------退出操作--------------------
	 */

    protected void close_dialog() {
        // Builds a two-button confirmation in which only the positive button logs out.
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingCenterActivity.this);
        builder.setMessage("退出后无法接受交易信息，重新登录即可重新接收！");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The token, club name and club id are emptied before the login screen is started,
                // so the stored values are already blank when it runs.
                SharedPreUtils.getInstance().putUserToken("", "");
                SharedPreUtils.getInstance().putClubName("");
                SharedPreUtils.getInstance().putClubId("");
                // Closing the socket is part of logout, so this session stops receiving pushed
                // messages.
                WebSocketUtil.getInstance().close();
                Intent intent = new Intent(SettingCenterActivity.this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes this screen and every other activity
                // of the task, so Back from the login screen cannot return to logged-in pages.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog and leaves the stored login data untouched.
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

}
