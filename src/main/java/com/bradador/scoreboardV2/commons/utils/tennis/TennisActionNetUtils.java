/*
 * Provides a net action entry point whose body leaves the match and contract untouched.
 */
package com.bradador.scoreboardV2.commons.utils.tennis;

import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.mvp.contract.ITennisContract;

public class TennisActionNetUtils {
    public static void net(MatchInfo matchInfo, ITennisContract mContract) {
    }
}
