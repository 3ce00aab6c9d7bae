/*
 * Types the 8026 payload as a list of Serializable rows, one per event, pairing eventsid and
 * events_name with its creation time and income, all as Strings.
 */
package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of club request 8026 (income of each event of a club).
 */
public class RaceIncomeResp extends CodeDataResponse<List<RaceIncomeResp.DataBean>> {

    public static class DataBean implements Serializable {

        private String eventsid;
        private String events_name;
        private String create_time;
        /**
         * income is text; to total a club's events parse each row first, e.g. "100.5" and "20" add
         * to 120.5, and decide how to treat a null.
         */
        private String income;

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

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }
    }
}
