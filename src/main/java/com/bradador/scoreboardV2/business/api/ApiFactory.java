package com.bradador.scoreboardV2.business.api;

import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.RaceType;

/**
 * Picks the server api of the older sport generation (BaseBallSport): gateball and tennis have
 * their own race endpoints, every other race sport uses the common race endpoints. The club
 * (API_CLUB) has no IServerApi of its own (the club calls go through Club), so it gets none.
 */
public class ApiFactory {

    private ApiFactory() {
    }

    public static IServerApi creator(APIType apiType, RaceType raceType) {
        if (apiType != APIType.API_RACE) {
            return null;
        }
        if (raceType == RaceType.GATE) {
            return new GateRace();
        }
        if (raceType == RaceType.TENNIS) {
            return new TennisRace();
        }
        return new Race();
    }
}
