/*
 * Models the reply to club request 6016, the catalogue of account book items, split into an
 * expenses list and an income list. Both lists hold ItemBean rows, each an int id and a name. The
 * two subclasses add no fields and only give each side its own type.
 */
package com.bradador.badminton.model;

import java.util.List;

/**
 * Reply of club request 6016 (the catalogue of account book items).
 */
public class BookProjectListResponse extends CodeDataResponse<BookProjectListResponse.DataBean> {

    public static class DataBean {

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
         * One item of the catalogue: its id, sent with a new entry, and its name.
         */
        public static class ItemBean {

            /**
             * A primitive int, so a missing id reads as 0. Account entries in request 6012 carry
             * the same key as a String.
             */
            private int account_item_id;
            private String name;

            public int getAccount_item_id() {
                return account_item_id;
            }

            public void setAccount_item_id(int account_item_id) {
                this.account_item_id = account_item_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * This class is identical to ItemBean; it only keeps spending items typed apart from
         * income items.
         */
        public static class ExpensesBean extends ItemBean {
        }

        public static class IncomeBean extends ItemBean {
        }
    }
}
