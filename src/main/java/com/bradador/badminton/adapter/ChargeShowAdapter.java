/*
 * Shows fee items, each with a name and an editable price, and writes price edits straight back
 * into the matching bean in the list. Each row has an icon that toggles a delete area. Clicks on
 * that area go to the MyClickListener given to the constructor, which gets the row position from
 * the area's tag. The EditText keeps its current TextWatcher in its own tag so getView can detach
 * it before the row is bound to another item.
 */
package com.bradador.badminton.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradador.badminton.model.QueryChargeListResponse;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.min.R;

import java.util.List;

public class ChargeShowAdapter extends BaseAdapter {
    private List<QueryChargeListResponse.DataBean> list;

    private Context mContext;
    private LayoutInflater layoutInflater;
    private MyClickListener mListener;

    public ChargeShowAdapter(Context mContext, List<QueryChargeListResponse.DataBean> list, MyClickListener listener) {
        this.mContext = mContext;
        this.list = list;
        this.mListener = listener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.custom_charge_show_item, null);
            holder.charge_show_img_item = (ImageView) convertView.findViewById(R.id.charge_show_img_item);
            holder.charge_show_name_item = (TextView) convertView.findViewById(R.id.charge_show_name_item);
            holder.charge_show_money_item = (EditText) convertView.findViewById(R.id.charge_show_money_item);
            holder.charge_show_delete_item = (LinearLayout) convertView.findViewById(R.id.charge_show_delete_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CustomUtils.setPricePoint(holder.charge_show_money_item);

        final QueryChargeListResponse.DataBean dataBean = list.get(position);

        holder.charge_show_name_item.setText(dataBean.getFee_type());

        final ViewHolder finalViewHolder = holder;
        // Each bind resets the row to its collapsed state: delete area hidden and the normal icon
        // showing. A new click listener is attached as well, so its isImage flag starts false and
        // matches that state.
        holder.charge_show_delete_item.setVisibility(View.GONE);
        holder.charge_show_img_item.setImageResource(R.drawable.custom_chareg_normal);
        holder.charge_show_img_item.setOnClickListener(new View.OnClickListener() {
            // Tracks whether this row shows the delete area. The first click shows it and swaps in
            // custom_charge_delete; the next click hides it and restores the normal icon.
            boolean isImage = false;

            @Override
            public void onClick(View v) {
                if (isImage) {
                    isImage = false;
                    finalViewHolder.charge_show_delete_item.setVisibility(View.GONE);
                    finalViewHolder.charge_show_img_item.setImageResource(R.drawable.custom_chareg_normal);
                } else {
                    isImage = true;
                    finalViewHolder.charge_show_delete_item.setVisibility(View.VISIBLE);
                    finalViewHolder.charge_show_img_item.setImageResource(R.drawable.custom_charge_delete);
                }
            }
        });

        holder.charge_show_delete_item.setOnClickListener(mListener);

        // The position is stored on the delete area because MyClickListener casts that tag to
        // Integer. It is reset on every bind so a recycled row reports its current position.
        holder.charge_show_delete_item.setTag(position);

        // Remove the watcher left over from the item this row showed before. Otherwise the setText
        // below would fire it and write this item's price into the previous item's bean, and later
        // typing would update both beans.
        if (holder.charge_show_money_item.getTag() instanceof TextWatcher) {
            holder.charge_show_money_item.removeTextChangedListener((TextWatcher) holder.charge_show_money_item.getTag());
        }

        // The price is loaded before the new watcher is added, so loading it does not trigger a
        // write-back.
        holder.charge_show_money_item.setText(dataBean.getFee_price());
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field stores "" in the bean rather than null.
                if (TextUtils.isEmpty(s)) {
                    dataBean.setFee_price("");
                } else {
                    dataBean.setFee_price(s.toString());
                }
            }
        };
        holder.charge_show_money_item.addTextChangedListener(textWatcher);
        // The watcher is kept in the tag so the next bind of this row can find and remove it.
        holder.charge_show_money_item.setTag(textWatcher);


        return convertView;
    }

    class ViewHolder {
        ImageView charge_show_img_item;
        TextView charge_show_name_item;
        EditText charge_show_money_item;
        LinearLayout charge_show_delete_item;
    }

    /**
     * Turns a click into myOnClick(position, view). The clicked view's tag must hold an Integer
     * position, as getView sets on the delete area, or the cast throws.
     */
    public static abstract class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            myOnClick((Integer) v.getTag(), v);
        }

        public abstract void myOnClick(int position, View v);
    }

}
