package com.bradador.badminton.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.activity.LoginActivity;
import com.bradador.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/** The server hosts useServer sets, the refused-token rule and the short date texts. */
@RunWith(StandInTestRunner.class)
public class GlobalSystemUtilsTest {

    private static final String[] HOSTS = {"DOMAIN", "APP_URL", "ORGNIZATION_URL", "MATCH_URL", "SHARE_URL",
            "WS_GAME_URL", "MATCH_GAME", "CLUB_EVENT", "TRAIN_URL", "OLYMPIC_GAME_URL", "INTERFACE_URL",
            "INTERFACE_RELEASE_URL", "INTERFACE_PATH", "APP_SCORE_URL", "APP_HD_SCORE_URL", "HT_PUSH_SERVER"};

    private static String field(String name) throws Exception {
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
        GlobalSystemUtils.useServer("http://backend.test:8080/");
        for (Map.Entry<String, String> e : StandInServer.PREFIXES.entrySet()) {
            for (String name : e.getValue().split(",\\s*")) {
                assertEquals(name, "http://backend.test:8080" + e.getKey(), field(name));
            }
        }
        assertEquals("backend.test", GlobalSystemUtils.DOMAIN);
        assertEquals("http://backend.test:8080/app/score.html?usertoken=", GlobalSystemUtils.APP_SCORE_URL);
        assertEquals("http://backend.test:8080/app/schedule.html?activeid=", GlobalSystemUtils.APP_HD_SCORE_URL);
    }

    @Test
    public void noServerPropertyChangesNoHost() throws Exception {
        Map<String, String> before = hosts();
        GlobalSystemUtils.useServer(System.getProperty("bradador.absent"));
        GlobalSystemUtils.useServer("  ");
        assertEquals(before, hosts());
    }

    @Test
    public void aRefusedTokenIsClearedAndLoginOpensAsANewTask() throws Exception {
        Field f = SharedPreUtils.class.getDeclaredField("s_SharedPreUtil");
        f.setAccessible(true);
        f.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        SharedPreUtils.initSharedPreference(app);
        SharedPreUtils.getInstance().putUserToken("13800000004", "tok-4");

        GlobalSystemUtils.UserTokenError(app, "登录信息已失效");
        assertEquals("", SharedPreUtils.getInstance().getUserToken());
        assertEquals("登录信息已失效", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void shortDatesAndWeekdays() {
        assertEquals("03月01日", GlobalSystemUtils.getShortDate("2024-03-01"));
        assertEquals("下周", GlobalSystemUtils.getShortDate("下周"));
        assertEquals("", GlobalSystemUtils.getShortDate(null));
        assertEquals("周五", GlobalSystemUtils.getWeek("2024-03-01"));
        assertEquals("周日", GlobalSystemUtils.getWeek("2024-03-03"));
        assertEquals("", GlobalSystemUtils.getWeek("?"));
    }
}
