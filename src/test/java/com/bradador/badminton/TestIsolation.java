package com.bradador.badminton;

import android.os.Looper;

import com.bradador.badminton.activity.base.AppActivityManager;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.ConstantsUtils;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.koushikdutta.ion.Ion;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * What one test leaves in the app's process-wide state, undone for the next one. Robolectric makes a new
 * application for each test but keeps the app's classes, so their statics outlive it. StandInTestRunner calls
 * prepare before and reset after each test, inside the sandbox, on its main thread.
 */
public final class TestIsolation {

    private TestIsolation() {
    }


    /**
     * Runs the main looper until the condition holds (replies of the stand-in server are posted there), failing after
     * timeoutMs. A zero step runs only what is due, before each look; another step advances the looper's clock by it
     * after each look (timers of the screen under test).
     */
    public static void await(String what, long timeoutMs, java.time.Duration step, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            if (step.isZero()) shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            if (!step.isZero()) shadowOf(Looper.getMainLooper()).idleFor(step);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
    /**
     * Before a test, its application made: the classes that copy a server host when they are first loaded are loaded
     * now, with the stand-in's hosts, as the app loads them after startup; not later, while a test points the hosts at
     * another server (NetTaskTest's RecordingServer), which then stays in them for the other tests.
     */
    public static void prepare() throws ClassNotFoundException {
        for (Class<?> c : new Class<?>[]{NetTask.class, ConstantsUtils.class}) {
            Class.forName(c.getName(), true, c.getClassLoader());
        }
    }

    /**
     * After a test, before Robolectric clears the main looper: first its requests still in flight finish (at most
     * 10 s; Ion handles its replies on the main looper, so that runs while one is pending), so no reply is posted
     * after the clearing, to run in the next test on screens of this one. Then the statics are set as in a freshly started process; SharedPreUtils is made again by BadmintonApp.onCreate on the
     * next test's application (else it keeps this test's preferences).
     */
    public static void reset() throws ReflectiveOperationException, InterruptedException {
        OkHttpClient[] clients = {
                (OkHttpClient) get(OkHttpRequestManager.getInstance(), "okHttpClient"),
                (OkHttpClient) get(NetTask.getInstance(), "client")};
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // an Ion request is answered on the main thread: left over, a later test's Ion.cancelAll would run it
            if (ionBusy()) shadowOf(Looper.getMainLooper()).idle();
            else if (!busy(clients)) break;
            Thread.sleep(10);
        }

        set(SharedPreUtils.class, "s_SharedPreUtil", null);
        AppActivityManager.getInstance().setCurrentActivity(null);
        set(CustomUtils.class, "tokenDialogShowing", false);
        // ButterKnife ignores taps until its posted "enable again" runs, which the clearing drops
        set(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
    }

    private static boolean busy(OkHttpClient[] clients) {
        for (OkHttpClient c : clients) if (c.dispatcher().runningCallsCount() > 0) return true;
        return false;
    }

    /** Whether a request of the legacy API (Ion, any instance, any request group) is still unanswered. */
    @SuppressWarnings("unchecked")
    private static boolean ionBusy() throws ReflectiveOperationException {
        Field instances = Ion.class.getDeclaredField("instances");
        instances.setAccessible(true);
        for (Ion ion : ((Map<String, Ion>) instances.get(null)).values()) {
            for (Object group : new ArrayList<>(((Map<Object, ?>) get(ion, "inFlight")).keySet())) {
                if (group != null && ion.getPendingRequestCount(group) > 0) return true;
            }
        }
        return false;
    }

    private static Object get(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static void set(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Waits until no request of the screens is in flight, then runs the replies they posted. */
    public static void settle() {
        OkHttpClient http = ReflectionHelpers.getField(OkHttpRequestManager.getInstance(), "okHttpClient");
        await("no request pending", 20000, java.time.Duration.ZERO, () -> http.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
