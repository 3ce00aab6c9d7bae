/*
 * Models the reply to club request 6012. Although it describes one account book entry, its data is
 * a list of DataBean, so a reader must cope with a list that may be empty. Every field is a string
 * named after the reply's key, including the amount and every id. No value is converted or
 * validated here.
 */
package com.bradador.badminton.model;

import java.util.List;

/**
 * Reply of club request 6012 (one account book entry).
 */
public class BookActDetailResponse extends CodeDataResponse<List<BookActDetailResponse.DataBean>> {

    public static class DataBean {

        /**
         * The entry's date is kept as the server formats it, so it sorts and compares only as
         * text.
         */
        private String account_date;
        private String account_icon;
        private String account_item;
        /**
         * Here the item id is a string, while the item catalogue of request 6016 reads the same
         * key into an int. Matching an entry to its catalogue item therefore needs a conversion on
         * one side.
         */
        private String account_item_id;
        private String account_type;
        /**
         * The amount is text; doing arithmetic means parsing it, and Double.parseDouble throws on
         * null or on non-numeric text.
         */
        private String amount;
        /**
         * This is the club id as text, the same kind of value BookGetDataBean holds as clubId for
         * queries.
         */
        private String clubid;
        private String clubname;
        private String pay_type;
        /**
         * Free text; it may be null when the entry has no remark.
         */
        private String remark;

        public String getAccount_date() {
            return account_date;
        }

        public void setAccount_date(String account_date) {
            this.account_date = account_date;
        }

        public String getAccount_icon() {
            return account_icon;
        }

        public void setAccount_icon(String account_icon) {
            this.account_icon = account_icon;
        }

        public String getAccount_item() {
            return account_item;
        }

        public void setAccount_item(String account_item) {
            this.account_item = account_item;
        }

        public String getAccount_item_id() {
            return account_item_id;
        }

        public void setAccount_item_id(String account_item_id) {
            this.account_item_id = account_item_id;
        }

        public String getAccount_type() {
            return account_type;
        }

        public void setAccount_type(String account_type) {
            this.account_type = account_type;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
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

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
