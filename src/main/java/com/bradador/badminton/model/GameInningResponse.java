/*
 * Gson builds DetailBean from the inherited inning header fields plus the fields declared here,
 * because Gson also reads a class's superclass fields. On top of the header, it carries the
 * current point scores, game and battle scores for both sides, and the game number where play last
 * began. It also holds a score series, the list of games with their rallies, and per-player card
 * counts. All numeric state is primitive int, so absent keys read as 0, while nested beans and
 * lists stay null when absent. The file holds only data and no scoring logic.
 */
package com.bradador.badminton.model;

import java.util.List;
import java.util.Map;

/**
 * Reply of preContest.do (GlobalSystemUtils.GAME_INNING): the state of a contest when a referee
 * opens it, used to restore the scoreboard. Its detail is the inning header of
 * GameGateInningResponse (teams, players, check-in, contest tag) plus the scores played so far.
 */
public class GameInningResponse extends BaseResponse<GameInningResponse.DetailBean> {

    public static class DetailBean extends GameGateInningResponse.DetailBean {

        /**
         * One and Two pair the two sides throughout: scoreOne goes with scoreTwo, gameScoreOne
         * with gameScoreTwo, and battleScoreOne with battleScoreTwo. Each is a primitive int, so a
         * missing or null key gives 0.
         */
        private int scoreOne;
        private int scoreTwo;
        private int gameScoreOne;
        private int gameScoreTwo;
        private int battleScoreOne;
        private int battleScoreTwo;
        /**
         * gameSnOfPreStart is another int that defaults to 0 when absent. A 0 here cannot tell a
         * missing key from a 0 the reply sent.
         */
        private int gameSnOfPreStart;
        /**
         * ScoreSeriesDTO is declared outside this file. Gson fills it by the same key-to-field
         * rules and leaves it null when the key is missing.
         */
        private ScoreSeriesDTO scoreSeries;
        /**
         * One GameScoresBean per game; the list is null when absent, so callers check before
         * looping.
         */
        private List<GameScoresBean> gameScores;
        private SportTypeExtendsBean sportTypeExtends;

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

        public int getGameScoreOne() {
            return gameScoreOne;
        }

        public void setGameScoreOne(int gameScoreOne) {
            this.gameScoreOne = gameScoreOne;
        }

        public int getGameScoreTwo() {
            return gameScoreTwo;
        }

        public void setGameScoreTwo(int gameScoreTwo) {
            this.gameScoreTwo = gameScoreTwo;
        }

        public int getBattleScoreOne() {
            return battleScoreOne;
        }

        public void setBattleScoreOne(int battleScoreOne) {
            this.battleScoreOne = battleScoreOne;
        }

        public int getBattleScoreTwo() {
            return battleScoreTwo;
        }

        public void setBattleScoreTwo(int battleScoreTwo) {
            this.battleScoreTwo = battleScoreTwo;
        }

        public int getGameSnOfPreStart() {
            return gameSnOfPreStart;
        }

        public void setGameSnOfPreStart(int gameSnOfPreStart) {
            this.gameSnOfPreStart = gameSnOfPreStart;
        }

        public ScoreSeriesDTO getScoreSeries() {
            return scoreSeries;
        }

        public void setScoreSeries(ScoreSeriesDTO scoreSeries) {
            this.scoreSeries = scoreSeries;
        }

        public List<GameScoresBean> getGameScores() {
            return gameScores;
        }

        public void setGameScores(List<GameScoresBean> gameScores) {
            this.gameScores = gameScores;
        }

        public SportTypeExtendsBean getSportTypeExtends() {
            return sportTypeExtends;
        }

        public void setSportTypeExtends(SportTypeExtendsBean sportTypeExtends) {
            this.sportTypeExtends = sportTypeExtends;
        }

        /**
         * One entry per game: the game id, an order number, the two sides' scores in scoreOneX and
         * scoreTwoX, a status number, and the rallies played as RacketsBean entries. The list
         * keeps the order of the JSON array.
         */
        public static class GameScoresBean {

