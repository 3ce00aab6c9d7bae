/*
 * No-argument callback that VideoFactory.notifyListeners calls on each registered listener.
 */
package com.bradador.badminton.video;

public interface VideoConvertProgressListener {
    void progressChange();
}
