/*
 * Carries a daily income reply: a code, a message, a server time and one DataBean. The DataBean
 * holds day and total figures, a user balance string and a list of per-service ServicesBean rows.
 * The outer class, DataBean and ServicesBean all implement Serializable. Both inner types are
 * non-static, so each instance is tied to the object that encloses it. Everything is exposed
 * through plain getters and setters without validation.
 */
package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.List;

public class AgencyIncomeDayResp implements Serializable {

    private int code;
    private DataBean data;
    private String message;
    /**
     * The setter here takes a long, so the full long range can be stored, unlike the int setter in
     * AgencyBalanceResponse.
     */
    private long server_time;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getServer_time() {
        return server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    /**
     * Non-static inner class: code outside it must write outer.new DataBean() to build one. Java
     * serialization of a DataBean also writes the hidden reference to its enclosing
     * AgencyIncomeDayResp, so that object must be serializable as well, which it is.
     */
    public class DataBean implements Serializable {

        private String settlement_day;
        private String income_day;
        private String income_total;
        private String userbalance;


        /**
         * Null until setServices is called; no empty list is created by default, so callers that
         * iterate services must check for null first.
         */
        private List<ServicesBean> services;


        public String getIncome_day() {
            return income_day;
        }

        public void setIncome_day(String income_day) {
            this.income_day = income_day;
        }

        public String getIncome_total() {
            return income_total;
        }

        public void setIncome_total(String income_total) {
            this.income_total = income_total;
        }

        public String getSettlement_day() {
            return settlement_day;
        }

        public void setSettlement_day(String settlement_day) {
            this.settlement_day = settlement_day;
        }

        public String getUserbalance() {
            return userbalance;
        }

        public void setUserbalance(String userbalance) {
            this.userbalance = userbalance;
        }

        public List<ServicesBean> getServices() {
            return services;
        }

        public void setServices(List<ServicesBean> services) {
            this.services = services;
        }

        /**
         * Inner class of DataBean, so creating one needs a DataBean instance (dataBean.new
         * ServicesBean()). Serializing a row also writes that DataBean and, through it, the outer
         * response.
         */
        public class ServicesBean implements Serializable {
            /**
             * Every figure in a row is a string as received and needs parsing before arithmetic.
             * Each getter and setter name mirrors its field name exactly, so renaming a field
             * means renaming its accessors too.
             */
            private String member_amout_day;
            private String member_amout_total;
            private String net_amount_total;
            private String member_amout;
            private String income_day;
            private String income_total;
            private String name;
            private String net_income_day;
            private String offline_income_day;
            /**
             * serviceId is the only camel-case field here, and nothing in this class checks that
             * it is unique across the services list.
             */
            private String serviceId;

            public String getMember_amout_day() {
                return member_amout_day;
            }

            public void setMember_amout_day(String member_amout_day) {
                this.member_amout_day = member_amout_day;
            }

            public String getMember_amout_total() {
                return member_amout_total;
            }

            public void setMember_amout_total(String member_amout_total) {
                this.member_amout_total = member_amout_total;
            }

            public String getNet_amount_total() {
                return net_amount_total;
            }

            public void setNet_amount_total(String net_amount_total) {
                this.net_amount_total = net_amount_total;
            }

            public String getMember_amout() {
                return member_amout;
            }

            public void setMember_amout(String member_amout) {
                this.member_amout = member_amout;
            }

            public String getIncome_day() {
                return income_day;
            }

            public void setIncome_day(String income_day) {
                this.income_day = income_day;
            }

            public String getIncome_total() {
                return income_total;
            }

            public void setIncome_total(String income_total) {
                this.income_total = income_total;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNet_income_day() {
                return net_income_day;
            }

            public void setNet_income_day(String net_income_day) {
                this.net_income_day = net_income_day;
            }

            public String getOffline_income_day() {
                return offline_income_day;
            }

            public void setOffline_income_day(String offline_income_day) {
                this.offline_income_day = offline_income_day;
            }

            public String getServiceId() {
                return serviceId;
            }

            public void setServiceId(String serviceId) {
                this.serviceId = serviceId;
            }
        }
    }
}
