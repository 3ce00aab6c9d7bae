/*
 * Random integers from one shared SecureRandom; nextInt(upper) returns a value from 0 to upper − 1
 * and throws when upper is not positive.
 */
package com.bradador.badminton.utils;

import java.security.SecureRandom;

/**
 * Description: Util
 */
public class RandomUtil {
    private static final SecureRandom SECURE_RANDOM = new SecureRandom();
    public static int
    nextInt(int upper) {
        return SECURE_RANDOM.nextInt(upper);
    }
}
