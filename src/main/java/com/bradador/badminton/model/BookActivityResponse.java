package com.bradador.badminton.model;

import java.util.List;

/**
 * Reply of club request 6013 (account book of one event).
 */
public class BookActivityResponse {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String all_incomes;
        private String all_expenses;
        private List<ExpensesBean> expenses;
        private List<IncomeBean> income;

        public String getAll_incomes() {
            return all_incomes;
        }

        public void setAll_incomes(String all_incomes) {
            this.all_incomes = all_incomes;
        }

        public String getAll_expenses() {
            return all_expenses;
        }

        public void setAll_expenses(String all_expenses) {
            this.all_expenses = all_expenses;
        }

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
         * One spending item of the event (a group of the spending list) and its entries.
         */
        public static class ExpensesBean {

            private String name;
            private String amount;
            private List<ListBean> list;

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

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {

                private String id;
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

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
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
        }

        /**
         * One income item of the event (a group of the income list) and its entries. Income entry
         * ids are numbers, spending entry ids are strings.
         */
        public static class IncomeBean {

            private String name;
            private String amount;
            private List<ListBean> list;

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

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {

                private int id;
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

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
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
        }
    }
}
