package com.bradador.badminton.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.activity.base.BadmintonApp;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.standin.Accounts;
import com.bradador.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

/** Shared steps of the core screens' tests: a fresh device, new accounts, taps, waiting for replies. */
final class CoreTesting {
    private static final AtomicLong PHONES = new AtomicLong(13700000000L + (System.nanoTime() % 1000000) * 100);

    private CoreTesting() {
    }

    /**
     * The server the runner started and pointed the app at. The runner class that started it is the one outside
     * Robolectric's sandbox; the sandbox's own copy of StandInTestRunner would start a second server.
     */
    static StandInServer server() {
        try {
            Class<?> runner = Class.forName(StandInTestRunner.class.getName(), true, ClassLoader.getSystemClassLoader());
            return (StandInServer) runner.getMethod("server").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static String newPhone() {
        return String.valueOf(PHONES.incrementAndGet());
    }

    /** A device as after install: SharedPreUtils started afresh on this test's application. */
    static Context freshDevice() throws Exception {
        java.lang.reflect.Field f = SharedPreUtils.class.getDeclaredField("s_SharedPreUtil");
        f.setAccessible(true);
        f.set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        for (String file : new String[]{"SharedPreUtils", "Expire", "Expire_ball", "LoginType", "LoginAccount"}) {
            app.getSharedPreferences(file, Context.MODE_PRIVATE).edit().clear().commit();
        }
        SharedPreUtils.initSharedPreference(app);
        // BadmintonApp.onTerminate unregisters this receiver
        ((BadmintonApp) app).reg_broadcast();
        return app;
    }

    /** A registered user signed in on the device as LoginActivity leaves it (token, id, Expire). */
    static Accounts.User signedIn(String password) throws Exception {
        Context app = freshDevice();
        Accounts accounts = server().accounts();
        String phone = newPhone();
        Accounts.User u = accounts.create(phone, password, "球友" + phone.substring(7));
        Accounts.Token t = accounts.issueToken(u);
        SharedPreUtils.getInstance().putUserToken(phone, t.value);
        SharedPreUtils.getInstance().putUserId(String.valueOf(u.id));
        SharedPreUtils.getInstance().setSharedPreferences(app, "Expire", "" + t.expire);
        SharedPreUtils.getInstance().setSharedPreferences(app, "LoginAccount", phone);
        return u;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next screen the activity started, opened as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = nextStarted(from);
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to be started, got " + next);
        }
        return start(type, next);
    }

    static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Runs the steps with the user host pointed where nothing answers (port 1 of this machine), then points it back. */
    static void withUserHostDown(Runnable steps) {
        String host = GlobalSystemUtils.ORGNIZATION_URL;
        GlobalSystemUtils.ORGNIZATION_URL = "http://127.0.0.1:1";
        try {
            steps.run();
        } finally {
            GlobalSystemUtils.ORGNIZATION_URL = host;
        }
    }

    /** Runs the main looper (replies are posted there) until the condition holds, at most 10 s. */
    static void await(String what, BooleanSupplier condition) {
        com.bradador.badminton.TestIsolation.await(what, 10000, java.time.Duration.ZERO, condition);
    }

    /**
     * Waits until the Ion (legacy API) requests made with this context have been answered and their replies handled
     * on the main thread; else a reply left over is cancelled in a later test, whose Ion.cancelAll runs its callback.
     */
    static void awaitIon(Context group) {
        await("Ion replies", () -> com.koushikdutta.ion.Ion.getDefault(group).getPendingRequestCount(group) == 0);
    }

    static void awaitToast(String text) {
        await("toast " + text + " (latest: " + ShadowToast.getTextOfLatestToast() + ")",
                () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Waits until the activity has started another screen and returns its intent. */
    static Intent awaitStarted(Activity from, Class<?> type) {
        Intent[] got = new Intent[1];
        await(type.getSimpleName() + " to be started (latest toast: " + ShadowToast.getTextOfLatestToast() + ")", () -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            if (i != null && type.getName().equals(i.getComponent().getClassName())) {
                got[0] = shadowOf(from).getNextStartedActivity();
                return true;
            }
            if (i != null) shadowOf(from).getNextStartedActivity(); // another screen: skip it
            return false;
        });
        return got[0];
    }

    /** Taps a view as a user would (ButterKnife ignores a second tap before the looper runs). */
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

    /** Confirms the dialog on screen (its positive button). */
    static void confirmDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (d == null || !d.isShowing()) fail("no dialog on screen");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String token() {
        return SharedPreUtils.getInstance().getUserToken();
    }
}
