/*
 * Reads the running application's package name once, when the class loads, and declares a logging
 * hook that takes a MatchInfo.
 */
package com.bradador.scoreboardV2.commons.utils;

import com.bradador.badminton.activity.base.BadmintonApp;
import com.bradador.scoreboardV2.model.MatchInfo;

public class Log {
    private static final String TAG = BadmintonApp.getInstance().getPackageName();

    public static void _log(MatchInfo info) {
    }

}
