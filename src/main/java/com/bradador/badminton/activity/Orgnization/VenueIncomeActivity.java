/*
 * Shows a paged list of the agency's pay records and opens the detail screen for a tapped record.
 * getData requests the page numbered by pageNum, and its callbacks pass the result to mHandler.
 * The handler appends the records to mData, advances pageNum and stops the pull indicators.
 * Refresh and load-more both go through getData and the same handler; refresh first empties mData
 * and resets pageNum. VenueIncomeAdapter reads mData directly, so each change to the list is
 * followed by notifyDataSetChanged.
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
 * Lists the agency's venue payment records page by page. Pulling up loads the next page, and
 * pull-down refresh clears the list and fetches again from page 1.
 */
public class VenueIncomeActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{


    private ListView mListView;
    private BGARefreshLayout mRefreshLayout;
    /**
     * Backing list shared by reference with mAdapter, so appending to it or clearing it and then
     * calling notifyDataSetChanged updates the list view.
     */
    private List<IncomeResp.DataBean> mData;
    private VenueIncomeAdapter mAdapter;
    /**
     * Next page to request; starts at 1 and only advances after a page arrives with at least one
     * record.
     */
    private int pageNum = 1;
    private LinearLayout mLl_progressbar;

    /**
     * Receives request results from getData's callbacks: what 0 carries the parsed IncomeResp and
     * what 1 signals a failed request. Built as a field with no looper argument, it is bound to
     * the thread that created the activity, so the view updates here run on the UI thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    IncomeResp venueIncomeResp = (IncomeResp) msg.obj;
                    if (venueIncomeResp.getCode() == 1) {
                        List<IncomeResp.DataBean> data = venueIncomeResp.getData();
                        // An empty page leaves pageNum unchanged, so the next pull-up asks for the
                        // same page again. Example: page 1 returns 10 records, so pageNum becomes
                        // 2 and the list holds 10; a later page of 3 makes pageNum 3 and the list
                        // 13.
                        if (data.size() > 0) {
                            pageNum++;
                            mData.addAll(data);
                            mAdapter.notifyDataSetChanged();
                        }

                    }else {
                        Toast.makeText(VenueIncomeActivity.this, venueIncomeResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // Both a success code and an error code hide the progress bar and stop the
                    // refresh and load-more indicators, whichever one started this request.
                    mLl_progressbar.setVisibility(View.GONE);
                    mRefreshLayout.endLoadingMore();
                    mRefreshLayout.endRefreshing();
                    // The click listener is set again on every response that reaches this case,
                    // replacing the previous one. Positions map straight into mData through the
                    // adapter, and the record's order number is sent to the detail screen together
                    // with a fixed entry tag.
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            IncomeResp.DataBean item = mAdapter.getItem(position);
                            Intent intent = new Intent(VenueIncomeActivity.this, OrderDetailActivity.class);
                            intent.putExtra("order_no",item.getOrder_no());
                            intent.putExtra("INTO_ORDER_TAG","ACCOUNT_INTO");
                            startActivity(intent);
                        }
                    });
                    break;
                case 1:
                    // The failure path carries no data, so the list keeps its rows and pageNum
                    // stays as it was.
                    Toast.makeText(VenueIncomeActivity.this, "请求网络失败", Toast.LENGTH_SHORT).show();
                    mLl_progressbar.setVisibility(View.GONE);
                    mRefreshLayout.endLoadingMore();
                    mRefreshLayout.endRefreshing();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_income);
        initview();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only an empty list resets paging; a filled list keeps its counter, so later pull-ups
        // continue after the records already loaded.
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

        TextView mTv_title = (TextView) findViewById(R.id.tv_title);
        mTv_title.setText("场馆明细");

        mLl_progressbar = (LinearLayout) findViewById(R.id.ll_progressbar);

        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.refreshlayout);
        mRefreshLayout.setDelegate(this);
        MyBGAAdapter refreshViewHolder = new MyBGAAdapter(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        // mData has to exist before the adapter is built, because the adapter keeps this same list
        // reference.
        mData = new ArrayList<>();
        mListView = (ListView) findViewById(R.id.listview_venue_income);
        mAdapter = new VenueIncomeAdapter(this, mData);
        mListView.setAdapter(mAdapter);

        // A centered text view is added to the list's parent and registered as the empty view, so
        // ListView shows it whenever the adapter count is 0, for example after a refresh clears
        // the list or when the first page comes back empty.
        TextView nonePersonTextView = new TextView(this);
        nonePersonTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        nonePersonTextView.setText("还没有任何数据");
        nonePersonTextView.setGravity(Gravity.CENTER);
        nonePersonTextView.setVisibility(View.GONE);
        ((ViewGroup) (mListView.getParent())).addView(nonePersonTextView);
        mListView.setEmptyView(nonePersonTextView);

        // Loads page 1 right away, since pageNum still holds its initial value here.
        getData();

    }


    /**
     * 获取订单列表
     *
     */
    public void getData() {
        // Requests one page of 10 pay records for the agency id stored in shared preferences,
        // numbered by pageNum at call time. Neither callback touches views; both post to mHandler.
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.GET_ORDER_PAY_LIST;

        Map map = new HashMap<>();
        map.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        map.put("service_id","10001");
        map.put("pageNum",pageNum);
        map.put("pageSize",10);

        OkHttpRequestManager.getInstance().call(url, map, IncomeResp.class, new IRequestTCallBack<IncomeResp>() {

            @Override
            public void onSuccess(IncomeResp venueIncomeResp) {
                Message message = mHandler.obtainMessage(0, venueIncomeResp);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable t) {
                mHandler.sendEmptyMessage(1);
            }
        });
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Order matters here: pageNum goes back to 1 and the list is emptied and redrawn before
        // the request, so the fresh page 1 is appended to an empty list and not after the old
        // rows.
        pageNum = 1;
        mData.clear();
        mAdapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Requests whatever page pageNum holds now; returning true lets the layout keep its
        // loading-more state until the handler calls endLoadingMore.
        getData();
        return true;
    }

    /**
     * Caches the three text views of one row so recycled rows skip findViewById.
     */
    class VenueIncomeViewHolder {
        TextView tv_name;
        TextView tv_time;
        TextView tv_count;
    }

    /**
     * Reads rows from the list it was given, which is mData, and never changes that list.
     */
    class VenueIncomeAdapter extends BaseAdapter {

        List<IncomeResp.DataBean> data;
        Context mContext;

        public VenueIncomeAdapter(Context context, List<IncomeResp.DataBean> data) {
            this.mContext = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            // A null list counts as 0 rows, which makes ListView show the empty view.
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
            VenueIncomeViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new VenueIncomeViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.race_income_listview_item, null);
                viewHolder.tv_name = (TextView) convertView
                        .findViewById(R.id.tv_name);
                viewHolder.tv_time = (TextView) convertView
                        .findViewById(R.id.tv_time);
                viewHolder.tv_count = (TextView) convertView
                        .findViewById(R.id.tv_count);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (VenueIncomeViewHolder) convertView.getTag();
            }

            // The amount text is the symbol that AgencyUtils picks for the record's business type,
            // joined directly to the real amount with no separator.
            IncomeResp.DataBean dataBean = data.get(position);
            //显示订单标题
            viewHolder.tv_name.setText(dataBean.getPay_subject());
            //显示时间
            viewHolder.tv_time.setText(DateUtil.refFormatNowDate(dataBean.getPay_time()));
            //显示订单价格
            viewHolder.tv_count.setText(AgencyUtils.getSymbol(dataBean.getBusiness_type())+dataBean.getReal_amount());
            return convertView;
        }
    }
}
