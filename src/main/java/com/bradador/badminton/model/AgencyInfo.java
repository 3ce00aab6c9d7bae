/*
 * Wraps the agency info reply with one DataBean describing the user's agency: identity and contact
 * details, review status, level, balance, founder and counters. DataBean is a plain Serializable
 * holder whose getters and setters read and write the fields without checks, so each getter
 * returns exactly the value last set.
 */
package com.bradador.badminton.model;

import java.io.Serializable;

/**
 * Reply of the agency (organisation) info request. data is null when the user has no agency;
 * data.status is 0 while the application is reviewed, 1 when rejected, 2 when approved.
 */
public class AgencyInfo extends CodeDataResponse<AgencyInfo.DataBean> {

    /**
     * Serializable lets the bean travel between screens in an Intent extra. Every field is a
     * String or an int, so default serialization covers it.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String name;
        private String logo;
        private String contact;
        private String phone;
        private String address;
        /**
         * status and level are ints that default to 0 when never set. Since 0 is also the
         * under-review status, a bean whose status was never filled reads as under review.
         */
        private int status;
        private int level;
        private int apply_id;
        /**
         * balance is text, not a number: arithmetic on it needs parsing, and null stays null.
         */
        private String balance;
        private String founder_name;
        private String founder_phone;
        /**
         * These are int fields read as stored. The bean defines no constants for their values, so
         * callers compare raw numbers.
         */
        private int is_trade_pass;
        /**
         * member_num, like the other ints, is 0 until set, so zero members and no value look the
         * same.
         */
        private int member_num;
        private int settlement_verify;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getApply_id() {
            return apply_id;
        }

        public void setApply_id(int apply_id) {
            this.apply_id = apply_id;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getFounder_name() {
            return founder_name;
        }

        public void setFounder_name(String founder_name) {
            this.founder_name = founder_name;
        }

        public String getFounder_phone() {
            return founder_phone;
        }

        public void setFounder_phone(String founder_phone) {
            this.founder_phone = founder_phone;
        }

        public int getIs_trade_pass() {
            return is_trade_pass;
        }

        public void setIs_trade_pass(int is_trade_pass) {
            this.is_trade_pass = is_trade_pass;
        }

        public int getMember_num() {
            return member_num;
        }

        public void setMember_num(int member_num) {
            this.member_num = member_num;
        }

        public int getSettlement_verify() {
            return settlement_verify;
        }

        public void setSettlement_verify(int settlement_verify) {
            this.settlement_verify = settlement_verify;
        }
    }
}
