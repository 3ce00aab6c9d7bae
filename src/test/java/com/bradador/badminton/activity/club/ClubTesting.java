package com.bradador.badminton.activity.club;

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
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.standin.Accounts;
import com.bradador.standin.AgencyArea;
import com.bradador.standin.ClubArea;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

/** Shared steps of the club tests: a signed-in organiser with an approved agency, clubs, waiting for replies. */
final class ClubTesting {
    private static final AtomicLong PHONES = new AtomicLong(13700000000L + (System.nanoTime() % 1000000) * 100);

    private ClubTesting() {
    }

    static ClubArea clubs() {
        return StandInTestRunner.server().area(ClubArea.class);
    }

    static Accounts.User newUser(String nickname) {
        String phone = String.valueOf(PHONES.incrementAndGet());
        return StandInTestRunner.server().accounts().create(phone, "123456", nickname);
    }

    /** A new user, signed in on the device as the login screen leaves it. */
    static Accounts.User signIn(String nickname) {
        Accounts.User u = newUser(nickname);
        Accounts accounts = StandInTestRunner.server().accounts();
        Context app = RuntimeEnvironment.getApplication();
        SharedPreUtils.initSharedPreference(app);
        SharedPreUtils.getInstance().putUserToken(u.nickname, accounts.issueToken(u).value);
        SharedPreUtils.getInstance().putUserId(String.valueOf(u.id));
        return u;
    }

    /** A signed-in user whose agency is approved, so the user may create clubs. */
    static Accounts.User organiser() {
        Accounts.User u = signIn("组织者");
        StandInTestRunner.server().area(AgencyArea.class).open(u, "羽翔机构" + u.id);
        return u;
    }

    /** A club of the organiser with the given other members. */
    static ClubArea.Club club(Accounts.User owner, String name, Accounts.User... members) {
        ClubArea.Club c = clubs().newClub(owner.id, name);
        for (Accounts.User m : members) clubs().addMember(c.id, m.id);
        return c;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i + 1 < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return start(type, intent);
    }

    /** The next screen the activity started, opened as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        await("start of " + type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        if (!type.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to be started, got " + next);
        }
        return start(type, next);
    }

    /** Runs the steps with the club host pointed where nothing answers (port 1 of this machine), then points it back. */
    static void withClubHostDown(Runnable steps) {
        String club = GlobalSystemUtils.CLUB_EVENT;
        GlobalSystemUtils.CLUB_EVENT = "http://127.0.0.1:1/club";
        try {
            steps.run();
        } finally {
            GlobalSystemUtils.CLUB_EVENT = club;
        }
    }

    /** Runs the main looper (replies are posted there) until the condition holds, at most 20 s. */
    static void await(String what, BooleanSupplier condition) {
        com.bradador.badminton.TestIsolation.await(what, 20000, java.time.Duration.ZERO, condition);
    }

    static void awaitToast(String text) {
        await("toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Presses OK on the dialog the screen just showed. */
    static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null) fail("no dialog");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
