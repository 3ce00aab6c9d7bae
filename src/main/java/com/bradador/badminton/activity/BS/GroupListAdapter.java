/*
 * Shows a list of groups, each row holding two player slots, and turns taps, long presses and
 * drag-and-drop on those slots into calls on optional listeners. bindNormalItem writes three tags
 * onto each slot view: the group id, the slot number 1 or 2, and the list position. The click
 * handlers and the shared drag listener read those tags back instead of capturing row data. Each
 * listener is set through a setter, and if it is null that gesture does nothing, or the drop is
 * refused.
 */
package com.bradador.badminton.activity.BS;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradador.badminton.utils.ImageUtils;
import com.bradador.min.R;

import java.util.List;
import java.util.Map;

public class GroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Each entry is a map with a "groupid" string and optional "user1"/"user2" maps. The list is
     * kept as given, and getItemCount counts null as zero rows.
     */
    private List<Map<String, Object>> actors;

    private Context mContext;
    /**
     * A single instance serves every slot view in every row; it keeps no per-row state and takes
     * its targets from the tags of the view it is attached to.
     */
    private myDragEventListener mDragListen;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private OnRecyclerViewItemLongClickListener mOnItemLongClickListener = null;
    private OnRecyclerViewItemDropListener mOnItemDropListener = null;

    public GroupListAdapter(Context context, List<Map<String, Object>> actors) {
        mContext = context;
        this.actors = actors;
        mDragListen = new myDragEventListener();
    }

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        /**
         * tag receives the group id string and index receives the slot number 1 or 2, not the list
         * position.
         */
        void onItemClick(View view, Map<String, Object> data, String tag, int index);
    }
    public static interface OnRecyclerViewItemLongClickListener {
        boolean onItemLongClick(View view, Map<String, Object> data, String tag, int index);
    }
    public static interface OnRecyclerViewItemDropListener {
        /**
         * targetIndex is the group id parsed as an int, targetUserIndex is the slot number 1 or 2,
         * and userId is parsed from the dragged clip text.
         */
        boolean onItemDrop(View view, int targetIndex, int targetUserIndex, int userId);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
        }
    }

    //setter
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    public void setOnItemDropListener(OnRecyclerViewItemDropListener listener) {
        this.mOnItemDropListener = listener;
    }
    public void setOnItemLongClickListener(OnRecyclerViewItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;
        Context context = viewGroup.getContext();
        View v = null;
        v = LayoutInflater.from(context).inflate(R.layout.list_group_item, viewGroup, false);
        holder = new NormalItemHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // A null entry skips binding completely, so the holder keeps whatever it last showed.
        Map<String, Object> user = actors.get(i);
        viewHolder.itemView.setTag(i);
        if (user != null) {
            bindNormalItem((NormalItemHolder) viewHolder, user, i);
        }
    }

    @Override
    public int getItemCount() {
        return actors == null ? 0 : actors.size();
    }

    /**
     * Re-run on every bind, so the tags and listeners always match the current position even when
     * holders are recycled.
     */
    void bindNormalItem(NormalItemHolder viewHolder, Map<String, Object> user, final int index) {

        viewHolder.mContext = mContext;
        viewHolder.user1.setOnDragListener(mDragListen);
        // Calling toString here needs "groupid" to be present, and the cast at the text view also
        // needs it to be a String, or binding throws.
        viewHolder.user1.setTag(R.id.tag_first, user.get("groupid").toString());
        // The slot number distinguishes the two slots of the same group for click, long-click and
        // drop handlers.
        viewHolder.user1.setTag(R.id.tag_second, 1);
        viewHolder.user2.setOnDragListener(mDragListen);
        viewHolder.user2.setTag(R.id.tag_first, user.get("groupid").toString());
        viewHolder.user2.setTag(R.id.tag_second, 2);

        viewHolder.index.setText((String) user.get("groupid"));

        if (user.containsKey("user1")) {
            Map<String, Object> u = (Map<String, Object>) user.get("user1");
            // A userid of "0" marks an empty slot, which gets placeholder text instead of a name;
            // the face image is loaded from facetype and facepic in both branches.
            if (u.get("userid").equals("0")) {
                viewHolder.usera.setText("请选择");
                ImageUtils.loadImage((Activity) viewHolder.mContext, viewHolder.imga, u.get("facetype").toString(), u.get("facepic").toString());
            } else {
                viewHolder.usera.setText(u.get("username").toString());
                ImageUtils.loadImage((Activity) viewHolder.mContext, viewHolder.imga, u.get("facetype").toString(), u.get("facepic").toString());
            }
        }
        // The second slot uses the same rules as the first but writes to the b-side text and image
        // views.
        if (user.containsKey("user2")) {
            Map<String, Object> u = (Map<String, Object>) user.get("user2");
            if (u.get("userid").equals("0")) {
                viewHolder.userb.setText("请选择");
                ImageUtils.loadImage((Activity) viewHolder.mContext, viewHolder.imgb, u.get("facetype").toString(), u.get("facepic").toString());
            } else {
                viewHolder.userb.setText(u.get("username").toString());
                ImageUtils.loadImage((Activity) viewHolder.mContext, viewHolder.imgb, u.get("facetype").toString(), u.get("facepic").toString());
            }
        }


        // The list position is stored on the view so handlers can look up the row's map in actors
        // when the event fires, not at bind time.
        viewHolder.user1.setTag(R.id.tag_three, index);

        viewHolder.user1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean ret = false;
                if (mOnItemLongClickListener != null) {
                    // For example, tapping slot 2 in position 3 of a row with group id "5" gives
                    // pos 2, groupid "5", index 3, and passes actors.get(3) to the listener.
                    int pos = (int) v.getTag(R.id.tag_second);
                    String groupid = (String) v.getTag(R.id.tag_first);
                    int index = ((int) v.getTag(R.id.tag_three));
                    Map<String, Object> obj = actors.get(index);

                    ret = mOnItemLongClickListener.onItemLongClick(v, obj, groupid, pos);
                }
                // Returning false when no long-click listener is set leaves the long press
                // unconsumed.
                return ret;
            }
        });

        viewHolder.user1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int pos = (int) v.getTag(R.id.tag_second);
                    String groupid = (String) v.getTag(R.id.tag_first);
                    int index = ((int) v.getTag(R.id.tag_three));
                    Map<String, Object> obj = actors.get(index);
                    mOnItemClickListener.onItemClick(v, obj, groupid, pos);
                }
            }
        });

        // The second slot is given the same list position as the first, so both slots resolve to
        // the same row map.
        viewHolder.user2.setTag(R.id.tag_three, index);

        viewHolder.user2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean ret = false;
                if (mOnItemLongClickListener != null) {
                    int pos = (int) v.getTag(R.id.tag_second);
                    String groupid = (String) v.getTag(R.id.tag_first);
                    int index = ((int) v.getTag(R.id.tag_three));
                    Map<String, Object> obj = actors.get(index);

                    ret = mOnItemLongClickListener.onItemLongClick(v, obj, groupid, pos);
                }
                return ret;
            }
        });

        // This matches the first slot's click handler; only the slot number read from the tag
        // differs.
        viewHolder.user2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnItemClickListener != null) {
                    int pos = (int) v.getTag(R.id.tag_second);
                    String groupid = (String) v.getTag(R.id.tag_first);
                    int index = ((int) v.getTag(R.id.tag_three));
                    Map<String, Object> obj = actors.get(index);
                    mOnItemClickListener.onItemClick(v, obj, groupid, pos);
                }
            }
        });
    }


    //NormalItemHolder
    public static class NormalItemHolder extends RecyclerView.ViewHolder {
        //get control
        public View parentView;

        public TextView index;
        public ImageView imga;
        public TextView usera;

        public ImageView imgb;
        public TextView userb;
        public View user1;
        public View user2;

        public Context mContext;

        public NormalItemHolder(View v) {
            super(v);
            parentView = v;
            index = (TextView) v.findViewById(R.id.tv_index);

            imga = (ImageView) v.findViewById(R.id.img);
            usera = (TextView) v.findViewById(R.id.tv_user_a);
            imgb = (ImageView) v.findViewById(R.id.imgb);
            userb = (TextView) v.findViewById(R.id.tv_user_b);

            user1 = v.findViewById(R.id.user1);
            user2 = v.findViewById(R.id.user2);
        }
    }

    /**
     * Highlights slot views while plain-text data is dragged over them and turns a drop into an
     * onItemDrop call.
     */
    @SuppressLint("NewApi")
    protected class myDragEventListener implements View.OnDragListener {

        @SuppressLint("ShowToast")
        @Override
        public boolean onDrag(View v, DragEvent event) {
            // Defines a variable to store the action type for the incoming event
            int action = event.getAction();
            // Handles each of the expected events
            boolean result = true;
            // result starts true; any case that does not set it to false accepts the event.
            switch (action) {
                case DragEvent.ACTION_DRAG_STARTED:
                    System.out.println("ACTION_DRAG_STARTED----------------");
                    // Only plain-text clips are accepted; returning false on drag start means this
                    // view receives no further events for that drag.
                    if (event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        v.setBackgroundColor(Color.parseColor("#4F2F4F"));
                        v.invalidate();
                    } else {
                        result = false;
                    }
                    break;

                // Entering a slot gives it a second color, and exiting restores the drag-start
                // color.
                case DragEvent.ACTION_DRAG_ENTERED:
                    System.out.println("ACTION_DRAG_ENTERED----------------");
                    v.setBackgroundColor(Color.parseColor("#99CC32"));
                    v.invalidate();
                    break;

                case DragEvent.ACTION_DRAG_LOCATION:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    System.out.println("ACTION_DRAG_EXITED----------------");
                    v.setBackgroundColor(Color.parseColor("#4F2F4F"));
                    v.invalidate();
                    break;

                case DragEvent.ACTION_DROP:
                    System.out.println("ACTION_DROP----------------");
                    // Only the first clip item is read, and its text is taken as the dragged
                    // user's id.
                    ClipData.Item item = event.getClipData().getItemAt(0);
                    CharSequence dragData = item.getText();
                    // The slot is reset to white before the listener runs, so the highlight is
                    // cleared whatever the listener returns.
                    v.setBackgroundColor(Color.WHITE);
                    v.invalidate();
                    if (mOnItemDropListener != null) {
                        // All three values go through Integer.valueOf, so a non-numeric clip text
                        // or group id throws NumberFormatException. For example, dropping "12" on
                        // slot 2 of group "4" calls onItemDrop(v, 4, 2, 12).
                        int obj = Integer.valueOf(dragData.toString());
                        int targetIndex = Integer.valueOf(v.getTag(R.id.tag_first).toString());
                        int targetUserIndex = Integer.valueOf(v.getTag(R.id.tag_second).toString());
                        // The listener's return value becomes the drop result that the system
                        // later reports to the drag's ACTION_DRAG_ENDED events.
                        result = mOnItemDropListener.onItemDrop(v, targetIndex, targetUserIndex, obj);
                    } else {
                        // With no drop listener set, the drop is refused.
                        result = false;
                    }
                    break;
                // This is sent to every view that accepted the drag, so each slot returns to white
                // whether or not the drop landed on it.
                case DragEvent.ACTION_DRAG_ENDED:
                    System.out.println("ACTION_DRAG_ENDED----------------");
                    v.setBackgroundColor(Color.WHITE);
                    v.invalidate();
                    if (event.getResult()) {
                    }
                    break;
                default:
                    // Other actions are only logged; result stays true.
                    Log.e("DragDrop Example", "Unknown action type received by OnDragListener.");
                    break;
            }
            return result;
        }
    }

}
