package com.bradador.badminton.listener;

import com.bradador.badminton.video.VideoDTO;

/**
 * Told when a lane video file changes state: uploaded, removed (deleted, or replaced by its
 * converted copy), or a conversion step (the DTO carries the percent).
 */
public interface VideoFileStatusChangeListener {

    void onUploaded(VideoDTO videoDTO);

    void onDelete(VideoDTO videoDTO);

    void onConverting(VideoDTO videoDTO);
}
