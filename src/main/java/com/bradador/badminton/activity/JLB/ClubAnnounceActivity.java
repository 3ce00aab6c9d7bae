/*
 * Shows a club's announcements in a list, deletes one when its delete icon is tapped, and opens a
 * create screen whose successful result triggers a reload. Every request carries the clubId taken
 * from the launching intent and goes through OkHttpRequestManager. Success callbacks post a
 * Message to handler, which applies the response: what 11 carries a list load and what 12 a
 * delete. The adapter holds the same list object as the activity, so the screen refreshes by
 * refilling data in place and calling notifyDataSetChanged. A successful delete fetches the list
 * again.
 */
package com.bradador.badminton.activity.JLB;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.ClubAnoounceResp;
import com.bradador.badminton.model.CommomResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*俱乐部公告*/
public class ClubAnnounceActivity extends BaseActivity {

    /**
     * Shared by reference with the adapter, so it must be changed in place and never reassigned,
     * or the adapter would keep showing the old list.
     */
    private List<ClubAnoounceResp.DataBean> data = new ArrayList<>();
    private ClubAnnounceAdapter clubAnnounceAdapter;

    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right_layout)
    LinearLayout titleRightLayout;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Null if the launching intent has no "clubId" extra; it is sent with every request and passed
     * on to the create screen.
     */
    private String clubId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_announce);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this);
        // Must be set before getNoticeData builds its params.
        clubId = getIntent().getStringExtra("clubId");
        initView();
        getNoticeData();
    }

    private void initView() {
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("返回");
        titleText.setText("俱乐部公告");
        titleRightImg.setVisibility(View.VISIBLE);
        titleRightImg.setImageResource(R.drawable.icon_club_edit_white);
        clubAnnounceAdapter = new ClubAnnounceAdapter(this, data);
        listView.setAdapter(clubAnnounceAdapter);
    }

    /**
     * Created on the thread that builds the activity, so list changes and toasts run there rather
     * than on whatever thread the request callback uses.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    ClubAnoounceResp clubAnoounceResp = (ClubAnoounceResp) msg.obj;
                    // Only code 1 counts as success; any other code shows the server's message and
                    // leaves the list as it was.
                    if (clubAnoounceResp.getCode() == 1) {
                        // Clearing first makes a reload replace the rows instead of appending; a
                        // null or empty result leaves the list empty and shows a toast.
                        data.clear();
                        if (clubAnoounceResp.getData() != null && clubAnoounceResp.getData().size() > 0) {
                            data.addAll(clubAnoounceResp.getData());
                        } else {
                            ToastUtils.showToastMsg(ClubAnnounceActivity.this, "暂无数据");
                        }
                        // Notifying in both branches makes an empty result remove the rows that
                        // were shown before.
                        clubAnnounceAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(ClubAnnounceActivity.this, clubAnoounceResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 12:
                    CommomResp commomResp = (CommomResp) msg.obj;
                    if (commomResp.getCode() == 1) {
                        ToastUtils.showToastMsg(ClubAnnounceActivity.this, "删除成功");
                        // Reloading after a delete removes the row from the screen, and the next
                        // announcement becomes the highlighted first row.
                        getNoticeData();
                    } else {
                        Toast.makeText(ClubAnnounceActivity.this, commomResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    //获取俱乐部公告
    private void getNoticeData() {
        Map<String, Object> params = new HashMap<>();
        params.put("clubid", clubId);
        params.put("type", "8018");
        // Page 1 with page size 999 fetches up to 999 announcements in a single request.
        params.put("pagesize", 999);
        params.put("page", 1);
        OkHttpRequestManager.getInstance().call(NetTask.CLUB_REQUEST_URL, params, ClubAnoounceResp.class, new IRequestTCallBack<ClubAnoounceResp>() {
            @Override
            public void onSuccess(ClubAnoounceResp clubAnoounceResp) {
                Message message = handler.obtainMessage();
                message.obj = clubAnoounceResp;
                message.what = 11;
                message.sendToTarget();
            }

            // Failures are ignored: the list keeps its current rows and no message is shown.
            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    //删除公告
    private void deleteNoticeData(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("clubid", clubId);
        params.put("type", "8017");
        params.put("noticeid", id);
        OkHttpRequestManager.getInstance().call(NetTask.CLUB_REQUEST_URL, params, CommomResp.class, new IRequestTCallBack<CommomResp>() {
            @Override
            public void onSuccess(CommomResp commomResp) {
                Message message = handler.obtainMessage();
                message.obj = commomResp;
                message.what = 12;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    @OnClick({R.id.title_left_layout, R.id.title_right_layout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.title_right_layout:
                Intent intent = new Intent(this, CreateClubAnnounceActivity.class);
                intent.putExtra("clubId", clubId);
                // Request code 21 is the value onActivityResult checks before reloading.
                startActivityForResult(intent, 21);
                break;
        }
    }

    /**
     * 界面回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded only when the create screen reports success.
        if (requestCode == 21 && resultCode == RESULT_OK) {
            getNoticeData();
        }
    }

    public class ClubAnnounceAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;
        private List<ClubAnoounceResp.DataBean> list;
        private Context mContext;

        public ClubAnnounceAdapter(Context context, List<ClubAnoounceResp.DataBean> list) {
            this.list = list;
            this.mContext = context;
            layoutInflater = LayoutInflater.from(context);
        }

        //获取列表的个数
        @Override
        public int getCount() {
            // Reads the shared list, so the count follows whatever the handler last loaded.
            return list.size();
        }

        //获取集合数据获取
        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        //获取集合数据的id
        @Override
        public long getItemId(int position) {
            // The position doubles as the id; the notice id is not used here.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row reuses the holder stored in its tag and skips the inflate and
            // findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.club_announce_listview_item, null);
                holder.time_text = (TextView) convertView.findViewById(R.id.time_text);
                holder.name_text = (TextView) convertView.findViewById(R.id.name_text);
                holder.content_text = (TextView) convertView.findViewById(R.id.content_text);
                holder.delete_image = (ImageView) convertView.findViewById(R.id.delete_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ClubAnoounceResp.DataBean dataBean = list.get(position);
            // The first row is shown as the current announcement, with a marker prefix in blue and
            // darker text, while later rows are grey. For content "Sat" the text becomes
            // "[当前公告]Sat"; indexOf("]") returns 5, so the blue span covers indices 0 to 5, which
            // is exactly the six-character marker.
            if (position == 0) {
                String content = "[当前公告]" + dataBean.getContent();
                SpannableString span = new SpannableString(content);//[当前公告]
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#3a97e7")), 0, content.indexOf("]") + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.content_text.setText(span);
                // Colours are set in both branches because a recycled view may still carry the
                // other branch's colours.
                holder.time_text.setTextColor(Color.parseColor("#353535"));
                holder.name_text.setTextColor(Color.parseColor("#353535"));
                holder.content_text.setTextColor(Color.parseColor("#353535"));
            } else {
                holder.time_text.setTextColor(Color.parseColor("#999999"));
                holder.name_text.setTextColor(Color.parseColor("#999999"));
                holder.content_text.setTextColor(Color.parseColor("#999999"));
                holder.content_text.setText(dataBean.getContent());
            }
            holder.time_text.setText(dataBean.getCreatetime());
            holder.name_text.setText(dataBean.getUsername());
            // A new listener is set on every bind and captures this row's dataBean, so a recycled
            // row deletes the item it shows now.
            holder.delete_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteNoticeData(dataBean.getNoticeid());
                }
            });
            return convertView;
        }

        /**
         * Cached in the row view's tag so each recycled row looks up its children only once.
         */
        class ViewHolder {
            TextView time_text, name_text, content_text;
            ImageView delete_image;
        }
    }
}
