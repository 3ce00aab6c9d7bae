/*
 * Shows a list of clubs fetched from the club endpoint and, when a row is tapped, marks that club
 * and opens CreateEventSelectTypeActivity with its id under "clubId". onCreate binds the views and
 * builds the adapter over the shared data list before it starts the request. The request callback
 * passes the response through handler, which refills data and refreshes the adapter on the
 * handler's thread. The adapter reads clubId to decide which row shows the selection mark, so the
 * tap handler sets clubId before calling notifyDataSetChanged.
 */
package com.bradador.badminton.activity.club.club;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.QueryClubResp;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateEventSelectClubActivity extends BaseActivity {


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.listView)
    ListView listView;

    private EventSelectClubAdapter eventSelectClubAdapter;
    /**
     * The same list instance is handed to the adapter. The handler changes it in place with clear
     * and addAll rather than replacing it, so the adapter sees new rows after
     * notifyDataSetChanged.
     */
    private List<QueryClubResp.DataBean> data = new ArrayList<>();
    // 当前选中的俱乐部id
    private String clubId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_event_select_club);
        ButterKnife.bind(this);
        initView();
        getClubListData();
    }

    private void initView() {
        // The back arrow is hidden and a text label is shown in the left title area instead;
        // tapping that area still finishes the screen.
        titleBack.setVisibility(View.GONE);
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("取消");
        titleText.setText("选择活动所属俱乐部");
        eventSelectClubAdapter = new EventSelectClubAdapter(this, data);
        listView.setAdapter(eventSelectClubAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes data directly, which is valid because the adapter's count
                // is data.size() and the list has no header rows.
                clubId = data.get(position).getClubid();
                // Refreshing before leaving means the tapped row already shows its mark when the
                // user comes back from the next screen.
                eventSelectClubAdapter.notifyDataSetChanged();

                // This activity is not finished, so going back from the type screen returns to
                // this list.
                startActivity(new Intent(CreateEventSelectClubActivity.this, CreateEventSelectTypeActivity.class)
                        .putExtra("clubId", clubId));
            }
        });
    }

    @Override
    @OnClick({R.id.title_left_layout})
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.title_left_layout) {
            // Only the left title layout is handled here, and any other id is ignored.
            finish();
        }
    }

    /**
     * Builds one row per club with an image, the club name, a role label and a selection mark.
     */
    public class EventSelectClubAdapter extends BaseAdapter {

        /**
         * 上下文对象
         */
        private Context mContext;

        /**
         * This is the outer data list itself, so getCount follows every refill made by the
         * handler.
         */
        private List<QueryClubResp.DataBean> list;
        private LayoutInflater layoutInflater;

        public EventSelectClubAdapter(Context context, List<QueryClubResp.DataBean> list) {
            this.list = list;
            this.mContext = context;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position, not the club id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row brings its ViewHolder in its tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.create_event_club_item, null);
                viewHolder.head_image = (ImageView) convertView.findViewById(R.id.head_image);
                viewHolder.select_image = (ImageView) convertView.findViewById(R.id.select_image);
                viewHolder.name_text = (TextView) convertView.findViewById(R.id.name_text);
                viewHolder.type_text = (TextView) convertView.findViewById(R.id.type_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            QueryClubResp.DataBean bean = list.get(position);
            // Loads the club picture with the rounded-corner transform (radius argument 3). Glide
            // replaces any earlier load on the same ImageView, so a recycled row does not show the
            // previous club's image.
            Glide
                    .with(mContext)
                    .load(bean.getPic())
                    .transform(new BitmapTransformation[]{new CustomUtils.GlideRoundTransform(mContext, 3)})
                    .into(viewHolder.head_image);
            // An empty userid gives a blank label with its background cleared (0). A userid equal
            // to the stored user id gives the red label, and any other userid gives the blue one.
            if (!TextUtils.isEmpty(bean.getUserid())) {
                if (SharedPreUtils.getInstance().getUserId().equals(bean.getUserid())) {
                    viewHolder.type_text.setText("创建");
                    viewHolder.type_text.setBackgroundResource(R.drawable.shape_club_label_red);
                } else {
                    viewHolder.type_text.setText("管理");
                    viewHolder.type_text.setBackgroundResource(R.drawable.blue_button_bg);
                }
            } else {
                viewHolder.type_text.setText("");
                viewHolder.type_text.setBackgroundResource(0);
            }
            viewHolder.name_text.setText(bean.getClubname());
            // While clubId is empty, select_image keeps the visibility it already had, either from
            // the layout or from the row's earlier use.
            if (!TextUtils.isEmpty(clubId)) {
                if (clubId.equals(bean.getClubid()))
                    viewHolder.select_image.setVisibility(View.VISIBLE);
                else
                    viewHolder.select_image.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView head_image;
            ImageView select_image;
            TextView name_text;
            TextView type_text;
        }
    }

    /**
     * Asks for page 1 with pagesize 999, so one response carries up to 999 clubs and no further
     * pages are requested.
     */
    private void getClubListData() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "8003");
        map.put("page", 1);
        map.put("pagesize", 999);
        OkHttpRequestManager.getInstance()
                .call(NetTask.CLUB_REQUEST_URL, map, QueryClubResp.class, new IRequestTCallBack<QueryClubResp>() {

                    @Override
                    public void onSuccess(QueryClubResp result) {
                        // The response is posted as a message so the list is changed only inside
                        // handleMessage, on the handler's thread.
                        Message message = handler.obtainMessage();
                        message.obj = result;
                        message.what = 11;
                        message.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    /**
     * Handler() binds to the looper of the thread that constructs the activity, which is where
     * handleMessage runs.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 11 is the only what value sent by getClubListData.
            if (msg.what == 11) {
                QueryClubResp obj = (QueryClubResp) msg.obj;
                // A code of 1 replaces the list. Any other code shows the server's message as a
                // toast and leaves the list unchanged.
                if (obj.getCode() == 1) {
                    // Clearing first keeps repeat loads from duplicating rows, and null or empty
                    // data leaves the list empty.
                    data.clear();
                    if (obj.getData() != null && obj.getData().size() > 0)
                        data.addAll(obj.getData());
                    eventSelectClubAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToastMsg(CreateEventSelectClubActivity.this, obj.getMessage());
                }
            }
        }
    };
}
