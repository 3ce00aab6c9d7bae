/*
 * Gson maps the reply's list onto DataBean courses, each tied to a training and a coach by id.
 * Each course has a title, content, a finished marker and start and end times, all as text, plus
 * an int kept for display on the same object, so a row and its display state travel together.
 */
package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the course list of a training (venue API): status 1 means success; flag is local display
 * state.
 */
public class CourseInfoResp extends VenueResponse<List<CourseInfoResp.DataBean>> {

    public static class DataBean implements Serializable {

        private String id;
        private String train_id;
        private String coach_id;
        private String title;
        private String content;
        /**
         * is_finish is text, so a test compares strings. A JSON 1 or true arrives as '1' or
         * 'true'.
         */
        private String is_finish;
        /**
         * Start and end times are kept exactly as sent, and no ordering between them is checked.
         * Comparing them needs parsing first.
         */
        private String train_time;
        private String train_endtime;
        /**
         * flag is 0 for every course Gson creates, including when the reply has no flag key. A
         * JSON null also leaves it at 0.
         */
        private int flag;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTrain_id() {
            return train_id;
        }

        public void setTrain_id(String train_id) {
            this.train_id = train_id;
        }

        public String getCoach_id() {
            return coach_id;
        }

        public void setCoach_id(String coach_id) {
            this.coach_id = coach_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIs_finish() {
            return is_finish;
        }

        public void setIs_finish(String is_finish) {
            this.is_finish = is_finish;
        }

        public String getTrain_time() {
            return train_time;
        }

        public void setTrain_time(String train_time) {
            this.train_time = train_time;
        }

        public String getTrain_endtime() {
            return train_endtime;
        }

        public void setTrain_endtime(String train_endtime) {
            this.train_endtime = train_endtime;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }
    }
}
