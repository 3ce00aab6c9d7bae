package com.bradador.badminton.model;

import java.io.Serializable;

/**
 * Reply of club request 8019 (one club's detail).
 */
public class ClubDetailRep {

    private int code;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String clubname;
        private String pic;
        private String address;
        private String content;
        private String userid;
        private String is_review;
        private String review_items;
        private String sign_nums;
        private String income;
        private String current_income;
        private String all_admin_counts;
        private String current_admin_counts;
        private ShareBean share;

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

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getIs_review() {
            return is_review;
        }

        public void setIs_review(String is_review) {
            this.is_review = is_review;
        }

        public String getReview_items() {
            return review_items;
        }

        public void setReview_items(String review_items) {
            this.review_items = review_items;
        }

        public String getSign_nums() {
            return sign_nums;
        }

        public void setSign_nums(String sign_nums) {
            this.sign_nums = sign_nums;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getCurrent_income() {
            return current_income;
        }

        public void setCurrent_income(String current_income) {
            this.current_income = current_income;
        }

        public String getAll_admin_counts() {
            return all_admin_counts;
        }

        public void setAll_admin_counts(String all_admin_counts) {
            this.all_admin_counts = all_admin_counts;
        }

        public String getCurrent_admin_counts() {
            return current_admin_counts;
        }

        public void setCurrent_admin_counts(String current_admin_counts) {
            this.current_admin_counts = current_admin_counts;
        }

        public ShareBean getShare() {
            return share;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }

        public static class ShareBean implements Serializable {

            private String title;
            private String content;
            private String picurl;
            private String url;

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

            public String getPicurl() {
                return picurl;
            }

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
