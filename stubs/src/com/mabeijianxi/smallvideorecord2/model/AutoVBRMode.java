// Stand-in for the unserved small-video-record2 library (com.mabeijianxi:small-video-record2): only the members this app calls.
// The H.264 variable-bitrate setting (CRF); the stand-in compressor copies the video, so it has no effect.
package com.mabeijianxi.smallvideorecord2.model;

public class AutoVBRMode {
    public AutoVBRMode(int crfSize) {
    }
}
