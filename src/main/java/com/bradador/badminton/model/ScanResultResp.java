package com.bradador.badminton.model;

/**
 * The JSON a club/event QR code carries (parsed from the scanner's SCAN_RESULT): data.origin_id and
 * data.group_id.
 */
public class ScanResultResp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String origin_id;
        private String group_id;

        public String getOrigin_id() {
            return origin_id;
        }

        public void setOrigin_id(String origin_id) {
            this.origin_id = origin_id;
        }

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }
    }
}
