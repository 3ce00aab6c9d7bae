/*
 * Types the 8006 payload as a list of member rows; every field, including is_admin, score and
 * rank, is a String exactly as sent.
 */
package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of club request 8006 (the members of a club, with points and rank).
 */
public class PeopleResp extends CodeDataResponse<List<PeopleResp.DataBean>> {

    /**
     * Serializable with only String fields, so a whole row can be passed to another screen under
     * one key.
     */
    public static class DataBean implements Serializable {

        private String clubid;
        private String userid;
        private String createuserid;
        private String username;
        private String pic;
        /**
         * is_admin is text, not a boolean, so test it with equals against the server's value and
         * treat null as not set.
         */
        private String is_admin;
        /**
         * score and rank must be parsed before ordering: compared as strings, "10" sorts before
         * "9".
         */
        private String score;
        private String rank;

        public String getClubid() {
            return clubid;
        }

        public void setClubid(String clubid) {
            this.clubid = clubid;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getCreateuserid() {
            return createuserid;
        }

        public void setCreateuserid(String createuserid) {
            this.createuserid = createuserid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getIs_admin() {
            return is_admin;
        }

        public void setIs_admin(String is_admin) {
            this.is_admin = is_admin;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }
    }
}
