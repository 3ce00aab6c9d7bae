/*
 * Builds the row view for each race or activity in the event management list. Each row gets a
 * status label and a type label worked out from the bean's status, events_type, match_method and
 * match_project codes. It also shows the name, start date, income in yuan, club name and
 * signed/total count. The status rules are checked in order, and the first match wins.
 */
package com.bradador.badminton.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradador.badminton.model.AllClubRaceResp;
import com.bradador.badminton.utils.DateUtil;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.min.R;

import java.util.List;

/**
 * 赛事管理  主页面比赛列表适配器
 */

public class EventListAdapter extends BaseAdapter {
    /**
     * One element per row, held by reference; getItemId is the position.
     */
    private List<AllClubRaceResp.DataBean> list;
    private Context mContext;
    private LayoutInflater layoutInflater;

    public EventListAdapter(Context context, List<AllClubRaceResp.DataBean> list) {
        this.list = list;
        mContext = context;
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
        // The tagged holder lets a recycled row skip the seven findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.event_home_list_item,null);
            viewHolder.status_text = convertView.findViewById(R.id.status_text);
            viewHolder.type_text = convertView.findViewById(R.id.type_text);
            viewHolder.name_text = convertView.findViewById(R.id.name_text);
            viewHolder.time_text = convertView.findViewById(R.id.time_text);
            viewHolder.price_text = convertView.findViewById(R.id.price_text);
            viewHolder.club_name_text = convertView.findViewById(R.id.club_name_text);
            viewHolder.number_text = convertView.findViewById(R.id.number_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AllClubRaceResp.DataBean bean = list.get(position);
        String events_type = bean.getEvents_type();
        String status = bean.getStatus();
        // An empty or null status falls through to the " null " label at the end of this chain.
        if (!TextUtils.isEmpty(status)) {
            if ("4".equals(status)) {
                // For an ordinary activity, status 4 is split by date. If compare_date returns 1
                // for the start date against the current date, the label is "not started"; any
                // other result gives "in progress".
                if ("0".equals(events_type)) {
                    String currentdate = DateUtil.getFallCurrentDate();
                    if (DateUtil.compare_date(bean.getStartdate(), currentdate) == 1) {
                        viewHolder.status_text.setText("待开始");
                    } else {
                        viewHolder.status_text.setText("正在进行");
                    }
                } else {
                    // For a race with status 4, match_method 1 or 3 combined with match_project 2
                    // counts as pairing; every other combination counts as scoring.
                    if (("1".equals(bean.getMatch_method()) && "2".equals(bean.getMatch_project())) ||
                            ("3".equals(bean.getMatch_method()) && "2".equals(bean.getMatch_project()))) {
                        viewHolder.status_text.setText("配对中");
                    } else {
                        viewHolder.status_text.setText("记分中");
                    }
                }
            } else if ("10".equals(status)) {
                // Statuses 10, 5 and 9 map straight to ended, pairing and scoring.
                viewHolder.status_text.setText("比赛结束");
            } else if ("5".equals(status)) {
                viewHolder.status_text.setText("配对中");
            } else if ("9".equals(status)) {
                viewHolder.status_text.setText("记分中");
            } else {
                // Any other non-empty status, such as "0" or "1", shows the sign-up label.
                viewHolder.status_text.setText("报名中");
            }
        } else {
            viewHolder.status_text.setText(" null ");
        }
        // events_type "0" is an ordinary activity; any other non-empty value is labelled by
        // StringUtils.get_race_type of match_method, with " null " when that gives an empty
        // result; an empty events_type clears the label.
        if (!TextUtils.isEmpty(events_type)) {
            if ("0".equals(events_type)) {
                viewHolder.type_text.setText("普通活动");
            } else {
                if (!TextUtils.isEmpty(StringUtils.get_race_type(bean.getMatch_method()))) {
                    viewHolder.type_text.setText(StringUtils.get_race_type(bean.getMatch_method()));
                } else {
                    viewHolder.type_text.setText(" null ");
                }
            }
        } else {
            viewHolder.type_text.setText("");
        }

        viewHolder.name_text.setText(bean.getEvents_name());
        viewHolder.time_text.setText(bean.getStartdate());
        // Income is shown with a yuan suffix, e.g. 120 becomes "120元".
        viewHolder.price_text.setText(bean.getIncome() + "元");
        viewHolder.club_name_text.setText(bean.getClubname());
        // Shown as signed-up over capacity, e.g. 5 of 16 gives "5/16".
        viewHolder.number_text.setText(bean.getSignnum() + "/" + bean.getNums());
        return convertView;
    }

    class ViewHolder {
        TextView status_text;
        TextView type_text;
        TextView name_text;
        TextView time_text;
        TextView price_text;
        TextView club_name_text;
        TextView number_text;
    }
}
