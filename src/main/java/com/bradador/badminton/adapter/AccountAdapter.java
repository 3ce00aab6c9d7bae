/*
 * Binds a list of income service records to rows of my_account_item, one row per record. getCount
 * and getItem read the list passed to the constructor directly, so changes to that list show after
 * the view is refreshed. getView reuses a recycled row when one is given and finds its child views
 * through a ViewHolder kept in the row's tag. It then writes a title, an icon and six labelled
 * money figures for the record.
 */
package com.bradador.badminton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradador.badminton.model.AgencyIncomeDayResp;
import com.bradador.min.R;

import java.util.List;

public class AccountAdapter extends BaseAdapter {
    private List<AgencyIncomeDayResp.DataBean.ServicesBean> list;
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Row icons are picked by position, not by record: row 0 gets home_notice, row 3 gets
     * home_event and row 6 gets home_venues. With seven entries only positions 0 to 6 have an
     * icon, so the list must hold at most seven records.
     */
    private int[] img = new int[]{R.drawable.home_notice, R.drawable.home_venues, R.drawable.home_club, R.drawable.home_event,
            R.drawable.home_training, R.drawable.home_event, R.drawable.home_venues};

    public AccountAdapter(Context mContext, List<AgencyIncomeDayResp.DataBean.ServicesBean> list) {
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
        // The position doubles as the id, so an id stays tied to a record only while the list
        // order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so the layout is inflated once
        // and its views are looked up and cached; later binds of that row skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.my_account_item, null);
            holder.account_img = (ImageView) convertView.findViewById(R.id.account_img);
            holder.account_title = (TextView) convertView.findViewById(R.id.account_title);
            holder.total_price_text = (TextView) convertView.findViewById(R.id.total_price_text);
            holder.today_price_text = (TextView) convertView.findViewById(R.id.today_price_text);
            holder.total_income_text = (TextView) convertView.findViewById(R.id.total_income_text);
            holder.today_income_text = (TextView) convertView.findViewById(R.id.today_income_text);
            holder.total_vip_text = (TextView) convertView.findViewById(R.id.total_vip_text);
            holder.today_vip_text = (TextView) convertView.findViewById(R.id.today_vip_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is set on each bind, because a recycled row still shows the values of the
        // record it displayed last.
        AgencyIncomeDayResp.DataBean.ServicesBean bean = list.get(position);
        holder.account_title.setText(bean.getName());
        holder.account_img.setImageResource(img[position]);

        // Each figure is a fixed label joined to the bean's value by string concatenation, so a
        // null value shows as the text "null".
        holder.total_price_text.setText("累计金额：" + bean.getIncome_total());
        holder.today_price_text.setText("当天金额：" + bean.getIncome_day());

        holder.total_income_text.setText("累计收入：" + bean.getNet_amount_total());
        holder.today_income_text.setText("当天收入：" + bean.getNet_income_day());

        holder.total_vip_text.setText("累计会员消费：" + bean.getMember_amout_total());
        holder.today_vip_text.setText("当天会员消费：" + bean.getMember_amout_day());

        return convertView;
    }

    class ViewHolder {
        TextView account_title;
        ImageView account_img;
        TextView total_price_text;
        TextView today_price_text;

        TextView total_income_text;
        TextView today_income_text;

        TextView total_vip_text;
        TextView today_vip_text;
    }
}
