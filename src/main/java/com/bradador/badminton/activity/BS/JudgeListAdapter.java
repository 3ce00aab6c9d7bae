/*
 * Binds judge row maps into swipeable RecyclerView rows. Dragging from a row's right edge reveals
 * the bottom view tagged "Bottom2", and a shared swipe listener closes the previously opened row
 * so only one stays open. The row list is the caller's own list, so changes made there appear
 * after notifyDataSetChanged. Tapping the trash icon closes open rows and hands the row's "id" and
 * map to the trash listener, which decides what to remove. Each row's position is stored as its
 * item view tag during binding and read back by bindNormalItem and onClick.
 */
package com.bradador.badminton.activity.BS;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.bradador.badminton.utils.ImageUtils;
import com.bradador.min.R;

import java.util.List;
import java.util.Map;

public class JudgeListAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;

    //声明了内部的接口
    private JudgeListAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * While null, trash taps do nothing, not even close the row.
     */
    private JudgeListAdapter.OnRecyclerViewItemTrashListener mOnItemTrashListener = null;

    // 点击监听事件
    @Override
    public void onClick(View v) {

        if (mOnItemClickListener != null) {
            // The tag holds the position written in onBindViewHolder.
            int pos = (Integer) v.getTag();
            Map<String, Object> item =actors.get(pos);
            mOnItemClickListener.onItemClick(v, item);
        }
    }

    // 点击监听(对外的接口)
    public void setOnItemClickListener(JudgeListAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemTrashListener(JudgeListAdapter.OnRecyclerViewItemTrashListener listener) {
        this.mOnItemTrashListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Map<String, Object> data);
    }

    public interface OnRecyclerViewItemTrashListener {
        void onItemTrash(View view, String userid, Map<String, Object> position);
    }

    // The items to display in your RecyclerView
    private List<Map<String, Object>> actors;

    // Provide a suitable constructor (depends on the kind of dataset)
    public JudgeListAdapter(Context context, List<Map<String, Object>> actors) {
        // Keeps the caller's list reference, so getItemCount and bindings follow the caller's
        // changes.
        this.mContext = context;
        this.actors = actors;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The SwipeLayout id that mItemManger looks up in each row.
        return R.id.sl_layout;
    }


    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.list_bs_member_item,
                viewGroup,
                false);
        return new NormalItemHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        final Map<String, Object> item = actors.get(position);
        // Must be set before bindNormalItem, which reads it back to register the row with
        // mItemManger.
        viewHolder.itemView.setTag(position);//相当于getPositon()

        if (item != null)
            bindNormalItem((NormalItemHolder)viewHolder, item);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, not as an error.
        return null == actors ? 0 : actors.size();
    }



    /**
     * 普通item
     * @param viewHolder
     * @param item
     */
    void bindNormalItem(final NormalItemHolder viewHolder, final Map<String, Object> item) {
        viewHolder.mContext = mContext;
        viewHolder.title.setText((String) item.get("username"));
        viewHolder.subtitle.setText("");

        // The cast requires the adapter's context to be an Activity, as JudgeListActivity
        // supplies.
        ImageUtils.loadImage((android.app.Activity) viewHolder.mContext, viewHolder.userlogo, (String) item.get("facetype"), (String) item.get("facepic"));

        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // This runs on every bind, including for recycled holders.
        viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewWithTag("Bottom2"));

        viewHolder.parentView.findViewById(R.id.item_surface).setOnClickListener(new View.OnClickListener() {  //点击item面板事件
            @Override
            public void onClick(View view) {
            }
        });

        viewHolder.iv_trash.setOnClickListener(new View.OnClickListener() {//删除按钮事件
            @Override
            public void onClick(View view) {
                if (mOnItemTrashListener != null)
                {
                    // Open rows are closed before the callback, so no row is left open when the
                    // list changes afterwards.
                    mItemManger.removeShownLayouts(viewHolder.swipeLayout);
                    mItemManger.closeAllItems();

                    //传送删除人员的用户ID
                    mOnItemTrashListener.onItemTrash(view, (String) item.get("id"), item);
                }
            }
        });

        // 展开时收起其他已展开的项
        viewHolder.swipeLayout.removeSwipeListener(mSwipeListener);
        viewHolder.swipeLayout.addSwipeListener(mSwipeListener);

        int pos = (int) viewHolder.itemView.getTag();
        mItemManger.bindView(viewHolder.itemView, pos);
    }

    /**
     * Last row that finished opening. onOpen records it and onStartOpen checks it.
     */
    private SwipeLayout currentExpandedSwipeLayout;

    private final SwipeLayout.SwipeListener mSwipeListener = new SwipeLayout.SwipeListener() {
        @Override
        public void onStartOpen(SwipeLayout layout) {
            // Example: row A is open and the user starts opening row B, so A closes with
            // animation. Starting to open A again leaves it alone.
            if (currentExpandedSwipeLayout != null && currentExpandedSwipeLayout != layout)
                currentExpandedSwipeLayout.close(true);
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


    public static class NormalItemHolder extends RecyclerView.ViewHolder {

        /**
         * Filled in at bind time from the adapter's context, not in the constructor.
         */
        public Context mContext;
        public TextView title;//标题
        public TextView subtitle;//子标题
        public ImageView userlogo;
        public View parentView;
        public SwipeLayout swipeLayout;
        public ImageView	iv_trash;

        /**
         * Looks up every child view once per holder so binding does no findViewById for these.
         */
        public NormalItemHolder(View v) {
            super(v);
            this.parentView = v;
            this.title = (TextView) v.findViewById(R.id.tv_title);//标题
            this.subtitle = (TextView) v.findViewById(R.id.tv_subtitle);//子标题
            userlogo = (ImageView) v.findViewById(R.id.iv_member);
            swipeLayout =  (SwipeLayout) v.findViewById(R.id.sl_layout);
            iv_trash = (ImageView)v.findViewById(R.id.trash);
        }
    }

}
