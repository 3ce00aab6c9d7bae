/*
 * Plain settings object for lane recording: a maximum length in seconds, a maximum number of
 * attempts and a resolution string. Unlike the neighbouring DTOs it is not Serializable. Its int
 * fields default to 0 and the resolution starts as null.
 */
package com.bradador.badminton.model.olympic.video;

/**
 * 场地录像设置
 */
public class LaneCamcorderSetting {
    /**
     * 录像最大秒数
     */
    private int videoMaxLengthSeconds;
    /**
     * 录像最大尝试次数
     */
    private int videoMaxTryTimes;
    /**
     * 视频分辨率
     */
    private String videoResolution;

    public int getVideoMaxLengthSeconds() {
        return videoMaxLengthSeconds;
    }

    public void setVideoMaxLengthSeconds(int videoMaxLengthSeconds) {
        this.videoMaxLengthSeconds = videoMaxLengthSeconds;
    }

    public int getVideoMaxTryTimes() {
        return videoMaxTryTimes;
    }

    public void setVideoMaxTryTimes(int videoMaxTryTimes) {
        this.videoMaxTryTimes = videoMaxTryTimes;
    }

    /**
     * Free-form text; no format is checked here.
     */
    public String getVideoResolution() {
        return videoResolution;
    }

    public void setVideoResolution(String videoResolution) {
        this.videoResolution = videoResolution;
    }
}
