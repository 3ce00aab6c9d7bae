/*
 * Shows an agency's income report for a single day. onCreate loads today's figures, and the
 * calendar icon opens a date picker whose confirmed day is written to the date label and then
 * fetched the same way. load_data sends agency_id and income_day to the server, and its callback
 * only posts the response to mHandler. The handler fills the balance, income and settlement labels
 * and replaces the list adapter with that day's services. ButterKnife.bind and initView must run
 * before the first load, because the handler writes to the views they set up.
 */
package com.bradador.badminton.activity.Orgnization;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.timessquare.CalendarPickerView;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.adapter.DailyAdapter;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.AgencyIncomeDayResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.DateUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.view.MyListView;
import com.bradador.min.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DayReportActivity extends BaseActivity {

    private TextView mDate;
    private TextView mToday_income;
    private TextView mToday_cash;
    private TextView mMember_balance;
    private ImageView mIv_calendar;
    private DailyAdapter dailyAdapter;
    @BindView(R.id.daily_listView)
    MyListView dailyListView;
    /**
     * Created as a field while the activity is built on the main thread, so this Handler uses the
     * main looper and handleMessage runs where views may be changed, whatever thread the request
     * callback uses. Only what 1 is acted on; the what 0 that a failed request posts reaches
     * handleMessage and changes nothing on screen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                AgencyIncomeDayResp obj = (AgencyIncomeDayResp) msg.obj;
                // A code of 1 means the server accepted the query; any other code shows the
                // server's message as a toast and leaves the earlier figures in place.
                if (obj.getCode() == 1) {
                    AgencyIncomeDayResp.DataBean data = obj.getData();
                    // With a null data block nothing is updated, so the labels keep the values
                    // from the previous load.
                    if (data != null) {
                        mMember_balance.setText(data.getUserbalance());
                        // Appending an empty string turns the income into a String, so setText
                        // takes the text overload whatever type the getter returns.
                        mToday_income.setText(data.getIncome_day() + "");
                        mToday_cash.setText(data.getSettlement_day());
                        final List<AgencyIncomeDayResp.DataBean.ServicesBean> services = data.getServices();
                        // A new adapter is built on every load, so the list shows only the chosen
                        // day's services and does not add to the previous ones.
                        dailyAdapter = new DailyAdapter(DayReportActivity.this,services);
                        dailyListView.setAdapter(dailyAdapter);
                    }
                } else {
                    Toast.makeText(DayReportActivity.this, obj.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_report);
        ButterKnife.bind(this);
        initView();
        // The first load uses the same current-date string that initView writes to the date label.
        load_data(DateUtil.GetCurrentDate());
    }

    /**
     * Builds the query from the stored agency id and the given day string; the result arrives
     * asynchronously through mHandler, so callers return before any view changes.
     */
    private void load_data(String time) {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.GET_AGENCY_INCOME_DAY;
        Map<String, Object> params = new HashMap<>();
        params.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        params.put("income_day", time);
        OkHttpRequestManager.getInstance().call(url, params, AgencyIncomeDayResp.class, new IRequestTCallBack<AgencyIncomeDayResp>() {
            @Override
            public void onSuccess(AgencyIncomeDayResp agencyIncomeDayResp) {
                // obtainMessage(1, ...) carries the parsed response as obj for the handler's what
                // 1 branch.
                Message message = mHandler.obtainMessage(1, agencyIncomeDayResp);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mHandler.sendEmptyMessage(0);
            }
        });

    }

    private void initView() {
        ImageView mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("日报表");

        mDate = (TextView) findViewById(R.id.date);
        mDate.setText(DateUtil.GetCurrentDate());

        mIv_calendar = (ImageView) findViewById(R.id.iv_calendar);

        mToday_income = (TextView) findViewById(R.id.today_income);
        mToday_cash = (TextView) findViewById(R.id.today_cash);
        mMember_balance = (TextView) findViewById(R.id.member_balance);
        // oneYearAgo is the earliest date the picker allows.
        Calendar oneYearAgo = Calendar.getInstance();
        oneYearAgo.add(Calendar.YEAR, -1);

        // Yesterday, used as the date the picker opens with already selected.
        final Calendar lastDate = Calendar.getInstance();
        lastDate.add(Calendar.DATE, -1);

        mIv_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = getLayoutInflater();
                // A fresh picker is inflated on each tap, so a selection is not kept from one
                // dialog to the next.
                final CalendarPickerView dialogView = (CalendarPickerView) inflater.inflate(R.layout.view_dialog_date, null, false);
                // The selectable range runs from one year back to the moment of the tap, while
                // lastDate is computed once in initView and stays fixed at the day before the
                // activity was created.
                dialogView.init(oneYearAgo.getTime(), new Date())
                        .withSelectedDate(lastDate.getTime());

                new AlertDialog.Builder(DayReportActivity.this)
                        .setTitle("时间选择控件")
                        .setView(dialogView)
                        .setNeutralButton("返回", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Date date = dialogView.getSelectedDate();
                                long time = date.getTime();
                                // Copying through the millisecond value and a GregorianCalendar
                                // keeps the same instant; only the format step below changes its
                                // form.
                                Date data1 = new Date(time);
                                GregorianCalendar gc = new GregorianCalendar();
                                gc.setTime(data1);
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd ");
                                String pickedDay = format.format(gc.getTime());
                                // The label and the request use the same formatted string, so the
                                // day shown is exactly the day sent as income_day.
                                mDate.setText(pickedDay);
                                load_data(pickedDay);
                                dialogInterface.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        });
    }
}
