package com.bradador.scoreboardV2.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bradador.badminton.Finger;
import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.common.CommonMatchUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisRuleUtils;
import com.bradador.scoreboardV2.commons.widget.ClickProxy;
import com.bradador.scoreboardV2.commons.widget.VMember;
import com.bradador.scoreboardV2.dialoglayer.floating.CountingDownDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.floating.ExitDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.floating.HistoryDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.floating.MatchEndDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.floating.MatchStartDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.floating.PauseTimingDialogFloatingLayer;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.TennisType;
import com.bradador.standin.ScoringArea;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A referee scores a one-set tennis match on TennisScoreActivity against the stand-in server: the set begins once,
 * each game (racket) begins, ends and is kept; after six games all the thirteenth game is a tie-break counted 1, 2,
 * 3 ...; when it ends the set ends 7:6 and, the match being one set, the result page opens.
 * The walk waits for the app to have handled each reply (not only for the server to have it) before it taps on.
 * A finger taps each word at 1080×1920: 热身/开始/结束 on the start sign, in the first game 暂停, 历史, 返回, 换球 and 换边,
 * and 撤销 in the tie-break, each checked by what it does.
 */
@RunWith(StandInTestRunner.class)
public class TennisScoreActivityTest {

    private static final long MATCH = 9601;
    private static final String NEXT_RACKET = ScoringArea.TENNIS + "nextRacket.do";
    private static final String END_RACKET = ScoringArea.TENNIS + "endRacket.do";

