/*
 * Loads the agency's member list page by page and shows the agency's balance for today in a list
 * header. onCreate binds the views and installs the header, adapter and listeners, then starts two
 * independent requests: the income-day lookup and page 1 of the member list. Each network callback
 * only posts a message to the handler, which runs on the main thread and dispatches on what. Code
 * 21 replaces the list with the first page, 22 fills the balance, 23 appends a further page and
 * 100 reports a failed page request. pageNum and loading together keep at most one page request
 * pending at a time.
 */
package com.bradador.badminton.activity.organization;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.adapter.AgencyMemberAdapter;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.AgencyIncomeDayResp;
import com.bradador.badminton.model.MemberListResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.DateUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.badminton.view.MyListView;
import com.bradador.min.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists agency members page by page under a header showing today's balance. Further pages load
 * when scrolling stops on the last row.
 */
public class AgencyMemberActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    @BindView(R.id.left_text)
    TextView                             leftText;
    @BindView(R.id.title_left_layout)
    LinearLayout                         titleLeftLayout;
    @BindView(R.id.title_text)
    TextView                             titleText;
    @BindView(R.id.title_right_img)
    ImageView                            titleRightImg;
    @BindView(R.id.title_right_layout)
    LinearLayout                         titleRightLayout;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout                   swipeRefreshLayout;
    @BindView(R.id.listView)
    MyListView                           listView;
    @BindView(R.id.match_layout)
    RelativeLayout                       matchLayout;
    /**
     * Handed to the adapter in initView; the handler clears or extends this same list and then
     * calls notifyDataSetChanged rather than passing a new one.
     */
    private List<MemberListResp.DataBean> data    = new ArrayList<>();
    private AgencyMemberAdapter           agencyMemberAdapter;
    /**
     * Rows asked for per page, sent as pageSize on both the first and every further page request.
     */
    private int                          pageSize = 20;
    /**
     * The page last requested: set to 1 by the first load and advanced before each further
     * request. A page request that fails steps it back, so the next scroll stop asks for that page.
     */
    private int                          pageNum;
    /**
     * True while a page request is pending; scroll stops ask for no page meanwhile.
     */
    private boolean                      loading;
    private TextView                     balanceText;
    /**
     * Bound to the main thread's looper, so each case may touch views directly.
     */
    private Handler                      handler = new Handler() {
                                              @Override
                                              public void handleMessage(Message paramMessage) {
                                                  super.handleMessage(paramMessage);
                                                  switch (paramMessage.what) {
                                                      // A successful first page replaces the rows, so an
                                                      // empty or missing data array clears the list; the
                                                      // refresh spinner is stopped either way.
                                                      case 21: {
                                                          loading = false;
                                                          swipeRefreshLayout.setRefreshing(false);
                                                          MemberListResp member_list_resp = (MemberListResp) paramMessage.obj;
                                                          if (member_list_resp.getCode() == 1) {
                                                              // Clearing before adding makes this a reset, so a
                                                              // repeated first-page response does not duplicate
                                                              // members.
                                                              data.clear();
                                                              if (member_list_resp.getData() != null && member_list_resp.getData().size() > 0) {
                                                                  data.addAll(member_list_resp.getData());
                                                              }
                                                              agencyMemberAdapter.notifyDataSetChanged();
                                                          } else {
                                                              Toast.makeText(AgencyMemberActivity.this, member_list_resp.getMessage(), Toast.LENGTH_SHORT).show();
                                                          }
                                                          break;
                                                      }
                                                      // The balance response leaves loading alone because
                                                      // the income request is not part of paging; a code
                                                      // other than 1, or null data, shows the server
                                                      // message instead.
                                                      case 22: {
                                                          AgencyIncomeDayResp agency_income_day_resp = (AgencyIncomeDayResp) paramMessage.obj;
                                                          if (agency_income_day_resp.getCode() == 1 && agency_income_day_resp.getData() != null) {
                                                              balanceText.setText(agency_income_day_resp.getData().getUserbalance());
                                                          } else {
                                                              ToastUtils.showToastMsg(AgencyMemberActivity.this, agency_income_day_resp.getMessage());
                                                          }
                                                          break;
                                                      }
                                                      // A further page is appended after the existing
                                                      // rows. An empty or missing page changes nothing but
                                                      // the toast, and pageNum keeps its advanced value:
                                                      // after an empty page 2, the next stop at the bottom
                                                      // asks for page 3.
                                                      case 23: {
                                                          loading = false;
                                                          MemberListResp member_list_resp = (MemberListResp) paramMessage.obj;
                                                          if (member_list_resp.getCode() == 1) {
                                                              if (member_list_resp.getData() != null && member_list_resp.getData().size() > 0) {
                                                                  data.addAll(member_list_resp.getData());
                                                                  agencyMemberAdapter.notifyDataSetChanged();
                                                              } else {
                                                                  ToastUtils.showToastMsg(AgencyMemberActivity.this, "没有更多了");
                                                              }
                                                          } else {
                                                              Toast.makeText(AgencyMemberActivity.this, member_list_resp.getMessage(), Toast.LENGTH_SHORT).show();
                                                          }
                                                          break;
                                                      }
                                                      // Both paging requests send this on failure with
                                                      // arg1 set to 1. After a failed first load pageNum
                                                      // goes from 1 to 0, so the next scroll stop asks for
                                                      // page 1 again, and that response arrives as what 23
                                                      // and is appended.
                                                      case 100: {
                                                          loading = false;
                                                          if (paramMessage.arg1 == 1) {
                                                              pageNum--;
                                                          }
                                                          // Turns the spinner off in case the failure came
                                                          // while it was showing.
                                                          swipeRefreshLayout.setRefreshing(false);
                                                          Toast.makeText(AgencyMemberActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                                                          break;
                                                      }
                                                  }
                                              }
                                          };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_member);
        ButterKnife.bind(this);
        initView();
        getAccountInfo();
        getAgencyMemberData();
    }

    private void initView() {
        titleText.setText("机构会员");
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("我");
        titleRightImg.setVisibility(View.VISIBLE);
        titleRightImg.setImageResource(R.drawable.search_white);
        matchLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_3a));
        // Inflated with a null parent, so the root's layout attributes are not applied from a
        // parent. balanceText is looked up here because the header is not part of the bound
        // layout.
        View view = getLayoutInflater().inflate(R.layout.agency_member_top_layout, null);
        balanceText = (TextView) view.findViewById(R.id.balance_text);
        // Added before setAdapter, which older platform releases require for header views.
        listView.addHeaderView(view);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The scroll listener drives paging, while the swipe listener only hides the spinner.
        listView.setOnScrollListener(this);
        agencyMemberAdapter = new AgencyMemberAdapter(this, data);
        listView.setAdapter(agencyMemberAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position == 0) {
                    return;
                }
                Intent intent = new Intent(AgencyMemberActivity.this, AgencyMemberDetailActivity.class);
                Bundle bundle = new Bundle();
                // position counts the header, so tapping the first member row (position 1) opens
                // data.get(0). The cast throws ClassCastException unless the data bean implements
                // Serializable.
                bundle.putSerializable("member_item", (Serializable) data.get(position - 1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    @OnClick({R.id.title_left_layout, R.id.title_right_layout})
    public void onClick(View v) {
        // The left title layout closes the screen; the right one opens the member search screen.
        switch (v.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.title_right_layout:
                startActivity(new Intent(this, AgencyMemberSearchActivity.class));
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only turns the spinner off; no request is sent, so the rows stay as they
        // are.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This runs whenever scrolling stops, but asks for a page only when the list rests on its
        // last row and no request is pending. After the first load, the first such stop requests
        // page 2 and the next one page 3.
        if (scrollState == SCROLL_STATE_IDLE && !loading && view.getLastVisiblePosition() == view.getCount() - 1) {
            // getCount includes the header, so with the header and 20 members the last position is
            // 20. loading is set before the request goes out, so a stop during the wait sends
            // nothing; cases 23 and 100 clear it.
            loading = true;
            pageNum++;
            String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.MEMBER_BALANCE_LIST;
            OkHttpRequestManager instance = OkHttpRequestManager.getInstance();
            Map<String, Object> form = new HashMap<>();
            form.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
            // pageNum was already advanced above, so the first such request after the initial load
            // sends 2.
            form.put("pageNum", pageNum);
            form.put("pageSize", pageSize);
            instance.call(url, form, MemberListResp.class, new IRequestTCallBack<MemberListResp>() {
                @Override
                public void onSuccess(MemberListResp memberListResp) {
                    Message message = handler.obtainMessage();
                    message.obj = memberListResp;
                    message.what = 23;
                    message.sendToTarget();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // arg1 set to 1 marks a page request, which makes case 100 step pageNum back.
                    handler.obtainMessage(100, 1, 0).sendToTarget();
                }
            });
        }
    }

    private void getAgencyMemberData() {
        // Setting loading here makes scroll stops ask for nothing until case 21 or 100 clears it.
        pageNum = 1;
        loading = true;
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.MEMBER_BALANCE_LIST;
        OkHttpRequestManager instance = OkHttpRequestManager.getInstance();
        Map<String, Object> form = new HashMap<>();
        form.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        form.put("pageNum", pageNum);
        form.put("pageSize", pageSize);
        instance.call(url, form, MemberListResp.class, new IRequestTCallBack<MemberListResp>() {
            @Override
            public void onSuccess(MemberListResp memberListResp) {
                Message message = handler.obtainMessage();
                message.obj = memberListResp;
                message.what = 21;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // This is the same message a further page sends on failure, so a failed first load
                // also steps pageNum back.
                handler.obtainMessage(100, 1, 0).sendToTarget();
            }
        });
    }

    private void getAccountInfo() {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.GET_AGENCY_INCOME_DAY;
        OkHttpRequestManager instance = OkHttpRequestManager.getInstance();
        Map<String, Object> form = new HashMap<>();
        form.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        // Asks for today's figures; the header shows whatever userbalance the server returns for
        // that day.
        form.put("income_day", DateUtil.GetCurrentDate());
        instance.call(url, form, AgencyIncomeDayResp.class, new IRequestTCallBack<AgencyIncomeDayResp>() {
            @Override
            public void onSuccess(AgencyIncomeDayResp agencyIncomeDayResp) {
                Message message = handler.obtainMessage();
                message.obj = agencyIncomeDayResp;
                message.what = 22;
                message.sendToTarget();
            }

            // A failure posts nothing, so the balance text keeps its layout value.
            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }
}
