/*
 * Shows a fixed list of six event types and, when one is tapped, opens CreateEventInfoActivity.
 * The intent carries the "clubId" received from the previous screen and the chosen entry's type
 * code as "createEventType". initView builds each entry as a map with name, content and type keys.
 * The adapter shows the name and content and picks the icon from its img array by row position, so
 * the order of entries and icons must match.
 */
package com.bradador.badminton.activity.club.club;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateEventSelectTypeActivity extends BaseActivity {

    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.match_layout)
    RelativeLayout matchLayout;
    @BindView(R.id.listView)
    ListView listView;

    private EventSelectTypeAdapter eventSelectTypeAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_event_select_type);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Gives match_layout the green_00 background colour.
        matchLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.green_00));
        titleText.setText("选择活动类型");

        // Each map holds a display name, a description and a type code from "1" to "6"; only the
        // type code is passed to the next screen.
        List<Map<String, String>> data = new ArrayList<>();
        Map<String, String> map1 = new HashMap<>();
        map1.put("name", "普通活动");
        map1.put("content", "适用于俱乐部日常活动的人员召集、收取活动费用、统计人数等。");
        map1.put("type", "1");
        data.add(map1);

        Map<String, String> map2 = new HashMap<>();
        map2.put("name", "单循环比赛");
        map2.put("content", "以人为单位比赛类活动，采用循环赛制自动排赛。");
        map2.put("type", "2");
        data.add(map2);

        Map<String, String> map3 = new HashMap<>();
        map3.put("name", "外循环比赛");
        map3.put("content", "以队为单位的比赛类活动，采用外循环赛制自动排赛。适用俱乐部友谊赛等场景。");
        map3.put("type", "3");
        data.add(map3);

        Map<String, String> map4 = new HashMap<>();
        map4.put("name", "队内对抗");
        map4.put("content", "以人为单位的比赛类活动，裁判自由从报名选手中拉取对阵双方，不受赛制限制。");
        map4.put("type", "4");
        data.add(map4);

        Map<String, String> map5 = new HashMap<>();
        map5.put("name", "红蓝对抗");
        map5.put("content", "红蓝两队对抗赛模式，裁判自由从报名选手中拉取红蓝两队对阵双方，不受赛制限制。");
        map5.put("type", "5");
        data.add(map5);

        Map<String, String> map6 = new HashMap<>();
        map6.put("name", "自由式双打");
        map6.put("content", "电脑随机为选手搭配搭档击PK对手。");
        map6.put("type", "6");
        data.add(map6);

        eventSelectTypeAdapter = new EventSelectTypeAdapter(this, data);
        listView.setAdapter(eventSelectTypeAdapter);
        // Tapping a row starts the info screen without finishing this one, so back returns here.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clubId is forwarded unchanged, and it is null when this activity was started
                // without that extra, because getStringExtra returns null for a missing key. The
                // type is read from the map at the tapped position, for example "3" for the third
                // row.
                startActivity(new Intent(CreateEventSelectTypeActivity.this, CreateEventInfoActivity.class)
                        .putExtra("clubId", getIntent().getStringExtra("clubId"))
                        .putExtra("createEventType", data.get(position).get("type")));
            }
        });
    }


    @Override
    @OnClick({R.id.title_left_layout})
    public void onClick(View v) {
        // Only the left title layout finishes the screen, and other ids are ignored.
        int i = v.getId();
        if (i == R.id.title_left_layout) {
            finish();
        }
    }

    /**
     * Holds no per-row state beyond the shared list, and each row comes entirely from its map and
     * position.
     */
    public class EventSelectTypeAdapter extends BaseAdapter {

        /**
         * Holds one icon per row, by index, for the six entries. A list longer than this array
         * would make img[position] throw in getView.
         */
        int[] img = {R.drawable.icon_event1, R.drawable.icon_event2, R.drawable.icon_event3,
                R.drawable.icon_event4, R.drawable.icon_event5, R.drawable.icon_event6,};
        /**
         * 上下文对象
         */
        private Context mContext;

        /**
         * This is the list built in initView, not a copy, and its size sets the row count.
         */
        private List<Map<String, String>> list;
        private LayoutInflater layoutInflater;

        public EventSelectTypeAdapter(Context context, List<Map<String, String>> list) {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates a row and finds its three views only when no recycled row is offered;
            // otherwise the ViewHolder is read from the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.create_event_type_item, null);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
                viewHolder.name_text = (TextView) convertView.findViewById(R.id.name_text);
                viewHolder.content_text = (TextView) convertView.findViewById(R.id.content_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // A missing key gives null from get, which would show as empty text.
            Map<String, String> bean = list.get(position);

            viewHolder.name_text.setText(bean.get("name"));
            viewHolder.content_text.setText(bean.get("content"));
            // Picks the icon by position, so position 2 (type "3") uses icon_event3.
            viewHolder.image.setImageResource(img[position]);
            return convertView;
        }

        /**
         * Caches the three child views of a row so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView content_text;
            ImageView image;
            TextView name_text;
        }
    }

}
