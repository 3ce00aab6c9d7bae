/*
 * Binds a list of Race items, one row each, showing the race name, its address and an icon loaded
 * through Universal Image Loader. Rows reuse their views through a ViewHolder kept in the view
 * tag.
 */
package com.bradador.badminton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.utils.StringUtils;
import com.bradador.badminton.model.olympic.video.Race;
import com.bradador.min.R;

import java.util.List;

public class VideoFragmentItemAdapter extends BaseAdapter {

    private Context mContext;

    private List<Race> list;

    /**
     * Built once from mContext in the constructor and reused for every inflation.
     */
    private LayoutInflater layoutInflater;


    public VideoFragmentItemAdapter(Context mContext,List<Race> list)
    {
        this.mContext=mContext;
        this.list=list;
        layoutInflater=LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Race getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Views are looked up only when a row is first inflated; a recycled row gets its holder
        // from the tag, and every field is set again below.
        if (view==null)
        {
            holder = new ViewHolder();
            view= layoutInflater.inflate(R.layout.video_olympic_item, null);
            holder.imageView = (ImageView) view.findViewById(R.id.pic_img);
            holder.nameText = (TextView) view.findViewById(R.id.name_text);
            holder.addressText = (TextView) view.findViewById(R.id.address_text);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }
        // Looked up by position on every bind, so the list must not shrink without the adapter
        // being notified.
        Race bean= list.get(position);

        holder.nameText.setText(bean.getRaceName());
        holder.addressText.setText(bean.getAddress());
        // A blank icon skips loading and clears whatever image a recycled view last showed.
        if(!StringUtils.isBlank(bean.getIcon())) {
            ImageLoader.getInstance().displayImage(bean.getIcon(), holder.imageView);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
        return view;

    }

    class ViewHolder
    {

        ImageView imageView;

        TextView nameText;
        TextView addressText;

    }


}
