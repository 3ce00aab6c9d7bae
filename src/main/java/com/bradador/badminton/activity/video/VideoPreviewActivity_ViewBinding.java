/*
 * Connects the views of VideoPreviewActivity's layout to its fields and click handler, and undoes
 * that on unbind. The constructor looks up each required view in the source view and stores it on
 * the target. It also routes clicks from the play button, back layout and image wrapper to
 * target.onClick. The three clickable views are kept here as well, so that unbind can detach their
 * listeners.
 */
package com.bradador.badminton.activity.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

public class VideoPreviewActivity_ViewBinding implements Unbinder {
    private VideoPreviewActivity target;

    private View btnPlayVideoView;
    private View titleLeftLayoutView;
    private View imgWrapperView;

    @UiThread
    public VideoPreviewActivity_ViewBinding(final VideoPreviewActivity target, View source) {
        this.target = target;

        View view;
        // The lookup fails with this description when the id is absent, so the layout ids and the
        // field names must stay in step.
        view = Utils.findRequiredView(source, R.id.btn_play_video, "field 'btnPlayVideo' and method 'onClick'");
        target.btnPlayVideo = view;
        btnPlayVideoView = view;
        // The debouncing listener ignores a click that arrives right after another, which limits
        // duplicate playback starts from quick repeated taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.itemNameText = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemNameText'", TextView.class);
        target.thumbnailView = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnailView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.title_left_layout, "method 'onClick'");
        titleLeftLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_wrapper, "method 'onClick'");
        imgWrapperView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPreviewActivity target = this.target;
        // A second unbind throws, because the first one nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnPlayVideo = null;
        target.titleText = null;
        target.itemNameText = null;
        target.thumbnailView = null;

        // Listeners are removed so the released views no longer call into the activity.
        btnPlayVideoView.setOnClickListener(null);
        btnPlayVideoView = null;
        titleLeftLayoutView.setOnClickListener(null);
        titleLeftLayoutView = null;
        imgWrapperView.setOnClickListener(null);
        imgWrapperView = null;
    }
}
