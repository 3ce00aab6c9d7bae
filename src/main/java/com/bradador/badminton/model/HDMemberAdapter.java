/*
 * Binds a list of user rows into list item views that show a name and an avatar. Each row is a map
 * read through the keys username, facetype and facepic. getView inflates a row layout the first
 * time, caches its child views in a ViewHolder, and reuses them when the row is recycled. It then
 * restyles the name text and has Glide load the avatar, either from a bundled drawable or from the
 * stored string.
 */
package com.bradador.badminton.model;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradador.min.R;

import java.util.List;
import java.util.Map;

public class HDMemberAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Kept by reference, not copied, so changes to the caller's list show up on the next getCount
     * and getView; call notifyDataSetChanged after changing it.
     */
    private List<Map<String, Object>> mList;
    private Context mContext;


    public HDMemberAdapter(Context context, List<Map<String, Object>> listarray) {
        super();
        mContext = context;
        inflater = LayoutInflater.from(context);
        mList = listarray;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns null for every position, so row data must be read from the list directly, not
        // through getItem.
        return null;
    }


    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Attached to the row with setTag, so findViewById runs only when a new row is inflated.
     */
    private class ViewHolder {
        public ImageView img;
        public TextView username;
        public FrameLayout flmain;
        public ImageView fnull;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.panel_user_list_item, parent,false);

            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.username = (TextView)convertView.findViewById(R.id.user_name);
            holder.flmain = (FrameLayout)convertView.findViewById(R.id.fl_main);
            holder.fnull = (ImageView)convertView.findViewById(R.id.iv_forgenull);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder)convertView.getTag();
        }



        // Size, text and color are set on every call, because a recycled row keeps whatever the
        // last binding left on it.
        holder.username.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // Values are cast to String, so a value of another type throws ClassCastException.
        // facetype must be present, since equals is called on it directly and a missing key throws
        // NullPointerException.
        holder.username.setText((String)mList.get(position).get("username"));
        holder.username.setTextColor(Color.rgb(153, 153, 153));

        holder.fnull.setImageResource(R.drawable.list_jfp_back_min);

        // facetype "0" means facepic names a bundled drawable, otherwise it is a URL
        if (((String)mList.get(position).get("facetype")).equals("0")) {

            // getIdentifier searches this package's drawables by name and returns 0 when no
            // drawable has that name.
            int resId = mContext.getResources().getIdentifier((String)mList.get(position).get("facepic"), "drawable", mContext.getPackageName());

            Glide.with(convertView.getContext())
                    .load(resId)
                    .centerCrop()
                    .crossFade()
                    .placeholder(R.drawable.face_null)
                    .error(R.drawable.dcg_list_default_icon)
                    .into(holder.img);
        }
        else {

            // facepic is passed as a string here. face_null shows while it loads, and
            // dcg_list_default_icon shows if loading fails.
            Glide.with(convertView.getContext())
                    .load((String)mList.get(position).get("facepic"))
                    .centerCrop()
                    .crossFade()
                    .placeholder(R.drawable.face_null)
                    .error(R.drawable.dcg_list_default_icon)
                    .into(holder.img);
        }

        return convertView;
    }
}
