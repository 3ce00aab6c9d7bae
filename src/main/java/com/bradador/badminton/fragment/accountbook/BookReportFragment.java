/*
 * Shows the income and expense report for the club and date in BookGetDataBean as two
 * SelfStatistics charts, each paired with a list. getBookReportData sends a type 6011 request and
 * posts the reply as message 25. The handler then gives each entry a color, feeds the charts and
 * lists, and broadcasts the balance under action NUMBER. That broadcast goes to the receiver of
 * AccountBookActivity, which initView registers. The receiver registration follows the view's
 * lifetime, while the EventBus registration follows the fragment's lifetime.
 */
package com.bradador.badminton.fragment.accountbook;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradador.badminton.activity.club.accountbook.AccountBookActivity;
import com.bradador.badminton.adapter.BookReportIncomeAdapter;
import com.bradador.badminton.adapter.BookReportSpendingAdapter;
import com.bradador.badminton.fragment.BaseFragment;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.AccountBookEventBean;
import com.bradador.badminton.model.BookGetDataBean;
import com.bradador.badminton.model.BookReportResponse;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.view.SelfStatistics;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BookReportFragment extends BaseFragment {

    @BindView(R.id.income_progress)
    SelfStatistics incomeProgress;
    @BindView(R.id.report_income_listView)
    ListView reportIncomeListView;
    @BindView(R.id.spending_progress)
    SelfStatistics spendingProgress;
    @BindView(R.id.report_spending_listView)
    ListView reportSpendingListView;
    private View view;
    private BookReportIncomeAdapter incomeAdapter;
    private BookReportSpendingAdapter spendingAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_book_report, container, false);
        ButterKnife.bind(this, view);
        // Undone only in onDestroy: a view recreated before that does not register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView registers the receiver here, before any reply can reach the handler and
        // broadcast.
        initView();
        getBookReportData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration from initView, reading the receiver through getActivity() where
        // initView used AccountBookActivity.instance. Both must be the same object, because
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        getActivity().unregisterReceiver(((AccountBookActivity) getActivity()).mBroadcastReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getBookReportData();
        }
    }

    private void initView() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("NUMBER");
        // Runs once per view creation and is matched by the unregister in onDestroyView.
        getActivity().registerReceiver(AccountBookActivity.instance.mBroadcastReceiver, intentFilter);
    }

    @Subscribe
    public void onEventMainThread(AccountBookEventBean bean) {
        Log.e("Report-Event------", bean.getFlag());
        getBookReportData();
    }

    private void getBookReportData() {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> map = new HashMap<>();
        map.put("type", "6011");
        map.put("clubid", BookGetDataBean.getInstance().getClubId());
        map.put("query_date", BookGetDataBean.getInstance().getDate());
        OkHttpRequestManager.getInstance().call(url, map, BookReportResponse.class, new IRequestTCallBack<BookReportResponse>() {
            @Override
            public void onSuccess(BookReportResponse bookReportResponse) {
                // Moves the reply onto the handler's looper before any view or chart is touched;
                // what = 25 selects the drawing branch.
                Message message = handler.obtainMessage();
                message.obj = bookReportResponse;
                message.what = 25;
                message.sendToTarget();
            }

            @Override
            public void onFailure(final Throwable e) {
            }
        });
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, since no Looper is passed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 21:
                    getBookReportData();
                    break;
                case 25:
                    // A reply arriving after the fragment is detached is dropped, because the
                    // broadcast and both adapters need the activity.
                    if (getActivity() == null) {
                        break;
                    }
                    // There are eight colors, and entry i takes color i modulo eight in both its
                    // chart and its list, so colors repeat after the eighth entry.
                    List<String> colorRegion = new ArrayList<>();
                    colorRegion.add("#13c879");
                    colorRegion.add("#00f5ff");
                    colorRegion.add("#233023");
                    colorRegion.add("#711848");
                    colorRegion.add("#f6ef37");
                    colorRegion.add("#1970b9");
                    colorRegion.add("#efb336");
                    colorRegion.add("#9fc0dc");
                    BookReportResponse reportResponse = (BookReportResponse) msg.obj;
                    // Balance is total income minus total expenses; for example, 500 and 120.5
                    // give 379.5. This is sent as the string "379.5" through double-to-string
                    // concatenation.
                    double allMoney = reportResponse.getData().getIncome().getAll_incomes() - reportResponse.getData().getExpenses().getAll_expenses();
                    Intent intent = new Intent("NUMBER");
                    intent.putExtra("book_left", allMoney + "");
                    getActivity().sendBroadcast(intent);
                    List<BookReportResponse.DataBean.IncomeBean.ListBean> listInCome = reportResponse.getData().getIncome().getList();
                    List<Float> dataIncome = new ArrayList<>();
                    List<String> colorRegionIncome = new ArrayList<>();
                    for (int i = 0; i < listInCome.size(); i++) {
                        // Float.parseFloat throws NumberFormatException on a non-numeric amount.
                        // The same color is stored on the entry, so the list row can carry the
                        // color its chart slice uses.
                        float amount = Float.parseFloat(listInCome.get(i).getAmount());
                        dataIncome.add(amount);
                        colorRegionIncome.add(colorRegion.get(i % colorRegion.size()));
                        listInCome.get(i).setColor(colorRegion.get(i % colorRegion.size()));
                    }
                    // The colors and data are handed over before startDraw, and each chart
                    // receives lists of equal length.
                    incomeProgress.setColorList(colorRegionIncome);
                    incomeProgress.setDatas(dataIncome);
                    incomeProgress.setTitleName("总收入");
                    incomeProgress.startDraw();
                    incomeAdapter = new BookReportIncomeAdapter(getActivity(), listInCome);
                    reportIncomeListView.setAdapter(incomeAdapter);

                    List<BookReportResponse.DataBean.ExpensesBean.ListBeanX> listSpending = reportResponse.getData().getExpenses().getList();
                    List<Float> dataSpending = new ArrayList<>();
                    List<String> colorRegionSpending = new ArrayList<>();
                    for (int i = 0; i < listSpending.size(); i++) {
                        // The "" + prefix turns the amount into a string whatever its declared
                        // type before parsing.
                        float amount = Float.parseFloat("" + listSpending.get(i).getAmount());
                        dataSpending.add(amount);
                        colorRegionSpending.add(colorRegion.get(i % colorRegion.size()));
                        listSpending.get(i).setColor(colorRegion.get(i % colorRegion.size()));
                    }
                    spendingProgress.setColorList(colorRegionSpending);
                    spendingProgress.setDatas(dataSpending);
                    spendingProgress.setTitleName("总支出");
                    spendingProgress.startDraw();
                    // Both adapters are rebuilt on every load rather than updated.
                    spendingAdapter = new BookReportSpendingAdapter(getActivity(), listSpending);
                    reportSpendingListView.setAdapter(spendingAdapter);
                    break;
            }
        }
    };
}
