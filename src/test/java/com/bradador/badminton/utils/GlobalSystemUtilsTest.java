/*
 * Checks GlobalSystemUtils.useServer by reading its public static String fields through
 * reflection. One test sets a made-up base URL and compares each field with the prefix that
 * StandInServer.PREFIXES lists for it. Another test snapshots every field and shows that null or
 * blank input leaves them all unchanged. backToTheStandIn restores the runner's server after each
 * test, because the fields are static and shared with other classes.
 */
package com.bradador.badminton.utils;

import static org.junit.Assert.assertEquals;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.LinkedHashMap;
import java.util.Map;

/** The server hosts useServer sets and the short date texts. */
@RunWith(StandInTestRunner.class)
public class GlobalSystemUtilsTest {

    /**
     * Field names for the unchanged-hosts snapshot; each must name a public static String field,
     * or field() throws.
     */
    private static final String[] HOSTS = {"DOMAIN", "APP_URL", "ORGNIZATION_URL", "MATCH_URL", "SHARE_URL",
            "WS_GAME_URL", "MATCH_GAME", "CLUB_EVENT", "TRAIN_URL", "OLYMPIC_GAME_URL", "INTERFACE_URL",
            "INTERFACE_RELEASE_URL", "INTERFACE_PATH", "APP_SCORE_URL", "APP_HD_SCORE_URL", "HT_PUSH_SERVER"};

    private static String field(String name) throws Exception {
        // getField finds public fields only, and get(null) works because the fields are static.
        return (String) GlobalSystemUtils.class.getField(name).get(null);
    }

    private static Map<String, String> hosts() throws Exception {
        Map<String, String> m = new LinkedHashMap<>();
        for (String h : HOSTS) m.put(h, field(h));
        return m;
    }

    @After
    public void backToTheStandIn() {
        GlobalSystemUtils.useServer(StandInTestRunner.server().baseUrl());
    }

    @Test
    public void everyHostGetsTheStandInPrefixOfItsField() throws Exception {
        // The trailing slash is dropped: the expected values join the base straight onto each
        // prefix.
        GlobalSystemUtils.useServer("http://backend.test:8080/");
        for (Map.Entry<String, String> e : StandInServer.PREFIXES.entrySet()) {
            // One PREFIXES value may name several fields, separated by commas.
            for (String name : e.getValue().split(",\\s*")) {
                assertEquals(name, "http://backend.test:8080" + e.getKey(), field(name));
            }
        }
        // DOMAIN holds the host only, without the scheme or the port.
        assertEquals("backend.test", GlobalSystemUtils.DOMAIN);
        assertEquals("http://backend.test:8080/app/score.html?usertoken=", GlobalSystemUtils.APP_SCORE_URL);
        assertEquals("http://backend.test:8080/app/schedule.html?activeid=", GlobalSystemUtils.APP_HD_SCORE_URL);
    }

    @Test
    public void noServerPropertyChangesNoHost() throws Exception {
        Map<String, String> before = hosts();
        // An unset system property gives null.
        GlobalSystemUtils.useServer(System.getProperty("bradador.absent"));
        GlobalSystemUtils.useServer("  ");
        assertEquals(before, hosts());
    }

    @Test
    public void shortDatesAndWeekdays() {
        assertEquals("03月01日", GlobalSystemUtils.getShortDate("2024-03-01"));
        // Text that is not a date comes back unchanged, and null gives an empty string.
        assertEquals("下周", GlobalSystemUtils.getShortDate("下周"));
        assertEquals("", GlobalSystemUtils.getShortDate(null));
        assertEquals("周五", GlobalSystemUtils.getWeek("2024-03-01"));
        assertEquals("周日", GlobalSystemUtils.getWeek("2024-03-03"));
        assertEquals("", GlobalSystemUtils.getWeek("?"));
    }
}
