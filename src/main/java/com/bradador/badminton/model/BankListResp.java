/*
 * Models the agency's bank card list as a list of DataBean rows, each holding a numeric bank_id
 * plus the bank's name and code. The Serializable rows can travel between screens whole as
 * "bankInfo".
 */
package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the agency's bank card list. A card is passed between screens as "bankInfo".
 */
public class BankListResp extends CodeDataResponse<List<BankListResp.DataBean>> {

    public static class DataBean implements Serializable {

        private int bank_id;
        private String bank_name;
        private String bank_code;

        public int getBank_id() {
            return bank_id;
        }

        public void setBank_id(int bank_id) {
            this.bank_id = bank_id;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        /**
         * bank_code is the value AgencyUtils.getBankListInfo turns into a display name, logos and
         * card colour. bank_name is the server's own text for the card.
         */
        public String getBank_code() {
            return bank_code;
        }

        public void setBank_code(String bank_code) {
            this.bank_code = bank_code;
        }
    }
}
