/*
 * Checks the events hub activity under Robolectric: each test signs a fresh user in, starts
 * BigGameHomeActivity and runs the main looper until race names from the test server appear. The
 * first test checks that the pager holds two pages, that the first page is a BSListActivity
 * fragment, and that each page lists its race. The other two tests tap the score_text of a list's
 * first row and follow the started screen. A ball-sport race opens GameScoreBoardListActivity,
 * carrying its race id. A routine race opens GradeActivity, and from there a type-C pool's player
 * must start WSTypeCActivity.
 */
package com.bradador.badminton.activity.wushu;

import static com.bradador.badminton.activity.wushu.EventsTesting.area;
import static com.bradador.badminton.activity.wushu.EventsTesting.await;
import static com.bradador.badminton.activity.wushu.EventsTesting.follow;
import static com.bradador.badminton.activity.wushu.EventsTesting.shows;
import static com.bradador.badminton.activity.wushu.EventsTesting.signIn;
import static com.bradador.badminton.activity.wushu.EventsTesting.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.bradador.badminton.Finger;
import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.activity.BS.BSListActivity;
import com.bradador.badminton.fragment.biggame.WSGameFragment;
import com.bradador.min.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The events hub (home tile 赛事): its two race lists, and from each list the screen a race opens. */
@RunWith(StandInTestRunner.class)
public class EventsHubTest {

    @Test
    public void hubShowsBallSportAndRoutineRaces() {
        signIn();
        BigGameHomeActivity hub = start(BigGameHomeActivity.class);
        ViewPager pager = hub.findViewById(R.id.viewPager);
        // The pager must hold exactly two pages, and page 0 must be titled 对抗类.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("对抗类", pager.getAdapter().getPageTitle(0).toString());
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof BSListActivity);
        // The list fills from a network reply that lands on another thread, so the test waits on
        // the looper instead of asserting at once.
        await("the ball-sport races", () -> shows(hub, "羽毛球公开赛"));
        // The second page's list is expected to show the routine race, 武术套路锦标赛.
        pager.setCurrentItem(1);
        await("the routine races", () -> shows(hub, "武术套路锦标赛"));
    }

    @Test
    public void raceListOpensTheRaceMatches() {
        signIn();
        BigGameHomeActivity hub = start(BigGameHomeActivity.class);
        await("the ball-sport races", () -> shows(hub, "羽毛球公开赛"));
        ListView list = firstList(hub);
        // The click goes to the row's score_text view, not the row itself, because that view is
        // what opens the race.
        list.getChildAt(0).findViewById(R.id.score_text).performClick();
        // follow fails the test unless the hub's next started intent names
        // GameScoreBoardListActivity, then starts it with that same intent, so the extras are the
        // hub's own.
        GameScoreBoardListActivity matches = follow(hub, GameScoreBoardListActivity.class);
        // The race id travels as a string under the lowercase key "raceid" and must equal the
        // first ball race id the server's events area holds.
        assertEquals(String.valueOf(area().ballRaceIds().get(0)), matches.getIntent().getStringExtra("raceid"));
        await("the going match", () -> shows(matches, "选手甲"));
        Finger.tap(matches.getWindow().getDecorView(), "更多");   // the title's menu: 直播 always stands in it
        assertTrue(shows(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "直播"));
    }

    @Test
    public void routineRaceOpensTheJudgeBoard() {
        signIn();
        BigGameHomeActivity hub = start(BigGameHomeActivity.class);
        ViewPager pager = hub.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        await("the routine races", () -> shows(hub, "武术套路锦标赛"));
        // Page 1 is cast to WSGameFragment, and its view gives the routine race list.
        WSGameFragment page = (WSGameFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        ListView list = page.getView().findViewById(R.id.listView);
        list.getChildAt(0).findViewById(R.id.score_text).performClick();
        GradeActivity board = follow(hub, GradeActivity.class);
        // Both the pool name and a player name must show before the pools are searched.
        await("the pools and players", () -> shows(board, "男子长拳") && shows(board, "张三"));
        // 女子剑术 (type C) lets the judges score (forceRuleTypeB 0): its player opens the full type-C screen
        ExpandableListView pools = board.findViewById(R.id.expandableListView);
        ExpandableListAdapter adapter = pools.getExpandableListAdapter();
        // The groups are scanned in order until one shows 女子剑术, so the index found is that pool's
        // group position.
        int at = 0;
        while (!shows(adapter.getGroupView(at, true, null, pools), "女子剑术")) at++;
        // Child 0 of the pool group holds the GridView of its players.
        GridView players = adapter.getChildView(at, 0, true, null, pools).findViewById(R.id.gridView);
        // A null view, position 0 and id 0 pick the first player.
        players.performItemClick(null, 0, 0);
        // Only the class of the next started intent is checked; the type-C screen itself is not
        // started here.
        assertEquals(WSTypeCActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reaches the first page's ListView through the pager adapter's item 0 and its view.
     */
    private static ListView firstList(BigGameHomeActivity hub) {
        ViewPager pager = hub.findViewById(R.id.viewPager);
        BSListActivity page = (BSListActivity) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        return page.getView().findViewById(R.id.listView);
    }
}
