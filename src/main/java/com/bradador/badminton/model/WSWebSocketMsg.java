/*
 * Models one message envelope: version, op and seq numbers around a body whose data part carries
 * race, match, line and referee values, a referee detail block and a list of game scores. Every
 * class is a plain holder of private fields whose getters and setters store and return values
 * unchanged. Nothing here checks ranges or ties the nested parts together. A reader walks getBody,
 * then getData, then getArtDetail or getGameScores, and any step can return null when that part
 * was never set.
 */
package com.bradador.badminton.model;

import java.util.List;

public class WSWebSocketMsg {

    /**
     * ver, op and seq are primitive ints, so any of them missing from the input reads as 0;
     * nothing here interprets op or orders messages by seq.
     */
    private int ver;
    private int op;
    private int seq;
    /**
     * Null until set, so a chained getBody().getData() call needs a null check first.
     */
    private BodyBean body;

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public int getOp() {
        return op;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * Kept as the given string; message types are not enumerated or checked here.
         */
        private String msg_type;
        /**
         * time and createTime are separate longs; neither is derived from the other.
         */
        private long time;
        private String service;
        /**
         * Null when the body has no data part, which a reader must check before use.
         */
        private DataBean data;
        private long createTime;

        public String getMsg_type() {
            return msg_type;
        }

        public void setMsg_type(String msg_type) {
            this.msg_type = msg_type;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getService() {
            return service;
        }

        public void setService(String service) {
            this.service = service;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public static class DataBean {

            /**
             * Here raceId is an int while WSGameListResponse.DetailBean keeps raceId as Object, so
             * comparing the two needs the Object side converted first.
             */
            private int raceId;
            /**
             * A String id keeps any leading zeros or non-digit characters and must be compared
             * with equals, not ==.
             */
            private String matchId;
            private int poolId;
            private int lineNo;
            /**
             * lineNo and lineId are stored apart; nothing here keeps them consistent with each
             * other.
             */
            private int lineId;
            private String mateName;
            private String mateClub;
            private int ballMateEdge;
            private String courtRealNum;
            /**
             * Independent of the refereeRemoteId inside ArtDetailBean; setting one leaves the
             * other unchanged.
             */
            private int refereeRemoteId;
            /**
             * As with the other ints, 0 here can mean either a zero status or one that was
             * missing.
             */
            private int scoreStatusNo;
            private ArtDetailBean artDetail;
            private List<GameScoresBean> gameScores;

            public int getScoreStatusNo() {
                return scoreStatusNo;
            }

            public void setScoreStatusNo(int scoreStatusNo) {
                this.scoreStatusNo = scoreStatusNo;
            }

            public String getCourtRealNum() {
                return courtRealNum;
            }

            public void setCourtRealNum(String courtRealNum) {
                this.courtRealNum = courtRealNum;
            }

            public int getBallMateEdge() {
                return ballMateEdge;
            }

            public void setBallMateEdge(int ballMateEdge) {
                this.ballMateEdge = ballMateEdge;
            }

            public String getMateName() {
                return mateName;
            }

            public void setMateName(String mateName) {
                this.mateName = mateName;
            }

            public String getMateClub() {
                return mateClub;
            }

            public void setMateClub(String mateClub) {
                this.mateClub = mateClub;
            }

            public int getLineNo() {
                return lineNo;
            }

            public void setLineNo(int lineNo) {
                this.lineNo = lineNo;
            }

            public int getLineId() {
                return lineId;
            }

            public void setLineId(int lineId) {
                this.lineId = lineId;
            }

            public int getPoolId() {
                return poolId;
            }

            public void setPoolId(int poolId) {
                this.poolId = poolId;
            }

            public int getRefereeRemoteId() {
                return refereeRemoteId;
            }

            public void setRefereeRemoteId(int refereeRemoteId) {
                this.refereeRemoteId = refereeRemoteId;
            }

            public ArtDetailBean getArtDetail() {
                return artDetail;
            }

            public void setArtDetail(ArtDetailBean artDetail) {
                this.artDetail = artDetail;
            }

            public int getRaceId() {
                return raceId;
            }

            public void setRaceId(int raceId) {
                this.raceId = raceId;
            }

            public String getMatchId() {
                return matchId;
            }

            public void setMatchId(String matchId) {
                this.matchId = matchId;
            }

            /**
             * Returns this list itself, and setGameScores keeps the caller's list, so changes made
             * on either side show through; the value is null if never set.
             */
            public List<GameScoresBean> getGameScores() {
                return gameScores;
            }

            public void setGameScores(List<GameScoresBean> gameScores) {
                this.gameScores = gameScores;
            }

            /**
             * Referee detail block; its scoreStatus is a separate value from DataBean's
             * scoreStatusNo and is not synced with it.
             */
            public static class ArtDetailBean {

                private int refereeId;
                private int refereeRemoteId;
                private int scoreStatus;
                /**
                 * decOfPoint and selfOfPoint hold points as strings; no numeric parsing happens
                 * here, so callers parse them and handle bad formats themselves.
                 */
                private String decOfPoint;
                private int evalStatus;
                private String selfOfPoint;

                public int getEvalStatus() {
                    return evalStatus;
                }

                public void setEvalStatus(int evalStatus) {
                    this.evalStatus = evalStatus;
                }

                public int getRefereeId() {
                    return refereeId;
                }

                public void setRefereeId(int refereeId) {
                    this.refereeId = refereeId;
                }

                public int getRefereeRemoteId() {
                    return refereeRemoteId;
                }

                public void setRefereeRemoteId(int refereeRemoteId) {
                    this.refereeRemoteId = refereeRemoteId;
                }

                public String getDecOfPoint() {
                    return decOfPoint;
                }

                public void setDecOfPoint(String decOfPoint) {
                    this.decOfPoint = decOfPoint;
                }

                /**
                 * The accessor pair is named selfPoint while the field is selfOfPoint, so a mapper
                 * binding by field uses the key selfOfPoint and one binding by getter and setter
                 * uses selfPoint.
                 */
                public String getSelfPoint() {
                    return selfOfPoint;
                }

                public void setSelfPoint(String selfOfPoint) {
                    this.selfOfPoint = selfOfPoint;
                }

                public int getScoreStatus() {
                    return scoreStatus;
                }

                public void setScoreStatus(int scoreStatus) {
                    this.scoreStatus = scoreStatus;
                }
            }

            /**
             * One score entry with the referee's two names and two int scores; scoreOne and
             * scoreTwo are not summed, compared or range-checked here.
             */
            public static class GameScoresBean {

                private String refereeRealname;
                private String refereeNickname;
                private int scoreOne;
                private int scoreTwo;

                public String getRefereeRealname() {
                    return refereeRealname;
                }

                public void setRefereeRealname(String refereeRealname) {
                    this.refereeRealname = refereeRealname;
                }

                public String getRefereeNickname() {
                    return refereeNickname;
                }

                public void setRefereeNickname(String refereeNickname) {
                    this.refereeNickname = refereeNickname;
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
            }
        }
    }
}
