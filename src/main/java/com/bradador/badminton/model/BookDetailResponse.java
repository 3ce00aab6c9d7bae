/*
 * Models the reply to club request 6010, one month of a club's account book. The data object
 * carries the month's totals, inherited from BookTotals, next to data_list. data_list groups
 * entries by date, and each DataListBean holds its own list of entry rows. The nesting is
 * therefore data, then data_list[], then list[].
 */
package com.bradador.badminton.model;

import java.util.List;

/**
 * Reply of club request 6010 (a month of a club's account book).
 */
public class BookDetailResponse extends CodeDataResponse<BookDetailResponse.DataBean> {

    /**
     * The totals arrive as strings in the same object and are not computed from data_list. Nothing
     * here checks that they match the sum of the entries.
     */
    public static class DataBean extends BookTotals {

        private List<DataListBean> data_list;

        public List<DataListBean> getData_list() {
            return data_list;
        }

        public void setData_list(List<DataListBean> data_list) {
            this.data_list = data_list;
        }

        /**
         * One day of the month, holding that day's entries in list.
         */
        public static class DataListBean {

            /**
             * The day is given as text in whatever form the server uses; its order in data_list is
             * the reply's order.
             */
            private String date;
            private List<ListBean> list;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {

                private String id;
                private String name;
                private String clubid;
                /**
                 * The event id is held as text for entries that are tied to an event.
                 */
                private String eventsid;
                /**
                 * A primitive boolean, so if the reply omits can_del the field keeps Java's
                 * default of false.
                 */
                private boolean can_del;
                private String account_type;
                /**
                 * account_type and amount stay strings; using amount in a calculation requires
                 * parsing it first.
                 */
                private String amount;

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

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getClubid() {
                    return clubid;
                }

                public void setClubid(String clubid) {
                    this.clubid = clubid;
                }

                public String getEventsid() {
                    return eventsid;
                }

                public void setEventsid(String eventsid) {
                    this.eventsid = eventsid;
                }

                public boolean isCan_del() {
                    return can_del;
                }

                public void setCan_del(boolean can_del) {
                    this.can_del = can_del;
                }
            }
        }
    }
}
