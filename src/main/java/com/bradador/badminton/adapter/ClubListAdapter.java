/*
 * Lists clubs in club_home_list_item rows, with name, member count, today's and overall income in
 * two columns each, a cover image and a role label. Rows are recycled through a ViewHolder in the
 * row tag. Each bind rewrites every field, so nothing carries over from the club a recycled row
 * showed before. The label depends on comparing the club's userid with the logged-in id from
 * SharedPreUtils.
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

import com.bumptech.glide.Glide;
import com.bradador.badminton.model.QueryClubResp;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.util.List;

public class ClubListAdapter extends BaseAdapter {
    private List<QueryClubResp.DataBean> list;
    private Context mContext;
    private LayoutInflater layoutInflater;

    public ClubListAdapter(Context context, List<QueryClubResp.DataBean> list) {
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
            convertView = layoutInflater.inflate(R.layout.club_home_list_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.grade_text = (TextView) convertView.findViewById(R.id.grade_text);
            holder.name_text = (TextView) convertView.findViewById(R.id.name_text);
            holder.number_text = (TextView) convertView.findViewById(R.id.number_text);
            holder.today_left_text = (TextView) convertView.findViewById(R.id.today_left_text);
            holder.today_right_text = (TextView) convertView.findViewById(R.id.today_right_text);
            holder.all_left_text = (TextView) convertView.findViewById(R.id.all_left_text);
            holder.all_right_text = (TextView) convertView.findViewById(R.id.all_right_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        QueryClubResp.DataBean bean = list.get(position);

        holder.name_text.setText(bean.getClubname());
        // The member count goes in brackets; for example, sign_nums 12 gives "(12人)".
        holder.number_text.setText("(" + bean.getSign_nums() + "人)");

        // The left column takes the _memeber values and the right column the _third values. The
        // today row uses the current_ getters and the overall row the plain ones.
        holder.today_left_text.setText(bean.getCurrent_income_memeber());
        holder.today_right_text.setText(bean.getCurrent_income_third());

        holder.all_left_text.setText(bean.getIncome_memeber());
        holder.all_right_text.setText(bean.getIncome_third());

        // Glide loads the picture asynchronously through CustomUtils.GlideRoundTransform, built
        // with 3. Calling into on a recycled ImageView replaces the earlier request for that view,
        // so an old club's picture does not land in this row.
        Glide.with(mContext).load(bean.getPic()).
                transform(new CustomUtils.GlideRoundTransform(mContext, 3)).into(holder.image);

        // The label shows "创建" on red when userid equals the logged-in user's id and "管理" on blue
        // otherwise. With an empty userid, the text and background are cleared.
        if (!TextUtils.isEmpty(bean.getUserid())) {

            if (SharedPreUtils.getInstance().getUserId().equals(bean.getUserid())) {
                holder.grade_text.setText("创建");
                holder.grade_text.setBackgroundResource(R.drawable.shape_club_label_red);
            } else {
                holder.grade_text.setText("管理");
                holder.grade_text.setBackgroundResource(R.drawable.blue_button_bg);
            }
        } else {
            // This branch matters for recycled rows: without it, a club with no userid would keep
            // the label of the club shown before.
            holder.grade_text.setText("");
            holder.grade_text.setBackgroundResource(0);
        }


        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView grade_text;
        TextView name_text;
        TextView number_text;

        TextView today_left_text;
        TextView today_right_text;

        TextView all_left_text;
        TextView all_right_text;
    }
}
