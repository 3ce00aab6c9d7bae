package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the fee item list (club requests 8031-8034). Items are passed between screens as
 * Serializable lists.
 */
public class QueryChargeListResponse {

    private int code;
    private String message;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String fee_id;
        private String fee_type;
        private String fee_price;

        public String getFee_id() {
            return fee_id;
        }

        public void setFee_id(String fee_id) {
            this.fee_id = fee_id;
        }

        public String getFee_type() {
            return fee_type;
        }

        public void setFee_type(String fee_type) {
            this.fee_type = fee_type;
        }

        public String getFee_price() {
            return fee_price;
        }

        public void setFee_price(String fee_price) {
            this.fee_price = fee_price;
        }
    }
}
