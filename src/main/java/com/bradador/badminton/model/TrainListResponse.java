/*
 * Types the venue envelope's data as a list of training rows. Each row is a DataBean of nine
 * string fields: id, coachid, tname, pic, address, syllabus, finishcourse and the start and end
 * times.
 */
package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the training list (venue API): status 1 means success.
 */
public class TrainListResponse extends VenueResponse<List<TrainListResponse.DataBean>> {

    /**
     * Serializable, so a chosen training can be passed to another screen in an Intent or a Bundle.
     */
    public static class DataBean implements Serializable {

        /**
         * Both ids stay strings as received. Nothing here parses them to numbers.
         */
        private String id;
        private String coachid;
        private String tname;
        private String pic;
        private String address;
        private String syllabus;
        private String finishcourse;
        /**
         * Start and end stay unparsed strings. Any date parsing or ordering is left to the code
         * that reads them.
         */
        private String starttime;
        private String endtime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCoachid() {
            return coachid;
        }

        public void setCoachid(String coachid) {
            this.coachid = coachid;
        }

        public String getTname() {
            return tname;
        }

        public void setTname(String tname) {
            this.tname = tname;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSyllabus() {
            return syllabus;
        }

        public void setSyllabus(String syllabus) {
            this.syllabus = syllabus;
        }

        public String getFinishcourse() {
            return finishcourse;
        }

        public void setFinishcourse(String finishcourse) {
            this.finishcourse = finishcourse;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }
    }
}
