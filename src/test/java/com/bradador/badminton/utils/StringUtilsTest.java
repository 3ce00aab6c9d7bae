/*
 * Plain JUnit checks of StringUtils' static text rules; none of them needs Android classes.
 */
package com.bradador.badminton.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The display-text rules of StringUtils: versions, empty server values, scores and event types. */
public class StringUtilsTest {

    @Test
    public void versionsCompareByNumberPartWithMissingPartsAsZero() {
        // Parts compare as numbers, not as text: 10 beats 9, even though "1" sorts before "9" as
        // text.
        assertTrue(StringUtils.compareVersion("1.10.0", "1.9.2") > 0);
        assertTrue(StringUtils.compareVersion("3.0.9", "3.0.10") < 0);
        // The missing third part counts as zero, so 1.2 equals 1.2.0.
        assertEquals(0, StringUtils.compareVersion("1.2", "1.2.0"));
        // The first part decides this case, so the shorter version 2 is the higher one.
        assertTrue(StringUtils.compareVersion("2", "1.99.99") > 0);
        // null reads the same as 0.
        assertEquals(0, StringUtils.compareVersion(null, "0"));
    }

    @Test
    public void nullAndTheTextNullCountAsEmpty() {
        assertEquals("", StringUtils.convertEmptyString(null));
        // The literal text null, as a server value, counts as empty, while "0" does not.
        assertEquals("", StringUtils.convertEmptyString("null"));
        assertEquals("12", StringUtils.convertEmptyString(12));
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        assertTrue(StringUtils.isEmpty("null"));
        assertFalse(StringUtils.isEmpty("0"));
    }

    @Test
    public void scoresShowTwoDigitsAndEventTypesTheirNames() {
        // Single digits get a leading zero.
        assertEquals("05", StringUtils.formatNumber(5));
        assertEquals("21", StringUtils.formatNumber(21));
        assertEquals("单循环", StringUtils.get_race_type("1"));
        assertEquals("队内对抗", StringUtils.get_race_type("2"));
        assertEquals("外循环", StringUtils.get_race_type("3"));
        assertEquals("红蓝对抗", StringUtils.get_race_type("4"));
        assertEquals("自由式双打", StringUtils.get_race_type("5"));
        // Codes outside 1 to 5, and null, give empty text.
        assertEquals("", StringUtils.get_race_type("6"));
        assertEquals("", StringUtils.get_race_type(null));
    }
}
