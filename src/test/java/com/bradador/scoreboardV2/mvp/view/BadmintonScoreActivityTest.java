package com.bradador.scoreboardV2.mvp.view;

import static com.bradador.badminton.Finger.rect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bradador.badminton.Finger;
import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.activity.wushu.BigGameHomeActivity;
import com.bradador.badminton.activity.wushu.EventsTesting;
import com.bradador.badminton.activity.wushu.GameScoreBoardListActivity;
import com.bradador.badminton.activity.wushu.GameScoreGoingFragment;
import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.min.R;
import com.bradador.scoreboardV2.business.sports.BadmintonRulesTest;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.commons.widget.ClickProxy;
import com.bradador.scoreboardV2.commons.widget.VMember;
import com.bradador.scoreboardV2.dialoglayer.floating.MatchEndDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.floating.MatchStartDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.floating.MemberActionCommonDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.floating.MemberActionForPingPongDialogFloatingLayer;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.standin.ScoringArea;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * A referee opens a race contest on the badminton board as GameScoreGoingFragment starts it: the board loads the
 * contest (preContest), the start dialog begins the first game (contest.do), and each point reaches the server.
 */
@RunWith(StandInTestRunner.class)
public class BadmintonScoreActivityTest {

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        com.bradador.badminton.TestIsolation.await("the board", 10000, java.time.Duration.ZERO, done);
    }

    /** Waits for a player or the ball to stand on its mark in the court (top-left corners meet), where PosAnimator slides it. */
    static void standsOn(View view, View mark) {
        int[] at = new int[2], to = new int[2];
        com.bradador.badminton.TestIsolation.await("on its mark", 10000, java.time.Duration.ofMillis(100), () -> {
            view.getLocationInWindow(at);
            mark.getLocationInWindow(to);
            return java.util.Arrays.equals(to, at);
        });
    }

    /** Each player stands on the mark his position names, whole inside the court, and no two players overlap. */
    static void onTheirMarks(ViewGroup court, MatchInfo m) throws Exception {
        java.util.List<View> players = new java.util.ArrayList<>();
        for (int i = 0; i < court.getChildCount(); i++) if (court.getChildAt(i) instanceof VMember) players.add(court.getChildAt(i));
        assertEquals(m.getMateOne().getPlayers().size() + m.getMateTwo().getPlayers().size(), players.size());
        for (View p : players) standsOn(p, mark(court, "pos_", CommonPlayerPosUtils.getPlacepos(((VMember) p).getPlayer().getPlayerId(), m)));
        for (View p : players) {
            assertTrue(rect(court).contains(rect(p)));
            for (View q : players) assertTrue(p == q || !Rect.intersects(rect(p), rect(q)));
        }
    }

    /** The ball stands on the mark of its position, whole inside the court. */
    static void ballOnItsMark(ViewGroup court, View ball, MatchInfo m) throws Exception {
        standsOn(ball, mark(court, "pos_ball_", m.getBallInfo().getPosition()));
        assertTrue(rect(court).contains(rect(ball)));
    }

    /** The mark of a position, which stands in the court's half the position names (LEFT_* in the left one). */
    private static View mark(ViewGroup court, String prefix, PlacePos pos) throws Exception {
        View mark = court.findViewById(R.id.class.getField(prefix + pos.name().toLowerCase()).getInt(null));
        Rect at = rect(mark), half = rect(court);
        if (pos.name().startsWith("LEFT")) half.right = half.centerX(); else half.left = half.centerX();
        assertTrue(pos + " " + at + " in " + half, half.contains(at));
        return mark;
    }

    /** A singles contest of race 7 on the stand-in server, and its board as the race's match list opens it. */
    private static ActivityController<BadmintonScoreActivity> board(ScoringArea scoring, long matchId) {
        return board(scoring, matchId, BadmintonRulesTest.SINGLES, 1);
    }

    private static ActivityController<BadmintonScoreActivity> board(ScoringArea scoring, long matchId, String players, int perMate) {
        return board(BadmintonScoreActivity.class, scoring, matchId, players, perMate);
    }

    private static <A extends Activity> ActivityController<A> board(Class<A> type, ScoringArea scoring, long matchId, String players, int perMate) {
        // server() here is the sandbox's copy of the runner: point the app at the server it returns
        com.bradador.badminton.utils.GlobalSystemUtils.useServer(StandInTestRunner.server().baseUrl());
        Object row = BadmintonRulesTest.row(matchId, players, perMate);
        scoring.addContest(new Gson().toJson(row));
        MatchLimit limit = new MatchLimit();
        limit.setNeedCheckScore(true);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type)
                .putExtra("key_api_type", APIType.API_RACE)
                .putExtra("key_data_source", (java.io.Serializable) row)
                .putExtra("key_race_type", "1")
                .putExtra("key_race_limit", limit);
        return Robolectric.buildActivity(type, intent).setup();
    }

    @Test
    public void refereeStartsTheGameAndScores() throws Exception {
        ScoringArea scoring = StandInTestRunner.server().area(ScoringArea.class);
        ActivityController<BadmintonScoreActivity> controller = board(scoring, 9401);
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
                && String.valueOf(screen.mContract.getMatchInfo().getItemInfo().getContestTag()).startsWith("GAME_") // and the board took its reply
                && scoreCalls(scoring, 9401) == 1);                             // and sent its opening 0:0
        assertTrue(screen.findViewById(R.id.btn_one_add).isShown());   // 加分 shows with its container once the game goes

        for (int id : new int[]{R.id.btn_one_add, R.id.btn_one_add, R.id.btn_two_add}) send(screen, scoring, id);
        assertEquals(PlacePos.RIGHT_BOTTOM, screen.mContract.getMatchInfo().getBallInfo().getPosition());
        standsOn(screen.mBall, screen.findViewById(R.id.pos_ball_right_bottom)); // 蓝队 serves at 1: the ball on that mark in the court
        waitFor(() -> scoring.contest(9401).going().scoreOne + scoring.contest(9401).going().scoreTwo == 3);
        assertEquals(1, scoring.contest(9401).status);                  // going
        ScoringArea.Game game = scoring.contest(9401).going();
        assertEquals(game.scoreOne + ":" + game.scoreTwo, 3, game.scoreOne + game.scoreTwo);

        while (screen.mContract.getMatchInfo().getMateScoreOne().getTotalScore() < 21) send(screen, scoring, R.id.btn_one_add); // side one takes the game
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

    /** At 1080×1920 a doubles court: each player on his mark when the board opens and after points, and the ball on its mark. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void playersAndBallStandOnTheirMarksInTheCourt() throws Exception {
        ScoringArea scoring = StandInTestRunner.server().area(ScoringArea.class);
        ActivityController<BadmintonScoreActivity> controller = board(scoring, 9404, BadmintonRulesTest.DOUBLES, 2);
        BadmintonScoreActivity screen = controller.get();
        waitFor(() -> "红队".equals(screen.mTeamOneName.getText().toString()));
        onTheirMarks(screen.mRoot, screen.mContract.getMatchInfo());
        ballOnItsMark(screen.mRoot, screen.mBall, screen.mContract.getMatchInfo());
        begin(screen, scoring);
        for (int id : new int[]{R.id.btn_one_add, R.id.btn_one_add, R.id.btn_two_add}) send(screen, scoring, id);
        onTheirMarks(screen.mRoot, screen.mContract.getMatchInfo());
        ballOnItsMark(screen.mRoot, screen.mBall, screen.mContract.getMatchInfo());
        controller.pause().stop().destroy();
    }

    /** At 1080×1920, before the game, a referee drags a player by his finger onto his partner: the two swap positions and marks. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aPlayerDraggedOntoHisPartnerSwapsMarksWithHim() throws Exception {
        ScoringArea scoring = StandInTestRunner.server().area(ScoringArea.class);
        ActivityController<BadmintonScoreActivity> controller = board(scoring, 9405, BadmintonRulesTest.DOUBLES, 2);
        BadmintonScoreActivity screen = controller.get();
        waitFor(() -> "红队".equals(screen.mTeamOneName.getText().toString()));
        MatchInfo m = screen.mContract.getMatchInfo();
        onTheirMarks(screen.mRoot, m);
        VMember moved = null, partner = null;                          // side one's two players
        for (int i = 0; i < screen.mRoot.getChildCount(); i++) {
            View v = screen.mRoot.getChildAt(i);
            if (v instanceof VMember && ((VMember) v).getPlayer().getPlayerId() == m.getMateOne().getPlayers().get(0).getPlayerId()) moved = (VMember) v;
            if (v instanceof VMember && ((VMember) v).getPlayer().getPlayerId() == m.getMateOne().getPlayers().get(1).getPlayerId()) partner = (VMember) v;
        }
        PlacePos from = CommonPlayerPosUtils.getPlacepos(moved.getPlayer().getPlayerId(), m), to = CommonPlayerPosUtils.getPlacepos(partner.getPlayer().getPlayerId(), m);
        Rect a = rect(moved), b = rect(partner);
        long down = android.os.SystemClock.uptimeMillis();
        int[][] path = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_MOVE, 2}, {MotionEvent.ACTION_UP, 2}};
        for (int[] step : path) {                    // the finger slides on the screen by the partner's offset, in two moves
            screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, down + 50L * step[1], step[0],
                    a.centerX() + (b.left - a.left) * step[1] / 2f, a.centerY() + (b.top - a.top) * step[1] / 2f, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(to, CommonPlayerPosUtils.getPlacepos(moved.getPlayer().getPlayerId(), m));
        assertEquals(from, CommonPlayerPosUtils.getPlacepos(partner.getPlayer().getPlayerId(), m));
        onTheirMarks(screen.mRoot, m);                                 // each stands on the other's mark
        controller.pause().stop().destroy();
    }

    /** While the game goes, a tap on a player opens its action layer on the actions; 弃权 opens the second confirmation, 取消 goes back; 纠正界线 is sent. */
    @Test
    public void aPlayersActionLayerShowsItsSecondConfirmationOnlyAfterAnAction() throws Exception {
        ScoringArea scoring = StandInTestRunner.server().area(ScoringArea.class);
        ActivityController<BadmintonScoreActivity> controller = board(scoring, 9403);
        BadmintonScoreActivity screen = controller.get();
        waitFor(() -> "红队".equals(screen.mTeamOneName.getText().toString()));
        begin(screen, scoring);
        View player = null;
        for (int i = 0; i < screen.mRoot.getChildCount(); i++) if (screen.mRoot.getChildAt(i) instanceof VMember) player = screen.mRoot.getChildAt(i);
        player.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog layer = find(screen, MemberActionCommonDialogFloatingLayer.class).getDialog();
        View confirm = layer.findViewById(R.id.ll_second_confirm).findViewById(R.id.confirm);
        assertTrue(layer.findViewById(R.id.action_singlegiveup).isShown());
        assertFalse(confirm.isShown());
        layer.findViewById(R.id.action_singlegiveup).performClick();
        assertTrue(confirm.isShown());
        assertFalse(layer.findViewById(R.id.action_singlegiveup).isShown());
        layer.findViewById(R.id.cancel).performClick();                // back to the actions
        assertTrue(layer.findViewById(R.id.action_singlegiveup).isShown());
        assertEquals(0, screen.mContract.getMatchInfo().getMateOne().getWaivedType());   // the cancelled give-up marks no side
        assertEquals(0, screen.mContract.getMatchInfo().getMateTwo().getWaivedType());
        View line = layer.findViewById(R.id.action_line);
        assertTrue(EventsTesting.shows(line, "纠正界线"));
        line.performClick();                                           // 纠正界线 reaches the server as its event
        waitFor(() -> scoring.contest(9403).events.toString().contains("\"msgType\":" + Constants.EVENT_CORRECT_LINE + ","));
        controller.pause().stop().destroy();
    }

    /**
     * The table-tennis board (its cards come back from the contest): 黄牌 marks the player, and the reopened board shows it and offers 取消黄牌;
     * 白牌 starts the server's one-minute countdown. The board shows no 回退 (a dead button of the excluded PingpScoreActivity).
     */
    @Test
    public void aYellowCardShowsAgainWhenTheBoardIsReopened() throws Exception {
        ScoringArea scoring = StandInTestRunner.server().area(ScoringArea.class);
        ActivityController<PingPongScoreActivity> controller = board(PingPongScoreActivity.class, scoring, 9406, BadmintonRulesTest.SINGLES, 1);
        PingPongScoreActivity first = controller.get();
        waitFor(() -> member(first) != null);                          // the board loaded the contest
        begin(first, scoring);
        assertFalse(EventsTesting.shows(first, "回退"));
        actions(first).findViewById(R.id.action_yellow).performClick(); // 黄牌 for 甲
        waitFor(() -> scoring.contest(9406).events.toString().contains("\"msgType\":" + Constants.EVENT_BRAND_YELLOW + ","));
        Finger.tap(actions(first).getWindow().getDecorView(), "白牌");
        waitFor(() -> scoring.contest(9406).countDownMs != 0);
        assertEquals(60000, scoring.contest(9406).countDownMs);       // one minute, in ms
        controller.pause().stop().destroy();
        controller = board(PingPongScoreActivity.class, scoring, 9406, BadmintonRulesTest.SINGLES, 1); // reopened from the list
        PingPongScoreActivity screen = controller.get();
        waitFor(() -> member(screen) != null && member(screen).getPlayer().getYellowBrandCut() > 0);
        assertTrue(member(screen).findViewById(R.id.iv_brand_yellow).isShown());
        begin(screen, scoring);
        assertEquals("取消黄牌", ((TextView) actions(screen).findViewById(R.id.action_yellow)).getText().toString());
        controller.pause().stop().destroy();
    }

    /** Side one's first player (甲) on the board. */
    private static VMember member(PingPongScoreActivity screen) {
        for (int i = 0; i < screen.mRoot.getChildCount(); i++) {
            View v = screen.mRoot.getChildAt(i);
            if (v instanceof VMember && ((VMember) v).getPlayer().getPlayerId() == 101) return (VMember) v;
        }
        return null;
    }

    /** Taps 甲 while the game goes: his action layer. */
    private static Dialog actions(PingPongScoreActivity screen) throws Exception {
        Thread.sleep(ClickProxy.MIN_INTERVAL_MS);                      // members ignore fast repeat taps
        member(screen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return find(screen, MemberActionForPingPongDialogFloatingLayer.class).getDialog();
    }

    /**
     * Best of three, one game each: in the third game the sides change when a side reaches 11 (undo takes back the
     * change, then the point); the game that gives a side its second win ends the match and opens the result page.
     */
    @Test
    public void theLastGameChangesSidesAtElevenAndTheSeriesEndsTheMatch() throws Exception {
        ScoringArea scoring = StandInTestRunner.server().area(ScoringArea.class);
        ActivityController<BadmintonScoreActivity> controller = board(scoring, 9402);
        BadmintonScoreActivity screen = controller.get();
        TextView left = screen.mTeamOneName;                           // the team on the left of the court
        waitFor(() -> "红队".equals(left.getText().toString()));      // the board loaded the contest

        game(screen, scoring, R.id.btn_one_add, 1);                    // 红队 21:0
        waitFor(() -> "蓝队".equals(left.getText().toString()));       // between games the sides change
        game(screen, scoring, R.id.btn_one_add, 2);                    // 蓝队 on the left takes the second: 1:1
        waitFor(() -> "红队".equals(left.getText().toString()));

        begin(screen, scoring);
        for (int i = 0; i < 11; i++) send(screen, scoring, R.id.btn_one_add); // 红队 11:0 in the last game
        assertEquals("蓝队", left.getText().toString());
        send(screen, scoring, R.id.iv_action_restore);                // undo: the change of sides first
        assertEquals("红队", left.getText().toString());
        assertEquals(11, screen.mContract.getMatchInfo().getMateScoreOne().getTotalScore());
        send(screen, scoring, R.id.iv_action_restore);                // then the point
        assertEquals(10, screen.mContract.getMatchInfo().getMateScoreOne().getTotalScore());
        assertEquals(10, scoring.contest(9402).going().scoreOne);
        send(screen, scoring, R.id.btn_one_add);                       // 11 again: the sides change again
        assertEquals("蓝队", left.getText().toString());
        finishGame(screen, scoring, R.id.btn_two_add, 3);              // 红队, now on the right, wins 21:0

        assertEquals(2, scoring.contest(9402).status);                 // 2:1 in games ends the best of three
        assertEquals(2, scoring.contest(9402).scoreOne);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScoreResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
    }

    /**
     * The sample race 羽毛球精英赛 (score check and signing on), opened as a referee does it: the events hub's race
     * list, the race's going matches, the match's 计分. Best of three: 21:0 asks to end the game (the forced check
     * takes no more points), two games end the match, and the result page asks for the signatures.
     */
    @Test
    public void theSampleEliteRaceIsScoredToItsEndAndAsksForSignatures() throws Exception {
        Intent board = fromRaceList("羽毛球精英赛", BadmintonScoreActivity.class);
        ActivityController<BadmintonScoreActivity> controller = Robolectric.buildActivity(BadmintonScoreActivity.class, board).setup();
        BadmintonScoreActivity screen = controller.get();
        ScoringArea scoring = StandInTestRunner.server().area(ScoringArea.class);
        long match = ((GameScoreListResponse.DetailBean.RowsBean) board.getSerializableExtra("key_data_source")).getMatchId();
        waitFor(() -> "红队".equals(screen.mTeamOneName.getText().toString()));  // the board loaded the contest

        begin(screen, scoring);
        for (int i = 0; i < 21; i++) send(screen, scoring, R.id.btn_one_add);
        assertEquals("已有一方分数达到21分，请结束比赛", ShadowToast.getTextOfLatestToast());
        tap(screen, R.id.btn_one_add);                                 // the game is over: no 22nd point
        assertEquals(21, screen.mContract.getMatchInfo().getMateScoreOne().getTotalScore());
        finishGame(screen, scoring, R.id.btn_one_add, 1);
        assertEquals(1, scoring.contest(match).status);                // 1:0 in games: the match goes on
        game(screen, scoring, R.id.btn_two_add, 2);                    // 红队, now on the right, takes the second

        assertEquals("2:0", scoring.contest(match).scoreOne + ":" + scoring.contest(match).scoreTwo);
        assertTrue(scoring.contest(match).finished());
        asksForSignatures(screen);
        controller.pause().stop().destroy();
    }

    /** The result page the ended board opened asks for the winner's and the referee's signatures. */
    static void asksForSignatures(Activity board) {
        ScoreResultActivity result = Robolectric.buildActivity(ScoreResultActivity.class,
                shadowOf(board).getNextStartedActivity()).setup().get();
        assertTrue(result.findViewById(R.id.tv_win_sign).isShown());
        assertTrue(result.findViewById(R.id.tv_referee_sign).isShown());
    }

    /** A sample race's first going match as the events hub's race list and the race's match list open its board. */
    static Intent fromRaceList(String race, Class<?> boardType) {
        EventsTesting.signIn();
        BigGameHomeActivity hub = EventsTesting.start(BigGameHomeActivity.class);
        EventsTesting.await("the race list", () -> EventsTesting.shows(hub, "羽毛球公开赛"));  // the first sample race
        ViewPager pager = hub.findViewById(R.id.viewPager);
        ListView races = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.listView);
        for (int i = 0; i < races.getAdapter().getCount(); i++) {
            View row = races.getAdapter().getView(i, null, races);
            if (EventsTesting.shows(row, race)) row.findViewById(R.id.score_text).performClick();
        }
        GameScoreBoardListActivity matches = EventsTesting.follow(hub, GameScoreBoardListActivity.class);
        ListView going = matches.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GameScoreGoingFragment).findFirst().get().getView().findViewById(R.id.listView);
        EventsTesting.await("the race's settings and match", () -> matches.isBoard && going.getChildCount() == 1);
        going.getChildAt(0).findViewById(R.id.score_text).performClick();
        Intent board = shadowOf(matches).getNextStartedActivity();
        assertEquals(boardType.getName(), board.getComponent().getClassName());
        return board;
    }

    private static void tap(BaseScoreActivity<?> screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps and waits for the score the tap sends (a referee taps slower than the request goes). */
    private static void send(BadmintonScoreActivity screen, ScoringArea scoring, int id) throws Exception {
        long match = screen.mContract.getMatchInfo().getMatchid();
        int sent = scoreCalls(scoring, match);
        tap(screen, id);
        waitFor(() -> scoreCalls(scoring, match) > sent);
    }

    /** Opens the start dialog (after the warm-up timer the first time, the break timer later) and begins the game. */
    private static void begin(BaseScoreActivity<?> screen, ScoringArea scoring) throws Exception {
        for (int i = 0; i < 3 && find(screen, MatchStartDialogFloatingLayer.class) == null; i++) {
            dismissDialogs(screen);
            Thread.sleep(ClickProxy.MIN_INTERVAL_MS);                  // the start button ignores double taps
            tap(screen, R.id.btn_start);
        }
        long match = screen.mContract.getMatchInfo().getMatchid();
        int sent = scoreCalls(scoring, match);
        clickOk(screen, MatchStartDialogFloatingLayer.class);
        waitFor(() -> scoring.contest(match).going() != null
                && screen.mContract.getMatchInfo().getRace_status() == com.bradador.scoreboardV2.model.enums.RaceStatus.GOING
                && scoreCalls(scoring, match) > sent);                       // and the board sent the game's opening 0:0
    }

    /** Begins the game, the button's side scores 21 straight points, the referee ends it; waits for the server. */
    private static void game(BadmintonScoreActivity screen, ScoringArea scoring, int button, int order) throws Exception {
        begin(screen, scoring);
        finishGame(screen, scoring, button, order);
    }

    private static void finishGame(BadmintonScoreActivity screen, ScoringArea scoring, int button, int order) throws Exception {
        com.bradador.scoreboardV2.model.MatchInfo m = screen.mContract.getMatchInfo();
        while (Math.max(m.getMateScoreOne().getTotalScore(), m.getMateScoreTwo().getTotalScore()) < 21) send(screen, scoring, button);
        if (find(screen, MatchEndDialogFloatingLayer.class) == null) {  // the winning point opens the end dialog itself
            Thread.sleep(ClickProxy.MIN_INTERVAL_MS);
            tap(screen, R.id.btn_start);
        }
        clickOk(screen, MatchEndDialogFloatingLayer.class);
        long match = m.getMatchid();
        waitFor(() -> scoring.contest(match).games.size() == order && scoring.contest(match).games.get(order - 1).status == 2);
        waitFor(() -> screen.mContract.getMatchInfo().getRace_status() != com.bradador.scoreboardV2.model.enums.RaceStatus.GOING);
    }

    private static DialogFragment find(BaseScoreActivity<?> screen, Class<? extends DialogFragment> type) {
        DialogFragment found = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) found = (DialogFragment) f;
        }
        return found;
    }

    private static int scoreCalls(ScoringArea scoring, long matchId) {
        int n = 0;
        for (String path : new java.util.ArrayList<>(scoring.contest(matchId).calls)) if (path.equals(ScoringArea.SCORE_CHANGE)) n++;
        return n;
    }

    private static void clickOk(BaseScoreActivity<?> screen, Class<? extends DialogFragment> type) {
        DialogFragment found = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) found = (DialogFragment) f;
        }
        assertNotNull(type.getSimpleName(), found);
        Dialog dialog = found.getDialog();
        View ok = dialog != null ? dialog.findViewById(R.id.ok) : found.getView().findViewById(R.id.ok);
        ok.performClick();
    }

    private static void dismissDialogs(BaseScoreActivity<?> screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) ((DialogFragment) f).dismissAllowingStateLoss();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 白牌 starts the server's one-minute countdown and the referee closes the table-tennis board within the minute: when the minute ends, no cancel reaches the server for the closed board. */
    @Test
    public void aBoardClosedDuringTheWhiteCardMinuteSendsNoCancel() throws Exception {
        ScoringArea scoring = StandInTestRunner.server().area(ScoringArea.class);
        ActivityController<PingPongScoreActivity> controller = board(PingPongScoreActivity.class, scoring, 9407, BadmintonRulesTest.SINGLES, 1);
        PingPongScoreActivity screen = controller.get();
        waitFor(() -> member(screen) != null);                         // the board loaded the contest
        begin(screen, scoring);
        Finger.tap(actions(screen).getWindow().getDecorView(), "白牌");
        waitFor(() -> scoring.contest(9407).countDownMs != 0);
        controller.pause().stop().destroy();                           // closed within the minute
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        Thread.sleep(1000);                                            // time for a request to arrive
        assertFalse(scoring.contest(9407).calls.toString().contains("clockCountDownCancel"));
    }
}
