/*
 * Carries a race's switches as one DetailBean typed into the generic BaseResponse. The bean holds
 * state only: eight boolean switches and one int setting, each read and written through its own
 * accessor, with no logic linking them and no checks on the values set.
 */
package com.bradador.badminton.model;

/**
 * Reply of the race parameter endpoint: switches that change how the referee app behaves for a
 * race.
 */
public class RaceParamsResponse extends BaseResponse<RaceParamsResponse.DetailBean> {

    /**
     * Static, so a DetailBean can be built on its own without an enclosing reply object.
     */
    public static class DetailBean {

        /**
         * The upper-case, underscore names are kept in the accessors as well, so
         * isAPP_REFEREE_ENABLE_CHECK_IN reads this field. Every boolean switch here is false until
         * something sets it, so a switch left unset looks the same to callers as one set to false.
         */
        private boolean APP_REFEREE_ENABLE_CHECK_IN;
        private boolean APP_REFEREE_ENABLE_E_SCORE_BOARD;
        private boolean APP_REFEREE_ENABLE_FORCE_CHECK_SCORE_SERIES;
        private boolean APP_REFEREE_ENABLE_GATEBALL_COUNT_DOWN;
        private boolean APP_REFEREE_ENABLE_GATEBALL_MANUAL_TIMING;
        private boolean APP_REFEREE_NEED_SIGN;
        /**
         * The only numeric setting. It reads 0 when never set, which callers cannot tell apart
         * from an explicit 0. The setter takes any int, including negative values.
         */
        private int RACE_VOLLEYBALL_ALLOW_IN_COURT_PER_TEAM;
        private boolean RACE_VOLLEYBALL_FORCE_SUBSTITUTION_OF_PLAYERS;
        private boolean ROSTER_SUBMIT_NEED_CLOTH_COLOR;

        /**
         * Booleans use the is prefix and the int uses get, following JavaBean naming, so each
         * accessor name is its field name with that prefix added.
         */
        public boolean isAPP_REFEREE_ENABLE_CHECK_IN() {
            return APP_REFEREE_ENABLE_CHECK_IN;
        }

        public void setAPP_REFEREE_ENABLE_CHECK_IN(boolean APP_REFEREE_ENABLE_CHECK_IN) {
            this.APP_REFEREE_ENABLE_CHECK_IN = APP_REFEREE_ENABLE_CHECK_IN;
        }

        public boolean isAPP_REFEREE_ENABLE_E_SCORE_BOARD() {
            return APP_REFEREE_ENABLE_E_SCORE_BOARD;
        }

        public void setAPP_REFEREE_ENABLE_E_SCORE_BOARD(boolean APP_REFEREE_ENABLE_E_SCORE_BOARD) {
            this.APP_REFEREE_ENABLE_E_SCORE_BOARD = APP_REFEREE_ENABLE_E_SCORE_BOARD;
        }

        public boolean isAPP_REFEREE_ENABLE_FORCE_CHECK_SCORE_SERIES() {
            return APP_REFEREE_ENABLE_FORCE_CHECK_SCORE_SERIES;
        }

        public void setAPP_REFEREE_ENABLE_FORCE_CHECK_SCORE_SERIES(boolean APP_REFEREE_ENABLE_FORCE_CHECK_SCORE_SERIES) {
            this.APP_REFEREE_ENABLE_FORCE_CHECK_SCORE_SERIES = APP_REFEREE_ENABLE_FORCE_CHECK_SCORE_SERIES;
        }

        public boolean isAPP_REFEREE_ENABLE_GATEBALL_COUNT_DOWN() {
            return APP_REFEREE_ENABLE_GATEBALL_COUNT_DOWN;
        }

        public void setAPP_REFEREE_ENABLE_GATEBALL_COUNT_DOWN(boolean APP_REFEREE_ENABLE_GATEBALL_COUNT_DOWN) {
            this.APP_REFEREE_ENABLE_GATEBALL_COUNT_DOWN = APP_REFEREE_ENABLE_GATEBALL_COUNT_DOWN;
        }

        public boolean isAPP_REFEREE_ENABLE_GATEBALL_MANUAL_TIMING() {
            return APP_REFEREE_ENABLE_GATEBALL_MANUAL_TIMING;
        }

        public void setAPP_REFEREE_ENABLE_GATEBALL_MANUAL_TIMING(boolean APP_REFEREE_ENABLE_GATEBALL_MANUAL_TIMING) {
            this.APP_REFEREE_ENABLE_GATEBALL_MANUAL_TIMING = APP_REFEREE_ENABLE_GATEBALL_MANUAL_TIMING;
        }

        public boolean isAPP_REFEREE_NEED_SIGN() {
            return APP_REFEREE_NEED_SIGN;
        }

        public void setAPP_REFEREE_NEED_SIGN(boolean APP_REFEREE_NEED_SIGN) {
            this.APP_REFEREE_NEED_SIGN = APP_REFEREE_NEED_SIGN;
        }

        /**
         * The only get-prefixed accessor in the bean, because this is its only non-boolean field.
         */
        public int getRACE_VOLLEYBALL_ALLOW_IN_COURT_PER_TEAM() {
            return RACE_VOLLEYBALL_ALLOW_IN_COURT_PER_TEAM;
        }

        public void setRACE_VOLLEYBALL_ALLOW_IN_COURT_PER_TEAM(int RACE_VOLLEYBALL_ALLOW_IN_COURT_PER_TEAM) {
            this.RACE_VOLLEYBALL_ALLOW_IN_COURT_PER_TEAM = RACE_VOLLEYBALL_ALLOW_IN_COURT_PER_TEAM;
        }

        public boolean isRACE_VOLLEYBALL_FORCE_SUBSTITUTION_OF_PLAYERS() {
            return RACE_VOLLEYBALL_FORCE_SUBSTITUTION_OF_PLAYERS;
        }

        public void setRACE_VOLLEYBALL_FORCE_SUBSTITUTION_OF_PLAYERS(boolean RACE_VOLLEYBALL_FORCE_SUBSTITUTION_OF_PLAYERS) {
            this.RACE_VOLLEYBALL_FORCE_SUBSTITUTION_OF_PLAYERS = RACE_VOLLEYBALL_FORCE_SUBSTITUTION_OF_PLAYERS;
        }

        public boolean isROSTER_SUBMIT_NEED_CLOTH_COLOR() {
            return ROSTER_SUBMIT_NEED_CLOTH_COLOR;
        }

        public void setROSTER_SUBMIT_NEED_CLOTH_COLOR(boolean ROSTER_SUBMIT_NEED_CLOTH_COLOR) {
            this.ROSTER_SUBMIT_NEED_CLOTH_COLOR = ROSTER_SUBMIT_NEED_CLOTH_COLOR;
        }
    }
}
