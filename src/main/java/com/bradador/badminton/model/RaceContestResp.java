package com.bradador.badminton.model;

import com.bradador.badminton.model.dto.GameClockDTO;

/**
 * Reply of the contest start/restore endpoints: status 0 means success; detail holds the contest
 * tag the later calls send, the score series and the game clock.
 */
public class RaceContestResp extends BaseResponse<RaceContestResp.DetailBean> {

    private long server_time;

    public long getServer_time() {
        return server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    public static class DetailBean {

        private String contestTag;
        private ScoreSeriesDTO scoreSeries;
        private GameClock gameClock;

        public String getContestTag() {
            return contestTag;
        }

        public void setContestTag(String contestTag) {
            this.contestTag = contestTag;
        }

        public ScoreSeriesDTO getScoreSeries() {
            return scoreSeries;
        }

        public void setScoreSeries(ScoreSeriesDTO scoreSeries) {
            this.scoreSeries = scoreSeries;
        }

        public GameClock getGameClock() {
            return gameClock;
        }

        public void setGameClock(GameClock gameClock) {
            this.gameClock = gameClock;
        }

        /**
         * The server's game clock; the same object as model.dto.GameClockDTO (startTime, pauseTime,
         * clockStatus).
         */
        public static class GameClock extends GameClockDTO {
        }
    }
}
