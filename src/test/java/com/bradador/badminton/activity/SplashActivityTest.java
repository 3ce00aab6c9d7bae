package com.bradador.badminton.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bradador.badminton.utils.SharedPreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.bradador.badminton.StandInTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the manifest's launcher opens the login screen, or home with a live token. */
@RunWith(StandInTestRunner.class)
public class SplashActivityTest {

    /** SharedPreUtils keeps its first context for good: each test's application starts it afresh. */
    @Before
    public void forgetSharedPreUtils() throws Exception {
        java.lang.reflect.Field f = SharedPreUtils.class.getDeclaredField("s_SharedPreUtil");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Starts the launcher activity as the system would and returns the screen it opens next. */
    static String launchAndGetNext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutTokenTheLauncherOpensLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), launchAndGetNext());
    }

    @Test
    public void withLiveTokenTheLauncherOpensHome_andWithExpiredOneLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreUtils.initSharedPreference(app);
        SharedPreUtils.getInstance().putUserToken("13800000000", "token-1");
        long now = System.currentTimeMillis() / 1000;
        SharedPreUtils.getInstance().setSharedPreferences(app, "Expire", "" + (now + 2 * 3600));
        assertEquals(HomeActivity.class.getName(), launchAndGetNext());

        // within the last hour before expiry the token counts as expired, as OkHttpRequestManager treats it
        SharedPreUtils.getInstance().setSharedPreferences(app, "Expire", "" + (now + 1800));
        assertEquals(LoginActivity.class.getName(), launchAndGetNext());
    }
}
