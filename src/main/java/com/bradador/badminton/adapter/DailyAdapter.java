/*
 * Lists one row per service with its daily income figures. Every row shows the net daily income.
 * The second figure and its title depend on the service id: service "10000" shows offline recharge
 * income, and every other service shows member spending for the day.
 */
package com.bradador.badminton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradador.badminton.model.AgencyIncomeDayResp;
import com.bradador.min.R;

import java.util.List;

public class DailyAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * One element per row; the list is kept by reference.
     */
    private List<AgencyIncomeDayResp.DataBean.ServicesBean> list;
    private LayoutInflater layoutInflater;

    public DailyAdapter(Context mContext,List<AgencyIncomeDayResp.DataBean.ServicesBean> list){
        this.mContext = mContext;
        this.list = list;
        layoutInflater = LayoutInflater.from(mContext);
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
        // Rows are recycled through a tagged holder, so the four text views are looked up only
        // when a row is first inflated.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.daily_item,null);
            viewHolder.daily_name = convertView.findViewById(R.id.daily_name);
            viewHolder.daily_other = convertView.findViewById(R.id.daily_other);
            viewHolder.daily_today = convertView.findViewById(R.id.daily_today);
            viewHolder.today_title = convertView.findViewById(R.id.today_title);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AgencyIncomeDayResp.DataBean.ServicesBean service = list.get(position);
        viewHolder.daily_name.setText(service.getName());
        viewHolder.daily_other.setText(service.getNet_income_day());
        // Both the figure and its title are set in each branch, so a recycled row never keeps the
        // other kind's title. getServiceId() must not be null, since equals is called on it.
        if (service.getServiceId().equals("10000")){
            viewHolder.daily_today.setText(service.getOffline_income_day());
            viewHolder.today_title.setText("线下充值");
        }else {
            viewHolder.daily_today.setText(service.getMember_amout());
            viewHolder.today_title.setText("今日会员消费");
        }
        return convertView;
    }

    class ViewHolder{
        TextView daily_name;
        TextView today_title;
        TextView daily_other;
        TextView daily_today;
    }
}
