package com.bradador.badminton.model;

/**
 * Reply of club request 8001/8030 (create a club): data.clubid is the new club.
 */
public class CreateClubResp extends CodeDataResponse<CreateClubResp.DataBean> {

    public static class DataBean {

        private String clubid;

        public String getClubid() {
            return clubid;
        }

        public void setClubid(String clubid) {
            this.clubid = clubid;
        }
    }
}
