/*
 * Types the 7005 payload as one event record. DataBean holds the scalar details, mostly Strings,
 * with signnum and is_share_to_wechat as ints; nested types hold the fee choices (FeeTypeNameBean
 * and its FeeTypeOptionsBean list), the share object (ShareBean) and the signed-up players
 * (UserListBean). DataBean and its nested types are Serializable, so the event can be handed to
 * another screen whole, provided ShareInfo is Serializable as well.
 */
package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of club event type 7005 (one event's detail: dates, place, fees, sign-ups and share data).
 */
public class RaceInfo extends CodeDataResponse<RaceInfo.DataBean> {

    /**
     * A key missing from the reply leaves its String, List or object field null and its int fields
     * 0, so screens must allow for both.
     */
    public static class DataBean implements Serializable {

        private String eventsid;
        private String events_name;
        private String events_type;
        /**
         * events_pic and events_pics are separate lists differing by a trailing s; each is filled
         * only from its own key, and either may be null or empty.
         */
        private List<String> events_pic;
        private List<String> events_pics;
        private String clubid;
        private String clubname;
        private String clubpic;
        private String address;
        private String content;
        /**
         * Both dates are raw text; nothing here parses them, so any check that the end is not
         * before the start must parse both first.
         */
        private String startdate;
        private String enddate;
        private String match_method;
        private String match_project;
        /**
         * match_nums and nums are counts kept as text; comparing either with the int signnum needs
         * Integer.parseInt, which throws NumberFormatException on null or non-digit text.
         */
        private String match_nums;
        private String nums;
        /**
         * signnum is stored apart from user_list, so nothing here makes it equal user_list.size().
         */
        private int signnum;
        /**
         * status is a String code; compare it with equals, never ==.
         */
        private String status;
        /**
         * fee_type and price are plain text from their own keys, separate from the structured
         * choices in fee_type_name; this class does not keep them in step.
         */
        private String fee_type;
        private String price;
        private String pic;
        private String mobile;
        private String contacter_name;
        private String contacter_mobile;
        /**
         * An int flag, not a boolean: test it against a specific number, and note that 0 is also
         * what an absent key leaves.
         */
        private int is_share_to_wechat;
        /**
         * Exactly two team names, held as separate fields rather than a list.
         */
        private String team_name1;
        private String team_name2;
        /**
         * An object, not text: its inner fee_type_name String is the label and fee_type_options
         * the selectable fees.
         */
        private FeeTypeNameBean fee_type_name;
        private ShareBean share;
        /**
         * Holds RaceInfo's own player type, a separate class from the player types in MatchResp
         * and SignedMemebrResp, so a list of one cannot be passed where another is expected
         * without copying.
         */
        private List<UserListBean> user_list;

        public String getEventsid() {
            return eventsid;
        }

        public void setEventsid(String eventsid) {
            this.eventsid = eventsid;
        }

        public String getEvents_name() {
            return events_name;
        }

        public void setEvents_name(String events_name) {
            this.events_name = events_name;
        }

        public String getEvents_type() {
            return events_type;
        }

        public void setEvents_type(String events_type) {
            this.events_type = events_type;
        }

        public List<String> getEvents_pic() {
            return events_pic;
        }

        public void setEvents_pic(List<String> events_pic) {
            this.events_pic = events_pic;
        }

        public List<String> getEvents_pics() {
            return events_pics;
        }

        public void setEvents_pics(List<String> events_pics) {
            this.events_pics = events_pics;
        }

        public String getClubid() {
            return clubid;
        }

        public void setClubid(String clubid) {
            this.clubid = clubid;
        }

        public String getClubname() {
            return clubname;
        }

        public void setClubname(String clubname) {
            this.clubname = clubname;
        }

        public String getClubpic() {
            return clubpic;
        }

        public void setClubpic(String clubpic) {
            this.clubpic = clubpic;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getStartdate() {
            return startdate;
        }

        public void setStartdate(String startdate) {
            this.startdate = startdate;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public String getMatch_method() {
            return match_method;
        }

        public void setMatch_method(String match_method) {
            this.match_method = match_method;
        }

        public String getMatch_project() {
            return match_project;
        }

        public void setMatch_project(String match_project) {
            this.match_project = match_project;
        }

        public String getMatch_nums() {
            return match_nums;
        }

        public void setMatch_nums(String match_nums) {
            this.match_nums = match_nums;
        }

        public String getNums() {
            return nums;
        }

        public void setNums(String nums) {
            this.nums = nums;
        }

        public int getSignnum() {
            return signnum;
        }

        public void setSignnum(int signnum) {
            this.signnum = signnum;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getFee_type() {
            return fee_type;
        }

        public void setFee_type(String fee_type) {
            this.fee_type = fee_type;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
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

        public String getContacter_name() {
            return contacter_name;
        }

        public void setContacter_name(String contacter_name) {
            this.contacter_name = contacter_name;
        }

        public String getContacter_mobile() {
            return contacter_mobile;
        }

        public void setContacter_mobile(String contacter_mobile) {
            this.contacter_mobile = contacter_mobile;
        }

        public int getIs_share_to_wechat() {
            return is_share_to_wechat;
        }

        public void setIs_share_to_wechat(int is_share_to_wechat) {
            this.is_share_to_wechat = is_share_to_wechat;
        }

        public String getTeam_name1() {
            return team_name1;
        }

        public void setTeam_name1(String team_name1) {
            this.team_name1 = team_name1;
        }

        public String getTeam_name2() {
            return team_name2;
        }

        public void setTeam_name2(String team_name2) {
            this.team_name2 = team_name2;
        }

        public FeeTypeNameBean getFee_type_name() {
            return fee_type_name;
        }

        public void setFee_type_name(FeeTypeNameBean fee_type_name) {
            this.fee_type_name = fee_type_name;
        }

        public ShareBean getShare() {
            return share;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }

        /**
         * Returns the stored list itself, so adding or removing players through it changes this
         * event.
         */
        public List<UserListBean> getUser_list() {
            return user_list;
        }

        public void setUser_list(List<UserListBean> user_list) {
            this.user_list = user_list;
        }

        public static class FeeTypeNameBean implements Serializable {

            /**
             * Same name as the DataBean field holding this object: here it is only the String
             * label.
             */
            private String fee_type_name;
            private List<FeeTypeOptionsBean> fee_type_options;

            public String getFee_type_name() {
                return fee_type_name;
            }

            public void setFee_type_name(String fee_type_name) {
                this.fee_type_name = fee_type_name;
            }

            /**
             * Returns the stored list itself, so a caller's changes to it alter this bean.
             */
            public List<FeeTypeOptionsBean> getFee_type_options() {
                return fee_type_options;
            }

            public void setFee_type_options(List<FeeTypeOptionsBean> fee_type_options) {
                this.fee_type_options = fee_type_options;
            }

            /**
             * Shares fee_id and fee_type with QueryChargeListResponse.DataBean but names its price
             * fee_price_show, so the two types are separate and one cannot stand in for the other.
             */
            public static class FeeTypeOptionsBean implements Serializable {

                private String fee_id;
                private String fee_type;
                /**
                 * Display text; nothing here derives a number from it.
                 */
                private String fee_price_show;

                public String getFee_id() {
                    return fee_id;
                }

                public void setFee_id(String fee_id) {
                    this.fee_id = fee_id;
                }

                public String getFee_type() {
                    return fee_type;
                }

                public void setFee_type(String fee_type) {
                    this.fee_type = fee_type;
                }

                public String getFee_price_show() {
                    return fee_price_show;
                }

                public void setFee_price_show(String fee_price_show) {
                    this.fee_price_show = fee_price_show;
                }
            }
        }

        /**
         * Declares nothing of its own, so the share object is read entirely into ShareInfo's
         * fields, and serializing the event requires ShareInfo to be Serializable.
         */
        public static class ShareBean extends ShareInfo {
        }

        /**
         * A signed-up player, as in the 7006 reply (SignedMemebrResp): shown in the event's
         * horizontal player list.
         */
        public static class UserListBean implements Serializable {

            /**
             * id and userid come from separate keys; both are Strings, so compare them with
             * equals.
             */
            private String id;
            private String userid;
            private String username;
            /**
             * pic and facepic are separate picture fields, each null when its key is absent, so a
             * view showing one must handle null.
             */
            private String pic;
            private String facepic;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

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

            public String getFacepic() {
                return facepic;
            }

            public void setFacepic(String facepic) {
                this.facepic = facepic;
            }
        }
    }
}
