/*
 * Callback interface that reports download progress as an int through onProgressChanged.
 */
package com.bradador.badminton.libreacthotfix.api;

public interface DownloadProgressListener {
    void onProgressChanged(int progress);
}
