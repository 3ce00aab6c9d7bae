/*
 * Models the reply to club request 6005 as a list of join requests, each one a DataBean whose
 * fields are all strings named after the reply's keys. Nothing here parses or checks a value, so
 * dates, the status code and contact details stay as text exactly as the server sent them. Callers
 * must handle the list being empty, and any field being null where the reply leaves it out.
 */
package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of club request 6005 (requests to join a club). A row is passed to the detail screen as
 * "applyDateBean". status is "0" pending, "1" approved, "2" refused.
 */
public class ApplyMessageResp extends CodeDataResponse<List<ApplyMessageResp.DataBean>> {

    /**
     * Serializable is what lets a row be put into an Intent or Bundle as "applyDateBean" for the
     * detail screen. Every field is a String, so the whole row serializes with it.
     */
    public static class DataBean implements Serializable {

        private String id;
        /**
         * Kept as text, so checks against the pending, approved and refused codes must use string
         * equality such as "1".equals(status). A null status matches none of the three codes.
         */
        private String status;
        private String name;
        private String clubname;
        private String pic;
        private String mobile;
        private String mail;
        private String sex;
        private String birthday;
        /**
         * The applicant's identity card number is held as plain text, with no format check here.
         */
        private String id_card;
        private String size;
        private String enrolment_date;
        private String faculty;
        private String content;
        /**
         * The date fields (birthday, enrolment_date, create_time) are unparsed strings, so they
         * sort and compare only as text.
         */
        private String create_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getClubname() {
            return clubname;
        }

        public void setClubname(String clubname) {
            this.clubname = clubname;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMail() {
            return mail;
        }

        public void setMail(String mail) {
            this.mail = mail;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getEnrolment_date() {
            return enrolment_date;
        }

        public void setEnrolment_date(String enrolment_date) {
            this.enrolment_date = enrolment_date;
        }

        public String getFaculty() {
            return faculty;
        }

        public void setFaculty(String faculty) {
            this.faculty = faculty;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Returns create_time as received; any display format has to be applied by the caller.
         */
        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
