/*
 * Types the history payload as a list of AgencyPayment rows that add only business_type, an
 * integer kept exactly as sent and left at 0 when its key is absent.
 */
package com.bradador.badminton.model;

import java.util.List;

/**
 * Reply of the agency member account history.
 */
public class MemberDetailResp extends CodeDataResponse<List<MemberDetailResp.DataBean>> {

    public static class DataBean extends AgencyPayment {

        private int business_type;

        public int getBusiness_type() {
            return business_type;
        }

        public void setBusiness_type(int business_type) {
            this.business_type = business_type;
        }
    }
}
