/*
 * Expandable list of lanes for one race. Each group is a LaneCamcorder showing its item title and
 * an arrow, and its children are the entries from getPlayers. A child with a camcorder URL shows a
 * preview button, which starts VideoPreviewActivity with that URL. A child without one shows a
 * record button, which requests storage, camera and audio permissions and then starts
 * VideoGalleryActivity for a result, but only if all three are already granted at that moment.
 * raceId and videoGameType are fixed per adapter and are forwarded to the started activities.
 */
package com.bradador.badminton.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bradador.badminton.activity.video.VideoGalleryActivity;
import com.bradador.badminton.activity.video.VideoPreviewActivity;
import com.bradador.badminton.constants.BundleKey;
import com.bradador.badminton.constants.VideoGameType;
import com.bradador.badminton.model.olympic.video.LaneCamcorders;
import com.bradador.min.R;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class VideoGameListExpandAdapter extends BaseExpandableListAdapter {

    private Activity mContext;
    /**
     * getChildrenCount reads getPlayers().size() directly, so every group must have a non-null
     * players list.
     */
    private List<LaneCamcorders.LaneCamcorder> list;
    private LayoutInflater layoutInflater;
    /**
     * Passed only to the recording screen as RACE_ID.
     */
    private int raceId;
    /**
     * Passed to both the preview and the recording screens.
     */
    private VideoGameType videoGameType;

    public VideoGameListExpandAdapter(Activity mContext, List<LaneCamcorders.LaneCamcorder> list, int raceId, VideoGameType videoGameType)
    {
        this.mContext=mContext;
        this.list=list;
        this.raceId=raceId;
        layoutInflater=LayoutInflater.from(mContext);
        this.videoGameType = videoGameType;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getPlayers().size();
    }

    @Override
    public LaneCamcorders.LaneCamcorder getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public LaneCamcorders.LaneCamcorder.LaneCamcorderItem getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getPlayers().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Group rows reuse their views through the tagged ViewHolder; the title and the arrow are set
     * again on every bind.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        if (view==null)
        {
            holder = new ViewHolder();
            view= layoutInflater.inflate(R.layout.video_game_list_expand_item, null);
            holder.infoText = (TextView) view.findViewById(R.id.info_text);
            holder.imgView = (ImageView) view.findViewById(R.id.arrow);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }
        LaneCamcorders.LaneCamcorder bean= list.get(groupPosition);

        holder.infoText.setText(bean.getItemTitle());

        // The arrow points down when the group is expanded and right when it is collapsed, and it
        // is reset each time so a recycled row cannot show the wrong state.
        if (isExpanded){
            holder.imgView.setImageResource(R.drawable.ic_keyboard_arrow_down);
        }else{
            holder.imgView.setImageResource(R.drawable.ic_keyboard_arrow_right);
        }

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {

        ChildViewHolder holder;
        // Fetched before recycling so that both click listeners below capture this exact child.
        LaneCamcorders.LaneCamcorder.LaneCamcorderItem camcorderItem = getChild(groupPosition,childPosition);

        if (view==null){

            holder = new ChildViewHolder();
            view = layoutInflater.inflate(R.layout.video_game_list_expand_child_item,null);
            holder.titleText = (TextView) view.findViewById(R.id.title_text);
            holder.descText = (TextView) view.findViewById(R.id.lane_description);
            holder.imageView = (ImageView) view.findViewById(R.id.avatar);
            holder.recordingBtn = view.findViewById(R.id.btn_record_video);
            holder.previewBtn = view.findViewById(R.id.btn_preview_video);

            view.setTag(holder);

        }else{
            holder = (ChildViewHolder) view.getTag();
        }

        // A non-blank URL means a video already exists, so preview replaces record; a null or
        // blank URL shows record. Both visibilities are set on every bind.
        if (StringUtils.isNotBlank(camcorderItem.getCamcorderUrl())) {
            holder.recordingBtn.setVisibility(View.GONE);
            holder.previewBtn.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.previewBtn.setVisibility(View.GONE);
            holder.recordingBtn.setVisibility(View.VISIBLE);
        }
        // The preview screen gets the player description as its title, plus the group's item
        // title, the video URL and the game type.
        holder.previewBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoPreviewActivity.class);
                intent.putExtra(BundleKey.TITLE.getValue(), camcorderItem.getPlayerDescription());
                intent.putExtra(BundleKey.ITEM_NAME.getValue(), getGroup(groupPosition).getItemTitle());
                intent.putExtra(BundleKey.VIDEO_URL.getValue(), camcorderItem.getCamcorderUrl());
                intent.putExtra(BundleKey.VIDEO_GAME_TYPE.getValue(), videoGameType);

                mContext.startActivity(intent);

            }
        });
        holder.titleText.setText(camcorderItem.getPlayerDescription());
        holder.descText.setText(camcorderItem.getPoolNoDetail());
        // Rebound on every bind so the recording screen opens for the current child and group.
        holder.recordingBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {

                // The request is asynchronous and its result goes to the activity's
                // onRequestPermissionsResult with code 23. The check below only reads the current
                // grant state, so on a first tap without permissions the click does no more than
                // ask.
                ActivityCompat.requestPermissions(mContext,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},23);

                // All three permissions must be granted; if any one is missing, nothing is
                // started.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext,Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext,Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED ){
                    Intent intent=new Intent(mContext, VideoGalleryActivity.class);
                    intent.putExtra(BundleKey.LANE_CAMCORDER_ID.getValue(), camcorderItem.getLaneCamcorderId());
                    intent.putExtra(BundleKey.LANE_DESCRIPTION.getValue(),camcorderItem.getPlayerDescription());
                    intent.putExtra(BundleKey.RACE_ID.getValue(),raceId);
                    intent.putExtra(BundleKey.ITEM_NAME.getValue(),getGroup(groupPosition).getItemTitle());
                    // Carries the group's maximum video length in seconds into the recording
                    // screen.
                    intent.putExtra(BundleKey.LANE_RECORD_TIME_MAX.getValue(),getGroup(groupPosition).getVideoMaxLengthSeconds());
                    intent.putExtra(BundleKey.VIDEO_GAME_TYPE.getValue(), videoGameType);
                    // Request code 0. The result comes back through the hosting activity's
                    // onActivityResult.
                    mContext.startActivityForResult(intent,0);
                }

            }
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ViewHolder{

        TextView infoText;

        ImageView imgView;
    }

    /**
     * Holds the child row's views; recordingBtn and previewBtn swap visibility depending on
     * whether the child has a camcorder URL.
     */
    class ChildViewHolder{

        TextView titleText;

        TextView descText;

        ImageView imageView;

        Button recordingBtn;

        Button previewBtn;

    }
}
