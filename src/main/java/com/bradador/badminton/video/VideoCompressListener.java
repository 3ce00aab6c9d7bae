/*
 * Receives callbacks from a compression task for one source file and its temporary output, holding
 * both as VideoDTO objects built in the constructor. Progress updates the source's percent, the
 * percent table in VideoFactory and the status listener. Success and failure each drop the
 * source's percent entry, notify the progress listeners and report the source through onDelete.
 */
package com.bradador.badminton.video;

import android.util.Log;

import com.antimage.vccompress.videoconverter.IVideoCompress;
import com.bradador.badminton.libreacthotfix.utils.FileUtil;
import com.bradador.badminton.listener.VideoFileStatusChangeListener;
import com.bradador.badminton.utils.FileUtils;

import java.io.File;

class VideoCompressListener implements IVideoCompress {
    private VideoDTO sourceDTO;
    private VideoDTO dstDTO;
    VideoFileStatusChangeListener listener;

    public VideoCompressListener(String srcPath, String destPath,
                                 VideoFileStatusChangeListener videoFileStatusChangeListener) {
        sourceDTO = new VideoDTO(srcPath);
        dstDTO = new VideoDTO(destPath);

        listener = videoFileStatusChangeListener;
    }

    @Override
    public void onPrePared() {
        Log.e("video convert", "onPrePared");
    }

    @Override
    public void onSuccess(String sourcePath, String newPath) {
        Log.e("video convert", "onSuccess" + sourcePath + ", new: " + newPath);
        FileUtil.deleteFile(new File(sourcePath));
        // The source is already deleted; the temporary ".mp4_c" output is renamed to its ".mp4"
        // name, derived from newPath.
        dstDTO.getFile().renameTo(new File(VideoFactory.toDstFile(newPath)));
        VideoFactory.removeFilePercent(sourceDTO.getFile().getAbsolutePath());
        VideoFactory.notifyListeners();
        listener.onDelete(sourceDTO);
    }

    @Override
    public void onFail() {
        FileUtils.delFile(dstDTO.getFile().getAbsolutePath());
        // The partial output is removed and the source itself moves to the final "CONVERTED_" .mp4
        // path.
        sourceDTO.getFile().renameTo(new File(VideoFactory.toDstFile(dstDTO.getFile().getAbsolutePath())));
        listener.onDelete(sourceDTO);

        VideoFactory.removeFilePercent(sourceDTO.getFile().getAbsolutePath());
        VideoFactory.notifyListeners();
        Log.e("video convert", "onFail");
    }

    @Override
    public void onProgress(int percent) {
        sourceDTO.setPercent(percent);
        listener.onConverting(sourceDTO);

        // Keyed by the source's absolute path, the same key that removeFilePercent later clears.
        VideoFactory.updatePercent(sourceDTO.getFile().getAbsolutePath(), percent);
        VideoFactory.notifyListeners();
        Log.e("video convert", "onProgress: " + percent);
    }
}
