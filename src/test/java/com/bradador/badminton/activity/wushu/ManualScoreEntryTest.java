/*
 * Each test adds a ball race on the server, starts GameScoreBoardListActivity with the extras that
 * race's list reads, and waits for the going match's player to show. The first test opens the
 * hand-entry dialog from the going list and fills two game rows, 21–15 and 21–18. After
 * submitting, it reads the server's contest to check a 2–0 game count and a finished match. The
 * second test adds a contest with no playerTwos list and checks that its row still shows, with 待定
 * on side two. layOut forces the dialog layout pass that its RecyclerView needs to create row
 * views.
 */
package com.bradador.badminton.activity.wushu;

import static com.bradador.badminton.activity.wushu.EventsTesting.area;
import static com.bradador.badminton.activity.wushu.EventsTesting.await;
import static com.bradador.badminton.activity.wushu.EventsTesting.shows;
import static com.bradador.badminton.activity.wushu.EventsTesting.signIn;
import static com.bradador.badminton.activity.wushu.EventsTesting.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.min.R;
import com.bradador.standin.ScoringArea;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A race's going matches: a referee enters a match's games by hand, which ends the match. */
@RunWith(StandInTestRunner.class)
public class ManualScoreEntryTest {

    /** Runs the dialog's layout pass (the rows arrive with the reply, after the dialog was first laid out). */
    private static void layOut(Dialog dialog) {
        // Idles the main looper 20 ms so posted adapter updates run before measuring.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View root = dialog.getWindow().getDecorView();
        // Measures at 480 wide exactly and at most 800 high; a RecyclerView only adds child views
        // during layout, so without this pass bouts.getChildCount() stays 0.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    @Test
    public void refereeEntersAMatchByHand() {
        signIn();
        // contestIds gives the new race's matches, and the first of them is the one the going list
        // shows.
        long raceId = area().addBallRace("手录邀请赛", 1, 9, "比赛中");
        long matchId = area().contestIds(raceId).get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameScoreBoardListActivity.class);
        intent.putExtra("raceid", String.valueOf(raceId));
        intent.putExtra("title", "手录邀请赛");
        intent.putExtra("raceType", "1");
        // raceStatus goes as an int and the others as strings; type 1 and status 9 are the same
        // values the race was added with.
        intent.putExtra("raceStatus", 9);
        intent.putExtra("sportId", "1");
        GameScoreBoardListActivity matches = start(GameScoreBoardListActivity.class, intent);
        await("the going match", () -> shows(matches, "选手甲"));
        // The going list belongs to the GameScoreGoingFragment among the hosted fragments, and
        // get() throws if no such fragment is present.
        ListView going = matches.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GameScoreGoingFragment).findFirst().get().getView().findViewById(R.id.listView);
        // submit_text on the first going row opens the entry dialog.
        going.getChildAt(0).findViewById(R.id.submit_text).performClick();

        await("the entry dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView bouts = dialog.findViewById(R.id.srv_bouts);
        // Layout is redone on every poll, because the game rows arrive with a reply after the
        // first layout; two rows are expected, one per game.
        await("a row per game", () -> {
            layOut(dialog);
            return bouts.getChildCount() == 2;
        });
        // Side one wins both games, 21–15 and 21–18, which is enough to end the match.
        String[][] scores = {{"21", "15"}, {"21", "18"}};
        for (int i = 0; i < 2; i++) {
            ((EditText) bouts.getChildAt(i).findViewById(R.id.et_score_left)).setText(scores[i][0]);
            ((EditText) bouts.getChildAt(i).findViewById(R.id.et_score_rihgt)).setText(scores[i][1]);
        }
        dialog.findViewById(R.id.agree_btn).performClick();

        ScoringArea.Contest contest = StandInTestRunner.server().area(ScoringArea.class).contest(matchId);
        await("the submitted score", () -> ShadowToast.showedToast("提交比分成功"));   // the list's reload toasts after it
        // scoreOne and scoreTwo count games won, 2 to 0; they are read after the toast, once the
        // submission has reached the server.
        assertEquals(2, contest.scoreOne);
        assertEquals(0, contest.scoreTwo);
        // games.get(1) is the second game, whose right-hand score was entered as 18.
        assertEquals(18, contest.games.get(1).scoreTwo);
        assertEquals(true, contest.finished());
    }

    @Test
    public void goingListShowsAMatchWhoseSecondSideHasNoPlayersYet() {
        signIn();
        long raceId = area().addBallRace("待定邀请赛", 1, 9, "比赛中");
        long matchId = area().contestIds(raceId).get(0);
        // the opponent is not drawn yet: the row carries no player list for side two
        StandInTestRunner.server().area(ScoringArea.class).addContest("{\"matchId\":" + matchId + ",\"raceId\":" + raceId
                + ",\"courtName\":\"1号场\",\"timeName\":\"第1轮\",\"fullName\":\"男子单打\",\"teamOneName\":\"红队\""
                + ",\"teamTwoName\":\"\",\"mateOne\":\"选手甲\",\"mateTwo\":\"待定\",\"itemTypePerMate\":1,\"perPairCnt\":1"
                + ",\"scoreSeries\":{\"winsGoal\":3,\"scoreGoal\":21,\"scoreLimit\":30}"
                + ",\"playerOnes\":[{\"id\":1,\"name\":\"选手甲\",\"avatar\":\"\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameScoreBoardListActivity.class);
        intent.putExtra("raceid", String.valueOf(raceId));
        intent.putExtra("title", "待定邀请赛");
        intent.putExtra("raceType", "1");
        intent.putExtra("raceStatus", 9);
        intent.putExtra("sportId", "1");
        GameScoreBoardListActivity matches = start(GameScoreBoardListActivity.class, intent);
        // Both sides' names must show, so the row did render without a side-two player list.
        await("the going match", () -> shows(matches, "选手甲") && shows(matches, "待定"));
    }
}
