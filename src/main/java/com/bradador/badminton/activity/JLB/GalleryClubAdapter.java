/*
 * Shows one avatar-and-name cell for each entry of the list given to the constructor. The adapter
 * keeps that same list reference, so changes to the list appear only after the owner notifies the
 * adapter. Each bind loads the avatar through CustomUtils.getGlide, sets the name, and installs a
 * tap listener that forwards to whatever listener setOnItemClickListener last stored.
 */
package com.bradador.badminton.activity.JLB;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradador.badminton.model.PeopleResp;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.view.MyViewHolder;
import com.bradador.min.R;

import java.util.List;

/**
 * Horizontal strip of a club's members on the club detail screens: avatar over name. The list is the
 * caller's own (it refills it and calls notifyDataSetChanged); a tap reports the adapter position.
 */
public class GalleryClubAdapter extends RecyclerView.Adapter<MyViewHolder> {

    private final Context mContext;
    private final List<PeopleResp.DataBean> mDatas;
    private MyViewHolder.OnItemClickListener mOnItemClickListener;

    public GalleryClubAdapter(Context context, List<PeopleResp.DataBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public void setOnItemClickListener(MyViewHolder.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so passing null to the constructor shows nothing and
        // onBindViewHolder is never called.
        return mDatas == null ? 0 : mDatas.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_gallery_club, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        PeopleResp.DataBean bean = mDatas.get(position);
        ImageView avatar = (ImageView) holder.itemView.findViewById(R.id.iv_avator);
        TextView name = (TextView) holder.itemView.findViewById(R.id.tv_username);
        // default_icon_man is passed for both drawable arguments of the image load.
        CustomUtils.getGlide(mContext, bean.getPic(), avatar, R.drawable.default_icon_man, R.drawable.default_icon_man);
        name.setText(bean.getUsername());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind time, because
                // items may have moved since binding. NO_POSITION (the item was removed or a
                // layout is pending) is ignored, as is a tap when no listener is set.
                int pos = holder.getAdapterPosition();
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, pos);
                }
            }
        });
    }
}