    private static DialogFragment find(TennisScoreActivity screen, Class<? extends DialogFragment> type) {
        DialogFragment found = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) found = (DialogFragment) f;
        return found;
    }

    private static void clickOk(TennisScoreActivity screen, Class<? extends DialogFragment> type) {
        DialogFragment found = find(screen, type);
        assertNotNull(type.getSimpleName(), found);
        Dialog dialog = found.getDialog();
        View ok = dialog != null ? dialog.findViewById(R.id.ok) : found.getView().findViewById(R.id.ok);
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger on a word of the board, the board scrolled first to its control (the tools stand below the court). */
    private static void tap(TennisScoreActivity screen, int control, String word) {
        Finger.reach(screen.findViewById(control));
        Finger.tap(screen.getWindow().getDecorView(), word);
    }

    private static void tapStart(TennisScoreActivity screen, String word) throws InterruptedException {
        Thread.sleep(ClickProxy.MIN_INTERVAL_MS); // the start button ignores double taps
        tap(screen, R.id.btn_start, word);        // the one 开始/结束, on the start sign
    }

    private static void dismissDialogs(TennisScoreActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment) ((DialogFragment) f).dismissAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A point to side 1 or 2: the referee taps the add button of the end that side stands at. */
    private static void point(TennisScoreActivity screen, int side, ScoringArea scoring) throws InterruptedException {
        MatchInfo m = screen.mContract.getMatchInfo();
        IMateInfo mate = m.getMateOne().getMateOneOrTwo() == side ? m.getMateOne() : m.getMateTwo();
        int sent = scoring.contest(MATCH).calls.size();
        screen.findViewById(mate.getPosition() == PlacePos.LEFT ? R.id.btn_one_add : R.id.btn_two_add).performClick();
        BadmintonScoreActivityTest.waitFor(() -> scoring.contest(MATCH).calls.size() > sent);
    }

    /** A one-set race board (six games a set, tie-break to seven) for a new contest, opened as the referee opens it. */
    private static ActivityController<TennisScoreActivity> board(long match, ScoringArea scoring) {
        GlobalSystemUtils.useServer(StandInTestRunner.server().baseUrl());
        String json = "{\"matchId\":" + match + ",\"raceId\":7,\"teamOneName\":\"红队\",\"teamTwoName\":\"蓝队\","
                + "\"itemTypePerMate\":1,\"perPairCnt\":1,\"scoreStatusNo\":0,\"gameScores\":[],\"scoreSeries\":"
                + "{\"winsGoal\":1,\"scoreGoal\":21,\"scoreLimit\":0,\"lastGameSwitchSideScore\":0,\"winsRacket\":6,"
                + "\"winsTieBreak\":7,\"noneAdv\":0},\"playerOnes\":[{\"id\":101,\"name\":\"A1\"}],"
                + "\"playerTwos\":[{\"id\":201,\"name\":\"B1\"}]}";
        scoring.addContest(json);
        MatchLimit limit = new MatchLimit();
        limit.setNeedCheckScore(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TennisScoreActivity.class)
                .putExtra("key_api_type", APIType.API_RACE)
                .putExtra("key_data_source", new Gson().fromJson(json, GameScoreListResponse.DetailBean.RowsBean.class))
                .putExtra("key_race_type", "1")
                .putExtra("key_race_limit", limit);
        return Robolectric.buildActivity(TennisScoreActivity.class, intent).setup();
    }

    private static int count(ScoringArea scoring, String path) {
        int n = 0;
        for (String p : scoring.contest(MATCH).calls) if (p.equals(path)) n++;
        return n;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aSetGoesToATieBreakAtSixGamesAllAndEndsTheMatch() throws Exception {
        ScoringArea scoring = StandInTestRunner.server().area(ScoringArea.class);
        ActivityController<TennisScoreActivity> controller = board(MATCH, scoring);
        TennisScoreActivity screen = controller.get();
        MatchInfo m = screen.mContract.getMatchInfo();
        BadmintonScoreActivityTest.waitFor(() -> scoring.contest(MATCH).calls.contains(ScoringArea.GAME_INNING));

        tapStart(screen, "热身");                                 // first: the warm-up timer
        dismissDialogs(screen);
        tapStart(screen, "开始");                                 // then: the set begins, and its first game
        clickOk(screen, MatchStartDialogFloatingLayer.class);
        BadmintonScoreActivityTest.waitFor(() -> CommonMatchUtils.isMatchGoing(m)); // the board took the set's begin
        VMember a1 = (VMember) screen.mRoot.getChildAt(screen.mRoot.getChildCount() - 2); // added to the court after its marks, B1 last
        assertEquals(PlacePos.LEFT_BOTTOM, a1.getPlayer().getPosition());
        BadmintonScoreActivityTest.standsOn(a1, screen.findViewById(R.id.pos_left_bottom)); // A1 on his mark in the court
        BadmintonScoreActivityTest.onTheirMarks(screen.mRoot, m);  // at 1080×1920 both players on their marks
        BadmintonScoreActivityTest.ballOnItsMark(screen.mRoot, screen.mBall, m); // and the ball on its mark

        for (int game = 1; game <= 13; game++) {
            if (m.getRacket_status() != RaceStatus.GOING && find(screen, CountingDownDialogFloatingLayer.class) != null) {
                dismissDialogs(screen);                           // a rest after odd games: the referee begins the next
                tapStart(screen, "开始");
                clickOk(screen, MatchStartDialogFloatingLayer.class);
            }
            BadmintonScoreActivityTest.waitFor(() -> m.getRacket_status() == RaceStatus.GOING);
            assertTrue(screen.findViewById(R.id.btn_one_add).isShown()); // 加分 shows with its container while a game goes
            assertEquals(game == 13 ? TennisType.GAME_TIE_BREAKER : TennisType.NORMAL, m.getTennisType());
            int winner = game == 13 || game % 2 == 1 ? 1 : 2;      // games alternate to 6:6, side one takes the tie-break
            for (int p = 0; p < 10 && !TennisRuleUtils.isRacketOver(m); p++) point(screen, winner, scoring);
            if (game == 1) BadmintonScoreActivityTest.onTheirMarks(screen.mRoot, m); // and after the game's points, with the ball
            if (game == 1) BadmintonScoreActivityTest.ballOnItsMark(screen.mRoot, screen.mBall, m);
            if (game == 1) {                                      // the tools: a finger on each word runs it
                tap(screen, R.id.iv_action_pause, "暂停");
                assertNotNull(find(screen, PauseTimingDialogFloatingLayer.class));
                dismissDialogs(screen);
                tap(screen, R.id.iv_action_history, "历史");
                assertNotNull(find(screen, HistoryDialogFloatingLayer.class));
                dismissDialogs(screen);
                tap(screen, R.id.iv_action_back, "返回");          // the set goes: 返回 asks first
                assertNotNull(find(screen, ExitDialogFloatingLayer.class));
                dismissDialogs(screen);
                tap(screen, R.id.iv_action_ball, "换球");
                assertEquals("1", screen.mNum.getText().toString());
                PlacePos end = m.getMateOne().getPosition();
                tap(screen, R.id.iv_action_change, "换边");
                assertNotEquals(end, m.getMateOne().getPosition());
            }
            if (game == 13) {                                     // 撤销 takes the tie-break's last point back (the board
                int sent = scoring.contest(MATCH).calls.size();   // then holds a copy of the match: m is left as it was)
                tap(screen, R.id.iv_action_restore, "撤销");
                BadmintonScoreActivityTest.waitFor(() -> scoring.contest(MATCH).calls.size() > sent);
                assertFalse(TennisRuleUtils.isRacketOver(screen.mContract.getMatchInfo()));
                point(screen, winner, scoring);
            }
            tapStart(screen, "结束");                             // the game ends
            clickOk(screen, MatchEndDialogFloatingLayer.class);
            final int g = game;
            BadmintonScoreActivityTest.waitFor(() -> count(scoring, END_RACKET) == g);
            BadmintonScoreActivityTest.waitFor(() -> screen.isFinishing() || m.getCutRacketNum() == g + 1  // the app took
                    && (m.getRacket_status() == RaceStatus.GOING || find(screen, CountingDownDialogFloatingLayer.class) != null));
        }
        BadmintonScoreActivityTest.waitFor(screen::isFinishing);

        ScoringArea.Contest contest = scoring.contest(MATCH);
        assertEquals(1, count(scoring, ScoringArea.CONTEST_INFO));   // the set began once
        assertEquals(13, count(scoring, NEXT_RACKET));               // and each game once
        ScoringArea.Game set = contest.games.get(0);
        assertEquals(7 + ":" + 6, set.scoreOne + ":" + set.scoreTwo);
        assertEquals(2, set.status);
        assertEquals(13, set.rackets.size());
        // a game won on the fourth point shows "G" (50); tie-break points count on: 7:0 (the server's own Gson classes)
        List<?> games = set.rackets;
        assertEquals("50", new Gson().fromJson(games.get(0).toString(), JsonObject.class).get("scoreOne").getAsString());
        assertEquals("7", new Gson().fromJson(games.get(12).toString(), JsonObject.class).get("scoreOne").getAsString());
        assertEquals(2, contest.status);                            // one set: the match is over, side one won it
        assertEquals(1, contest.scoreOne);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ScoreResultActivity.class.getName(), next.getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    /** After the first game the 90 s rest runs out and the referee closes it: the board's clock, paused for the rest, runs again. */
    @Test
    public void theBoardClockRunsAgainWhenTheRunOutRestIsClosed() throws Exception {
        long match = 9637;
        ScoringArea scoring = StandInTestRunner.server().area(ScoringArea.class);
        ActivityController<TennisScoreActivity> controller = board(match, scoring);
        TennisScoreActivity screen = controller.get();
        MatchInfo m = screen.mContract.getMatchInfo();
        BadmintonScoreActivityTest.waitFor(() -> scoring.contest(match).calls.contains(ScoringArea.GAME_INNING));
        tapStart(screen, "热身");
        dismissDialogs(screen);
        tapStart(screen, "开始");
        clickOk(screen, MatchStartDialogFloatingLayer.class);
        BadmintonScoreActivityTest.waitFor(() -> m.getRacket_status() == RaceStatus.GOING);
        while (!TennisRuleUtils.isRacketOver(m)) {                // side one takes the first game
            int sent = scoring.contest(match).calls.size();
            screen.findViewById(m.getMateOne().getPosition() == PlacePos.LEFT ? R.id.btn_one_add : R.id.btn_two_add).performClick();
            BadmintonScoreActivityTest.waitFor(() -> scoring.contest(match).calls.size() > sent);
        }
        tapStart(screen, "结束");
        clickOk(screen, MatchEndDialogFloatingLayer.class);
        BadmintonScoreActivityTest.waitFor(() -> find(screen, CountingDownDialogFloatingLayer.class) != null);
        assertFalse(screen.mLed.isCounting());                    // the clock stands still during the rest
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(91));
        View close = find(screen, CountingDownDialogFloatingLayer.class).getDialog().findViewById(R.id.confirm);
        assertEquals("关闭", ((android.widget.TextView) close).getText().toString());
        close.performClick();                                     // the rest ran out: the referee closes it
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.mLed.isCounting());
        controller.pause().stop().destroy();
    }
}
