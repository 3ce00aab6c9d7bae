/*
 * Looks up a timeline row's marker, title and three buttons once, when the row view is created, so
 * that binding a row later only reads these fields.
 */
package com.bradador.badminton.activity.BS.timeline;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vipul.hp_hp.timelineview.TimelineView;
import com.bradador.min.R;

/**
 * Row of the race timeline (R.layout.item_timeline): the marker line, the stage title and three
 * action buttons.
 */
public class TimeLineViewHolder extends RecyclerView.ViewHolder {

    public TimelineView mTimelineView;
    public TextView title;
    public Button btn1;
    public Button btn2;
    public Button btn3;

    public TimeLineViewHolder(View itemView, int viewType) {
        super(itemView);
        mTimelineView = (TimelineView) itemView.findViewById(R.id.time_marker);
        title = (TextView) itemView.findViewById(R.id.tx_title);
        btn1 = (Button) itemView.findViewById(R.id.btn1);
        btn2 = (Button) itemView.findViewById(R.id.btn2);
        btn3 = (Button) itemView.findViewById(R.id.btn3);
        // The row type chosen by the adapter is passed to the marker's initLine. The layout must
        // contain time_marker, or this line throws a NullPointerException.
        mTimelineView.initLine(viewType);
    }
}
