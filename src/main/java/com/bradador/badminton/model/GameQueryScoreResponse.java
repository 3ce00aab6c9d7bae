/*
 * Holds a score query reply as a mutable bean tree: top-level server_time, status and message, a
 * DetailBean with side one and side two names and team names, and a list of GameScoresBean rows
 * carrying ids, paired scores, result and status values and referee data. Objects are filled
 * through setters and read through getters, with no validation or derived values, so each field
 * keeps whatever was last set. toString is the only method with logic, and it hands the whole
 * instance, nested beans included, to FastJsonUtil.toJson.
 */
package com.bradador.badminton.model;

import com.bradador.badminton.utils.FastJsonUtil;

import java.util.List;

public class GameQueryScoreResponse {

    /**
     * Unset long and int fields read as 0 and unset object fields as null, so a reply that never
     * had a status set cannot be told apart from one whose status is 0.
     */
    private long server_time;
    private int status;
    private String message;
    /**
     * Null until setDetail is called; callers must check it before walking into gameScores.
     */
    private DetailBean detail;

    public long getServer_time() {
        return server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    /**
     * Passes this object itself to FastJsonUtil.toJson, so whatever DetailBean and score rows it
     * holds at call time shape the string; a null detail is passed along as is.
     */
    @Override
    public String toString() {
        return FastJsonUtil.toJson(this);
    }

    /**
     * Groups the two sides in parallel One/Two fields beside the score list; nothing here ties
     * list entries to either name, so callers pair them themselves.
     */
    public static class DetailBean {

        private String mateOne;
        private String mateTwo;
        private String mateOneTeamName;
        private String mateTwoTeamName;
        /**
         * The setter stores the caller's list reference directly, so later changes to that list
         * show through getGameScores; the list may also be null or empty.
         */
        private List<GameScoresBean> gameScores;

        public String getMateOne() {
            return mateOne;
        }

        public void setMateOne(String mateOne) {
            this.mateOne = mateOne;
        }

        public String getMateTwo() {
            return mateTwo;
        }

        public void setMateTwo(String mateTwo) {
            this.mateTwo = mateTwo;
        }

        public String getMateOneTeamName() {
            return mateOneTeamName;
        }

        public void setMateOneTeamName(String mateOneTeamName) {
            this.mateOneTeamName = mateOneTeamName;
        }

        public String getMateTwoTeamName() {
            return mateTwoTeamName;
        }

        public void setMateTwoTeamName(String mateTwoTeamName) {
            this.mateTwoTeamName = mateTwoTeamName;
        }

        public List<GameScoresBean> getGameScores() {
            return gameScores;
        }

        public void setGameScores(List<GameScoresBean> gameScores) {
            this.gameScores = gameScores;
        }

        /**
         * One entry of gameScores; values are stored exactly as set, with no check that paired
         * fields such as scoreOne and scoreTwo agree with scoreOneCum and scoreTwoCum.
         */
        public static class GameScoresBean {

            private int id;
            private int raceId;
            /**
             * Declared as Object rather than int, so any type, or null, can be stored here, and
             * readers must test and cast the value before use.
             */
            private Object applyId;
            /**
             * order is only a stored value; this class sorts nothing, so any ordering of
             * gameScores by it is up to the caller.
             */
            private int order;
            private int battleId;
            private int scoreOne;
            private int scoreTwo;
            private int scoreOneCum;
            private int scoreTwoCum;
            /**
             * scoreResult and scoreStatus sit beside scoreResultNo and scoreStatusNo as separate
             * ints; setting one of a pair leaves the other unchanged.
             */
            private int scoreResult;
            private int scoreStatus;
            private int gameId;
            private int matchId;
            private int refereeRemoteId;
            private String refereeNickname;
            private String refereeRealname;
            private int scoreResultNo;
            private int scoreStatusNo;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getRaceId() {
                return raceId;
            }

            public void setRaceId(int raceId) {
                this.raceId = raceId;
            }

            public Object getApplyId() {
                return applyId;
            }

            public void setApplyId(Object applyId) {
                this.applyId = applyId;
            }

            public int getOrder() {
                return order;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public int getBattleId() {
                return battleId;
            }

            public void setBattleId(int battleId) {
                this.battleId = battleId;
            }

            public int getScoreOne() {
                return scoreOne;
            }

            public void setScoreOne(int scoreOne) {
                this.scoreOne = scoreOne;
            }

            public int getScoreTwo() {
                return scoreTwo;
            }

            public void setScoreTwo(int scoreTwo) {
                this.scoreTwo = scoreTwo;
            }

            public int getScoreOneCum() {
                return scoreOneCum;
            }

            public void setScoreOneCum(int scoreOneCum) {
                this.scoreOneCum = scoreOneCum;
            }

            public int getScoreTwoCum() {
                return scoreTwoCum;
            }

            public void setScoreTwoCum(int scoreTwoCum) {
                this.scoreTwoCum = scoreTwoCum;
            }

            public int getScoreResult() {
                return scoreResult;
            }

            public void setScoreResult(int scoreResult) {
                this.scoreResult = scoreResult;
            }

            public int getScoreStatus() {
                return scoreStatus;
            }

            public void setScoreStatus(int scoreStatus) {
                this.scoreStatus = scoreStatus;
            }

            public int getGameId() {
                return gameId;
            }

            public void setGameId(int gameId) {
                this.gameId = gameId;
            }

            public int getMatchId() {
                return matchId;
            }

            public void setMatchId(int matchId) {
                this.matchId = matchId;
            }

            public int getRefereeRemoteId() {
                return refereeRemoteId;
            }

            public void setRefereeRemoteId(int refereeRemoteId) {
                this.refereeRemoteId = refereeRemoteId;
            }

            public String getRefereeNickname() {
                return refereeNickname;
            }

            public void setRefereeNickname(String refereeNickname) {
                this.refereeNickname = refereeNickname;
            }

            public String getRefereeRealname() {
                return refereeRealname;
            }

            public void setRefereeRealname(String refereeRealname) {
                this.refereeRealname = refereeRealname;
            }

            public int getScoreResultNo() {
                return scoreResultNo;
            }

            public void setScoreResultNo(int scoreResultNo) {
                this.scoreResultNo = scoreResultNo;
            }

            public int getScoreStatusNo() {
                return scoreStatusNo;
            }

            public void setScoreStatusNo(int scoreStatusNo) {
                this.scoreStatusNo = scoreStatusNo;
            }
        }
    }
}
