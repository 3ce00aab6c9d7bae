/*
 * Models a list reply about clubs and their events: a status code, a message, a count and a list
 * of DataBean rows. The outer class offers getters and setters, whereas DataBean declares only
 * getters. No shown method can therefore assign DataBean's fields; they stay at their defaults
 * (null, 0 or 0.0) unless filled by a mechanism that writes private fields directly, such as
 * reflection. Unlike the other reply types in this package, there is no server time field.
 */
package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.List;

public class AllClubRaceResp {

    private int code;
    private String message;
    /**
     * Stored independently of data; nothing here keeps it equal to data.size(), so use data.size()
     * when indexing into the list.
     */
    private int count;
    /**
     * Null until setData is called. getData returns this same list object, so changes a caller
     * makes to it are seen by later getData calls.
     */
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so building one from outside needs an AllClubRaceResp instance
     * (resp.new DataBean()).
     */
    public class DataBean implements Serializable {

        /**
         * money, income and current_income are doubles and default to 0.0 when never filled,
         * whereas most other fields are strings that default to null. Callers must null-check the
         * strings, and cannot tell a missing double from a real zero.
         */
        private double money;
        private double income;
        private double current_income;
        private String agency_id;
        private String clubid;
        private String clubname;
        private String province;
        private String city;
        private String area;
        private String clubfee;
        /**
         * The coordinates are strings, and so is distance, so any distance or map calculation must
         * parse them to numbers first.
         */
        private String venue_lat;
        private String venue_lng;
        private String venue_name;
        private String address;
        private String geohash;
        private String distance;
        private String venue_management;
        private String createtime;
        private String club_nums;
        private String venue_nums;
        private String sign_nums;
        private String userid;
        private String club_qq;
        private String status;
        private String pic;
        /**
         * tag is typed Object, so its runtime type depends on whatever filled it, and callers must
         * check it with instanceof before casting.
         */
        private Object tag;
        /**
         * Flags such as is_recommoned, is_review and status are strings, and no method here turns
         * them into booleans, so comparisons must be made on their text.
         */
        private String is_recommoned;
        private String content;
        private String notic;
        private String partscore;
        private String mobile;
        private String is_review;
        private String review_items;
        private String events_type;
        private String events_name;
        private String eventsid;
        /**
         * signnum and is_joinin are the only int fields and default to 0. The similar counts
         * club_nums, venue_nums, sign_nums and nums are strings that need parsing before
         * arithmetic.
         */
        private int signnum;
        private String startdate;
        private String enddate;
        private String starttime;
        private String endtime;
        private String pics;
        private String remark;
        private String team_id1;
        private String team_name1;
        private String team_id2;
        private String team_name2;
        private String week;
        private String nums;
        private String match_project;
        private String match_method;
        private String match_nums;
        private int is_joinin;
        private String notice;
        private String apply_status;

        /**
         * The getters follow no field order and return stored values unchanged, including null for
         * strings never filled.
         */
        public double getIncome() {
            return income;
        }

        public String getDistance() {
            return distance;
        }

        public String getEnddate() {
            return enddate;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getEvents_name() {
            return events_name;
        }

        public String getEvents_type() {
            return events_type;
        }

        public String getEventsid() {
            return eventsid;
        }

        public String getMatch_method() {
            return match_method;
        }

        public String getMatch_nums() {
            return match_nums;
        }

        public String getMatch_project() {
            return match_project;
        }

        public double getMoney() {
            return money;
        }

        public String getNums() {
            return nums;
        }

        public String getPartscore() {
            return partscore;
        }

        public String getPics() {
            return pics;
        }

        public String getRemark() {
            return remark;
        }

        public int getSignnum() {
            return signnum;
        }

        public String getStartdate() {
            return startdate;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getTeam_id1() {
            return team_id1;
        }

        public String getTeam_id2() {
            return team_id2;
        }

        public String getTeam_name1() {
            return team_name1;
        }

        public String getTeam_name2() {
            return team_name2;
        }

        public String getVenue_nums() {
            return venue_nums;
        }

        public String getWeek() {
            return week;
        }

        public String getClubid() {
            return clubid;
        }

        public String getAgency_id() {
            return agency_id;
        }

        public String getClubname() {
            return clubname;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getClubfee() {
            return clubfee;
        }

        public String getVenue_lat() {
            return venue_lat;
        }

        public String getVenue_lng() {
            return venue_lng;
        }

        public String getVenue_name() {
            return venue_name;
        }

        public String getAddress() {
            return address;
        }

        public String getGeohash() {
            return geohash;
        }

        public String getVenue_management() {
            return venue_management;
        }

        public String getClub_nums() {
            return club_nums;
        }

        public String getSign_nums() {
            return sign_nums;
        }

        public String getUserid() {
            return userid;
        }

        public String getClub_qq() {
            return club_qq;
        }

        public String getStatus() {
            return status;
        }

        public String getPic() {
            return pic;
        }

        public Object getTag() {
            return tag;
        }

        public String getIs_recommoned() {
            return is_recommoned;
        }

        public String getContent() {
            return content;
        }

        public String getNotic() {
            return notic;
        }

        public String getMobile() {
            return mobile;
        }

        public String getIs_review() {
            return is_review;
        }

        public String getReview_items() {
            return review_items;
        }

        public String getCreatetime() {
            return createtime;
        }

        public double getCurrent_income() {
            return current_income;
        }

        public String getNotice() {
            return notice;
        }

        public int getIs_joinin() {
            return is_joinin;
        }

        public String getApply_status() {
            return apply_status;
        }
    }
}
