/*
 * Models the agency's withdrawal records as a list of DataBean rows. Each row holds an order
 * number, amount, status code, bank and notes. Rows are Serializable, so a record can be put into
 * a Bundle or Intent as a whole.
 */
package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the agency's withdrawal records.
 */
public class CashRecoderResp extends CodeDataResponse<List<CashRecoderResp.DataBean>> {

    public static class DataBean implements Serializable {

        private String order_no;
        /**
         * The withdrawn amount is text as sent; it must be parsed before any arithmetic.
         */
        private String amount;
        /**
         * A primitive int, so a missing status reads as 0 and cannot be told apart from a real
         * code 0. The meaning of each code is not defined in this class.
         */
        private int status;
        private String bank_name;
        /**
         * This uses the same bank code key as BankListResp, so AgencyUtils.getBankListInfo can map
         * it to a display name, logos and colour.
         */
        private String bank_code;
        private String create_time;
        /**
         * remittance_notes and audit_notes are free text that may be null when the reply leaves
         * them out.
         */
        private String remittance_notes;
        private String audit_notes;

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getBank_code() {
            return bank_code;
        }

        public void setBank_code(String bank_code) {
            this.bank_code = bank_code;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getRemittance_notes() {
            return remittance_notes;
        }

        public void setRemittance_notes(String remittance_notes) {
            this.remittance_notes = remittance_notes;
        }

        public String getAudit_notes() {
            return audit_notes;
        }

        public void setAudit_notes(String audit_notes) {
            this.audit_notes = audit_notes;
        }
    }
}
