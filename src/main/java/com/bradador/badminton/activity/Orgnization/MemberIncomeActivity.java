/*
 * Lists the agency's member card top-up records page by page. They come from the same order pay
 * list endpoint, sent with service_id "10000" and no user id. initview builds the screen and
 * fetches the first page, and getData sends each request with the current pageNum. mHandler runs
 * on the main thread, appends successful non-empty pages to mData and advances pageNum.
 * Pull-to-refresh starts over from page 1 and load-more fetches the next page. Tapping a row opens
 * the order detail and passes the row's payment fields along.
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
import com.bradador.badminton.model.MemberChargeResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.DateUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员卡充值总明细
 */
public class MemberIncomeActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Its refresh and load-more callbacks drive every request after the first one, and the handler
     * closes both indicators after each response.
     */
    private BGARefreshLayout mRefreshLayout;
    /**
     * Next page to request. It advances only after a non-empty page, and a refresh sets it back to
     * 1.
     */
    private int pageNum = 1;
    private LinearLayout mLl_progressbar;
    /**
     * Shared by reference with MemberIncomeAdapter. The handler appends to it and refresh clears
     * it, and each change is followed by notifyDataSetChanged.
     */
    private List<MemberChargeResp.DataBean> mData;
    private MemberIncomeAdapter mAdapter;
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_income);
        initview();
    }

    @Override
    protected void onResume() {
        // This runs after onCreate and on every return to the screen. The page counter is reset
        // only while mData holds no rows, and no request is made here.
        super.onResume();
        // mData is never null here, because initview in onCreate creates it before onResume can
        // run.
        if (mData.isEmpty()) {
            pageNum = 1;
        }
    }

    private void initview() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("会员充值明细");
        mLl_progressbar = (LinearLayout) findViewById(R.id.ll_progressbar);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.refreshlayout);
        mRefreshLayout.setDelegate(this);
        MyBGAAdapter mlocalRefreshViewHolder = new MyBGAAdapter(this, true);
        mRefreshLayout.setRefreshViewHolder(mlocalRefreshViewHolder);
        mData = new ArrayList<>();
        mListView = (ListView) findViewById(R.id.listview_member_charge_income);
        mAdapter = new MemberIncomeAdapter(this, mData);
        mListView.setAdapter(mAdapter);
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
                MemberChargeResp.DataBean item = mAdapter.getItem(position);
                Intent intent = new Intent(MemberIncomeActivity.this, OrderDetailActivity.class);
                intent.putExtra("order_no", item.getOrder_no());
                // The detail screen receives the payment fields directly. pay_time is formatted
                // before it is sent, and pay_body repeats pay_subject.
                intent.putExtra("pay_amount", item.getReal_amount());
                intent.putExtra("pay_subject", item.getPay_subject());
                intent.putExtra("pay_time", DateUtil.refFormatNowDate(item.getPay_time()));
                intent.putExtra("pay_type", item.getPay_type());
                intent.putExtra("pay_body", item.getPay_subject());
                intent.putExtra("INTO_ORDER_TAG", "ACCOUNT_INTO");
                startActivity(intent);
            }
        });
        // The first page is fetched from onCreate and again on each refresh. Later pages come only
        // from load-more.
        getData();
    }

    public void getData() {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.GET_ORDER_PAY_LIST;
        Map<String, Object> params = new HashMap<>();
        params.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        // service_id is sent as the string "10000", while the member detail screen sends the
        // number 0. No user_id is included.
        params.put("service_id", "10000");
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        OkHttpRequestManager.getInstance().call(url, params, MemberChargeResp.class, new IRequestTCallBack<MemberChargeResp>() {
            @Override
            public void onSuccess(MemberChargeResp response) {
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
     * A message with what 0 is a failed request, and what 1 holds the parsed response in obj.
     * Either way the progress bar is hidden and both refresh and load-more are ended, since the
     * request could have come from the first load, a refresh or load-more.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(MemberIncomeActivity.this, "请求网络失败", Toast.LENGTH_SHORT).show();
                    mLl_progressbar.setVisibility(View.GONE);
                    mRefreshLayout.endLoadingMore();
                    mRefreshLayout.endRefreshing();
                    break;
                case 1:
                    MemberChargeResp memberChargeResp = (MemberChargeResp) msg.obj;
                    if (memberChargeResp.getCode() == 1) {
                        List<MemberChargeResp.DataBean> data = memberChargeResp.getData();
                        // An empty page leaves pageNum unchanged, so the next load-more asks for
                        // it again. Example: after pages 1 and 2 return rows, pageNum is 3; a
                        // refresh then sets it to 1 and empties mData before asking again.
                        if (data.size() > 0) {
                            pageNum++;
                            mData.addAll(data);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A code other than 1 shows the server's message as a toast, and the list
                        // is left as it was.
                        Toast.makeText(MemberIncomeActivity.this, memberChargeResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    mLl_progressbar.setVisibility(View.GONE);
                    mRefreshLayout.endLoadingMore();
                    mRefreshLayout.endRefreshing();
                    break;
            }
        }
    };

    /**
     * Pull-to-refresh clears the list and fetches again from page 1.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageNum = 1;
        // Clearing before the fetch keeps page 1 from being appended after the old rows. Notifying
        // right away keeps ListView in step with the emptied list, since ListView throws when
        // adapter contents change without a notification.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true keeps the footer in its loading state until the handler calls
        // endLoadingMore.
        getData();
        return true;
    }

    class MemberIncomeAdapter extends BaseAdapter {
        Context mContext;
        List<MemberChargeResp.DataBean> data;

        public MemberIncomeAdapter(Context context, List<MemberChargeResp.DataBean> data) {
            this.mContext = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public MemberChargeResp.DataBean getItem(int position) {
            // Returns null only if the adapter was built with a null list. The item click calls
            // this with the tapped row's position.
            return data == null ? null : data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            MemberIncomeViewHolder mHolder;
            // Each row view is inflated once and then reused through the holder kept in its tag.
            if (convertView == null) {
                mHolder = new MemberIncomeViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.race_income_listview_item, null);
                mHolder.tv_name = (TextView) view.findViewById(R.id.tv_race_name);
                mHolder.tv_time = (TextView) view.findViewById(R.id.tv_race_time);
                mHolder.tv_count = (TextView) view.findViewById(R.id.tv_count);
                mHolder.tv_user_balance = (TextView) view.findViewById(R.id.tv_user_balnace);
                view.setTag(mHolder);
            } else {
                view = convertView;
                mHolder = (MemberIncomeViewHolder) view.getTag();
            }
            MemberChargeResp.DataBean incomeDetailBean = data.get(position);
            mHolder.tv_name.setText(incomeDetailBean.getPay_subject());
            mHolder.tv_time.setText(DateUtil.refFormatNowDate(incomeDetailBean.getPay_time()));
            // The amount always gets a plus sign, and the balance is set exactly as returned.
            mHolder.tv_count.setText("+" + incomeDetailBean.getReal_amount());
            mHolder.tv_user_balance.setText(incomeDetailBean.getUser_balance());
            return view;
        }
    }

    /**
     * Cached text views of one income row, stored in that row's tag.
     */
    class MemberIncomeViewHolder {
        TextView tv_name;
        TextView tv_time;
        TextView tv_count;
        TextView tv_user_balance;
    }
}
