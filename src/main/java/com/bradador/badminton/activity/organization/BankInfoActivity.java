/*
 * Shows one bound bank card with its withdrawal records and offers to unbind it. The card arrives
 * as the "bankCardInfo" extra and fills the header, then getBankRecordData requests the agency's
 * settlement list. The callback posts the response to handler, which refills the shared data list
 * that BankRecordAdapter renders. Tapping a record opens WithdrawDetailActivity with that record,
 * and the top-right menu confirms and then opens ResetDealPasswordActivity tagged "deleteBank"
 * with the card's id.
 */
package com.bradador.badminton.activity.organization;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.BankListResp;
import com.bradador.badminton.model.CashRecoderResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.AgencyUtils;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.PhoneUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BankInfoActivity extends BaseActivity {
	@BindView(R.id.left_text)
	TextView leftText;
	@BindView(R.id.title_left_layout)
	LinearLayout titleLeftLayout;
	@BindView(R.id.title_text)
	TextView titleText;
	@BindView(R.id.title_right_img)
	ImageView titleRightImg;
	@BindView(R.id.title_right_layout)
	LinearLayout titleRightLayout;
	@BindView(R.id.image)
	ImageView image;
	@BindView(R.id.name_text)
	TextView nameText;
	@BindView(R.id.type_text)
	TextView typeText;
	@BindView(R.id.number_text)
	TextView numberText;
	@BindView(R.id.match_layout)
	RelativeLayout matchLayout;
	@BindView(R.id.listView)
	ListView listView;
	@BindView(R.id.no_data_layout)
	LinearLayout noDataLayout;
	private Context context;
	/**
	 * Must be present in the intent, because initView reads its bank name and code right away.
	 */
	private BankListResp.DataBean bean;
	private BankRecordAdapter bankRecordAdapter;
	/**
	 * Shared by reference with bankRecordAdapter; handler refills it in place so the adapter sees
	 * the new rows after notifyDataSetChanged.
	 */
	private List<CashRecoderResp.DataBean> data = new ArrayList<>();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_info);
		ButterKnife.bind(this);

		context = this;
		bean = (BankListResp.DataBean) getIntent().getSerializableExtra("bankCardInfo");
		// initView runs before the request so the adapter already exists when handler delivers
		// rows.
		initView();
		getBankRecordData();
	}

	private void initView() {
		matchLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black_39));
		leftText.setVisibility(View.VISIBLE);
		leftText.setText("返回");
		titleText.setText("银行卡信息");
		titleRightImg.setVisibility(View.VISIBLE);
		titleRightImg.setBackgroundResource(R.drawable.icon_right_more);

		String url = AgencyUtils.getBankListInfo(context, bean.getBank_name()).getIcon();
		CustomUtils.getGlide(context, url, image, R.drawable.icon_bank_card, R.drawable.icon_bank_card);
		nameText.setText(bean.getBank_name());
		typeText.setText("储蓄卡");
		numberText.setText(PhoneUtils.bankCard(bean.getBank_code()));

		bankRecordAdapter = new BankRecordAdapter(context, data);
		listView.setAdapter(bankRecordAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, WithdrawDetailActivity.class);
				Bundle bundle = new Bundle();
				// position indexes data directly because the adapter shows data in the same order;
				// the cast requires each DataBean to be Serializable.
				bundle.putSerializable("withdrawInfo", (Serializable) data.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	@OnClick({R.id.title_left_layout, R.id.title_right_layout})
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_layout:
			finish();
			break;
		case R.id.title_right_layout:
			// Confirming does not unbind anything here: it only opens ResetDealPasswordActivity
			// with intoTag "deleteBank" and the card id as a string.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("解除绑定不会清除提现记录，重新绑定后可查看");
			builder.setPositiveButton("解除绑定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Intent resetPayPwdDeleteBankIntent = new Intent(context, ResetDealPasswordActivity.class);
					resetPayPwdDeleteBankIntent.putExtra("intoTag", "deleteBank");
					resetPayPwdDeleteBankIntent.putExtra("bankId", String.valueOf(bean.getBank_id()));
					startActivity(resetPayPwdDeleteBankIntent);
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
		}
	}

	/**
	 * Renders the withdrawal records, reusing row views through a ViewHolder stored as each row's
	 * tag.
	 */
	public class BankRecordAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;
		private List<CashRecoderResp.DataBean> list;
		private Context mContext;

		/**
		 * Keeps the caller's list rather than a copy, so later changes to data show up after
		 * notifyDataSetChanged.
		 */
		public BankRecordAdapter(Context context, List<CashRecoderResp.DataBean> data) {
			this.list = data;
			this.mContext = context;
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			View view = convertView;
			// A new row is inflated and its four text views are cached in a holder; a recycled row
			// only fetches its holder from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				//通过LayoutInflater将xml配置文件转为View
				view = layoutInflater.inflate(R.layout.item_bank_record, null);
				holder.date_text = (TextView) view.findViewById(R.id.date_text);
				holder.price_text = (TextView) view.findViewById(R.id.price_text);
				holder.time_text = (TextView) view.findViewById(R.id.time_text);
				holder.status_text = (TextView) view.findViewById(R.id.status_text);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The formatted time is split by position: the first 10 characters become the day and
			// the last 8 become the time. For a 19-character string with day, space and time, that
			// gives characters 0–9 and 11–18.
			String dateStr = CustomUtils.getTimeToStr(String.valueOf(list.get(position).getCreate_time()));
			String dayStr = dateStr.substring(0, 10);
			String timeStr = dateStr.substring(dateStr.length() - 8, dateStr.length());

			holder.date_text.setText(dayStr);
			holder.time_text.setText(timeStr);
			// Every amount gets a leading "-", whatever its status.
			holder.price_text.setText("-" + list.get(position).getAmount());
			// Status values 1 to 5 each map to a label and colour: 1 is orange, 2 and 4 are red, 3
			// and 5 are grey. Any other value clears the label but leaves whatever colour the
			// recycled row view last had.
			if (list.get(position).getStatus() == 1) {
				holder.status_text.setText("申请中");
				holder.status_text.setTextColor(Color.parseColor("#ff9900"));
			} else if (list.get(position).getStatus() == 2) {
				holder.status_text.setText("审核失败");
				holder.status_text.setTextColor(Color.parseColor("#ff0000"));
			} else if (list.get(position).getStatus() == 3) {
				holder.status_text.setText("审核通过");
				holder.status_text.setTextColor(Color.parseColor("#999999"));
			} else if (list.get(position).getStatus() == 4) {
				holder.status_text.setText("汇款失败");
				holder.status_text.setTextColor(Color.parseColor("#ff0000"));
			} else if (list.get(position).getStatus() == 5) {
				holder.status_text.setText("汇款成功");
				holder.status_text.setTextColor(Color.parseColor("#999999"));
			} else {
				holder.status_text.setText("");
			}

			return view;
		}

		class ViewHolder {
			TextView date_text;
			TextView time_text;
			TextView price_text;
			TextView status_text;
		}
	}

	/**
	 * Requests page 1 with a page size of 999, so up to 999 records arrive in one call and no
	 * further pages are fetched. The agency id comes from SharedPreUtils. On failure nothing is
	 * posted, so the list and no-data views keep their current visibility.
	 */
	public void getBankRecordData() {
		String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.GET_SETTLEMENT_LIST;
		Map<String, Object> params = new HashMap<>();
		params.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
		params.put("pageNum", 1);
		params.put("pageSize", 999);
		OkHttpRequestManager.getInstance().call(url, params, CashRecoderResp.class,
				new IRequestTCallBack<CashRecoderResp>() {
					@Override
					public void onSuccess(CashRecoderResp respInfo) {
						Message message = handler.obtainMessage();
						message.obj = respInfo;
						message.what = 11;
						message.sendToTarget();
					}

					@Override
					public void onFailure(Throwable error) {
					}
				});
	}

	/**
	 * Runs on the main thread; what 11 carries the settlement list response and what 21 carries a
	 * raw JSON string.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 11:
				CashRecoderResp cashRecoderResp = (CashRecoderResp) msg.obj;
				if (cashRecoderResp.getCode() == 1) {
					// A null or empty list is treated as no records, so noDataLayout is shown
					// instead of the list.
					if (cashRecoderResp.getData() != null && cashRecoderResp.getData().size() > 0) {
						noDataLayout.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						// Clearing before adding means a repeated response replaces the rows
						// instead of appending duplicates.
						data.clear();
						data.addAll(cashRecoderResp.getData());
						bankRecordAdapter.notifyDataSetChanged();
					} else {
						listView.setVisibility(View.GONE);
						noDataLayout.setVisibility(View.VISIBLE);
					}
				} else {
					// A code other than 1 hides the list, shows the no-data view and toasts the
					// server's message.
					listView.setVisibility(View.GONE);
					noDataLayout.setVisibility(View.VISIBLE);
					Toast.makeText(context, cashRecoderResp.getMessage(), Toast.LENGTH_SHORT).show();
				}
				break;
			case 21:
				String result = (String) msg.obj;
				JSONObject obj;
				try {
					obj = new JSONObject(result);
					// code is compared as text, so both a numeric 1 and the string "1" count as
					// success; success sets result code 21 and closes the screen.
					if (obj.get("code").toString().equals("1")) {
						setResult(21);
						finish();
					} else {
						Toast.makeText(context, obj.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// Malformed JSON is only logged, and the screen stays open.
					e.printStackTrace();
				}
				break;
			}
		}
	};


}
