/*
 * Plays one club round-robin game from the event's score screen through the V2 badminton board and
 * checks that the result comes back. The test puts a club, an event, two sign-ups and a schedule
 * straight into the server's club area. It then opens ScoreActivity with the event and club ids
 * and taps the game row's score button. It takes the board to 21:0 and checks the game record on
 * the server and the row on the finished-games tab. The tap, click and dismiss helpers each idle
 * the main looper afterwards, so the work they post has run before the next check. status reads
 * the board's race status by reflection.
 */
package com.bradador.badminton.activity.club;

import static com.bradador.badminton.activity.club.ClubTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bradador.badminton.Finger;
import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.activity.JLB.FinishedMatchFragment;
import com.bradador.badminton.activity.JLB.GoingMatchFragment;
import com.bradador.badminton.activity.JLB.ScoreActivity;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.widget.ClickProxy;
import com.bradador.scoreboardV2.dialoglayer.floating.MatchEndDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.floating.MatchStartDialogFloatingLayer;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.mvp.view.BadmintonScoreActivity;
import com.bradador.standin.Accounts;
import com.bradador.standin.ClubArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * The club event's live scoring: a game on the score screen's 比分 button opens the V2 badminton board in club mode
 * (API_CLUB); the game the board ends is sent as the club's round score and shows under the finished games.
 */
@RunWith(StandInTestRunner.class)
public class ClubBoardTest {

    /**
     * The steps must run in this order. The board must claim the game before play starts, and the
     * result only shows in a new ScoreActivity after the server has marked the game finished.
     */
    @Test
    public void theBoardScoresAClubGameAndTheEventShowsTheResult() throws Exception {
        Accounts.User me = organiser();
        Accounts.User a = newUser("板甲"), b = newUser("板乙");
        ClubArea.Club club = club(me, "记分板球会", a, b);
        ClubArea.Event e = clubs().newEvent(club.id, "一局定胜负", "1", "1", "1", "0");
        clubs().signUp(e.id, a.id, "0", null);
        clubs().signUp(e.id, b.id, "0", null);
        // The status is set on the event object before schedule(e) receives it and before the
        // score screen loads the event.
        e.status = "4";
        clubs().schedule(e);
        // The test keeps the first scheduled game and later polls its scorer, finished and sets
        // fields, which the board's server calls change.
        ClubArea.Game game = e.games.get(0);
        // The extras are key/value pairs, and both ids go in as strings.
        ScoreActivity score = start(ScoreActivity.class, "match_method", "1", "match_project", "1",
                "eventsid", String.valueOf(e.id), "clubid", String.valueOf(club.id));
        // fragment() throws an AssertionError if no GoingMatchFragment is attached, so a missing
        // tab fails here and not as a null view later.
        ListView going = fragment(score, GoingMatchFragment.class).getView().findViewById(R.id.listview);
        // The list loads asynchronously, so this polls until the adapter exists and holds the
        // single scheduled game.
        await("the game to play", () -> going.getAdapter() != null && going.getAdapter().getCount() == 1);
        // Passing a null convertView makes the adapter inflate a fresh row, so its texts can be
        // read without laying the list out.
        View toPlay = going.getAdapter().getView(0, null, going);
        assertEquals("第1场", text(toPlay, R.id.tv_count));               // the game's number, not a date
        assertEquals("板甲 (男)", playerShown(toPlay));                     // an unpaid sign-up's pay type is a number
        // This is the row's 比分 button. follow then returns the BadmintonScoreActivity that it
        // started.
        toPlay.findViewById(R.id.btn_score_abroad).performClick();
        BadmintonScoreActivity board = follow(score, BadmintonScoreActivity.class);
        // The game's scorer becomes the organiser's id once the board has taken the game on the
        // server.
        await("the board taken", () -> game.scorer == me.id);

        // The loop makes at most three tries. Each try clears any dialogs, waits out the click
        // guard and taps start, and it stops as soon as find sees a showing start dialog. If none
        // appears, click's assertNotNull fails.
        for (int i = 0; i < 3 && find(board, MatchStartDialogFloatingLayer.class) == null; i++) {
            dismissDialogs(board);                                     // the warm-up timer comes first
            Thread.sleep(ClickProxy.MIN_INTERVAL_MS);                  // the start button ignores double taps
            tap(board, R.id.btn_start);
        }
        click(find(board, MatchStartDialogFloatingLayer.class));
        await("the game going", () -> status(board) == RaceStatus.GOING);
        // Twenty-one points to the first side give 21:0, which is the finished game that the later
        // asserts expect.
        for (int i = 0; i < 21; i++) tap(board, R.id.btn_one_add);
        // If the 21st point does not bring up the end dialog by itself, a start tap after the
        // click-guard interval asks for it.
        if (find(board, MatchEndDialogFloatingLayer.class) == null) {
            Thread.sleep(ClickProxy.MIN_INTERVAL_MS);
            tap(board, R.id.btn_start);
        }
        // Confirming the end dialog sends the game's final score to the server.
        click(find(board, MatchEndDialogFloatingLayer.class));
        await("the club game finished", () -> game.finished);
        // One set is stored as an int pair with the first side's score at index 0. Here that is
        // {21, 0}.
        assertEquals(1, game.sets.size());
        assertEquals(21, game.sets.get(0)[0]);
        assertEquals(0, game.sets.get(0)[1]);
        // With a one-game match, the board finishes itself after sending the result.
        await("the board closed: one game decides the match", board::isFinishing);

        // A fresh ScoreActivity loads the event from the server again, so the finished row proves
        // that the result was stored and not only drawn on the board.
        ScoreActivity again = start(ScoreActivity.class, "match_method", "1", "match_project", "1",
                "eventsid", String.valueOf(e.id), "clubid", String.valueOf(club.id));
        ((ViewPager) again.findViewById(R.id.viewPager)).setCurrentItem(1);
        ListView done = fragment(again, FinishedMatchFragment.class).getView().findViewById(R.id.listview);
        await("the finished game", () -> done.getAdapter() != null && done.getAdapter().getCount() == 1);
        View row = done.getAdapter().getView(0, null, done);
        // The finished row shows the stored set as "21 : 0", with spaces around the colon.
        assertEquals("21 : 0", text(row, R.id.score_item1));
        assertEquals("第1场", text(row, R.id.tv_count));
        assertEquals("板甲 (男)", playerShown(row));
    }

