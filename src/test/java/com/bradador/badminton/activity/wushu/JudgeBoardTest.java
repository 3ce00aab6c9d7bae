/*
 * Starts GradeActivity directly for the first routine race, after adding a one-line pool 男子棍术 for
 * player 孙七, and waits for that pool to appear. It then taps the first player to open the quick
 * score dialog, enters 2.5 and confirms while WS_GAME_URL points at a port that does not answer.
 * The judge must see the toast 网络错误，本次评分未提交, and the line's selfPoint on the server must stay
 * empty. pool finds a group's position by the text it shows.
 */
package com.bradador.badminton.activity.wushu;

import static com.bradador.badminton.activity.wushu.EventsTesting.area;
import static com.bradador.badminton.activity.wushu.EventsTesting.await;
import static com.bradador.badminton.activity.wushu.EventsTesting.shows;
import static com.bradador.badminton.activity.wushu.EventsTesting.signIn;
import static com.bradador.badminton.activity.wushu.EventsTesting.start;
import static com.bradador.badminton.activity.wushu.EventsTesting.withArtHostDown;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.min.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The judge board (GradeActivity): a race's pools and players, and the quick score dialog. */
@RunWith(StandInTestRunner.class)
public class JudgeBoardTest {

    @Test
    public void aQuickScoreTheNetworkDidNotCarryIsToldToTheJudge() {
        signIn();
        long race = area().artRaceIds().get(0);
        // addPoolLines returns the new line ids; the first id is the one checked at the end.
        long lineId = area().addPoolLines(race, "男子棍术", 1, null, "孙七").get(0);
        // This screen reads the camel-case key "raceId", not the hub's "raceid".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GradeActivity.class)
                .putExtra("raceId", String.valueOf(race)).putExtra("name", "武术套路锦标赛");
        GradeActivity board = start(GradeActivity.class, intent);
        ExpandableListView pools = board.findViewById(R.id.expandableListView);
        // pool returns -1 until the reply has built the group list.
        await("the new pool", () -> pool(pools, "男子棍术") >= 0);
        // The group is looked up again by name here, because its position is only known once the
        // list has loaded.
        GridView players = pools.getExpandableListAdapter().getChildView(pool(pools, "男子棍术"), 0, true, null, pools)
                .findViewById(R.id.gridView);
        players.performItemClick(null, 0, 0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.score_edit)).setText("2.5");
        // The toast is awaited inside withArtHostDown, so the submit request goes out while the
        // host is down; the finally block restores the URL even if the wait fails.
        withArtHostDown(() -> {
            ShadowDialog.getLatestDialog().findViewById(R.id.ok_text).performClick();
            await("the failure notice", () -> "网络错误，本次评分未提交".equals(ShadowToast.getTextOfLatestToast()));
        });
        // An empty selfPoint shows that no score reached the server.
        assertEquals("", area().lineField(lineId, "selfPoint"));
    }

    /**
     * Returns -1 while the adapter is null or when no group shows the text; shows matches
     * substrings, so any group whose text contains the item counts.
     */
    private static int pool(ExpandableListView pools, String item) {
        ExpandableListAdapter adapter = pools.getExpandableListAdapter();
        for (int at = 0; adapter != null && at < adapter.getGroupCount(); at++) {
            if (shows(adapter.getGroupView(at, true, null, pools), item)) return at;
        }
        return -1;
    }
}
