/*
 * Checks Number2ChineseUtils.number2Chinese on round numbers and on numbers with an inner zero,
 * comparing the whole numeral string returned for each.
 */
package com.bradador.scoreboardV2.commons.utils.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Chinese numerals as the gateball board shows overtime points. */
public class Number2ChineseUtilsTest {

    @Test
    public void roundNumbersEndWithoutAZero() {
        assertEquals("一百", Number2ChineseUtils.number2Chinese(100));
        assertEquals("一千", Number2ChineseUtils.number2Chinese(1000));
        assertEquals("一万零一百", Number2ChineseUtils.number2Chinese(10100));
        assertEquals("一百零一", Number2ChineseUtils.number2Chinese(101));
    }
}
