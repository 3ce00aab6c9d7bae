/*
 * Shows a list of game entries as rows in an Android list widget and reuses inflated rows through
 * a ViewHolder kept in each row's tag. For each row, getView loads the icon through
 * CustomUtils.getGlide and fills in the title, start and end times, address and status. When
 * scoring is enabled, tapping the icon opens WebBrowserActivity on a record page built from the
 * entry id. Tapping the score label opens GameScoreBoardListActivity with extras chosen by sport
 * id, and rows get alternating white and light gray backgrounds. When scoring is disabled, the
 * score label is hidden and no click handlers or backgrounds are set.
 */
package com.bradador.badminton.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.tencent.bugly.crashreport.CrashReport;
import com.bradador.badminton.activity.WebBrowserActivity;
import com.bradador.badminton.activity.wushu.GameScoreBoardListActivity;
import com.bradador.badminton.model.GameListResponse;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.util.List;

public class GameListAdapter extends BaseAdapter {
    /**
     * Fully opaque ARGB gray, with alpha 0xff and each color channel 0xee, painted behind
     * odd-numbered rows.
     */
    public final static int LIGHT_BACKGROUND_GRAY = 0xffeeeeee;

    private Activity mContext;
    private List<GameListResponse.DetailBean> list;
    private LayoutInflater layoutInflater;

    /**
     * Set by the constructor. When it is false, getView hides the score label and skips the click
     * listeners and the row striping.
     */
    private boolean enableScore = true;

    /**
     * Caches the child views found in one inflated row so that a recycled row can be filled again
     * without repeating findViewById lookups.
     */
    class ViewHolder {
        TextView title_text;
        TextView time_begin_text;
        TextView time_end_text;
        TextView address_text;
        TextView score_text;
        TextView status_text;
        ImageView image;
        LinearLayout game_list_layout;
        LinearLayout game_list_title;
        LinearLayout game_list_time_and_address;
        LinearLayout game_list_splitter;
    }

