/*
 * Feeds a RecyclerView with timeline rows from the list given to the constructor. getItemViewType
 * asks TimelineView for a type from the row's position and the item count, onCreateViewHolder
 * hands that type to the holder, and onBindViewHolder fills the title and three buttons. Button
 * clicks reach mOnBtnClickListener with an index of 1, 2 or 3.
 */
package com.bradador.badminton.activity.BS.timeline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vipul.hp_hp.timelineview.TimelineView;
import com.bradador.min.R;

import java.util.List;

public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineViewHolder> {
    /**
     * May be null; getItemCount then reports 0 rows, so onBindViewHolder is never asked to read
     * it.
     */
    private List<TimeLineModel> mFeedList;
    // 自定义个接口
    public interface OnRecyclerViewBtnClickListener {
        // 参数：itemview，按钮序号
        void onBtnClick(View itemview, int btn);
    }
    /**
     * Starts null; each button handler checks it first, so a click with no listener set does
     * nothing.
     */
    private OnRecyclerViewBtnClickListener mOnBtnClickListener = null;

    public TimeLineAdapter(List<TimeLineModel> feedList) {
        mFeedList = feedList;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on where the row sits among all rows, so an entry can change type when
        // rows are added or removed.
        return TimelineView.getTimeLineViewType(position,getItemCount());
    }

    @Override
    public TimeLineViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timeline, parent, false);

        // The type from getItemViewType takes effect here, through the holder.
        return new TimeLineViewHolder(view, viewType);
    }
    @Override
    public void onBindViewHolder(TimeLineViewHolder holder, int position) {
        // The position indexes mFeedList directly, so the list must match what the adapter last
        // reported.
        TimeLineModel timeLineModel = mFeedList.get(position);

        holder.title.setText(timeLineModel.getTitle());
        // Holders are recycled, so every bind resets visibility and attaches a fresh listener;
        // otherwise a reused holder would keep another row's state.
        holder.btn1.setVisibility(View.GONE);
        holder.btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onBtnClick(v, 1);
                }
            }
        });
        holder.btn2.setVisibility(View.GONE);
        holder.btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnBtnClickListener!=null){
                    mOnBtnClickListener.onBtnClick(v,2);
                }
            }
        });
        holder.btn3.setVisibility(View.GONE);
        holder.btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnBtnClickListener!=null){
                    mOnBtnClickListener.onBtnClick(v,3);
                }
            }
        });
        // Labels change only when status equals current status: status 2 or 3 relabels btn1, and
        // 7, 8 or 9 relabels btn2 and btn3. Other values leave the labels as they were, and the
        // visibility stays as set above.
        if(timeLineModel.getStatus() == timeLineModel.getCurrentstatus()) {
            switch (timeLineModel.getStatus()) {
                case 2:
                case 3:
                    holder.btn1.setVisibility(View.GONE);
                    holder.btn1.setText("添加选手");
                    break;
                case 7:
                case 8:
                case 9:
                    holder.btn2.setVisibility(View.GONE);
                    holder.btn2.setText("添加裁判");
                    holder.btn3.setVisibility(View.GONE);
                    holder.btn3.setText("记分");
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (mFeedList!=null? mFeedList.size():0);
    }
}
