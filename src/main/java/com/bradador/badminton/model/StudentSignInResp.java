/*
 * Types the venue envelope's data as a list of DataBean rows. Each row holds a student's userid
 * and username, a times value and issign, all strings.
 */
package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the student sign-in list of a course (venue API).
 */
public class StudentSignInResp extends VenueResponse<List<StudentSignInResp.DataBean>> {

    /**
     * Serializable, so a row can be passed in an Intent extra or a Bundle.
     */
    public static class DataBean implements Serializable {

        private String userid;
        private String username;
        private String times;
        /**
         * Kept as text. Nothing here turns it into a flag.
         */
        private String issign;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getIssign() {
            return issign;
        }

        public void setIssign(String issign) {
            this.issign = issign;
        }
    }
}
