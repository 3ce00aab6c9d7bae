package com.bradador.badminton.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bradador.badminton.StandInTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The settings SharedPreUtils keeps: their defaults, one shared file, and the values kept by file name. */
@RunWith(StandInTestRunner.class)
public class SharedPreUtilsTest {

    private Application app;

    @Before
    public void fresh() throws Exception {
        java.lang.reflect.Field f = SharedPreUtils.class.getDeclaredField("s_SharedPreUtil");
        f.setAccessible(true);
        f.set(null, null);
        app = RuntimeEnvironment.getApplication();
        SharedPreUtils.initSharedPreference(app);
    }

    @Test
    public void remindersDefaultOnAndPicturesOffWifiToo_andTheChoiceKeepsAndGates() {
        SharedPreUtils prefs = SharedPreUtils.getInstance();
        assertEquals("off", prefs.getMsgMode());
        assertEquals("on", prefs.getWifiDownloadMode());
        assertTrue(NetWorkUtils.isDownloadImage(app));

        prefs.putMsgMode("on");
        prefs.putWifiDownloadMode("off");
        SharedPreUtils sameFile = new SharedPreUtils(app);
        assertEquals("on", sameFile.getMsgMode());
        assertEquals("off", sameFile.getWifiDownloadMode());
        assertFalse(NetWorkUtils.isDownloadImage(app));
    }

    @Test
    public void theFirstInstanceStaysAndNameAndTokenChangeTogether() {
        SharedPreUtils first = SharedPreUtils.getInstance();
        SharedPreUtils.initSharedPreference(new android.content.ContextWrapper(app));
        assertSame(first, SharedPreUtils.getInstance());

        first.putUserToken("13800000005", "tok-5");
        first.putUserToken("13800000006", "tok-6");
        assertEquals("13800000006", first.getUserName());
        assertEquals("tok-6", new SharedPreUtils(app).getUserToken());
    }

    @Test
    public void valuesSavedByFileNameReadBackByItAndANullContextGivesEmpty() {
        SharedPreUtils prefs = SharedPreUtils.getInstance();
        prefs.setSharedPreferences(app, "Expire", "1700003600");
        assertEquals("1700003600", prefs.getSharedPreferences(app, "Expire"));
        assertEquals("1700003600", app.getSharedPreferences("Expire", 0).getString("Expire", null));
        assertEquals("", prefs.getSharedPreferences(app, "LoginAccount"));
        assertEquals("", prefs.getSharedPreferences(null, "Expire"));
    }
}
