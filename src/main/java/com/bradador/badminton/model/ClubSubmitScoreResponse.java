/*
 * Gson maps the data array onto a list of DataBean rounds, each with an integer round id and the
 * two sides' scores as text.
 */
package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the score-board state request (club event type 1241): the rounds already scored.
 */
public class ClubSubmitScoreResponse extends CodeDataResponse<List<ClubSubmitScoreResponse.DataBean>> {

    public static class DataBean implements Serializable {

        /**
         * This is a primitive int, so a missing or null roundid becomes 0. A fractional value such
         * as 1.5 makes the whole parse fail.
         */
        private int roundid;
        private String score1;
        private String score2;

        public int getRoundid() {
            return roundid;
        }

        public void setRoundid(int roundid) {
            this.roundid = roundid;
        }

        public String getScore1() {
            return score1;
        }

        public void setScore1(String score1) {
            this.score1 = score1;
        }

        public String getScore2() {
            return score2;
        }

        public void setScore2(String score2) {
            this.score2 = score2;
        }
    }
}
