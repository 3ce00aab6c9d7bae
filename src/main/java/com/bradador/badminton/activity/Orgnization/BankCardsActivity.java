/*
 * Lists the agency's bank cards from the server, ticks the card whose id came in the "bankId"
 * extra, and returns a tapped card to the caller with result code 21. Each network call posts its
 * reply to mHandler, which uses the message code to pick the handling: 31 refreshes the list, 41
 * checks the user's identity status and 51 checks the agency's trade password flag. Adding a card
 * follows a chain of calls: user info first, then either a real-name prompt or an agency info
 * request, which opens a password or add-card screen. The adapter and the activity share one list,
 * so refreshing it in place updates the rows.
 */
package com.bradador.badminton.activity.Orgnization;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.RealNameActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.activity.organization.AddBankGetCodeActivity;
import com.bradador.badminton.activity.organization.ResetDealPasswordActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.AgencyInfo;
import com.bradador.badminton.model.BankListResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.UserInfoResp;
import com.bradador.badminton.utils.AgencyUtils;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.min.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankCardsActivity extends BaseActivity {


    /**
     * Must hold digits, because getView passes it to Integer.parseInt for every row.
     */
    private String bankId;//银行卡id值
    /**
     * The adapter holds this same list instance, so the handler changes it in place and never
     * replaces it.
     */
    private List<BankListResp.DataBean> data = new ArrayList<>();

    private BankcardsAdapter mAdapter;

    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;

    @BindView(R.id.title_right_layout)
    LinearLayout titleRightLayout;

    @BindView(R.id.title_refresh_image)
    ImageView titleRightImg;

    //返回箭头
    @BindView(R.id.title_back)
    ImageView titleBack;

    //取消
    @BindView(R.id.leftText)
    TextView leftText;

    @BindView(R.id.title_text)
    TextView titleText;

    @BindView(R.id.listView)
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_cards);
        ButterKnife.bind(this);

        if (getIntent().getStringExtra("bankId") != null && !TextUtils.isEmpty(getIntent().getStringExtra("bankId"))) {
            bankId = getIntent().getStringExtra("bankId");
        } else {
            // The fallback ticks a row only if some card's bank_id is 9999.
            bankId = "9999";
        }

        initView();

        getBankCardsData();
    }

    private void initView() {
        titleBack.setVisibility(View.GONE);
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("取消");
        titleText.setText("银行卡");
        titleRightImg.setVisibility(View.VISIBLE);
        titleRightImg.setImageResource(R.drawable.add_more);
        // The adapter gets the shared list, not a copy, so notifyDataSetChanged is enough after a
        // refresh.
        mAdapter = new BankcardsAdapter(this, data);

        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();//创建Bundle对象
                // The cast requires DataBean to be Serializable, or the tap throws
                // ClassCastException.
                bundle.putSerializable("bankInfo", (Serializable) data.get(position));
                intent.putExtras(bundle);//装入intent中
                // Result code 21 with the "bankInfo" extra is what the caller receives; closing
                // any other way gives it no result.
                setResult(21, intent);
                finish();
            }
        });
    }

    @Override
    @OnClick({R.id.title_left_layout, R.id.title_right_layout})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.title_left_layout://取消
                finish();

                break;
            case R.id.title_right_layout://添加银行卡
                // The add flow starts by checking the user's identity status, not by opening the
                // add screen.
                getUserInfoData();

                break;

            default:
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // A successful real-name check only shows a toast; the user has to tap add again to
            // continue.
            case 31://返回认证
                if (resultCode == 16) {
                    ToastUtils.showToastMsg(BankCardsActivity.this, "实名认证成功，请继续添加");
                }
                break;
            case 32://重置交易密码
                if (resultCode == 23) {
                    // After the password flow returns result 23, the list is fetched again so any
                    // new card appears.
                    getBankCardsData();
                }
                break;
            // Request code 12 with result 22 also reloads the list; other codes and results are
            // ignored.
            case 12:
                if (resultCode == 22) {
                    getBankCardsData();
                }
                break;

        }

    }

    /*
     * 获取银行卡列表
     */
    private void getBankCardsData() {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.BANK_CARD_LIST;
        Map<String, String> map = new HashMap<>();
        // The list is scoped by the agency id stored in shared preferences.
        map.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        OkHttpRequestManager.getInstance().call(url, map, BankListResp.class, new IRequestTCallBack<BankListResp>() {
            @Override
            public void onSuccess(BankListResp data) {
                // The reply is passed to mHandler as message 31, so the list and adapter are only
                // changed inside handleMessage.
                Message msg = mHandler.obtainMessage();
                msg.obj = data;
                msg.what = 31;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }

    /*
     * 获取俱乐部信息
     */
    private void getAgencyInfoData() {

        // Sends an empty parameter map, unlike the other two requests.
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.AGENCY_GET;
        Map<String, String> map = new HashMap<>();
        OkHttpRequestManager.getInstance().call(url, map, AgencyInfo.class, new IRequestTCallBack<AgencyInfo>() {
            @Override
            public void onSuccess(AgencyInfo data) {
                Message msg = mHandler.obtainMessage();
                msg.obj = data;
                msg.what = 51;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }

    /*
     * 获取用户信息
     */
    private void getUserInfoData() {

        Map<String, String> map = new HashMap<>();
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.USER_GET;
        map.put("user_id", SharedPreUtils.getInstance().getUserId());
        OkHttpRequestManager.getInstance().call(url, map, UserInfoResp.class, new IRequestTCallBack<UserInfoResp>() {
            @Override
            public void onSuccess(UserInfoResp data) {
                Message msg = mHandler.obtainMessage();
                msg.obj = data;
                msg.what = 41;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }

    /**
     * Created as a field with the no-argument constructor, so it uses the looper of the thread
     * that builds the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 31://获取银行卡列表
                    BankListResp bankListResp = (BankListResp) msg.obj;
                    // A code of 1 counts as success; any other code shows the server message.
                    if (bankListResp.getCode() == 1) {
                        // A null or empty list leaves the current rows in place instead of
                        // clearing them.
                        if (bankListResp.getData() != null && bankListResp.getData().size() > 0) {
                            data.clear();
                            data.addAll(bankListResp.getData());
                            mAdapter.notifyDataSetChanged();
                        }

                    } else {
                        Toast.makeText(BankCardsActivity.this, bankListResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 51://获取俱乐部信息
                    AgencyInfo agencyInfo = (AgencyInfo) msg.obj;
                    if (agencyInfo.getCode() == 1 && agencyInfo.getData() != null) {
                        // A flag of 1 opens the password screen for result 32, which later
                        // triggers a reload; otherwise the add-card screen is opened with
                        // startActivity and no result comes back here.
                        if (agencyInfo.getData().getIs_trade_pass() == 1) {
                            Intent intent = new Intent(BankCardsActivity.this, ResetDealPasswordActivity.class);
                            intent.putExtra("intoTag", "pwBank");
                            startActivityForResult(intent, 32);
                        } else {
                            Intent intent = new Intent(BankCardsActivity.this, AddBankGetCodeActivity.class);
                            intent.putExtra("addBankIntoTag", "3");
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(BankCardsActivity.this, agencyInfo.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 41://获取用户信息
                    UserInfoResp userInfoResp = (UserInfoResp) msg.obj;
                    if (userInfoResp.getCode() == 1 && userInfoResp.getUserinfo() != null) {
                        // Identity type 0 blocks adding. Confirming the dialog opens the real-name
                        // screen for request 31, while any other type goes on to the agency check.
                        if (userInfoResp.getUserinfo().getId_type() == 0) {//未实名认证
                            AlertDialog.Builder builder = new AlertDialog.Builder(BankCardsActivity.this);
                            builder.setTitle("实名认证后，方可添加银行卡。");

                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(BankCardsActivity.this, RealNameActivity.class);
                                    startActivityForResult(intent, 31);

                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        } else {//已经实名认证
                            getAgencyInfoData();
                        }
                    } else {
                        Toast.makeText(BankCardsActivity.this, userInfoResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    public class BankcardsAdapter extends BaseAdapter {
        private Context mContext;
        private List<BankListResp.DataBean> list;//数据
        private LayoutInflater layoutInflater;

        //构造函数
        public BankcardsAdapter(Context context, List<BankListResp.DataBean> list) {
            this.list = list;
            this.mContext = context;
            layoutInflater = LayoutInflater.from(mContext);
        }

        //返回数据长度
        @Override
        public int getCount() {
            return list.size();
        }

        //返回数据
        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        //返回position
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView and its ViewHolder tag, so each row's views are looked up only once.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.listview_bankcards_item, null);
                holder.name_text = (TextView) convertView.findViewById(R.id.name_text);
                holder.icon_image = (ImageView) convertView.findViewById(R.id.icon_image);
                holder.click_image = convertView.findViewById(R.id.click_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The icon comes from the bank name, and Glide shows the bank card drawable while
            // loading and on error.
            String bankIcon = AgencyUtils.getBankListInfo(mContext, list.get(position).getBank_name()).getIcon();
            CustomUtils.getGlide(mContext, bankIcon, holder.icon_image, R.drawable.icon_bank_card, R.drawable.icon_bank_card);
            String bankCode = list.get(position).getBank_code();
            // Codes of four or more characters show only their last four, so "6222021234" becomes
            // "1234"; shorter codes are shown whole.
            if (!TextUtils.isEmpty(bankCode) && bankCode.length() > 3) {
                holder.name_text.setText(list.get(position).getBank_name() + "(尾号" + bankCode.substring(bankCode.length() - 4, bankCode.length()) + ")");
            } else {
                holder.name_text.setText(list.get(position).getBank_name() + "(尾号" + bankCode + ")");
            }

            // Only the row whose bank_id equals the parsed bankId shows the tick, and recycled
            // rows are reset to GONE.
            if (Integer.parseInt(bankId) == list.get(position).getBank_id()) {
                holder.click_image.setVisibility(View.VISIBLE);
            } else {
                holder.click_image.setVisibility(View.GONE);
            }

            return convertView;
        }


        /**
         * Holds one row's views as a tag on the row, so findViewById runs only when a row is first
         * inflated.
         */
        class ViewHolder {
            ImageView icon_image;//图标
            TextView name_text;//银行名称
            ImageView click_image;//选中标记
        }

    }

}
