/*
 * Local stand-in for the app's backend (not part of the app): the referee's per-contest calls on the race
 * host (prefix /race: MATCH_URL and MATCH_GAME), used by the V2 scoring screens (scoreboardV2) and the old
 * panels. The race LISTS (GAME_LIST, SCORE_BOARD_LIST, GAME_LIST_PARAMS, GAME_PLACE_LIST) are EventsArea's.
 *
 * A contest ("match") is known by its matchId; its games by "GAME_<gameId>" tags. The app names the contest
 * "MATCH_<matchId>" before a game is running, so every call takes either tag (or matchId).
 *   preContest.do (GAME_INNING)            -> the contest: players, series, finished games, the current game, cards
 *   contest.do (JFP_CONTEST_INFO)          -> starts (or goes on with) the current game: {contestTag:"GAME_n", scoreSeries}
 *   scoreContest.do (GAME_SCORE_CHANGE)    -> the current game's points
 *   callUpContest.do (GAME_ALL_EVENT)      -> an event (warning, injury, ...): {msgId, msgText}
 *   endGameContest.do (GAME_NEW_END)       -> ends the game with its score; the match ends when a side has won
 *                                             more than half of winsGoal games or on a give-up (msgTypeNo 6/7): {next:"1"|"0"}
 *   preWaived.do / playerWaivedContest.do  -> one side gives up: the other side wins the match
 *   mateBothGiveUpOneMatch.do              -> both abstain: the match ends 0:0
 *   warm-up start/end, toss, sign-closed, countdown start/cancel, global timer pause/continue
 *   tennis: nextRacket / scoreRacket / endRacket / endGameContest (rackets are the games of a set; nextRacket
 *           goes on with a racket still going)
 *   volleyball: preStart / contest / score / end;  gateball: preStart / contest / score / callUp / pause /
 *   restore / end (a clock of 30 minutes by default); the gateball start and end and the clock's pause and
 *   continue are pushed to the race's room race_<raceId> (MATCH_START, MATCH_END, NAS_CLOCK_GLOBAL_PAUSE/CONTINUE)
 *   endGameSubmitSign.do (GAME_SIGNATURE)  -> keeps the signatures (data: URLs)
 *   matchScores.do (GAME_QUERY_SCORE), match.do (GET_QUERY_SCORE; the match as matchId or id) -> the contest's score,
 *                                          clock and team names
 * Contests come from addContest (a race-list row, as EventsArea or a test has it); an unknown matchId is
 * created empty on first use, but the score query on a club game's id (ClubArea's) answers that game.
 * contest(matchId) gives the state to EventsArea, so its lists show the score.
 */
