/*
 * Binds member maps to swipeable rows in a RecyclerView, where one row can show one member or a
 * pair. The "num" value of an item selects one or two halves; a click on a half reports the item
 * with index 0 or 1 to the click listener. The trash action is enabled only when status is between
 * 2 and 4 and bsType is 1. Only one row can be open at a time: the shared
 * currentExpandedSwipeLayout lets a newly opening row close the one opened before it. The
 * mItemManger inherited from RecyclerSwipeAdapter restores each row's open state by position.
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
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.bradador.badminton.utils.ImageUtils;
import com.bradador.min.R;

import java.util.List;
import java.util.Map;

public class MemberListAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Swipe-to-delete is enabled only when this is 1.
     */
    private int bsType;
    private List<Map<String, Object>> actors;
    private Context mContext;
    private OnRecyclerViewItemClickListener mOnItemClickListener;
    private OnRecyclerViewItemTrashListener mOnItemTrashListener;
    /**
     * The last row that finished opening; it is shared across all rows so a different row starting
     * to open can close it.
     */
    private SwipeLayout currentExpandedSwipeLayout;

    public MemberListAdapter(Context context, List<Map<String, Object>> actors, int bsType) {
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

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            int position = (int) v.getTag();
            Map<String, Object> item = actors.get(position);
            mOnItemClickListener.onItemClick(v, item, 0);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.list_bs_member_item, viewGroup, false);
        // No row-level listener is set here; bindNormalItem attaches click listeners to each half
        // separately.
        return new NormalItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Map<String, Object> item = actors.get(position);
        // The tag is set before the null check because the click handlers and bindNormalItem read
        // the position from it. A null item leaves the recycled row's old content in place.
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
        public SwipeLayout swipeLayout;
        public ImageView iv_trash;
        public TextView title;
        public TextView subtitle;
        public ImageView userlogo;
        public TextView title1;
        public TextView subtitle1;
        public ImageView userlogo1;
        public Context mContext;
        public View mItemOne;
        public View mItemTwo;
        /**
         * Kept on the holder so the next bind can remove the listener it added before.
         */
        public SwipeLayout.SwipeListener swipeListener;

        public NormalItemHolder(View itemView) {
            super(itemView);
            parentView = itemView;
            title = itemView.findViewById(R.id.tv_title);
            subtitle = itemView.findViewById(R.id.tv_subtitle);
            userlogo = itemView.findViewById(R.id.iv_member);
            title1 = itemView.findViewById(R.id.tv_title1);
            subtitle1 = itemView.findViewById(R.id.tv_subtitle1);
            userlogo1 = itemView.findViewById(R.id.iv_member1);
            swipeLayout = itemView.findViewById(R.id.sl_layout);
            iv_trash = itemView.findViewById(R.id.trash);
            mItemOne = itemView.findViewById(R.id.item_one);
            mItemTwo = itemView.findViewById(R.id.item_two);
        }
    }

    void bindNormalItem(final NormalItemHolder viewHolder, final Map<String, Object> item) {
        viewHolder.mContext = mContext;
        // Parsed from the value's string form, so "2" and the integer 2 both work. A missing key
        // throws, and values other than 1 or 2 leave both halves as they were last bound.
        final int i = Integer.valueOf(item.get("num").toString());
        if (i==1) {
            viewHolder.mItemOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position is read from the tag at click time rather than captured at
                        // bind time, so a recycled holder reports its current item.
                        int position = (int) viewHolder.parentView.getTag();
                        Map<String, Object> item = actors.get(position);
                        mOnItemClickListener.onItemClick(v, item, 0);
                    }
                }
            });
            // A single-member row hides the second half, which may still be visible from an
            // earlier pair.
            viewHolder.mItemTwo.setVisibility(View.GONE);
            viewHolder.title.setText((String) item.get("username"));
            viewHolder.subtitle.setText("");
            // Casts the adapter's context to Activity, so this adapter must be built with an
            // Activity context. The facetype and facepic keys must be present or toString throws.
            ImageUtils.loadImage((Activity) viewHolder.mContext, viewHolder.userlogo, item.get("facetype").toString(), item.get("facepic").toString());
        }else if (i == 2){
            viewHolder.mItemOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        int position = (int) viewHolder.parentView.getTag();
                        Map<String, Object> item = actors.get(position);
                        mOnItemClickListener.onItemClick(v, item, 0);
                    }
                }
            });
            viewHolder.mItemTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null){
                        int position = (int)viewHolder.parentView.getTag();
                        Map<String, Object> item = actors.get(position);
                        // Index 1 tells the listener that the second member of the pair was
                        // tapped.
                        mOnItemClickListener.onItemClick(v,item,1);
                    }
                }
            });
            viewHolder.mItemTwo.setVisibility(View.VISIBLE);
            viewHolder.title.setText((String) item.get("username"));
            viewHolder.subtitle.setText("");
            ImageUtils.loadImage((Activity) viewHolder.mContext, viewHolder.userlogo, item.get("facetype").toString(), item.get("facepic").toString());
            viewHolder.title1.setText((String) item.get("username1"));
            viewHolder.subtitle1.setText("");
            // Pair items also need the facetype1 and facepic1 keys.
            ImageUtils.loadImage((Activity) viewHolder.mContext, viewHolder.userlogo1, item.get("facetype1").toString(), item.get("facepic1").toString());
        }
        int status = Integer.valueOf(item.get("status").toString());
        // For example, status 3 with bsType 1 enables the swipe, while status 5, or status 3 with
        // bsType 2, disables it.
        if ((status >= 2 && status <= 4) && bsType == 1) {
            viewHolder.swipeLayout.setSwipeEnabled(true);
            viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // Pulls out the view tagged "Bottom2" from the right edge.
            viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewWithTag("Bottom2"));
            //防止点击穿透
            viewHolder.parentView.findViewById(R.id.item_surface).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            viewHolder.iv_trash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemTrashListener != null) {
                        // Forgets and closes all open rows before notifying the listener, so no
                        // row stays open while the listener handles the deletion.
                        mItemManger.removeShownLayouts(viewHolder.swipeLayout);
                        mItemManger.closeAllItems();
                        // Passes the item's "userid" and "auserid" strings along with the whole
                        // map.
                        mOnItemTrashListener.onItemTrash(view,(String) item.get("userid"),(String)item.get("auserid"),item);
                    }
                }
            });
            // Without this removal, each rebind of a recycled holder would add another listener.
            viewHolder.swipeLayout.removeSwipeListener(viewHolder.swipeListener);
            viewHolder.swipeListener = new SwipeLayout.SwipeListener() {

                @Override
                public void onStartOpen(SwipeLayout layout) {
                    if (currentExpandedSwipeLayout != null && currentExpandedSwipeLayout != layout) {
                        // Animates the previously opened row closed, so at most one row stays
                        // open.
                        currentExpandedSwipeLayout.close(true);
                    }
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    currentExpandedSwipeLayout = layout;
                }

                @Override
                public void onStartClose(SwipeLayout layout) {

                }

                @Override
                public void onClose(SwipeLayout layout) {

                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                }
            };
            viewHolder.swipeLayout.addSwipeListener(viewHolder.swipeListener);
        } else {
            // Disabled explicitly because a recycled holder may have had swiping enabled for an
            // earlier item.
            viewHolder.swipeLayout.setTopSwipeEnabled(false);
            viewHolder.swipeLayout.setSwipeEnabled(false);
        }
        int position = (int)viewHolder.itemView.getTag();
        // Lets the swipe item manager restore this position's open or closed state after
        // recycling.
        mItemManger.bindView(viewHolder.itemView,position);
    }

    //添加回调接口
    public interface OnRecyclerViewItemClickListener {
        /**
         * The third argument is 0 for the first member and 1 for the second member of a pair row.
         */
        void onItemClick(View view, Map<String, Object> item, int i);
    }

    public interface OnRecyclerViewItemTrashListener {
        void onItemTrash(View view, String id, String aid,Map<String, Object> item);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The view id the swipe manager uses to find the SwipeLayout inside each row.
        return R.id.sl_layout;
    }
}
