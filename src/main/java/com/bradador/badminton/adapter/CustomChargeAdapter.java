/*
 * Lists fee items with a checkbox, name, price and an edit link. Checkbox state lives in a static
 * map from row position to Boolean; each constructor creates the map and fills it with false for
 * every position. getView sets each checkbox from that map. The edit link opens
 * EditorChargeActivity for a result, so the hosting activity receives the outcome under request
 * code 102.
 */
package com.bradador.badminton.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bradador.badminton.activity.club.create.EditorChargeActivity;
import com.bradador.badminton.model.QueryChargeListResponse;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.List;

public class CustomChargeAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<QueryChargeListResponse.DataBean> list;
    /**
     * The map is static, so all instances share one map and each new adapter replaces it;
     * getIsSelected returns the selections of the adapter built most recently. Keys run from 0 to
     * list size minus 1.
     */
    private static HashMap<Integer, Boolean> isSelected;// 用来记录是否选中


    public CustomChargeAdapter(Context mContext, List<QueryChargeListResponse.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
        layoutInflater = LayoutInflater.from(mContext);
        isSelected = new HashMap<Integer, Boolean>();
        // 初始化数据
        initData();
    }

    // 初始化 设为没选中
    private void initData() {
        // Entries are created only here. getView unboxes the stored Boolean, so the map must hold
        // a key for every position it is asked to show, including items added to the list later.
        for (int i = 0; i < list.size(); i++) {
            getIsSelected().put(i, false);
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = layoutInflater.inflate(R.layout.custom_charge_item, null);
            //选择按钮
            holder.charge_check = (CheckBox) convertView.findViewById(R.id.charge_check);
            //费用名
            holder.charge_name_text = (TextView) convertView.findViewById(R.id.charge_name_text);
            //费用价格
            holder.charge_money_text = (TextView) convertView.findViewById(R.id.charge_money_text);
            //编辑
            holder.charge_editor_text = (TextView) convertView.findViewById(R.id.charge_editor_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final QueryChargeListResponse.DataBean dataBean = list.get(position);

        holder.charge_name_text.setText(dataBean.getFee_type());
        holder.charge_money_text.setText(dataBean.getFee_price());


        // A new listener is attached on each bind and captures this row's bean, so a recycled row
        // always edits the item it currently shows.
        holder.charge_editor_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext must be an Activity because it is cast to call startActivityForResult.
                // The extras carry the fee name, price and id, with CHARGE_INTO_TAG set to
                // CHARGE_EDITOR.
                Intent intent = new Intent(mContext, EditorChargeActivity.class);
                intent.putExtra("CHARGE_INTO_TAG", "CHARGE_EDITOR");
                intent.putExtra("chargeName", dataBean.getFee_type());
                intent.putExtra("chargeMoney", dataBean.getFee_price());
                intent.putExtra("chargeId", dataBean.getFee_id());
                ((Activity) mContext).startActivityForResult(intent, 102);
            }
        });

        // 根据isSelected来设置checkbox的选中状况
        holder.charge_check.setChecked(getIsSelected().get(position));

        return convertView;
    }

    /**
     * Being public and static, this lets code outside the adapter read or change selections by
     * position; a change shows on a row when getView next binds it.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Public and static, with a public charge_check, so code outside the adapter can reach a row's
     * checkbox through the row's tag.
     */
    public static class ViewHolder {
        public CheckBox charge_check;
        TextView charge_name_text;
        TextView charge_money_text;
        TextView charge_editor_text;
    }
}
