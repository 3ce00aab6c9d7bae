/*
 * Holds a nested response for a list of pools. At the top are a status code, a message and a
 * server time, plus detail; detail wraps pools, and pools carries a total and a list of rows. Each
 * row describes one pool with its court, time slot, item and scoring limits, and holds a list of
 * line entries. Each line entry repeats several row fields and holds a list of players. All types
 * are plain mutable holders with one getter and one setter per field and no logic, so the code
 * that fills them and the code that reads them must agree on field names and types alone.
 */
package com.bradador.badminton.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * No field is given a starting object, so detail, and below it pools and rows, can each be null
 * for a reader walking down the tree.
 */
public class GradeListResponse {

    /**
     * Zero when never set, since int fields start at 0, so an unset status cannot be told apart
     * from a real 0.
     */
    private int status;
    private String message;
    private DetailBean detail;
    /**
     * The underscore is kept in getServer_time and setServer_time too, so code that binds by
     * getter or setter name sees the same spelling. The field is a long, so it can hold values
     * beyond the int range.
     */
    private long server_time;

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

    /**
     * Returns null until setDetail is called; check it before reading pools.
     */
    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public long getServer_time() {
        return server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    /**
     * Static nested, so instances are built without an enclosing GradeListResponse; it only wraps
     * the pools object.
     */
    public static class DetailBean {

        private PoolsBean pools;

        public PoolsBean getPools() {
            return pools;
        }

        public void setPools(PoolsBean pools) {
            this.pools = pools;
        }

        public static class PoolsBean {

            /**
             * Stored on its own and never compared with rows.size(). A total of 40 can sit next to
             * a rows list of 10 entries.
             */
            private int total;
            private List<RowsBean> rows;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            /**
             * Returns the stored list itself, so adding or removing through it changes this
             * object. Returns null if the list was never set.
             */
            public List<RowsBean> getRows() {
                return rows;
            }

            public void setRows(List<RowsBean> rows) {
                this.rows = rows;
            }

            /**
             * One pool entry. courtNum, raceTimeNum, mateNum, crowded, itemName and poolId also
             * appear on each line entry, and the two copies are independent: setting one never
             * updates the other.
             */
            public static class RowsBean {

                private int poolId;
                private int poolNo;
                private String poolName;
                private int courtNum;
                private int mateNum;
                private int crowded;
                private int raceTimeNum;
                private int selfPointType;
                private int forceRuleTypeB;
                private String courtName;
                private String raceTimeName;
                /**
                 * BigDecimal keeps decimal limits exact, so a value such as 9.5 stays 9.5. It is
                 * null when unset, unlike the int fields, which fall back to 0.
                 */
                private BigDecimal maxScoreOfTypeA;
                private BigDecimal maxScoreOfTypeB;
                private int pointTypeCouple;
                /**
                 * The element type is left open, so readers must check each element's type before
                 * using it.
                 */
                private List<?> lines;
                private List<LinesOfRefereesBean> linesOfReferees;

                private int itemTypePerMate;
                private int showStatus;
                private String itemName;

                /**
                 * Typed as Object, so it may hold a number, a string or any other object; callers
                 * must test the type before casting.
                 */
                private Object raceTimeStamp;

                /**
                 * BigDecimal is immutable, so handing out the same instance cannot let a caller
                 * change this row's limit.
                 */
                public BigDecimal getMaxScoreOfTypeA() {
                    return maxScoreOfTypeA;
                }

                public void setMaxScoreOfTypeA(BigDecimal maxScoreOfTypeA) {
                    this.maxScoreOfTypeA = maxScoreOfTypeA;
                }

                public BigDecimal getMaxScoreOfTypeB() {
                    return maxScoreOfTypeB;
                }

                public void setMaxScoreOfTypeB(BigDecimal maxScoreOfTypeB) {
                    this.maxScoreOfTypeB = maxScoreOfTypeB;
                }

                public int getPoolId() {
                    return poolId;
                }

                public void setPoolId(int poolId) {
                    this.poolId = poolId;
                }

                public int getPoolNo() {
                    return poolNo;
                }

                public void setPoolNo(int poolNo) {
                    this.poolNo = poolNo;
                }

                public String getPoolName() {
                    return poolName;
                }

                public void setPoolName(String poolName) {
                    this.poolName = poolName;
                }

                public int getCourtNum() {
                    return courtNum;
                }

                public void setCourtNum(int courtNum) {
                    this.courtNum = courtNum;
                }

                public int getRaceTimeNum() {
                    return raceTimeNum;
                }

                public void setRaceTimeNum(int raceTimeNum) {
                    this.raceTimeNum = raceTimeNum;
                }

                /**
                 * Returns whatever object was stored, unchanged and unconverted.
                 */
                public Object getRaceTimeStamp() {
                    return raceTimeStamp;
                }

                public void setRaceTimeStamp(Object raceTimeStamp) {
                    this.raceTimeStamp = raceTimeStamp;
                }

                public String getCourtName() {
                    return courtName;
                }

                public void setCourtName(String courtName) {
                    this.courtName = courtName;
                }

                public String getRaceTimeName() {
                    return raceTimeName;
                }

                public void setRaceTimeName(String raceTimeName) {
                    this.raceTimeName = raceTimeName;
                }

                public int getMateNum() {
                    return mateNum;
                }

                public void setMateNum(int mateNum) {
                    this.mateNum = mateNum;
                }

                public int getCrowded() {
                    return crowded;
                }

                public void setCrowded(int crowded) {
                    this.crowded = crowded;
                }


                public int getItemTypePerMate() {
                    return itemTypePerMate;
                }

                public void setItemTypePerMate(int itemTypePerMate) {
                    this.itemTypePerMate = itemTypePerMate;
                }

                public int getShowStatus() {
                    return showStatus;
                }

                public void setShowStatus(int showStatus) {
                    this.showStatus = showStatus;
                }

                public int getPointTypeCouple() {
                    return pointTypeCouple;
                }

                public void setPointTypeCouple(int pointTypeCouple) {
                    this.pointTypeCouple = pointTypeCouple;
                }

                public int getSelfPointType() {
                    return selfPointType;
                }

                public void setSelfPointType(int selfPointType) {
                    this.selfPointType = selfPointType;
                }

                public int getForceRuleTypeB() {
                    return forceRuleTypeB;
                }

                public void setForceRuleTypeB(int forceRuleTypeB) {
                    this.forceRuleTypeB = forceRuleTypeB;
                }

                public List<?> getLines() {
                    return lines;
                }

                public void setLines(List<?> lines) {
                    this.lines = lines;
                }

                /**
                 * Returns the stored list itself; it is null until set, so check for null before
                 * iterating.
                 */
                public List<LinesOfRefereesBean> getLinesOfReferees() {
                    return linesOfReferees;
                }

                public void setLinesOfReferees(List<LinesOfRefereesBean> linesOfReferees) {
                    this.linesOfReferees = linesOfReferees;
                }

                public String getItemName() {
                    return itemName;
                }

                public void setItemName(String itemName) {
                    this.itemName = itemName;
                }

                /**
                 * Line entry under a pool row. It is static, so it can be built on its own, and
                 * its players list holds the people on that line.
                 */
                public static class LinesOfRefereesBean {
                    /**
                     * Starts at -1 rather than 0, so a copy that was never set can be told apart
                     * from a real limit of 0. These are ints while the row limits are BigDecimal,
                     * so a limit such as 9.5 cannot be held here without losing its fraction.
                     */
                    private int copyMaxScoreOfTypeA = -1;
                    private int copyMaxScoreOfTypeB = -1;

                    public int getCopyMaxScoreOfTypeA() {
                        return copyMaxScoreOfTypeA;
                    }

                    public void setCopyMaxScoreOfTypeA(int copyMaxScoreOfTypeA) {
                        this.copyMaxScoreOfTypeA = copyMaxScoreOfTypeA;
                    }

                    public int getCopyMaxScoreOfTypeB() {
                        return copyMaxScoreOfTypeB;
                    }

                    public void setCopyMaxScoreOfTypeB(int copyMaxScoreOfTypeB) {
                        this.copyMaxScoreOfTypeB = copyMaxScoreOfTypeB;
                    }



                    /**
                     * The int fields from here down default to 0 when never set, the same as on
                     * the row.
                     */
                    private int raceId;
                    private int lineId;
                    private int boxNum;
                    private int boxOrder;
                    private int courtNum;
                    private int raceTimeNum;
                    private String itemName;
                    private int itemId;
                    private int poolId;
                    private int lineNo;
                    private String finalLine;
                    private String mateName;
                    private String mateClub;
                    private int mateNum;
                    private int crowded;
                    /**
                     * Object for the same reason as raceTimeStamp: its type is not fixed here, so
                     * check it before casting.
                     */
                    private Object num;
                    /**
                     * Held as text, so comparing two entries without parsing is a text comparison,
                     * in which "10" sorts before "9".
                     */
                    private String rankNo;
                    private String remark;
                    /**
                     * Also text; parse it before doing arithmetic, and expect null when it was
                     * never set.
                     */
                    private String selfPoint;
                    /**
                     * scoreStatus and evalStatus are plain ints with no range check on their
                     * setters.
                     */
                    private int scoreStatus;
                    private int evalStatus;
                    /**
                     * Null until setPlayers is called.
                     */
                    private List<PlayersBean> players;

                    public String getFinalLine() {
                        return finalLine;
                    }

                    public void setFinalLine(String finalLine) {
                        this.finalLine = finalLine;
                    }

                    public int getLineNo() {
                        return lineNo;
                    }

                    public void setLineNo(int lineNo) {
                        this.lineNo = lineNo;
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

                    public int getEvalStatus() {
                        return evalStatus;
                    }

                    public void setEvalStatus(int evalStatus) {
                        this.evalStatus = evalStatus;
                    }

                    public int getCrowded() {
                        return crowded;
                    }

                    public void setCrowded(int crowded) {
                        this.crowded = crowded;
                    }



                    public int getLineId() {
                        return lineId;
                    }

                    public void setLineId(int lineId) {
                        this.lineId = lineId;
                    }

                    public int getRaceId() {
                        return raceId;
                    }

                    public void setRaceId(int raceId) {
                        this.raceId = raceId;
                    }

                    public Object getNum() {
                        return num;
                    }

                    public void setNum(Object num) {
                        this.num = num;
                    }

                    public String getRankNo() {
                        return rankNo;
                    }

                    public void setRankNo(String rankNo) {
                        this.rankNo = rankNo;
                    }

                    public String getRemark() {
                        return remark;
                    }

                    public void setRemark(String remark) {
                        this.remark = remark;
                    }

                    public int getCourtNum() {
                        return courtNum;
                    }

                    public void setCourtNum(int courtNum) {
                        this.courtNum = courtNum;
                    }

                    public int getRaceTimeNum() {
                        return raceTimeNum;
                    }

                    public void setRaceTimeNum(int raceTimeNum) {
                        this.raceTimeNum = raceTimeNum;
                    }

                    public int getBoxNum() {
                        return boxNum;
                    }

                    public void setBoxNum(int boxNum) {
                        this.boxNum = boxNum;
                    }

                    public int getBoxOrder() {
                        return boxOrder;
                    }

                    public void setBoxOrder(int boxOrder) {
                        this.boxOrder = boxOrder;
                    }

                    public String getItemName() {
                        return itemName;
                    }

                    public void setItemName(String itemName) {
                        this.itemName = itemName;
                    }

                    public int getItemId() {
                        return itemId;
                    }

                    public void setItemId(int itemId) {
                        this.itemId = itemId;
                    }

                    public int getPoolId() {
                        return poolId;
                    }

                    public void setPoolId(int poolId) {
                        this.poolId = poolId;
                    }

                    public int getMateNum() {
                        return mateNum;
                    }

                    public void setMateNum(int mateNum) {
                        this.mateNum = mateNum;
                    }

                    public String getSelfPoint() {
                        return selfPoint;
                    }

                    public void setSelfPoint(String selfPoint) {
                        this.selfPoint = selfPoint;
                    }

                    public int getScoreStatus() {
                        return scoreStatus;
                    }

                    public void setScoreStatus(int scoreStatus) {
                        this.scoreStatus = scoreStatus;
                    }


                    /**
                     * Returns the stored list itself, so changes made through it change this
                     * entry.
                     */
                    public List<PlayersBean> getPlayers() {
                        return players;
                    }

                    public void setPlayers(List<PlayersBean> players) {
                        this.players = players;
                    }

                    /**
                     * One player on a line entry. It is static, so it is built without an
                     * enclosing line entry.
                     */
                    public static class PlayersBean {

                        private String name;
                        private String club;
                        private String avatar;
                        /**
                         * sexNo and sexText are separate fields, and nothing keeps them consistent
                         * with each other.
                         */
                        private int sexNo;
                        private String sexText;
                        /**
                         * age and playerNum default to 0 when unset and accept any int, including
                         * negatives.
                         */
                        private int age;
                        private int playerNum;

                        public String getName() {
                            return name;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }

                        public String getClub() {
                            return club;
                        }

                        public void setClub(String club) {
                            this.club = club;
                        }

                        public String getAvatar() {
                            return avatar;
                        }

                        public void setAvatar(String avatar) {
                            this.avatar = avatar;
                        }

                        public int getSexNo() {
                            return sexNo;
                        }

                        public void setSexNo(int sexNo) {
                            this.sexNo = sexNo;
                        }

                        public String getSexText() {
                            return sexText;
                        }

                        public void setSexText(String sexText) {
                            this.sexText = sexText;
                        }

                        public int getAge() {
                            return age;
                        }

                        public void setAge(int age) {
                            this.age = age;
                        }

                        public int getPlayerNum() {
                            return playerNum;
                        }

                        public void setPlayerNum(int playerNum) {
                            this.playerNum = playerNum;
                        }
                    }
                }
            }
        }
    }
}
