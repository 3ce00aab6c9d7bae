package com.bradador.badminton.utils;

/**
 * Byte array helpers.
 */
public class BytesUtil {

    /**
     * Hex text ("0a1B…", spaces ignored) to bytes; an odd last digit is read as its own byte.
     */
    public static byte[] fromHexString(String hex) {
        String s = hex == null ? "" : hex.replace(" ", "");
        if (s.length() % 2 != 0) {
            s = s.substring(0, s.length() - 1) + "0" + s.charAt(s.length() - 1);
        }
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(s.charAt(2 * i), 16);
            int lo = Character.digit(s.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not a hex string: " + hex);
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
