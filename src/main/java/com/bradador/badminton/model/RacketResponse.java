package com.bradador.badminton.model;

import com.bradador.scoreboardV2.model.IRacketId;

/**
 * Reply of the racket (tennis game) endpoints: status 0 means success.
 */
public class RacketResponse {

    private int status;
    private String message;
    private DetailBean detail;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public static class DetailBean implements IRacketId {

        private int racketId;

        public int getRacketId() {
            return racketId;
        }

        public void setRacketId(int racketId) {
            this.racketId = racketId;
        }
    }
}
