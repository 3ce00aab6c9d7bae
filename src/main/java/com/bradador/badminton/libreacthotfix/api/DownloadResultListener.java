/*
 * Callback that receives the finished DownloadFile on success, or an Exception on failure.
 */
package com.bradador.badminton.libreacthotfix.api;

import com.bradador.badminton.libreacthotfix.bean.DownloadFile;

public interface DownloadResultListener {
    void downloadSuccess(DownloadFile downloadFile);

    void onError(Exception exception);
}
