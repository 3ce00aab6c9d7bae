/*
 * Lists agency members in item_agency_member_child_layout rows, showing name, contact details,
 * balance and avatar. The row of the currently logged-in user is marked with an icon. Rows are
 * recycled through a ViewHolder in the row tag. getView compares each member's id with the id held
 * by SharedPreUtils and loads the avatar through CustomUtils.getGlide.
 */
package com.bradador.badminton.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradador.badminton.model.MemberListResp;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.view.CircleImageView;
import com.bradador.min.R;

import java.util.List;

public class AgencyMemberAdapter extends BaseAdapter {
    private List<MemberListResp.DataBean> list;
    private Context mContext;
    private LayoutInflater layoutInflater;


    public AgencyMemberAdapter(Context context, List<MemberListResp.DataBean> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_agency_member_child_layout, null);
            holder.image = (CircleImageView) convertView.findViewById(R.id.image);
            holder.name_text = (TextView) convertView.findViewById(R.id.name_text);
            holder.phone_text = (TextView) convertView.findViewById(R.id.phone_text);
            holder.money_text = (TextView) convertView.findViewById(R.id.money_text);
            holder.icon_image = (ImageView) convertView.findViewById(R.id.icon_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MemberListResp.DataBean bean = list.get(position);
        holder.name_text.setText(bean.getUser_name());
        // The contact line depends on which fields are filled. With phone 123 and email x it reads
        // "123 | x". With only a phone it is the phone; otherwise it is the email, which may
        // itself be empty.
        if (!TextUtils.isEmpty(bean.getPhone()) && !TextUtils.isEmpty(bean.getEmail())) {
            holder.phone_text.setText(bean.getPhone() + " | " + bean.getEmail());
        } else if (!TextUtils.isEmpty(bean.getPhone())) {
            holder.phone_text.setText(bean.getPhone());
        } else {
            holder.phone_text.setText(bean.getEmail());
        }

        // user_id is turned into a String first because the logged-in id is compared as a string.
        // The icon is set to GONE in the other case so a recycled row does not keep another
        // member's mark.
        if (SharedPreUtils.getInstance().getUserId().equals(String.valueOf(bean.getUser_id()))) {
            holder.icon_image.setVisibility(View.VISIBLE);
        } else {
            holder.icon_image.setVisibility(View.GONE);
        }

        // The balance is shown as given, with no label or formatting.
        holder.money_text.setText(bean.getBalance());

        CustomUtils.getGlide(mContext, bean.getAvatar(), holder.image, R.drawable.default_icon_man, R.drawable.default_icon_man);

        return convertView;
    }

    class ViewHolder {
        CircleImageView image;
        TextView name_text;
        TextView phone_text;
        TextView money_text;
        ImageView icon_image;
    }

}
