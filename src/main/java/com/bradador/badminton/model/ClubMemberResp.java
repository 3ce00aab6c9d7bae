/*
 * Gson turns the data array into a list of DataBean members, each with id, name, picture and sex
 * as strings. Each member also carries a selection flag on the same object, so a list and its
 * choices stay together.
 */
package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of a club's member list used for picking players; checked is local selection state.
 */
public class ClubMemberResp extends CodeDataResponse<List<ClubMemberResp.DataBean>> {

    public static class DataBean implements Serializable {

        private String userid;
        private String username;
        private String pic;
        private String sex;
        /**
         * A reply without an isChecked key leaves this false, so every freshly loaded member
         * starts unselected. Serializable lets a list of picked members go into an Intent or
         * Bundle.
         */
        private boolean isChecked;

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

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        /**
         * The getter is named getIsChecked rather than isChecked, but that does not change the
         * JSON key. Gson reads fields, not accessors, so the key stays isChecked either way.
         */
        public boolean getIsChecked() {
            return isChecked;
        }

        public void setIsChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }
    }
}
