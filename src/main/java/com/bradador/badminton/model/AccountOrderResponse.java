/*
 * Carries the agency's per-club order list as a list of DataBean rows. Each row holds a service
 * id, a group id and name, two time strings and three amounts, all stored as given with no parsing
 * or checks.
 */
package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the agency's per-club order list.
 */
public class AccountOrderResponse extends CodeDataResponse<List<AccountOrderResponse.DataBean>> {

    /**
     * Serializable, so a row can be put into an Intent or Bundle as it is.
     */
    public static class DataBean implements Serializable {

        /**
         * Only service_id is numeric; group_id is held as text even though it is an id.
         */
        private int service_id;
        private String group_id;
        private String group_name;
        private String create_time;
        private String up_time;
        /**
         * The amounts are Strings. Code that sums or compares them must parse them, and a null or
         * non-numeric value reaches that code unchanged.
         */
        private String amount;
        /**
         * The spelling amout is kept in both the field and the accessor names, so callers use
         * getNet_amout and getMember_amout.
         */
        private String net_amout;
        private String member_amout;

        public int getService_id() {
            return service_id;
        }

        public void setService_id(int service_id) {
            this.service_id = service_id;
        }

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUp_time() {
            return up_time;
        }

        public void setUp_time(String up_time) {
            this.up_time = up_time;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getNet_amout() {
            return net_amout;
        }

        public void setNet_amout(String net_amout) {
            this.net_amout = net_amout;
        }

        public String getMember_amout() {
            return member_amout;
        }

        public void setMember_amout(String member_amout) {
            this.member_amout = member_amout;
        }
    }
}
