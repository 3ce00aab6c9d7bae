/*
 * Requests are built by getData from the shared pageNum, with a fixed page size of 10 and
 * service_id "10003". onCreate makes the first call, and the refresh-layout delegate callbacks
 * make the later ones. Results come back through mHandler, which appends a non-empty page to
 * mData, advances pageNum only in that case, and ends both the refresh and load-more states
 * whatever the outcome. TrainIncomeAdapter renders the same mData list object, so changes appear
 * after notifyDataSetChanged. Tapping a row opens OrderDetailActivity for that row's order number.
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
 * Paged list of training income. Load-more fetches the next page. Pull-to-refresh clears the list
 * and fetches again from page 1.
 */
public class TrainIncomeActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private LinearLayout mLl_progressbar;
    private BGARefreshLayout mRefreshLayout;
    /**
     * Next page to request, counted from 1. It advances only after a non-empty page arrives, so a
     * failure or an empty page leaves it as it is. Example: after pages 1 and 2 load, pageNum is
     * 3; if page 3 fails, the next load-more asks for page 3 again.
     */
    private int pageNum = 1;
    private ListView mListView;
    /**
     * Shared by reference with mAdapter and created in initview before the first request.
     */
    private List<IncomeResp.DataBean> mData;
    private TrainIncomeAdapter mAdapter;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(TrainIncomeActivity.this, "请求网络失败", Toast.LENGTH_SHORT).show();
                    // Both end calls run because the handler cannot tell whether a refresh or a
                    // load-more started the request.
                    mLl_progressbar.setVisibility(View.GONE);
                    mRefreshLayout.endLoadingMore();
                    mRefreshLayout.endRefreshing();
                    break;
                case 1:
                    IncomeResp incomeResp = (IncomeResp) msg.obj;
                    if (incomeResp.getCode() == 1) {
                        List<IncomeResp.DataBean> data = incomeResp.getData();
                        // An empty page appends nothing and leaves pageNum unchanged.
                        if (data.size() > 0) {
                            pageNum++;
                            mData.addAll(data);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(TrainIncomeActivity.this, incomeResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    mLl_progressbar.setVisibility(View.GONE);
                    mRefreshLayout.endLoadingMore();
                    mRefreshLayout.endRefreshing();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_income);
        initview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When nothing is listed, paging starts again from page 1 for the next fetch.
        if (mData.isEmpty()) {
            pageNum = 1;
        }
    }

    private void initview() {
        ImageView back = (ImageView) findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();  //返回
            }
        });
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("培训明细");
        mLl_progressbar = (LinearLayout) findViewById(R.id.ll_progressbar);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.refreshlayout);
        mRefreshLayout.setDelegate(this);
        MyBGAAdapter refreshViewHolder = new MyBGAAdapter(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mData = new ArrayList<>();
        mListView = (ListView) findViewById(R.id.listview_train_income);
        mAdapter = new TrainIncomeAdapter(this, mData);
        mListView.setAdapter(mAdapter);
        // The empty-state text is added to the ListView's parent so it is part of the layout.
        // setEmptyView then shows it while the adapter count is 0 and hides the list.
        final TextView emptyView = new TextView(this);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        emptyView.setText("还没有数据哦！");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) mListView.getParent()).addView(emptyView);
        mListView.setEmptyView(emptyView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight into mData because the list has no header views.
                IncomeResp.DataBean dataBean = mAdapter.getItem(position);
                Intent intent = new Intent(TrainIncomeActivity.this, OrderDetailActivity.class);
                intent.putExtra("order_no", dataBean.getOrder_no());
                intent.putExtra("INTO_ORDER_TAG", "ACCOUNT_INTO");
                startActivity(intent);
            }
        });
        // Loads the first page; the progress layout is hidden when any request finishes or fails.
        getData();
    }

    /**
     * 获得数据
     */
    public void getData() {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.GET_ORDER_PAY_LIST;
        Map<String, Object> params = new HashMap<>();
        params.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        params.put("service_id", "10003");
        // pageNum is read when the request is built. The increment for a loaded page happens
        // later, in the handler, after the response arrives.
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        OkHttpRequestManager.getInstance().call(url, params, IncomeResp.class, new IRequestTCallBack<IncomeResp>() {

            @Override
            public void onSuccess(IncomeResp incomeResp) {
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.obj = incomeResp;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable e) {
                mHandler.sendEmptyMessage(0);
            }
        });

    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resets and clears before requesting, so the refreshed page 1 is not appended after stale
        // rows.
        pageNum = 1;
        mData.clear();
        mAdapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Requests page pageNum. Returning true keeps the layout in its loading-more state until
        // the handler calls endLoadingMore.
        getData();
        return true;
    }

    /**
     * 培训收入列表的Adapter
     */
    class TrainIncomeAdapter extends BaseAdapter {
        Context mContext;
        List<IncomeResp.DataBean> data;

        public TrainIncomeAdapter(Context _context, List<IncomeResp.DataBean> _list) {
            mContext = _context;
            data = _list;
        }

        @Override
        public int getCount() {
            // A null list counts as empty; here the list is always the activity's mData.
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
            TrainIncomeViewHolder holder = null;
            View view = null;
            // Rows are recycled. A new row inflates race_income_listview_item and stores its
            // holder as the tag, and a reused convertView gives its holder back from the tag.
            if (convertView == null) {
                holder = new TrainIncomeViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.race_income_listview_item, null);
                holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                holder.tv_count = (TextView) view.findViewById(R.id.tv_count);
                view.setTag(holder);
            } else {
                holder = (TrainIncomeViewHolder) convertView.getTag();
                view = convertView;
            }
            IncomeResp.DataBean itemData = data.get(position);
            holder.tv_name.setText(itemData.getPay_subject());
            int pay_time = itemData.getPay_time();
            // pay_time is an int value formatted for display by DateUtil.refFormatNowDate.
            holder.tv_time.setText(DateUtil.refFormatNowDate(pay_time));
            String amount = itemData.getReal_amount();
            int business_type = itemData.getBusiness_type();
            // The amount text is the prefix AgencyUtils picks for the business type, followed by
            // real_amount exactly as the server sent it.
            String symbol = AgencyUtils.getSymbol(business_type);
            holder.tv_count.setText(symbol + amount);
            return view;
        }
    }

    /**
     * Caches a row's three TextViews so that recycled rows skip findViewById in getView.
     */
    class TrainIncomeViewHolder {
        TextView tv_name;
        TextView tv_time;
        TextView tv_count;
    }
}
