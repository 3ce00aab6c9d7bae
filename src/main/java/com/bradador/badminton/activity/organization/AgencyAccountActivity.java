/*
 * Shows an agency's account screen: all-time income per service, one day's income figures with two
 * pie charts, the balance, and a withdraw entry point. Three requests start in onCreate, and each
 * posts its parsed reply to mHandler under its own message code: 21 for all-time totals, 22 for
 * one day's figures and 23 for agency info. The handler fills the lists shared with the two
 * adapters, then refreshes them and redraws the charts. The balance and settlement flag stored by
 * message 23 decide what the withdraw button opens, and returning from those screens triggers
 * fresh requests.
 */
package com.bradador.badminton.activity.organization;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.bradador.badminton.activity.Orgnization.AccountDetailActivity;
import com.bradador.badminton.activity.Orgnization.ClubAccountTypeActivity;
import com.bradador.badminton.activity.Orgnization.FillFormActivity;
import com.bradador.badminton.activity.Orgnization.ObtainCashActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.AgencyIncomeDayResp;
import com.bradador.badminton.model.AgencyInfo;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.DateUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.badminton.view.MyGridView;
import com.bradador.badminton.view.MyListView;
import com.bradador.min.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class AgencyAccountActivity extends BaseActivity {

    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.all_text)
    TextView allText;
    @BindView(R.id.my_grid)
    MyGridView myGrid;
    @BindView(R.id.calendar_image)
    ImageView calendarImage;
    @BindView(R.id.date_text)
    TextView dateText;
    @BindView(R.id.today_income_text)
    TextView todayIncomeText;
    @BindView(R.id.today_withdraw_text)
    TextView todayWithdrawText;
    @BindView(R.id.vip_balance_text)
    TextView vipBalanceText;
    @BindView(R.id.list_view)
    MyListView listView;
    @BindView(R.id.balance_text)
    TextView balanceText;
    @BindView(R.id.withdraw_text)
    TextView withdrawText;

    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_right_layout)
    LinearLayout titleRightLayout;
    @BindView(R.id.no_data_text)
    TextView noDataText;
    @BindView(R.id.income_layout)
    LinearLayout incomeLayout;
    @BindView(R.id.type_layout)
    LinearLayout typeLayout;
    @BindView(R.id.income_pie_chart_view)
    PieChartView incomePieChartView;
    @BindView(R.id.type_pie_chart_view)
    PieChartView typePieChartView;
    /**
     * Backs the service grid; GridAdapter holds this same list object, so the handler must clear
     * and refill it in place rather than reassign it.
     */
    private List<AgencyIncomeDayResp.DataBean.ServicesBean> services = new ArrayList<>();
    /**
     * Backs the per-day income list; shared by reference with IncomeAdapter, like services.
     */
    private List<AgencyIncomeDayResp.DataBean.ServicesBean> todayList = new ArrayList<>();
    private Context context;
    private GridAdapter gridAdapter;
    private IncomeAdapter incomeAdapter;
    /**
     * Balance text from the latest agency-info reply; stays null until message 23 arrives, and the
     * withdraw click reads it.
     */
    private String balanceStr;
    /**
     * Settlement flag from agency info; 0 sends a withdraw tap to the form screen, any other value
     * to the cash screen.
     */
    private int settlement_verify;
    /**
     * Collects the non-empty service names of the selected day.
     */
    private List<String> nameList = new ArrayList<>();
    /**
     * Nonzero daily net incomes, in service order, that become slices of the income pie chart.
     */
    private List<String> incomeList = new ArrayList<>();
    /**
     * Palette indexed by service position, so a list row's colour swatch and its pie slice share
     * the same entry.
     */
    private int[] colorData = new int[]{Color.parseColor("#ff9900"),
            Color.parseColor("#ff3300"), Color.parseColor("#0000cc"),
            Color.parseColor("#0099ff"), Color.parseColor("#ffcc00"),
            Color.parseColor("#66ccff"), Color.parseColor("#3a97e7"),
            Color.parseColor("#65e17b")};
    /**
     * Colours for incomeList, kept at the same indexes so slice i takes colour i.
     */
    private List<Integer> colorList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_account);
        ButterKnife.bind(this);
        context = this;
        // Builds the adapters before any request starts, so the handler always has an adapter to
        // notify.
        initView();
        getAgencyInfoData();
        // An empty time asks for all-time totals (message 21); today's date asks for day figures
        // (message 22).
        getAccountInfo("");
        getAccountInfo(DateUtil.GetCurrentDate());
    }


    private void initView() {
        titleText.setText("机构账户");
        titleText.setFocusable(true);
        titleText.setFocusableInTouchMode(true);
        // Gives the title initial focus when the screen opens.
        titleText.requestFocus();
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("返回");

        textRight.setVisibility(View.VISIBLE);
        textRight.setText("账单");


        gridAdapter = new GridAdapter(context, services);
        myGrid.setAdapter(gridAdapter);
        myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ClubAccountTypeActivity.class);
                Bundle bundle = new Bundle();
                // Passes the tapped service as a Serializable extra, so the runtime bean must
                // implement Serializable or this cast throws.
                bundle.putSerializable("account_item", (Serializable) services.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


        incomeAdapter = new IncomeAdapter(context, todayList);
        listView.setAdapter(incomeAdapter);
    }

    @OnClick({R.id.title_left_layout, R.id.title_right_layout, R.id.withdraw_text,
            R.id.calendar_image})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.calendar_image:
                DatePicker dilg = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
                Calendar calendar = Calendar.getInstance();
                // Lets the user pick a day from two years before the current year up to the
                // current year.
                dilg.setRange(calendar.get(Calendar.YEAR) - 2, calendar.get(Calendar.YEAR));
                // Calendar.MONTH counts from 0, so 1 is added; a Calendar month of 0 preselects
                // picker month 1.
                dilg.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
                dilg.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        dateText.setText(year + "-" + month + "-" + day);
                        // Only the day-based request (message 22) is repeated for the picked date;
                        // the all-time totals stay unchanged.
                        getAccountInfo(year + "-" + month + "-" + day);
                    }
                });
                dilg.show();
                break;
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.title_right_layout:
                startActivity(new Intent(context, AccountDetailActivity.class));
                break;
            case R.id.withdraw_text:
                // balanceStr is null until agency info arrives, so an early tap shows the
                // empty-balance toast instead of parsing.
                if (!TextUtils.isEmpty(balanceStr)) {
                    // The balance must be numeric text; "0" or a negative value stops here with
                    // the zero-balance toast.
                    if (Float.parseFloat(balanceStr) > 0) {
                        if (settlement_verify == 0) {
                            Intent intent = new Intent(context, FillFormActivity.class);
                            // Forwards the founder name and phone that this screen received from
                            // its launcher.
                            intent.putExtra("founder_name", getIntent().getStringExtra("founder_name"));
                            intent.putExtra("founder_phone", getIntent().getStringExtra("founder_phone"));
                            // Request code 12 marks a return from the form screen, handled in
                            // onActivityResult.
                            startActivityForResult(intent, 12);
                        } else {
                            startActivityForResult(new Intent(context, ObtainCashActivity.class), 11);
                        }
                    } else {
                        ToastUtils.showToastMsg(context, "机构账户余额0");
                    }
                } else {
                    ToastUtils.showToastMsg(context, "机构账户余额为空");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a withdrawal that returns RESULT_OK (code 11), everything is reloaded so the
        // balance and the day figures match. After the form (code 12), only agency info is
        // reloaded, whatever the result code, so a changed settlement_verify takes effect on the
        // next withdraw tap.
        switch (requestCode) {
            case 11:
                if (resultCode == RESULT_OK) {
                    getAgencyInfoData();
                    getAccountInfo("");
                    getAccountInfo(DateUtil.GetCurrentDate());
                }
                break;
            case 12:
                getAgencyInfoData();
                break;
        }
    }


    /**
     * Created on the thread that builds the activity, so replies posted here from request
     * callbacks update views on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 21:
                    AgencyIncomeDayResp obj = (AgencyIncomeDayResp) msg.obj;
                    if (obj.getCode() == 1 && obj.getData() != null) {
                        // The all-time total is shown whenever the reply succeeds, but the grid
                        // below is replaced only when the reply carries at least one service; an
                        // empty list leaves the previous grid.
                        allText.setText(obj.getData().getIncome_total());

                        if (obj.getData().getServices() != null && obj.getData().getServices().size() > 0) {
                            services.clear();
                            services.addAll(obj.getData().getServices());
                            gridAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showToastMsg(context, obj.getMessage());
                    }
                    break;
                case 22:
                    AgencyIncomeDayResp objDay = (AgencyIncomeDayResp) msg.obj;
                    if (objDay.getCode() == 1 && objDay.getData() != null) {
                        todayIncomeText.setText(objDay.getData().getIncome_day());
                        todayWithdrawText.setText(objDay.getData().getSettlement_day());
                        vipBalanceText.setText(objDay.getData().getUserbalance());
                        todayList.clear();
                        // Requires getServices() to be non-null on a successful day reply, because
                        // it is used here and in the loops below without a check.
                        todayList.addAll(objDay.getData().getServices());
                        incomeAdapter.notifyDataSetChanged();

                        incomeList.clear();
                        nameList.clear();
                        colorList.clear();
                        // Only the exact strings "0", "0.0" and "0.00" count as zero. For net
                        // incomes "12.50", "0" and "3", incomeList becomes ["12.50", "3"], with
                        // colours colorData[0] and colorData[2] matching those rows' swatches.
                        for (int i = 0; i < objDay.getData().getServices().size(); i++) {
                            String income_day = objDay.getData().getServices().get(i).getNet_income_day();
                            if (!TextUtils.isEmpty(income_day)
                                    && !income_day.equals("0") && !income_day.equals("0.0")
                                    && !income_day.equals("0.00")) {
                                incomeList.add(income_day);
                                colorList.add(colorData[i]);
                            }
                            if (!TextUtils.isEmpty(objDay.getData().getServices().get(i).getName())) {
                                nameList.add(objDay.getData().getServices().get(i).getName());
                            }
                        }
                        chartView(incomeList, incomePieChartView, colorList);

                        List<String> typeList = new ArrayList<>();
                        List<Integer> typeColorList = new ArrayList<>();

                        float other = 0f;
                        for (int i = 0; i < objDay.getData().getServices().size(); i++) {
                            // For service "10000", its gross income_day (which holds its net income)
                            // becomes its own slice when nonzero. For every other service, the member
                            // amount and the net income are summed into other instead of getting a slice.
                            if (objDay.getData().getServices().get(i).getServiceId().equals("10000")) {
                                String price = objDay.getData().getServices().get(i).getIncome_day();
                                if (!price.equals("0") && !price.equals("0.0") && !price.equals("0.00")) {
                                    typeList.add(price);
                                }
                            } else {
                                // Each service other than "10000" must carry numeric member and
                                // net amounts, because Float.valueOf throws on empty or
                                // non-numeric text.
                                other = other + Float.valueOf(objDay.getData().getServices().get(i).getMember_amout_day());
                                other = other + Float.valueOf(objDay.getData().getServices().get(i).getNet_income_day());
                            }
                            // A colour is added for every service, so this list is at least as
                            // long as the slices built from it.
                            typeColorList.add(colorData[i]);
                        }

                        // String.valueOf on a float gives "0.0" for zero, so a zero total adds no
                        // slice. Member amounts 5 and 1 with net incomes 2.5 and 0 sum to 8.5,
                        // which adds the slice "8.5".
                        if (!String.valueOf(other).equals("0")
                                && !String.valueOf(other).equals("0.0")
                                && !String.valueOf(other).equals("0.00")) {
                            typeList.add(String.valueOf(other));
                        }
                        if (!String.valueOf(0f).equals("0")
                                && !String.valueOf(0f).equals("0.0")
                                && !String.valueOf(0f).equals("0.00")) {
                            typeList.add(String.valueOf(0f));
                        }
                        // Slices take typeColorList entries by slice index, not by service index.
                        chartView(typeList, typePieChartView, typeColorList);
                        // The income chart takes precedence: when it has slices, only incomeLayout
                        // is made visible; the type layout is shown only when the income chart is
                        // empty; with no slices at all, the no-data text replaces both.
                        if (incomeList.size() > 0) {
                            incomeLayout.setVisibility(View.VISIBLE);
                            noDataText.setVisibility(View.GONE);
                        } else if (typeList.size() > 0) {
                            typeLayout.setVisibility(View.VISIBLE);
                            noDataText.setVisibility(View.GONE);
                        } else {
                            noDataText.setVisibility(View.VISIBLE);
                            incomeLayout.setVisibility(View.GONE);
                            typeLayout.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.showToastMsg(context, objDay.getMessage());
                    }
                    break;
                case 23:
                    AgencyInfo agencyInfo = (AgencyInfo) msg.obj;
                    // The balance and the settlement flag change only on a reply with code 1 and
                    // non-null data; otherwise the server message is shown as a toast.
                    if (agencyInfo != null && agencyInfo.getCode() == 1) {
                        if (agencyInfo.getData() != null) {
                            settlement_verify = agencyInfo.getData().getSettlement_verify();
                            balanceStr = agencyInfo.getData().getBalance();
                            balanceText.setText(balanceStr);
                        }
                    } else {
                        ToastUtils.showToastMsg(context, agencyInfo.getMessage());
                    }
                    break;
            }
        }
    };


    /**
     * Grid of services from the all-time reply; icons come from the img array by position, not by
     * service id.
     */
    public class GridAdapter extends BaseAdapter {
        private List<AgencyIncomeDayResp.DataBean.ServicesBean> list;
        private Context mContext;
        private LayoutInflater layoutInflater;
        private int[] img = new int[]{R.drawable.home_notice, R.drawable.home_venues,
                R.drawable.home_club, R.drawable.home_event, R.drawable.home_training,
                R.drawable.home_event, R.drawable.home_venues};

        public GridAdapter(Context mContext, List<AgencyIncomeDayResp.DataBean.ServicesBean> list) {
            this.list = list;
            this.mContext = mContext;
            layoutInflater = LayoutInflater.from(mContext);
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflated with no parent, so the item layout's root layout parameters are not
                // applied against the grid.
                convertView = layoutInflater.inflate(R.layout.item_account_grid, null);
                viewHolder.name_text = (TextView) convertView.findViewById(R.id.name_text);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.name_text.setText(list.get(position).getName());
            // The icon array is read by position, so each grid item's icon depends only on where
            // the service appears in the list.
            viewHolder.image.setImageResource(img[position]);
            return convertView;
        }

        class ViewHolder {
            TextView name_text;
            ImageView image;
        }
    }

    /**
     * Sends agency_id always and income_day only for a non-empty time; the same empty test picks
     * message code 21 or 22, so one callback serves both screens' parts.
     */
    private void getAccountInfo(final String time) {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.GET_AGENCY_INCOME_DAY;
        OkHttpRequestManager requestManager = OkHttpRequestManager.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        if (!TextUtils.isEmpty(time)) {
            map.put("income_day", time);
        }
        requestManager.call(url, map, AgencyIncomeDayResp.class, new IRequestTCallBack<AgencyIncomeDayResp>() {
            @Override
            public void onSuccess(AgencyIncomeDayResp agencyIncomeDayResp) {
                Message message = mHandler.obtainMessage();
                message.obj = agencyIncomeDayResp;
                if (!TextUtils.isEmpty(time)) {
                    message.what = 22;
                } else {
                    message.what = 21;
                }
                message.sendToTarget();
            }

            // A failed request posts nothing, so the screen keeps whatever it last showed.
            @Override
            public void onFailure(Throwable error) {
            }
        });

    }


    /**
     * Rows of the selected day's services, with the colour swatch using the same palette index as
     * the pie slices.
     */
    public class IncomeAdapter extends BaseAdapter {
        private List<AgencyIncomeDayResp.DataBean.ServicesBean> list;
        private Context mContext;
        private LayoutInflater layoutInflater;

        public IncomeAdapter(Context mContext, List<AgencyIncomeDayResp.DataBean.ServicesBean> list) {
            this.list = list;
            this.mContext = mContext;
            layoutInflater = LayoutInflater.from(mContext);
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.item_account_income, null);
                viewHolder.name_text = (TextView) convertView.findViewById(R.id.name_text);
                viewHolder.color_text = (TextView) convertView.findViewById(R.id.color_text);
                viewHolder.left_text = (TextView) convertView.findViewById(R.id.left_text);
                viewHolder.right_text = (TextView) convertView.findViewById(R.id.right_text);
                viewHolder.left_image = (ImageView) convertView.findViewById(R.id.left_image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.name_text.setText(list.get(position).getName());
            viewHolder.color_text.setBackgroundColor(colorData[position]);
            viewHolder.right_text.setText(list.get(position).getNet_income_day());
            // Service "10000" shows its income_day with the withdraw icon; every other service
            // shows its member amount with the VIP icon.
            if (list.get(position).getServiceId().equals("10000")) {
                viewHolder.left_text.setText(list.get(position).getIncome_day());
                viewHolder.left_image.setImageResource(R.drawable.icon_withdraw);
            } else {
                viewHolder.left_text.setText(list.get(position).getMember_amout_day());
                viewHolder.left_image.setImageResource(R.drawable.icon_agency_vip);
            }

            return convertView;
        }

        class ViewHolder {
            TextView name_text;
            TextView color_text;
            TextView left_text;
            TextView right_text;
            ImageView left_image;
        }
    }

    /**
     * Builds one slice per price string, parsing it with Float.parseFloat and labelling the slice
     * with the original text. The color list must have at least as many entries as priceList,
     * since colours are read by the same index.
     */
    private void chartView(List<String> priceList, PieChartView pieChartView, List<Integer> color) {
        List<SliceValue> values = new ArrayList<SliceValue>();
        for (int i = 0; i < priceList.size(); ++i) {
            SliceValue sliceValue = new SliceValue(Float.parseFloat(priceList.get(i)), color.get(i));
            sliceValue.setLabel(priceList.get(i));
            values.add(sliceValue);
        }
        PieChartData pieChartData = new PieChartData();
        //是否有数据标注，就是每个块上显示的数据
        pieChartData.setHasLabels(true);
        //是否是点击块后才显示数据
        pieChartData.setHasLabelsOnlyForSelected(false);
        //数据标注是否显示在块外侧
        pieChartData.setHasLabelsOutside(false);
        //是否显示中心圆
        pieChartData.setHasCenterCircle(true);

        pieChartData.setValueLabelBackgroundEnabled(false);
        pieChartData.setValues(values);
        pieChartData.setValueLabelsTextColor(Color.WHITE);
        pieChartData.setValueLabelTextSize(8);
        pieChartData.setValueLabelBackgroundColor(Color.BLACK);
        //设置中心圆的比例
        pieChartData.setCenterCircleScale(0.5f);
        //块之间的距离
        pieChartData.setSlicesSpacing(0);

        pieChartView.setPieChartData(pieChartData);

        pieChartView.setValueSelectionEnabled(false);

        pieChartView.setChartRotationEnabled(true);
        // Starts the chart turned 180 degrees, with the turn animated.
        pieChartView.setChartRotation(180, true);
        pieChartView.setValueTouchEnabled(true);
        pieChartView.setClickable(false);
        // The fill ratio is set again to 1 further down, and the later call is the value the chart
        // keeps.
        pieChartView.setCircleFillRatio(0);

        pieChartView.setFadingEdgeLength(0);
        pieChartView.setAlpha(0.9f);

        pieChartView.setCircleFillRatio(1);

        // Touch events on slices reach this listener, which takes no action.
        pieChartView.setOnValueTouchListener(new PieChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int i, SliceValue sliceValue) {
            }

            @Override
            public void onValueDeselected() {
            }
        });
    }

    /**
     * Sends an empty parameter map and posts the reply as message 23, which stores the balance and
     * settlement flag the withdraw button depends on.
     */
    private void getAgencyInfoData() {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.AGENCY_GET;
        final Map<String, String> map = new HashMap<>();
        OkHttpRequestManager.getInstance().call(url, map, AgencyInfo.class, new IRequestTCallBack<AgencyInfo>() {
            @Override
            public void onSuccess(AgencyInfo agencyInfo) {
                Message message = mHandler.obtainMessage();
                message.obj = agencyInfo;
                message.what = 23;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });

    }

}
