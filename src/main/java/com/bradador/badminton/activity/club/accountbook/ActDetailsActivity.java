/*
 * Shows one club event's account book: the income and spending totals and two expandable lists of
 * their entries, loaded by a type 6013 request for the club, event and date passed in the Intent.
 * Each network reply is wrapped in a Message and handed to the handler, which updates the views. A
 * Message with what 1 carries the list reply, and one with what 18 carries the reply to a type
 * 6015 delete. The list reply also sets the lists that the click and long-click listeners index
 * into. Tapping an entry opens BookDetailActivity, and long-pressing one asks before deleting it;
 * a successful delete reloads the page. The add button opens RememberOneActivity with this event's
 * ids and names.
 */
package com.bradador.badminton.activity.club.accountbook;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.adapter.BookActIncomeAdapter;
import com.bradador.badminton.adapter.BookActSpendingAdapter;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.BookActivityResponse;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动详情
 */

public class ActDetailsActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.detail_add_layout)
    LinearLayout detailAddLayout;
    @BindView(R.id.book_act_income)
    TextView bookActIncome;
    @BindView(R.id.book_act_spending)
    TextView bookActSpending;
    @BindView(R.id.income_expandableListView)
    ExpandableListView incomeExpandableListView;
    @BindView(R.id.spending_expandableListView)
    ExpandableListView spendingExpandableListView;

    /**
     * Groups from the latest reply; the adapters and all four listeners read these same lists, so
     * a group p and child c from a click index straight into them.
     */
    private List<BookActivityResponse.DataBean.IncomeBean> incomeBeen;
    private List<BookActivityResponse.DataBean.ExpensesBean> expensesBeen;
    private BookActIncomeAdapter actIncomeAdapter;
    private BookActSpendingAdapter actSpendingAdapter;

    /**
     * clubid, eventsid, date and name come from the Intent; clubName is not passed in but taken
     * from the first entry of the loaded data, and stays null until a reply with such an entry
     * arrives.
     */
    private String clubid,eventsid,date,name,clubName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_detail);
        ButterKnife.bind(this);

        // clubid and eventsid must be numeric strings, because getBillActivityData turns them into
        // Integers for the request.
        clubid = getIntent().getStringExtra("clubid");
        eventsid = getIntent().getStringExtra("eventsid");
        date = getIntent().getStringExtra("date");
        name = getIntent().getStringExtra("name");
        titleText.setText(name);

        getBillActivityData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate; on returning from the add or detail screen it refreshes
        // the totals and lists.
        getBillActivityData();
    }

    @Override
    @OnClick({R.id.title_left_layout,R.id.detail_add_layout})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.detail_add_layout:
                // Opens the record form in the mode named ACTION_INTENT_ACTIVITY, passing this
                // event and club; clubName may still be null if no data has loaded yet.
                Intent intent = new Intent(ActDetailsActivity.this,RememberOneActivity.class);
                intent.putExtra("ACTION_BOOK","ACTION_INTENT_ACTIVITY");
                intent.putExtra("eventsId",eventsid);
                intent.putExtra("eventsName",name);
                intent.putExtra("clubActName",clubName);
                intent.putExtra("clubActId",clubid);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends a type 6015 delete for the entry id and posts the raw JSON reply as what 18, leaving
     * the handler to decide from its code whether to reload.
     */
    private void getBookDeleteData(int id){
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> map = new HashMap<>();
        map.put("type","6015");
        map.put("id",id);
        OkHttpRequestManager.getInstance().call(url,map,String.class,new IRequestTCallBack<String>(){
            @Override
            public void onSuccess(String res) {
                Log.e("6015",res);
                // obtainMessage ties the Message to handler, so sendToTarget delivers the reply to
                // handleMessage on the handler's thread, whichever thread runs this callback.
                Message msg = handler.obtainMessage();
                msg.obj = res;
                msg.what = 18;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {


            }
        });

    }
    //请求
    private void getBillActivityData() {
        // Type 6013 query for one club event on query_date; the reply is parsed into
        // BookActivityResponse and posted as what 1, and Integer.valueOf throws
        // NumberFormatException if clubid or eventsid is null or not a number.
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> map = new HashMap<>();
        map.put("type","6013");
        map.put("clubid",Integer.valueOf(clubid));
        map.put("eventsid",Integer.valueOf(eventsid));
        map.put("query_date",date);
        OkHttpRequestManager.getInstance().call(url,map,BookActivityResponse.class,new IRequestTCallBack<BookActivityResponse>(){
            @Override
            public void onSuccess(BookActivityResponse res) {
                Message msg = handler.obtainMessage();
                msg.obj = res;
                msg.what = 1;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {


            }
        });

    }
    //handler
    private Handler handler = new Handler(){
        // A Handler built with no Looper binds to the thread that creates the activity, the main
        // thread, so every view update below runs on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    BookActivityResponse res = (BookActivityResponse) msg.obj;
                    BookActivityResponse.DataBean data=res.getData();
                    bookActIncome.setText(""+data.getAll_incomes());
                    bookActSpending.setText(""+data.getAll_expenses());
                    incomeBeen = data.getIncome();
                    expensesBeen = data.getExpenses();
                    // New adapters are built on every reply rather than updating the old ones, so
                    // a reload after a delete replaces both lists at once.
                    actIncomeAdapter = new BookActIncomeAdapter(incomeBeen,ActDetailsActivity.this);
                    incomeExpandableListView.setAdapter(actIncomeAdapter);

                    actSpendingAdapter = new BookActSpendingAdapter(expensesBeen,ActDetailsActivity.this);
                    spendingExpandableListView.setAdapter(actSpendingAdapter);

                    // clubName comes from the first child of the first income group when that
                    // group exists and has children; otherwise the first child of the first
                    // spending group supplies it. Example: income = [] and expenses = [group with
                    // children [x, y]] gives x's clubname. If the first income child is itself
                    // null, clubName keeps its old value.
                    if (!incomeBeen.isEmpty() && incomeBeen.get(0)!=null && !incomeBeen.get(0).getList().isEmpty()){
                        if (incomeBeen.get(0).getList().get(0)!= null){
                            clubName = incomeBeen.get(0).getList().get(0).getClubname();
                        }
                    }else {
                        if (!expensesBeen.isEmpty() && expensesBeen.get(0)!= null){
                            if (!expensesBeen.get(0).getList().isEmpty() && expensesBeen.get(0).getList().get(0)!= null){
                                clubName = expensesBeen.get(0).getList().get(0).getClubname();
                            }
                        }
                    }

                    // Listeners are set again on each reply; they read incomeBeen and expensesBeen
                    // at click time, so they index the newest lists.
                    incomeExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView expandableListView, View view, int p, int c, long l) {
                            Intent intent = new Intent(ActDetailsActivity.this,BookDetailActivity.class);
                            intent.putExtra("id",incomeBeen.get(p).getList().get(c).getLink_id()+"");
                            startActivity(intent);
                            // Returning false leaves the click unconsumed, so the list's own
                            // child-click handling still runs.
                            return false;
                        }
                    });
                    spendingExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView expandableListView, View view, int p, int c, long l) {
                            Intent intent = new Intent(ActDetailsActivity.this,BookDetailActivity.class);
                            intent.putExtra("id",expensesBeen.get(p).getList().get(c).getLink_id()+"");
                            startActivity(intent);
                            return false;
                        }
                    });
                    incomeExpandableListView.setOnItemLongClickListener(incomeLongClickListener);
                    spendingExpandableListView.setOnItemLongClickListener(spendindLongClickListener);

                    break;
                case 18:
                    try {
                        // Delete reply: code "1" reloads the page from the server, and any other
                        // code shows the reply's message as a toast; a reply without code or
                        // message ends in the JSONException catch with no toast.
                        JSONObject object = new JSONObject((String)msg.obj);
                        String code = object.get("code").toString();
                        if (code.equals("1")){
                           getBillActivityData();
                        }else {
                            String message = object.getString("message");
                            Toast.makeText(ActDetailsActivity.this,message,Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    //长按条目删除监听
    private AdapterView.OnItemLongClickListener incomeLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
            // getExpandableListPosition maps the flat row index i to a packed position, and
            // getPackedPositionChild gives -1 for a group header, so only child rows can be
            // deleted.
            long position = incomeExpandableListView.getExpandableListPosition(i);
            int p = ExpandableListView.getPackedPositionGroup(position);
            int c = ExpandableListView.getPackedPositionChild(position);
            if (c != -1){
                final int deleteId = incomeBeen.get(p).getList().get(c).getId();
                // The income id is an int, compared through its string form; entries with id 0 get
                // no dialog.
                if (!String.valueOf(deleteId).equals("0")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(ActDetailsActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("确定删除吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The delete is sent only from the positive button; the negative
                            // button has a null listener and just closes the dialog.
                            getBookDeleteData(deleteId);
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.show();
                }
            }

            // Returning true consumes every long press, including those on group headers and id-0
            // entries, so no click follows it.
            return true;
        }
    };
    private AdapterView.OnItemLongClickListener spendindLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
            long position = spendingExpandableListView.getExpandableListPosition(i);
            int p = ExpandableListView.getPackedPositionGroup(position);
            int c = ExpandableListView.getPackedPositionChild(position);
            if (c != -1){
                // Spending entries carry the id as a String; "0" skips deletion, and
                // Integer.parseInt turns any other id into the int that getBookDeleteData sends.
                final String deleteId = expensesBeen.get(p).getList().get(c).getId();
                if (!deleteId.equals("0")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(ActDetailsActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("确定删除吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getBookDeleteData(Integer.parseInt(deleteId));
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.show();
                }

            }

            return true;
        }
    };


}
