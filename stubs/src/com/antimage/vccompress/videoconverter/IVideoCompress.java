// Stand-in for the unserved video compress library (com.antimage.vccompress, no known coordinates): only the members
// this app calls. The progress and outcome callbacks of a VideoCompressTask.
package com.antimage.vccompress.videoconverter;

public interface IVideoCompress {
    void onPrePared();

    void onSuccess(String sourcePath, String newPath);

    void onFail();

    void onProgress(int percent);
}
