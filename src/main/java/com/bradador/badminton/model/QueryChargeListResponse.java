/*
 * Types the fee item payload as a list of rows holding only Strings; rows are Serializable, so an
 * ArrayList of them can be put under one key and passed to another screen.
 */
package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the fee item list (club requests 8031-8034). Items are passed between screens as
 * Serializable lists.
 */
public class QueryChargeListResponse extends CodeDataResponse<List<QueryChargeListResponse.DataBean>> {

    public static class DataBean implements Serializable {

        private String fee_id;
        private String fee_type;
        /**
         * fee_price is text; parse before summing, since joining "5" and "10" as strings gives
         * "510".
         */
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