    /**
     * Stores the given list reference as is, so getCount and getView read whatever that list holds
     * when they are called; the list must not be null.
     */
    public GameListAdapter(Activity mContext, List<GameListResponse.DetailBean> list, boolean enableScore) {
        this.mContext = mContext;
        this.list = list;
        this.enableScore = enableScore;
        layoutInflater = LayoutInflater.from(mContext);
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
        // Uses the row position as the id, so ids follow list order rather than entry identity.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // Inflates and looks up children only for a new row; a recycled row already carries its
        // holder in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_game_list, null);

            holder.title_text = ((TextView) view.findViewById(R.id.title_text));
            holder.time_begin_text = ((TextView) view.findViewById(R.id.time_begin_text));
            holder.time_end_text = ((TextView) view.findViewById(R.id.time_end_text));
            holder.address_text = ((TextView) view.findViewById(R.id.address_text));
            holder.score_text = ((TextView) view.findViewById(R.id.score_text));
            holder.status_text = ((TextView) view.findViewById(R.id.status_text));
            holder.image = (ImageView) view.findViewById(R.id.image);

            holder.game_list_layout = (LinearLayout) view.findViewById(R.id.game_list_layout);
            holder.game_list_title = (LinearLayout) view.findViewById(R.id.game_list_title);
            holder.game_list_time_and_address = (LinearLayout) view.findViewById(R.id.game_list_time_and_address);
            holder.game_list_splitter = (LinearLayout) view.findViewById(R.id.game_list_splitter);
            // The tag is what the else branch reads back, so every inflated row must have its
            // holder set here.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Declared final so the anonymous click listeners below can capture this entry.
        final GameListResponse.DetailBean detailBean = list.get(position);
        CustomUtils.getGlide(mContext, detailBean.getIcon(), holder.image, R.drawable.ic_launcher, R.drawable.ic_launcher);
        holder.title_text.setText(detailBean.getName());
        holder.time_begin_text.setText(detailBean.getRaceTimeStart());
        holder.time_end_text.setText(detailBean.getRaceTimeEnd());
        holder.address_text.setText(detailBean.getAddress());
        holder.status_text.setText(detailBean.getRaceStatus());
        // Reset on every bind, so a recycled row never keeps another background on the score
        // label.
        holder.score_text.setBackground(ContextCompat.getDrawable(mContext, R.drawable.status_battling_red_bg));

        if (enableScore) {
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebBrowserActivity.class);
                    intent.putExtra("url", "http://apply" + GlobalSystemUtils.DOMAIN + "/Index/Index/record/id/" + list.get(position).getId() + ".shtml");
                    intent.putExtra("title", list.get(position).getName());
                    intent.putExtra("raceid", list.get(position).getId() + "");
                    intent.putExtra("bstype", "all");
                    intent.putExtra("picUrl", list.get(position).getRaceShareImage());
                    mContext.startActivity(intent);
                    mContext.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });

            holder.score_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Attaches the race and sport ids to crash-report user data before navigating,
                    // so a crash on the next screen carries them.
                    CrashReport.putUserData(mContext.getApplicationContext(), "raceId", String.valueOf(detailBean.getId()));
                    CrashReport.putUserData(mContext.getApplicationContext(), "sportTypeId", String.valueOf(detailBean.getSportId()));

                    // Branches on the decimal string form of the sport id, so sport id 7 becomes
                    // "7" and takes the first branch.
                    String sportIdStr = String.valueOf(detailBean.getSportId());
                    if (sportIdStr.equals("1") || sportIdStr.equals("6") || sportIdStr.equals("7") || sportIdStr.equals("8") || sportIdStr.equals("9") || sportIdStr.equals("10")) {
                        Intent scoreBoardIntent = new Intent(mContext, GameScoreBoardListActivity.class);
                        scoreBoardIntent.putExtra("raceid", detailBean.getId() + "");
                        scoreBoardIntent.putExtra("title", detailBean.getName());
                        // Only this branch passes raceType; sport id 4 below opens the same
                        // activity without it.
                        scoreBoardIntent.putExtra("raceType", detailBean.getRaceType());
                        scoreBoardIntent.putExtra("raceStatus", detailBean.getRaceStatusNo());
                        scoreBoardIntent.putExtra("sportId", detailBean.getSportId() + "");
                        mContext.startActivity(scoreBoardIntent);
                    } else if (sportIdStr.equals("4")) {
                        Intent wushuScoreBoardIntent = new Intent(mContext, GameScoreBoardListActivity.class);
                        wushuScoreBoardIntent.putExtra("raceid", detailBean.getId() + "");
                        wushuScoreBoardIntent.putExtra("title", detailBean.getName());
                        wushuScoreBoardIntent.putExtra("raceStatus", detailBean.getRaceStatusNo());
                        wushuScoreBoardIntent.putExtra("sportId", detailBean.getSportId() + "");
                        mContext.startActivity(wushuScoreBoardIntent);
                    } else {
                        // Any other sport id shows a short toast and opens nothing.
                        Toast.makeText(mContext, "请确认比赛类型", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Odd positions get the gray and even ones white, so position 3 is gray and 4 is
            // white. All four layouts are set both ways so that a recycled row drops its previous
            // stripe.
            if (position % 2 == 1) {
                holder.game_list_layout.setBackgroundColor(LIGHT_BACKGROUND_GRAY);
                holder.game_list_title.setBackgroundColor(LIGHT_BACKGROUND_GRAY);
                holder.game_list_time_and_address.setBackgroundColor(LIGHT_BACKGROUND_GRAY);
                holder.game_list_splitter.setBackgroundColor(LIGHT_BACKGROUND_GRAY);
            } else {
                holder.game_list_layout.setBackgroundColor(Color.WHITE);
                holder.game_list_title.setBackgroundColor(Color.WHITE);
                holder.game_list_time_and_address.setBackgroundColor(Color.WHITE);
                holder.game_list_splitter.setBackgroundColor(Color.WHITE);
            }
        } else {
            // INVISIBLE hides the label but keeps its space in the row layout.
            holder.score_text.setVisibility(View.INVISIBLE);
        }

        return view;
    }

}
