/*
 * Displays the agency's withdrawal history in a ListView backed by a paged network list. getData
 * posts the current pageNum with the stored agency id, and the HTTP callback forwards the outcome
 * to mHandler as message 0 or 1. The handler appends rows, advances pageNum and ends both refresh
 * animations. mData is a single list shared by reference with CashRecordeAdapter, so changes made
 * to it show after notifyDataSetChanged. The refresh layout's delegate callbacks drive refresh and
 * load-more, and a centered text view appears whenever mData is empty.
 */
package com.bradador.badminton.activity.Orgnization;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.CashRecoderResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.CallPhone;
import com.bradador.badminton.utils.DateUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Withdrawal record list. Rows are fetched 10 at a time and each load-more appends the next page
 * to mData. Pull-down refresh clears the list and fetches again from page 1.
 */
public class CashRecordeActivity extends BaseActivity
    implements BGARefreshLayout.BGARefreshLayoutDelegate {
  /**
   * Created once in initview and handed to the adapter; it is only cleared or appended to, never
   * replaced, so the adapter always reads the same rows.
   */
  private List<CashRecoderResp.DataBean> mData;
  private CashRecordeAdapter mAdapter;
  private ListView mListView;
  private BGARefreshLayout mRefreshLayout;
  private LinearLayout mLl_progressbar;
  /**
   * Page the next getData call asks for; it starts at 1 and grows by one for each non-empty
   * successful page, e.g. after two pages of 10 rows it is 3 and mData holds 20 rows.
   */
  private int pageNum = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cash_recorde);

    initview();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The page counter is reset only while mData holds no rows, so loaded pages are not requested again.
    if (mData.isEmpty()) {
      pageNum = 1;
    }
  }

  private void initview() {
    ImageView iv_back = findViewById(R.id.iv_back);
    iv_back.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finish();
          }
        });
    TextView tv_title = findViewById(R.id.tv_title);
    tv_title.setText("提现记录");
    TextView tv_function = findViewById(R.id.tv_function);
    tv_function.setVisibility(View.VISIBLE);
    tv_function.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            CallPhone.call(CashRecordeActivity.this);
          }
        });

    mLl_progressbar = (LinearLayout) findViewById(R.id.ll_progressbar);
    mRefreshLayout = (BGARefreshLayout) findViewById(R.id.refreshlayout);

    // Registers this activity so that a pull-down calls onBGARefreshLayoutBeginRefreshing and a
    // load-more calls onBGARefreshLayoutBeginLoadingMore.
    mRefreshLayout.setDelegate(this);

    MyBGAAdapter myBGAAdapter = new MyBGAAdapter(CashRecordeActivity.this, true);
    mRefreshLayout.setRefreshViewHolder(myBGAAdapter);
    // Must exist before the adapter is built and before onResume calls mData.isEmpty, since
    // onResume runs after onCreate.
    mData = new ArrayList<>();

    mListView = (ListView) findViewById(R.id.listview_cash_recorde);

    mAdapter = new CashRecordeAdapter(CashRecordeActivity.this, mData);
    mListView.setAdapter(mAdapter);

    TextView emptyView = new TextView(this);
    LinearLayout.LayoutParams param =
        new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    emptyView.setLayoutParams(param);
    emptyView.setText("还没有数据哦！");
    emptyView.setGravity(Gravity.CENTER);
    emptyView.setVisibility(View.GONE);
    ((ViewGroup) mListView.getParent()).addView(emptyView);
    mListView.setEmptyView(emptyView);

    // The first page is fetched as soon as the views are ready; the handler hides mLl_progressbar
    // when this or any later request finishes.
    getData();
  }

  /**
   * Sends pageNum and a page size of 10 for the stored agency id; the callback only posts
   * messages, so every view update happens inside mHandler.
   */
  public void getData() {
    String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.GET_SETTLEMENT_LIST;
    Map<String, Object> param = new HashMap<>();
    param.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
    param.put("pageNum", pageNum);
    param.put("pageSize", 10);
    OkHttpRequestManager.getInstance()
        .call(
            url,
            param,
            CashRecoderResp.class,
            new IRequestTCallBack<CashRecoderResp>() {
              @Override
              public void onSuccess(CashRecoderResp cashRecoderResp) {
                Message message = mHandler.obtainMessage(1, cashRecoderResp);
                mHandler.sendMessage(message);
              }

              @Override
              public void onFailure(Throwable t) {
                mHandler.sendEmptyMessage(0);
              }
            });
  }

  /**
   * Built while the activity is constructed, so it handles messages on the main looper. Message 0
   * means the request failed and message 1 carries the response; both branches end loading-more
   * and refreshing so the spinners stop.
   */
  private Handler mHandler =
      new Handler() {

        @Override
        public void handleMessage(Message msg) {
          super.handleMessage(msg);
          switch (msg.what) {
            case 0:
              Toast.makeText(CashRecordeActivity.this, "请求网络失败", Toast.LENGTH_SHORT).show();
              mLl_progressbar.setVisibility(View.GONE);

              mRefreshLayout.endLoadingMore();
              mRefreshLayout.endRefreshing();

              break;
            case 1:
              CashRecoderResp cashRecoderResp = (CashRecoderResp) msg.obj;
              // Code 1 is treated as success; any other code shows the server message and leaves
              // mData and pageNum unchanged.
              if (cashRecoderResp.getCode() == 1) {
                List<CashRecoderResp.DataBean> resultList = cashRecoderResp.getData();
                // An empty page leaves pageNum as it is, so a later load-more asks for the same
                // page again.
                if (resultList.size() > 0) {
                  pageNum++;
                  mData.addAll(resultList);
                  mAdapter.notifyDataSetChanged();
                }
              } else {
                Toast.makeText(
                        CashRecordeActivity.this, cashRecoderResp.getMessage(), Toast.LENGTH_SHORT)
                    .show();
              }
              mLl_progressbar.setVisibility(View.GONE);
              mRefreshLayout.endLoadingMore();
              mRefreshLayout.endRefreshing();
              break;
          }
        }
      };

  /**
   * Pull-down refresh clears the list and fetches again from page 1.
   */
  @Override
  public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    // pageNum is reset before getData so the request asks for page 1; clearing and notifying first
    // empties the screen while the request runs.
    pageNum = 1;
    mData.clear();
    mAdapter.notifyDataSetChanged();
    getData();
  }

  /**
   * Returning true tells the layout that loading has begun; it stays in that state until the
   * handler calls endLoadingMore.
   */
  @Override
  public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
    getData();
    return true;
  }

  /**
   * Reads the same list as mData through data; getCount returns 0 when data is null.
   */
  class CashRecordeAdapter extends BaseAdapter {
    Context mContext;
    private List<CashRecoderResp.DataBean> data;

    public CashRecordeAdapter(Context context, List<CashRecoderResp.DataBean> data) {
      mContext = context;
      this.data = data;
    }

    @Override
    public int getCount() {
      if (data == null) {
        return 0;
      }
      return data.size();
    }

    @Override
    public CashRecoderResp.DataBean getItem(int position) {
      if (data == null) {
        return null;
      }
      return data.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      CashRecordeViewHolder viewHolder = null;
      if (convertView == null) {
        viewHolder = new CashRecordeViewHolder();
        convertView = LayoutInflater.from(mContext).inflate(R.layout.cash_recorde_listview_item, null);
        viewHolder.tv_bank_name = (TextView) convertView.findViewById(R.id.tv_bank_name);
        viewHolder.tv_bank_card_num = (TextView) convertView.findViewById(R.id.tv_bank_card);
        viewHolder.tv_account = (TextView) convertView.findViewById(R.id.tv_account);
        viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
        viewHolder.tv_failed = (TextView) convertView.findViewById(R.id.tv_failed);
        // Records the row's initial status colors and failure-note visibility so recycled rows can
        // be restored; without this, a row first used for a failed record would keep its color and
        // note when reused.
        viewHolder.defaultStatusColors = viewHolder.tv_status.getTextColors();
        viewHolder.defaultFailedVisibility = viewHolder.tv_failed.getVisibility();

        convertView.setTag(viewHolder);

      } else {
        viewHolder = (CashRecordeViewHolder) convertView.getTag();
      }
      CashRecoderResp.DataBean dataBean = data.get(position);
      viewHolder.tv_bank_name.setText(dataBean.getBank_name());
      final String bankCardNo = dataBean.getBank_code();
      // Shows the last four digits of the card
      viewHolder.tv_bank_card_num.setText(
          "(尾号" + bankCardNo.substring(bankCardNo.length() - 4) + "储蓄卡)");
      viewHolder.tv_account.setText(dataBean.getAmount());
      viewHolder.tv_time.setText(DateUtil.refFormatNowDate(dataBean.getCreate_time()));
      viewHolder.tv_status.setText(getStatus(dataBean.getStatus()));
      // Status 2 shows the audit notes and status 4 the remittance notes, both with the same
      // reddish status color; every other status goes back to the recorded defaults and blanks the
      // note.
      if (dataBean.getStatus() == 2) {
        viewHolder.tv_status.setTextColor(Color.rgb(0xe4, 0x67, 0x3e));
        viewHolder.tv_failed.setVisibility(View.VISIBLE);
        viewHolder.tv_failed.setText(dataBean.getAudit_notes());
      } else if (dataBean.getStatus() == 4) {
        viewHolder.tv_status.setTextColor(Color.rgb(0xe4, 0x67, 0x3e));
        viewHolder.tv_failed.setVisibility(View.VISIBLE);
        viewHolder.tv_failed.setText(dataBean.getRemittance_notes());
      } else {
        viewHolder.tv_status.setTextColor(viewHolder.defaultStatusColors);
        viewHolder.tv_failed.setVisibility(viewHolder.defaultFailedVisibility);
        viewHolder.tv_failed.setText("");
      }

      return convertView;
    }
  }

  /**
   * Maps status codes to labels: 0 initialized, 1 applying, 2 audit failed, 3 audit approved, 4
   * remittance failed, and any value of 5 or more means remittance succeeded; negative values fall
   * through and return null.
   */
  private String getStatus(int status) {
    if (status >= 5) return "汇款成功";
    switch (status) {
      case 0:
        return "初始化";
      case 1:
        return "申请中";
      case 2:
        return "审核失败";
      case 3:
        return "审核通过";
      case 4:
        return "汇款失败";
    }
    return null;
  }

  /**
   * Stored in each row view's tag so the findViewById lookups run only once per inflated row.
   */
  class CashRecordeViewHolder {
    TextView tv_bank_name;
    TextView tv_bank_card_num;
    TextView tv_account;
    TextView tv_time;
    TextView tv_status;
    TextView tv_failed;
    ColorStateList defaultStatusColors;
    int defaultFailedVisibility;
  }
}
