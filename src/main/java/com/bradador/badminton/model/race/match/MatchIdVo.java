package com.bradador.badminton.model.race.match;

/**
 * Request body that names one match of a race: {"matchId":..,"raceId":..}. Posted to the toss and
 * sign-closed endpoints.
 */
public class MatchIdVo {

    private int matchId;
    private int raceId;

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
}
