/*
 * Lists the current agency's bank cards and starts the flow for adding one. onCreate binds the
 * views and requests the card list; the HTTP callbacks post each response to a main-thread
 * Handler, with a different what code per request, and the Handler updates the screen. The add
 * button chains requests: user info first, then, if the user passes the id_type check, agency
 * info, which picks the next screen. Returns from the detail and password screens reload the list.
 */
package com.bradador.badminton.activity.organization;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.bradador.badminton.activity.RealNameActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.AgencyInfo;
import com.bradador.badminton.model.BankListResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.UserInfoResp;
import com.bradador.badminton.utils.AgencyUtils;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.PhoneUtils;
import com.bradador.badminton.utils.ProgressDialogUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.min.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankListActivity extends BaseActivity {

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
    @BindView(R.id.match_layout)
    RelativeLayout matchLayout;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Holds this activity, for dialogs, toasts, intents and the adapter.
     */
    private Context context;
    /**
     * The adapter keeps this same list instance, so the Handler refills it in place. Reassigning
     * the field would leave the adapter showing the old list.
     */
    private List<BankListResp.DataBean> data = new ArrayList<>();
    private BankListAdapter bankListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        // Binding must come before initView, which uses the bound fields right away.
        ButterKnife.bind(this);
        context = this;
        initView();
        getBankListData();
    }

    private void initView() {
        matchLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black_39));
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("我");
        titleText.setText("银行卡");
        titleRightImg.setVisibility(View.VISIBLE);
        titleRightImg.setBackgroundResource(R.drawable.add_more);
        // The adapter receives the data list itself, not a copy, so notifyDataSetChanged is enough
        // after the Handler refills it.
        bankListAdapter = new BankListAdapter(context, data);
        listView.setAdapter(bankListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, BankInfoActivity.class);
                Bundle bundle = new Bundle();
                // The item is cast to Serializable to go into the bundle, so DataBean must
                // implement it or the click throws ClassCastException. The row position indexes
                // data directly.
                bundle.putSerializable("bankCardInfo", (Serializable) data.get(i));
                intent.putExtras(bundle);
                // Request code 12: onActivityResult reloads the list when this screen returns
                // result 21.
                startActivityForResult(intent, 12);
            }
        });
    }

    @Override
    @OnClick({R.id.title_left_layout, R.id.title_right_layout})
    public void onClick(View view) {
        // The left layout closes the screen. The right one starts the add-card chain by fetching
        // user info.
        switch (view.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.title_right_layout:
                getUserInfoData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is paired with one expected result code. Any other pairing, including
        // a cancelled child screen, does nothing.
        switch (requestCode) {
            case 11:
                // After real-name verification succeeds, the user only sees a toast and must tap
                // add again to continue the chain.
                if (resultCode == 16) {
                    ToastUtils.showToastMsg(context, "实名认证成功，请继续添加");
                }
                break;
            case 12:
                if (resultCode == 21) {
                    getBankListData();
                }
                break;
            case 13:
                if (resultCode == 23) {
                    getBankListData();
                }
                break;
        }
    }

    /**
     * Created with no explicit looper, this Handler uses the looper of the thread that builds the
     * activity, normally the main thread. That lets network callbacks touch views by posting here.
     * Each case casts msg.obj to the type its sender stored, so the what codes and response types
     * must stay matched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 31 carries a BankListResp, 41 a UserInfoResp, 51 an AgencyInfo.
                case 31:
                    // Only the bank-list request opens a progress dialog, so only this case and that
                    // request's failure close it.
                    ProgressDialogUtils.getInstance().closeDialog();
                    BankListResp bankListResp = (BankListResp) msg.obj;
                    // A code other than 1 hides the list and shows the server's message. A null or
                    // empty list in a code-1 response also shows the no-data layout, without a
                    // toast.
                    if (bankListResp.getCode() == 1) {
                        if (bankListResp.getData() == null || bankListResp.getData().size() <= 0) {
                            listView.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            // Clearing first makes each load replace the rows rather than append
                            // to them, so repeated reloads do not duplicate cards.
                            data.clear();
                            data.addAll(bankListResp.getData());
                            bankListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        listView.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(context, bankListResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 41:
                    UserInfoResp userInfoResp = (UserInfoResp) msg.obj;
                    if (userInfoResp.getCode() == 1 && userInfoResp.getUserinfo() != null) {
                        // An id_type of 0 leads to a prompt to finish real-name verification
                        // before a card can be added. Any other value moves on to the agency
                        // lookup.
                        if (userInfoResp.getUserinfo().getId_type() == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("实名认证后，方可添加银行卡。");
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    Intent intent = new Intent(context, RealNameActivity.class);
                                    // Request code 11: its result only produces a toast and does
                                    // not resume the chain.
                                    startActivityForResult(intent, 11);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.create().show();
                        } else {
                            //获取机构信息
                            getAgencyInfoData();
                        }
                    } else {
                        Toast.makeText(context, userInfoResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 51:
                    AgencyInfo agencyInfo = (AgencyInfo) msg.obj;
                    if (agencyInfo.getCode() == 1 && agencyInfo.getData() != null) {
                        // An is_trade_pass of 1 opens ResetDealPasswordActivity under request 13,
                        // which reloads the list on result 23. Any other value opens
                        // AddBankGetCodeActivity with a plain startActivity, so returning from
                        // there does not reload.
                        if (agencyInfo.getData().getIs_trade_pass() == 1) {
                            Intent intent = new Intent(context, ResetDealPasswordActivity.class);
                            intent.putExtra("intoTag", "pwBank");
                            startActivityForResult(intent, 13);
                        } else {
                            Intent intent = new Intent(context, AddBankGetCodeActivity.class);
                            intent.putExtra("addBankIntoTag", "1");
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(context, agencyInfo.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };


    /**
     * Sends an empty parameter map, leaving the request to identify the agency. On success it
     * posts the response as code 51. On failure it shows a toast and the chain stops.
     */
    private void getAgencyInfoData() {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.AGENCY_GET;
        HashMap<String, String> map = new HashMap<>();
        OkHttpRequestManager.getInstance().call(url, map, AgencyInfo.class, new IRequestTCallBack<AgencyInfo>() {
            @Override
            public void onSuccess(AgencyInfo response) {
                Message message = handler.obtainMessage();
                message.obj = response;
                message.what = 51;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable e) {
                Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the saved user's info for the id_type check and posts it as code 41. A failure ends
     * the add flow with a toast.
     */
    private void getUserInfoData() {
        Map<String, String> map = new HashMap<>();
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.USER_GET;
        map.put("user_id", SharedPreUtils.getInstance().getUserId());
        OkHttpRequestManager.getInstance().call(url, map, UserInfoResp.class, new IRequestTCallBack<UserInfoResp>() {
            @Override
            public void onSuccess(UserInfoResp response) {
                Message message = handler.obtainMessage();
                message.obj = response;
                message.what = 41;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable e) {
                Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the cards for the saved agency id. A progress dialog opens here and is closed either
     * in Handler case 31 or in onFailure, so every outcome of this request closes it.
     */
    private void getBankListData() {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.BANK_CARD_LIST;
        Map<String, String> map = new HashMap<>();
        map.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        ProgressDialogUtils.getInstance().createDialog(context);
        OkHttpRequestManager.getInstance().call(url, map, BankListResp.class, new IRequestTCallBack<BankListResp>() {
            @Override
            public void onSuccess(BankListResp response) {
                Message message = handler.obtainMessage();
                message.obj = response;
                message.what = 31;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable e) {
                ProgressDialogUtils.getInstance().closeDialog();
                Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the activity's data list by reference, so it always reflects the Handler's latest
     * refill.
     */
    public class BankListAdapter extends BaseAdapter {
        private List<BankListResp.DataBean> list;
        private Context context;
        private LayoutInflater layoutInflater;

        public BankListAdapter(Context context, List<BankListResp.DataBean> list) {
            this.list = list;
            this.context = context;
            this.layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, because cards carry no stable id here.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Row views are inflated only when there is no recycled view to reuse. The ViewHolder
            // saved in the tag spares later calls the findViewById lookups.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = layoutInflater.inflate(R.layout.item_bank_list, null);
                viewHolder.image = view.findViewById(R.id.image);
                viewHolder.name_text = view.findViewById(R.id.name_text);
                viewHolder.type_text = view.findViewById(R.id.type_text);
                viewHolder.number_text = view.findViewById(R.id.number_text);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Every field is set on each call, so a recycled row never shows data from an earlier
            // position.
            viewHolder.name_text.setText(list.get(i).getBank_name());
            // The raw bank_code is passed through PhoneUtils.bankCard before it is displayed.
            viewHolder.number_text.setText(PhoneUtils.bankCard(list.get(i).getBank_code()));
            // Every row shows the same fixed card-type label, whatever the data says.
            viewHolder.type_text.setText("储蓄卡");
            // The icon is looked up by bank name through AgencyUtils, and icon_bank_card is passed
            // as both fallback drawables to the loader.
            String image = AgencyUtils.getBankListInfo(context, list.get(i).getBank_name()).getIcon();
            CustomUtils.getGlide(context, image, viewHolder.image, R.drawable.icon_bank_card, R.drawable.icon_bank_card);
            return view;
        }

        class ViewHolder {
            ImageView image;
            TextView name_text;
            TextView type_text;
            TextView number_text;
        }
    }
}
