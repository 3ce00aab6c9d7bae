/*
 * Shows a member's payment records in a ListView, sending user_pay 2 where the card bill fragment
 * sends 1, and opens a detail screen for a tapped record. Creating the view binds views, registers
 * for EventBus time filters and loads records from the current month's start to now. The network
 * success result goes through a Handler that refills the data list shared with the adapter and
 * switches the empty-state text. On a failed request only a toast appears, so rows already loaded
 * stay on screen.
 */
package com.bradador.badminton.fragment.agency;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradador.badminton.activity.organization.MemberBillDetailActivity;
import com.bradador.badminton.fragment.BaseFragment;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.MemberDetailResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.AgencyUtils;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.DateUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.min.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MemberThirdBillFragment extends BaseFragment {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.titleText)
    TextView titleText;

    private String userId;
    private CardBillAdapter cardBillAdapter;
    /**
     * The adapter and the click handler both read this list, so it is modified only in place,
     * never reassigned.
     */
    private List<MemberDetailResp.DataBean> data = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_member_third, container, false);
        ButterKnife.bind(this, view);
        // Guards against registering twice when the view is rebuilt, since the matching unregister
        // call is in onDestroy, not in a view teardown.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        // getArguments must hold "userId" before the first request below, which sends it as
        // user_id.
        userId = getArguments().getString("userId");
        getCardBillData("");
        return view;
    }

    private void initView() {
        cardBillAdapter = new CardBillAdapter(getActivity(), data);
        listView.setAdapter(cardBillAdapter);
        // Safe indexing relies on data being the adapter's own list with no header rows added to
        // the ListView.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), MemberBillDetailActivity.class);
            intent.putExtra("orderNo", data.get(position).getOrder_no());
            startActivity(intent);
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on whichever thread posts the event, as no ThreadMode is set. A map without key "1" is
     * ignored. The string "null" falls back to the month-start range, and any other value becomes
     * begin_time.
     */
    @Subscribe
    public void onEventMainThread(Map<String, String> timeFilter) {
        if (timeFilter != null && timeFilter.get("1") != null) {
            String time = timeFilter.get("1");
            if (time.equals("null")) {
                getCardBillData("");
            } else {
                getCardBillData(time);
            }

        }
    }

    /**
     * pageSize 999 with pageNum 1 requests one page of at most 999 rows. An empty time falls back
     * to the first day of the current month at 00:00:00. end_time is the present moment.
     */
    private void getCardBillData(String time) {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.GET_ORDER_PAY_LIST;
        Map<String, Object> params = new HashMap<>();
        params.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        params.put("user_id", userId);
        params.put("service_id", 0);
        params.put("user_pay", 2);
        params.put("pageNum", 1);
        params.put("pageSize", 999);
        if (!TextUtils.isEmpty(time)) {
            params.put("begin_time", time);
        } else {
            // Year and month alone plus "-01 00:00:00" produce the month's first midnight, which
            // getStrToTime converts in the same way as end_time.
            SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
            String firstMonthDay = monthFormat.format(new Date());
            params.put("begin_time", CustomUtils.getStrToTime(firstMonthDay + "-01 00:00:00"));
        }
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String now = timeFormat.format(new Date());
        params.put("end_time", CustomUtils.getStrToTime(now));
        OkHttpRequestManager.getInstance().call(url, params, MemberDetailResp.class, new IRequestTCallBack<MemberDetailResp>() {
            @Override
            public void onSuccess(MemberDetailResp memberDetailResp) {
                Message message = handler.obtainMessage();
                message.obj = memberDetailResp;
                message.what = 21;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Only a toast is shown here. data, the adapter and titleText keep the state of
                // the previous response.
                handler.post(() -> ToastUtils.showToast(getActivity(), throwable.getMessage()));
            }
        });
    }

    /**
     * Uses the Looper of the constructing thread, so list and view updates from onSuccess run
     * there rather than on the callback thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 21) {
                MemberDetailResp resp = (MemberDetailResp) msg.obj;
                // Clearing comes first, so every handled response, successful or not, replaces
                // what was shown.
                data.clear();
                // Success requires code 1 and a non-null list. An empty list still counts as
                // success but reveals titleText.
                if (resp.getCode() == 1 && resp.getData() != null) {
                    if (resp.getData().size() > 0){
                        titleText.setVisibility(View.GONE);
                        data.addAll(resp.getData());
                        cardBillAdapter.notifyDataSetChanged();
                    } else {
                        cardBillAdapter.notifyDataSetChanged();
                        titleText.setVisibility(View.VISIBLE);
                    }
                } else {
                    cardBillAdapter.notifyDataSetChanged();
                    titleText.setVisibility(View.VISIBLE);
                    ToastUtils.showToastMsg(getActivity(), resp.getMessage());
                }
            }
        }
    };

    private class CardBillAdapter extends BaseAdapter {
        private List<MemberDetailResp.DataBean> list;
        private LayoutInflater layoutInflater;
        private Context mContext;

        private CardBillAdapter(Context context, List<MemberDetailResp.DataBean> list) {
            this.list = list;
            mContext = context;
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

        /**
         * The ViewHolder kept in the view tag lets recycled rows skip findViewById. The row is
         * inflated without a parent, so its root layout params are dropped.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.item_member_bill, null);
                holder.name_text = (TextView) convertView.findViewById(R.id.name_text);
                holder.time_text = (TextView) convertView.findViewById(R.id.time_text);
                holder.price_text = (TextView) convertView.findViewById(R.id.price_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MemberDetailResp.DataBean bean = list.get(position);
            holder.name_text.setText(bean.getPay_subject());
            holder.time_text.setText(DateUtil.refFormatNowDate(bean.getPay_time()));
            // The price combines the business-type symbol with real_amount, with nothing in
            // between.
            String symbol = AgencyUtils.getSymbol(bean.getBusiness_type());
            holder.price_text.setText(symbol + bean.getReal_amount());
            return convertView;
        }

        class ViewHolder {
            TextView name_text;  //事项
            TextView time_text; //时间
            TextView price_text; //费用
        }
    }

}
