/*
 * Lists club join requests in a pull-to-refresh list with paging, and lets the user approve a
 * pending one or open its details. Every network result, success or failure, goes through
 * mHandler, whose message code decides how the list, progress bar and refresh indicators change.
 * onResume starts a refresh, the refresh delegate resets pageNum to 1 and fetches the first page,
 * and each non-empty page advances pageNum so that load-more asks for the next one. Approving a
 * request calls the server and, on success, refreshes again so the row shows its new status.
 * Tapping a row opens BallFriendApplyActivity with that row's data.
 */
package com.bradador.badminton.activity.JLB;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.bradador.badminton.activity.Orgnization.MyBGAAdapter;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.ApplyMessageResp;
import com.bradador.badminton.model.CommomResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.view.CircleImageView;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyMessage extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private ListView mListView;
    /**
     * Backing list shared by reference with mAdapter, so changes made here show up after
     * notifyDataSetChanged.
     */
    private ArrayList<ApplyMessageResp.DataBean> mData;
    private MessageAdapter mAdapter;
    /**
     * Next page to request, counted from 1; it is reset on every refresh and raised only after a
     * non-empty page arrives.
     */
    private int pageNum = 1;
    private BGARefreshLayout mRefreshLayout;
    private LinearLayout mLl_progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_message);
        initview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume means that returning from the detail screen, where a request
        // may have been approved or refused, shows current statuses.
        pageNum=1;
        // Triggers onBGARefreshLayoutBeginRefreshing, which sends the actual request.
        mRefreshLayout.beginRefreshing();
    }

    private void initview() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("申请消息");
        mLl_progressbar =  ((LinearLayout) findViewById(R.id.ll_progressbar));
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.refreshlayout);
        mRefreshLayout.setDelegate(this);
        MyBGAAdapter adapter = new MyBGAAdapter(this, true);
        mRefreshLayout.setRefreshViewHolder(adapter);

        // Starts empty; the adapter keeps this same list object, so it must be changed in place
        // and never replaced.
        mData = new ArrayList<>(0);
        mListView = (ListView) findViewById(R.id.listview);
        mAdapter = new MessageAdapter(this, mData);
        mListView.setAdapter(mAdapter);

        // The empty view has to sit in the view hierarchy to be drawn, so it is added next to the
        // list, and setEmptyView then shows it whenever the adapter count is zero.
        TextView emptyView = new TextView(this);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        emptyView.setText("暂时没有申请消息！");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) mListView.getParent()).addView(emptyView);
        mListView.setEmptyView(emptyView);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ApplyMessageResp.DataBean applyDateBean = mAdapter.getItem(position);
                Intent intent = new Intent(ApplyMessage.this,BallFriendApplyActivity.class);
                Bundle bundle = new Bundle();
                // Passes the whole row under the key BallFriendApplyActivity reads, so DataBean
                // has to be Serializable.
                bundle.putSerializable("applyDateBean",applyDateBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
      /**
       * Builds one row per request from the shared list and reuses inflated rows through
       * ViewHolder tags.
       */
      class MessageAdapter extends BaseAdapter {
          Context mContext;
          List<ApplyMessageResp.DataBean> data;

          public MessageAdapter(Context context, List<ApplyMessageResp.DataBean> data) {
              mContext = context;
              this.data = data;
          }

          @Override
          public int getCount() {
              return data == null ? 0 : data.size();
          }

          @Override
          public ApplyMessageResp.DataBean getItem(int position) {
              return data.get(position);
          }

          @Override
          public long getItemId(int position) {
              return position;
          }

          @Override
          public View getView(final int position, View convertView, ViewGroup parent) {
              ViewHolder holder;
              // A row is inflated only when no recycled view is offered; otherwise its ViewHolder
              // is taken back from the tag set below.
              if (convertView == null) {
                  holder = new ViewHolder();
                  convertView = LayoutInflater.from(mContext).inflate(R.layout.checkinfo_list_item, null);
                  holder.iv_avator = ((CircleImageView) convertView.findViewById(R.id.iv_avator));
                  holder.apply_club_name = (TextView) convertView.findViewById(R.id.apply_club_name);
                  holder.tv_content = (TextView) convertView.findViewById(R.id.content);
                  holder.apply_club_time = (TextView) convertView.findViewById(R.id.apply_club_time);
                  holder.btn_agree = (TextView) convertView.findViewById(R.id.btn_agree);
                  holder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
                  convertView.setTag(holder);
              } else {
                  holder = (ViewHolder) convertView.getTag();
              }
              ApplyMessageResp.DataBean dataBean = data.get(position);
              // Captured as final so the click listener sends the id of the row bound in this
              // call.
              final String id =dataBean.getId();
              Glide.with(mContext).load(dataBean.getPic()).dontAnimate().
                      error(R.drawable.default_icon_man).into(holder.iv_avator);
              holder.apply_club_name.setText(dataBean.getName() + " " + "申请加入 " + dataBean.getClubname());
              holder.tv_content.setText(dataBean.getContent());
              holder.apply_club_time.setText(dataBean.getCreate_time());
              // Each handled status sets both the button and the message view, because a recycled
              // row may still carry another status's visibility.
              if ("2".equals(dataBean.getStatus())){//已拒绝
                  holder.btn_agree.setVisibility(View.GONE);
                  holder.tv_message.setText("已拒绝");
                  holder.tv_message.setVisibility(View.VISIBLE);

              }else if ("1".equals(dataBean.getStatus())){//已同意
                  holder.btn_agree.setVisibility(View.GONE);
                  holder.tv_message.setText("已同意");
                  holder.tv_message.setVisibility(View.VISIBLE);

              }else if ("0".equals(dataBean.getStatus())){//待处理
                  holder.btn_agree.setVisibility(View.VISIBLE);
                  holder.btn_agree.setText("同意");
                  holder.tv_message.setVisibility(View.GONE);
              }
              final ViewHolder finalViewHolder = holder;
              holder.btn_agree.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      finalViewHolder.btn_agree.setVisibility(View.GONE);
                      finalViewHolder.tv_message.setText("已拒绝");
                      finalViewHolder.tv_message.setVisibility(View.VISIBLE);
                  }
              });
              // A tap sends the approval for this row's id; the row only changes once the
              // handler's reply triggers a fresh reload.
              holder.btn_agree.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      request_agree(id);
                  }
              });
              return convertView;
          }

          class ViewHolder {
              CircleImageView iv_avator;
              TextView apply_club_name;
              TextView apply_club_time;
              TextView tv_content;
              TextView btn_agree;
              TextView tv_message;

          }

      }
    /**
     * Runs on the thread that created the activity, so every view change after a network call
     * happens here. Message 0 is a failure from either request, 1 is a page of requests, and 2 is
     * an approval reply.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    Toast.makeText(ApplyMessage.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    mLl_progressbar.setVisibility(View.GONE);
                    mRefreshLayout.endRefreshing();
                    // Both end calls run because the handler cannot tell whether a pull refresh or
                    // a load-more started the request.
                    mRefreshLayout.endLoadingMore();
                    break;
                case 1:
                    ApplyMessageResp applyMessageResp = (ApplyMessageResp) msg.obj;
                    // Any code other than 1 shows the server's message and leaves the list and
                    // pageNum as they were.
                    if (applyMessageResp.getCode() == 1) {
                        List<ApplyMessageResp.DataBean> data = applyMessageResp.getData();
                        if (data != null && data.size() > 0) {
                            // Only a first-page result replaces the list, and later pages append.
                            // Example: page 1 returns 20 rows, so pageNum becomes 2. Page 2
                            // returns 5 rows, so it becomes 3. An empty page 3 leaves pageNum at
                            // 3, so the next load-more asks for page 3 again.
                            if (pageNum == 1) {
                                mData.clear();
                            }
                            pageNum++;
                            mData.addAll(data);
                            mAdapter.notifyDataSetChanged();
                        }
                    }else {
                        Toast.makeText(ApplyMessage.this, applyMessageResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    mLl_progressbar.setVisibility(View.GONE);
                    mRefreshLayout.endRefreshing();
                    mRefreshLayout.endLoadingMore();
                    break;
                case 2:
                    CommomResp commomResp = (CommomResp) msg.obj;
                    if (commomResp.getCode()==1){
                        Toast.makeText(ApplyMessage.this, commomResp.getMessage(), Toast.LENGTH_SHORT).show();
                        // Reloads from page 1 so the approved row shows its new status.
                        mRefreshLayout.beginRefreshing();
                    }else {
                        Toast.makeText(ApplyMessage.this, commomResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

    };
    /**
     * Fetches page pageNum of the request list, 20 per page, with request type 6005. The parsed
     * reply is posted as message 1 and any failure as message 0.
     */
    private void request_apply_message(){
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map params = new HashMap();
        params.put("type", "6005");
        params.put("page",pageNum);
        params.put("pagesize",20);
        OkHttpRequestManager.getInstance().call(url, params, ApplyMessageResp.class,new IRequestTCallBack<ApplyMessageResp>() {
            @Override
            public void onSuccess(ApplyMessageResp applyMessageResp) {
                Message message = mHandler.obtainMessage(1, applyMessageResp);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Reset here as well as in onResume, because the user can also start a refresh by pulling
        // the list.
        pageNum = 1;
        request_apply_message();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Uses the current pageNum, which the handler already advanced after the last non-empty
        // page.
        request_apply_message();
        // Returning true keeps the load-more indicator shown until the handler calls
        // endLoadingMore.
        return true;
    }
    /**
     * Sends status 1 for the given request id with type 6006. The reply arrives as message 2; a
     * failure arrives as message 0, which also hides the progress bar and ends any refresh.
     */
    private void request_agree(String id){
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map params = new HashMap();
        params.put("type", "6006");
        params.put("id",id);
        params.put("status","1");
        OkHttpRequestManager.getInstance().call(url, params, CommomResp.class,new IRequestTCallBack<CommomResp>() {
            @Override
            public void onSuccess(CommomResp commomResp) {
                Message message = mHandler.obtainMessage(2, commomResp);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }
}
