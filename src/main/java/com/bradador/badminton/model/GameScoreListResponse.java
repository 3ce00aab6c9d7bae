/*
 * Models one page of referee match rows: the reply wraps a DetailBean whose total is a separate
 * count and whose rows list holds RowsBean entries. Each RowsBean carries both sides of a match,
 * side one and side two, each with a score, a battle score, a check-in value, a cloth colour, a
 * mate name and display status, a team name and picture, and a player list. The nested beans are
 * static, so a single RowsBean can be serialized without its page or the reply.
 */
package com.bradador.badminton.model;

import com.bradador.badminton.model.dto.GameScoreDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the referee list endpoints (/webservice/appReferee/*): status 0 means success, detail
 * holds one page of match rows. A row is handed between screens in a Bundle under
 * "key_data_source", so the row classes are Serializable.
 */
public class GameScoreListResponse extends BaseResponse<GameScoreListResponse.DetailBean> {

    /**
     * Serializable though the enclosing reply is not; as a static nested class it holds no
     * reference to the reply, so it serializes on its own.
     */
    public static class DetailBean implements Serializable {

        /**
         * Kept apart from rows: nothing here ties total to rows.size(), and it stays 0 if never
         * set.
         */
        private int total;
        /**
         * Null until set; this bean never creates the list itself.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Returns the stored list itself, not a copy, so edits made through it show in the bean; a
         * page with no rows set gives null.
         */
        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One match (contest) of a race as the referee app shows it: teams, players, scores and the
         * scoring rules.
         */
        public static class RowsBean implements Serializable {

            /**
             * matchId and raceId are ints, so a missing id reads as 0; likewise every int field
             * here is 0 and every String or list field null until set.
             */
            private int matchId;
            private int raceId;
            private String contestTag;
            private String courtName;
            private String fullName;
            private String timeName;
            /**
             * The One/Two fields form matching pairs, one value per side; no setter touches the
             * other side, so swapping sides means setting each pair, including battle score,
             * check-in, cloth colour, mate, team and player lists.
             */
            private int scoreOne;
            private int scoreTwo;
            private int battleScoreOne;
            private int battleScoreTwo;
            private int checkInOne;
            private int checkInTwo;
            private String clothColorOne;
            private String clothColorTwo;
            private String mateOne;
            private String mateTwo;
            /**
             * The display-status values are Strings kept per side; the bean does not interpret
             * them.
             */
            private String mateOneDisplayStatus;
            private String mateTwoDisplayStatus;
            private String teamOneName;
            private String teamTwoName;
            private String teamOnePic;
            private String teamTwoPic;
            /**
             * Serializing the row also writes this list and each GameScoreDTO in it, so that type
             * must be Serializable or writing the row throws NotSerializableException; a null list
             * is written as null.
             */
            private List<GameScoreDTO> gameScores;
            /**
             * Same rule as gameScores: ScoreSeriesDTO is written with the row and must be
             * Serializable for the Bundle hand-off to succeed.
             */
            private ScoreSeriesDTO scoreSeries;
            private int scoreStatusNo;
            /**
             * itemTypePerMate and perPairCnt are separate ints; nothing here links them to each
             * other or to the sizes of the player lists.
             */
            private int itemTypePerMate;
            private int perPairCnt;
            /**
             * limitScore and maxScore are Strings while the scores are ints, so comparing a score
             * against them needs parsing first, and a null or non-numeric value has to be handled
             * by the caller.
             */
            private String limitScore;
            private String maxScore;
            /**
             * winRuleTypeId and winsGoal are plain ints with no range check; a missing value reads
             * as 0.
             */
            private int winRuleTypeId;
            private int winsGoal;
            /**
             * volleyAllowPlayerNumber is not checked against the sizes of playerOnes or
             * playerTwos; nothing here limits how many players a list holds.
             */
            private int volleyAllowPlayerNumber;
            /**
             * Two lists of distinct element types, PlayerOnesBean for side one and PlayerTwosBean
             * for side two; both extend PlayerBean, so code that only reads player data can treat
             * either list as List<? extends PlayerBean>.
             */
            private List<PlayerOnesBean> playerOnes;
            private List<PlayerTwosBean> playerTwos;

            public int getMatchId() {
                return matchId;
            }

            public void setMatchId(int matchId) {
                this.matchId = matchId;
            }

            public int getRaceId() {
                return raceId;
            }

            public void setRaceId(int raceId) {
                this.raceId = raceId;
            }

            public String getContestTag() {
                return contestTag;
            }

            public void setContestTag(String contestTag) {
                this.contestTag = contestTag;
            }

            public String getCourtName() {
                return courtName;
            }

            public void setCourtName(String courtName) {
                this.courtName = courtName;
            }

            public String getFullName() {
                return fullName;
            }

            public void setFullName(String fullName) {
                this.fullName = fullName;
            }

            public String getTimeName() {
                return timeName;
            }

            public void setTimeName(String timeName) {
                this.timeName = timeName;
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

            public int getCheckInOne() {
                return checkInOne;
            }

            public void setCheckInOne(int checkInOne) {
                this.checkInOne = checkInOne;
            }

            public int getCheckInTwo() {
                return checkInTwo;
            }

            public void setCheckInTwo(int checkInTwo) {
                this.checkInTwo = checkInTwo;
            }

            public String getClothColorOne() {
                return clothColorOne;
            }

            public void setClothColorOne(String clothColorOne) {
                this.clothColorOne = clothColorOne;
            }

            public String getClothColorTwo() {
                return clothColorTwo;
            }

            public void setClothColorTwo(String clothColorTwo) {
                this.clothColorTwo = clothColorTwo;
            }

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

            public String getMateOneDisplayStatus() {
                return mateOneDisplayStatus;
            }

            public void setMateOneDisplayStatus(String mateOneDisplayStatus) {
                this.mateOneDisplayStatus = mateOneDisplayStatus;
            }

            public String getMateTwoDisplayStatus() {
                return mateTwoDisplayStatus;
            }

            public void setMateTwoDisplayStatus(String mateTwoDisplayStatus) {
                this.mateTwoDisplayStatus = mateTwoDisplayStatus;
            }

            public String getTeamOneName() {
                return teamOneName;
            }

            public void setTeamOneName(String teamOneName) {
                this.teamOneName = teamOneName;
            }

            public String getTeamTwoName() {
                return teamTwoName;
            }

            public void setTeamTwoName(String teamTwoName) {
                this.teamTwoName = teamTwoName;
            }

            public String getTeamOnePic() {
                return teamOnePic;
            }

            public void setTeamOnePic(String teamOnePic) {
                this.teamOnePic = teamOnePic;
            }

            public String getTeamTwoPic() {
                return teamTwoPic;
            }

            public void setTeamTwoPic(String teamTwoPic) {
                this.teamTwoPic = teamTwoPic;
            }

            /**
             * Returns the stored list itself, not a copy, so edits through it change this row.
             */
            public List<GameScoreDTO> getGameScores() {
                return gameScores;
            }

            public void setGameScores(List<GameScoreDTO> gameScores) {
                this.gameScores = gameScores;
            }

            public ScoreSeriesDTO getScoreSeries() {
                return scoreSeries;
            }

            public void setScoreSeries(ScoreSeriesDTO scoreSeries) {
                this.scoreSeries = scoreSeries;
            }

            public int getScoreStatusNo() {
                return scoreStatusNo;
            }

            public void setScoreStatusNo(int scoreStatusNo) {
                this.scoreStatusNo = scoreStatusNo;
            }

            public int getItemTypePerMate() {
                return itemTypePerMate;
            }

            public void setItemTypePerMate(int itemTypePerMate) {
                this.itemTypePerMate = itemTypePerMate;
            }

            public int getPerPairCnt() {
                return perPairCnt;
            }

            public void setPerPairCnt(int perPairCnt) {
                this.perPairCnt = perPairCnt;
            }

            public String getLimitScore() {
                return limitScore;
            }

            public void setLimitScore(String limitScore) {
                this.limitScore = limitScore;
            }

            public String getMaxScore() {
                return maxScore;
            }

            public void setMaxScore(String maxScore) {
                this.maxScore = maxScore;
            }

            public int getWinRuleTypeId() {
                return winRuleTypeId;
            }

            public void setWinRuleTypeId(int winRuleTypeId) {
                this.winRuleTypeId = winRuleTypeId;
            }

            public int getWinsGoal() {
                return winsGoal;
            }

            public void setWinsGoal(int winsGoal) {
                this.winsGoal = winsGoal;
            }

            public int getVolleyAllowPlayerNumber() {
                return volleyAllowPlayerNumber;
            }

            public void setVolleyAllowPlayerNumber(int volleyAllowPlayerNumber) {
                this.volleyAllowPlayerNumber = volleyAllowPlayerNumber;
            }

            /**
             * Either player list is null until set, so iterating it needs a null check first.
             */
            public List<PlayerOnesBean> getPlayerOnes() {
                return playerOnes;
            }

            public void setPlayerOnes(List<PlayerOnesBean> playerOnes) {
                this.playerOnes = playerOnes;
            }

            public List<PlayerTwosBean> getPlayerTwos() {
                return playerTwos;
            }

            public void setPlayerTwos(List<PlayerTwosBean> playerTwos) {
                this.playerTwos = playerTwos;
            }

            /**
             * A player of either side of the row.
             */
            public static class PlayerBean implements Serializable {

                /**
                 * Each player's id defaults to 0 and each String to null when unset; playerProps
                 * is an int code the bean leaves unchecked.
                 */
                private int id;
                private String name;
                private String avatar;
                /**
                 * idcard, phone and cardnum are held as Strings, so leading zeros survive where an
                 * int would drop them.
                 */
                private String idcard;
                private String phone;
                private int playerProps;
                private String cardnum;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getIdcard() {
                    return idcard;
                }

                public void setIdcard(String idcard) {
                    this.idcard = idcard;
                }

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public int getPlayerProps() {
                    return playerProps;
                }

                public void setPlayerProps(int playerProps) {
                    this.playerProps = playerProps;
                }

                public String getCardnum() {
                    return cardnum;
                }

                public void setCardnum(String cardnum) {
                    this.cardnum = cardnum;
                }
            }

            /**
             * Adds no members; it is Serializable through PlayerBean, and its own type lets side
             * one's list differ in type from side two's.
             */
            public static class PlayerOnesBean extends PlayerBean {
            }

            /**
             * Same as PlayerOnesBean but typed for side two; a PlayerOnesBean can't be added to
             * this list, since the two classes are siblings.
             */
            public static class PlayerTwosBean extends PlayerBean {
            }
        }
    }
}
