/*
 * Shows the income records and the money totals of one group for a chosen date range, fetched from
 * two server endpoints. onCreate reads the order item passed by the launching screen, and initView
 * derives the start and end dates from that item's create and update times before calling
 * getListData and getGroupData. Both requests post their replies to mHandler, which fills the list
 * or the totals, or shows a toast, on the main thread. Picking a date, pulling to refresh and
 * resting on the last row start or extend the list. listGeneration and loading stop a late page
 * from an old range being appended and stop overlapping page requests.
 */
package com.bradador.badminton.activity.Orgnization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.activity.organization.AgencyAccountDetailActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.AccountOrderResponse;
import com.bradador.badminton.model.ClubGroupDataResponse;
import com.bradador.badminton.model.IncomeResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.AgencyUtils;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.DateUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.view.CircleImageView;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 俱乐部收入
 */
public class ClubIncomeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.start_text)
    TextView startText;
    @BindView(R.id.start_layout)
    LinearLayout startLayout;
    @BindView(R.id.end_text)
    TextView endText;
    @BindView(R.id.end_layout)
    LinearLayout endLayout;
    @BindView(R.id.start_week_text)
    TextView startWeekText;
    @BindView(R.id.end_week_text)
    TextView endWeekText;
    @BindView(R.id.date_layout)
    LinearLayout dateLayout;
    @BindView(R.id.money_text)
    TextView moneyText;
    @BindView(R.id.income_text)
    TextView incomeText;
    @BindView(R.id.vip_text)
    TextView vipText;
    @BindView(R.id.refound_text)
    TextView refoundText;
    @BindView(R.id.real_text)
    TextView realText;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    /**
     * Looked up in initView by id rather than bound, so it is null until initView has run.
     */
    private ListView mListView;
    /**
     * Kept as "yyyy-MM-dd HH:mm:ss" with the time fixed at 00:00:00; the substrings at 0-4, 5-7
     * and 8-10 used for labels and the picker depend on this layout, and each request converts it
     * to a number with CustomUtils.getStrToTime.
     */
    private String startStr;
    /**
     * Same layout as startStr but ending at 23:59:59, so records from the whole last chosen day
     * fall inside the range.
     */
    private String endStr;
    /**
     * This is the 1-based page of the income list. getListData resets it to 1, and each idle
     * scroll on the last row raises it by one.
     */
    private int pageNum = 1;
    // Raised by each getListData call; later pages tagged with an older value are dropped.
    private int listGeneration = 0;
    // True while a page of the list is pending; scroll stops ask for no page meanwhile.
    private boolean loading;
    /**
     * Order item from the "order_item" extra; it supplies the title, the service and group ids
     * sent with every request, and the initial date range, and initView reads it with no null
     * check, so the launching intent must carry it.
     */
    private AccountOrderResponse.DataBean itemBean;
    /**
     * The adapter holds this same list object, so the handler changes it in place and then calls
     * notifyDataSetChanged instead of handing the adapter a new list.
     */
    private List<IncomeResp.DataBean> mData = new ArrayList<>();
    private ClubIncomeAdapter mAdapter;

    /**
     * Network callbacks post here by what code: 30 is the first page and replaces the list, 31 is
     * a later page and is appended, 32 carries the totals, and 0 is a failed request.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread, so the fields shared with the scroll listener and the date
            // pickers are only changed from one thread.
            super.handleMessage(msg);
            switch (msg.what) {
                // A response code of 1 counts as success for both the list and the totals; any
                // other code shows the server's message.
                case 30:
                    loading = false;
                    swipeRefreshLayout.setRefreshing(false);
                    IncomeResp firstPageResp = (IncomeResp) msg.obj;
                    if (firstPageResp.getCode() == 1) {
                        if (firstPageResp.getData() != null && firstPageResp.getData().size() > 0) {
                            // The old rows are cleared in both branches, so switching to a range
                            // with no records leaves an empty list instead of the previous range's
                            // rows.
                            mData.clear();
                            mData.addAll(firstPageResp.getData());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mData.clear();
                            mAdapter.notifyDataSetChanged();
                            Toast.makeText(ClubIncomeActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ClubIncomeActivity.this, firstPageResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 31:
                    // Drops a page tagged with an older generation: if page 2 of a range is
                    // pending when the user picks a new date, listGeneration goes from 1 to 2, and
                    // the page reply tagged 1 is ignored here, leaving loading as the new
                    // first-page request set it.
                    if (msg.arg1 != listGeneration) {
                        break;
                    }
                    loading = false;
                    IncomeResp nextPageResp = (IncomeResp) msg.obj;
                    if (nextPageResp.getCode() == 1) {
                        // An empty later page appends nothing and shows no toast, so reaching the
                        // end of the records is silent.
                        if (nextPageResp.getData() != null && nextPageResp.getData().size() > 0) {
                            mData.addAll(nextPageResp.getData());
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(ClubIncomeActivity.this, nextPageResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 32:
                    ClubGroupDataResponse totalsResp = (ClubGroupDataResponse) msg.obj;
                    if (totalsResp.getCode() == 1 && totalsResp.getData() != null) {
                        moneyText.setText("总金额(元): " + totalsResp.getData().getIncome_total());
                        incomeText.setText("线上收款总额(元): " + totalsResp.getData().getNet_amount_total());
                        vipText.setText("会员卡收款总额(元): " + totalsResp.getData().getMember_amout_total());
                        refoundText.setText("线上退款总额(元): " + totalsResp.getData().getRefund_amount_total());
                        // Actual online income is the online total minus online refunds, computed
                        // here rather than read from the response: 500 received and 120 refunded
                        // shows 380.
                        realText.setText("线上实收总额(元): " + (totalsResp.getData().getNet_amount_total() - totalsResp.getData().getRefund_amount_total()));
                    } else {
                        Toast.makeText(ClubIncomeActivity.this, totalsResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                // The list loads and the totals request send code 0 when they fail.
                case 0:
                    // arg2 of 1 marks a failed later page sent by onScrollStateChanged, while
                    // getListData and getGroupData send 0 in both args. For a current page,
                    // pageNum steps back so the next scroll asks for it again: page 3 fails,
                    // pageNum falls to 2, the next idle scroll raises it to 3.
                    if (msg.arg2 == 1 && msg.arg1 == listGeneration) {
                        pageNum--;
                    }
                    // Every failure clears loading except a stale later page, whose generation has
                    // been replaced and whose flag now belongs to the newer request.
                    if (msg.arg2 != 1 || msg.arg1 == listGeneration) {
                        loading = false;
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(ClubIncomeActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_income_detail);
        ButterKnife.bind(this);
        // Read before initView, which uses it at once for the title and the date range.
        itemBean = (AccountOrderResponse.DataBean) getIntent().getSerializableExtra("order_item");
        initView();
    }

    private void initView() {
        titleText.setText(itemBean.getGroup_name());
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("返回");
        mListView = (ListView) findViewById(R.id.listview_club_income);
        mAdapter = new ClubIncomeAdapter(this, mData);
        mListView.setAdapter(mAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ClubIncomeActivity.this, AgencyAccountDetailActivity.class);
                intent.putExtra("orderNo", mData.get(position).getOrder_no());
                startActivity(intent);
            }
        });

        // Keeps only the date part (first 10 characters) of the formatted create time and pins it
        // to midnight; the label is then built from the month and day characters, giving "MM月dd日".
        startStr = CustomUtils.getTimeToStr(itemBean.getCreate_time() + "").substring(0, 10) + " 00:00:00";
        startText.setText(startStr.substring(5, 7) + "月" + startStr.substring(8, 10) + "日");

        // The update time gives the end of the default range, pinned to the last second of its
        // day.
        endStr = CustomUtils.getTimeToStr(itemBean.getUp_time() + "").substring(0, 10) + " 23:59:59";
        endText.setText(endStr.substring(5, 7) + "月" + endStr.substring(8, 10) + "日");

        startWeekText.setText(CustomUtils.DateToWeek(CustomUtils.getStrToDate(startStr)));
        endWeekText.setText(CustomUtils.DateToWeek(CustomUtils.getStrToDate(endStr)));

        // The list and the totals are requested together; their replies carry different codes, so
        // either may arrive first.
        getListData(
                Long.parseLong(CustomUtils.getStrToTime(startStr)),
                Long.parseLong(CustomUtils.getStrToTime(endStr))
        );
        getGroupData(
                Long.parseLong(CustomUtils.getStrToTime(startStr)),
                Long.parseLong(CustomUtils.getStrToTime(endStr))
        );
    }

    /**
     * Serves the three views given listeners in the generated binding class; the picker is built
     * on each click, even for the back layout, which only closes the screen.
     */
    @Override
    @OnClick({R.id.start_layout, R.id.end_layout, R.id.title_left_layout})
    public void onClick(View view) {
        DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        Calendar instance = Calendar.getInstance();
        switch (view.getId()) {
            case R.id.start_layout:
                // Offers years from ten before to ten after the current year.
                picker.setRange(instance.get(Calendar.YEAR) - 10, instance.get(Calendar.YEAR) + 10);
                if (TextUtils.isEmpty(startStr)) {
                    Toast.makeText(ClubIncomeActivity.this, "获取开始时间错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Opens the picker on the current start date by parsing year, month and day out of
                // startStr.
                picker.setSelectedItem(
                        Integer.parseInt(startStr.substring(0, 4)),
                        Integer.parseInt(startStr.substring(5, 7)),
                        Integer.parseInt(startStr.substring(8, 10))
                );
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // The new start is combined with the existing endStr, and both the list
                        // (from page 1) and the totals are requested again for the new range.
                        startStr = year + "-" + month + "-" + day + " 00:00:00";
                        startText.setText(month + "月" + day + "日");
                        startWeekText.setText(CustomUtils.DateToWeek(CustomUtils.getStrToDate(startStr)));
                        getListData(
                                Long.parseLong(CustomUtils.getStrToTime(startStr)),
                                Long.parseLong(CustomUtils.getStrToTime(endStr))
                        );
                        getGroupData(
                                Long.parseLong(CustomUtils.getStrToTime(startStr)),
                                Long.parseLong(CustomUtils.getStrToTime(endStr))
                        );
                    }
                });
                picker.show();
                break;
            case R.id.end_layout:
                picker.setRange(instance.get(Calendar.YEAR) - 10, instance.get(Calendar.YEAR) + 10);
                if (TextUtils.isEmpty(endStr)) {
                    Toast.makeText(ClubIncomeActivity.this, "获取结束时间错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Opens the picker on the current end date, parsed the same way as the start.
                picker.setSelectedItem(
                        Integer.parseInt(endStr.substring(0, 4)),
                        Integer.parseInt(endStr.substring(5, 7)),
                        Integer.parseInt(endStr.substring(8, 10))
                );
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // Only the end changes; startStr is reused unchanged for both requests.
                        endStr = year + "-" + month + "-" + day + " 23:59:59";
                        endText.setText(month + "月" + day + "日");
                        endWeekText.setText(CustomUtils.DateToWeek(CustomUtils.getStrToDate(endStr)));
                        getListData(
                                Long.parseLong(CustomUtils.getStrToTime(startStr)),
                                Long.parseLong(CustomUtils.getStrToTime(endStr))
                        );
                        getGroupData(
                                Long.parseLong(CustomUtils.getStrToTime(startStr)),
                                Long.parseLong(CustomUtils.getStrToTime(endStr))
                        );
                    }
                });
                picker.show();
                break;
            case R.id.title_left_layout:
                finish();
                break;
        }
    }

    /**
     * Starts a fresh list load: page back to 1, a new generation so pending later pages are
     * dropped, and loading set so scroll stops request nothing until the first page answers.
     */
    public void getListData(long beginTime, long endTime) {
        pageNum = 1;
        listGeneration++;
        loading = true;
        String httpUrl = GlobalSystemUtils.ORGNIZATION_URL + NetTask.GET_ORDER_PAY_LIST;
        Map<String, Object> params = new HashMap<>();
        params.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        params.put("service_id", itemBean.getService_id());
        params.put("begin_time", beginTime);
        params.put("end_time", endTime);
        params.put("group_id", itemBean.getGroup_id());
        params.put("pageNum", pageNum);
        // Ten rows per page; the scroll listener asks for the next page with the same size.
        params.put("pageSize", 10);
        OkHttpRequestManager.getInstance().call(httpUrl, params, IncomeResp.class, new IRequestTCallBack<IncomeResp>() {
            @Override
            public void onSuccess(IncomeResp response) {
                Message msg = mHandler.obtainMessage();
                msg.obj = response;
                msg.what = 30;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {
                // A failed first page posts code 0 with both args 0, so the handler clears loading
                // and leaves pageNum at 1.
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Requests the totals for the same agency, service, group and range; it has no paging and no
     * generation, so a late reply for an old range still updates the totals.
     */
    private void getGroupData(long beginTime, long endTime) {
        String httpUrl = GlobalSystemUtils.ORGNIZATION_URL + NetTask.ACCOUNT_GROUP_DATA;
        Map<String, Object> params = new HashMap<>();
        params.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        params.put("service_id", itemBean.getService_id());
        params.put("group_id", itemBean.getGroup_id());
        params.put("begin_time", beginTime);
        params.put("end_time", endTime);
        OkHttpRequestManager.getInstance().call(httpUrl, params, ClubGroupDataResponse.class, new IRequestTCallBack<ClubGroupDataResponse>() {
            @Override
            public void onSuccess(ClubGroupDataResponse response) {
                Message msg = mHandler.obtainMessage();
                msg.obj = response;
                msg.what = 32;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Pull to refresh reloads only the list from page 1; the totals are not requested again.
     */
    @Override
    public void onRefresh() {
        getListData(
                Long.parseLong(CustomUtils.getStrToTime(startStr)),
                Long.parseLong(CustomUtils.getStrToTime(endStr))
        );
    }

    /**
     * A change to the idle state requests the next page only when the list rests on its last row
     * and no page is pending.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // getCount() - 1 is the index of the last row, so a new page is asked for only
                // when that row is on screen after scrolling stops.
                if (loading || view.getLastVisiblePosition() != view.getCount() - 1) {
                    break;
                }
                // Set before the request goes out, so another idle stop while it is pending is
                // ignored.
                loading = true;
                pageNum++;
                // The generation is captured now so both callbacks tag their message with the
                // range that was current when this page was requested.
                final int generation = listGeneration;
                String httpUrl = GlobalSystemUtils.ORGNIZATION_URL + NetTask.GET_ORDER_PAY_LIST;
                Map<String, Object> params = new HashMap<>();
                params.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
                params.put("service_id", itemBean.getService_id());
                params.put("begin_time", Long.parseLong(CustomUtils.getStrToTime(startStr)));
                params.put("end_time", Long.parseLong(CustomUtils.getStrToTime(endStr)));
                params.put("group_id", itemBean.getGroup_id());
                params.put("pageNum", pageNum);
                params.put("pageSize", 10);
                OkHttpRequestManager.getInstance().call(httpUrl, params, IncomeResp.class, new IRequestTCallBack<IncomeResp>() {
                    @Override
                    public void onSuccess(IncomeResp response) {
                        Message msg = mHandler.obtainMessage();
                        msg.obj = response;
                        msg.what = 31;
                        msg.arg1 = generation;
                        msg.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // Builds code 0 with arg1 as the generation and arg2 as 1, which the
                        // handler reads as a failed later page.
                        mHandler.obtainMessage(0, generation, 1).sendToTarget();

                    }
                });
                break;
        }
    }

    /**
     * Required by the listener interface; paging reacts only to scroll state changes.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Draws the rows of mData, reusing recycled row views through a holder kept in each view's
     * tag.
     */
    class ClubIncomeAdapter extends BaseAdapter {
        List<IncomeResp.DataBean> data;
        Context mContext;

        public ClubIncomeAdapter(Context context, List<IncomeResp.DataBean> data) {
            mContext = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the list shows nothing rather than failing.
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
            // A row view is inflated and its children looked up only when no recycled view is
            // passed in; otherwise the holder stored in its tag is reused.
            ClubIncomeViewHolder holder = null;
            if (convertView == null) {
                holder = new ClubIncomeViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.race_income_listview_item, null);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_race_name);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_race_time);
                holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
                holder.tv_user_balance = (TextView) convertView.findViewById(R.id.tv_user_balnace);
                holder.iv_logo = (CircleImageView) convertView.findViewById(R.id.iv_logo);
                convertView.setTag(holder);
            } else {
                holder = (ClubIncomeViewHolder) convertView.getTag();
            }

            IncomeResp.DataBean bean = data.get(position);
            holder.tv_name.setText(bean.getUser_name());
            int pay_time = bean.getPay_time();
            holder.tv_time.setText(DateUtil.refFormatNowDate(pay_time));
            // The business type selects a sign prefixed to the amount, so each row reads as sign,
            // amount, then "元".
            holder.tv_count.setText(AgencyUtils.getSymbol(bean.getBusiness_type()) + bean.getReal_amount() + "元");

            // The balance text is shown only for service id 10002; both branches set visibility
            // because recycled rows keep the state of the row they last showed.
            if (itemBean.getService_id() == 10002) {
                holder.tv_user_balance.setVisibility(View.VISIBLE);
                holder.tv_user_balance.setText(bean.getUser_balance());
            } else {
                holder.tv_user_balance.setVisibility(View.GONE);
            }

            // The default icon is used both while the avatar loads and if it fails to load.
            CustomUtils.getGlide(mContext, bean.getAvatar(), holder.iv_logo, R.drawable.default_icon_man, R.drawable.default_icon_man);
            return convertView;
        }
    }

    /**
     * Caches one row's child views so getView does not search the layout again for recycled rows.
     */
    class ClubIncomeViewHolder {
        TextView tv_name;
        TextView tv_time;
        TextView tv_count;
        TextView tv_user_balance;
        CircleImageView iv_logo;
    }
}
