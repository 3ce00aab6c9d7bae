/*
 * Models a response with a status, a message, an int server_time and a DetailBean describing one
 * match. The DetailBean holds names, court, time slot, each side's mates and team names, check-in
 * and display flags, cloth colours, per-game score records and two player lists. All nested
 * classes are static, so each can be built on its own, for example new
 * VolleyPreResponse.DetailBean(). Accessors store and return references unchanged, and lists and
 * nested objects read as null until they are set. A few fields use Object, or mix int and Integer
 * accessors, which brings the casting and unboxing rules noted below.
 */
package com.bradador.badminton.model;

import java.util.List;

public class VolleyPreResponse {

    private int status;
    private String message;
    private DetailBean detail;
    /**
     * Kept as an int here, while WSAGameDetailResponse holds its server_time as a long, so copying
     * a value from that class into this one needs a narrowing cast and drops anything above
     * 2147483647.
     */
    private int server_time;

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

    public int getServer_time() {
        return server_time;
    }

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    /**
     * Static, unlike the inner classes of SignedMemebrResp, so it holds no reference to a
     * VolleyPreResponse and can be created or kept on its own.
     */
    public static class DetailBean {
        private String contestTag;
        private String fullName;
        /**
         * matchId and raceId are stored here and again in each GameScoresBean; nothing in these
         * classes keeps the copies equal, so a change at one level is not seen at the other.
         */
        private int matchId;
        private int level;
        private String courtName;
        private String timeName;
        private int itemTypePerMate;
        private String mateOne;
        private String mateTwo;
        private String teamOneName;
        private String teamTwoName;
        /**
         * Typed Object, so any value can be stored; a caller must test the runtime type with
         * instanceof before casting, or a mismatched cast throws ClassCastException.
         */
        private Object teamOnePic;
        private Object teamTwoPic;
        private int winsGoal;
        private int maxScore;
        /**
         * Unlike the int maxScore above it, limitScore is an Object and can be null, so reading it
         * as a number needs a null check and a cast.
         */
        private Object limitScore;
        /**
         * These display-status and check-in values are plain ints in pairs, one for each side;
         * each setter writes only its own side, so updating both sides takes two calls.
         */
        private int mateOneDisplayStatus;
        private int mateTwoDisplayStatus;
        private int checkInOne;
        private int checkInTwo;
        /**
         * Cloth colours are free-form Strings; no format is checked here, and either one may be
         * null.
         */
        private String clothColorOne;
        private String clothColorTwo;
        /**
         * Held as a primitive int, though it is read through an Integer getter and written through
         * both an int and an Integer setter, so the field itself can never hold null.
         */
        private int perPairCnt;
        /**
         * Has both an int setter and an Integer setter, and either one writes this same primitive
         * field.
         */
        private int gameSnOfPreStart;
        private ScoreSeriesDTO scoreSeries;
        /**
         * playerOnes and playerTwos use two separate classes with identical fields, so a
         * List<PlayerOnesBean> cannot be assigned to or passed as a List<PlayerTwosBean>; moving a
         * player across means copying each field into a new object.
         */
        private List<PlayerOnesBean> playerOnes;
        private List<PlayerTwosBean> playerTwos;
        /**
         * Each element is a GameScoresBean; an empty list and a null list are distinct, and
         * getGameScores returns whichever one was stored.
         */
        private List<GameScoresBean> gameScores;
        private int raceId;

        public int getGameSnOfPreStart() {
            return gameSnOfPreStart;
        }

