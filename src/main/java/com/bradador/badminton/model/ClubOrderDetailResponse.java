/*
 * Gson maps the data object onto one DataBean describing a single payment: order and transaction
 * numbers, amount, subject and body text, time, and the payer's names and phone. Every field is a
 * String, so the class carries values as sent and leaves any parsing or formatting to its callers.
 */
package com.bradador.badminton.model;

/**
 * Reply of club request 8020 (one order).
 */
public class ClubOrderDetailResponse extends CodeDataResponse<ClubOrderDetailResponse.DataBean> {

    public static class DataBean {

        private String order_no;
        private String transaction_id;
        /**
         * The amount stays text, and a JSON number is kept as its digits. Any arithmetic on it
         * needs an explicit numeric parse by the caller.
         */
        private String pay_amount;
        private String pay_body;
        private String pay_subject;
        /**
         * The time arrives as whatever text or number the reply holds; no date parsing happens
         * here.
         */
        private String pay_time;
        /**
         * realname and username are separate keys that are filled independently. Either may be
         * null when the reply omits it.
         */
        private String realname;
        private String username;
        private String mobile;

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getTransaction_id() {
            return transaction_id;
        }

        public void setTransaction_id(String transaction_id) {
            this.transaction_id = transaction_id;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public void setPay_amount(String pay_amount) {
            this.pay_amount = pay_amount;
        }

        public String getPay_body() {
            return pay_body;
        }

        public void setPay_body(String pay_body) {
            this.pay_body = pay_body;
        }

        public String getPay_subject() {
            return pay_subject;
        }

        public void setPay_subject(String pay_subject) {
            this.pay_subject = pay_subject;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
