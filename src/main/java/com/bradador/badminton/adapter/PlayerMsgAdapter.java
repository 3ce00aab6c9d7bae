/*
 * Lists match messages held as maps, showing a running number, a type label, a name, a formatted
 * time and a delete action on each row. Delete works only while the race status given at
 * construction is GOING. It then reports the message's number and msgId to the registered
 * listener, removes the row from the backing list and redraws. msgType turns the integer code
 * stored under "msgType" into label text, and notifyDataChange swaps in a new list.
 */
package com.bradador.badminton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.model.enums.RaceStatus;

import java.util.List;
import java.util.Map;

/**
 * 消息列表
 */

public class PlayerMsgAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<Map<Object, Object>> list;
    private onDelListener listener;   // 对外部暴露的接口对象
    /**
     * Set only in the constructor, so delete stays enabled or disabled for this adapter's whole
     * life.
     */
    private RaceStatus raceStatus;    // 比赛状态

    public PlayerMsgAdapter(Context context, List<Map<Object, Object>> list, RaceStatus raceStatus) {
        this.mContext = context;
        this.list = list;
        this.raceStatus = raceStatus;
        layoutInflater = LayoutInflater.from(this.mContext);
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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated only when no recycled row is offered; the holder kept in the tag spares
            // later lookups.
            convertView = View.inflate(mContext, R.layout.item_player_msg, null);
            holder.number_text = convertView.findViewById(R.id.number_text);
            holder.type_text = convertView.findViewById(R.id.type_text);
            holder.name_text = convertView.findViewById(R.id.name_text);
            holder.time_text = convertView.findViewById(R.id.time_text);
            holder.delete_text = convertView.findViewById(R.id.delete_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The shown number is one-based: position 0 displays "1".
        holder.number_text.setText((position + 1) + "");
        // Each map must hold an Integer under "msgType", a value under "msgName" whose toString is
        // shown, and a Long under "msgTimestamp"; the casts and unboxing fail otherwise.
        holder.type_text.setText(msgType((Integer) list.get(position).get("msgType")));
        holder.name_text.setText(list.get(position).get("msgName").toString());
        holder.time_text.setText(CustomUtils.train_refFormatNowDate((Long) list.get(position).get("msgTimestamp")));
        // Blue marks delete as available and gray as not; the click handler repeats the same GOING
        // check.
        holder.delete_text.setTextColor(ContextCompat.getColor(mContext, raceStatus == RaceStatus.GOING ? R.color.blue_3a : R.color.gray_959595));
        // A new listener is set on every bind, so a recycled row always deletes the position it
        // currently shows.
        holder.delete_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 比赛未在进行中不能进行删除
                if (raceStatus != RaceStatus.GOING) {
                    ToastUtils.showToast(mContext, "比赛未在进行中暂不可执行此操作");
                    return;
                }
                if (listener != null) {
                    // Number and msgId are read before the removal below, since afterwards the
                    // position points at a different map or past the end.
                    listener.onDelete((Integer) list.get(position).get("number"), (Integer) list.get(position).get("msgId"));
                }
                // Removes from the list passed in by the caller, so the caller's list shrinks too;
                // notifyDataSetChanged then rebinds the rows, so the running numbers close the
                // gap.
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    // 信息类型 0 喊人、1 警告、2 违例、3 召唤裁判长、4 暂停、5 受伤、6 取消资格 7 弃权 8 纠正发球 9 纠正司线 10 换球
    private String msgType(int type) {
        String msg = "";
        if (type == 0) {
            msg = "喊人";
        } else if (type == 1) {
            msg = "警告";
        } else if (type == 2) {
            msg = "违例";
        } else if (type == 3) {
            msg = "召唤裁判长";
        } else if (type == 4) {
            msg = "暂停";
        } else if (type == 5) {
            msg = "受伤";
        } else if (type == 6) {
            msg = "取消资格";
        } else if (type == 7) {
            msg = "弃权";
        } else if (type == 8) {
            msg = "纠正发球";
        } else if (type == 9) {
            msg = "纠正司线";
        } else if (type == 10) {
            msg = "换球";
        } else if (type == 101) {
            msg = "召唤技术人员";
        } else if (type == 102) {
            msg = "召唤换球";
        } else if (type == 103) {
            msg = "到场";
        } else if (type == 104) {
            msg = "";
        } else if (type == 105) {
            msg = "";
        } else if (type == 106) {
            msg = "";
        } else if (type == 107) {
            msg = "";
        } else if (type == Constants.EVENT_GATE_EXCAHNGE_FOUL) {
            msg = "替换犯规";
        } else if (type == Constants.EVENT_GATE_BEAT_FOUL) {
            msg = "击球犯规";
        } else if (type == Constants.EVENT_GATE_FLASHBEAT_FOUL) {
            msg = "闪击犯规";
        } else if (type == Constants.EVENT_GATE_REBEAT_FOUL) {
            msg = "重复撞击犯规";
        } else if (type == Constants.EVENT_GATE_OUTBOUND_FOUL) {
            msg = "界外球进场犯规";
        } else if (type == Constants.EVENT_GATE_DISQUALIFIED_FOUL) {
            msg = "驱逐出场";
        } else if (type == Constants.EVENT_GATE_OUTTIME_FOUL) {
            msg = "超时犯规";
        } else if (type == Constants.EVENT_GATE_NICE_HIT) {
            msg = "双杆球";
        } else if (type == Constants.EVENT_BRAND_YELLOW) {
            msg = "黄牌";
        } else if (type == Constants.EVENT_BRAND_REDYELLOW1) {
            msg = "红黄牌加1分";
        } else if (type == Constants.EVENT_BRAND_REDYELLOW2) {
            msg = "红黄牌加2分";
        } else if (type == Constants.EVENT_BRAND_WHITE) {
            msg = "白牌";
        } else if (type == Constants.EVENT_CANCEL_BRAND_WHITE) {
            msg = "取消白牌";
        } else if (type == Constants.EVENT_CANCEL_BRAND_YELLOW) {
            msg = "取消黄牌";
        } else if (type == Constants.EVENT_CANCEL_BRAND_REDYELLOW1) {
            msg = "取消红黄牌加1分";
        } else if (type == Constants.EVENT_CANCEL_BRAND_REDYELLOW2) {
            msg = "取消红黄牌加2分";
        } else {
            msg = null;
        }
        return msg;
    }

    public void notifyDataChange(List<Map<Object, Object>> list) {
        // Keeps the reference it is given rather than a copy, so later changes to that list show
        // on the next redraw.
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView number_text, type_text, name_text, time_text, delete_text;
    }

    // 定义回调接口 删除消息回调
    public interface onDelListener {
        /**
         * Receives the number and msgId read from the row's map, just before that row is removed.
         */
        void onDelete(int number, int msgId);
    }

    // 定义方法对外暴露接口
    public void addOnDelListener(onDelListener listener) {
        // Only one listener is kept; a second call replaces the first.
        this.listener = listener;
    }
}
