/*
 * Opens table-tennis and squash race boards against the test server and taps score buttons to
 * check who serves and from where. open registers a contest and builds the board from the same
 * JSON. begin gets the board past its warm-up and start dialogs into a going game. point taps one
 * button and waits until the server holds one more score change. court and onTheirMarks check the
 * layout at a fixed screen size: marks in their halves, and chosen views inside the court without
 * overlapping. After each point the tests read the serve state from the board's MatchInfo, and at
 * the end compare the score with the server's record.
 */
package com.bradador.scoreboardV2.mvp.view;

import static com.bradador.badminton.Finger.rect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.common.CommonConstants;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.commons.widget.ClickProxy;
import com.bradador.scoreboardV2.commons.widget.VMember;
import com.bradador.scoreboardV2.dialoglayer.floating.MatchStartDialogFloatingLayer;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.standin.ScoringArea;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Who serves, on the race boards as a referee taps the points in: the table-tennis doubles order (serve passes every
 * two points, the receiver serves next, each pair changes its receiver) and one serve each from the expedite score on;
 * the squash serve box after a won serve and the hand-in.
 */
@RunWith(StandInTestRunner.class)
public class ServeRotationScreensTest {

    /**
     * Side one gets ids 101 up, named A1 up; side two gets ids 201 up, with player 201 named 东方云.
     * Dividing an id by 100 therefore gives its side, 1 or 2, which the table-tennis test relies
     * on.
     */
    private static <A extends Activity> ActivityController<A> open(Class<A> board, long matchId, int perSide, String series)
            throws Exception {
        GlobalSystemUtils.useServer(StandInTestRunner.server().baseUrl());
        StringBuilder one = new StringBuilder(), two = new StringBuilder();
        for (int i = 1; i <= perSide; i++) {
            one.append(i > 1 ? "," : "").append("{\"id\":").append(100 + i).append(",\"name\":\"A").append(i).append("\"}");
            two.append(i > 1 ? "," : "").append("{\"id\":").append(200 + i).append(",\"name\":\"").append(i == 1 ? "东方云" : "B" + i).append("\"}");
        }
        String json = "{\"matchId\":" + matchId + ",\"raceId\":7,\"teamOneName\":\"红队\",\"teamTwoName\":\"蓝队\","
                + "\"itemTypePerMate\":" + perSide + ",\"perPairCnt\":" + perSide + ",\"scoreStatusNo\":0,\"gameScores\":[],"
                + "\"scoreSeries\":" + series + ",\"playerOnes\":[" + one + "],\"playerTwos\":[" + two + "]}";
        StandInTestRunner.server().area(ScoringArea.class).addContest(json);
        MatchLimit limit = new MatchLimit();
        // Every board opened here gets a race limit with needCheckScore set.
        limit.setNeedCheckScore(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), board)
                .putExtra("key_api_type", APIType.API_RACE)
                .putExtra("key_data_source", new Gson().fromJson(json, GameScoreListResponse.DetailBean.RowsBean.class))
                .putExtra("key_race_type", "1")
                .putExtra("key_race_limit", limit);
        // setup takes the board through create, start and resume.
        return Robolectric.buildActivity(board, intent).setup();
    }

    /**
     * Clicks and drains the main looper once; it does not wait for other threads.
     */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a score button and waits for the score it sends (a referee taps slower than the request goes). */
    private static void point(Activity screen, long matchId, int id) throws Exception {
        // Counts the SCORE_CHANGE calls stored for the match. Comparing the count before and after
        // one tap shows that this tap's score reached the server, even when other calls arrive in
        // between.
        ScoringArea scoring = StandInTestRunner.server().area(ScoringArea.class);
        java.util.function.IntSupplier sent = () -> {
            int n = 0;
            for (String path : scoring.contest(matchId).calls) if (path.equals(ScoringArea.SCORE_CHANGE)) n++;
            return n;
        };
        int before = sent.getAsInt();
        tap(screen, id);
        BadmintonScoreActivityTest.waitFor(() -> sent.getAsInt() > before);
    }

    /** Waits for the board to load its contest, then the start button (warm-up timer first) and the start dialog. */
    private static void begin(FragmentActivity screen, long matchId, Supplier<MatchInfo> match) throws Exception {
        ScoringArea scoring = StandInTestRunner.server().area(ScoringArea.class);
        // Loaded means the GAME_INNING call reached the server and the board has its item info.
        BadmintonScoreActivityTest.waitFor(() -> scoring.contest(matchId).calls.contains(ScoringArea.GAME_INNING)
                && match.get().getItemInfo() != null);
        // Up to three tries. Each try dismisses any open dialog, waits out the start button's
        // double-tap guard, taps start and looks for the start dialog; the loop stops as soon as
        // that dialog is found.
        MatchStartDialogFloatingLayer start = null;
        for (int i = 0; i < 3 && start == null; i++) {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment) ((DialogFragment) f).dismissAllowingStateLoss();
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(ClickProxy.MIN_INTERVAL_MS);                  // the start button ignores double taps
            tap(screen, R.id.btn_start);
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof MatchStartDialogFloatingLayer) start = (MatchStartDialogFloatingLayer) f;
            }
        }
        assertNotNull(start);
        // Taken from the dialog window when the fragment shows as a dialog, otherwise from the
        // fragment's view.
        View ok = start.getDialog() != null ? start.getDialog().findViewById(R.id.ok) : start.getView().findViewById(R.id.ok);
        ok.performClick();
        // Done only when the server holds a going game, the board is GOING with a contest tag
        // starting with GAME_, and a score change has been sent.
        BadmintonScoreActivityTest.waitFor(() -> scoring.contest(matchId).going() != null
                && match.get().getRace_status() == RaceStatus.GOING
                && String.valueOf(match.get().getItemInfo().getContestTag()).startsWith("GAME_")
                && scoring.contest(matchId).calls.contains(ScoringArea.SCORE_CHANGE)); // the board sent its opening 0:0
    }

    /** The court: the left ids in its left half, the right ids in its right half, each of apart whole on it and on none of the others. */
    private static void court(View root, int[] left, int[] right, List<View> apart) {
        // centerX splits the court into halves. A left view must end at or before the centre and a
        // right view must start at or after it, so a view that straddles the centre fails either
        // check.
        Rect court = rect(root);
        for (int id : left) assertTrue(rect(root.findViewById(id)).right <= court.centerX());
        for (int id : right) assertTrue(rect(root.findViewById(id)).left >= court.centerX());
        // Each view must lie wholly inside the court, and each pair is checked once (j starts at i
        // + 1). n views give n(n−1)/2 overlap checks; for example, 5 views give 10.
        for (int i = 0; i < apart.size(); i++) {
            assertTrue(court.contains(rect(apart.get(i))));
            for (int j = i + 1; j < apart.size(); j++) assertFalse(Rect.intersects(rect(apart.get(i)), rect(apart.get(j))));
        }
    }

    /**
     * Per half: the two player places and the two ball marks.
     */
    private static final int[] TABLE_LEFT = {R.id.pos_left_top, R.id.pos_left_bottom, R.id.pos_ball_left_top, R.id.pos_ball_left_bottom};
    private static final int[] TABLE_RIGHT = {R.id.pos_right_top, R.id.pos_right_bottom, R.id.pos_ball_right_top, R.id.pos_ball_right_bottom};
    /** The table-tennis board's four players, each once on the mark of his place. */
    private static List<View> onTheirMarks(PingPongScoreActivity screen) throws Exception {
        // Polls until exactly four VMember views sit directly under mRoot. The list is cleared
        // each round so a retry does not count a member twice; members nested deeper are not
        // counted.
        List<View> players = new ArrayList<>();
        BadmintonScoreActivityTest.waitFor(() -> {
            players.clear();
            for (int i = 0; i < screen.mRoot.getChildCount(); i++) {
                if (screen.mRoot.getChildAt(i) instanceof VMember) players.add(screen.mRoot.getChildAt(i));
            }
            return players.size() == 4;
        });
        BadmintonScoreActivityTest.onTheirMarks(screen.mRoot, screen.mContract.getMatchInfo());
        return players;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // text takes a device's width
    public void tableTennisDoublesServeOrderAndOneServeEachFromTenAll() throws Exception {
        // Two players per side makes the match doubles. The series has scoreGoal 11 and
        // expediteSystem 10, the score from which the test expects one serve each.
        ActivityController<PingPongScoreActivity> controller = open(PingPongScoreActivity.class, 9621, 2,
                "{\"winsGoal\":5,\"scoreGoal\":11,\"scoreLimit\":0,\"lastGameSwitchSideScore\":0,\"expediteSystem\":10}");
        PingPongScoreActivity screen = controller.get();
        // The layout is checked before the match begins.
        court(screen.mRoot, TABLE_LEFT, TABLE_RIGHT, onTheirMarks(screen));      // as the board opens, at 1080×1920
        BadmintonScoreActivityTest.ballOnItsMark(screen.mRoot, screen.mBall, screen.mContract.getMatchInfo());
        begin(screen, 9621, () -> screen.mContract.getMatchInfo());
        assertTrue(screen.findViewById(R.id.btn_one_add).isShown()); // 加分 shows with its container once the game goes
        // m is the board's live MatchInfo; its ball info is read again after every point.
        MatchInfo m = screen.mContract.getMatchInfo();

        // eight points (either side wins them): four turns of two serves, each receiver is the next server
        List<Integer> servers = new ArrayList<>();
        // Holds the player diagonally opposite the last server, found from the server's place
        // through PLACE_POS_DIAGONAL_MAP.
        int receiver = 0;
        for (int point = 0; point < 8; point++) {
            // An even point opens a turn, whose server must be the previous turn's receiver. On an
            // odd point the server must be unchanged.
            if (point % 2 == 0) {
                int server = m.getBallInfo().getPlayerId();
                if (!servers.isEmpty()) assertEquals("the receiver serves next", receiver, server);
                servers.add(server);
                PlacePos at = CommonPlayerPosUtils.getPlacepos(server, m);
                receiver = CommonPlayerPosUtils.getPlayer(m, CommonConstants.PLACE_POS_DIAGONAL_MAP.get(at)).getPlayerId();
            } else {
                assertEquals("two serves each", (int) servers.get(servers.size() - 1), m.getBallInfo().getPlayerId());
            }
            // Even points go to side one and odd points to side two, so eight points leave 4:4
            // whoever serves.
            point(screen, 9621, point % 2 == 0 ? R.id.btn_one_add : R.id.btn_two_add);
        }
        // Four turns with four different servers means each player served exactly once.
        assertEquals(4, new java.util.HashSet<>(servers).size());      // all four players served once, in turn
        // An id divided by 100 is its side (1xx gives 1, 2xx gives 2). Turns one and two must come
        // from different sides, turns one and three from the same side.
        assertNotEquals(servers.get(0) / 100, servers.get(1) / 100);    // the sides alternate
        assertEquals(servers.get(0) / 100, servers.get(2) / 100);
        // After four turns of two serves each (8 points), the serve is back with the first server,
        // from RIGHT_TOP.
        assertEquals((int) servers.get(0), m.getBallInfo().getPlayerId()); // the first server again
        assertEquals(PlacePos.RIGHT_TOP, m.getBallInfo().getPosition());
        BadmintonScoreActivityTest.standsOn(screen.mBall, screen.findViewById(R.id.pos_ball_right_top)); // the ball on its mark in the court
        List<View> apart = onTheirMarks(screen);
        View card = null;
        // The server's card is picked as the member whose tv_ball_num is shown.
        for (View p : apart) if (p.findViewById(R.id.tv_ball_num).isShown()) card = p;   // the server's card, with his serve count
        TextView name = card.findViewById(R.id.tv_username);
        // This is the name open gives player 201, so that player must hold the serve here.
        assertEquals("东方云", name.getText().toString());
        assertEquals(1, name.getLineCount());                                           // his name on one line beside the count
        View head = card.findViewById(R.id.iv_jf_usericon);                             // head and count whole on the card
        assertTrue(rect(card).contains(rect(head)) && rect(card.findViewById(R.id.head_container)).contains(rect(head))
                && rect(card).contains(rect(card.findViewById(R.id.tv_ball_num))));
        // The ball joins the views that must stay apart from the players.
        apart.add(screen.mBall);
        court(screen.mRoot, TABLE_LEFT, TABLE_RIGHT, apart);
        // A static count read off the board class: 2 before the expedite score, 1 after it.
        assertEquals(PingPongScoreActivity.EXCHANGE_BALL_COUNT, 2);

        // Twelve more alternating points: 4:4 plus six each gives 10:10.
        for (int point = 8; point < 20; point++) point(screen, 9621, point % 2 == 0 ? R.id.btn_one_add : R.id.btn_two_add);
        assertEquals(10, m.getMateScoreOne().getTotalScore());        // 10:10, the series' expedite score
        assertEquals(10, m.getMateScoreTwo().getTotalScore());
        assertEquals(1, PingPongScoreActivity.EXCHANGE_BALL_COUNT);
        assertEquals(View.VISIBLE, screen.mRotateFlag.getVisibility());
        // From 10:10 every point must change the server; one point to each side leaves 11:11,
        // which the server must also hold.
        for (int point = 0; point < 2; point++) {
            int before = m.getBallInfo().getPlayerId();
            point(screen, 9621, point == 0 ? R.id.btn_one_add : R.id.btn_two_add);
            assertNotEquals("one serve each", before, m.getBallInfo().getPlayerId());
        }
        ScoringArea scoring = StandInTestRunner.server().area(ScoringArea.class);
        assertEquals(11, scoring.contest(9621).going().scoreOne);
        assertEquals(11, scoring.contest(9621).going().scoreTwo);
        controller.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void squashServerKeepsTheServeChangingBoxesAHandInPassesIt() throws Exception {
        // One player per side and no expedite score in the series.
        ActivityController<SquashScoreActivity> controller = open(SquashScoreActivity.class, 9622, 1,
                "{\"winsGoal\":5,\"scoreGoal\":11,\"scoreLimit\":0,\"lastGameSwitchSideScore\":0}");
        SquashScoreActivity screen = controller.get();
        begin(screen, 9622, () -> screen.mContract.getMatchInfo());
        MatchInfo m = screen.mContract.getMatchInfo();

        // The side number, 1 or 2, that holds the serve; its add button is on whichever end that
        // side stands at.
        int server = m.getBallInfo().getMateOneOrTwo();
        boolean serverLeft = (server == 1 ? m.getMateOne() : m.getMateTwo()).getPosition() == PlacePos.LEFT;
        int serverButton = serverLeft ? R.id.btn_left_add : R.id.btn_right_add;
        int receiverButton = serverLeft ? R.id.btn_right_add : R.id.btn_left_add;
        // The box served from before the point; a won serve must move the serve to the other box.
        PlacePos box = m.getBallInfo().getPosition();
        point(screen, 9622, serverButton);                                     // the server wins the rally: the other box
        assertEquals(server, m.getBallInfo().getMateOneOrTwo());
        assertNotEquals(box, m.getBallInfo().getPosition());
        // After one won serve the box must be LEFT_TOP, with the ball drawn on ball_left_l.
        assertEquals(PlacePos.LEFT_TOP, m.getBallInfo().getPosition());
        BadmintonScoreActivityTest.standsOn(screen.mBall, screen.findViewById(R.id.ball_left_l)); // the ball on its box in the court
        assertEquals(List.of(1, 1), List.of(screen.mLeftContainer.getChildCount(), screen.mRightContainer.getChildCount())); // a player each
        List<View> apart = List.of(screen.mLeftContainer, screen.mRightContainer, screen.mBall, // the ball stands on pos_left_l
                screen.findViewById(R.id.iv_action_back), screen.findViewById(R.id.iv_action_history), screen.mPosLeftR, screen.mPosRightL, screen.mPosRightR);
        // apart holds the containers, the ball, two tool icons and the three position marks other
        // than the ball's own.
        court(screen.mRoot, new int[]{R.id.pos_left_l, R.id.pos_left_r, R.id.ball_left_l, R.id.ball_left_r, R.id.ll_left_container},
                new int[]{R.id.pos_right_l, R.id.pos_right_r, R.id.ball_right_l, R.id.ball_right_r, R.id.ll_right_container}, apart);
        // A second won serve must bring the serve back to the first box.
        point(screen, 9622, serverButton);
        assertEquals(box, m.getBallInfo().getPosition());
        // A point to the receiver must move the serve to the other side.
        point(screen, 9622, receiverButton);                                   // hand-in: the receiver serves
        assertNotEquals(server, m.getBallInfo().getMateOneOrTwo());
        ScoringArea scoring = StandInTestRunner.server().area(ScoringArea.class);
        // Three points in all, two to the server's side and one to the receiver's, so only the sum
        // is checked, whichever side is one or two.
        assertEquals(3, scoring.contest(9622).going().scoreOne + scoring.contest(9622).going().scoreTwo);
        controller.pause().stop().destroy();
    }
}
