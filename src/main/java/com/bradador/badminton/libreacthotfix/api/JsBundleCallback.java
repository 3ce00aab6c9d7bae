/*
 * Callback for bundle updates: progress while downloading, an Exception on error, or success.
 */
package com.bradador.badminton.libreacthotfix.api;

public interface JsBundleCallback {

    void onDownloading(int progress);

    void onError(Exception exception);

    void onUpdateSuccess();
}
