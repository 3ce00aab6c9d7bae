package com.bradador.badminton.activity.BS.timeline;

/**
 * One stage row of a race's timeline: the stage title, the race's current status, and the stage
 * number this row stands for (the row is the current one when both numbers are equal).
 */
public class TimeLineModel {

    private String title;
    private int status;
    private int currentstatus;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCurrentstatus() {
        return currentstatus;
    }

    public void setCurrentstatus(int currentstatus) {
        this.currentstatus = currentstatus;
    }
}
