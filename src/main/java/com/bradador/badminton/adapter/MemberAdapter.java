/*
 * Shows member rows, each with an avatar loaded by Glide, the user name and a check box whose
 * state comes from a map of booleans keyed by position. The constructor points the static
 * latestSelected at this adapter's map and then sets every position to false. Through the static
 * getIsSelected, other code can read or flip the check state of the newest adapter by index.
 */
package com.bradador.badminton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradador.badminton.model.MembersResp;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.List;

public class MemberAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private final List<MembersResp.DataBean.UserListBean> data;
    private Context mContext;
    /**
     * Each adapter keeps its own map, so building a second adapter does not change the rows of the
     * first. getIsSelected returns the map of the most recently built adapter.
     */
    private final HashMap<Integer,Boolean> isSelected = new HashMap<Integer, Boolean>();
    /**
     * Shared by all instances and reassigned by each constructor, so it refers to the map of
     * whichever adapter was built last.
     */
    private static HashMap<Integer,Boolean> latestSelected;

    public MemberAdapter(
            Context context,
            List<MembersResp.DataBean.UserListBean> data){
        this.mContext=context;
        this.data = data;
        layoutInflater = LayoutInflater.from(this.mContext);
        // Must run before initData, which writes through getIsSelected(); in the other order the
        // defaults would land in the previous adapter's map.
        latestSelected = isSelected;
        initData();
    }
    //默认不选中
    private void initData() {
        // Keys are list indices, so a list of 3 gives {0=false, 1=false, 2=false}.
        for (int i = 0; i < data.size(); i++) {
            getIsSelected().put(i,false);
        }
    }
    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public MembersResp.DataBean.UserListBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        MemberViewHolder memberViewHolder=null;
        if(convertView==null){
            memberViewHolder = new MemberViewHolder();
            // A row is inflated only when no recycled view is offered; the holder stored as the
            // tag spares later binds the findViewById lookups.
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.member_listview_item,null
            );
            memberViewHolder.check = (CheckBox) view.findViewById(R.id.iv_check);
            memberViewHolder.avator = (ImageView) view.findViewById(R.id.iv_avator);
            memberViewHolder.member_name = (TextView) view.findViewById(R.id.member_name);
            memberViewHolder.tv_match = (TextView) view.findViewById(R.id.tv_match);
            view.setTag(memberViewHolder);
        }else{
            view=convertView;
            memberViewHolder= (MemberViewHolder) view.getTag();
        }
        MembersResp.DataBean.UserListBean userListBean =  data.get(position);
        // A picture that fails to load shows the default man icon; dontAnimate drops the fade, so
        // recycled rows swap images at once.
        Glide.with(mContext).
                load(userListBean.getPic()).
                error(R.drawable.default_icon_man).
                dontAnimate().
                into(memberViewHolder.avator);
        memberViewHolder.member_name.setText(userListBean.getUsername());
        // While this is the newest adapter, this is the same map getIsSelected returns, so toggles
        // made from outside appear on the next redraw.
        memberViewHolder.check.setChecked(isSelected.get(position));
        return view;
    }

    //返回最近建立的适配器的选中状态表
    public static HashMap<Integer, Boolean> getIsSelected() {
        return latestSelected;
    }

    public static class MemberViewHolder{

        ImageView avator;
        public CheckBox check;
        TextView member_name,tv_match;

    }
}
