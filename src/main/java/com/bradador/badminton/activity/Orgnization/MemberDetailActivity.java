/*
 * Shows one member's account history: the header text comes from the launching intent's extras,
 * and the rows come from paged requests for the order pay list filtered by that intent's user_id.
 * getdata sends each request with the current pageNum, and its callback posts the outcome to
 * mHandler. On a successful non-empty page, mHandler appends the rows to mData, advances pageNum
 * and refreshes MemberDetailAdapter, which reads the same list. Requests start from onStart and
 * from load-more, and after every response the handler hides the progress bar and closes both
 * refresh indicators. Tapping a row opens that order's detail screen.
 */
package com.bradador.badminton.activity.Orgnization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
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

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bradador.badminton.activity.JLB.OrderDetailActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.MemberDetailResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.AgencyUtils;
import com.bradador.badminton.utils.DateUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberDetailActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Page the next request asks for, starting at 1. It grows by one per non-empty page, and
     * nothing in this class ever sets it back.
     */
    private int pageNum = 1;
    private LinearLayout mLl_progressbar;
    private BGARefreshLayout mRefreshLayout;
    private ListView mListView;
    private MemberDetailAdapter mAdapter;
    /**
     * Rows loaded so far, in arrival order. It is created in initview and handed to the adapter by
     * reference, so appending here and then notifying is how the list grows.
     */
    private ArrayList<MemberDetailResp.DataBean> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_detail);
        initview();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on first display and again each time the screen becomes visible, such as after
        // returning from the order detail. Each run fetches the page pageNum points to and appends
        // it, so rows already shown are kept.
        getdata();
    }

    private void getdata() {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.GET_ORDER_PAY_LIST;
        Map<String, Object> params = new HashMap<>();
        // Filters are this agency, service_id 0 and the member passed as user_id, which is 0 when
        // the extra is absent. Ten rows are asked for per page.
        params.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        params.put("service_id", 0);
        params.put("user_id", getIntent().getIntExtra("user_id", 0));
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        OkHttpRequestManager.getInstance().call(url, params, MemberDetailResp.class, new IRequestTCallBack<MemberDetailResp>() {
            @Override
            public void onSuccess(MemberDetailResp response) {
                // The callback only forwards the result. All view work happens in mHandler, which
                // was created on the main thread with the activity and so handles messages there.
                Message msg = mHandler.obtainMessage(1, response);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable t) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * A message with what 0 means the request failed, and what 1 carries the parsed response in
     * obj. Both paths end by hiding the progress bar and stopping both indicators, because the
     * request may have come from the initial load or from load-more.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(MemberDetailActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
                    mLl_progressbar.setVisibility(View.GONE);
                    mRefreshLayout.endLoadingMore();
                    mRefreshLayout.endRefreshing();
                    break;
                case 1:
                    MemberDetailResp resp = (MemberDetailResp) msg.obj;
                    // Only code 1 counts as success. Any other code leaves the list unchanged and
                    // shows no message.
                    if (resp.getCode() == 1) {
                        List<MemberDetailResp.DataBean> data = resp.getData();
                        // An empty page leaves pageNum as it is, so the next load-more asks for
                        // the same page. Example: pages 1 and 2 return rows, so pageNum is 3; page
                        // 3 returns none, and pageNum stays 3.
                        if (data.size() > 0) {
                            pageNum++;
                            mData.addAll(data);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    mLl_progressbar.setVisibility(View.GONE);
                    mRefreshLayout.endLoadingMore();
                    mRefreshLayout.endRefreshing();
                    break;
            }
        }
    };

    private void initview() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("会员账户明细");
        TextView name_and_phone = (TextView) findViewById(R.id.name_and_phone);
        TextView balance = (TextView) findViewById(R.id.balance);
        // getStringExtra gives null for a missing extra, and string concatenation then prints the
        // word null in the header.
        name_and_phone.setText(getIntent().getStringExtra("user_name") + "(" + getIntent().getStringExtra("user_phone") + ")");
        balance.setText(getIntent().getStringExtra("balance"));
        mLl_progressbar = (LinearLayout) findViewById(R.id.ll_progressbar);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.refreshlayout);
        mRefreshLayout.setDelegate(this);
        MyBGAAdapter mlocalRefreshViewHolder = new MyBGAAdapter(this, true);
        mRefreshLayout.setRefreshViewHolder(mlocalRefreshViewHolder);
        mData = new ArrayList<>();
        mListView = (ListView) findViewById(R.id.listview_member_detail);
        mAdapter = new MemberDetailAdapter(this, mData);
        mListView.setAdapter(mAdapter);
        // Empty-state label: it is added hidden to the list's parent and registered with
        // setEmptyView, so ListView shows it while the adapter count is 0 and hides it once rows
        // arrive.
        TextView textView = new TextView(this);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setText("还没有数据哦！");
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(View.GONE);
        ((ViewGroup) mListView.getParent()).addView(textView);
        mListView.setEmptyView(textView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mData directly because no header views are added to the list.
                MemberDetailResp.DataBean item = mAdapter.getItem(position);
                Intent intent = new Intent(MemberDetailActivity.this, OrderDetailActivity.class);
                intent.putExtra("order_no", item.getOrder_no());
                // Only order_no and the entry tag are passed on; the detail screen gets no payment
                // fields from here.
                intent.putExtra("INTO_ORDER_TAG", "ACCOUNT_INTO");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true keeps the load-more footer active until the handler calls endLoadingMore
        // after the response arrives.
        getdata();
        return true;
    }

    class MemberDetailAdapter extends BaseAdapter {

        private Context context;
        /**
         * This is the same list object as mData, so notifyDataSetChanged picks up the rows the
         * handler appends.
         */
        private ArrayList<MemberDetailResp.DataBean> data;

        public MemberDetailAdapter(Context context, ArrayList<MemberDetailResp.DataBean> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public MemberDetailResp.DataBean getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            View view;
            MemberDetailViewHolder mHolder;
            // Each row view is inflated once and then reused; the holder kept in its tag avoids
            // repeating the findViewById lookups.
            if (convertView == null) {
                mHolder = new MemberDetailViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.listview_account_detail_item, null);
                mHolder.pay_type = (TextView) view.findViewById(R.id.pay_type);
                mHolder.pay_amount = (TextView) view.findViewById(R.id.pay_amount);
                mHolder.pay_time = (TextView) view.findViewById(R.id.pay_time);
                mHolder.pay_balance = (TextView) view.findViewById(R.id.pay_balance);
                view.setTag(mHolder);
            } else {
                view = convertView;
                mHolder = (MemberDetailViewHolder) view.getTag();
            }
            MemberDetailResp.DataBean dataBean = data.get(position);
            mHolder.pay_type.setText(dataBean.getPay_subject());
            // The prefix returned for the row's business type is placed directly before the amount
            // text.
            String symbol = AgencyUtils.getSymbol(dataBean.getBusiness_type());
            mHolder.pay_amount.setText(symbol + dataBean.getReal_amount());
            String user_balance = dataBean.getUser_balance();
            // A null or empty balance is shown as 0, so the field is never blank.
            if (TextUtils.isEmpty(user_balance)) {
                mHolder.pay_balance.setText("0");
            } else {
                mHolder.pay_balance.setText(user_balance);
            }
            mHolder.pay_time.setText(DateUtil.refFormatNowDate(dataBean.getPay_time()));
            return view;
        }
    }

    /**
     * Cached text views of one row, stored in that row's tag.
     */
    class MemberDetailViewHolder {
        TextView pay_type;
        TextView pay_amount;
        TextView pay_time;
        TextView pay_balance;
    }
}
