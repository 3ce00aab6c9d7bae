package com.bradador.badminton.utils;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Unique ids for requests, uploads and fragments.
 */
public class GenerateServiceID {

    private static final GenerateServiceID INSTANCE = new GenerateServiceID();

    private final AtomicLong lastTime = new AtomicLong();

    private GenerateServiceID() {
    }

    public static GenerateServiceID getInstance() {
        return INSTANCE;
    }

    /**
     * A new random id as 32 hex digits (used as a broadcast action and as an upload key).
     */
    public String getUniqIDHashString() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The current time in milliseconds, made unique: a second call in the same millisecond gets
     * the next number.
     */
    public long getUniqTime() {
        while (true) {
            long last = lastTime.get();
            long now = Math.max(System.currentTimeMillis(), last + 1);
            if (lastTime.compareAndSet(last, now)) {
                return now;
            }
        }
    }
}
