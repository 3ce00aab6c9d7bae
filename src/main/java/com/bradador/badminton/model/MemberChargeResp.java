/*
 * Types the payload as a list of AgencyPayment rows, each adding one integer, pay_type, which
 * stays 0 when the reply omits it.
 */
package com.bradador.badminton.model;

import java.util.List;

/**
 * Reply of the agency member recharge list.
 */
public class MemberChargeResp extends CodeDataResponse<List<MemberChargeResp.DataBean>> {

    public static class DataBean extends AgencyPayment {

        private int pay_type;

        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }
    }
}
