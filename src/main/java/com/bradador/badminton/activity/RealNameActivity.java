/*
 * Collects real-name identity data in one of two modes and submits it to the server. Mode 1
 * (cardType 1) is a mainland ID card and needs only name and number. Mode 2 also needs a document
 * type, sex and birthday, and is reached by the select_text toggle. The pickers in onClick fill
 * typeStr, sexStr and birthdayStr. Submitting calls identityDialog, which validates the current
 * mode and shows a confirmation dialog; confirming calls realNameData, which posts the params. A
 * successful response goes through mHandler as message 11, which ends the screen with result 16
 * when the code is "1" and otherwise shows the server message.
 */
package com.bradador.badminton.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.ProgressDialogUtils;
import com.bradador.min.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameActivity extends BaseActivity {

    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;

    @BindView(R.id.select_text)
    TextView selectText;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.type_text)
    TextView typeText;
    @BindView(R.id.sex_text)
    TextView sexText;
    @BindView(R.id.birthday_text)
    TextView birthdayText;

    @BindView(R.id.card_edit)
    EditText cardEdit;  //证件号
    @BindView(R.id.card_title)
    TextView cardTitle;  //证件号标题

    @BindView(R.id.submit_text)
    TextView submitText;
    @BindView(R.id.hint_text)
    TextView hintText;

    @BindView(R.id.type_layout)
    LinearLayout typeLayout;
    @BindView(R.id.sex_layout)
    LinearLayout sexLayout;
    @BindView(R.id.birthday_layout)
    LinearLayout birthdayLayout;

    /**
     * Only select_text changes this; identityDialog and realNameData both branch on 1 versus any
     * other value.
     */
    private int cardType = 1;   //默认证件类型
    /**
     * Document-type code "2", "3" or "5" from the type picker. It stays null until a type is
     * picked, so mode 2 validation rejects the form.
     */
    private String typeStr;
    /**
     * name and number are trimmed snapshots taken by identityDialog; realNameData sends these
     * copies, not the current text in the edit fields.
     */
    private String name;
    private String number;
    /**
     * "1" or "2" from the sex picker; null until chosen.
     */
    private String sexStr;
    /**
     * Submitted form of the birthday, a date followed by a midnight time; null until picked.
     */
    private String birthdayStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        // Must follow setContentView, because binding looks up the views in the inflated layout
        // and wires the @OnClick ids to onClick.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        titleText.setText("身份认证");
    }

    @OnClick({R.id.title_left_layout, R.id.submit_text, R.id.select_text, R.id.type_text, R.id.sex_text, R.id.birthday_text})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.type_text:
                final String[] typeItems = {"护照", "军官证", "其他证件"};   //证件类型
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setItems(typeItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        typeText.setText(typeItems[which]);
                        // The dialog's index maps to a server code while the label is shown to the
                        // user. For example, picking the third item (index 2) displays its label
                        // and stores "5".
                        if (which == 0) {
                            typeStr = "2";
                        } else if (which == 1) {
                            typeStr = "3";
                        } else if (which == 2) {
                            typeStr = "5";
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;

            case R.id.sex_text:
                final String[] sexItems = {"男", "女"};   //性别
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setItems(sexItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sexText.setText(sexItems[which]);
                        // Index 0 stores "1" and index 1 stores "2"; sexText shows the label, not
                        // the code.
                        if (which == 0) {
                            sexStr = "1";
                        } else if (which == 1) {
                            sexStr = "2";
                        }
                    }
                });
                builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder1.create().show();
                break;

            case R.id.birthday_text:
                DatePicker picker = new DatePicker(this, 0);
                Calendar c = Calendar.getInstance();
                // Selectable years run from the current year minus 100 up to the current year.
                picker.setRange(c.get(Calendar.YEAR) - 100, c.get(Calendar.YEAR));
                // Calendar.MONTH is zero-based, so 1 is added to preselect today in the picker's
                // 1-based months.
                picker.setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));

                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {

                    @Override
                    public void onDatePicked(String year, String month, String day) {

                        birthdayText.setText(year + "-" + month + "-" + day);
                        // With picked strings y, m and d, the screen shows "y-m-d" and the request
                        // later sends "y-m-d 00:00:00".
                        birthdayStr = year + "-" + month + "-" + day + " 00:00:00";

                    }
                });
                picker.show();
                break;

            case R.id.title_left_layout:
                finish();
                break;

            case R.id.submit_text:
                identityDialog();
                break;

            case R.id.select_text:
                // The mode toggle is keyed on the button's current label, which always names the
                // other mode. A label matching neither string changes nothing. Values picked in
                // mode 2 stay in the fields after switching back, but mode 1 ignores them because
                // both later steps check cardType.
                if (selectText.getText().toString().equals("使用中国大陆身份证认证")) {
                    cardType = 1;

                    typeLayout.setVisibility(View.GONE);
                    sexLayout.setVisibility(View.GONE);
                    birthdayLayout.setVisibility(View.GONE);

                    selectText.setText("使用护照/军官证/其他证件认证");
                    cardTitle.setText("身份证号");
                    hintText.setText("*为了您的账户安全，请完成实名认证(仅限中国大陆用户)");

                } else if (selectText.getText().toString().equals("使用护照/军官证/其他证件认证")) {
                    cardType = 2;

                    typeLayout.setVisibility(View.VISIBLE);
                    sexLayout.setVisibility(View.VISIBLE);
                    birthdayLayout.setVisibility(View.VISIBLE);

                    selectText.setText("使用中国大陆身份证认证");
                    cardTitle.setText("证  件  号");
                    hintText.setText("*为了您的账户安全，请完成实名认证(仅限中国大陆以外地区)");
                }
                break;
        }
    }

    private void identityDialog() {
        // Trimming makes whitespace-only input count as empty in the checks below.
        name = nameEdit.getText().toString().trim();
        number = cardEdit.getText().toString().trim();

        // Checks run in order and the first failure shows a toast and returns, so the confirmation
        // dialog appears only for a complete form.
        if (cardType == 1) {
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(this, "请填写真实姓名", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(number)) {
                Toast.makeText(this, "请填写身份证号", Toast.LENGTH_SHORT).show();
                return;
            }

        } else {
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(this, "请填写真实姓名", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(number)) {
                Toast.makeText(this, "请填写证件号", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(typeStr)) {
                Toast.makeText(this, "请选择证件类型", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(sexStr)) {
                Toast.makeText(this, "请填写性别", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(birthdayStr)) {
                Toast.makeText(this, "请填写出生日期", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // customView with false places the layout without wrapping it in a scroll view.
        View view = View.inflate(this, R.layout.dialog_identity_info, null);
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(view, false)
                .show();

        TextView typeTextView = view.findViewById(R.id.type_text);
        TextView nameTextView = view.findViewById(R.id.name_text);
        TextView numberTextView = view.findViewById(R.id.number_text);
        TextView birthdayTextView = view.findViewById(R.id.birthday_text);
        // In mode 1 the type and birthday rows keep their layout visibility. Mode 2 shows them and
        // appends the sex label after the name.
        if (cardType == 1) {
            nameTextView.setText("姓名: " + name);
            numberTextView.setText(CustomUtils.ToDBC("身份证号: " + number));
        } else {
            typeTextView.setVisibility(View.VISIBLE);
            birthdayTextView.setVisibility(View.VISIBLE);

            typeTextView.setText("证件类型: " + typeText.getText().toString());
            nameTextView.setText("姓名: " + name + " ( " + sexText.getText().toString() + " ) ");
            numberTextView.setText("证件号: " + number);
            birthdayTextView.setText("出生年月: " + birthdayStr);
        }

        TextView cancelText = view.findViewById(R.id.cancel_text);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView okText = view.findViewById(R.id.ok_text);
        // Confirm dismisses the dialog and sends the request; cancel only dismisses, so the form
        // stays filled for editing.
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                realNameData();
            }
        });
    }

    private void realNameData() {
        String httpUrl = GlobalSystemUtils.ORGNIZATION_URL + NetTask.UPDATE_IDENTIFY;

        Map<String, Object> params = new HashMap<>();
        // Mode 1 sends id_type 1 with name and number only. Mode 2 sends the picked type code plus
        // sex and birthday.
        if (cardType == 1) {
            params.put("id_type", 1);
            params.put("realname", name);
            params.put("identitycard", number);
        } else {
            params.put("id_type", typeStr);
            params.put("realname", name);
            params.put("sex", sexStr);
            params.put("identitycard", number);
            params.put("birthday", birthdayStr);
        }

        // The progress dialog opened here is closed either in onFailure or when mHandler handles
        // message 11.
        ProgressDialogUtils.getInstance().createDialog(this);
        OkHttpRequestManager.getInstance().call(httpUrl, params, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onFailure(Throwable ex) {
                ProgressDialogUtils.getInstance().closeDialog();
                Toast.makeText(RealNameActivity.this, "认证失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(final String result) {
                // The success body is not handled in the callback; it is posted to mHandler, which
                // runs on the thread that created the activity.
                Message msg = mHandler.obtainMessage();
                msg.obj = result;
                msg.what = 11;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Created during field initialisation with the no-argument Handler constructor, so it uses the
     * looper of the thread constructing the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 11, the one sent from onSuccess, is acted on.
            if (msg.what == 11) {
                // The dialog closes before parsing, so it also closes when the body is not valid
                // JSON.
                ProgressDialogUtils.getInstance().closeDialog();
                String resultData = (String) msg.obj;
                JSONObject jo;
                try {
                    jo = new JSONObject(resultData);
                    // The code is compared as text, so both 1 and "1" count as success.
                    // JSONObject.get throws JSONException when "code" is missing, which lands in
                    // the catch: no toast is shown and the activity stays open.
                    if (jo.get("code") != null && jo.get("code").toString().equals("1")) {
                        Intent intent = new Intent();
                        // Hands result code 16 and an empty intent back to the launching screen
                        // before closing.
                        setResult(16, intent);
                        finish();
                    } else {
                        // getString throws if "message" is absent, which is handled by the same
                        // catch.
                        Toast.makeText(RealNameActivity.this, jo.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

}
