/*
 * Collects an agency's contact, phone, region and street address, confirms them in a summary
 * dialog and posts the application to the organization server. The name and logo url arrive as
 * intent extras, and the region comes back from LoginDialogFragment through onLoginInputComplete,
 * which fills agencyPlace. Submitting runs infoDialog for validation and the summary, and its
 * confirm button calls applyAgencyData. The network callback posts a message to handler, which
 * finishes with RESULT_OK on code 1 and shows a toast otherwise. The back button asks before
 * discarding any typed input.
 */
package com.bradador.badminton.activity.organization;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.city.LoginDialogFragment;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.ApplyAgencyResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于申请入驻的页面
 */
public class ApplyAgencyActivity extends BaseActivity implements LoginDialogFragment.LoginInputListener {
	@BindView(R.id.left_text)
	TextView leftText;
	@BindView(R.id.title_left_layout)
	LinearLayout titleLeftLayout;
	@BindView(R.id.title_text)
	TextView titleText;
	@BindView(R.id.submit_text)
	TextView submitText;
	@BindView(R.id.contact_edit)
	EditText contactEdit;
	@BindView(R.id.phone_edit)
	EditText phoneEdit;
	@BindView(R.id.place_edit)
	TextView placeEdit;
	@BindView(R.id.address_edit)
	EditText addressEdit;

	private String agencyName;//机构名称
	private String url;//头像
	/**
	 * Filled only by onLoginInputComplete; while null or empty no region is picked, so submission
	 * is blocked and it does not count as unsaved input on back.
	 */
	private String agencyPlace;//机构地址

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_agency);
		ButterKnife.bind(this);

		// Read once here; this screen never edits these values, and they go straight into the
		// summary dialog and the request as name and logo.
		agencyName = getIntent().getStringExtra("name");
		url = getIntent().getStringExtra("url");
		initView();
	}

	private void initView() {
		leftText.setVisibility(View.VISIBLE);
		titleText.setText("机构入驻申请");
	}


	/**
	 * Checks contact, phone, region and address in that order and stops at the first empty one
	 * with a toast, so only one message shows per tap. Text fields are trimmed first, so a field
	 * holding only spaces fails. Only when all checks pass is the summary dialog shown, and its
	 * confirm button is the only caller of applyAgencyData.
	 */
	private void infoDialog() {
		if (TextUtils.isEmpty(contactEdit.getText().toString().trim())) {
			Toast.makeText(this, "请填写联系人", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
			Toast.makeText(this, "请填写联系电话", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(agencyPlace)) {
			Toast.makeText(this, "请选择地区", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(addressEdit.getText().toString().trim())) {
			Toast.makeText(this, "请填写详细地址", Toast.LENGTH_SHORT).show();
			return;
		}

		// The dialog is shown before its text views are filled; they are the same view objects, so
		// the text set below still appears in it.
		View view = View.inflate(this, R.layout.dialog_agency_info, null);
		final MaterialDialog dialog = new MaterialDialog.Builder(this)
				.customView(view, false).show();
		TextView nameText = (TextView) view.findViewById(R.id.name_text);
		TextView contactText = (TextView) view.findViewById(R.id.contact_text);
		TextView phoneText = (TextView) view.findViewById(R.id.phone_text);
		TextView addressText = (TextView) view.findViewById(R.id.address_text);
		nameText.setText("机构名称：" + agencyName);
		contactText.setText("联系人：" + contactEdit.getText().toString().trim());
		phoneText.setText("联系电话：" + phoneEdit.getText().toString().trim());
		addressText.setText("机构地址：" + agencyPlace + "  " + addressEdit.getText().toString().trim());
		TextView cancelText = (TextView) view.findViewById(R.id.cancel_text);
		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		TextView okText = (TextView) view.findViewById(R.id.ok_text);
		okText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the request starts; the result arrives later
				// through handler, not here.
				dialog.dismiss();
				applyAgencyData();
			}
		});


	}

	@OnClick({R.id.title_left_layout, R.id.submit_text, R.id.place_edit})
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_layout:
			// A non-blank field or a picked region counts as unsaved input and brings up the
			// discard prompt; with everything empty the screen closes at once.
			if (!TextUtils.isEmpty(contactEdit.getText().toString().trim()) ||
					!TextUtils.isEmpty(phoneEdit.getText().toString().trim()) ||
					!TextUtils.isEmpty(agencyPlace) ||
					!TextUtils.isEmpty(addressEdit.getText().toString().trim())) {
				// 放弃当前编辑信息弹框
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("是否放弃当前编辑信息！");
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			} else {
				finish();
			}
			break;
		case R.id.submit_text:
			infoDialog();
			break;
		case R.id.place_edit:
			// Opens the region picker; the chosen value comes back through onLoginInputComplete.
			showLoginDialog();
			break;
		}
	}

	//实现LoginInputListener接口的方法，用于接收数据，并保存
	@Override
	public void onLoginInputComplete(String address) {
		//获取Dialog输入数据显示在试图上并保存在成员变量里
		placeEdit.setText(address);
		// Kept separately from placeEdit's text because validation, the discard check and the
		// request all read agencyPlace.
		agencyPlace = address;
	}

	//当需要显示输入地址的对话框时调用该方法
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void showLoginDialog() {
		LoginDialogFragment ld = new LoginDialogFragment();
		ld.show(getFragmentManager(), "loginDialog");
	}

	private void applyAgencyData() {
		// Reached only after infoDialog found agencyPlace non-empty; relies on it holding
		// province, city and region joined by '-', so "P-C-R" splits into P, C and R.
		String province = agencyPlace.split("-")[0];
		String city = agencyPlace.split("-")[1];
		String region = agencyPlace.split("-")[2];

		String requestUrl = GlobalSystemUtils.ORGNIZATION_URL + NetTask.AGENCY_APPLY;
		Map<String, Object> params = new HashMap<>();
		params.put("name", agencyName);
		params.put("logo", this.url);
		params.put("phone", phoneEdit.getText().toString().trim());
		params.put("contact", contactEdit.getText().toString().trim());
		params.put("address", addressEdit.getText().toString().trim());
		params.put("province", province);
		params.put("city", city);
		params.put("regional", region);

		// Both callbacks post to handler, with what 11 carrying the response object and what 12
		// meaning failure, so the UI work runs on handler's thread rather than the callback's.
		OkHttpRequestManager.getInstance().call(requestUrl, params, ApplyAgencyResp.class,
				new IRequestTCallBack<ApplyAgencyResp>() {
					@Override
					public void onSuccess(ApplyAgencyResp respInfo) {
						Message message = handler.obtainMessage();
						message.obj = respInfo;
						message.what = 11;
						message.sendToTarget();
					}

					@Override
					public void onFailure(Throwable error) {
						handler.sendEmptyMessage(12);
					}
				});
	}

	/**
	 * Created as a field while the activity is constructed on the main thread, so its messages are
	 * handled on the main looper.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 11:
				ApplyAgencyResp infoResp = (ApplyAgencyResp) msg.obj;
				// Code 1 means the application was accepted: RESULT_OK reaches the caller when
				// this screen closes. Any other code keeps the form open and shows the server's
				// message.
				if (infoResp.getCode() == 1) {
					setResult(Activity.RESULT_OK);
					finish();
				} else {
					Toast.makeText(ApplyAgencyActivity.this, infoResp.getMessage(), Toast.LENGTH_SHORT).show();
				}
				break;
			case 12:
				Toast.makeText(ApplyAgencyActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
