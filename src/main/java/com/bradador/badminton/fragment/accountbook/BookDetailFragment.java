/*
 * Shows the account entries for the club and date held in BookGetDataBean as an expandable list
 * whose groups each carry a date and a list of entries. getBillDetailData sends a type 6010
 * request, and on success posts the reply as message 15 to the handler. The handler then rebuilds
 * the adapter, expands every group and wires the click and long-press listeners. A load happens
 * when the view is created, when the fragment is shown again, and on every AccountBookEventBean. A
 * long press on a deletable entry asks for confirmation and sends a type 6015 request; the reply
 * comes back as message 18, and a code of "1" reloads the list.
 */
package com.bradador.badminton.fragment.accountbook;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradador.badminton.activity.club.accountbook.ActDetailsActivity;
import com.bradador.badminton.activity.club.accountbook.BookDetailActivity;
import com.bradador.badminton.adapter.BookDetailAdapter;
import com.bradador.badminton.fragment.BaseFragment;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.AccountBookEventBean;
import com.bradador.badminton.model.BookDetailResponse;
import com.bradador.badminton.model.BookGetDataBean;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class BookDetailFragment extends BaseFragment {
    private View view;
    /**
     * Single shared instance; getInstance creates it on the first call and returns that same
     * object afterwards.
     */
    private static BookDetailFragment detailFragment;
    @BindView(R.id.expandable_lv)
    ExpandableListView expandableListView;
    /**
     * Replaced on every load. The click listeners index into it by group and child position, so it
     * must be the same list the current adapter was built from.
     */
    private List<BookDetailResponse.DataBean.DataListBean> listBean;
    private BookDetailAdapter bookDetailAdapter;
    /**
     * Public and static, so it is shared by all instances; a child click sets it to the id of the
     * tapped entry.
     */
    public static String isInto;

    public static BookDetailFragment getInstance() {
        if (detailFragment == null) {
            detailFragment = new BookDetailFragment();
        }
        return detailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_book_detail, container, false);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroy. EventBus throws if the same subscriber
        // registers twice, so a view recreated before onDestroy does not register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        // The first load must come after ButterKnife.bind, because the handler writes to
        // expandableListView when the reply arrives.
        getBillDetailData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getBillDetailData();
        }
    }

    @Subscribe
    public void onEventMainThread(AccountBookEventBean bean) {
        Log.e("Detail-Event------", bean.getFlag());
        getBillDetailData();
    }

    /**
     * The club id and date are read from BookGetDataBean at call time, so a reload after they
     * change queries the new values.
     */
    private void getBillDetailData() {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> map = new HashMap<>();
        map.put("type", "6010");
        map.put("clubid", BookGetDataBean.getInstance().getClubId());
        map.put("query_date", BookGetDataBean.getInstance().getDate());
        OkHttpRequestManager.getInstance().call(url, map, BookDetailResponse.class, new IRequestTCallBack<BookDetailResponse>() {
            @Override
            public void onSuccess(BookDetailResponse bookDetailResponse) {
                // The callback thread is not fixed here, so the reply is handed to the handler's
                // looper before any view is touched; what = 15 selects the branch that fills the
                // list.
                Message message = handler.obtainMessage();
                message.obj = bookDetailResponse;
                message.what = 15;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Built without an explicit Looper, so it is bound to the looper of the thread that constructs
     * the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    getBillDetailData();
                    break;
                case 15:
                    // Each reply replaces the adapter outright instead of updating it, so earlier
                    // expand and scroll state is discarded and rebuilt below.
                    final BookDetailResponse detailResponse = (BookDetailResponse) msg.obj;
                    final BookDetailResponse.DataBean dataBean = detailResponse.getData();
                    listBean = dataBean.getData_list();
                    bookDetailAdapter = new BookDetailAdapter(getActivity(), listBean);
                    expandableListView.setAdapter(bookDetailAdapter);
                    for (int i = 0; i < bookDetailAdapter.getGroupCount(); i++) {
                        expandableListView.expandGroup(i);
                    }
                    // Returning true consumes the group click, so tapping a header cannot collapse
                    // its group.
                    expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                            return true;
                        }
                    });

                    expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                            // Deletable entries open BookDetailActivity with only the id. Others
                            // open ActDetailsActivity with id, club, event, the group's date and
                            // the name. The "" + prefix turns each value into a string whatever
                            // its type, giving "null" for a null object.
                            boolean canDel = listBean.get(groupPosition).getList().get(childPosition).isCan_del();
                            isInto = listBean.get(groupPosition).getList().get(childPosition).getId();
                            Log.e("isInto-----", isInto);
                            if (canDel) {
                                Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                                intent.putExtra("id", "" + listBean.get(groupPosition).getList().get(childPosition).getId());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), ActDetailsActivity.class);
                                intent.putExtra("id", "" + listBean.get(groupPosition).getList().get(childPosition).getId());
                                intent.putExtra("clubid", "" + listBean.get(groupPosition).getList().get(childPosition).getClubid());
                                intent.putExtra("eventsid", "" + listBean.get(groupPosition).getList().get(childPosition).getEventsid());
                                intent.putExtra("date", listBean.get(groupPosition).getDate());
                                intent.putExtra("name", listBean.get(groupPosition).getList().get(childPosition).getName());
                                startActivity(intent);
                            }
                            // false leaves the click unconsumed.
                            return false;
                        }
                    });
                    // Set again on every load, replacing the listener from the previous one.
                    expandableListView.setOnItemLongClickListener(onItemLongClickListener);
                    break;
                case 18:
                    String deleteData = (String) msg.obj;
                    try {
                        // The code is compared through toString, so a numeric 1 and a string "1"
                        // in the JSON both match. A missing "code" key throws JSONException, which
                        // is only printed, and no toast appears.
                        JSONObject object = new JSONObject(deleteData);
                        String code = object.get("code").toString();
                        if (code.equals("1")) {
                            getBillDetailData();
                        } else {
                            Toast.makeText(getActivity(), object.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                       long id) {
            // Turns the flat row into a packed group/child pair. For example, with group 0
            // expanded and holding two entries, row 0 is the header (child -1) and row 2 is group
            // 0, child 1.
            long packedPostion = expandableListView.getExpandableListPosition(position);
            final int groupPosition = ExpandableListView.getPackedPositionGroup(packedPostion);
            int childPosition = ExpandableListView.getPackedPositionChild(packedPostion);
            // Header rows do nothing, and neither do entries that cannot be deleted.
            if (childPosition != -1) {
                boolean canDel = listBean.get(groupPosition).getList().get(childPosition).isCan_del();
                final String bookId = listBean.get(groupPosition).getList().get(childPosition).getId();
                if (canDel) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("提示");
                    builder.setMessage("确定删除吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Integer.parseInt throws NumberFormatException if the entry id is not
                            // a decimal integer string.
                            getBookDeleteData(Integer.parseInt(bookId));
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.show();
                }
            }
            // Returns true in every case, so no further long-click handling runs, even for
            // headers.
            return true;
        }
    };

    /**
     * Sends the integer id with type 6015. The raw reply string is handed to the handler as
     * message 18, which parses it.
     */
    private void getBookDeleteData(int id) {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> map = new HashMap<>();
        map.put("type", "6015");
        map.put("id", id);
        OkHttpRequestManager.getInstance().call(url, map, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                Log.e("6015", response);
                Message message = handler.obtainMessage();
                message.obj = response;
                message.what = 18;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }
}
