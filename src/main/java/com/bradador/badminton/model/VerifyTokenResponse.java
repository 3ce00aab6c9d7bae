package com.bradador.badminton.model;

/**
 * Reply of the token check: code 1 means the token is valid until data.expire.
 */
public class VerifyTokenResponse extends CodeDataResponse<VerifyTokenResponse.DataBean> {

    public static class DataBean {

        private long expire;

        public long getExpire() {
            return expire;
        }

        public void setExpire(long expire) {
            this.expire = expire;
        }
    }
}
