package com.bradador.badminton.model;

import java.util.List;

/**
 * Reply of the race list: status 0 means success; detail lists the races. A race is the same server
 * object as WSGameListResponse.DetailBean, plus the fields the race list adapter also shows.
 */
public class GameListResponse extends BaseResponse<List<GameListResponse.DetailBean>> {

    public static class DetailBean extends WSGameListResponse.DetailBean {

        private String icon;
        private String raceShareImage;
        private String raceTimeEnd;
        private int sportId;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getRaceShareImage() {
            return raceShareImage;
        }

        public void setRaceShareImage(String raceShareImage) {
            this.raceShareImage = raceShareImage;
        }

        public String getRaceTimeEnd() {
            return raceTimeEnd;
        }

        public void setRaceTimeEnd(String raceTimeEnd) {
            this.raceTimeEnd = raceTimeEnd;
        }

        public int getSportId() {
            return sportId;
        }

        public void setSportId(int sportId) {
            this.sportId = sportId;
        }
    }
}
