/*
 * Builds a club, its events and its payments in the server's club area, starts
 * AccountBookActivity, and reads the adapters of its hosted fragments. The first test checks the
 * month tab: two users pay into two events, giving one day group (today) with one line per event
 * summed, and the total income. It then checks that tapping a line opens that event's
 * ActDetailsActivity, and that the report tab shows a single income category and the balance. The
 * second test detaches and reattaches BookDetailFragment to check that the lines load again into
 * the new view. line reads a child of the first day group.
 */
package com.bradador.badminton.fragment;

import static com.bradador.badminton.activity.wushu.EventsTesting.await;
import static com.bradador.badminton.activity.wushu.EventsTesting.click;
import static com.bradador.badminton.activity.wushu.EventsTesting.follow;
import static com.bradador.badminton.activity.wushu.EventsTesting.signIn;
import static com.bradador.badminton.activity.wushu.EventsTesting.start;
import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.activity.club.accountbook.AccountBookActivity;
import com.bradador.badminton.activity.club.accountbook.ActDetailsActivity;
import com.bradador.badminton.fragment.accountbook.BookDetailFragment;
import com.bradador.badminton.model.BookDetailResponse;
import com.bradador.badminton.model.BookReportResponse;
import com.bradador.min.R;
import com.bradador.standin.Accounts;
import com.bradador.standin.ClubArea;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The club account book's two tabs (hosted fragments): the month's lines by day, summed per event, and the report. */
@RunWith(StandInTestRunner.class)
public class AccountBookFragmentsTest {

    @Test
    public void monthLinesSumEachEventsOrdersAndTheReportGivesTheBalance() {
        ClubArea clubs = StandInTestRunner.server().area(ClubArea.class);
        // Two users are made; me signs in second and owns the club, and other only adds payments.
        Accounts.User other = signIn();
        Accounts.User me = signIn();
        ClubArea.Club club = clubs.newClub(me.id, "账本球会");
        ClubArea.Event doubles = clubs.newEvent(club.id, "周四双打", "", "1", "1", "30");
        ClubArea.Event singles = clubs.newEvent(club.id, "周五单打", "", "1", "1", "40");
        // Doubles takes 30 + 25.5 = 55.50 and singles takes 40, for 95.50 in all.
        clubs.pay(doubles.id, me.id, 30, "2");
        clubs.pay(doubles.id, other.id, 25.5, "5");
        clubs.pay(singles.id, other.id, 40, "2");

        AccountBookActivity book = start(AccountBookActivity.class);
        TextView income = book.findViewById(R.id.book_income);
        ExpandableListView days = book.findViewById(R.id.expandable_lv);
        // A single group means all three payments fall on one day.
        await("the month's lines", () -> days.getExpandableListAdapter() != null
                && days.getExpandableListAdapter().getGroupCount() == 1);
        ExpandableListAdapter lines = days.getExpandableListAdapter();
        assertEquals(ClubArea.today(), ((BookDetailResponse.DataBean.DataListBean) lines.getGroup(0)).getDate());
        assertEquals(2, lines.getChildrenCount(0));
        // The order of the two lines is not fixed, so at is the doubles line's child index.
        int at = "周四双打".equals(line(lines, 0).getName()) ? 0 : 1;
        assertEquals("55.50", line(lines, at).getAmount());
        assertEquals("40.00", line(lines, 1 - at).getAmount());
        // The month tab formats the income with two decimals.
        await("the month's income", () -> "95.50".contentEquals(income.getText()));

        // In the flat positions, 0 is the day header, so the doubles line sits at 1 + at.
        days.performItemClick(null, 1 + at, 0);
        ActDetailsActivity details = follow(book, ActDetailsActivity.class);
        assertEquals(String.valueOf(doubles.id), details.getIntent().getStringExtra("eventsid"));
        assertEquals("周四双打", details.getIntent().getStringExtra("name"));

        // click resets the debounce, since earlier taps may have left it blocked.
        click(book.findViewById(R.id.book_report_layout));
        await("the report", () -> book.findViewById(R.id.report_income_listView) != null
                && ((ListView) book.findViewById(R.id.report_income_listView)).getAdapter() != null);
        ListView incomes = book.findViewById(R.id.report_income_listView);
        // All income comes from event fees, so one row, 活动收入, carries 100%.
        assertEquals(1, incomes.getAdapter().getCount());
        BookReportResponse.DataBean.IncomeBean.ListBean all = (BookReportResponse.DataBean.IncomeBean.ListBean) incomes.getAdapter().getItem(0);
        assertEquals("活动收入", all.getName());
        assertEquals("100%", all.getRate());
        // The same book_income view now shows the report's unpadded 95.5.
        await("the balance", () -> "95.5".contentEquals(income.getText()));
        assertEquals("结余(元)", ((TextView) book.findViewById(R.id.account_left_text)).getText().toString());
    }

    @Test
    public void theMonthsLinesShowAgainWhenTheDetailTabsViewIsMadeAgain() {
        ClubArea clubs = StandInTestRunner.server().area(ClubArea.class);
        Accounts.User me = signIn();
        ClubArea.Event doubles = clubs.newEvent(clubs.newClub(me.id, "账本球会").id, "周四双打", "", "1", "1", "30");
        clubs.pay(doubles.id, me.id, 30, "2");

        AccountBookActivity book = start(AccountBookActivity.class);
        FragmentManager fm = book.getSupportFragmentManager();
        BookDetailFragment detail = (BookDetailFragment) fm.findFragmentById(R.id.book_frag);
        fm.beginTransaction().detach(detail).commitNow();   // its view goes, the fragment stays (as on the back stack)
        fm.beginTransaction().attach(detail).commitNow();
        // The view is looked up again, because the detach dropped the old one.
        ExpandableListView days = book.findViewById(R.id.expandable_lv);
        await("the month's lines", () -> days.getExpandableListAdapter() != null
                && days.getExpandableListAdapter().getGroupCount() == 1);
        // The single payment of 30 shows as 30.00.
        assertEquals("30.00", line(days.getExpandableListAdapter(), 0).getAmount());
    }

    /**
     * The line's child index is counted within day group 0.
     */
    private static BookDetailResponse.DataBean.DataListBean.ListBean line(ExpandableListAdapter a, int child) {
        return (BookDetailResponse.DataBean.DataListBean.ListBean) a.getChild(0, child);
    }
}
