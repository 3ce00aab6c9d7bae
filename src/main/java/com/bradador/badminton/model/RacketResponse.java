package com.bradador.badminton.model;

import com.bradador.scoreboardV2.model.IRacketId;

/**
 * Reply of the racket (tennis game) endpoints: status 0 means success.
 */
public class RacketResponse extends BaseResponse<RacketResponse.DetailBean> {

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
