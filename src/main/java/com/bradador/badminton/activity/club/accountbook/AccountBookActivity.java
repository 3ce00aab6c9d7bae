/*
 * Shows monthly income and spending totals for a chosen club, with a detail tab and a report tab
 * hosted as fragments in one frame. The chosen month and club id live in the shared
 * BookGetDataBean singleton. initView and the two pickers write them, and getBillDetailData reads
 * them to build its request. Network callbacks hand their results to the handler, which updates
 * the totals or rebuilds the club list. inter posts an event naming the current tab whenever the
 * month, the club or screen focus changes, and a broadcast carrying a balance feeds the report
 * tab's totals.
 */
package com.bradador.badminton.activity.club.accountbook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.fragment.accountbook.BookDetailFragment;
import com.bradador.badminton.fragment.accountbook.BookReportFragment;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.AccountBookEventBean;
import com.bradador.badminton.model.BookDetailResponse;
import com.bradador.badminton.model.BookGetDataBean;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.QueryClubResp;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *  功能描述:记账本
 */
public class AccountBookActivity extends BaseActivity {
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.book_year)
    TextView bookYear;
    @BindView(R.id.book_month)
    TextView bookMonth;
    @BindView(R.id.book_income)
    TextView bookIncome;
    @BindView(R.id.book_spending)
    TextView bookSpending;
    @BindView(R.id.book_detail_text)
    TextView bookDetailText;
    @BindView(R.id.book_detail_layout)
    LinearLayout bookDetailLayout;
    @BindView(R.id.book_report_text)
    TextView bookReportText;
    @BindView(R.id.book_report_layout)
    LinearLayout bookReportLayout;
    @BindView(R.id.book_frag)
    FrameLayout bookFrag;
    @BindView(R.id.book_add_layout)
    LinearLayout bookAddLayout;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.account_left_text)
    TextView accountLeftText;
    @BindView(R.id.account_right_text)
    TextView accountRightText;
    @BindView(R.id.book_date_layout)
    LinearLayout bookDateLayout;
    /**
     * Static reference to the live activity, set in onCreate and cleared in onDestroy.
     */
    public static AccountBookActivity instance;
    private Context context;
    /**
     * Last balance received by mBroadcastReceiver. The report tab shows it when that tab is
     * chosen, and it stays null until the first broadcast arrives.
     */
    private String leftStr;

    //全局俱乐部Id
    private int bookClubid = 0;
    private FragmentManager fragmentManager;
    private BookDetailFragment bookDetailFragment;
    private BookReportFragment bookReportFragment;
    /**
     * Selected tab: 0 is detail and 1 is report. Only setTabSelection writes it; inter and the
     * broadcast receiver read it.
     */
    private int indexId;
    private String bookDateStr;
    /**
     * Totals from the latest bill response. They are kept so the detail tab can restore them after
     * the report tab has overwritten the shared labels.
     */
    private String allIncome;
    private String allSpending;

    /**
     * Club names in picker order, with index 0 for all clubs, plus a map from each name to its id.
     * The handler's 101 case rebuilds both.
     */
    private List<String> arrayList = new ArrayList<>();
    private Map<String,Integer> map = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_book);
        ButterKnife.bind(this);
        instance = AccountBookActivity.this;
        context = this;
        // Registered here and unregistered in onDestroy, so the subscription lasts as long as the
        // activity.
        EventBus.getDefault().register(this);
        // initView uses the bound views, so it must run after ButterKnife.bind.
        initView();
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, including after RememberOneActivity closes, so the
        // totals and the tab event pick up new entries. On first start it follows initView's own
        // request.
        super.onResume();
        //获取账单信息
        getBillDetailData();
        inter();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the static reference only if it still points at this activity, so destroying an
        // older instance does not drop a newer one.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Posts an event whose flag names the selected tab, EVENT_DETAIL for indexId 0 and
     * EVENT_REPORT otherwise, from a new thread on each call. Callers must update BookGetDataBean
     * first so subscribers see the new month or club.
     */
    public void inter() {
        if (indexId==0)
            new Thread(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new AccountBookEventBean("EVENT_DETAIL"));                }
            }).start();
        else
            new Thread(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new AccountBookEventBean("EVENT_REPORT"));                }
            }).start();
    }

    @Subscribe
    public void onEventMainThread(AccountBookEventBean event) {
        Log.e("BOOK-Event------",event.getFlag());
    }

    private void initView() {
        titleText.setText("记账本");
        textRight.setVisibility(View.VISIBLE);
        textRight.setMaxEms(4);
        textRight.setText("全部俱乐部");

        //获取今年和月份
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        // Seeds the shared bean with the current month and club id 0 before any request, because
        // getBillDetailData reads both from it.
        bookDateStr = sdf.format(new Date());
        BookGetDataBean.getInstance().setDate(bookDateStr);
        BookGetDataBean.getInstance().setClubId(bookClubid+"");
        // With the yyyy-MM pattern, the first four characters are the year and the last two are
        // the zero-padded month, so March gives the label 03月.
        String year = sdf.format(new Date()).substring(0,4);
        String month = sdf.format(new Date()).substring(sdf.format(new Date()).length()-2,sdf.format(new Date()).length());
        bookYear.setText(year);
        bookMonth.setText(month+"月");
        //获取账单信息
        getBillDetailData();
        // The club list arrives asynchronously. Until then arrayList is empty and a tap on the
        // club title requests it again instead of showing the picker.
        getAllCulbData();
        // The manager must be set before setTabSelection starts a transaction on it. Tab 0 is the
        // default.
        fragmentManager = getSupportFragmentManager();
        setTabSelection(0);
    }

    /**
     * Stores the book_left extra of NUMBER broadcasts as the balance. It writes the labels only
     * while the report tab is selected; otherwise the value waits until that tab is chosen.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        /**
         * 接收(发送通知)
         * @param context
         * @param intent
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            /*判断消息类型*/
                if (intent.getAction().equals("NUMBER")){
                    /*取出数据*/
                    leftStr = intent.getStringExtra("book_left");
                    if (indexId==1){
                        bookIncome.setText(leftStr);
                        Log.e("----123----",leftStr);
                        bookSpending.setText("0%");
                    }
                }
        }
    };

    @OnClick({R.id.title_left_layout,R.id.book_month, R.id.book_detail_layout
            ,R.id.book_report_layout, R.id.book_add_layout, R.id.text_right, R.id.book_date_layout})
    @Override
    public void onClick(View v) {
        // Every bound click arrives here. book_month is bound too but has no case, so it falls to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.book_date_layout:
                // Years run from the current year to ten years later, starting at the current year
                // and month. The picked day is ignored, and the date string becomes year-month.
                DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
                Calendar calendar = Calendar.getInstance();
                picker.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 10);//可选年份为当前年份至十年后
                picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);//将默认选中的年月设为当前年月
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        bookYear.setText(year);
                        bookMonth.setText(month+"月");
                        bookDateStr = year+"-"+month;
                        BookGetDataBean.getInstance().setDate(bookDateStr);
                        inter();   // after the new month is set: the tab reloads with it from another thread
                        getBillDetailData();
                    }
                });
                picker.show();
                break;
            case R.id.book_detail_layout:
                // Restores the detail labels and the cached totals without sending a new request.
                accountLeftText.setText("收入(元)");
                accountRightText.setText("支出(元)");
                bookIncome.setText(allIncome);
                bookSpending.setText(allSpending);
                setTabSelection(0);
                break;
            case R.id.book_report_layout:
                // The report tab shows the last broadcast balance and a fixed 0% growth figure.
                accountLeftText.setText("结余(元)");
                accountRightText.setText("比上月增长");
                bookIncome.setText(leftStr);
                bookSpending.setText("0%");
                setTabSelection(1);
                break;
            case R.id.book_add_layout:
                // Opens the entry screen in add mode; onResume refreshes the totals when it
                // returns.
                Intent intent = new Intent(context,RememberOneActivity.class);
                intent.putExtra("ACTION_BOOK","ACTION_INTENT_ADD");
                startActivity(intent);
                break;
            case R.id.text_right:
                // Options are a snapshot of arrayList taken at click time. An empty list
                // requests the clubs again instead of showing the picker.
                if (arrayList.isEmpty()) {
                    getAllCulbData();
                    break;
                }
                final OptionPicker clubPicker = new OptionPicker(this,arrayList.toArray(new String[]{}));
                clubPicker.setTopBackgroundColor(0xFFEEEEEE);
                clubPicker.setTopLineVisible(false);
                clubPicker.setCancelTextColor(0xFF33B5E5);
                clubPicker.setSubmitTextColor(0xFF33B5E5);
                clubPicker.setTextColor(0xffff0000, 0xFFCCCCCC);
                clubPicker.setLineColor(0xFFEE0000);
                clubPicker.setOffset(2);
                clubPicker.setTitleText("");
                // Selection starts at index 0, the all-clubs entry.
                clubPicker.setSelectedIndex(0);
                clubPicker.setTextSize(11);
                clubPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        textRight.setText(option);
                        // Looks up the id by name, so if two clubs share a name, both entries
                        // resolve to the id of the later one.
                        bookClubid = map.get(option);
                        BookGetDataBean.getInstance().setClubId(bookClubid+"");
                        inter();   // after the new club is set: the tab reloads with it from another thread
                        getBillDetailData();
                    }
                });
                clubPicker.show();
                break;
            default:break;
        }
    }

    private void getAllCulbData() {
        // Requests the club list with type 8003 and hands the result to the handler as message
        // 101. A failure is dropped, and the list keeps its previous contents.
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "8003");
        OkHttpRequestManager.getInstance().call(url, params, QueryClubResp.class, new IRequestTCallBack<QueryClubResp>() {
            @Override
            public void onSuccess(QueryClubResp qResp) {
                Message msg = handler.obtainMessage();
                msg.obj = qResp;
                msg.what = 101;
                msg.sendToTarget();
            }
            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    /**
     * 获取账单信息
     */
    private void getBillDetailData() {
        // Requests the totals for the bean's current club id and month with type 6010, handing the
        // result to the handler as message 3. Failures are ignored, so the labels keep their
        // previous values.
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "6010");
        params.put("clubid", BookGetDataBean.getInstance().getClubId());
        params.put("query_date", BookGetDataBean.getInstance().getDate());
        OkHttpRequestManager.getInstance().call(url, params, BookDetailResponse.class, new IRequestTCallBack<BookDetailResponse>() {
            @Override
            public void onSuccess(BookDetailResponse qResp) {
                Message msg = handler.obtainMessage();
                msg.obj = qResp;
                msg.what = 3;
                msg.sendToTarget();
            }
            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    /**
     * Bound to the thread that creates the activity, the main thread, so the network callbacks
     * post here and every view update runs there. Message 3 carries a BookDetailResponse and
     * message 101 a QueryClubResp.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //账单数据
                case 3:
                    BookDetailResponse qResp = (BookDetailResponse) msg.obj;
                    BookDetailResponse.DataBean dataBean = qResp.getData();
                    // Caches the totals as strings for the detail tab and shows them at once, even
                    // while the report tab is selected.
                    allIncome = dataBean.getAll_incomes()+"";
                    allSpending = dataBean.getAll_expenses()+"";
                    bookIncome.setText(dataBean.getAll_incomes()+"");
                    bookSpending.setText(dataBean.getAll_expenses()+"");
                    break;
                case 101:
                    QueryClubResp clubResp = (QueryClubResp) msg.obj;
                    List<QueryClubResp.DataBean> clubBeanList = clubResp.getData();
                    // Added before the clubs so index 0 is all clubs (id 0), matching the initial
                    // title and bookClubid. Each response replaces the previous list.
                    arrayList.clear();
                    map.clear();
                    arrayList.add("全部俱乐部");
                    map.put("全部俱乐部",0);
                    if (clubBeanList!=null&&clubBeanList.size()>0){
                        for (int i = 0; i < clubBeanList.size(); i++) {
                            String clubname = clubBeanList.get(i).getClubname();
                            // The id goes through String.valueOf and then parseInt, so its text
                            // must be a decimal integer whatever type getClubid returns.
                            int clubid = Integer.parseInt(String.valueOf(clubBeanList.get(i).getClubid()));
                            // A repeated name overwrites its map entry but still appears twice in
                            // the list.
                            map.put(clubname,clubid);
                            arrayList.add(clubname);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Hides both fragments, resets both tabs to the unselected style, then highlights and shows
     * the requested one. Each fragment is created and added to book_frag only on first selection
     * and is then shown or hidden, which keeps its state. An index other than 0 or 1 leaves both
     * hidden and indexId unchanged.
     */
    public void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        bookDetailText.setTextColor(ContextCompat.getColor(this, R.color.blue_3a));
        bookDetailLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        bookReportText.setTextColor(ContextCompat.getColor(this, R.color.blue_3a));
        bookReportLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        switch (index) {
            case 0:
                indexId = index;
                bookDetailText.setTextColor(ContextCompat.getColor(this, R.color.white));
                bookDetailLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_3a));
                if (bookDetailFragment == null) {
                    // 如果bookDetailFragment为空，则创建一个并添加到界面上
                    bookDetailFragment = new BookDetailFragment();
                    transaction.add(R.id.book_frag, bookDetailFragment);
                } else {
                    // 如果bookDetailFragment不为空，则直接将它显示出来
                    transaction.show(bookDetailFragment);
                }
                break;

            case 1:
                indexId = index;
                bookReportText.setTextColor(ContextCompat.getColor(this, R.color.white));
                bookReportLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_3a));
                if (bookReportFragment == null) {
                    // 如果bookReportFragment为空，则创建一个并添加到界面上
                    bookReportFragment = new BookReportFragment();
                    transaction.add(R.id.book_frag, bookReportFragment);
                } else {
                    // 如果bookReportFragment不为空，则直接将它显示出来
                    transaction.show(bookReportFragment);
                }
                break;
        }

        // commit schedules the transaction rather than running it at once, so the fragment change
        // appears after the current main-thread work.
        transaction.commit();
    }

    //将所有的Fragment都置为隐藏状态。
    private void hideFragments(FragmentTransaction transaction) {
        // The null checks skip a fragment not yet created, such as the report fragment before its
        // tab is first chosen.
        if (bookDetailFragment != null) {
            transaction.hide(bookDetailFragment);
        }
        if (bookReportFragment != null) {
            transaction.hide(bookReportFragment);
        }
    }

}
