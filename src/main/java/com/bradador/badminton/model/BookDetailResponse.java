package com.bradador.badminton.model;

import java.util.List;

/**
 * Reply of club request 6010 (a month of a club's account book).
 */
public class BookDetailResponse {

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
        private List<DataListBean> data_list;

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

        public List<DataListBean> getData_list() {
            return data_list;
        }

        public void setData_list(List<DataListBean> data_list) {
            this.data_list = data_list;
        }

        public static class DataListBean {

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
                private String eventsid;
                private boolean can_del;
                private String account_type;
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
