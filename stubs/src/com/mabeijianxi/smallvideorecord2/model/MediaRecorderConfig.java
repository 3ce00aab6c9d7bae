// Stand-in for the unserved small-video-record2 library (com.mabeijianxi:small-video-record2): only the members this app calls.
// The recorder's settings; the recorder is not bundled, so they are accepted and not used.
package com.mabeijianxi.smallvideorecord2.model;

public class MediaRecorderConfig {
    private MediaRecorderConfig() {
    }

    public static class Buidler {
        public Buidler() {
        }

        public Buidler fullScreen(boolean fullScreen) {
            return this;
        }

        public Buidler smallVideoWidth(int width) {
            return this;
        }

        public Buidler smallVideoHeight(int height) {
            return this;
        }

        public Buidler recordTimeMax(int millis) {
            return this;
        }

        public Buidler recordTimeMin(int millis) {
            return this;
        }

        public Buidler maxFrameRate(int frameRate) {
            return this;
        }

        public Buidler videoBitrate(int bitrate) {
            return this;
        }

        public Buidler captureThumbnailsTime(int seconds) {
            return this;
        }

        public MediaRecorderConfig build() {
            return new MediaRecorderConfig();
        }
    }
}
