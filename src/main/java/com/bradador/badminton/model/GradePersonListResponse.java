/*
 * Models the grading candidate list: each DetailBean is one entry of an exam line, with int codes,
 * a few names and an optional players list of club and name pairs. DetailBean and PlayersBean are
 * Serializable, so an entry can be passed on whole; values are stored as given with no checks.
 */
package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the grading (exam) person list: status 0 means success; detail lists the candidates of
 * an exam line.
 */
public class GradePersonListResponse extends BaseResponse<List<GradePersonListResponse.DetailBean>> {

    /**
     * Static and Serializable; serializing an entry also writes its players list, whose
     * PlayersBean type is Serializable as well.
     */
    public static class DetailBean implements Serializable {

        /**
         * boxNum, evalStatus and scoreStatus are int codes the bean does not interpret; each reads
         * 0 when unset, which can't be told apart from a real 0.
         */
        private int boxNum;
        private int evalStatus;
        private String itemName;
        /**
         * lineId and lineNo are kept as two separate ints; nothing here keeps them consistent with
         * each other.
         */
        private int lineId;
        private int lineNo;
        private String mateClub;
        private String mateName;
        private int raceId;
        private int scoreStatus;
        /**
         * selfPoint is a String, unlike the int codes, so numeric use needs parsing and null
         * handling.
         */
        private String selfPoint;
        /**
         * Null until set; getPlayers returns this same list, not a copy.
         */
        private List<PlayersBean> players;

        public int getBoxNum() {
            return boxNum;
        }

        public void setBoxNum(int boxNum) {
            this.boxNum = boxNum;
        }

        public int getEvalStatus() {
            return evalStatus;
        }

        public void setEvalStatus(int evalStatus) {
            this.evalStatus = evalStatus;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public int getLineId() {
            return lineId;
        }

        public void setLineId(int lineId) {
            this.lineId = lineId;
        }

        public int getLineNo() {
            return lineNo;
        }

        public void setLineNo(int lineNo) {
            this.lineNo = lineNo;
        }

        public String getMateClub() {
            return mateClub;
        }

        public void setMateClub(String mateClub) {
            this.mateClub = mateClub;
        }

        public String getMateName() {
            return mateName;
        }

        public void setMateName(String mateName) {
            this.mateName = mateName;
        }

        public int getRaceId() {
            return raceId;
        }

        public void setRaceId(int raceId) {
            this.raceId = raceId;
        }

        public int getScoreStatus() {
            return scoreStatus;
        }

        public void setScoreStatus(int scoreStatus) {
            this.scoreStatus = scoreStatus;
        }

        public String getSelfPoint() {
            return selfPoint;
        }

        public void setSelfPoint(String selfPoint) {
            this.selfPoint = selfPoint;
        }

        public List<PlayersBean> getPlayers() {
            return players;
        }

        public void setPlayers(List<PlayersBean> players) {
            this.players = players;
        }

        public static class PlayersBean implements Serializable {

            private String club;
            private String name;

            public String getClub() {
                return club;
            }

            public void setClub(String club) {
                this.club = club;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
