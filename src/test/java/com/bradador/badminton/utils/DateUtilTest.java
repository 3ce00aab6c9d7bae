/*
 * Plain JUnit with no Robolectric. DateUtil's results are checked against dates computed here with
 * Calendar and SimpleDateFormat in the default time zone, so the expected values follow the
 * machine's clock and zone.
 */
package com.bradador.badminton.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** DateUtil's day sums (today plus n days) and date comparisons across the server's date formats. */
public class DateUtilTest {

    /**
     * Adds offset days to now through Calendar, which rolls over month and year ends; for example,
     * -31 always crosses into an earlier month.
     */
    private static String day(int offset, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
    }

    @Test
    public void dayOffsetsCountFromToday() {
        assertEquals(DateUtil.GetCurrentDate(), DateUtil.getDate(0));
        assertEquals(day(1, "yyyy-MM-dd"), DateUtil.getDate(1));
        assertEquals(day(-31, "yyyy-MM-dd"), DateUtil.getDate(-31));
        assertEquals(day(6, "MM月dd日"), DateUtil.getCurrentDate(6));
        // The first ten characters of the full current timestamp are its date part.
        assertEquals(DateUtil.getFallCurrentDate().substring(0, 10), DateUtil.getDate(0));
    }

    @Test
    public void datesCompareAcrossFormatsAndUnreadableOnesCountEqual() {
        // A time without seconds still compares correctly with one that has them.
        assertEquals(1, DateUtil.compare_date("2024-03-01 10:00", "2024-03-01 09:59:59"));
        assertEquals(-1, DateUtil.compare_date("2024-02-29", "2024-03-01 00:00:01"));
        assertEquals(0, DateUtil.compare_date("2024-03-01", "2024-03-01 00:00:00"));
        // February 30 is rejected rather than rolled over, so the result falls back to 0, just as
        // it does for null.
        assertEquals(0, DateUtil.compare_date("2024-02-30", "2024-01-01"));
        assertEquals(0, DateUtil.compare_date(null, "2024-01-01"));
    }

    @Test
    public void epochTimesReadSecondsOrMilliseconds() {
        long millis = 1709258400123L;
        String expected = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new java.util.Date(millis));
        assertEquals(expected, DateUtil.refFormatNowDate(millis));
        // Seconds are scaled up to milliseconds; the lost milliseconds do not show, because the
        // pattern has no field for them.
        assertEquals(expected, DateUtil.refFormatNowDate(millis / 1000));
        // Padded text is trimmed, text that is not a number comes back as it is, and null comes
        // back empty.
        assertEquals(expected, DateUtil.refFormatNowDate(" " + millis / 1000 + " "));
        assertEquals("明天", DateUtil.refFormatNowDate("明天"));
        assertEquals("", DateUtil.refFormatNowDate((String) null));
    }
}
