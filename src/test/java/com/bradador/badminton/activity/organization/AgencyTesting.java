package com.bradador.badminton.activity.organization;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.standin.Accounts;
import com.bradador.standin.AgencyArea;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

/** Shared steps of the agency tests: a signed-in user with an approved agency, waiting for replies. */
final class AgencyTesting {
    static final String TRADE_PASS = "246810";
    private static final AtomicLong PHONES = new AtomicLong(13900000000L + (System.nanoTime() % 1000000) * 100);

    private AgencyTesting() {
    }

    static AgencyArea area() {
        return StandInTestRunner.server().area(AgencyArea.class);
    }

    /** A new user, signed in on the device as the login screen leaves it. */
    static Accounts.User signIn() {
        String phone = String.valueOf(PHONES.incrementAndGet());
        Accounts accounts = StandInTestRunner.server().accounts();
        Accounts.User u = accounts.create(phone, "123456", "会员" + phone.substring(7));
        Context app = RuntimeEnvironment.getApplication();
        // The runner's server() called from inside the sandbox can be a second server (the runner class is loaded
        // twice); point the app at the one this test reads.
        com.bradador.badminton.utils.GlobalSystemUtils.useServer(StandInTestRunner.server().baseUrl());
        SharedPreUtils.initSharedPreference(app);
        // BadmintonApp.onTerminate unregisters this receiver, which nothing in the app registers yet
        ((com.bradador.badminton.activity.base.BadmintonApp) app).reg_broadcast();
        SharedPreUtils.getInstance().putUserToken(u.nickname, accounts.issueToken(u).value);
        SharedPreUtils.getInstance().putUserId(String.valueOf(u.id));
        SharedPreUtils.getInstance().setSharedPreferences(app, "LoginAccount", phone);
        return u;
    }

    /** A signed-in user owning an approved agency (id stored as HomeActivity stores it) with a trade password. */
    static AgencyArea.Agency agency() {
        Accounts.User u = signIn();
        u.idType = 1; // real-name verified
        AgencyArea.Agency a = area().open(u, "羽翔俱乐部" + u.id);
        area().setTradePassword(a, TRADE_PASS);
        SharedPreUtils.getInstance().putAgencyId(String.valueOf(a.id));
        return a;
    }

    static Accounts.User member(AgencyArea.Agency a) {
        Accounts accounts = StandInTestRunner.server().accounts();
        String phone = String.valueOf(PHONES.incrementAndGet());
        Accounts.User m = accounts.create(phone, "123456", "球友" + phone.substring(7));
        area().join(a, m.id);
        return m;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next screen the activity started, opened as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to be started, got " + next);
        }
        return start(type, next);
    }

    /** Runs the main looper (replies are posted there) until the condition holds, at most 10 s. */
    static void await(String what, BooleanSupplier condition) {
        com.bradador.badminton.TestIsolation.await(what, 10000, java.time.Duration.ZERO, condition);
    }

    static void awaitToast(String text) {
        await("toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** Taps a view as a user would, one tap a moment (ButterKnife ignores a second tap before the looper runs). */
    static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }
}
