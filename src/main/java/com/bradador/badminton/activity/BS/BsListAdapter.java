/*
 * Binds a list of string-keyed maps to the rows of a RecyclerView built on a swipe adapter.
 * onCreateViewHolder picks a layout from getItemViewType, and onBindViewHolder sends each map to
 * bindGroupItem or bindNormalItem. Those methods fill in the text, set the button from the status
 * code and store a progress target in a tag, which onViewAttachedToWindow later animates the bar
 * up to. The row position is stored as a view tag during binding and read back in onClick to find
 * the map handed to the click listener, so actors must keep its order between binding and a click.
 */
package com.bradador.badminton.activity.BS;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.bradador.min.R;

import java.util.List;
import java.util.Map;

/**
 * Rows read these map keys as strings: title, startdate, address, distance and status, plus bssz
 * and item when present. Distance must be non-null, and status must parse as an integer.
 */
public class BsListAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Zero hides the progress bar in every bound row; any other value leaves its visibility as the
     * layout set it.
     */
    private int bsType;
    /**
     * Copied into each holder during binding.
     */
    private Fragment mContext;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Positions index straight into this list; a null list gives zero rows.
     */
    private List<Map<String,Object>> actors;
    private OnRecyclerViewItemTrashListener mOnItemTrashListener = null;

    public BsListAdapter(Fragment context, List<Map<String,Object>> actors, int bsType) {
        this.mContext = context;
        this.actors = actors;
        this.bsType = bsType;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemTrashListener(OnRecyclerViewItemTrashListener listener) {
        this.mOnItemTrashListener = listener;
    }

    /**
     * Looks up the row's child views once per inflated layout, so binding skips repeated searches;
     * mContext stays null until bindNormalItem fills it.
     */
    public static class NormalItemHolder extends RecyclerView.ViewHolder {

        public View parentView;
        public TextView title;
        public TextView time;
        public TextView address;
        public TextView distance;
        public Button viewBtn;
        public TextView type;
        public TextView status;
        public ProgressBar progress;
        public SwipeLayout swipeLayout;
        public ImageView iv_trash;
        public Button btn_delete;
        public Fragment mContext;
        public NormalItemHolder(View v){
            super(v);

            parentView = v;

            title= (TextView)v.findViewById(R.id.tv_title);

            time = (TextView)v.findViewById(R.id.tv_time);

            address = (TextView)v.findViewById(R.id.tv_address);

            distance = (TextView)v.findViewById(R.id.tv_distance);

            viewBtn = (Button)v.findViewById(R.id.view_btn);

            type = (TextView)v.findViewById(R.id.tv_type);

            status = (TextView)v.findViewById(R.id.tv_status);

            progress = (ProgressBar)v.findViewById(R.id.progressBar);

            swipeLayout = v.findViewById(R.id.sl_layout);

            iv_trash = v.findViewById(R.id.trash);

            btn_delete = v.findViewById(R.id.delete);
        }


    }

    /**
     * Adds the title view of the title layout. bindNormalItem also uses every view that
     * NormalItemHolder looks up, so that layout needs those views as well.
     */
    public static class GroupItemHolder extends NormalItemHolder {

        public TextView group_title;

        public GroupItemHolder(View v) {
            super(v);

            group_title = v.findViewById(R.id.group_item_title);

        }
    }

    /**
     * viewType 0 inflates the plain item layout; any other value inflates the title layout with a
     * GroupItemHolder. Because getItemViewType returns 1 for every position, only the second
     * branch runs.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType){

        NormalItemHolder holder=null;

        if (viewType == 0){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_bs_item,parent,false);
            holder = new NormalItemHolder(view);
        }
        else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_bs_title_item,parent,false);
            holder = new GroupItemHolder(view);
        }
        return holder;
    }

    /**
     * Runs each time a row becomes visible, so scrolling a row back into view replays the
     * animation. For status 9 the tag is 90, and the bar counts from 1 to 90 over one second. A
     * missing tag or a holder of another type throws, and the catch only prints the exception.
     */
    @Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        try {

            AnimatorSet mAnimatorSet=new AnimatorSet();
            final NormalItemHolder normalItemHolder=(NormalItemHolder)holder;
            // animate the progress from 1 up to the value stored in the tag
            ValueAnimator iteratingProgress = ValueAnimator.ofInt(1, (Integer) normalItemHolder.progress.getTag());
            iteratingProgress.setDuration(1000);                //动画1秒完成
            iteratingProgress.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Integer val = (Integer) valueAnimator.getAnimatedValue();
                    normalItemHolder.progress.setProgress(val);
                }
            });
            mAnimatorSet.play( iteratingProgress);
            mAnimatorSet.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The position tag is set before the null check. A null map then skips all binding, and the
     * recycled row keeps its earlier contents.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){

        Map<String,Object> current = actors.get(position);

        holder.itemView.setTag(position);

        if (current == null)

            return;

        // GroupItemHolder is tested first because it is also a NormalItemHolder.
        if (holder instanceof GroupItemHolder) {

            bindGroupItem((GroupItemHolder)holder, current, position);

        }else
            bindNormalItem((NormalItemHolder)holder, current, position);
    }

    @Override
    public int getItemCount() {
        return actors == null ? 0 : actors.size();
    }

    /**
     * The swipe base class finds each row's SwipeLayout by this id, the same id NormalItemHolder
     * binds to swipeLayout.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {

        return R.id.sl_layout;

    }

    @Override
    public int getItemViewType(int position) {

        return 1;
    }


    /**
     * Status codes 1 to 10 each pick a fixed stage label for the group title, and any other code
     * leaves the previous title in place. The shared fields are then bound through bindNormalItem.
     */
    void bindGroupItem(final GroupItemHolder holder, Map<String,Object> item, int position){
        switch(Integer.valueOf((String)item.get("status"))){
            case 1:
                holder.group_title.setText("报名未开始");
                break;
            case 2:
                holder.group_title.setText("报名中");
                break;
            case 3:
                holder.group_title.setText("报名满");
                break;
            case 4:
                holder.group_title.setText("报名结束");
                break;
            case 5:
                holder.group_title.setText("配对");
                break;
            case 6:
                holder.group_title.setText("排赛中");
                break;
            case 7:
                holder.group_title.setText("排赛完成");
                break;
            case 8:
                holder.group_title.setText("发布秩序册");
                break;
            case 9:
                holder.group_title.setText("比赛中");
                break;
            case 10:
                holder.group_title.setText("比赛结束");
                break;
        }
        bindNormalItem(holder,item,position);
    }

    void bindNormalItem(final NormalItemHolder holder, Map<String,Object> item, int position){

        // Fills the text fields, then derives the type label, the progress target and the button
        // state from the map.
        holder.mContext = mContext;
        holder.title.setText((String)item.get("title"));

        // A non-string startdate makes the cast throw, and the empty catch leaves the old time
        // text showing.
        try {
           holder.time.setText((String) item.get("startdate"));
        } catch (Exception e) {
        }

        holder.address.setText((String)item.get("address"));
        // The placeholder 暂无 is shown as 0m; any other string is shown as it is.
        if(((String)item.get("distance")).equals("暂无"))
            holder.distance.setText("0m");
        else
            holder.distance.setText((String)item.get("distance"));
        // The click target is the item_surface child, not the whole row; its tag holds the
        // position that onClick reads.
        holder.parentView.findViewById(R.id.item_surface).setOnClickListener(this);
        holder.parentView.findViewById(R.id.item_surface).setTag(position);

        String content = "";
        // bssz codes 1 to 4 pick the format text; a missing key or any other code leaves content
        // empty.
        if(item.containsKey("bssz")) {
            if (((String) item.get("bssz")).equals("1"))
                content += "单项赛";
            else if (((String) item.get("bssz")).equals("4"))
                content += "PK 两队";
            else if (((String) item.get("bssz")).equals("3"))
                content += "外循环";
            else if (((String) item.get("bssz")).equals("2"))
                content += "PK 一队";
        }

        String mContent2="";
        if(item.containsKey("item"))
            if( ((String)item.get("item")).equals("1"))
                mContent2+="单打";
            else if(((String)item.get("item")).equals("2"))
                mContent2+="双打";

        // The type line is set only when both parts are known. For example, bssz 1 with item 2
        // gives 单项赛/双打, while a missing item leaves the previous text.
        if(content.length()>0&&mContent2.length()>0)
            holder.type.setText(content+"/"+mContent2);



        // Status is parsed again here, so it must parse for rows bound through bindGroupItem too.
        int status = Integer.valueOf((String)item.get("status"));
        if(bsType==0){
            holder.progress.setVisibility(View.GONE);
        }
        // Scales status by ten for onViewAttachedToWindow to animate to; status 5 gives 50.
        holder.progress.setTag(status*10);

        // Only status 9 shows the button, labelled for scoring. Codes 1 to 8 and 10 hide it. Other
        // codes leave it as it was.
        switch (status){
            case 1:
                holder.viewBtn.setVisibility(View.INVISIBLE);
                break;
            case 2:
                holder.viewBtn.setVisibility(View.INVISIBLE);
                break;
            case 3:
                holder.viewBtn.setVisibility(View.INVISIBLE);
                break;
            case 4:
                holder.viewBtn.setVisibility(View.INVISIBLE);
                break;
            case 5:
                holder.viewBtn.setVisibility(View.INVISIBLE);
                break;
            case 6:
                holder.viewBtn.setVisibility(View.INVISIBLE);
                break;
            case 7:
                holder.viewBtn.setVisibility(View.INVISIBLE);
                break;
            case 8:
                holder.viewBtn.setVisibility(View.INVISIBLE);
                break;
            case 9:
                holder.viewBtn.setVisibility(View.VISIBLE);
                holder.viewBtn.setEnabled(true);
                holder.viewBtn.setText("记分");
                break;
            case 10:
                holder.viewBtn.setVisibility(View.INVISIBLE);
                break;
        }

        // With both switches off, the row ignores swipe gestures.
        holder.swipeLayout.setTopSwipeEnabled(false);

        holder.swipeLayout.setSwipeEnabled(false);

        // Hands the row and its position to the item manager inherited from the swipe adapter base
        // class.
        mItemManger.bindView(holder.itemView, position);
    }

    /**
     * Does nothing when no listener is set. The position comes from the item_surface tag, so the
     * map passed on is whatever sits at that index of actors at click time.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {      //注意这里使用getTag方法获取数据

            int position = (int) v.getTag();

            Map<String, Object> bsItem = actors.get(position);
            mOnItemClickListener.onItemClick(v,bsItem);//传入点击项对应的数据对象

        }
    }

    /**
     * Receives the clicked view and the map for its row.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Map<String,Object> item);
    }

    /**
     * Carries the clicked view, an item id and the row's map.
     */
    public interface OnRecyclerViewItemTrashListener{
        void onItemTrash(View view, int itemid, Map<String, Object> item);

    }

}
