/*
 * Turns a list of TrainListResponse.DataBean into rows of the train_course_item layout for the day
 * fragments' ListViews. It keeps the caller's list by reference, so a fragment refreshes it by
 * changing that list and calling notifyDataSetChanged. getView reuses rows through a ViewHolder
 * tag and fills the text fields from the bean. It builds a time range from the start time and the
 * clock part of the end time, and loads the course picture with Glide.
 */
package com.bradador.badminton.activity.Training;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bradador.badminton.model.TrainListResponse;
import com.bradador.min.R;

import java.util.List;

/**
 * 培训课程的ListView的适配器
 */

public class TrainCourseAdapter extends BaseAdapter {

    /**
     * The same list object the fragment fills. Rows shown always reflect its current contents
     * after notifyDataSetChanged.
     */
    private final List<TrainListResponse.DataBean> data;
    private final Context context;

    public TrainCourseAdapter(List<TrainListResponse.DataBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data == null? 0 : data.size();
    }

    @Override
    public TrainListResponse.DataBean getItem(int position) {
        // Unlike getCount, this has no null check. It is only reached with a position of an
        // existing row, as from the fragments' click listeners.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not identify courses.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates and caches the child views only for a new row. A recycled row brings its holder
        // back from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.train_course_item, null);
            viewHolder.tv_course_title = convertView.findViewById(R.id.train_course_title);
            viewHolder.iv_course_img = convertView.findViewById(R.id.img_course);
            viewHolder.tv_course_progress_detail = convertView.findViewById(R.id.tv_course_progress_detail);

            viewHolder.tv_train_address = convertView.findViewById(R.id.tv_train_address);
            viewHolder.tv_train_time = convertView.findViewById(R.id.tv_train_date);
            viewHolder.tv_course_hasfinish = convertView.findViewById(R.id.tv_finish_detail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TrainListResponse.DataBean bean = data.get(position);
        viewHolder.tv_course_title.setText(bean.getTname());
        viewHolder.tv_course_progress_detail.setText(bean.getSyllabus());
        viewHolder.tv_course_hasfinish.setText(bean.getFinishcourse());
        viewHolder.tv_train_address.setText(bean.getAddress());
        String start_time = bean.getStarttime();
        String end_time = bean.getEndtime();
        // Expects endtime to have at least two parts split by whitespace, and keeps only the
        // second. Example: an end time of the form "<day> 18:30" gives "18:30", so the row reads
        // "<starttime> - 18:30". An end time without whitespace has no times[1], and the index
        // throws.
        String[] times = end_time.split("\\s+");
        String endHm = times[1];
        viewHolder.tv_train_time.setText(start_time + " - " + endHm);
        // skipMemoryCache(true) makes every bind load from the disk cache or the network, never
        // from memory. DiskCacheStrategy.ALL keeps both the original and the resized image on
        // disk. The default back image shows while loading and when loading fails.
        Glide.with(context)
            .load(bean.getPic())
            .centerCrop()
            .placeholder(R.drawable.bs_default_back)
            .error(R.drawable.bs_default_back)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(viewHolder.iv_course_img);
        return convertView;
    }

    /**
     * This nested class shadows the package-level ViewHolder of the same name, so ViewHolder
     * inside this adapter always means this one.
     */
    static class ViewHolder {
        TextView tv_course_title;
        ImageView iv_course_img;
        TextView tv_course_progress_detail;
        TextView tv_course_hasfinish;

        TextView tv_train_address;

        TextView tv_train_time;
    }
}
