/*
 * Shows a paged list of income records for the current agency with service id "10003", using
 * BGARefreshLayout for pull-to-refresh and load-more. initview builds the header, refresh layout,
 * adapter, empty-state view and item clicks, then requests the first page. getData sends the
 * current pageNum with a page size of 10, and its callbacks post to mHandler. The handler appends
 * rows and advances pageNum only when a non-empty page arrives, and it always closes both refresh
 * indicators and the progress bar. A refresh resets pageNum to 1 and empties the list before
 * fetching again.
 */
package com.bradador.badminton.activity.Orgnization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.bradador.badminton.model.IncomeResp;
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

/**
 * 比赛报名收益
 */
public class RaceSignIncomeActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private BGARefreshLayout mRefreshLayout;
    private ListView mListView;
    private RaceSignIncomeAdapter mAdapter;
    private List<IncomeResp.DataBean> mData;
    private LinearLayout mLl_progressbar;
    /**
     * This is the 1-based number of the next page to request. It is advanced only by the handler,
     * and only after a non-empty page.
     */
    private int pageNum = 1;

    /**
     * Message 1 carries an IncomeResp. Message 0 marks a failed request or a non-success code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    IncomeResp resp = (IncomeResp) msg.obj;
                    if (resp.getCode() == 1){
                        List<IncomeResp.DataBean> data = resp.getData();
                        // For example, a first response with 10 rows moves pageNum from 1 to 2, so
                        // the next load-more asks for page 2. An empty page leaves pageNum
                        // unchanged, and the same page is requested again.
                        if (data != null && data.size() > 0){
                            pageNum ++;
                            mData.addAll(data);
                            mAdapter.notifyDataSetChanged();
                        }
                    }else{
                        Toast.makeText(RaceSignIncomeActivity.this, resp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // The indicators are closed whether or not rows arrived, so the spinner cannot
                    // stay stuck when the last page was empty.
                    mLl_progressbar.setVisibility(View.GONE);
                    mRefreshLayout.endLoadingMore();
                    mRefreshLayout.endRefreshing();
                    break;
                case 0:
                    Toast.makeText(RaceSignIncomeActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    mRefreshLayout.endLoadingMore();
                    mRefreshLayout.endRefreshing();
                    mLl_progressbar.setVisibility(View.GONE);
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_race_sign_income);
        initview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pageNum is reset only when no rows are held, so a screen without data asks for page 1
        // next. A populated list keeps its position.
        if (mData.isEmpty()) {
            pageNum = 1;
        }
    }

    private void initview() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("比赛报名明细");

        mLl_progressbar = (LinearLayout) findViewById(R.id.ll_progressbar);
        mRefreshLayout = findViewById(R.id.refreshlayout);
        mRefreshLayout.setDelegate(this);
        // The refresh view holder must be set on the layout before any refresh or load-more can
        // start.
        MyBGAAdapter refreshViewHolder = new MyBGAAdapter(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);


        // The adapter keeps this same list reference. The handler's addAll and the refresh's
        // clear, each followed by notifyDataSetChanged, are how the ListView sees changes.
        mData = new ArrayList<>();
        mListView = (ListView) findViewById(R.id.listview_race_sign_up_income);
        mAdapter = new RaceSignIncomeAdapter(this, mData);
        mListView.setAdapter(mAdapter);
        // The ListView shows this view whenever the adapter count is 0, including while the first
        // page is still loading. It is added to the ListView's parent because setEmptyView only
        // toggles visibility and does not attach the view.
        TextView textView = new TextView(this);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        textView.setText("还没有数据哦！");
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(View.GONE);
        ((ViewGroup) mListView.getParent()).addView(textView);
        mListView.setEmptyView(textView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RaceSignIncomeActivity.this, OrderDetailActivity.class);
                // No header views are added, so the click position indexes mData directly.
                IncomeResp.DataBean dataBean = mAdapter.getItem(position);
                intent.putExtra("order_no", dataBean.getOrder_no());
                intent.putExtra("pay_amount", dataBean.getReal_amount());
                intent.putExtra("pay_subject", dataBean.getPay_subject());
                // pay_time is formatted here, so OrderDetailActivity receives a display string
                // rather than the raw value.
                intent.putExtra("pay_time", DateUtil.refFormatNowDate(dataBean.getPay_time()));
                intent.putExtra("pay_type", dataBean.getPay_type());
                intent.putExtra("pay_body", dataBean.getPay_subject());
                intent.putExtra("INTO_ORDER_TAG", "ACCOUNT_INTO");
                startActivity(intent);

            }
        });

        // The first fetch runs last, because the handler needs mData, mAdapter and the progress
        // view to exist when the response arrives.
        getData();
    }

    /**
     * Pull-to-refresh clears the list and fetches again from page 1.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // pageNum is reset before clearing, and the clear is pushed to the adapter before
        // fetching, so page 1's rows never merge with rows from an earlier paging run.
        pageNum = 1;
        mData.clear();
        mAdapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        getData();
        return true;
    }

    public void getData() {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.GET_ORDER_PAY_LIST;
        Map<String, Object> params = new HashMap<>();
        params.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        params.put("service_id", "10003");
        params.put("pageNum", pageNum);
        // Each request asks for 10 rows per page.
        params.put("pageSize", 10);
        OkHttpRequestManager.getInstance().call(url, params, IncomeResp.class, new IRequestTCallBack<IncomeResp>() {
            @Override
            public void onSuccess(IncomeResp incomeResp) {
                // Only code 1 is forwarded as message 1. Any other code becomes message 0, so the
                // user sees the generic failure toast instead of the server's message.
                if (incomeResp.getCode() == 1) {
                    Message msg = mHandler.obtainMessage(1, incomeResp);
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                mHandler.sendEmptyMessage(0);
            }
        });


    }

    class RaceSignIncomeAdapter extends BaseAdapter {
        List<IncomeResp.DataBean> data;
        Context mContext;

        public RaceSignIncomeAdapter(Context context, List<IncomeResp.DataBean> data) {
            mContext = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            // A null list is treated as empty, so the empty view shows instead of the list
            // crashing.
            return data == null ? 0 : data.size();
        }

        @Override
        public IncomeResp.DataBean getItem(int position) {
            return data == null ? null : data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated only when convertView is null, and its
            // three text views are cached in a holder stored as the view's tag.
            ClubRaceSignIncomeViewHolder holder = null;
            View view;
            if (convertView == null) {
                holder = new ClubRaceSignIncomeViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.race_income_listview_item, null);
                holder.tv_name = (TextView) view.findViewById(R.id.tv_race_name);
                holder.tv_time = (TextView) view.findViewById(R.id.tv_race_time);
                holder.tv_count = (TextView) view.findViewById(R.id.tv_count);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ClubRaceSignIncomeViewHolder) view.getTag();
            }
            IncomeResp.DataBean dataBean = data.get(position);
            holder.tv_name.setText("" + dataBean.getPay_subject());
            int pay_time = dataBean.getPay_time();
            holder.tv_time.setText(DateUtil.refFormatNowDate(pay_time));
            // The sign or symbol is chosen by AgencyUtils from the business type and prefixed to
            // the real amount.
            holder.tv_count.setText(AgencyUtils.getSymbol(dataBean.getBusiness_type()) + dataBean.getReal_amount());
            return view;
        }
    }

    /**
     * Holds the three text views of one row so that recycled rows skip findViewById.
     */
    class ClubRaceSignIncomeViewHolder {
        TextView tv_name;
        TextView tv_time;
        TextView tv_count;

    }
}
