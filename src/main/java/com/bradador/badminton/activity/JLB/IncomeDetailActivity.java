/*
 * Shows one event's income records in a paged list with pull-to-refresh, and opens an order detail
 * screen for a tapped row. onCreate reads the event id, wires the list, refresh and scroll
 * listeners, then loads page 1. Network callbacks only post messages, and mHandler alone updates
 * mData, pageNum and mLoading. mRequestSeq tags each request, so starting a refresh voids any
 * earlier reply, including an append still in flight. The adapter holds the same mData list, so
 * changes show after notifyDataSetChanged.
 */
package com.bradador.badminton.activity.JLB;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.RaceIncomeDetailResp;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists one event's income records page by page. Pull-to-refresh reloads page 1 and replaces the
 * list, and each time scrolling comes to rest on the last row the next page is appended. Results
 * reach mHandler as message 30 (refresh), 31 (append) or 0 (failure).
 */
public class IncomeDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    /**
     * Filled in by ButterKnife.bind in onCreate, so it is null until then and initView must run
     * after the bind.
     */
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private ListView mListView;
    private IncomeDetailAdapter mAdapter;
    /**
     * The adapter keeps this same list instance, so the handler changes it in place and never
     * replaces it.
     */
    private List<RaceIncomeDetailResp.DataBean> mData = new ArrayList<>();
    /**
     * Event id from the "eventsid" extra, sent with every page request; it is null if the extra is
     * absent.
     */
    private String mEventsid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_detail);
        // Must come before initView, which registers the refresh listener on swipeRefreshLayout.
        ButterKnife.bind(this);
        initView();
        // The first load takes the same path as a pull-to-refresh, so it sets pageNum to 1 and
        // starts a new request sequence.
        requst_income_detail();
    }

    private void initView() {
        Intent intent = getIntent();
        mEventsid = intent.getStringExtra("eventsid");
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("收入明细");

        mListView = (ListView) findViewById(R.id.income_detail_listview);
        mAdapter = new IncomeDetailAdapter(this, mData);
        mListView.setAdapter(mAdapter);

        /**设置刷新控件数据加载事件*/
        swipeRefreshLayout.setOnRefreshListener(this);
        mListView.setOnScrollListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mData directly because no header views are added. The row's
                // fields go to the order screen as extras, with INTO_ORDER_TAG set to a fixed
                // value.
                RaceIncomeDetailResp.DataBean dataBean = mAdapter.getItem(position);
                Intent intent=new Intent(IncomeDetailActivity.this, OrderDetailActivity.class);
                intent.putExtra("pay_amount",dataBean.getPay_amount());
                intent.putExtra("pay_subject",dataBean.getPay_subject());
                intent.putExtra("pay_time",dataBean.getCreate_time());
                intent.putExtra("pay_type",dataBean.getPay_type());
                intent.putExtra("order_no",dataBean.getOrder_no());
                intent.putExtra("pay_body",dataBean.getPay_body());
                intent.putExtra("INTO_ORDER_TAG","CLUB_INTO");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh starts even while an append is pending; bumping mRequestSeq makes the handler
        // ignore that append's reply.
        requst_income_detail();
    }

    /**
     * Last page whose rows are shown. requst_income_detail resets it to 1, and each idle scroll on
     * the last row asks for the page after it, which is counted only once its rows arrive.
     */
    private int pageNum;
    /** Bumped by each refresh so that replies to earlier requests are dropped. */
    private int mRequestSeq;
    /** True while a refresh or append is pending; idle scrolls ask for no page meanwhile. */
    private boolean mLoading;
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires on every transition to idle, but only a stop on the list's last row with no
        // request pending asks for the next page. For example, after a refresh, two such stops,
        // each after the previous page arrived, request pages 2 and 3.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            // While a refresh or an earlier append is pending, another stop on the last row sends
            // nothing.
            if (mLoading) {
                return;
            }
            mLoading = true;
            // The current sequence is captured without bumping it, so this append counts only if
            // no refresh starts before its reply arrives.
            final int seq = mRequestSeq;
            // pageNum is not advanced here. The handler sets it to page only when rows come back,
            // so an empty or failed page is asked for again on the next stop. For example, with
            // pageNum 2 this asks for page 3, and if page 3 is empty pageNum stays 2.
            final int page = pageNum + 1;
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("type", "8022");
            paramsMap.put("eventsid", mEventsid);
            paramsMap.put("pagesize", 10);
            paramsMap.put("page", page);
            OkHttpRequestManager.getInstance().call(GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT, paramsMap,
                    RaceIncomeDetailResp.class, new IRequestTCallBack<RaceIncomeDetailResp>() {
                        @Override
                        public void onSuccess(RaceIncomeDetailResp incomeDetail) {
                            Message message = mHandler.obtainMessage();
                            message.obj = incomeDetail;
                            message.what = 31;
                            message.arg1 = seq;
                            // arg2 carries the requested page so the handler can record it as
                            // loaded.
                            message.arg2 = page;
                            message.sendToTarget();
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // A failure is posted as what 0 with its sequence in arg1, so only a
                            // failure of the latest sequence clears mLoading.
                            mHandler.obtainMessage(0, seq, 0).sendToTarget();
                        }
                    });
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Resets paging and starts a new sequence. Since pageNum becomes 1 at once, the first append
     * after this reply asks for page 2.
     */
    private void requst_income_detail() {
        pageNum = 1;
        mLoading = true;
        final int seq = ++mRequestSeq;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", "8022");
        paramsMap.put("eventsid", mEventsid);
        paramsMap.put("pagesize", 10);
        paramsMap.put("page", pageNum);

        OkHttpRequestManager.getInstance().call(GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT, paramsMap,
                RaceIncomeDetailResp.class, new IRequestTCallBack<RaceIncomeDetailResp>() {
                    @Override
                    public void onSuccess(RaceIncomeDetailResp incomeDetail) {
                        Message message = mHandler.obtainMessage();
                        message.obj = incomeDetail;
                        message.what = 30;
                        message.arg1 = seq;
                        message.sendToTarget();

                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        mHandler.obtainMessage(0, seq, 0).sendToTarget();
                    }
                });
    }

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there and
     * can touch views whatever thread the network callbacks use.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 30:
                    // A newer refresh has bumped mRequestSeq, so this stale reply is dropped
                    // without touching the spinner or mLoading.
                    if (msg.arg1 != mRequestSeq) {
                        break;
                    }
                    mLoading = false;
                    swipeRefreshLayout.setRefreshing(false);
                    RaceIncomeDetailResp incomeDetail = (RaceIncomeDetailResp) msg.obj;
                    if (incomeDetail.getCode() == 1) {
                        // A null or empty page 1 leaves the current rows in place; only a
                        // non-empty result replaces them.
                        if (incomeDetail.getData() != null && incomeDetail.getData().size() > 0) {
                            mData.clear();
                            mData.addAll(incomeDetail.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(IncomeDetailActivity.this, incomeDetail.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 31:
                    if (msg.arg1 != mRequestSeq) {
                        break;
                    }
                    mLoading = false;
                    RaceIncomeDetailResp incomeDetail2 = (RaceIncomeDetailResp) msg.obj;
                    if (incomeDetail2.getCode() == 1) {
                        if (incomeDetail2.getData() != null && incomeDetail2.getData().size() > 0) {
                            // pageNum advances only here, so it counts pages whose rows are
                            // actually shown.
                            pageNum = msg.arg2;
                            mData.addAll(incomeDetail2.getData());
                            if (mAdapter != null)
                                mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(IncomeDetailActivity.this, incomeDetail2.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 0:
                    if (msg.arg1 == mRequestSeq) {
                        mLoading = false;
                    }
                    // The spinner stops and the toast shows for any failure, current or stale,
                    // while mLoading is cleared only for the current sequence.
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(IncomeDetailActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Shows the rows of the list passed in, which is mData itself; getItemId returns the position.
     */
    class IncomeDetailAdapter extends BaseAdapter {
        Context mContext;
        List<RaceIncomeDetailResp.DataBean> data;

        public IncomeDetailAdapter(Context mContext, List<RaceIncomeDetailResp.DataBean> data) {
            this.mContext = mContext;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public RaceIncomeDetailResp.DataBean getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IncomeViewHolder mHolder;
            // Child views are looked up only when a new row is inflated; a recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {
                mHolder = new IncomeViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.income_detail_listview_item, null);
                mHolder.iv_avator = (ImageView) convertView.findViewById(R.id.iv_avator);
                mHolder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
                mHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                mHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_yuan);
                convertView.setTag(mHolder);
            } else {
                mHolder = (IncomeViewHolder) convertView.getTag();
            }

            RaceIncomeDetailResp.DataBean itemBean = data.get(position);
            // The default icon shows while the avatar loads and stays if loading fails.
            Glide.with(mContext).load(itemBean.getFacepic())
                    .error(R.drawable.default_icon_man)
                    .placeholder(R.drawable.default_icon_man)
                    .into(mHolder.iv_avator);
            mHolder.tv_user_name.setText(itemBean.getUsername());
            mHolder.tv_date.setText(itemBean.getCreate_time());
            mHolder.tv_count.setText(itemBean.getPay_amount());
            return convertView;
        }

        class IncomeViewHolder {
            ImageView iv_avator;
            TextView tv_user_name;
            TextView tv_date;
            TextView tv_count;
        }
    }
}
