package com.bradador.scoreboardV2.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.min.R;
import com.bradador.scoreboardV2.business.sports.BadmintonRulesTest;
import com.bradador.scoreboardV2.commons.widget.ClickProxy;
import com.bradador.scoreboardV2.dialoglayer.floating.MatchEndDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.floating.MatchStartDialogFloatingLayer;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.standin.ScoringArea;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * A referee opens a race contest on the badminton board as GameScoreGoingFragment starts it: the board loads the
 * contest (preContest), the start dialog begins the first game (contest.do), and each point reaches the server.
 */
@RunWith(StandInTestRunner.class)
public class BadmintonScoreActivityTest {

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void refereeStartsTheGameAndScores() throws Exception {
        ScoringArea scoring = StandInTestRunner.server().area(ScoringArea.class);
        // server() here is the sandbox's copy of the runner: point the app at the server it returns
        com.bradador.badminton.utils.GlobalSystemUtils.useServer(StandInTestRunner.server().baseUrl());
        Object row = BadmintonRulesTest.row(9401, BadmintonRulesTest.SINGLES, 1);
        scoring.addContest(new Gson().toJson(row));

        MatchLimit limit = new MatchLimit();
        limit.setNeedCheckScore(true);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BadmintonScoreActivity.class)
                .putExtra("key_api_type", APIType.API_RACE)
                .putExtra("key_data_source", (java.io.Serializable) row)
                .putExtra("key_race_type", "1")
                .putExtra("key_race_limit", limit);
        ActivityController<BadmintonScoreActivity> controller = Robolectric.buildActivity(BadmintonScoreActivity.class, intent).setup();
        BadmintonScoreActivity screen = controller.get();
        waitFor(() -> scoring.contest(9401).raceId == 7);              // the board fetched the contest

        screen.findViewById(R.id.btn_start).performClick();            // first: the warm-up timer
        shadowOf(Looper.getMainLooper()).idle();
        dismissDialogs(screen);
        Thread.sleep(ClickProxy.MIN_INTERVAL_MS);                      // the start button ignores double taps
        screen.findViewById(R.id.btn_start).performClick();            // then: the start dialog
        shadowOf(Looper.getMainLooper()).idle();
        MatchStartDialogFloatingLayer start = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MatchStartDialogFloatingLayer) start = (MatchStartDialogFloatingLayer) f;
        }
        assertNotNull(start);
        Dialog dialog = start.getDialog();
        View ok = dialog != null ? dialog.findViewById(R.id.ok) : start.getView().findViewById(R.id.ok);
        ok.performClick();
        waitFor(() -> scoring.contest(9401).going() != null              // the first game began on the server,
                && String.valueOf(screen.mContract.getMatchInfo().getItemInfo().getContestTag()).startsWith("GAME_")); // and the board took its reply

        for (int id : new int[]{R.id.btn_one_add, R.id.btn_one_add, R.id.btn_two_add}) {
            int sent = scoreCalls(scoring);
            screen.findViewById(id).performClick();
            waitFor(() -> scoreCalls(scoring) > sent);                 // a referee taps slower than the request goes
        }
        waitFor(() -> scoring.contest(9401).going().scoreOne + scoring.contest(9401).going().scoreTwo == 3);
        assertEquals(1, scoring.contest(9401).status);                  // going
        ScoringArea.Game game = scoring.contest(9401).going();
        assertEquals(game.scoreOne + ":" + game.scoreTwo, 3, game.scoreOne + game.scoreTwo);

        while (screen.mContract.getMatchInfo().getMateScoreOne().getTotalScore() < 21) { // side one takes the game
            screen.findViewById(R.id.btn_one_add).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(ClickProxy.MIN_INTERVAL_MS);
        screen.findViewById(R.id.btn_start).performClick();            // going: the end-of-game dialog
        shadowOf(Looper.getMainLooper()).idle();
        clickOk(screen, MatchEndDialogFloatingLayer.class);
        waitFor(() -> !scoring.contest(9401).games.isEmpty() && scoring.contest(9401).games.get(0).status == 2);
        ScoringArea.Contest contest = scoring.contest(9401);
        assertEquals(21, contest.games.get(0).scoreOne);
        assertEquals(1, contest.scoreOne);                              // one game to side one, match goes on
        assertEquals(1, contest.status);
        controller.pause().stop().destroy();
    }

    private static int scoreCalls(ScoringArea scoring) {
        int n = 0;
        for (String path : new java.util.ArrayList<>(scoring.contest(9401).calls)) if (path.equals(ScoringArea.SCORE_CHANGE)) n++;
        return n;
    }

    private static void clickOk(BadmintonScoreActivity screen, Class<? extends DialogFragment> type) {
        DialogFragment found = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) found = (DialogFragment) f;
        }
        assertNotNull(type.getSimpleName(), found);
        Dialog dialog = found.getDialog();
        View ok = dialog != null ? dialog.findViewById(R.id.ok) : found.getView().findViewById(R.id.ok);
        ok.performClick();
    }

    private static void dismissDialogs(BadmintonScoreActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) ((DialogFragment) f).dismissAllowingStateLoss();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
