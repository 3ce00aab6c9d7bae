/*
 * Types the order detail payload as one Serializable order record combining order numbers, the
 * payment transaction id, the payer's names and phone, the payment subject and body, a time, a
 * type code and two amounts.
 */
package com.bradador.badminton.model;

import java.io.Serializable;

/**
 * Reply of the agency order detail request.
 */
public class OrderInfoResp extends CodeDataResponse<OrderInfoResp.DataBean> {

    /**
     * Fields are only Strings and ints, so the record serializes as a whole with no other
     * Serializable type involved.
     */
    public static class DataBean implements Serializable {

        /**
         * Order numbers and the transaction id stay Strings, so long digit runs or leading zeros
         * survive; a 12-digit number would already exceed int's limit of 2147483647.
         */
        private String order_no;
        private String sub_order_no;
        private String transaction_id;
        private String nickname;
        private String realname;
        private String phone;
        private String pay_subject;
        private String pay_body;
        /**
         * pay_time is a 32-bit int, capped at 2147483647, and reads 0 when the key is absent;
         * pay_type below is an int code as well.
         */
        private int pay_time;
        private int pay_type;
        /**
         * Both amounts are text, so their decimals stay exactly as sent; parse them with
         * BigDecimal before comparing or subtracting, since double arithmetic gives 0.1 + 0.2 =
         * 0.30000000000000004.
         */
        private String real_amount;
        private String base_amount;

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getSub_order_no() {
            return sub_order_no;
        }

        public void setSub_order_no(String sub_order_no) {
            this.sub_order_no = sub_order_no;
        }

        public String getTransaction_id() {
            return transaction_id;
        }

        public void setTransaction_id(String transaction_id) {
            this.transaction_id = transaction_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPay_subject() {
            return pay_subject;
        }

        public void setPay_subject(String pay_subject) {
            this.pay_subject = pay_subject;
        }

        public String getPay_body() {
            return pay_body;
        }

        public void setPay_body(String pay_body) {
            this.pay_body = pay_body;
        }

        public int getPay_time() {
            return pay_time;
        }

        public void setPay_time(int pay_time) {
            this.pay_time = pay_time;
        }

        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public String getReal_amount() {
            return real_amount;
        }

        public void setReal_amount(String real_amount) {
            this.real_amount = real_amount;
        }

        public String getBase_amount() {
            return base_amount;
        }

        public void setBase_amount(String base_amount) {
            this.base_amount = base_amount;
        }
    }
}
