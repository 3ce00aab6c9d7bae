/*
 * Lists per-game scores as rows of the form "game N: a:b", taken from one of two sources. Each
 * constructor fills only one of the two lists, and the tag string picks which one getCount,
 * getItem and getView read. "1" selects the club submit data and any other value selects the game
 * score list.
 */
package com.bradador.badminton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradador.badminton.model.ClubSubmitScoreResponse;
import com.bradador.badminton.model.ScoreEndResponse;
import com.bradador.min.R;

import java.util.List;

/**
 * 对战详情局数比分列表
 */

public class ScoreNumberAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context context;
    private List<ScoreEndResponse.DetailBean.GameScoresBean> list;
    private List<ClubSubmitScoreResponse.DataBean> data;
    private String tag;

    public ScoreNumberAdapter(Context context, List<ScoreEndResponse.DetailBean.GameScoresBean> list, String tag) {
        this.context = context;
        this.list = list;
        this.tag = tag;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Pass "1" as the tag with this constructor; any other value sends every read to the list it
     * leaves unset.
     */
    public ScoreNumberAdapter(Context context,String tag,List<ClubSubmitScoreResponse.DataBean> data) {
        this.context = context;
        this.data = data;
        this.tag = tag;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // tag must be non-null, since equals is called on it for every count, item and bind.
        if (tag.equals("1")){
            return data.size();
        }
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        if (tag.equals("1")){
            return data.get(i);
        }
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.score_number_item, null);
            holder.title_text = convertView.findViewById(R.id.title_text);
            holder.score_text = convertView.findViewById(R.id.score_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (tag.equals("1")){
            // The game number comes from the record's round id, so the data's own numbering and
            // order show as given.
            holder.title_text.setText("第" + data.get(i).getRoundid() + "局: ");
            holder.score_text.setText(data.get(i).getScore1() + ":" + data.get(i).getScore2());
        }else {
            // Here the game number is derived from the position: index 0 shows game 1, followed by
            // its two scores joined by a colon, such as 21:15.
            holder.title_text.setText("第" + (i + 1) + "局: ");
            holder.score_text.setText(list.get(i).getScoreOne() + ":" + list.get(i).getScoreTwo());
        }
        return convertView;
    }

    class ViewHolder {
        TextView title_text, score_text;
    }
}
