/*
 * Shows account order records in rows of account_order_list_item, each with a group name, an
 * amount and a detail line. Rows are recycled through a ViewHolder kept in the row tag. getView
 * rebinds all three text fields from the record at that position, so nothing carries over from a
 * recycled row.
 */
package com.bradador.badminton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradador.badminton.model.AccountOrderResponse;
import com.bradador.min.R;

import java.util.List;

public class AccountOrderListAdapter extends BaseAdapter {
    private List<AccountOrderResponse.DataBean> list;
    private Context mContext;
    private LayoutInflater layoutInflater;

    public AccountOrderListAdapter(Context mContext, List<AccountOrderResponse.DataBean> list) {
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
        ViewHolder holder = null;
        // Inflate and cache the child views only when there is no row to recycle; otherwise the
        // cached holder is taken back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.account_order_list_item, null);
            holder.name_text = (TextView) convertView.findViewById(R.id.name_text);
            holder.price_text = (TextView) convertView.findViewById(R.id.price_text);
            holder.detail_text = (TextView) convertView.findViewById(R.id.detail_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AccountOrderResponse.DataBean bean = list.get(position);

        holder.name_text.setText(bean.getGroup_name());
        holder.price_text.setText(bean.getAmount());
        // The detail line only joins the net amount and the member card amount after fixed labels.
        // For example, net 80 and member 20 give "收入80+会员卡20"; no sum is computed.
        holder.detail_text.setText("收入" + bean.getNet_amout() + "+会员卡" + bean.getMember_amout());

        return convertView;
    }

    class ViewHolder {
        TextView name_text;
        TextView price_text;
        TextView detail_text;
    }
}