package com.bradador.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ScoringArea implements Area {
    public static final String GAME_INNING = "/webservice/appReferee/preContest.do";
    public static final String CONTEST_INFO = "/webservice/appReferee/contest.do";
    public static final String SCORE_CHANGE = "/webservice/appReferee/scoreContest.do";
    public static final String ALL_EVENT = "/webservice/appRefereePro/callUpContest.do";
    public static final String NEW_END = "/webservice/appRefereePro/endGameContest.do";
    public static final String GIVEUP_BEFORE = "/webservice/appRefereePro/preWaived.do";
    public static final String GIVEUP_DURING = "/webservice/appReferee/playerWaivedContest.do";
    public static final String BOTH_ABSTAIN = "/webservice/appReferee/mateBothGiveUpOneMatch.do";
    public static final String QUERY_SCORE = "/webservice/appReferee/matchScores.do";
    public static final String GET_QUERY_SCORE = "/webservice/appWxMatch/match.do";
    public static final String SIGNATURE = "/webservice/appReferee/endGameSubmitSign.do";
    public static final String COMMON = "/webservice/app/sport/common/";
    public static final String TENNIS = "/webservice/app/sport/tennis/";
    public static final String VOLLEY = "/webservice/app/sport/volleyball/";
    public static final String GATE = "/webservice/app/sport/gateball/";

    public static final int EVENT_SINGLE_GIVEUP = 6, EVENT_INJURE_GIVEUP = 7;
    /** Gateball match time when a race sets none. */
    public static final long GATE_MATCH_MS = 30L * 60 * 1000;

    /** The app's event codes (scoreboardV2 Constants.EVENT_*), each by the word of its action in the layers. */
    private static final Map<Integer, String> EVENT_NAMES = Map.ofEntries(Map.entry(0, "喊人"), Map.entry(1, "警告"),
            Map.entry(2, "违例"), Map.entry(3, "召唤裁判长"), Map.entry(4, "暂停"), Map.entry(5, "受伤"), Map.entry(6, "弃权"),
            Map.entry(7, "受伤弃权"), Map.entry(8, "纠正发球"), Map.entry(9, "纠正界线"), Map.entry(10, "换球"),
            Map.entry(11, "替换犯规"), Map.entry(12, "击球犯规"), Map.entry(13, "闪击犯规"), Map.entry(14, "重复撞击犯规"),
            Map.entry(15, "出界犯规"), Map.entry(16, "驱逐出场"), Map.entry(17, "超时犯规"), Map.entry(18, "双杆球"),
            Map.entry(21, "白牌"), Map.entry(22, "黄牌"), Map.entry(23, "红黄牌罚1分"), Map.entry(24, "红黄牌罚2分"),
            Map.entry(25, "取消白牌"), Map.entry(26, "取消黄牌"), Map.entry(27, "取消红黄牌罚1分"), Map.entry(28, "取消红黄牌罚2分"),
            Map.entry(103, "到场"), Map.entry(1001, "附加得分"), Map.entry(1002, "界外球"));

    /** One game (or, in tennis, one set) of a contest. */
    public static final class Game {
        public final long id;
        public final int order;
        public int scoreOne, scoreTwo;
        /** 1 going, 2 finished. */
        public int status = 1;
        public final List<JsonObject> rackets = new ArrayList<>();
        public final List<JsonObject> steps = new ArrayList<>();

        Game(long id, int order) {
            this.id = id;
            this.order = order;
        }
    }

    /** A contest's state. */
    public static final class Contest {
        public final long matchId;
        public long raceId;
        public JsonObject row = new JsonObject();
        public final List<Game> games = new ArrayList<>();
        /** Games won. */
        public int scoreOne, scoreTwo;
        /** scoreStatusNo as the lists show it: 0 not started, 1 going, 2 finished. */
        public int status;
        public int waivedSide;
        public boolean warmingUp;
        public long warmUpMs;
        public boolean tossed;
        public boolean signClosed;
        public long clockStart, clockPausedAt, clockPausedTotal;
        public long countDownMs;
        public final List<JsonObject> events = new ArrayList<>();
        public final Map<String, String> signs = new LinkedHashMap<>();
        public JsonObject record;
        /** Requests the app made on this contest, by path (e.g. GAME_INNING), in order. */
        public final List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<>();

        Contest(long matchId) {
            this.matchId = matchId;
        }

        public Game current() {
            return games.isEmpty() ? null : games.get(games.size() - 1);
        }

        public Game going() {
            Game g = current();
            return g != null && g.status == 1 ? g : null;
        }

        public int winsGoal() {
            Long w = Json.number(row, "winsGoal");
            JsonObject series = Json.object(row, "scoreSeries");
            if ((w == null || w <= 0) && series != null) w = Json.number(series, "winsGoal");
            return w == null || w <= 0 ? 3 : w.intValue();
        }

        /** The score series the boards read: the row's, else best of winsGoal games to 21 (30 the cap). */
        public JsonObject series() {
            JsonObject series = Json.object(row, "scoreSeries");
            return series != null ? series : Json.obj("winsGoal", winsGoal(), "scoreGoal", 21, "lastGameSwitchSideScore", 0,
                    "scoreLimit", 30, "winsRacket", 6, "winsTieBreak", 7, "noneAdv", 0);
        }

        /** The series' winsGoal is its number of games (3: best of three); a side needs more than half. */
        public int gamesToWin() {
            return winsGoal() / 2 + 1;
        }

        public boolean finished() {
            return status == 2;
        }
    }

    private final Map<Long, Contest> contests = new LinkedHashMap<>();
    private StandInServer server;
    private final Map<Long, Contest> byGame = new LinkedHashMap<>();
    private long nextGameId = 1000;
    private int nextMsgId = 1;

    @Override
    public void register(Routes routes, StandInServer server) {
        this.server = server;
        String R = StandInServer.RACE;
        routes.webservice(R, GAME_INNING, this::inning);
        routes.webservice(R, CONTEST_INFO, this::begin);
        routes.webservice(R, SCORE_CHANGE, this::score);
        routes.webservice(R, ALL_EVENT, this::event);
        routes.webservice(R, NEW_END, this::endGame);
        routes.webservice(R, GIVEUP_BEFORE, this::giveUp);
        routes.webservice(R, GIVEUP_DURING, this::giveUp);
        routes.webservice(R, BOTH_ABSTAIN, this::bothAbstain);
        routes.webservice(R, QUERY_SCORE, this::query);
        routes.webservice(R, GET_QUERY_SCORE, this::query);
        routes.webservice(R, SIGNATURE, this::sign);
        routes.webservice(R, COMMON + "warmUpStart.do", c -> warm(c, true));
        routes.webservice(R, COMMON + "warmUpEnd.do", c -> warm(c, false));
        routes.webservice(R, COMMON + "matchToss.do", this::toss);
        routes.webservice(R, COMMON + "matchSignClosed.do", this::signClosed);
        routes.webservice(R, COMMON + "clockCountDownStart.do", c -> countDown(c, true));
        routes.webservice(R, COMMON + "clockCountDownCancel.do", c -> countDown(c, false));
        routes.webservice(R, COMMON + "globalTimerPause.do", c -> clock(c, true));
        routes.webservice(R, COMMON + "globalTimerContinue.do", c -> clock(c, false));
        routes.webservice(R, TENNIS + "nextRacket.do", this::beginRacket);
        routes.webservice(R, TENNIS + "scoreRacket.do", this::scoreRacket);
        routes.webservice(R, TENNIS + "endRacket.do", this::endRacket);
        routes.webservice(R, TENNIS + "endGameContest.do", this::endGame);
        routes.webservice(R, VOLLEY + "preStartVolleyball.do", this::inning);
        routes.webservice(R, VOLLEY + "contestVolleyball.do", this::begin);
        routes.webservice(R, VOLLEY + "scoreVolleyball.do", this::score);
        routes.webservice(R, VOLLEY + "endVolleyball.do", this::endGame);
        routes.webservice(R, GATE + "preStartGateball.do", this::inning);
        routes.webservice(R, GATE + "contestGateball.do", this::begin);
        routes.webservice(R, GATE + "scoreGateball.do", this::score);
        routes.webservice(R, GATE + "callUpGateball.do", this::event);
        routes.webservice(R, GATE + "pauseGateball.do", this::gateAbort);
        routes.webservice(R, GATE + "restoreGateball.do", this::inning);
        routes.webservice(R, GATE + "endGateball.do", this::endGame);
    }

    // ---- state for tests and EventsArea ----

    /** Adds (or replaces the row of) a contest from a race-list row (GameScoreListResponse RowsBean JSON). */
    public synchronized Contest addContest(JsonObject row) {
        Long matchId = Json.number(row, "matchId");
        if (matchId == null) throw new IllegalArgumentException("row without matchId");
        Contest c = contests.computeIfAbsent(matchId, Contest::new);
        c.row = row.deepCopy();
        Long raceId = Json.number(row, "raceId");
        if (raceId != null) c.raceId = raceId;
        return c;
    }

    /** addContest from the row's JSON text (for tests, whose Gson classes are not the server's). */
    public Contest addContest(String rowJson) {
        return addContest(com.google.gson.JsonParser.parseString(rowJson).getAsJsonObject());
    }

    /** The contest, or null when the app never touched it and nobody added it. */
    public synchronized Contest contest(long matchId) {
        return contests.get(matchId);
    }

    /** The contest's score fields as the race lists carry them (scoreOne, scoreTwo, scoreStatusNo, gameScores). */
    public synchronized JsonObject listState(long matchId) {
        Contest c = contests.get(matchId);
        if (c == null) return null;
        JsonArray games = new JsonArray();
        for (Game g : c.games) {
            games.add(Json.obj("gameId", g.id, "matchId", c.matchId, "scoreOne", g.scoreOne, "scoreTwo", g.scoreTwo,
                    "scoreStatus", g.status));
        }
        return Json.obj("scoreOne", c.scoreOne, "scoreTwo", c.scoreTwo, "scoreStatusNo", c.status,
                "contestTag", tagOf(c), "gameScores", games);
    }

    // ---- handlers ----

    private synchronized JsonObject inning(Call call) {
        Contest c = resolve(call);
        JsonObject d = new JsonObject();
        for (String k : new String[]{"courtName", "timeName", "teamOneName", "teamTwoName", "teamOnePic", "teamTwoPic",
                "mateOne", "mateTwo", "clothColorOne", "clothColorTwo", "fullName", "nativeRecord", "level",
                "itemTypePerMate", "perPairCnt", "maxScore", "limitScore", "checkInOne", "checkInTwo",
                "mateOneDisplayStatus", "mateTwoDisplayStatus", "volleyAllowPlayerNumber"}) {
            if (c.row.has(k)) d.add(k, c.row.get(k));
        }
        d.addProperty("matchId", c.matchId);
        d.addProperty("raceId", c.raceId);
        d.addProperty("contestTag", tagOf(c));
        d.addProperty("winsGoal", c.winsGoal());
        d.add("playerOnes", players(c.row, "playerOnes"));
        d.add("playerTwos", players(c.row, "playerTwos"));
        d.add("scoreSeries", c.series());
        JsonArray games = new JsonArray();
        int finished = 0;
        for (Game g : c.games) {
            if (g.status == 2) finished++;
            JsonArray rackets = new JsonArray();
            for (JsonObject r : g.rackets) rackets.add(r);
            games.add(Json.obj("gameId", g.id, "order", g.order, "scoreOneX", g.scoreOne, "scoreTwoX", g.scoreTwo,
                    "scoreStatusNo", g.status, "rackets", rackets));
        }
        d.add("gameScores", games);
        Game going = c.going();
        d.addProperty("gameScoreOne", going == null ? 0 : going.scoreOne);
        d.addProperty("gameScoreTwo", going == null ? 0 : going.scoreTwo);
        d.addProperty("scoreOne", c.scoreOne);
        d.addProperty("scoreTwo", c.scoreTwo);
        d.addProperty("battleScoreOne", 0);
        d.addProperty("battleScoreTwo", 0);
        d.addProperty("gameSnOfPreStart", c.finished() ? finished : finished + 1);
        d.addProperty("scoreStatusNo", c.status);
        d.add("gameClock", clockOf(c));
        d.add("sportTypeExtends", Json.obj("matchPlayerCards", cards(c)));
        return gateTime(call, ok(d));
    }

    private synchronized JsonObject begin(Call call) {
        Contest c = resolve(call);
        if (c.finished()) throw new Fail("比赛已结束");
        Game g = c.going();
        if (g == null) {
            g = new Game(nextGameId++, c.games.size() + 1);
            c.games.add(g);
            byGame.put(g.id, c);
            if (call.path.startsWith(GATE)) announce(c, "MATCH_START");
        }
        c.status = 1;
        if (c.clockStart == 0) c.clockStart = System.currentTimeMillis();
        applyScores(call, g);
        return gateTime(call, ok(Json.obj("contestTag", "GAME_" + g.id, "scoreSeries", c.series(), "gameClock", clockOf(c))));
    }

    private synchronized JsonObject score(Call call) {
        Contest c = resolve(call);
        Game g = c.going();
        if (g == null) throw new Fail("比赛未开始");
        applyScores(call, g);
        JsonObject step = call.object("stepNow");
        if (step != null) g.steps.add(step);
        return ok(Json.obj("total", 0, "rows", new JsonArray()));
    }

    private synchronized JsonObject event(Call call) {
        Contest c = resolve(call);
        Long type = call.number("msgType");
        int t = type == null ? 0 : type.intValue();
        int msgId = nextMsgId++;
        String text = EVENT_NAMES.getOrDefault(t, "事件" + t);
        c.events.add(Json.obj("msgId", msgId, "msgType", t, "playerId", call.number("playerId"), "msgText", text,
                "time", System.currentTimeMillis()));
        Game g = c.going();
        if (g != null) applyScores(call, g);
        return ok(Json.obj("msgId", msgId, "msgText", text));
    }

    private synchronized JsonObject endGame(Call call) {
        Contest c = resolve(call);
        if (c.finished()) return gateTime(call, ok(endDetail(c)));
        Game g = c.going();
        if (g == null) throw new Fail("比赛未开始");
        if (!call.path.startsWith(TENNIS) || g.rackets.isEmpty()) applyScores(call, g); // tennis: the body is the last game's, the set keeps games won
        g.status = 2;
        JsonElement steps = call.body.get("scoreSteps");
        if (steps != null && steps.isJsonArray()) {
            for (JsonElement e : steps.getAsJsonArray()) if (e.isJsonObject()) g.steps.add(e.getAsJsonObject());
        }
        JsonObject record = firstObject(call, "gateballAll", "volleyballAll");
        if (record != null) c.record = record;
        if (record != null && record.has("scoreOne") && record.has("scoreTwo")) {  // gateball: the totals with overtime's +1
            g.scoreOne = record.get("scoreOne").getAsInt();
            g.scoreTwo = record.get("scoreTwo").getAsInt();
        }
        Long waiver = call.number("msgTypeNo");
        if (waiver != null && (waiver == EVENT_SINGLE_GIVEUP || waiver == EVENT_INJURE_GIVEUP)) {
            waive(c, call);
        } else {
            if (g.scoreOne > g.scoreTwo) c.scoreOne++;
            else if (g.scoreTwo > g.scoreOne) c.scoreTwo++;
            // Gateball and the like are one game: a drawn or decided single game ends the match too.
            boolean oneGame = call.path.startsWith(GATE);
            if (oneGame || Math.max(c.scoreOne, c.scoreTwo) >= c.gamesToWin() || c.games.size() >= c.winsGoal()) c.status = 2;
        }
        if (c.finished() && call.path.startsWith(GATE)) announce(c, "MATCH_END");
        return gateTime(call, ok(endDetail(c)));
    }

    private synchronized JsonObject giveUp(Call call) {
        Contest c = resolve(call);
        Game g = c.going();
        if (g != null) g.status = 2;
        waive(c, call);
        return ok(endDetail(c));
    }

    private synchronized JsonObject bothAbstain(Call call) {
        Contest c = resolve(call);
        Game g = c.going();
        if (g != null) g.status = 2;
        c.status = 2;
        c.waivedSide = 3;
        return ok(null);
    }

    private synchronized JsonObject gateAbort(Call call) {
        Contest c = resolve(call);
        String rec = call.text("nativeRecord");
        if (rec != null) c.row.addProperty("nativeRecord", rec);
        if (c.clockPausedAt == 0) c.clockPausedAt = System.currentTimeMillis();
        return ok(null);
    }

    private synchronized JsonObject query(Call call) {
        // the old race list's 修改比分 (JFPGoingFragment, JFPFinishedFragment) names the match "id"
        if (!call.has("matchId") && call.has("id")) call.body.add("matchId", call.body.get("id"));
        Long id = call.number("matchId");
        ClubArea clubs = server == null || id == null || contests.containsKey(id) ? null : server.area(ClubArea.class);
        ClubArea.Event e = clubs == null ? null : clubs.eventWithGame(id);
        if (e != null) {   // the old panel's 比分 on a club game (matchId its id): the teams, its rounds, the round in play last
            JsonArray rounds = new JsonArray();
            synchronized (clubs) {
                ClubArea.Game g = clubs.findGame(e, id);
                for (int[] s : g.sets) rounds.add(Json.obj("scoreOne", s[0], "scoreTwo", s[1]));
                if (g.playing != null) rounds.add(Json.obj("scoreOne", g.playing[0], "scoreTwo", g.playing[1]));
            }
            return ok(Json.obj("matchId", id, "raceId", id, "mateOneTeamName", e.teamName1, "mateTwoTeamName",
                    e.teamName2, "gameScores", rounds));
        }
        Contest c = resolve(call);
        JsonObject d = c.row.deepCopy();
        d.addProperty("id", c.matchId);
        d.addProperty("matchId", c.matchId);
        d.addProperty("raceId", c.raceId);
        d.addProperty("scoreOne", c.scoreOne);
        d.addProperty("scoreTwo", c.scoreTwo);
        d.addProperty("scoreStatusNo", c.status);
        d.addProperty("scoreSeriesWinsGoal", c.winsGoal());
        d.addProperty("contestTag", tagOf(c));
        d.addProperty("mateOneTeamName", Json.nz(Json.str(c.row, "teamOneName")));   // the old panels' 比分 names
        d.addProperty("mateTwoTeamName", Json.nz(Json.str(c.row, "teamTwoName")));
        JsonArray games = new JsonArray();
        JsonObject clock = clockOf(c);
        clock.addProperty("clockStatus", 0);   // 1 would be an aborted match's clock: the stand-in keeps it running
        for (Game g : c.games) {
            // the gateball clock screen reads each game's clock, turn, batter and players' gates (as the last step has them)
            JsonObject step = g.steps.isEmpty() ? new JsonObject() : g.steps.get(g.steps.size() - 1);
            games.add(Json.obj("gameId", g.id, "order", g.order, "scoreOne", g.scoreOne, "scoreTwo", g.scoreTwo,
                    "scoreStatus", g.status, "gameClock", clock, "scoreTurn", Json.number(step, "scoreTurn"),
                    "ballPlayerNumber", Json.number(step, "ballPlayerNumber"),
                    "playerOneScores", players(step, "mateOneScores"), "playerTwoScores", players(step, "mateTwoScores")));
        }
        d.add("gameScores", games);
        d.addProperty("scoreStartTime", String.valueOf(c.clockStart));
        d.add("gameClock", clockOf(c));
        JsonObject reply = ok(d);
        // The gateball clock screen reads server_time in seconds (the app takes 10 digits as seconds).
        reply.addProperty("server_time", System.currentTimeMillis() / 1000);
        return reply;
    }

    private synchronized JsonObject sign(Call call) {
        Contest c = resolve(call);
        for (String k : new String[]{"winnerSign", "loserSign", "refereeSign", "secondRefereeSign", "markerSign",
                "mateOneSign", "mateTwoSign"}) {
            String v = call.text(k);
            if (v == null) continue;
            if (!v.startsWith("data:image/")) throw new Fail("签名格式错误");
            c.signs.put(k, v);
        }
        return ok(null);
    }

    private synchronized JsonObject warm(Call call, boolean start) {
        Contest c = resolve(call);
        c.warmingUp = start;
        Long ms = call.number("warmUpMs");
        if (start && ms != null) c.warmUpMs = ms;
        return ok(null);
    }

    private synchronized JsonObject toss(Call call) {
        resolve(call).tossed = true;
        return ok(null);
    }

    private synchronized JsonObject signClosed(Call call) {
        resolve(call).signClosed = true;
        return ok(null);
    }

    private synchronized JsonObject countDown(Call call, boolean start) {
        Contest c = resolve(call);
        Long ms = call.number("countDownMs");
        c.countDownMs = start && ms != null ? ms : 0;
        return ok(null);
    }

    private synchronized JsonObject clock(Call call, boolean pause) {
        Contest c = resolve(call);
        long now = System.currentTimeMillis();
        if (pause && c.clockPausedAt == 0) c.clockPausedAt = now;
        if (!pause && c.clockPausedAt != 0) {
            c.clockPausedTotal += now - c.clockPausedAt;
            c.clockPausedAt = 0;
        }
        announce(c, pause ? "NAS_CLOCK_GLOBAL_PAUSE" : "NAS_CLOCK_GLOBAL_CONTINUE");
        return ok(null);
    }

    private synchronized JsonObject beginRacket(Call call) {
        Contest c = resolve(call);
        Game g = c.going();
        if (g == null) throw new Fail("比赛未开始");
        long racketId = nextGameId++;
        g.rackets.add(Json.obj("id", racketId, "racketNum", g.rackets.size() + 1, "scoreOne", "0", "scoreTwo", "0",
                "scoreStatus", 1, "locationMap", new JsonObject()));
        return ok(Json.obj("racketId", racketId));
    }

    private synchronized JsonObject scoreRacket(Call call) {
        Contest c = resolve(call);
        JsonObject r = racket(c, call);
        if (call.has("scoreOne")) r.addProperty("scoreOne", call.str("scoreOne"));
        if (call.has("scoreTwo")) r.addProperty("scoreTwo", call.str("scoreTwo"));
        return ok(null);
    }

    private synchronized JsonObject endRacket(Call call) {
        Contest c = resolve(call);
        Game g = c.going();
        JsonObject r = racket(c, call);
        if (call.has("scoreOne")) r.addProperty("scoreOne", call.str("scoreOne"));
        if (call.has("scoreTwo")) r.addProperty("scoreTwo", call.str("scoreTwo"));
        JsonObject loc = call.object("locationMap");
        if (loc != null) r.add("locationMap", loc);
        r.addProperty("scoreStatus", 2);
        // A racket (game of tennis) goes to the side with more points; the set keeps the games won.
        Long one = Json.number(r, "scoreOne"), two = Json.number(r, "scoreTwo");
        Long winner = call.number("racketWinner");
        if (winner == null && one != null && two != null && !one.equals(two)) winner = one > two ? 1L : 2L;
        if (g != null && winner != null) {
            if (winner == 1) g.scoreOne++;
            else if (winner == 2) g.scoreTwo++;
        }
        return ok(Json.obj("racketId", Json.number(r, "id")));
    }

    // ---- helpers ----

    private Contest resolve(Call call) {
        String tag = call.text("contestTag");
        Long matchId = call.number("matchId");
        Contest c = null;
        if (tag != null && tag.startsWith("GAME_")) {
            try {
                c = byGame.get(Long.parseLong(tag.substring(5)));
            } catch (NumberFormatException ignored) {
            }
        }
        if (c == null && tag != null && tag.startsWith("MATCH_")) {
            try {
                matchId = Long.parseLong(tag.substring(6));
            } catch (NumberFormatException ignored) {
            }
        }
        if (c == null) {
            if (matchId == null) throw Fail.missing("contestTag");
            c = contests.computeIfAbsent(matchId, Contest::new);
        }
        Long raceId = call.number("raceId");
        if (c.raceId == 0 && raceId != null) c.raceId = raceId;
        c.calls.add(call.path);
        return c;
    }

    /** Tells the race's push room (race_<raceId>: the gateball clock screen listens there) that the match clock changed. */
    private void announce(Contest c, String msgType) {
        if (server != null) server.push().publish("race_" + c.raceId, msgType, "race", Json.obj("matchId", c.matchId));
    }

    private static String tagOf(Contest c) {
        Game g = c.current();
        return g == null ? "MATCH_" + c.matchId : "GAME_" + g.id;
    }

    /** The body's scoreOne/scoreTwo, else its stepNow's (volleyball sends each point's score in the step). */
    private static void applyScores(Call call, Game g) {
        Long one = call.number("scoreOne"), two = call.number("scoreTwo");
        JsonObject step = call.object("stepNow");
        if (one == null) one = Json.number(step, "scoreOne");
        if (two == null) two = Json.number(step, "scoreTwo");
        if (one != null) g.scoreOne = one.intValue();
        if (two != null) g.scoreTwo = two.intValue();
    }

    /** The side that gives up loses the match: waivedMateSide 1 or 2, else the side of waivedPlayerId. */
    private void waive(Contest c, Call call) {
        Long side = call.number("waivedMateSide");
        Long player = call.number("waivedPlayerId");
        int s = side == null ? 0 : side.intValue();
        if (s != 1 && s != 2 && player != null) s = sideOf(c.row, player);
        if (s != 1 && s != 2) s = 1;
        c.waivedSide = s;
        int goal = c.gamesToWin();
        if (s == 1) c.scoreTwo = Math.max(c.scoreTwo, goal);
        else c.scoreOne = Math.max(c.scoreOne, goal);
        c.status = 2;
    }

    private static int sideOf(JsonObject row, long playerId) {
        for (int side = 1; side <= 2; side++) {
            JsonElement list = row.get(side == 1 ? "playerOnes" : "playerTwos");
            if (list == null || !list.isJsonArray()) continue;
            for (JsonElement e : list.getAsJsonArray()) {
                if (e.isJsonObject() && Long.valueOf(playerId).equals(Json.number(e.getAsJsonObject(), "id"))) return side;
            }
        }
        return 0;
    }

    private JsonObject endDetail(Contest c) {
        JsonArray games = new JsonArray();
        for (Game g : c.games) {
            if (g.status != 2) continue;
            games.add(Json.obj("id", g.id, "order", g.order, "scoreOne", g.scoreOne, "scoreTwo", g.scoreTwo,
                    "scoreStatus", g.status));
        }
        String text = c.finished()
                ? (c.waivedSide == 3 ? "双方弃权" : "比赛结束 " + c.scoreOne + ":" + c.scoreTwo)
                : "第" + c.games.size() + "局结束 " + c.scoreOne + ":" + c.scoreTwo;
        return Json.obj("contestTag", tagOf(c), "scoreOne", String.valueOf(c.scoreOne),
                "scoreTwo", String.valueOf(c.scoreTwo), "next", c.finished() ? "0" : "1", "showText", text,
                "refereeNeedSign", c.finished(), "gameScores", games,
                "playerMateOne", Json.obj("id", 1, "raceId", c.raceId, "teamName", Json.nz(Json.str(c.row, "teamOneName"))),
                "playerMateTwo", Json.obj("id", 2, "raceId", c.raceId, "teamName", Json.nz(Json.str(c.row, "teamTwoName"))));
    }

    private JsonObject racket(Contest c, Call call) {
        Game g = c.going();
        if (g == null || g.rackets.isEmpty()) throw new Fail("本局未开始");
        Long id = call.number("racketId");
        if (id != null) {
            for (JsonObject r : g.rackets) if (id.equals(Json.number(r, "id"))) return r;
        }
        return g.rackets.get(g.rackets.size() - 1);
    }

    private static JsonObject firstObject(Call call, String... keys) {
        for (String k : keys) {
            JsonObject o = call.object(k);
            if (o != null) return o;
        }
        return null;
    }

    /** Each carded player's white (21), yellow (22) and yellow-red (23, 24) cards less those cancelled (25-28). */
    private static JsonArray cards(Contest c) {
        Map<Long, int[]> counts = new LinkedHashMap<>();
        for (JsonObject e : c.events) {
            long t = Json.number(e, "msgType");                        // every stored event has its type
            Long player = Json.number(e, "playerId");
            if (player != null && t >= 21 && t <= 28) counts.computeIfAbsent(player, p -> new int[3])[(int) Math.min((t - 21) % 4, 2)] += t < 25 ? 1 : -1;
        }
        JsonArray cards = new JsonArray();
        counts.forEach((p, n) -> cards.add(Json.obj("playerId", p, "whiteCardCnt", n[0], "yellowCardCnt", n[1], "yellowRedCardCnt", n[2])));
        return cards;
    }

    private static JsonArray players(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }

    /** startTime: when the clock started, moved on by the paused time; pauseTime when paused; the match length. */
    private static JsonObject clockOf(Contest c) {
        Long len = Json.number(c.row, "gameTimeMs");
        return Json.obj("startTime", c.clockStart == 0 ? 0 : c.clockStart + c.clockPausedTotal,
                "pauseTime", c.clockPausedAt, "duration", len == null ? GATE_MATCH_MS : len,
                "countDownMs", c.countDownMs);
    }

    /** Gateball and volleyball read server_time in seconds (an int; gateball against the clock's startTime in ms). */
    private static JsonObject gateTime(Call call, JsonObject reply) {
        if (call.path.startsWith(GATE) || call.path.startsWith(VOLLEY)) reply.addProperty("server_time", System.currentTimeMillis() / 1000);
        return reply;
    }

    private static JsonObject ok(JsonObject detail) {
        return Json.obj("status", 0, "message", "ok", "detail", detail);
    }
}
