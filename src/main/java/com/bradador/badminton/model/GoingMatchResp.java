/*
 * Models the matches-of-an-event reply as three nested levels: the top object holds code, message
 * and a DataBean; DataBean holds a count and the list of match rows (DataBean1); each row holds
 * per-round scores (ScorelistBean). Only DataBean and its nested classes are Serializable, so a
 * Bundle can carry a DataBean or a single row but not the whole reply. Most row values are
 * Strings, including ids and time, so callers parse them before any numeric use.
 */
package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of club event type 119 (matches of an event, going or finished). code is compared as a
 * String ("1") by its callers. Rows are Serializable: they are passed to the scoreboard in a
 * Bundle.
 */
public class GoingMatchResp {

    /**
     * Null when never set, so comparing as "1".equals(code) avoids the NullPointerException that
     * code.equals("1") would throw.
     */
    private String code;
    private String message;
    /**
     * Null until set; reaching the rows means calling getData() and then its own getData(), each
     * step needing a null check.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable while GoingMatchResp is not; being static, it keeps no link to the reply, so
     * putting it in a Bundle writes only this object and its rows.
     */
    public static class DataBean implements Serializable {

        /**
         * allcounts is stored apart from data; nothing here keeps it equal to data.size(), and it
         * reads 0 when unset.
         */
        private int allcounts;
        /**
         * The name data appears on both levels, one a DataBean and this one the row list, so
         * getData().getData() yields the rows.
         */
        private List<DataBean1> data;

        public int getAllcounts() {
            return allcounts;
        }

        public void setAllcounts(int allcounts) {
            this.allcounts = allcounts;
        }

        public List<DataBean1> getData() {
            return data;
        }

        public void setData(List<DataBean1> data) {
            this.data = data;
        }

        /**
         * One match row; every field it holds, including the scorelist entries, has to stay
         * Serializable for the row to pass through a Bundle.
         */
        public static class DataBean1 implements Serializable {

            /**
             * id and gameid are Strings, so ordering them numerically needs parsing first: as
             * strings, "10" sorts before "9".
             */
            private String id;
            private String gameid;
            private String fighttype;
            private String time;
            private String match_nums;
            /**
             * currentroundid is the only int in the row apart from the round scores; it reads 0
             * when unset, and nothing ties it to a roundid in scorelist.
             */
            private int currentroundid;
            private String teamname1;
            private String teamname2;
            /**
             * The user1id..user4id set and the userid1..userid4 set are separate fields with
             * separate accessors; setting one set leaves the other unchanged.
             */
            private String user1id;
            private String user2id;
            private String user3id;
            private String user4id;
            private String userid1;
            private String userid2;
            private String userid3;
            private String userid4;
            /**
             * Names and pictures come in four numbered slots like the ids; the bean keeps no
             * count, so an empty slot shows only as null.
             */
            private String username1;
            private String username2;
            private String username3;
            private String username4;
            private String userpic1;
            private String userpic2;
            private String userpic3;
            private String userpic4;
            /**
             * Null until set; getScorelist returns this same list, so edits through it change the
             * row.
             */
            private List<ScorelistBean> scorelist;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGameid() {
                return gameid;
            }

            public void setGameid(String gameid) {
                this.gameid = gameid;
            }

            public String getFighttype() {
                return fighttype;
            }

            public void setFighttype(String fighttype) {
                this.fighttype = fighttype;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getMatch_nums() {
                return match_nums;
            }

            public void setMatch_nums(String match_nums) {
                this.match_nums = match_nums;
            }

            public int getCurrentroundid() {
                return currentroundid;
            }

            public void setCurrentroundid(int currentroundid) {
                this.currentroundid = currentroundid;
            }

            public String getTeamname1() {
                return teamname1;
            }

            public void setTeamname1(String teamname1) {
                this.teamname1 = teamname1;
            }

            public String getTeamname2() {
                return teamname2;
            }

            public void setTeamname2(String teamname2) {
                this.teamname2 = teamname2;
            }

            public String getUser1id() {
                return user1id;
            }

            public void setUser1id(String user1id) {
                this.user1id = user1id;
            }

            public String getUser2id() {
                return user2id;
            }

            public void setUser2id(String user2id) {
                this.user2id = user2id;
            }

            public String getUser3id() {
                return user3id;
            }

            public void setUser3id(String user3id) {
                this.user3id = user3id;
            }

            public String getUser4id() {
                return user4id;
            }

            public void setUser4id(String user4id) {
                this.user4id = user4id;
            }

            public String getUserid1() {
                return userid1;
            }

            public void setUserid1(String userid1) {
                this.userid1 = userid1;
            }

            public String getUserid2() {
                return userid2;
            }

            public void setUserid2(String userid2) {
                this.userid2 = userid2;
            }

            public String getUserid3() {
                return userid3;
            }

            public void setUserid3(String userid3) {
                this.userid3 = userid3;
            }

            public String getUserid4() {
                return userid4;
            }

            public void setUserid4(String userid4) {
                this.userid4 = userid4;
            }

            public String getUsername1() {
                return username1;
            }

            public void setUsername1(String username1) {
                this.username1 = username1;
            }

            public String getUsername2() {
                return username2;
            }

            public void setUsername2(String username2) {
                this.username2 = username2;
            }

            public String getUsername3() {
                return username3;
            }

            public void setUsername3(String username3) {
                this.username3 = username3;
            }

            public String getUsername4() {
                return username4;
            }

            public void setUsername4(String username4) {
                this.username4 = username4;
            }

            public String getUserpic1() {
                return userpic1;
            }

            public void setUserpic1(String userpic1) {
                this.userpic1 = userpic1;
            }

            public String getUserpic2() {
                return userpic2;
            }

            public void setUserpic2(String userpic2) {
                this.userpic2 = userpic2;
            }

            public String getUserpic3() {
                return userpic3;
            }

            public void setUserpic3(String userpic3) {
                this.userpic3 = userpic3;
            }

            public String getUserpic4() {
                return userpic4;
            }

            public void setUserpic4(String userpic4) {
                this.userpic4 = userpic4;
            }

            public List<ScorelistBean> getScorelist() {
                return scorelist;
            }

            public void setScorelist(List<ScorelistBean> scorelist) {
                this.scorelist = scorelist;
            }

            /**
             * One round's score pair; roundid, score1 and score2 are ints that read 0 when unset,
             * so a 0–0 round and an absent one look the same.
             */
            public static class ScorelistBean implements Serializable {

                private int roundid;
                private int score1;
                private int score2;

                public int getRoundid() {
                    return roundid;
                }

                public void setRoundid(int roundid) {
                    this.roundid = roundid;
                }

                public int getScore1() {
                    return score1;
                }

                public void setScore1(int score1) {
                    this.score1 = score1;
                }

                public int getScore2() {
                    return score2;
                }

                public void setScore2(int score2) {
                    this.score2 = score2;
                }
            }
        }
    }
}
