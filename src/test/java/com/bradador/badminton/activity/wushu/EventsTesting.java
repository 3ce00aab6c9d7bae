package com.bradador.badminton.activity.wushu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.standin.Accounts;
import com.bradador.standin.EventsArea;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

/** Shared steps of the events-part tests: a signed-in user, starting and following screens, waiting for replies. */
public final class EventsTesting {
    private static final AtomicLong PHONES = new AtomicLong(13700000000L + (System.nanoTime() % 1000000) * 100);

    private EventsTesting() {
    }

    public static EventsArea area() {
        return StandInTestRunner.server().area(EventsArea.class);
    }

    /** A new user, signed in on the device as the login screen leaves it. */
    public static Accounts.User signIn() {
        String phone = String.valueOf(PHONES.incrementAndGet());
        Accounts accounts = StandInTestRunner.server().accounts();
        Accounts.User u = accounts.create(phone, "123456", "裁判" + phone.substring(7));
        Context app = RuntimeEnvironment.getApplication();
        SharedPreUtils.initSharedPreference(app);
        SharedPreUtils.getInstance().putUserToken(u.nickname, accounts.issueToken(u).value);
        SharedPreUtils.getInstance().putUserId(String.valueOf(u.id));
        return u;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next screen the activity started (checked by class), opened as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to be started, got " + next);
        }
        return start(type, next);
    }

    /** Runs the steps with the art host pointed where nothing answers (port 1 of this machine), then points it back. */
    static void withArtHostDown(Runnable steps) {
        String art = GlobalSystemUtils.WS_GAME_URL;
        GlobalSystemUtils.WS_GAME_URL = "http://127.0.0.1:1/art";
        try {
            steps.run();
        } finally {
            GlobalSystemUtils.WS_GAME_URL = art;
        }
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void await(String what, BooleanSupplier condition) {
        com.bradador.badminton.TestIsolation.await(what, 10000, java.time.Duration.ZERO, condition);
    }

    /** Whether a visible TextView under the view shows the text (exactly, or containing it). */
    public static boolean shows(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText() != null
                && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Clicks a view bound with ButterKnife @OnClick. Its debouncing listener ignores clicks until a
     * posted "enable again" runs; that post is lost when a previous test ends, so it is reset first.
     */
    public static void click(View view) {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
    }

    public static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }
}
