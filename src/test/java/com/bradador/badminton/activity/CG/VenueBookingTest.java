package com.bradador.badminton.activity.CG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.model.CGSelectedManager;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;
import com.bradador.standin.Accounts;
import com.bradador.standin.PanelsArea;
import com.bradador.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

/**
 * Venue booking: the venue's page (CGJSActivity) -> a day's courts (CGSelectNewActivity) -> submit
 * (CGSubmitActivity), against the stand-in server's venues.
 */
@RunWith(StandInTestRunner.class)
public class VenueBookingTest {

    /** The server the app talks to (the runner's, outside Robolectric's sandbox). */
    static StandInServer server() throws Exception {
        return (StandInServer) ClassLoader.getSystemClassLoader().loadClass(StandInTestRunner.class.getName())
                .getMethod("server").invoke(null);
    }

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        com.bradador.badminton.TestIsolation.await(what, 10000, Duration.ofMillis(100), done);
    }

    private static GridView courts(CGSelectNewActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CGItemNewFragment && f.getArguments().getInt("type") == 0 && f.getView() != null) {
                return (GridView) f.getView().findViewById(R.id.gv_cal);
            }
        }
        return null;
    }

    /** Opens the day's slot screen from the venue page's week strip (day 2 = tomorrow). */
    private static CGSelectNewActivity openTomorrow(String cgid) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CGJSActivity.class).putExtra("cgid", cgid);
        CGJSActivity venue = Robolectric.buildActivity(CGJSActivity.class, i).setup().get();
        waitFor("the venue's name", () -> "城东羽毛球馆".equals(((TextView) venue.findViewById(R.id.tv_cgname)).getText().toString()));
        View day2 = venue.findViewById(R.id.layout_weekday2);
        waitFor("the week", () -> day2.findViewById(R.id.tv_date).getTag() != null);
        day2.performClick();
        Intent next = shadowOf(venue).getNextStartedActivity();
        assertEquals(CGSelectNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LocalDate.now().plusDays(1).toString(), next.getStringExtra("date"));
        CGSelectNewActivity slots = Robolectric.buildActivity(CGSelectNewActivity.class, next).setup().get();
        waitFor("the courts' slots", () -> courts(slots) != null && courts(slots).getAdapter() != null
                && courts(slots).getAdapter().getCount() > 0);
        return slots;
    }

    private static void pick(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(cell, position, position);
    }

    private static void submit(CGSelectNewActivity slots) {
        slots.findViewById(R.id.title_layout).findViewById(R.id.right_button).performClick();
        Intent next = shadowOf(slots).getNextStartedActivity();
        assertEquals(CGSubmitActivity.class.getName(), next.getComponent().getClassName());
        CGSubmitActivity submit = Robolectric.buildActivity(CGSubmitActivity.class, next).setup().get();
        submit.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void detailThenSlotsThenSubmitBooksTheCourt() throws Exception {
        StandInServer s = server();
        Accounts.User u = s.accounts().create("13900000101", "secret12", "订场人");
        SharedPreUtils.getInstance().putUserToken("订场人", s.accounts().issueToken(u).value);
        String tomorrow = LocalDate.now().plusDays(1).toString();
        PanelsArea venues = s.area(PanelsArea.class);

        CGSelectNewActivity slots = openTomorrow("1");
        GridView grid = courts(slots);
        // row 0 is court "1号场" from 8:00; cells 0 and 1 are 8:00 and 9:00
        pick(grid, 0);
        pick(grid, 1);
        pick(grid, 1); // a second tap takes 9:00 back
        assertEquals(1, CGSelectedManager.getInstance().GetSelectedCount());
        submit(slots);
        waitFor("the booking", () -> venues.booked(tomorrow, 8, "1", "11"));
        assertFalse(venues.booked(tomorrow, 9, "1", "11"));
        CGSelectedManager.getInstance().ClearList();

        // the booked hour is now shown as taken and can't be picked; taking it again is refused
        CGSelectNewActivity again = openTomorrow("1");
        GridView grid2 = courts(again);
        pick(grid2, 0);
        assertEquals(0, CGSelectedManager.getInstance().GetSelectedCount());
        CGSelectedManager.getInstance().Add_CG(tomorrow, "8", "1", "11", "1号场", "40");
        submit(again);
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("已被预定"));
        assertEquals(1, venues.bookings().size());
        CGSelectedManager.getInstance().ClearList();
        assertTrue(venues.venue("1").units.size() > 0);
    }

    private static String pickDate(String startOn) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DateSelectActivity.class).putExtra("date", startOn);
        DateSelectActivity d = Robolectric.buildActivity(DateSelectActivity.class, i).setup().get();
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(root.getChildCount() - 1).performClick(); // 确定
        assertTrue(d.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(d).getResultCode());
        return shadowOf(d).getResultIntent().getStringExtra(DateSelectActivity.DATE_RESULT);
    }

    @Test
    public void theDatePickerReturnsTheDayItWasOpenedOnButNeverAPastDay() {
        String later = LocalDate.now().plusDays(3).toString();
        assertEquals(later, pickDate(later));
        assertEquals(LocalDate.now().toString(), pickDate(LocalDate.now().minusDays(2).toString()));
        assertEquals(LocalDate.now().toString(), pickDate(null));
    }
}
