/*
 * Gson reads the reply's data array into a list with one DataBean per element. Each DataBean holds
 * an id and an address line and has no logic of its own.
 */
package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the list of a club's event addresses.
 */
public class ClubGameAddressResp extends CodeDataResponse<List<ClubGameAddressResp.DataBean>> {

    public static class DataBean implements Serializable {

        /**
         * Kept as text, so a numeric id in the JSON arrives as its digits.
         */
        private String id;
        private String address;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