        /**
         * An int argument such as setGameSnOfPreStart(3) binds to this overload, because an exact
         * primitive match is chosen before any boxing is tried.
         */
        public void setGameSnOfPreStart(int gameSnOfPreStart) {
            this.gameSnOfPreStart = gameSnOfPreStart;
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

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public int getMatchId() {
            return matchId;
        }

        public void setMatchId(int matchId) {
            this.matchId = matchId;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getCourtName() {
            return courtName;
        }

        public void setCourtName(String courtName) {
            this.courtName = courtName;
        }

        public String getTimeName() {
            return timeName;
        }

        public void setTimeName(String timeName) {
            this.timeName = timeName;
        }

        public int getItemTypePerMate() {
            return itemTypePerMate;
        }

        public void setItemTypePerMate(int itemTypePerMate) {
            this.itemTypePerMate = itemTypePerMate;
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

        public Object getTeamOnePic() {
            return teamOnePic;
        }

        public void setTeamOnePic(Object teamOnePic) {
            this.teamOnePic = teamOnePic;
        }

        public Object getTeamTwoPic() {
            return teamTwoPic;
        }

        public void setTeamTwoPic(Object teamTwoPic) {
            this.teamTwoPic = teamTwoPic;
        }

        public int getWinsGoal() {
            return winsGoal;
        }

        public void setWinsGoal(int winsGoal) {
            this.winsGoal = winsGoal;
        }

        public int getMaxScore() {
            return maxScore;
        }

        public void setMaxScore(int maxScore) {
            this.maxScore = maxScore;
        }

        public Object getLimitScore() {
            return limitScore;
        }

        public void setLimitScore(Object limitScore) {
            this.limitScore = limitScore;
        }

        public int getMateOneDisplayStatus() {
            return mateOneDisplayStatus;
        }

        public void setMateOneDisplayStatus(int mateOneDisplayStatus) {
            this.mateOneDisplayStatus = mateOneDisplayStatus;
        }

        public int getMateTwoDisplayStatus() {
            return mateTwoDisplayStatus;
        }

        public void setMateTwoDisplayStatus(int mateTwoDisplayStatus) {
            this.mateTwoDisplayStatus = mateTwoDisplayStatus;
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

        public List<GameScoresBean> getGameScores() {
            return gameScores;
        }

        public void setGameScores(List<GameScoresBean> gameScores) {
            this.gameScores = gameScores;
        }

        /**
         * Auto-unboxes its argument into the int field, so passing null throws
         * NullPointerException instead of storing an empty value.
         */
        public void setGameSnOfPreStart(Integer gameSnOfPreStart) {
            this.gameSnOfPreStart = gameSnOfPreStart;
        }

        /**
         * Boxes the int field on return, so the result is never null. Comparing two results with
         * == compares Integer objects and is reliable only inside the cached range -128 to 127;
         * for example, two calls returning 200 can be unequal under ==, while equals or intValue
         * compares correctly.
         */
        public Integer getPerPairCnt() {
            return perPairCnt;
        }

        /**
         * Unboxes like setGameSnOfPreStart(Integer): a null argument throws NullPointerException,
         * and a non-null Integer such as 4 stores 4.
         */
        public void setPerPairCnt(Integer perPairCnt) {
            this.perPairCnt = perPairCnt;
        }

        /**
         * Picked for int arguments, for example setPerPairCnt(2), since the primitive overload
         * matches without boxing.
         */
        public void setPerPairCnt(int perPairCnt) {
            this.perPairCnt = perPairCnt;
        }


        public ScoreSeriesDTO getScoreSeries() {
            return scoreSeries;
        }

        public void setScoreSeries(ScoreSeriesDTO scoreSeries) {
            this.scoreSeries = scoreSeries;
        }

        /**
         * Element type of gameScores. It holds ids, the two sides' scores in plain and Cum form,
         * result and status codes with No variants, referee names, a nested clock and three
         * untyped lists.
         */
        public static class GameScoresBean {
            private int raceId;
            private int id;
            private int order;
            private int battleId;
            /**
             * scoreOne, scoreTwo, scoreOneCum and scoreTwoCum are four independent ints; setting
             * one never updates another, so any relation between them is kept only by the caller.
             */
            private int scoreOne;
            private int scoreTwo;
            private int scoreOneCum;
            private int scoreTwoCum;
            private int scoreResult;
            private int scoreStatus;
            private int gameId;
            private int matchId;
            private int refereeRemoteId;
            /**
             * Typed Object, so it may hold null or any type; check the runtime type before
             * casting.
             */
            private Object scoreImageId;
            /**
             * Two referee name Strings stored independently, so either may be null while the other
             * is set.
             */
            private String refereeNickname;
            private String refereeRealname;

            public Object getScoreImageId() {
                return scoreImageId;
            }

            public void setScoreImageId(Object scoreImageId) {
                this.scoreImageId = scoreImageId;
            }


            /**
             * These fields are declared after an accessor pair, which Java permits; declaration
             * position has no effect on how they are stored or on their default values.
             */
            private int ballPlayerId;
            private int ballPlayerNumber;
            /**
             * Null until setGameClock is called, so chaining getGameClock().getStartTime() on a
             * fresh object throws NullPointerException.
             */
            private GameClockBean gameClock;
            private int scoreTurn;
            /**
             * A String, unlike the int score fields around it, so it can be null and takes no
             * arithmetic without parsing.
             */
            private String scoreLoserTennis;
            /**
             * scoreResultNo and scoreStatusNo are separate from scoreResult and scoreStatus; each
             * setter writes only its own field, so the pairs can differ.
             */
            private int scoreResultNo;
            private int scoreStatusNo;


            /**
             * Declared as List<?>, so elements can only be read as Object and nothing but null can
             * be added through this type, while the setters accept a list of any element type.
             */
            private List<?> playerOneScores;
            private List<?> playerTwoScores;
            private List<?> rackets;

            public int getRaceId() {
                return raceId;
            }

            public void setRaceId(int raceId) {
                this.raceId = raceId;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public int getBallPlayerId() {
                return ballPlayerId;
            }

            public void setBallPlayerId(int ballPlayerId) {
                this.ballPlayerId = ballPlayerId;
            }

            public int getBallPlayerNumber() {
                return ballPlayerNumber;
            }

            public void setBallPlayerNumber(int ballPlayerNumber) {
                this.ballPlayerNumber = ballPlayerNumber;
            }

            public GameClockBean getGameClock() {
                return gameClock;
            }

            public void setGameClock(GameClockBean gameClock) {
                this.gameClock = gameClock;
            }

            public int getScoreTurn() {
                return scoreTurn;
            }

            public void setScoreTurn(int scoreTurn) {
                this.scoreTurn = scoreTurn;
            }

            public String getScoreLoserTennis() {
                return scoreLoserTennis;
            }

            public void setScoreLoserTennis(String scoreLoserTennis) {
                this.scoreLoserTennis = scoreLoserTennis;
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

            public List<?> getPlayerOneScores() {
                return playerOneScores;
            }

            public void setPlayerOneScores(List<?> playerOneScores) {
                this.playerOneScores = playerOneScores;
            }

            public List<?> getPlayerTwoScores() {
                return playerTwoScores;
            }

            public void setPlayerTwoScores(List<?> playerTwoScores) {
                this.playerTwoScores = playerTwoScores;
            }

            public List<?> getRackets() {
                return rackets;
            }

            public void setRackets(List<?> rackets) {
                this.rackets = rackets;
            }

            /**
             * Static and nested inside GameScoresBean, built as new
             * VolleyPreResponse.DetailBean.GameScoresBean.GameClockBean(); a GameScoresBean refers
             * to at most one through gameClock.
             */
            public static class GameClockBean {

                /**
                 * Three independent ints that each start at 0; the class enforces no relation
                 * between startTime, pauseTime and clockStatus.
                 */
                private int startTime;
                private int pauseTime;
                private int clockStatus;

                public int getStartTime() {
                    return startTime;
                }

                public void setStartTime(int startTime) {
                    this.startTime = startTime;
                }

                public int getPauseTime() {
                    return pauseTime;
                }

                public void setPauseTime(int pauseTime) {
                    this.pauseTime = pauseTime;
                }

                public int getClockStatus() {
                    return clockStatus;
                }

                public void setClockStatus(int clockStatus) {
                    this.clockStatus = clockStatus;
                }
            }
        }
        /**运动员信息*/
        public static class PlayerTwosBean {
            /**
             * Same fields and accessors as PlayerOnesBean but a separate type, so an edit to one
             * class does not carry over to the other.
             */
            private int id;
            private String name;
            private String idcard;
            private String phone;
            private String avatar;
            /**
             * playerNo is a String while playerOutNo is an int, so the two are not directly
             * comparable; playerNo can be null, but playerOutNo reads 0 when unset.
             */
            private String playerNo;
            private int playerProps;
            private int playerOutNo;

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

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getPlayerNo() {
                return playerNo;
            }

            public void setPlayerNo(String playerNo) {
                this.playerNo = playerNo;
            }

            public int getPlayerProps() {
                return playerProps;
            }

            public void setPlayerProps(int playerProps) {
                this.playerProps = playerProps;
            }

            public int getPlayerOutNo() {
                return playerOutNo;
            }

            public void setPlayerOutNo(int playerOutNo) {
                this.playerOutNo = playerOutNo;
            }
        }

        /**运动员信息*/
        public static class PlayerOnesBean {
            /**
             * Mirrors PlayerTwosBean field for field with no shared supertype, so code handling
             * both sides needs separate paths or field-by-field copying.
             */
            private int id;
            private String name;
            private String idcard;
            private String phone;
            private String avatar;
            private String playerNo;
            private int playerProps;
            private int playerOutNo;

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

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getPlayerNo() {
                return playerNo;
            }

            public void setPlayerNo(String playerNo) {
                this.playerNo = playerNo;
            }

            public int getPlayerProps() {
                return playerProps;
            }

            public void setPlayerProps(int playerProps) {
                this.playerProps = playerProps;
            }

            public int getPlayerOutNo() {
                return playerOutNo;
            }

            public void setPlayerOutNo(int playerOutNo) {
                this.playerOutNo = playerOutNo;
            }
        }
    }
}
