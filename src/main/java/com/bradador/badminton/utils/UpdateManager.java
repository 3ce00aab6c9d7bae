package com.bradador.badminton.utils;

import android.content.Context;

import com.xuexiang.xupdate.XUpdate;

/**
 * Version check of the legacy settings screens; asks the update server the same way HomeActivity
 * does (XUpdate, HT_PUSH_SERVER + HT_PUSH_APP_UPDATE_CHECK_VERSION).
 */
public class UpdateManager {

    private final Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    /** Checks for a newer version and offers it to the user. */
    public void checkUpdateInfo() {
        XUpdate.newBuild(context)
                .updateUrl(GlobalSystemUtils.HT_PUSH_APP_UPDATE_CHECK_VERSION)
                .update();
    }
}
