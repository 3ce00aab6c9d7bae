package com.bradador.badminton.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Gives this installation a stable device id for the clientInfo the legacy API sends
 * (NetTask.buildClientInfo). The id is derived from Settings.Secure.ANDROID_ID, or is random when
 * ANDROID_ID is missing or is the value many old devices share, and is kept in shared preferences
 * so it stays the same across launches. It needs no permission.
 */
public class DeviceUuidFactory {

    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    /** The ANDROID_ID that a batch of Android 2.2 devices all report. */
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    private static volatile UUID uuid;

    public DeviceUuidFactory(Context context) {
        if (uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {
                    uuid = loadOrCreate(context.getApplicationContext() != null
                            ? context.getApplicationContext() : context);
                }
            }
        }
    }

    private static UUID loadOrCreate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String stored = prefs.getString(PREFS_DEVICE_ID, null);
        if (stored != null) {
            try {
                return UUID.fromString(stored);
            } catch (IllegalArgumentException ignored) {
                // A damaged value is replaced below.
            }
        }
        UUID created;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null && !androidId.isEmpty() && !BROKEN_ANDROID_ID.equals(androidId)) {
            created = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
        } else {
            created = UUID.randomUUID();
        }
        prefs.edit().putString(PREFS_DEVICE_ID, created.toString()).apply();
        return created;
    }

    /**
     * The same value for every call in this installation.
     */
    public UUID getDeviceUuid() {
        return uuid;
    }
}
