/*
 * A RecyclerView adapter that shows one row for each sign-up entry, where each entry is a map of
 * string keys to values and a row shows one or two players. onCreateViewHolder makes the adapter
 * the click listener of every row. onBindViewHolder stores the row's position as the view's tag,
 * and onClick reads that tag back to find the clicked entry and pass it to the item click
 * listener. Swiping a row is enabled only for bsType 1 and status values 2 to 4.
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

import com.daimajia.swipe.SwipeLayout;
import com.bradador.badminton.utils.ImageUtils;
import com.bradador.min.R;

import java.util.List;
import java.util.Map;

public class SignedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The list is kept as given, not copied, so later changes by the caller show up on the next
     * bind. A null list makes getItemCount return 0.
     */
    private List<Map<String, Object>> actors;

    private Context mContext;
    private OnRecyclerViewItemClickListener mOnItemClickListener;
    /**
     * Only the value 1 lets a row become swipeable in bindNormalItem.
     */
    private int bsType;
    private OnRecyclerViewItemTrashListener mOnItemTrashListener;

    public SignedListAdapter(Context context, List<Map<String, Object>> actors, int bsType) {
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

    public interface OnRecyclerViewItemTrashListener {
    }

    public interface OnRecyclerViewItemClickListener {
        /**
         * Receives the clicked row's view and the map stored at that row's position.
         */
        void onItemClick(View view, Map<String, Object> actor);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, a click is ignored. The tag holds an Integer written in
        // onBindViewHolder, and the cast unboxes it.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            int position = (int)view.getTag();
            Map<String, Object> data = actors.get(position);
            mOnItemClickListener.onItemClick(view,data);

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated against parent but not attached to it, because RecyclerView attaches
        // it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_bs_member_item, parent, false);
        view.setOnClickListener(this);
        return new NormalItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map<String,Object> actor = actors.get(position);
        // The tag is set before the null check, so a row whose entry is null still carries its
        // position, and clicking it passes null to the listener. A null entry leaves the holder's
        // views as they were.
        holder.itemView.setTag(position);
        if (actor == null) {
            return;
        }
        // The cast holds because onCreateViewHolder only ever creates NormalItemHolder.
        bindNormalItem((NormalItemHolder) holder, actor);

    }

    @Override
    public int getItemCount() {
        return actors == null ? 0 : actors.size();
    }


    /**
     * The parameter named position is the entry map. Its num and status values must be non-null,
     * and so must username, facetype and facepic, plus the same keys ending in 1 when num is 2,
     * because toString is called on them. mContext must be an Activity.
     */
    void bindNormalItem(NormalItemHolder holderNormal, final Map<String,Object> position) {
        holderNormal.mContext = mContext;
        // If num is 1, the second player's view is hidden. If num is 2, it is shown and filled.
        // Any other value skips both branches, so texts and images keep whatever this recycled
        // holder showed last.
        if(Integer.valueOf(position.get("num").toString()) == 1){
            holderNormal.mItemTwo.setVisibility(View.GONE);
            holderNormal.title.setText((String)position.get("username"));
            holderNormal.subtitle.setText("");
            ImageUtils.loadImage((Activity) holderNormal.mContext, holderNormal.userlogo,position.get("facetype").toString(), position.get("facepic").toString());
        }else if(Integer.valueOf(position.get("num").toString()) == 2){
            holderNormal.mItemTwo.setVisibility(View.VISIBLE);
            holderNormal.title.setText((String)position.get("username"));
            holderNormal.subtitle.setText("");
            ImageUtils.loadImage((Activity) holderNormal.mContext, holderNormal.userlogo,position.get("facetype").toString(), position.get("facepic").toString());
            holderNormal.title1.setText((String)position.get("username1"));
            holderNormal.subtitle1.setText("");
            ImageUtils.loadImage((Activity) holderNormal.mContext, holderNormal.userlogo1,position.get("facetype1").toString(), position.get("facepic1").toString());
        }

        // Both swipe flags are set on every bind because holders are recycled. For example, status
        // 3 with bsType 1 turns swiping on, while status 5, or bsType 2, turns it off.
        int status = Integer.valueOf(position.get("status").toString());
        if(status < 2 || status > 4 || bsType != 1){
            holderNormal.swipeLayout.setTopSwipeEnabled(false);
            holderNormal.swipeLayout.setSwipeEnabled(false);
        }else{
            holderNormal.swipeLayout.setTopSwipeEnabled(true);
            holderNormal.swipeLayout.setSwipeEnabled(true);
        }


    }

    /**
     * Caches the row's sub-views once per holder. mContext is filled in at bind time, not here.
     */
    public static class NormalItemHolder extends RecyclerView.ViewHolder {
        public View parentView;
        public TextView title;
        public TextView subtitle;
        public ImageView userlogo;
        public TextView title1;
        public TextView subtitle1;
        public ImageView userlogo1;
        public SwipeLayout swipeLayout;
        public ImageView iv_trash;
        public Context mContext;
        public View mItemTwo;

        public NormalItemHolder(View v) {
            super(v);

            parentView = v;
            title = (TextView) v.findViewById(R.id.tv_title);
            subtitle = (TextView) v.findViewById(R.id.tv_subtitle);
            userlogo = (ImageView) v.findViewById(R.id.iv_member);
            title1 = (TextView) v.findViewById(R.id.tv_title1);
            subtitle1 = (TextView) v.findViewById(R.id.tv_subtitle1);
            userlogo1 = (ImageView) v.findViewById(R.id.iv_member1);
            swipeLayout = (SwipeLayout) v.findViewById(R.id.sl_layout);
            iv_trash = (ImageView) v.findViewById(R.id.trash);
            mItemTwo = v.findViewById(R.id.item_two);

        }
    }

}
