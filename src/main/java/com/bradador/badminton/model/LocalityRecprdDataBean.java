/*
 * Mutable holder for one locally recorded entry. It carries a code, an action, a deducted score, a
 * timestamp, a voice key, a file path and a duration, plus read and patch markers. Each field has
 * a plain getter and setter, and toString gives a text form for logging.
 */
package com.bradador.badminton.model;

public class LocalityRecprdDataBean {

    /**
     * The string fields start as "", and duration and isRead start as "0", so their getters return
     * non-null text unless a setter passes null.
     */
    private String txtCodeNum = "";
    private String actionNum = "";
    /**
     * minusScore, patched, tickTimestamp and makeNum are primitives that start at 0.
     */
    private double minusScore;
    private int patched;
    private long tickTimestamp;
    private String tickVoiceKey = "";
    private String path = "";
    /**
     * Held as text, so callers must parse it before doing arithmetic with it.
     */
    private String duration = "0";
    private int makeNum;
    private String isRead = "0";

    public String getTxtCodeNum() {
        return txtCodeNum;
    }

    public void setTxtCodeNum(String txtCodeNum) {
        this.txtCodeNum = txtCodeNum;
    }

    public String getActionNum() {
        return actionNum;
    }

    public void setActionNum(String actionNum) {
        this.actionNum = actionNum;
    }

    public double getMinusScore() {
        return minusScore;
    }

    public void setMinusScore(double minusScore) {
        this.minusScore = minusScore;
    }

    public int getPatched() {
        return patched;
    }

    public void setPatched(int patched) {
        this.patched = patched;
    }

    public long getTickTimestamp() {
        return tickTimestamp;
    }

    public void setTickTimestamp(long tickTimestamp) {
        this.tickTimestamp = tickTimestamp;
    }

    public String getTickVoiceKey() {
        return tickVoiceKey;
    }

    public void setTickVoiceKey(String tickVoiceKey) {
        this.tickVoiceKey = tickVoiceKey;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getMakeNum() {
        return makeNum;
    }

    public void setMakeNum(int makeNum) {
        this.makeNum = makeNum;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    @Override
    public String toString() {
        // Leaves txtCodeNum out. patched and makeNum are printed in quotes although they are ints,
        // so a patched value of 1 appears as patched='1'.
        return "LocalityRecprdDataBean{" +
                "actionNum='" + actionNum + '\'' +
                ", minusScore=" + minusScore +
                ", patched='" + patched + '\'' +
                ", tickTimestamp=" + tickTimestamp +
                ", tickVoiceKey='" + tickVoiceKey + '\'' +
                ", path='" + path + '\'' +
                ", duration='" + duration + '\'' +
                ", makeNum='" + makeNum + '\'' +
                ", isRead='" + isRead + '\'' +
                '}';
    }
}
