/*
 * Supplies a ListView with item_set_admin rows for a club's administrators. getView inflates a row
 * only when none is offered for reuse, caches its avatar and name views in a ViewHolder held as
 * the row's tag, and then fills them from the bean at that position. Because list is held by
 * reference, the rows follow whatever the list contains at the next redraw.
 */
package com.bradador.badminton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradador.badminton.model.SetAdminResponse;
import com.bradador.min.R;

import java.util.List;

/**
 * Rows of a club's administrators: avatar and name. The activity owns the list and refills it in
 * place before notifyDataSetChanged.
 */
public class SetAdminAdapter extends BaseAdapter {

    private final List<SetAdminResponse.DataBean.ListBean> list;
    private final Context mContext;
    private final LayoutInflater layoutInflater;

    public SetAdminAdapter(List<SetAdminResponse.DataBean.ListBean> list, Context context) {
        this.list = list;
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public SetAdminResponse.DataBean.ListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle; otherwise the holder stored with
        // setTag on creation is read back, which saves the findViewById calls.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_set_admin, parent, false);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avator);
            holder.username = (TextView) convertView.findViewById(R.id.tv_username);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SetAdminResponse.DataBean.ListBean bean = list.get(position);
        // Glide loading into a reused ImageView replaces any earlier request for that view, so a
        // recycled row does not end up showing the previous person's picture; on failure the
        // default avatar appears.
        Glide.with(mContext).load(bean.getPic()).error(R.drawable.default_icon_man).dontAnimate().into(holder.avatar);
        holder.username.setText(bean.getUsername());
        return convertView;
    }

    /**
     * Filled once per inflated row and stored as the row's tag.
     */
    static class ViewHolder {
        ImageView avatar;
        TextView username;
    }
}
