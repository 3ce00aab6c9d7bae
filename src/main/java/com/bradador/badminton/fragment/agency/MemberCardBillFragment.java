/*
 * Shows a member's card payment records for the current agency in a ListView, and tapping a record
 * opens its detail screen. onCreateView binds the views, registers with EventBus and fetches
 * records from the start of the current month up to now. Each later time-filter event fetches
 * again with a new start time. The network callback passes the result to a Handler, which refills
 * the data list that the adapter reads by reference and shows or hides the empty-state text.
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

public class MemberCardBillFragment extends BaseFragment {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.titleText)
    TextView titleText;

    private String userId;
    private CardBillAdapter cardBillAdapter;
    /**
     * This list backs both the adapter and the click listener. It is only changed in place with
     * clear and addAll, so the adapter's reference to it stays valid.
     */
    private List<MemberDetailResp.DataBean> data = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_member_card, container, false);
        ButterKnife.bind(this, view);
        // onCreateView can run again while this instance is still registered, because
        // unregistering happens only in onDestroy, and EventBus rejects a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        // Arguments with a "userId" entry are required, and this runs before the first request,
        // which sends the value as user_id.
        userId = getArguments().getString("userId");
        getCardBillData("");
        return view;
    }

    private void initView() {
        cardBillAdapter = new CardBillAdapter(getActivity(), data);
        listView.setAdapter(cardBillAdapter);
        // position indexes data directly, which lines up with the rows because the adapter draws
        // from the same list and the ListView has no header views.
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
     * With no ThreadMode given, EventBus calls this on the posting thread. Only maps with key "1"
     * trigger a reload. The literal string "null" restores the month-start default, and any other
     * value is sent as begin_time unchanged.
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
     * Fetches a single page of at most 999 records (pageNum 1, pageSize 999), so any records past
     * that are not loaded. end_time is always the current moment, converted by
     * CustomUtils.getStrToTime.
     */
    private void getCardBillData(String time) {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.GET_ORDER_PAY_LIST;
        Map<String, Object> params = new HashMap<>();
        params.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        params.put("user_id", userId);
        params.put("service_id", 0);
        params.put("user_pay", 1);
        params.put("pageNum", 1);
        params.put("pageSize", 999);
        if (!TextUtils.isEmpty(time)) {
            params.put("begin_time", time);
        } else {
            // Formatting only the year and month, then appending "-01 00:00:00", gives midnight on
            // the first day of the current month in the device's default time zone.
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
                // Empties the list and shows the empty-state text, so rows from an earlier filter
                // are not left on screen after a failed request.
                handler.post(() -> {
                    data.clear();
                    cardBillAdapter.notifyDataSetChanged();
                    titleText.setVisibility(View.VISIBLE);
                    ToastUtils.showToast(getActivity(), throwable.getMessage());
                });
            }
        });
    }

    /**
     * Bound to the Looper of the thread that constructs the fragment. Only messages with what 21,
     * sent by onSuccess, are handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 21) {
                MemberDetailResp resp = (MemberDetailResp) msg.obj;
                // The list is cleared before the code is checked, so a response with a failure
                // code also removes the earlier rows.
                data.clear();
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
         * Each row view is reused through a ViewHolder stored as its tag. Inflating with a null
         * parent means the row root's XML layout params are ignored.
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
            // The price text is the AgencyUtils.getSymbol result for the business type, followed
            // directly by real_amount.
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
