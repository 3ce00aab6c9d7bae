/*
 * Models the reply to club request 8019, one club's detail. DataBean builds on ClubSummary and
 * adds a review flag, review items, two admin counts and share data. ShareBean adds nothing to
 * ShareInfo.
 */
package com.bradador.badminton.model;

/**
 * Reply of club request 8019 (one club's detail).
 */
public class ClubDetailRep extends CodeDataResponse<ClubDetailRep.DataBean> {

    public static class DataBean extends ClubSummary {

        /**
         * Kept as a string, so any check on it must compare text, and a null value matches no
         * code.
         */
        private String is_review;
        private String review_items;
        /**
         * The admin counts are strings; compare them only after parsing, since as text
         * "10".compareTo("9") is negative.
         */
        private String all_admin_counts;
        private String current_admin_counts;
        private ShareBean share;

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

        /**
         * ShareBean adds nothing; it only gives the share data its own type inside DataBean.
         */
        public static class ShareBean extends ShareInfo {
        }
    }
}
