/*
 * Feeds a RecyclerView with one gallery_item view per UserListBean. onCreateViewHolder inflates
 * the view and caches its avatar and name views in a ViewHolder, and onBindViewHolder loads the
 * picture through Glide and sets the name. The list is held as given, so changes to it show only
 * after the RecyclerView is notified.
 */
package com.bradador.badminton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bradador.badminton.model.RaceInfo;
import com.bradador.min.R;

import java.util.List;

/**
 * Horizontal strip of the people signed up for an event: avatar over name (layout gallery_item,
 * as the team strips use).
 */
public class HorizontalPersonAdapter extends RecyclerView.Adapter<HorizontalPersonAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * May be null, which getItemCount reports as zero items.
     */
    private final List<RaceInfo.DataBean.UserListBean> mDatas;

    public HorizontalPersonAdapter(Context context, List<RaceInfo.DataBean.UserListBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false gives the row the parent's layout params while leaving
        // attachment to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.gallery_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RaceInfo.DataBean.UserListBean bean = mDatas.get(position);
        // If the picture fails to load, the default avatar is shown; dontAnimate skips the fade,
        // so a recycled row does not animate in a new face.
        Glide.with(mContext).load(bean.getPic()).error(R.drawable.default_icon_man).dontAnimate().into(holder.avatar);
        holder.username.setText(bean.getUsername());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView username;

        ViewHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.iv_avator);
            username = (TextView) view.findViewById(R.id.tv_username);
        }
    }
}
