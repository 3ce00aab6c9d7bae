/*
 * Binds each venue map from the list shared with DCGListActivity to a row showing picture, title,
 * address, minimum price, distance and star rating. Each row's position is stored in its tag when
 * bound, and the adapter itself is the row click listener. onClick reads the tag back to find the
 * map and forwards it to the registered OnRecyclerViewItemClickListener.
 */
package com.bradador.badminton.activity.CG;

import android.content.Context;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bradador.badminton.utils.NetWorkUtils;
import com.bradador.min.R;

import java.util.List;
import java.util.Map;

/**
 * 场馆列表
 */

public class DCGListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    // Item点击监听
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Same list object the activity appends to; the adapter only reads it.
     */
    private List<Map<String, Object>> actors;
    private Context mContext;

    public DCGListAdapter(Context context, List<Map<String, Object>> actors) {
        this.mContext = context;
        this.actors = actors;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is the position written in onBindViewHolder, so the map passed on is the one
            // last bound to this row.
            int pos = (int)v.getTag();
            Map<String, Object> p = actors.get(pos);
            mOnItemClickListener.onItemClick(v, p);
        }
    }

    /**
     * 句柄
     * @param listener
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        mOnItemClickListener = listener;
    }

    /**
     * 接口
     */
    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view,  Map<String, Object> data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_dcg_item, viewGroup, false);
        return new NormalItemHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Map<String, Object>  p = actors.get(i);
        // Tags the row before binding so clicks can find their data; null maps leave the row's old
        // views unchanged.
        viewHolder.itemView.setTag(i);
        if (p!=null) {
            bindNormalItem((NormalItemHolder)viewHolder, p);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of failing.
        return actors == null ? 0 : actors.size();
    }

    void bindNormalItem(NormalItemHolder viewHolder, Map<String, Object> p){
        viewHolder.mContext = mContext;
        // The context given to the constructor must be an AppCompatActivity, or this cast throws.
        AppCompatActivity activity = (AppCompatActivity) viewHolder.mContext;
        viewHolder.title.setText((String)p.get("title"));
        viewHolder.address.setText((String)p.get("address"));
        viewHolder.price.setText((String)p.get("minprice"));
        // A distance of "暂无" is shown as "0m"; any other value is shown as sent.
        if ( ((String)p.get("distance")).equals("暂无"))
            viewHolder.distance.setText("0m");
        else
            viewHolder.distance.setText((String)p.get("distance"));
        // The star string is halved for the rating bar, so "8" shows as 4 stars; non-numeric text
        // throws.
        viewHolder.star.setRating(Float.valueOf((String)p.get("star"))/2);
        // When NetWorkUtils.isDownloadImage is false, the remote picture is skipped and the
        // bundled default image is loaded by name instead.
        if (NetWorkUtils.isDownloadImage(activity)) {
            /**
             * 加载网络图片
             */
            Glide.with(activity) //Activity作用与
                    .load((String)p.get("pic"))// 图片url路径
                    .centerCrop()//设置scaleType属性
                    .crossFade()//设置渐变动画效果
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)//设置缓存策略ALL,NONE,RESULT,SOURCE,
                    .placeholder(R.drawable.bs_default_back)//占位符,设置加载中的图片
                    .error(R.drawable.bs_default_back)//设置加载错误时要显示的图片
                    .into(viewHolder.img); //显示在imageview上
        } else {
            /**
             * 加载项目本地图片
             */
            int imgid = mContext.getResources().getIdentifier("bs_default_back", "drawable", mContext.getPackageName());

            Glide.with(mContext)
                    .load(imgid)// 图片resId资源Id
                    .centerCrop()//设置scaleType属性
                    .crossFade()//设置渐变动画效果
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)//设置缓存策略ALL,NONE,RESULT,SOURCE,
                    .placeholder(R.drawable.bs_default_back)//占位符,设置加载中的图片
                    .error(R.drawable.bs_default_back)//设置加载错误时要显示的图片
                    .into(viewHolder.img); //显示在imageview上
        }
        // Every row uses this adapter as its click listener, leading to onClick above.
        viewHolder.parentView.setOnClickListener(this);
    }

    // item的ViewHolder
    public static class NormalItemHolder extends
            RecyclerView.ViewHolder {
        public ImageView img;
        public TextView title;
        public TextView address;
        public RatingBar star;
        public TextView price;
        public TextView distance;
        public Context mContext;
        public View parentView;

        public NormalItemHolder(final View itemView) {
            super(itemView);
            parentView = itemView;
            img = (ImageView) itemView.findViewById(R.id.img);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            address = (TextView) itemView.findViewById(R.id.tv_address);
            star = (RatingBar) itemView.findViewById(R.id.rb_star);
            price = (TextView) itemView.findViewById(R.id.tv_minprice);
            distance = (TextView) itemView.findViewById(R.id.tv_distance);
        }
    }
}
