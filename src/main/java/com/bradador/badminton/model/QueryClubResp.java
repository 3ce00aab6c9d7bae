/*
 * Types the 8003 payload as a list of ClubSummary rows that add the club id and four income
 * Strings, a member and third pair for totals and one for the current day.
 */
package com.bradador.badminton.model;

import java.util.List;

/**
 * Reply of club request 8003 (the user's clubs, with today's and total income).
 */
public class QueryClubResp extends CodeDataResponse<List<QueryClubResp.DataBean>> {

    /**
     * ClubSummary supplies the common club fields, so code needing only those can take the base
     * type.
     */
    public static class DataBean extends ClubSummary {

        private String clubid;
        /**
         * The keys keep the spelling memeber; each field must match its key exactly to be filled.
         */
        private String income_memeber;
        private String income_third;
        /**
         * All four are text; add member and third only after parsing, e.g. "12.50" and "7.50" give
         * 20.00, not "12.507.50".
         */
        private String current_income_memeber;
        private String current_income_third;

        public String getClubid() {
            return clubid;
        }

        public void setClubid(String clubid) {
            this.clubid = clubid;
        }

        public String getIncome_memeber() {
            return income_memeber;
        }

        public void setIncome_memeber(String income_memeber) {
            this.income_memeber = income_memeber;
        }

        public String getIncome_third() {
            return income_third;
        }

        public void setIncome_third(String income_third) {
            this.income_third = income_third;
        }

        public String getCurrent_income_memeber() {
            return current_income_memeber;
        }

        public void setCurrent_income_memeber(String current_income_memeber) {
            this.current_income_memeber = current_income_memeber;
        }

        public String getCurrent_income_third() {
            return current_income_third;
        }

        public void setCurrent_income_third(String current_income_third) {
            this.current_income_third = current_income_third;
        }
    }
}
