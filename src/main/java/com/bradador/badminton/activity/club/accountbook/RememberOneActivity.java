/*
 * Records or edits one club account-book entry, income or spending, in one of three modes chosen
 * by the "ACTION_BOOK" intent extra: a plain add, an add tied to an event
 * ("ACTION_INTENT_ACTIVITY"), or, for any other value, an edit of an existing entry. initView
 * fills the form from the extras and starts the item-list request. Every network callback posts a
 * Message to the handler, which works on the main thread: 1 opens the club picker, 5 fills the
 * income and spending grids and preselects an item, and 3 or 9 closes the screen once an add or
 * edit save succeeds. Add saves read the int and lower-case fields plus map, edit saves read the
 * String fields from the extras plus editorMap. Pickers, the income/spending switch and grid taps
 * write both sets of fields so either save sends the current choice.
 */
package com.bradador.badminton.activity.club.accountbook;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.adapter.BookProjectIncomeAdapter;
import com.bradador.badminton.adapter.BookProjectSpendingAdapter;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.http.RequestFactory;
import com.bradador.badminton.model.BookProjectListResponse;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.QueryClubResp;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.view.MyGridView;
import com.bradador.min.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RememberOneActivity extends BaseActivity {

    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right_layout)
    LinearLayout titleRightLayout;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.book_club_name)
    TextView bookClubName;
    @BindView(R.id.book_club_layout)
    RelativeLayout bookClubLayout;
    @BindView(R.id.book_date_text)
    TextView bookDateText;
    @BindView(R.id.book_date_layout)
    RelativeLayout bookDateLayout;
    @BindView(R.id.book_act_name)
    TextView bookActName;
    @BindView(R.id.book_act_layout)
    RelativeLayout bookActLayout;
    @BindView(R.id.book_spending_gv)
    MyGridView bookSpendingGv;
    @BindView(R.id.book_income_gv)
    MyGridView bookIncomeGv;
    @BindView(R.id.book_money_et)
    EditText bookMoneyEt;
    @BindView(R.id.income_source_text)
    TextView incomeSourceText;
    @BindView(R.id.income_source_layout)
    LinearLayout incomeSourceLayout;
    @BindView(R.id.spending_icon_layout)
    LinearLayout spendingIconLayout;
    @BindView(R.id.income_icon_layout)
    LinearLayout incomeIconLayout;
    @BindView(R.id.book_note_et)
    EditText bookNoteEt;
    @BindView(R.id.title_back)
    ImageView titleBack;
    /**
     * Set to this activity in onCreate; the input filter and the handler use it for toasts.
     */
    private Context context;
    /**
     * Rebuilt by initPopuptWindow on every title tap; the switch listeners dismiss it.
     */
    private PopupWindow mPopupWindow;
    private BookProjectSpendingAdapter projectSpendingAdapter;
    private BookProjectIncomeAdapter projectIncomeAdapter;
    /**
     * Null until message 5 has been handled with data; the income switch and the income grid's
     * taps read it.
     */
    private List<BookProjectListResponse.DataBean.IncomeBean> incomeBeen;
    /**
     * Club for add saves. It stays 0 until the club picker or the event extras set it, and a plain
     * add refuses to save while it is 0.
     */
    private int clubid;
    private String remark;
    private String clubActName;
    /**
     * Item id for add saves, as a decimal string, because getRememberData parses it with
     * Integer.parseInt. The "其他" preselection, grid taps and the spending switch set it; while it
     * is null or empty an add save is refused.
     */
    private String account_item_id;
    /**
     * The spending item the spending grid shows as chosen (the preselected "其他" or the last tap),
     * so switching back from income restores it in account_item_id.
     */
    private String spendingItemId;
    /**
     * Trimmed text of the amount field, read on each save and parsed with Float.parseFloat by both
     * request builders.
     */
    private String amountStr;
    /**
     * Pay type code: 0 until the source picker sets 1 to 4. Add saves send it only when
     * account_type is 1.
     */
    private int pay_type;
    /**
     * Entry date for add saves: today as yyyy-MM-dd, or the date picker's year-month-day.
     */
    private String account_date;
    private String clubName;
    /**
     * Event id from the extras in event mode, parsed into map so it goes out with the add request.
     */
    private String eventsid;
    /**
     * The fields from here through accountItemId hold edit mode's values as strings read from the
     * intent extras. The club picker, source picker, date picker, switch and grid taps also write
     * clubId, payType, accountData, accountType and accountItemId, so getBookEditeData sends the
     * current choice.
     */
    private String accountItem;
    private String idStr;
    private String accountData;
    private String clubId;
    private String amount1;
    private String payType;
    private String content;
    private String accountType;
    private String accountItemId;
    /**
     * Optional params merged last into the add request (eventsid, remark, pay_type). Entries stay
     * for the life of the activity, across save attempts.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * 2 means spending and 1 income, matching the "支出▼" title that initView sets first.
     */
    private int account_type = 2;
    /**
     * The popup's two options; initPopuptWindow reassigns them each time it inflates a new popup.
     */
    private TextView book_income;
    private TextView book_spending;
    /**
     * Optional params merged last into the edit request; it holds the note.
     */
    private Map<String, Object> editorMap = new HashMap<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remember_one);
        ButterKnife.bind(this);
        context = this;
        // Runs after ButterKnife.bind because initView uses the bound views at once.
        initView();
    }

    private void initView() {
        titleText.setText("支出▼");
        textRight.setVisibility(View.VISIBLE);
        textRight.setText("保存");
        // Date format with the default locale; today's date fills the date row in both add modes.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String currentTime = format.format(new Date());
        // The item-list request starts before the extras are read. Its result comes back as
        // message 5 on the main thread, so it can only be handled after onCreate returns, when the
        // fields set below are already in place.
        getDetailData();
        // The ACTION_BOOK extra must be present: equals is called on it here, on save and in
        // message 5.
        if (getIntent().getStringExtra("ACTION_BOOK").equals("ACTION_INTENT_ADD")) {
            // Plain add: the event row is hidden and the club is chosen with the club picker.
            bookActLayout.setVisibility(View.GONE);
            bookDateText.setText(currentTime);
            account_date = currentTime;
        } else if (getIntent().getStringExtra("ACTION_BOOK").equals("ACTION_INTENT_ACTIVITY")) {
            clubActName = getIntent().getStringExtra("clubActName");
            String clubActId = getIntent().getStringExtra("clubActId");
            eventsid = getIntent().getStringExtra("eventsId");
            // The eventsId extra must be a decimal integer string or parseInt throws.
            map.put("eventsid", Integer.parseInt(eventsid));
            String eventsName = getIntent().getStringExtra("eventsName");
            bookActName.setText(eventsName);
            bookClubName.setText(clubActName);
            bookDateText.setText(currentTime);
            account_date = currentTime;
            // In event mode the club is fixed by the extras, so the save path skips the club
            // check.
            clubid = Integer.parseInt(clubActId);
        } else {
            idStr = getIntent().getStringExtra("id");
            accountData = getIntent().getStringExtra("accountData");
            clubName = getIntent().getStringExtra("clubName");
            accountItem = getIntent().getStringExtra("accountItem");
            clubId = getIntent().getStringExtra("clubId");
            amount1 = getIntent().getStringExtra("amount");
            content = getIntent().getStringExtra("content");
            payType = getIntent().getStringExtra("payType");
            accountItemId = getIntent().getStringExtra("accountItemId");
            accountType = getIntent().getStringExtra("accountType");
            // The accountType extra must be non-null. "1" shows the income layout and the source
            // row; any other value shows spending.
            if (accountType.equals("1")) {
                titleText.setText("收入▼");
                incomeSourceLayout.setVisibility(View.VISIBLE);
                spendingIconLayout.setVisibility(View.GONE);
                incomeIconLayout.setVisibility(View.VISIBLE);
            } else {
                titleText.setText("支出▼");
                incomeSourceLayout.setVisibility(View.GONE);
                spendingIconLayout.setVisibility(View.VISIBLE);
                incomeIconLayout.setVisibility(View.GONE);
                Log.e("INTENT-------", accountData + "     " + clubName + "     " + clubId + "     " + amount1 + "     " + content + "     " + payType + "     " + accountItemId + "     " + accountType);
            }
            bookDateText.setText(accountData);
            bookNoteEt.setText(content);
            // Stored amounts can start with a minus sign, which is dropped for display: "-25.5"
            // shows as "25.5". The amount saved is the number the field then holds.
            if (amount1 != null && !"".equals(amount1)) {
                if (amount1.substring(0, 1).equals("-")) {
                    bookMoneyEt.setText(amount1.substring(1, amount1.length()));
                } else {
                    bookMoneyEt.setText(amount1);
                }
            }
            bookClubName.setText(clubName);
            bookActName.setText(accountItem);
            // Pay type codes 1 to 4 map to the four source names. Any other code, or an empty or
            // missing extra, shows "其他".
            if (payType != null && !payType.equals("")) {
                if (payType.equals("1")) {
                    incomeSourceText.setText("支付宝");
                } else if (payType.equals("2")) {
                    incomeSourceText.setText("微信");
                } else if (payType.equals("3")) {
                    incomeSourceText.setText("会员卡");
                } else if (payType.equals("4")) {
                    incomeSourceText.setText("现金");
                } else {
                    incomeSourceText.setText("其他");
                }
            } else {
                incomeSourceText.setText("其他");
            }

        }

        // setFilters below replaces the field's whole InputFilter array, so among filters only the
        // one built here limits what is typed.
        CustomUtils.setPricePoint(bookMoneyEt);
        InputFilter[] filters = new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String v = source.toString();
                String s = dest.toString();
                // Deletions arrive with empty source; returning "" lets them go through.
                if (TextUtils.isEmpty(v)) return "";
                float amount;
                try {
                    // The leading "0" lets a first decimal point through (setPricePoint then shows
                    // "0.").
                    amount = Float.parseFloat("0" + s + v);
                } catch (NumberFormatException e) {
                    // Text that gives no number (e.g. pasted letters) is refused.
                    return dest.subSequence(dstart, dend);
                }
                if (amount > 100000) {
                    Toast.makeText(context, "超出最大金额10万元，请分开记录", Toast.LENGTH_SHORT).show();
                    return dest.subSequence(dstart, dend);
                }
                // Accepted: the typed text goes in after the text of the replaced range.
                return dest.subSequence(dstart, dend) + v;
            }
        }};
        bookMoneyEt.setFilters(filters);

    }

    @Override
    @OnClick({R.id.title_left_layout, R.id.title_text, R.id.title_right_layout, R.id.income_source_layout, R.id.book_club_layout, R.id.book_date_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.title_text:
                showWindow(view);
                break;
            // Save: reads the note and the amount, then checks and sends according to the mode.
            case R.id.title_right_layout:
                remark = bookNoteEt.getText().toString().trim();
                amountStr = bookMoneyEt.getText().toString().trim();
                if (getIntent().getStringExtra("ACTION_BOOK").equals("ACTION_INTENT_ADD")) {
                    // String.valueOf on an int never gives null or "", so only clubid == 0,
                    // meaning no club picked, stops the save here.
                    if (String.valueOf(clubid) == null || String.valueOf(clubid).equals("") || String.valueOf(clubid).equals("0")) {
                        Toast.makeText(context, "请选择俱乐部", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (amountStr == null || amountStr.equals("")) {
                        Toast.makeText(context, "请输入金额", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (account_item_id == null || "".equals(account_item_id)) {
                        Toast.makeText(context, "收入来源", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (remark != null && !remark.equals("")) {
                        map.put("remark", remark);
                    }
                    // The pay type goes out only for income; with no source picked it is 0.
                    if (account_type == 1) {
                        map.put("pay_type", pay_type);
                    }
                    getRememberData();
                } else if (getIntent().getStringExtra("ACTION_BOOK").equals("ACTION_INTENT_ACTIVITY")) {
                    if (amountStr == null || amountStr.equals("")) {
                        Toast.makeText(context, "请输入金额", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (account_item_id == null || "".equals(account_item_id)) {
                        Toast.makeText(context, "收入来源", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (remark != null && !remark.equals("")) {
                        map.put("remark", remark);
                    }
                    if (account_type == 1) {
                        map.put("pay_type", pay_type);
                    }
                    getRememberData();
                } else {
                    // Edit mode checks only the amount. The other fields come from the intent
                    // extras or from the item grids, the switch and the pickers. The note is sent
                    // even when emptied, so clearing it clears the entry's note.
                    if (amountStr == null || amountStr.equals("")) {
                        Toast.makeText(context, "请输入金额", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        editorMap.put("remark", remark);
                    }
                    if (account_type == 1) {
                        pay_type = 1;
                        getBookEditeData();
                    } else {
                        getBookEditeData();
                    }
                }
                break;
            // Source picker. The list order matches codes 1 to 4, and the wheel starts on the
            // first entry.
            case R.id.income_source_layout:
                List<String> list = new ArrayList<>();
                list.add("支付宝");
                list.add("微信");
                list.add("会员卡");
                list.add("现金");
                String[] strings = list.toArray(new String[0]);
                OptionPicker picker = new OptionPicker(this, strings);
                picker.setTopBackgroundColor(0xFFEEEEEE);
                picker.setTopLineVisible(false);
                picker.setCancelTextColor(0xFF33B5E5);
                picker.setSubmitTextColor(0xFF33B5E5);
                picker.setTextColor(0xFFFF0000, 0xFFCCCCCC);
                picker.setLineColor(0xFFEE0000);
                picker.setOffset(2);
                picker.setTitleText("");
                picker.setSelectedIndex(0);
                picker.setTextSize(11);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String text) {
                        incomeSourceText.setText(text);
                        // A name not in the list leaves pay_type as it was.
                        if (text.equals("支付宝")) {
                            pay_type = 1;
                        } else if (text.equals("微信")) {
                            pay_type = 2;
                        } else if (text.equals("会员卡")) {
                            pay_type = 3;
                        } else if (text.equals("现金")) {
                            pay_type = 4;
                        }
                        // Both pay type fields are updated, so add and edit saves each see the pick.
                        payType = pay_type + "";
                    }
                });
                picker.show();
                break;
            // The club picker opens only after the club list request returns, as message 1.
            case R.id.book_club_layout:
                getAllCulbData();
                break;
            case R.id.book_date_layout:
                // Years run from the current one to ten years on, so earlier years cannot be
                // picked; the wheel starts on today.
                DatePicker picker1 = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
                Calendar calendar = Calendar.getInstance();
                picker1.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 10);
                picker1.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                picker1.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // The year, month and day strings are joined with "-" as the picker gives
                        // them.
                        bookDateText.setText(year + "-" + month + "-" + day);
                        account_date = year + "-" + month + "-" + day;
                        // Both date fields are set, so add and edit saves each send the picked
                        // date.
                        accountData = year + "-" + month + "-" + day;
                    }
                });
                picker1.show();
                break;
        }


    }

    /**
     * Each title tap builds a new popup and binds both options' listeners to that popup's views.
     */
    private void showWindow(View view) {
        initPopuptWindow(view);
        book_income.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleText.setText("收入▼");
                // Both type fields are updated, so add and edit saves each send the side shown.
                account_type = 1;
                accountType = "1";
                mPopupWindow.dismiss();
                incomeSourceLayout.setVisibility(View.VISIBLE);
                spendingIconLayout.setVisibility(View.GONE);
                incomeIconLayout.setVisibility(View.VISIBLE);
                // Outside edit mode, switching to income preselects the income item named "其他".
                // The loop does not stop early, so the last matching item wins. If none matches,
                // index 0 is highlighted and account_item_id keeps its old value. Before the item
                // lists have loaded (or if that request failed) nothing is preselected.
                // incomeBeen is only set once message 5 has been handled.
                if (!getIntent().getStringExtra("ACTION_BOOK").equals("ACTION_INTENT_EDITE") && incomeBeen != null) {
                    int k = 0;
                    for (int i = 0; i < incomeBeen.size(); i++) {
                        int itemId = incomeBeen.get(i).getAccount_item_id();
                        if (incomeBeen.get(i).getName().equals("其他")) {
                            RememberOneActivity.this.account_item_id = itemId + "";
                            accountItemId = RememberOneActivity.this.account_item_id;
                            k = i;
                        }
                    }
                    final int finalK = k;
                    bookIncomeGv.post(new Runnable() {
                        @Override
                        public void run() {
                            // Posting waits until the grid has laid out its children. Only the
                            // chosen cell is coloured; other cells are not reset here.
                            bookIncomeGv.getChildAt(finalK).setBackgroundColor(ContextCompat.getColor(RememberOneActivity.this, R.color.blue_3a));
                        }
                    });
                }
            }
        });
        book_spending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spending switch: the type fields, title and layouts go back to spending.
                titleText.setText("支出▼");
                account_type = 2;
                accountType = "2";
                mPopupWindow.dismiss();
                incomeSourceLayout.setVisibility(View.GONE);
                spendingIconLayout.setVisibility(View.VISIBLE);
                incomeIconLayout.setVisibility(View.GONE);
                // Outside edit mode, the income switch replaced the item id; the spending item
                // shown as chosen is restored.
                if (!getIntent().getStringExtra("ACTION_BOOK").equals("ACTION_INTENT_EDITE")) {
                    account_item_id = spendingItemId;
                    accountItemId = account_item_id;
                }
            }
        });
    }

    /**
     * Club list request (type "8003"); its result goes to the handler as message 1. A failure is
     * ignored, so nothing opens.
     */
    private void getAllCulbData() {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> params = new HashMap<>();
        params.put("type", "8003");
        OkHttpRequestManager manager = (OkHttpRequestManager) RequestFactory.getRequestManager();
        OkHttpRequestManager.getInstance().call(url, params, QueryClubResp.class, new IRequestTCallBack<QueryClubResp>() {
            @Override
            public void onSuccess(QueryClubResp queryClubResp) {
                Message message = handler.obtainMessage();
                message.obj = queryClubResp;
                message.what = 1;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    /**
     * Add request (type "6014"). account_item_id must be a decimal integer string and amountStr a
     * float string, or the parse throws; the save checks only keep them from being null or empty.
     * map is merged last, adding eventsid, remark and pay_type.
     */
    private void getRememberData() {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> params = new HashMap<>();
        params.put("type", "6014");
        params.put("clubid", clubid);
        params.put("account_type", account_type);
        params.put("account_date",account_date);
        params.put("account_item_id", Integer.parseInt(account_item_id));
        params.put("amount", Float.parseFloat(amountStr));
        params.putAll(map);
        // The raw response string is handed to the handler as message 3.
        OkHttpRequestManager.getInstance().call(url, params, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String responseR) {
                Message message = handler.obtainMessage();
                message.obj = responseR;
                message.what = 3;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    /**
     * Item list request (type "6016") for both grids; the result comes back as message 5. A
     * failure is ignored and the grids stay empty.
     */
    private void getDetailData() {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> params = new HashMap<>();
        params.put("type", "6016");
        OkHttpRequestManager.getInstance().call(url, params, BookProjectListResponse.class, new IRequestTCallBack<BookProjectListResponse>() {
            @Override
            public void onSuccess(BookProjectListResponse response) {
                Message message = handler.obtainMessage();
                message.obj = response;
                message.what = 5;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }


    /**
     * Created with the thread that builds the activity, the main thread, so messages posted from
     * network callbacks run on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Club list: the picker shows names and map1 turns the picked name back into an
                // id.
                case 1:
                    QueryClubResp responseR1 = (QueryClubResp) msg.obj;
                    List<QueryClubResp.DataBean> data1 = responseR1.getData();
                    List<String> list = new ArrayList<>();
                    Map<String, Integer> map1 = new HashMap<>();
                    if (data1 != null && data1.size() > 0) {
                        for (int i = 0; i < data1.size(); i++) {
                            String clubname = data1.get(i).getClubname();
                            // The id is read through String.valueOf, so it must print as a decimal
                            // integer. With two clubs of the same name both are listed, but the
                            // later one's id is the one stored for that name.
                            map1.put(clubname, Integer.parseInt(String.valueOf(data1.get(i).getClubid())));
                            list.add(clubname);
                        }
                        String[] strings = list.toArray(new String[0]);
                        OptionPicker picker = new OptionPicker(RememberOneActivity.this, strings);
                        picker.setTopBackgroundColor(0xFFEEEEEE);
                        picker.setTopLineVisible(false);
                        picker.setCancelTextColor(0xFF33B5E5);
                        picker.setSubmitTextColor(0xFF33B5E5);
                        picker.setTextColor(0xFFFF0000, 0xFFCCCCCC);
                        picker.setLineColor(0xFFEE0000);
                        picker.setOffset(2);
                        picker.setTitleText("");
                        picker.setSelectedIndex(0);
                        picker.setTextSize(11);
                        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                            @Override
                            public void onOptionPicked(String text) {
                                bookClubName.setText(text);
                                clubid = map1.get(text);
                                // Both club fields are updated, so add and edit saves each see the pick.
                                clubId = clubid + "";
                            }
                        });
                        picker.show();
                    } else {
                        Toast.makeText(context, "请先创建俱乐部", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Add result: code 1 closes the screen; any other code shows the server's message.
                // A body that is not JSON, or has no code, is only printed to the log.
                case 3:
                    String responseR3 = (String) msg.obj;
                    JSONObject object = null;
                    try {
                        object = new JSONObject(responseR3);
                        // get("code").toString() matches both the number 1 and the string "1".
                        if (object.get("code").toString().equals("1")) {
                            finish();
                        } else {
                            Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    // Item lists: sets up both grids, then highlights a starting item according to
                    // the mode and the type shown.
                    BookProjectListResponse response5 = (BookProjectListResponse) msg.obj;
                    BookProjectListResponse.DataBean dataBeans5 = response5.getData();
                    // A refused request (e.g. an expired login) carries no data: its message is
                    // shown and the item grids stay empty.
                    if (dataBeans5 == null) {
                        Toast.makeText(context, response5.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    incomeBeen = dataBeans5.getIncome();
                    List<BookProjectListResponse.DataBean.ExpensesBean> spendingBeen = dataBeans5.getExpenses();
                    projectIncomeAdapter = new BookProjectIncomeAdapter(RememberOneActivity.this, incomeBeen);
                    bookIncomeGv.setAdapter(projectIncomeAdapter);
                    projectSpendingAdapter = new BookProjectSpendingAdapter(RememberOneActivity.this, spendingBeen);
                    bookSpendingGv.setAdapter(projectSpendingAdapter);
                    // Edit: highlights the item whose id equals accountItemId, on the side the
                    // extras gave. The last match wins, and with no match index 0 is highlighted;
                    // the id fields keep their values from the extras.
                    if (getIntent().getStringExtra("ACTION_BOOK").equals("ACTION_INTENT_EDITE")) {
                        if (accountType.equals("1")) {
                            int e = 0;
                            for (int i = 0; i < incomeBeen.size(); i++) {
                                String s = incomeBeen.get(i).getAccount_item_id() + "";
                                if (s.equals(accountItemId)) {
                                    e = i;
                                }
                            }
                            final int finalE = e;
                            bookIncomeGv.post(new Runnable() {
                                @Override
                                public void run() {
                                    bookIncomeGv.getChildAt(finalE).setBackgroundColor(ContextCompat.getColor(RememberOneActivity.this, R.color.blue_3a));
                                }
                            });
                        } else {
                            int h = 0;
                            for (int i = 0; i < spendingBeen.size(); i++) {
                                String s = spendingBeen.get(i).getAccount_item_id() + "";
                                if (s.equals(accountItemId)) {
                                    h = i;
                                }
                            }
                            final int finalH = h;
                            bookSpendingGv.post(new Runnable() {
                                @Override
                                public void run() {
                                    bookSpendingGv.getChildAt(finalH).setBackgroundColor(ContextCompat.getColor(RememberOneActivity.this, R.color.blue_3a));
                                }
                            });
                        }
                    } else {
                        // String.valueOf never gives null, so this branch is taken whenever
                        // account_type is not 1. The spending "其他" item is preselected and also
                        // stored in spendingItemId for later switches back from income.
                        if (String.valueOf(account_type) == null || !String.valueOf(account_type).equals("1")) {
                            int h = 0;
                            for (int i = 0; i < spendingBeen.size(); i++) {
                                int itemId = spendingBeen.get(i).getAccount_item_id();
                                String name = spendingBeen.get(i).getName();
                                // If no spending item is named "其他", index 0 is highlighted but
                                // the id fields stay null, so an add save is refused until an item
                                // is tapped.
                                if (name.equals("其他")) {
                                    h = i;
                                    RememberOneActivity.this.account_item_id = itemId + "";
                                    accountItemId = RememberOneActivity.this.account_item_id;
                                    spendingItemId = RememberOneActivity.this.account_item_id;
                                }
                            }
                            final int finalH1 = h;
                            bookSpendingGv.post(new Runnable() {
                                @Override
                                public void run() {
                                    bookSpendingGv.getChildAt(finalH1).setBackgroundColor(ContextCompat.getColor(RememberOneActivity.this, R.color.blue_3a));
                                }
                            });
                        } else {
                            // Income was chosen with the switch before the lists arrived, so the
                            // income "其他" item is preselected instead.
                            int e = 0;
                            for (int i = 0; i < incomeBeen.size(); i++) {
                                int itemId = incomeBeen.get(i).getAccount_item_id();
                                String name = incomeBeen.get(i).getName();
                                if (name.equals("其他")) {
                                    e = i;
                                    RememberOneActivity.this.account_item_id = itemId + "";
                                    accountItemId = RememberOneActivity.this.account_item_id;
                                }
                            }
                            final int finalE1 = e;
                            bookIncomeGv.post(new Runnable() {
                                @Override
                                public void run() {
                                    bookIncomeGv.getChildAt(finalE1).setBackgroundColor(ContextCompat.getColor(RememberOneActivity.this, R.color.blue_3a));
                                }
                            });
                        }
                    }
                    // Tapping an income item sets both item id fields and highlights only that
                    // cell, whitening the rest. It walks parent.getCount() children, so every item
                    // must have a child view.
                    bookIncomeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            account_item_id = incomeBeen.get(position).getAccount_item_id() + "";
                            accountItemId = account_item_id;
                            for (int i = 0; i < parent.getCount(); i++) {
                                if (parent.getChildAt(i) == view) {
                                    view.setBackgroundColor(ContextCompat.getColor(RememberOneActivity.this, R.color.blue_3a));
                                } else {
                                    parent.getChildAt(i).setBackgroundColor(ContextCompat.getColor(RememberOneActivity.this, R.color.white));
                                }
                            }
                        }
                    });
                    bookSpendingGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The spending tap also sets spendingItemId, which the spending switch
                            // restores.
                            account_item_id = spendingBeen.get(position).getAccount_item_id() + "";
                            accountItemId = account_item_id;
                            spendingItemId = account_item_id;
                            for (int i = 0; i < parent.getCount(); i++) {
                                if (parent.getChildAt(i) == view) {
                                    view.setBackgroundColor(ContextCompat.getColor(RememberOneActivity.this, R.color.blue_3a));
                                } else {
                                    parent.getChildAt(i).setBackgroundColor(ContextCompat.getColor(RememberOneActivity.this, R.color.white));
                                }
                            }
                        }
                    });
                    break;
                // Edit result, handled like message 3: code 1 closes the screen, otherwise the
                // server's message is shown.
                case 9:
                    String responseR = (String) msg.obj;
                    JSONObject object9 = null;
                    try {
                        object9 = new JSONObject(responseR);
                        if (object9.get("code").toString().equals("1")) {
                            finish();
                        } else {
                            Toast.makeText(context, object9.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Updates an existing entry (type "6017"). The id comes from the intent extras; the club, pay
     * type and account type start from them and follow the pickers and the switch.
     */
    private void getBookEditeData() {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> params = new HashMap<>();
        params.put("type", "6017");
        // id, clubId and accountType must be decimal integer strings, or Integer.valueOf throws. A
        // missing or empty payType (shown as "其他") goes out as 0.
        params.put("id", Integer.valueOf(idStr));
        params.put("clubid", Integer.valueOf(clubId));
        // Example: payType "2" is sent as 2, and null or "" is sent as 0.
        params.put("pay_type", payType != null && !payType.equals("") ? Integer.valueOf(payType) : 0);
        params.put("account_type", Integer.valueOf(accountType));
        // The date as the extras gave it, or as the date picker replaced it.
        params.put("account_date", accountData);
        // Either the id from the extras or the last grid tap or switch preselection; it must be a
        // decimal integer string.
        params.put("account_item_id", Integer.parseInt(accountItemId));
        params.put("amount", Float.parseFloat(amountStr));
        // Merged last, adding the note; saving in edit mode always puts a remark here, even an
        // empty one.
        params.putAll(editorMap);
        OkHttpRequestManager.getInstance().call(url, params, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String responseR) {
                Message message = handler.obtainMessage();
                message.obj = responseR;
                // The raw response string is handed to the handler as message 9.
                message.what = 9;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    /**
     * Inflates the popup and sets book_income and book_spending, which showWindow then reads, so
     * it has to run before their listeners are attached.
     */
    private void initPopuptWindow(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.window_book_top, null);
        this.book_income = (TextView) contentView.findViewById(R.id.book_income);
        this.book_spending = (TextView) contentView.findViewById(R.id.book_spending);
        mPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        // The background drawable, together with setOutsideTouchable, lets a touch outside the
        // popup close it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Opens the popup just below the tapped title.
        mPopupWindow.showAsDropDown(view);
    }
}
