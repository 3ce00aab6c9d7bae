/*
 * Gson maps the data object onto one DataBean describing a club member. It holds a name and
 * picture next to user_-prefixed personal details, plus sex, score, faculty, enrolment date,
 * creation info and an admin flag. The bean has no logic and every field is a String, so numbers,
 * dates and flags all stay as text for callers to interpret.
 */
package com.bradador.badminton.model;

/**
 * Reply of club request 5004 (one member of a club).
 */
public class ClubPersonDetailResponse extends CodeDataResponse<ClubPersonDetailResponse.DataBean> {

    public static class DataBean {

        /**
         * userid/username/pic and user_name/user_pic are distinct JSON keys that Gson fills
         * independently. Nothing here relates them, so a screen must choose which one to show.
         */
        private String userid;
        private String username;
        private String pic;
        private String user_pic;
        private String user_name;
        private String user_mobile;
        private String user_id_card;
        private String user_size;
        private String sex;
        /**
         * score is text, and a JSON number here is kept as its digits. Comparing two scores needs
         * a numeric parse first, because as strings '9' sorts after '10'.
         */
        private String score;
        private String faculty;
        /**
         * Stored exactly as sent; no date format is checked or enforced.
         */
        private String enrolment_date;
        private String createtime;
        private String createuserid;
        /**
         * is_admin is a string, not a boolean, so a test must compare text. A JSON true or 1
         * arrives as 'true' or '1'.
         */
        private String is_admin;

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

        public String getUser_pic() {
            return user_pic;
        }

        public void setUser_pic(String user_pic) {
            this.user_pic = user_pic;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_mobile() {
            return user_mobile;
        }

        public void setUser_mobile(String user_mobile) {
            this.user_mobile = user_mobile;
        }

        public String getUser_id_card() {
            return user_id_card;
        }

        public void setUser_id_card(String user_id_card) {
            this.user_id_card = user_id_card;
        }

        public String getUser_size() {
            return user_size;
        }

        public void setUser_size(String user_size) {
            this.user_size = user_size;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getFaculty() {
            return faculty;
        }

        public void setFaculty(String faculty) {
            this.faculty = faculty;
        }

        public String getEnrolment_date() {
            return enrolment_date;
        }

        public void setEnrolment_date(String enrolment_date) {
            this.enrolment_date = enrolment_date;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getCreateuserid() {
            return createuserid;
        }

        public void setCreateuserid(String createuserid) {
            this.createuserid = createuserid;
        }

        public String getIs_admin() {
            return is_admin;
        }

        public void setIs_admin(String is_admin) {
            this.is_admin = is_admin;
        }
    }
}
