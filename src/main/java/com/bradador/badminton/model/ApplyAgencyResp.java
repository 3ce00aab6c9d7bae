package com.bradador.badminton.model;

/**
 * Reply of the agency application: data.apply_id identifies the application, data.status its state.
 */
public class ApplyAgencyResp extends CodeDataResponse<ApplyAgencyResp.DataBean> {

    public static class DataBean {

        private int apply_id;
        private int status;

        public int getApply_id() {
            return apply_id;
        }

        public void setApply_id(int apply_id) {
            this.apply_id = apply_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