    /** Taps the row's first avatar, reads the name on the player's dialog and closes it with 确定. */
    private static String playerShown(View row) {
        // Clicking user_1 opens a player dialog. The helper then reads from whatever dialog
        // Robolectric last showed.
        row.findViewById(R.id.user_1).performClick();
        // The wait needs the dialog to be showing and to contain name_text, so an older dialog or
        // one still building is not read.
        await("the player's dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.name_text) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String name = text(dialog.getWindow().getDecorView(), R.id.name_text);
        // Closing the dialog with 确定 matters because the next call reads the latest dialog and
        // must not find this one still open.
        Finger.tap(dialog.getWindow().getDecorView(), "确定");
        return name;
    }

    /** The board's race status (mContract is protected in the board's package). */
    private static RaceStatus status(BadmintonScoreActivity board) {
        try {
            // The field is declared on BaseScoreActivity, so getDeclaredField must be called on
            // that class. Calling it on BadmintonScoreActivity would throw NoSuchFieldException.
            java.lang.reflect.Field f = com.bradador.scoreboardV2.mvp.view.BaseScoreActivity.class.getDeclaredField("mContract");
            f.setAccessible(true);
            Object contract = f.get(board);
            // getMatchInfo is looked up by name on the contract's runtime class, so only the
            // returned value needs a cast to MatchInfo.
            Object match = contract.getClass().getMethod("getMatchInfo").invoke(contract);
            return ((com.bradador.scoreboardV2.model.MatchInfo) match).getRace_status();
        } catch (ReflectiveOperationException x) {
            // Any reflection failure becomes an AssertionError, so the test fails and the await
            // does not keep polling.
            throw new AssertionError(x);
        }
    }

    /**
     * This throws ClassCastException if the id is not a TextView and NullPointerException if the
     * row lacks the id.
     */
    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    private static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity a, Class<T> type) {
        // The first attached fragment of the type is returned, even if its view has not been
        // created yet.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void tap(BadmintonScoreActivity board, int id) {
        board.findViewById(id).performClick();
        // Idling the main looper runs the click's posted work before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A fragment counts only while its dialog exists and is showing. Otherwise the result is null,
     * which the start loop relies on to keep trying.
     */
    private static DialogFragment find(BadmintonScoreActivity board, Class<? extends DialogFragment> type) {
        for (Fragment f : board.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    private static void click(DialogFragment layer) {
        assertNotNull(layer);
        Dialog dialog = layer.getDialog();
        // Both floating layers are confirmed through a view with id ok inside their dialog.
        dialog.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void dismissDialogs(BadmintonScoreActivity board) {
        for (Fragment f : board.getSupportFragmentManager().getFragments()) {
            // dismissAllowingStateLoss is used so dismissing does not throw if the activity's
            // state has already been saved. Every DialogFragment goes, including the warm-up
            // timer.
            if (f instanceof DialogFragment) ((DialogFragment) f).dismissAllowingStateLoss();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
