package com.bradador.badminton.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

/** MD5 as the X-Sn-Verify header needs it: 32 lowercase hex digits, leading zeros kept. */
public class MD5Test {

    @Test
    public void digestsAreLowercaseHexWithZeroNibblesKept() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5.getMD5(new byte[0]));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getMD5("abc".getBytes(StandardCharsets.UTF_8)));
        assertEquals("0cc175b9c0f1b6a831c399e269772661", MD5.getMD5("a".getBytes(StandardCharsets.UTF_8)));
    }
}
