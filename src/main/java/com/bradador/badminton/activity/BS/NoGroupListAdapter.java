/*
 * Shows members as a plain list of name and avatar rows in a RecyclerView. The adapter itself is
 * the click and long-click listener of every row. Each handler finds its item through the position
 * stored in the row's tag during binding, then forwards the item's map to the listener set from
 * outside.
 */
package com.bradador.badminton.activity.BS;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradador.badminton.utils.ImageUtils;
import com.bradador.min.R;

import java.util.List;
import java.util.Map;

public class NoGroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    private List<Map<String, Object>> actors;
    private Context mContext;
    private OnRecyclerViewItemClickListener mOnItemClickListener;
    private OnRecyclerViewItemLongClickListener mOnItemLongClickListener;

    public NoGroupListAdapter(Context context, List<Map<String, Object>> actors) {
        this.mContext = context;
        this.actors = actors;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnRecyclerViewItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    @Override
    public boolean onLongClick(View v) {
        if (mOnItemLongClickListener != null) {
            // The tag holds the adapter position written in onBindViewHolder.
            int position = (int) v.getTag();
            Map<String, Object> item = actors.get(position);
            // Returns the listener's answer, so the listener decides whether the long press is
            // consumed; with no listener set it returns false.
            return mOnItemLongClickListener.onItemLongClick(v, item);
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            int position = (int) v.getTag();
            Map<String, Object> item = actors.get(position);
            mOnItemClickListener.onItemClick(v, item);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.nogroup_member, viewGroup, false);
        // Registered once per created view; the position tag set on each bind lets these shared
        // handlers find the current item.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new NormalItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Map<String, Object> item = actors.get(position);
        // Tagged before the null check so clicks on a row with a null item still resolve a
        // position, and pass null to the listener.
        viewHolder.itemView.setTag(position);
        if (item == null) {
            return;
        }
        //正常
        bindNormalItem((NormalItemHolder) viewHolder, item);
    }

    @Override
    public int getItemCount() {
        return actors == null ? 0 : actors.size();
    }

    public static class NormalItemHolder extends RecyclerView.ViewHolder {
        public View parentView;
        public TextView username;
        public ImageView userlogo;
        public Context mContext;

        public NormalItemHolder(View itemView) {
            super(itemView);
            parentView = itemView;
            username = itemView.findViewById(R.id.tv_username);
            userlogo = itemView.findViewById(R.id.iv_usericon);
        }
    }

    void bindNormalItem(NormalItemHolder viewHolder, final Map<String, Object> item) {
        viewHolder.mContext = mContext;
        viewHolder.username.setText((String) item.get("username"));
        // Requires an Activity context and the "facetype" and "facepic" keys; a missing key throws
        // on toString.
        ImageUtils.loadImage((Activity) viewHolder.mContext, viewHolder.userlogo, item.get("facetype").toString(), item.get("facepic").toString());
    }

    //添加回调接口
    public interface OnRecyclerViewItemClickListener {
        /**
         * Receives the whole item map of the tapped row.
         */
        void onItemClick(View view, Map<String, Object> item);
    }

    public interface OnRecyclerViewItemLongClickListener {
        /**
         * The returned value tells the system whether the long press was consumed.
         */
        boolean onItemLongClick(View view,Map<String, Object> item);
    }

}
