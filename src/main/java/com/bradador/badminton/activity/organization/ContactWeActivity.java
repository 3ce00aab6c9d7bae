/*
 * Shows a contact screen: tapping the contact row opens a dialog asking whether to call a fixed
 * number, and confirming starts the call, while the left title area closes the screen. onClick
 * builds a new dialog on each tap, and its confirm button starts the call.
 */
package com.bradador.badminton.activity.organization;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.min.R;

public class ContactWeActivity extends BaseActivity {

    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.contact_layout)
    LinearLayout contactLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_we);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("返回");
        titleText.setText("联系我们");
    }

    @Override
    @OnClick({R.id.title_left_layout, R.id.contact_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.contact_layout:
                // The number appears in the dialog message and in both tel: URIs below, so a
                // change to it must touch all three places.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("是否确定拨打  010-55501234");
                builder.setTitle("提示");

                builder.setPositiveButton("呼出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before leaving for the call screen.
                        dialog.dismiss();
                        // ACTION_CALL places the call directly without showing the dialer. It
                        // needs the CALL_PHONE permission, and without it startActivity throws
                        // SecurityException; the dialer is then opened with the number instead.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:010-55501234"));
                        try {
                            startActivity(intent);
                        } catch (SecurityException e) {
                            // ACTION_DIAL needs no permission, so this second start does not raise
                            // the same exception.
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:010-55501234")));
                        }
                    }
                });

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog; nothing is started.
                        dialog.dismiss();
                    }
                });
                builder.create().show();

                break;
        }
    }

}
