/*
 * Binds a list of match rows, each a String-keyed map, into RecyclerView cards showing two
 * players, their pictures, a title, a time and any per-game scores. onBindViewHolder stores the
 * adapter position as the card's tag and hands the row to bindNormalItem. Every click handler
 * reads that tag back at click time, so a recycled card reports the row it currently shows. A tap
 * on the card itself goes through the adapter's own onClick to the item listener with the whole
 * row map. The two buttons report only a position, plus a state for the scoring button, to their
 * own listeners; a listener left unset makes its tap do nothing.
 */
package com.bradador.badminton.activity.JFP;

import android.content.Context;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradador.badminton.utils.ImageUtils;
import com.bradador.min.R;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JFPListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Row maps are read by position; the adapter keeps the list reference it was given, so the
     * caller's later changes to that list appear once the adapter is notified.
     */
    private List<Map<String, Object>> actors;

    /**
     * bstype matters only for rows without race_status: a value of 1 hides the scoring button on
     * those rows.
     */
    public JFPListAdapter(Context context, List<Map<String, Object>> actors, int bstype) {
        mContext = context;
        this.actors = actors;
        bsType = bstype;
    }

    private Context mContext;

    private int bsType;

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is the position stored in onBindViewHolder, so a tap on the fourth card (tag
            // 3) passes actors.get(3) to the listener.
            int pos = (Integer)(v.getTag());
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, actors.get(pos));
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Map<String, Object> data);
    }

    public interface OnRecyclerViewItemTrashListener {
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public interface OnRecyclerViewItemJFListener {
        /**
         * state is 0 when the row's judge field is "1" and 1 otherwise; position is the card's
         * bound adapter position.
         */
        void onItemJF(View view, int state, int position);
    }

    private OnRecyclerViewItemTrashListener mOnItemTrashListener = null;
    private OnRecyclerViewItemJFListener mOnItemJFListener = null;
    private OnRecyclerViewItemSGListener mOnItemSGListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemTrashListener(OnRecyclerViewItemTrashListener listener) {
        this.mOnItemTrashListener = listener;
    }

    public void setOnItemJFListener(OnRecyclerViewItemJFListener listener) {
        this.mOnItemJFListener = listener;
    }

    public interface OnRecyclerViewItemSGListener {
        void onItemSG(View view, int position);
    }

    public void setOnItemSGListener(OnRecyclerViewItemSGListener listener) {
        this.mOnItemSGListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_jfp_item, viewGroup, false);
        // The adapter is the root view's listener, so one instance serves every card; viewBtn and
        // viewSG get their own listeners in bindNormalItem and handle their own taps.
        v.setOnClickListener(this);
        return new NormalItemHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final Map<String, Object> item = actors.get(position);
        // The tag is set before the null check, so a null row still gets a current position tag,
        // but it skips binding and the recycled card keeps what the previous row showed.
        viewHolder.itemView.setTag(position);
        if (item != null) {
            bindNormalItem((NormalItemHolder) viewHolder, item);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return actors == null ? 0 : actors.size();
    }

    /**
     * Looks up the card's child views once per inflated layout so binding does no repeated
     * searches; bindNormalItem loads the row's userpic into imga and its touserpic into imgb.
     */
    public static class NormalItemHolder extends RecyclerView.ViewHolder {
        public View parentView;
        public ImageView imga, imgb;
        public TextView title, title_time, user_a, user_b;
        public Context mContext;
        public Button viewBtn, viewSG;
        public View line_score;
        public LinearLayout layout_score;

        public NormalItemHolder(View v) {
            super(v);
            parentView = v;
            imga = (ImageView) v.findViewById(R.id.img);
            imgb = (ImageView) v.findViewById(R.id.imgb);
            title_time = (TextView) v.findViewById(R.id.timetitle);
            title = (TextView) v.findViewById(R.id.title);
            user_a = (TextView) v.findViewById(R.id.tv_user_a);
            user_b = (TextView) v.findViewById(R.id.tv_user_b);
            viewBtn = (Button) v.findViewById(R.id.view_btn);
            viewSG = (Button) v.findViewById(R.id.sg_btn);
            line_score = v.findViewById(R.id.line_score);
            layout_score = (LinearLayout) v.findViewById(R.id.layout_score);
        }
    }

    void bindNormalItem(final NormalItemHolder viewHolder, final Map<String, Object> item) {
        // The holder's mContext is reset on every bind and is used below to resolve partnum ids by
        // name.
        viewHolder.mContext = this.mContext;
        // The cast requires the constructor's context to be an AppCompatActivity; it is passed to
        // ImageUtils.loadImage for both pictures.
        AppCompatActivity activity = ((AppCompatActivity) viewHolder.mContext);
        // race_status "0" shows the scoring button and "1" to "3" hide it; any other value leaves
        // visibility as the recycled card last had it. Rows without the key behave the same unless
        // bsType is 1.
        if (item.containsKey("race_status")) {
            if (item.get("race_status").toString().equals("0")) {
                viewHolder.viewBtn.setVisibility(View.VISIBLE);
            } else if (item.get("race_status").toString().equals("1")) {
                viewHolder.viewBtn.setVisibility(View.INVISIBLE);
            } else if (item.get("race_status").toString().equals("2")) {
                viewHolder.viewBtn.setVisibility(View.INVISIBLE);
            } else if (item.get("race_status").toString().equals("3")) {
                viewHolder.viewBtn.setVisibility(View.INVISIBLE);
            }
        } else {
            if (bsType == 1) {
                viewHolder.viewBtn.setVisibility(View.INVISIBLE);
            }
        }

        // Listeners are created again on every bind so they capture the current row map for the
        // judge check, while the position still comes from the tag at click time.
        viewHolder.viewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (Integer) viewHolder.itemView.getTag();
                // judge is cast to String and compared directly, so the row needs it as a String:
                // "1" reports state 0, anything else state 1.
                if (((String) item.get("judge")).equals("1")) {
                    if (mOnItemJFListener != null) {
                        //注意这里使用getTag方法获取数据
                        mOnItemJFListener.onItemJF(view, 0, pos);
                    }
                } else {
                    if (mOnItemJFListener != null) {
                        //注意这里使用getTag方法获取数据
                        mOnItemJFListener.onItemJF(view, 1, pos);
                    }
                }

            }
        });
        viewHolder.viewSG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (Integer) viewHolder.itemView.getTag();
                if (mOnItemSGListener != null) {
                    //注意这里使用getTag方法获取数据
                    mOnItemSGListener.onItemSG(view, pos);
                }
            }
        });
        viewHolder.user_a.setText((String) item.get("username"));
        viewHolder.user_b.setText((String) item.get("tousername"));
        viewHolder.title.setText((String) item.get("mark"));
        viewHolder.title_time.setText((String) item.get("time"));
        ImageUtils.loadImage(activity,viewHolder.imga,(String) item.get("userfacetype") ,(String) item.get("userpic"));
        ImageUtils.loadImage(activity,viewHolder.imgb,(String) item.get("touserfacetype") ,(String) item.get("touserpic"));

        // Both score views start hidden, so a recycled card that showed scores is cleared when the
        // new row has no scorelist.
        viewHolder.line_score.setVisibility(View.GONE);
        viewHolder.layout_score.setVisibility(View.GONE);
        try {
            if (item.containsKey("scorelist")) {
                JSONArray jsonArray = (JSONArray) item.get("scorelist");
                if(jsonArray.length()>0) {
                    viewHolder.line_score.setVisibility(View.VISIBLE);
                    viewHolder.layout_score.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.line_score.setVisibility(View.GONE);
                    viewHolder.layout_score.setVisibility(View.GONE);
                }
                // Hides partnum1, partnum2 and so on in turn until a name has no resource id or no
                // matching view under layout_score, clearing slots left by an earlier row with
                // more scores.
                for (int i = 1; ; i++) {
                    int oldID = viewHolder.mContext.getResources().getIdentifier("partnum" + i, "id", mContext.getPackageName());
                    View oldScore = oldID == 0 ? null : viewHolder.layout_score.findViewById(oldID);
                    if (oldScore == null) break;
                    oldScore.setVisibility(View.GONE);
                }
                // Entry i fills view partnum(i+1); an entry {partnum:"2", score1:"21",
                // score2:"19"} displays as "2|21:19".
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonScore = (JSONObject) jsonArray.opt(i);
                    int layoutID=viewHolder.mContext.getResources().getIdentifier("partnum" + (i + 1), "id", mContext.getPackageName());
                    TextView tv_score = (TextView) viewHolder.layout_score.findViewById(layoutID);
                    tv_score.setVisibility(View.VISIBLE);
                    tv_score.setText(jsonScore.getString("partnum")+"|"+jsonScore.getString("score1") + ":" + jsonScore.getString("score2"));
                }

            }
        } catch (Exception e) {
            // A failure here, such as a scorelist that is not a JSONArray or an entry without one
            // of the three fields, is only logged; slots filled before it stay visible.
            e.printStackTrace();
        }
    }
}
