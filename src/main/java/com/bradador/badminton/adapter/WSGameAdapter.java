/*
 * Supplies rows for a list of race entries, taking one DetailBean per row from the list passed in.
 * Each row shows the entry's name, start time and address, plus a score label that opens
 * GradeActivity for that entry. Rows are recycled through a ViewHolder kept in the view's tag, so
 * child views are looked up only when a row is first inflated. The list is held by reference, not
 * copied, and enableScore is fixed at construction and decides only whether the score label is
 * visible.
 */
package com.bradador.badminton.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradador.badminton.activity.wushu.GradeActivity;
import com.bradador.badminton.constants.BundleKey;
import com.bradador.badminton.model.WSGameListResponse;
import com.bradador.min.R;

import java.util.List;

public class WSGameAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater layoutInflater;

    private List<WSGameListResponse.DetailBean> list;

    private boolean enableScore=true;   //是否支持大屏打分功能

    public WSGameAdapter(Context c, List<WSGameListResponse.DetailBean> list, boolean enableScore){
        super();
        this.mContext=c;
        this.list=list;
        this.enableScore=enableScore;
        layoutInflater=LayoutInflater.from(mContext);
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
        // The id is the position itself, so an id names a different entry once the list is
        // reordered or items are removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder=null;
        if (view == null) {
            holder=new ViewHolder();
            view=layoutInflater.inflate(R.layout.wushu_item,null);
            holder.pic_img=(ImageView) view.findViewById(R.id.pic_img);
            holder.game_state_text=(TextView) view.findViewById(R.id.game_state_text);
            holder.name_text=(TextView) view.findViewById(R.id.name_text);
            holder.date_text=(TextView) view.findViewById(R.id.date_text);
            holder.sign_person_text=(TextView) view.findViewById(R.id.sign_person_text);
            holder.address_text=(TextView) view.findViewById(R.id.address_text);
            holder.score_text=(TextView) view.findViewById(R.id.score_text);
            // Storing the holder as the tag lets a recycled view skip the findViewById calls in
            // the branch below.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // Final so the anonymous listener can capture it; the listener is replaced on every bind,
        // so a recycled row opens the entry it now shows, not an earlier one.
        final WSGameListResponse.DetailBean dataBean = list.get(position);
        holder.name_text.setText(dataBean.getName());
        holder.date_text.setText(dataBean.getRaceTimeStart());
        holder.address_text.setText(dataBean.getAddress());


        // enableScore never changes after construction, so every row takes the same branch and a
        // recycled row never needs its visibility reset.
        if(enableScore){
            holder.score_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GradeActivity.class);
                    // The id is turned into a String by concatenation, so the receiver reads it as
                    // a String extra under the "raceId" key.
                    intent.putExtra(BundleKey.RACE_ID.getValue(), "" + dataBean.getId());
                    intent.putExtra("intoTag","list");
                    intent.putExtra("name",dataBean.getName());
                    mContext.startActivity(intent);
                }
            });
        }else{
            // INVISIBLE rather than GONE keeps the label's space, so the row layout is the same
            // whether scoring is enabled or not.
            holder.score_text.setVisibility(View.INVISIBLE);
            holder.score_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GradeActivity.class);
                    intent.putExtra(BundleKey.RACE_ID.getValue(), "" + dataBean.getId());
                    intent.putExtra("intoTag","list");
                    intent.putExtra("name", dataBean.getName());
                    mContext.startActivity(intent);
                }
            });
        }
        return view;
    }

    /**
     * Holds one inflated row's child views; a holder is made only for a newly inflated row and
     * then reused through the view's tag.
     */
    class ViewHolder{
        ImageView pic_img;  //大赛logo
        TextView game_state_text;   //大赛状态
        TextView name_text; //大赛名称
        TextView date_text; //时间
        TextView sign_person_text;  //报名人
        TextView address_text;  //地点
        TextView score_text;    //大屏打分
    }



}
