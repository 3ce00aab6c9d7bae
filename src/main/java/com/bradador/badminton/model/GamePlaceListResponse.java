/*
 * Models a race's court list: each DetailBean holds an int id, a court name and a number, set and
 * read as given with no checks.
 */
package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the court (place) list of a race: status 0 means success; detail lists the courts.
 */
public class GamePlaceListResponse extends BaseResponse<List<GamePlaceListResponse.DetailBean>> {

    public static class DetailBean implements Serializable {

        private int id;
        private String courtName;
        /**
         * num and id are ints that read 0 when unset, so a missing value looks the same as a real
         * 0.
         */
        private int num;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCourtName() {
            return courtName;
        }

        public void setCourtName(String courtName) {
            this.courtName = courtName;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
