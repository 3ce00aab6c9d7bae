package com.bradador.badminton.utils;

import android.content.Context;

/**
 * Resource lookup by name for the photo-album screens (CreateGameActivity calls init first).
 */
public class Res {

    private static Context context;

    /** Keeps the application context for the lookups. */
    public static void init(Context c) {
        context = c.getApplicationContext();
    }
}
