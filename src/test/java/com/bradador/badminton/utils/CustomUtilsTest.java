/*
 * Exercises CustomUtils' static helpers under Robolectric. Each test begins with a new preference
 * singleton and with the dialog-showing flag cleared by reflection. Each test ends with no current
 * activity. Both are static and would otherwise carry over between tests. The text, date and
 * validation checks call the helpers directly. The money-field and dialog checks build a real
 * Activity so an EditText and an AlertDialog can be created, then idle the main looper before
 * inspecting what was shown.
 */
package com.bradador.badminton.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.activity.base.AppActivityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** CustomUtils' input checks, text and date conversions, the money field and the login-expired dialog. */
@RunWith(StandInTestRunner.class)
public class CustomUtilsTest {

    @Before
    public void freshPreferences() throws Exception {
        // Resets the singleton, so tokens written in one test do not leak into the next.
        java.lang.reflect.Field f = SharedPreUtils.class.getDeclaredField("s_SharedPreUtil");
        f.setAccessible(true);
        f.set(null, null);
        SharedPreUtils.initSharedPreference(RuntimeEnvironment.getApplication());
        // a dialog another test left open would hold off this one
        java.lang.reflect.Field showing = CustomUtils.class.getDeclaredField("tokenDialogShowing");
        showing.setAccessible(true);
        showing.set(null, false);
    }

    @After
    public void noScreenLeftCurrent() {
        // The current activity is static; leaving a screen set would let tokenDialog show a dialog
        // in tests that expect none.
        AppActivityManager.getInstance().setCurrentActivity(null);
    }

    @Test
    public void mobilesAreElevenDigitsFrom13To19AndEmailsNeedADomain() {
        assertTrue(CustomUtils.isMobile("13800138000"));
        // Surrounding spaces are trimmed before the check.
        assertTrue(CustomUtils.isMobile(" 19912345678 "));
        // A second digit of 2 is outside the allowed 3 to 9.
        assertFalse(CustomUtils.isMobile("12800138000"));
        // Ten digits and twelve digits both fail.
        assertFalse(CustomUtils.isMobile("1380013800"));
        assertFalse(CustomUtils.isMobile("138001380001"));
        assertFalse(CustomUtils.isMobile(null));
        assertTrue(CustomUtils.isEmail("li.si+club@mail.example.cn"));
        // A host with no dot does not count as a domain.
        assertFalse(CustomUtils.isEmail("li.si@localhost"));
        assertFalse(CustomUtils.isEmail("@example.com"));
        assertFalse(CustomUtils.isEmail(null));
    }

    @Test
    public void textHelpers() {
        // ASCII letters, digits, punctuation and the space map to their full-width forms,
        // characters already outside ASCII pass through unchanged, and null gives an empty string.
        assertEquals("ａ　１！", CustomUtils.ToDBC("a 1!"));
        assertEquals("中文", CustomUtils.ToDBC("中文"));
        assertEquals("", CustomUtils.ToDBC(null));

        List<String> ids = new ArrayList<>(Arrays.asList("3", "1", "3", "2", "1"));
        // Duplicates are removed in place, first occurrences keep their order, and the same list
        // object is returned.
        assertSame(ids, CustomUtils.removeDuplicate(ids));
        assertEquals(Arrays.asList("3", "1", "2"), ids);

        // Codes are trimmed and accepted either as text or as an int, and any unknown code or null
        // maps to the fallback label.
        assertEquals("会员支付", CustomUtils.getPaymentType(" 1 "));
        assertEquals("微信支付", CustomUtils.getPaymentType("4"));
        assertEquals("支付宝支付", CustomUtils.getPaymentType(6));
        assertEquals("其他", CustomUtils.getPaymentType("cash"));
        assertEquals("其他", CustomUtils.getPaymentType((String) null));
    }

    @Test
    public void dateTextAndEpochTimesConvertBothWays() throws Exception {
        String text = "2024-03-01 18:30:05";
        // The expected seconds come from the same pattern, parsed in the JVM's default time zone,
        // so the check holds in whatever zone it runs.
        long seconds = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text).getTime() / 1000;
        assertEquals(String.valueOf(seconds), CustomUtils.getStrToTime(text));
        assertEquals(text, CustomUtils.getTimeToStr(String.valueOf(seconds)));
        // A value this large is read as milliseconds, so both units give the same text.
        assertEquals(text, CustomUtils.getTimeToStr(String.valueOf(seconds * 1000)));
        assertEquals("", CustomUtils.getStrToTime("next friday"));
        assertEquals("", CustomUtils.getTimeToStr("soon"));
        // Missing seconds read as zero: the full time minus 5 s.
        assertEquals(seconds * 1000 - 5000, CustomUtils.dateToLong("2024-03-01 18:30"));
        // A date with no time means midnight: subtract 18 h 30 min 5 s, which is 66 605 s.
        assertEquals(seconds * 1000 - (18 * 3600 + 30 * 60 + 5) * 1000L, CustomUtils.dateToLong("2024-03-01"));
        // Unreadable text gives 0 instead of throwing.
        assertEquals(0, CustomUtils.dateToLong("?"));
        assertEquals("星期五", CustomUtils.DateToWeek(CustomUtils.getStrToDate(text)));
        // As with getTimeToStr, seconds and milliseconds give the same clock time.
        assertEquals("18:30:05", CustomUtils.train_refFormatNowDate(seconds));
        assertEquals("18:30:05", CustomUtils.train_refFormatNowDate(seconds * 1000));
    }

    @Test
    public void aMoneyFieldKeepsTwoDecimalsAndNoLeadingZero() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        EditText price = new EditText(screen);
        CustomUtils.setPricePoint(price);
        // A third decimal is cut, not rounded: 12.345 becomes 12.34.
        price.setText("12.345");
        assertEquals("12.34", price.getText().toString());
        // A leading point gets a zero added in front of it.
        price.setText(".5");
        assertEquals("0.5", price.getText().toString());
        // A zero followed by another digit is dropped.
        price.setText("05");
        assertEquals("5", price.getText().toString());
        // A zero before the point stays.
        price.setText("0.75");
        assertEquals("0.75", price.getText().toString());
    }

    @Test
    public void theLoginExpiredDialogShowsOnceForRequestsInParallel() {
        // The token must survive while the dialog is shown; only the path with no screen clears
        // it.
        SharedPreUtils.getInstance().putUserToken("13800000002", "tok-2");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AppActivityManager.getInstance().setCurrentActivity(screen);

        // Two calls before the looper runs stand for two requests failing at once, and the static
        // flag lets only the first one show a dialog.
        CustomUtils.tokenDialog();
        CustomUtils.tokenDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        assertEquals("tok-2", SharedPreUtils.getInstance().getUserToken());
    }

    @Test
    public void withoutAScreenTheExpiredTokenIsOnlyCleared() {
        SharedPreUtils.getInstance().putUserToken("13800000003", "tok-3");
        AppActivityManager.getInstance().setCurrentActivity(null);
        CustomUtils.tokenDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // With no current activity, nothing is shown and no activity is started, but the stored
        // token is still emptied.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("", SharedPreUtils.getInstance().getUserToken());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
