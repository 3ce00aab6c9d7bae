package com.bradador.badminton.model;

import java.util.List;

/**
 * Reply of club request 6013 (account book of one event).
 */
public class BookActivityResponse extends CodeDataResponse<BookActivityResponse.DataBean> {

    public static class DataBean extends BookTotals {

        private List<ExpensesBean> expenses;
        private List<IncomeBean> income;

        public List<ExpensesBean> getExpenses() {
            return expenses;
        }

        public void setExpenses(List<ExpensesBean> expenses) {
            this.expenses = expenses;
        }

        public List<IncomeBean> getIncome() {
            return income;
        }

        public void setIncome(List<IncomeBean> income) {
            this.income = income;
        }

        /**
         * One item of the event (a group of the income or the spending list) and its entries.
         *
         * @param <L> the entry type of that side
         */
        public static class ItemBean<L extends EntryBean> {

            private String name;
            private String amount;
            private List<L> list;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public List<L> getList() {
                return list;
            }

            public void setList(List<L> list) {
                this.list = list;
            }
        }

        /**
         * One entry of an item. Income entry ids are numbers, spending entry ids are strings, so
         * each side declares its id.
         */
        public static class EntryBean {

            private String clubname;
            private String link_id;
            private String name;
            private String amount;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getClubname() {
                return clubname;
            }

            public void setClubname(String clubname) {
                this.clubname = clubname;
            }

            public String getLink_id() {
                return link_id;
            }

            public void setLink_id(String link_id) {
                this.link_id = link_id;
            }
        }

        /**
         * One spending item of the event (a group of the spending list) and its entries.
         */
        public static class ExpensesBean extends ItemBean<ExpensesBean.ListBean> {

            public static class ListBean extends EntryBean {

                private String id;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }
        }

        /**
         * One income item of the event (a group of the income list) and its entries.
         */
        public static class IncomeBean extends ItemBean<IncomeBean.ListBean> {

            public static class ListBean extends EntryBean {

                private int id;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }
            }
        }
    }
}
