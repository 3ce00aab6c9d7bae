/*
 * Books a court through the screens from VenuesMainActivity to CGSelectNewActivity,
 * DateSelectActivity and CGSubmitActivity, checking the result through PanelsArea. openTomorrow
 * starts the date picker separately and returns its result to the courts screen with
 * receiveResult; submit builds CGSubmitActivity from the intent the courts screen started. Picked
 * courts are kept in the CGSelectedManager singleton, which outlives each screen, so the test
 * clears it after each submission. A second test builds DateSelectActivity alone to check which
 * day it returns.
 */
package com.bradador.badminton.activity.CG;

import static com.bradador.badminton.activity.wushu.EventsTesting.await;
import static com.bradador.badminton.activity.wushu.EventsTesting.follow;
import static com.bradador.badminton.activity.wushu.EventsTesting.signIn;
import static com.bradador.badminton.activity.wushu.EventsTesting.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.activity.venues.VenuesMainActivity;
import com.bradador.badminton.model.CGSelectedManager;
import com.bradador.min.R;
import com.bradador.standin.PanelsArea;
import com.koushikdutta.ion.Ion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Venue booking: the venue list (home's 场馆 tile) -> a venue's courts (CGSelectNewActivity), its date button ->
 * DateSelectActivity -> submit (CGSubmitActivity), against the stand-in server's venues.
 */
@RunWith(StandInTestRunner.class)
public class VenueBookingTest {

    /** The courts tab's page (the other tab holds the private rooms). */
    private static View courtsPage(CGSelectNewActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Fragments appear asynchronously: a match needs argument type 0 and a created view,
            // and null comes back until then.
            if (f instanceof CGItemNewFragment && f.getArguments().getInt("type") == 0 && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    private static GridView courts(CGSelectNewActivity a) {
        return (GridView) courtsPage(a).findViewById(R.id.gv_cal);
    }

    private static boolean courtsShown(CGSelectNewActivity a) {
        // The null check comes first, so polling before the fragment exists returns false instead
        // of throwing in courts.
        return courtsPage(a) != null && courts(a).getAdapter() != null && courts(a).getAdapter().getCount() > 0;
    }

    /** Opens the first venue's courts from the list, then picks tomorrow (past hours today are taken). */
    private static CGSelectNewActivity openTomorrow(VenuesMainActivity venues) {
        RecyclerView list = venues.findViewById(R.id.mylistview);
        // Exactly two venues are expected from the server before a row is clicked.
        await("the venues", () -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        // The RecyclerView creates child rows only after a layout, so the first child exists to be
        // clicked.
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        CGSelectNewActivity slots = follow(venues, CGSelectNewActivity.class);
        await("today's courts", () -> courtsShown(slots));
        courtsPage(slots).findViewById(R.id.dateSelectBtn).performClick();
        // The picker's intent is taken from the courts screen and started on its own, so its
        // result must be handed back by hand later.
        ShadowActivity.IntentForResult open = shadowOf(slots).getNextStartedActivityForResult();
        DateSelectActivity date = start(DateSelectActivity.class, open.intent);
        // tap tomorrow on its month's page (this month's is leftmost)
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        ViewGroup root = (ViewGroup) ((ViewGroup) date.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup months = (ViewGroup) ((ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getChildAt(0); // CalendarView > DayPickerView > pager
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < months.getChildCount(); i++) pages.add(months.getChildAt(i));
        // Pager children need not be in position order, so they are sorted by left edge. The
        // leftmost page is this month's, the next page the following month's.
        pages.sort(Comparator.comparingInt(View::getLeft));
        // Example: if tomorrow falls in the next month, its month value differs from today's, so
        // page 1 is used. This holds across a year end too, since 1 differs from 12.
        View month = pages.get(tomorrow.getMonthValue() == LocalDate.now().getMonthValue() ? 0 : 1);
        // The accessibility provider's virtual view id is the day of the month, and the action
        // must report success.
        assertTrue(month.getAccessibilityNodeProvider().performAction(tomorrow.getDayOfMonth(), AccessibilityNodeInfo.ACTION_CLICK, null));
        root.getChildAt(1).performClick(); // 确定
        shadowOf(slots).receiveResult(open.intent, shadowOf(date).getResultCode(), shadowOf(date).getResultIntent());
        await("tomorrow's courts", () -> courtsShown(slots));
        return slots;
    }

    private static void pick(GridView grid, int position) {
        // A fresh cell comes from the adapter, so picking works without laying the grid out; the
        // position is also passed as the item id.
        View cell = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(cell, position, position);
    }

    private static void submit(CGSelectNewActivity slots) {
        slots.findViewById(R.id.title_layout).findViewById(R.id.right_button).performClick();
        Intent next = shadowOf(slots).getNextStartedActivity();
        assertEquals(CGSubmitActivity.class.getName(), next.getComponent().getClassName());
        // setup runs the create, start and resume steps, so the submit button exists before it is
        // clicked.
        CGSubmitActivity submit = Robolectric.buildActivity(CGSubmitActivity.class, next).setup().get();
        submit.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void venueListThenTomorrowsCourtsThenSubmitBooksTheCourt() throws Exception {
        signIn();
        // LocalDate.toString gives the ISO yyyy-MM-dd form, the same text compared in the server's
        // booking check.
        String tomorrow = LocalDate.now().plusDays(1).toString();
        PanelsArea venues = StandInTestRunner.server().area(PanelsArea.class);
        VenuesMainActivity list = start(VenuesMainActivity.class);

        CGSelectNewActivity slots = openTomorrow(list);
        GridView grid = courts(slots);
        // row 0 is court "1号场" from 8:00; cells 0 and 1 are 8:00 and 9:00
        pick(grid, 0);
        pick(grid, 1);
        pick(grid, 1); // a second tap takes 9:00 back
        // Picking 8:00, then 9:00 twice, leaves one selection.
        assertEquals(1, CGSelectedManager.getInstance().GetSelectedCount());
        submit(slots);
        await("the booking", () -> venues.booked(tomorrow, 8, "1", "11"));
        // Only the 8:00 slot is booked; the 9:00 slot that was taken back is not.
        assertFalse(venues.booked(tomorrow, 9, "1", "11"));
        CGSelectedManager.getInstance().ClearList();

        // the booked hour is now shown as taken and can't be picked; taking it again is refused
        CGSelectNewActivity again = openTomorrow(list);
        pick(courts(again), 0);
        assertEquals(0, CGSelectedManager.getInstance().GetSelectedCount());
        // The taken slot goes straight into the manager, bypassing the grid that refused it, so
        // the submission reaches the server's own refusal.
        CGSelectedManager.getInstance().Add_CG(tomorrow, "8", "1", "11", "1号场", "40");
        submit(again);
        await("the refusal", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("已被预定"));
        // The refused submission leaves the single earlier booking as the only one.
        assertEquals(1, venues.bookings().size());
        CGSelectedManager.getInstance().ClearList();
        // Waits until Ion has no pending requests for the list activity, so no reply arrives after
        // the test has ended.
        await("Ion replies", () -> Ion.getDefault(list).getPendingRequestCount(list) == 0);
    }

    private static String pickDate(String startOn) {
        // startOn goes in as the "date" extra and may be null.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DateSelectActivity.class).putExtra("date", startOn);
        DateSelectActivity d = Robolectric.buildActivity(DateSelectActivity.class, i).setup().get();
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        // The last child of the content root is the confirm button, clicked without choosing a
        // day.
        root.getChildAt(root.getChildCount() - 1).performClick(); // 确定
        assertTrue(d.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(d).getResultCode());
        return shadowOf(d).getResultIntent().getStringExtra(DateSelectActivity.DATE_RESULT);
    }

    @Test
    public void theDatePickerReturnsTheDayItWasOpenedOnButNeverAPastDay() {
        String later = LocalDate.now().plusDays(3).toString();
        assertEquals(later, pickDate(later));
        // A day in the past comes back as today, and so does opening with no date.
        assertEquals(LocalDate.now().toString(), pickDate(LocalDate.now().minusDays(2).toString()));
        assertEquals(LocalDate.now().toString(), pickDate(null));
    }
}