            private int gameId;
            /**
             * order is its own field, so a game's position in the list and this value can differ.
             */
            private int order;
            private int scoreOneX;
            private int scoreTwoX;
            private int scoreStatusNo;
            /**
             * rackets is null when the reply omits it and empty for [].
             */
            private List<RacketsBean> rackets;

            public int getGameId() {
                return gameId;
            }

            public void setGameId(int gameId) {
                this.gameId = gameId;
            }

            public int getOrder() {
                return order;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public int getScoreOneX() {
                return scoreOneX;
            }

            public void setScoreOneX(int scoreOneX) {
                this.scoreOneX = scoreOneX;
            }

            public int getScoreTwoX() {
                return scoreTwoX;
            }

            public void setScoreTwoX(int scoreTwoX) {
                this.scoreTwoX = scoreTwoX;
            }

            public int getScoreStatusNo() {
                return scoreStatusNo;
            }

            public void setScoreStatusNo(int scoreStatusNo) {
                this.scoreStatusNo = scoreStatusNo;
            }

            public List<RacketsBean> getRackets() {
                return rackets;
            }

            public void setRackets(List<RacketsBean> rackets) {
                this.rackets = rackets;
            }

            /**
             * One rally: an id, racketNum, the two sides' running scores and a status, plus a
             * text-to-text map.
             */
            public static class RacketsBean {

                private int id;
                private int racketNum;
                private int scoreOne;
                private int scoreTwo;
                private int scoreStatus;
                /**
                 * Gson fills this map from a JSON object with one entry per key, and a numeric
                 * value is stored as its text. For example, {'a':1} maps key a to '1'.
                 */
                private Map<String, String> locationMap;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getRacketNum() {
                    return racketNum;
                }

                public void setRacketNum(int racketNum) {
                    this.racketNum = racketNum;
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

                public int getScoreStatus() {
                    return scoreStatus;
                }

                public void setScoreStatus(int scoreStatus) {
                    this.scoreStatus = scoreStatus;
                }

                public Map<String, String> getLocationMap() {
                    return locationMap;
                }

                public void setLocationMap(Map<String, String> locationMap) {
                    this.locationMap = locationMap;
                }
            }
        }

        /**
         * This bean wraps the card list, so the JSON is read as sportTypeExtends.matchPlayerCards.
         * It is null when the reply has no sportTypeExtends.
         */
        public static class SportTypeExtendsBean {

            private List<MatchPlayerCardsBean> matchPlayerCards;

            public List<MatchPlayerCardsBean> getMatchPlayerCards() {
                return matchPlayerCards;
            }

            public void setMatchPlayerCards(List<MatchPlayerCardsBean> matchPlayerCards) {
                this.matchPlayerCards = matchPlayerCards;
            }

            public static class MatchPlayerCardsBean {

                /**
                 * Each entry counts one player's white, yellow and yellow-red cards. Each count is
                 * a primitive int, so an absent count reads 0. The code does not check that
                 * playerId matches a player in the header.
                 */
                private int playerId;
                private int whiteCardCnt;
                private int yellowCardCnt;
                private int yellowRedCardCnt;

                public int getPlayerId() {
                    return playerId;
                }

                public void setPlayerId(int playerId) {
                    this.playerId = playerId;
                }

                public int getWhiteCardCnt() {
                    return whiteCardCnt;
                }

                public void setWhiteCardCnt(int whiteCardCnt) {
                    this.whiteCardCnt = whiteCardCnt;
                }

                public int getYellowCardCnt() {
                    return yellowCardCnt;
                }

                public void setYellowCardCnt(int yellowCardCnt) {
                    this.yellowCardCnt = yellowCardCnt;
                }

                public int getYellowRedCardCnt() {
                    return yellowRedCardCnt;
                }

                public void setYellowRedCardCnt(int yellowRedCardCnt) {
                    this.yellowRedCardCnt = yellowRedCardCnt;
                }
            }
        }
    }
}
