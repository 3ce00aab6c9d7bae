/*
 * Lists recorded video files, each row with a thumbnail, a status text and upload, delete and
 * convert buttons. Delete and upload taps are passed to the VideoFileStatusChangeListener. Convert
 * calls back into the owning VideoGalleryActivity. Tapping a thumbnail opens a preview through a
 * FileProvider URI, but only when every file in the list has been converted. A row is shown as a
 * failed conversion when its file is unconverted, at 0 percent, and last modified more than
 * CAN_DELETE_INTERVAL ago. setFiles only replaces the list reference.
 */
package com.bradador.badminton.adapter;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bradador.badminton.activity.video.VideoGalleryActivity;
import com.bradador.badminton.listener.VideoFileStatusChangeListener;
import com.bradador.badminton.utils.NavigationUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.badminton.video.VideoDTO;
import com.bradador.min.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VideoGalleryAdapter extends BaseAdapter {

    /**
     * 10,000 ms. An unconverted file at 0 percent that was last modified 12 s ago counts as
     * failed; the same file at 5 s still shows its normal text.
     */
    private static final Long CAN_DELETE_INTERVAL = (long) (1000 * 10);
    private VideoGalleryActivity context;
    List<VideoDTO> files;
    private VideoFileStatusChangeListener listener;
    private static final SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public void setFiles(List<VideoDTO> files) {
        this.files = files;
    }

    class ViewHolder {
        ImageView img;

        TextView mTextView;

        Button deleteBtn;
        Button uploadBtn;

        Button convertBtn;

    }

    public VideoGalleryAdapter(VideoGalleryActivity context, List<VideoDTO> data) {
        this.context = context;
        this.files = data;
    }

    /**
     * The delete and upload clicks call listener directly, so it must be set before either button
     * can be tapped.
     */
    public void setVideoFileStatusChangeListener(VideoFileStatusChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        if (files != null) {
            return files.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public VideoDTO getItem(int position) {
        return files.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final VideoDTO videoDTO = getItem(position);
        final File file = videoDTO.getFile();
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.activity_video_gallery_item, null);
            holder.img = (ImageView) convertView.findViewById(R.id.thumbnail);
            holder.mTextView = (TextView) convertView.findViewById(R.id.record_time);
            holder.deleteBtn = (Button) convertView.findViewById(R.id.btn_delete_video);
            holder.uploadBtn = (Button) convertView.findViewById(R.id.btn_upload_video);
            holder.convertBtn = (Button) convertView.findViewById(R.id.btn_convert_video);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Listeners are rebound on every bind so that a recycled row acts on its current videoDTO,
        // not the one it first showed.
        holder.deleteBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                listener.onDelete(videoDTO);
            }
        });
        holder.uploadBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                listener.onUploaded(videoDTO);
            }
        });
        // Delete and convert start hidden on every bind, so a recycled row from a failed file does
        // not keep them. Only the failure branch below shows them.
        holder.deleteBtn.setVisibility(View.INVISIBLE);
        holder.convertBtn.setVisibility(View.INVISIBLE);
        // Upload is offered only once the file has been converted.
        if(videoDTO.isConverted()) {
            holder.uploadBtn.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.uploadBtn.setVisibility(View.INVISIBLE);
        }
        holder.mTextView.setText(videoDTO.getDisplay());
        // Milliseconds since the file was last modified, compared with CAN_DELETE_INTERVAL below.
        long delta = new Date().getTime()-file.lastModified();
        if(!videoDTO.isConverted() && videoDTO.getPercent() == 0 && delta > CAN_DELETE_INTERVAL) {
            // 转码失败的处理方式
            holder.mTextView.setText("转码失败");
            holder.deleteBtn.setVisibility(View.VISIBLE);
            holder.convertBtn.setVisibility(View.VISIBLE);
        }
        holder.img.setOnClickListener(view -> {
            // 判断是否所有文件都已经转码，如果有还未完成转码的文件，那么禁止预览
            for(VideoDTO v : files) {
                if(!v.isConverted()) {
                    ToastUtils.showToast(context, "还有文件在转码中，无法进行预览");
                    return;
                }
            }
            VideoDTO v = this.getItem(position);
            // The authority must match a FileProvider declared in the app manifest, or
            // getUriForFile throws.
            Uri photoURI = FileProvider.getUriForFile(context,
                    "com.bradador.min.provider",
                    v.getFile());
            NavigationUtils.gotoPreviewVideo(context, photoURI);
            Log.e("start video preview", v.getFile().getAbsolutePath());

        });
        holder.convertBtn.setOnClickListener(view -> {
            context.convertFile(videoDTO);
        });

        // The thumbnail comes from the local file URI on every bind, replacing whatever image the
        // recycled view held.
        ImageLoader.getInstance().displayImage(Uri.fromFile(file).toString(), holder.img);
        return convertView;
    }
}
