/*
 * Serializable holder for a game timer's start time, pause time and status code. Each field starts
 * at zero rather than null, so on a new instance the getters return 0 until a setter stores null.
 */
package com.bradador.badminton.model.dto;

import java.io.Serializable;

/**
 * 比赛计时数据
 */
public class GameClockDTO implements Serializable {
    /**
     * 计时开始时间
     */
    private Long startTime = 0L;
    /**
     * 计时暂停时间
     */
    private Long pauseTime = 0L;
    //计时状态
    private Integer clockStatus = 0;

    public Long getStartTime() {
        return startTime;
    }

    /**
     * The parameter is a boxed Long, so passing null replaces the zero default, and a caller that
     * unboxes getStartTime() afterwards gets a NullPointerException.
     */
    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(Long pauseTime) {
        this.pauseTime = pauseTime;
    }

    public Integer getClockStatus() {
        return clockStatus;
    }

    public void setClockStatus(Integer clockStatus) {
        this.clockStatus = clockStatus;
    }
}
