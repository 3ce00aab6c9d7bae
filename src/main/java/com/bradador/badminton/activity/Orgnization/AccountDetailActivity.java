/*
 * Shows the agency's fund records in a paged list and opens a detail screen for a tapped row.
 * getData and the idle-scroll handler send the same fund-list request with the agency id, a page
 * number and a page size of 10. Their callbacks touch no views; they post to mHandler, which
 * updates mData, the adapter and the refresh spinner. Message 30 carries a page-1 reply, 31 a
 * later page tagged with the refreshCount at send time, and 0 a failure whose arg1 tells which
 * kind. pageNum, refreshCount and mLoading are read and written by both the senders and the
 * handler.
 */
package com.bradador.badminton.activity.Orgnization;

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

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.FundListResp;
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
 * Lists fund records in pages of 10. Pull-to-refresh reloads page 1 and replaces the list. Each
 * time scrolling comes to rest on the last row, the next page is requested and appended.
 */
public class AccountDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Shared by reference with the adapter, so clearing or appending here shows up after
     * notifyDataSetChanged.
     */
    private List<FundListResp.DataBean> mData = new ArrayList<>();
    private AccountDetailAdapter mAdapter;
    private ListView mListView;
    /**
     * Starts at 1. getData sets it back to 1, and every idle scroll on the last row adds one before
     * the request is sent.
     */
    private int pageNum = 1;
    /**
     * Counts calls to getData, so a later-page reply sent before the last refresh can be ignored.
     */
    private int refreshCount = 0;
    /** True while a refresh or a later page is pending; scroll stops ask for no page meanwhile. */
    private boolean mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail2);
        ButterKnife.bind(this);
        initview();
        getData();
    }

    /**
     * Wires the back arrow, the title, the adapter and the refresh, scroll and row-tap listeners;
     * it must run before getData, whose replies use mAdapter and swipeRefreshLayout.
     */
    private void initview() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("账户明细");
        mListView = (ListView) findViewById(R.id.listview_account_detail);
        mAdapter = new AccountDetailAdapter(this, mData);
        mListView.setAdapter(mAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight to indexes in mData because the list has no header rows.
                FundListResp.DataBean bean = mAdapter.getItem(position);
                Intent intent = new Intent(AccountDetailActivity.this, PayAndIncomeDetailActivity.class);
                // Only the record's id is passed on; the detail screen reads it from the "fund_id"
                // extra.
                intent.putExtra("fund_id", bean.getId());
                startActivity(intent);
            }
        });
    }

    public void getData() {
        // Resetting here makes the next idle scroll ask for page 2 again, whatever page was
        // reached before.
        pageNum = 1;
        refreshCount++;
        mLoading = true;
        Map<String, Object> map = new HashMap<>();
        map.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        OkHttpRequestManager.getInstance().call(GlobalSystemUtils.ORGNIZATION_URL + NetTask.GET_FUND_LIST, map, FundListResp.class, new IRequestTCallBack<FundListResp>() {

            @Override
            public void onSuccess(FundListResp fundListResp) {
                Message message = mHandler.obtainMessage();
                message.obj = fundListResp;
                // Page-1 replies carry no refresh count, so when refreshes overlap each reply is
                // applied in the order it arrives.
                message.what = 30;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // An empty message leaves arg1 and arg2 at 0, which the handler reads as a page-1
                // failure.
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any change to idle triggers this, but a page is asked for only when the list rests on its
        // last row and no request is pending. pageNum is stepped back if the request fails, but
        // not if it returns nothing.
        if (scrollState == SCROLL_STATE_IDLE && !mLoading && view.getLastVisiblePosition() == view.getCount() - 1) {
            mLoading = true;
            pageNum++;
            // Captured at send time so the handler can tell whether a refresh started while this
            // page was in flight.
            final int requestRefresh = refreshCount;
            Map<String, Object> map = new HashMap<>();
            map.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
            map.put("pageNum", pageNum);
            map.put("pageSize", 10);
            OkHttpRequestManager.getInstance().call(GlobalSystemUtils.ORGNIZATION_URL + NetTask.GET_FUND_LIST, map, FundListResp.class, new IRequestTCallBack<FundListResp>() {

                @Override
                public void onSuccess(FundListResp fundListResp) {
                    Message message = mHandler.obtainMessage();
                    message.obj = fundListResp;
                    message.what = 31;
                    message.arg2 = requestRefresh;
                    message.sendToTarget();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // arg1 = 1 marks a later-page failure; arg2 carries the refresh count the
                    // request was sent under.
                    mHandler.obtainMessage(0, 1, requestRefresh).sendToTarget();
                }
            });
        }
    }

    /**
     * Required by the listener interface; paging is driven only by scroll-state changes.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Built during activity construction, so it runs handleMessage on the main thread, where views
     * and mData may be touched.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 30:
                    mLoading = false;
                    // Stops the pull-to-refresh spinner even when the server reports an error
                    // code.
                    swipeRefreshLayout.setRefreshing(false);
                    FundListResp fundListResp = (FundListResp) msg.obj;
                    if(fundListResp.getCode() == 1){
                        // An empty or null page 1 clears the old rows, so the list always matches
                        // the latest page 1.
                        mData.clear();
                        if(fundListResp.getData() != null && fundListResp.getData().size()>0){
                            mData.addAll(fundListResp.getData());
                        }
                        mAdapter.notifyDataSetChanged();
                    }else {
                        Toast.makeText(AccountDetailActivity.this, fundListResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 31:
                    // A stale page is dropped without touching mLoading, because the newer getData
                    // call has already set it and its own reply will clear it.
                    if (msg.arg2 != refreshCount) {
                        break;
                    }
                    // An empty page clears mLoading but keeps pageNum, so the next idle scroll on
                    // the last row asks for the page after it.
                    mLoading = false;
                    FundListResp nextPageResp = (FundListResp) msg.obj;
                    if(nextPageResp.getCode() == 1){
                        if(nextPageResp.getData() != null && nextPageResp.getData().size()>0){
                            mData.addAll(nextPageResp.getData());
                            if(mAdapter != null){
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }else {
                        Toast.makeText(AccountDetailActivity.this, nextPageResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 0:
                    // Example: pageNum went from 2 to 3 and that request failed with no refresh
                    // since; pageNum goes back to 2, so the next idle scroll asks for page 3
                    // again.
                    if (msg.arg1 == 1 && msg.arg2 == refreshCount) {
                        pageNum--;
                    }
                    // A stale later-page failure (arg1 1, older count) leaves mLoading as the
                    // newer refresh set it.
                    if (msg.arg1 == 0 || msg.arg2 == refreshCount) {
                        mLoading = false;
                    }
                    // Called for both failure kinds, so it also stops a spinner that was not
                    // running.
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(AccountDetailActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Renders mData rows; getItemId returns the position, not a record id.
     */
    class AccountDetailAdapter extends BaseAdapter{

        Context mContext;
        List<FundListResp.DataBean> data;
        /**
         * Reused across getView calls and reassigned on each one, so it only holds the holder of
         * the row being bound.
         */
        AccountDetailViewHolder viewHolder = null;

        public AccountDetailAdapter(Context context, List<FundListResp.DataBean> mdata){
            mContext = context;
            data = mdata;
        }
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public FundListResp.DataBean getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row already carries its holder in the tag, so the findViewById lookups
            // run once per inflated row.
            if (view == null){
                viewHolder = new AccountDetailViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.listview_account_detail_item, null);
                viewHolder.pay_type = (TextView) view.findViewById(R.id.pay_type);
                viewHolder.pay_amount = (TextView) view.findViewById(R.id.pay_amount);
                viewHolder.pay_time = (TextView)view.findViewById(R.id.pay_time);
                viewHolder.pay_balance = (TextView)view.findViewById(R.id.pay_balance);
                view.setTag(viewHolder);
            }else {
                viewHolder = (AccountDetailViewHolder) view.getTag();
            }
            FundListResp.DataBean bean = data.get(i);
            int business_type = bean.getBusiness_type();
            viewHolder.pay_type.setText(bean.getPay_subject());
            // The amount is prefixed with whatever AgencyUtils.getSymbol returns for the row's
            // business_type; the empty string turns the result into text.
            viewHolder.pay_amount.setText(AgencyUtils.getSymbol(business_type)+bean.getAmount()+"");
            long time = bean.getCreate_time();
            viewHolder.pay_time.setText(DateUtil.refFormatNowDate(time));
            viewHolder.pay_balance.setText(bean.getBalance());
            return view;
        }
    }
    
    class AccountDetailViewHolder {
        TextView pay_type,pay_amount,pay_time,pay_balance;
    }
}
