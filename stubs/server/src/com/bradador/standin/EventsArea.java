/*
 * Local stand-in for the app's backend (not part of the app): competitions, martial-arts judging, courses and
 * lane video (the events part of the app). State is kept in memory; a few races and courses are seeded so the
 * lists are not empty on a fresh start.
 *
 * /club (CLUB_EVENT, "type"; {code:1,message,data}): the club activities themselves are ClubArea's; here only
 *   8011 add a usual contact {name, mobile (11 digits from 1), sex "1"|"0"} and 8012 edit one {id, ...}, kept in
 *   ClubArea's contact book (what 8014 lists); 9998 the activity types (match_method "1".."5", each {is_open}).
 * /user: /public/live/getRtmpPublishUrl LIVING_URL {data, live_type} -> {code:1, data:"rtmp://..."}
 * /race (MATCH_GAME): /webservice/appReferee/races.do GAME_LIST (ball-sport races), raceParams.do GAME_LIST_PARAMS
 *   {raceId} (the race's own settings, see turnOn),
 *   contests.do SCORE_BOARD_LIST {raceId, scoreStatus 1 going | 2 finished, page, rows} (scores from ScoringArea),
 *   /webservice/appRefereeLive/courtsAvailable.do GAME_PLACE_LIST {raceId}, /webservice/game/updateScores.do
 *   SUBMIT_SCORE {raceId, matchId, updated [{scoreOne, scoreTwo}, ...] (JSON, or a Java list's toString)}: the
 *   contest's games entered by hand; it ends when a side has won enough of them.
 * /art (WS_GAME_URL): races.do (art races), poolAndLines.do {raceId} pools and lines, submitPoint.do {raceId, lineId,
 *   decOfPoint} quick score; type A: actionOfTick.do {raceId} deduction codes, pointTick.do {raceId, lineId} the
 *   line's ticks, submitStepOfTick.do (ticks so far), submitRevertOfTick.do (drop them), submitPointTick.do
 *   {raceId, lineId, score, oneTicks[{actionNum, minusScore, ...}]}: the score must be the pool's maximum (5 when
 *   unset) less the ticks' deductions, each tick the deduction of its code; a line that gave up answers status 226,
 *   one not to be scored 227. Type C: actionOfOption.do the option plates, submitStepOfOption.do,
 *   submitRevertOfOption.do, submitPointOption.do {score, oneOptions[{opNum, opChecked, score}]}: the score must be
 *   the sum of the checked options.
 * /art and /olympic: /webservice/appmobile/lanecamcorder/availableRaces.do, queryLaneCamcorders.do {raceId},
 *   settingcamcorder/query.do {raceId}, uploadLaneCamcorder.do {camcorderUrl, laneCamcorderId, raceId}
 * /user/qiniu/upload (raw): stands in for the storage service's form upload (Qiniu): multipart {token, key, file};
 *   the token must be one UserArea handed out; answers {key, hash, url} (url: where the file would be served).
 * /venue (TRAIN_URL, raw {status:1,msg,data}): /Api/apiTrainList.shtml {date yyyy-MM-dd}, apiCourseInfo.shtml
 *   {trainid, coachid}, apiCoachSign.shtml {courseid, coachid} (the coach finishes the lesson),
 *   apiGetStudentList.shtml {trainid, courseid}, apiStudentSign.shtml {trainid, courseid, coachid, students "7,9,"}
 *   (empty reply = signed in).
 * /legacy (INTERFACE_URL, Ion /api/...; {response:{header:{status:0,message,count,total},body}}): the referees of an
 *   old club race: club/race/judge/list {raceid, page_num, page_size} -> body {list:[id, userid, username, facetype,
 *   facepic, place]}, judge/add {raceid, phone} (a registered user, once per race), judge/delete {raceid, cpid (row id)};
 *   club/race/create {name, num, fightdate, fighttime, fighttype 1-4, item 1|2, team1/2, partcount, address, money,
 *   additional} -> body {raceid, title, time, info, item (+ teamid/teamname 1-2 for two-team races)};
 *   club/race/list {page_num, page_size} -> the user's created races, newest first, in sign-up (status 2);
 *   club/race/gettoken -> body {data: a storage upload token (for the player's face picture)};
 *   club/race/member/add {raceid, users [{username, phone, facepic, gender 1|0, age, teamid}]} -> header {signnum};
 *   club/race/member/signedlist {raceid, page_num, page_size} -> body {list:[auserid, userid, num 1, username, facetype,
 *   facepic]} of those players;
 *   club/race/group/list {raceid} -> body {nogroup:[players not paired], group:[{users:[{groupid, user:[p1, p2]}]}]},
 *   club/race/group/random {raceid}: pairs the unpaired players two by two in random order.
 */
package com.bradador.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EventsArea implements Area {
    public static final String LIVING_URL = "/public/live/getRtmpPublishUrl";
    public static final String RACES = "/webservice/appReferee/races.do";
    public static final String RACE_PARAMS = "/webservice/appReferee/raceParams.do";
    public static final String CONTESTS = "/webservice/appReferee/contests.do";
    public static final String COURTS = "/webservice/appRefereeLive/courtsAvailable.do";
    public static final String HAND_SCORES = "/webservice/game/updateScores.do";
    public static final String POOLS = "/webservice/appReferee/poolAndLines.do";
    public static final String QUICK_SCORE = "/webservice/appReferee/submitPoint.do";
    public static final String A_DETAIL = "/webservice/appTypeA/pointTick.do";
    public static final String A_SUBMIT = "/webservice/appTypeA/submitPointTick.do";
    public static final String A_CODES = "/webservice/appTypeA/actionOfTick.do";
    public static final String A_REVERT = "/webservice/appTypeA/submitRevertOfTick.do";
    public static final String A_STEP = "/webservice/appTypeA/submitStepOfTick.do";
    public static final String C_SUBMIT = "/webservice/appTypeC/submitPointOption.do";
    public static final String C_CODES = "/webservice/appTypeC/actionOfOption.do";
    public static final String C_STEP = "/webservice/appTypeC/submitStepOfOption.do";
    public static final String C_REVERT = "/webservice/appTypeC/submitRevertOfOption.do";
    public static final String LANE_RACES = "/webservice/appmobile/lanecamcorder/availableRaces.do";
    public static final String LANE_CAMS = "/webservice/appmobile/lanecamcorder/queryLaneCamcorders.do";
    public static final String LANE_UPLOAD = "/webservice/appmobile/lanecamcorder/uploadLaneCamcorder.do";
    public static final String LANE_SETTING = "/webservice/appmobile/settingcamcorder/query.do";
    public static final String TRAIN_LIST = "/Api/apiTrainList.shtml";
    public static final String COURSE_INFO = "/Api/apiCourseInfo.shtml";
    public static final String COACH_SIGN = "/Api/apiCoachSign.shtml";
    public static final String STUDENT_LIST = "/Api/apiGetStudentList.shtml";
    public static final String STUDENT_SIGN = "/Api/apiStudentSign.shtml";

    /** Status of an art line: gave up, not to be scored (the app's evalStatus 6 and 7). */
    public static final int EVAL_GAVE_UP = 6, EVAL_NO_SCORE = 7;
    /** Type-A maximum when a pool sets none. */
    public static final BigDecimal DEFAULT_MAX_A = new BigDecimal("5");
    private static final JsonObject NO_DEDUCTION = Json.obj("minusScoreOfMainland", 0, "actionNum", "0");

    private static final DateTimeFormatter DAY = DateTimeFormatter.ISO_LOCAL_DATE;

    private StandInServer server;
    private long nextId = 1000;

    // ---- races (ball sports on /race, routines on /art)
    private final List<JsonObject> ballRaces = new ArrayList<>();
    private final List<JsonObject> artRaces = new ArrayList<>();
    /** raceId -> the contests (ScoringArea match ids) of a ball-sport race. */
    private final Map<Long, List<Long>> raceContests = new LinkedHashMap<>();
    /** raceId -> the ball-sport race's settings, as raceParams answers them. */
    private final Map<Long, JsonObject> raceSettings = new LinkedHashMap<>();
    /** raceId -> pools (each with its lines under "linesOfReferees"). */
    private final Map<Long, List<JsonObject>> pools = new LinkedHashMap<>();
    /** Type-A deduction codes by number. */
    private final Map<Integer, JsonObject> codes = new LinkedHashMap<>();
    /** Type-C option plates. */
    private final List<JsonObject> options = new ArrayList<>();
    /** lineId -> ticks (type A) or options (type C) judged so far. */
    private final Map<Long, JsonArray> steps = new LinkedHashMap<>();
    /** Scores submitted: lineId -> the request body. */
    private final Map<Long, JsonObject> submitted = new LinkedHashMap<>();

    // ---- courses
    private final List<JsonObject> trains = new ArrayList<>();
    private final Map<String, List<JsonObject>> lessons = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> students = new LinkedHashMap<>();
    /** courseid -> the user ids signed in to that lesson. */
    private final Map<String, Set<String>> signIns = new LinkedHashMap<>();

    /** Old club races created by organisers: raceid -> the create request's body. */
    private final Map<String, JsonObject> clubRaces = new LinkedHashMap<>();
    /** Storage tokens handed out for face pictures (the storage stand-in accepts them). */
    private final Set<String> faceTokens = new LinkedHashSet<>();
    /** Old club races: raceid -> the players signed up with a face picture. */
    private final Map<String, List<JsonObject>> faceSignUps = new LinkedHashMap<>();
    /** Old club races: raceid -> players to pair ({userid, username, facetype, facepic}), and the pairs made. */
    private final Map<String, List<JsonObject>> racePlayers = new LinkedHashMap<>();
    private final Map<String, List<JsonObject[]>> racePairs = new LinkedHashMap<>();
    /** Old club races: raceid -> its referees' rows. */
    private final Map<String, List<JsonObject>> judges = new LinkedHashMap<>();

    // ---- lane video
    private final Map<String, List<JsonObject>> laneRaces = new LinkedHashMap<>();
    private final Map<Long, JsonObject> laneCams = new LinkedHashMap<>();
    private final List<JsonObject> uploads = new ArrayList<>();
    /** Storage stand-in: the keys of the files stored. */
    private final List<String> stored = new ArrayList<>();
    /** Storage stand-in path (on /user): GlobalSystemUtils.useServer points the storage client (Qiniu) here. */
    public static final String STORAGE_UPLOAD = "/qiniu/upload";

    @Override
    public void register(Routes routes, StandInServer server) {
        this.server = server;
        seed();
        routes.club("8011", c -> saveContact(c, false));
        routes.club("8012", c -> saveContact(c, true));
        routes.club("9998", c -> clubOk(Json.obj("match_method", activityTypes())));
        routes.publicApi(StandInServer.USER, LIVING_URL, this::live);

        String race = StandInServer.RACE, art = StandInServer.ART, olympic = StandInServer.OLYMPIC;
        routes.webservice(race, RACES, c -> ok(list(ballRaces)));
        routes.webservice(art, RACES, c -> ok(list(artRaces)));
        routes.webservice(race, RACE_PARAMS, this::raceParams);
        routes.webservice(race, CONTESTS, this::contests);
        routes.webservice(race, COURTS, this::courts);
        routes.webservice(race, HAND_SCORES, this::handScores);
        routes.webservice(art, COURTS, this::courts);
        routes.webservice(art, POOLS, this::pools);
        routes.webservice(art, QUICK_SCORE, this::quickScore);
        routes.webservice(art, A_CODES, c -> ok(codesJson()));
        routes.webservice(art, A_DETAIL, this::aDetail);
        routes.webservice(art, A_STEP, c -> step(c, "oneTicks"));
        routes.webservice(art, A_REVERT, this::revert);
        routes.webservice(art, A_SUBMIT, this::aSubmit);
        routes.webservice(art, C_CODES, this::cDetail);
        routes.webservice(art, C_STEP, c -> step(c, "oneOptions"));
        routes.webservice(art, C_REVERT, this::revert);
        routes.webservice(art, C_SUBMIT, this::cSubmit);
        for (String host : new String[]{art, olympic}) {
            routes.webservice(host, LANE_RACES, c -> ok(list(laneRaces.getOrDefault(host, List.of()))));
            routes.webservice(host, LANE_CAMS, c -> laneCams(c, host));
            routes.webservice(host, LANE_SETTING, this::laneSetting);
            routes.webservice(host, LANE_UPLOAD, this::laneUpload);
        }
        routes.legacyApi("club/race/create", this::clubRaceCreate);
        routes.legacyApi("club/race/list", this::clubRaceList);
        routes.legacyApi("club/race/gettoken", this::faceToken);
        routes.legacyApi("club/race/member/add", this::faceSignUp);
        routes.legacyApi("club/race/member/signedlist", this::faceSignedList);
        routes.legacyApi("club/race/group/list", this::groupList);
        routes.legacyApi("club/race/group/random", this::groupRandom);
        routes.legacyApi("club/race/judge/list", this::judgeList);
        routes.legacyApi("club/race/judge/add", this::judgeAdd);
        routes.legacyApi("club/race/judge/delete", this::judgeDelete);
        String venue = StandInServer.VENUE;
        routes.raw(StandInServer.USER, STORAGE_UPLOAD, this::store);
        routes.raw(venue, TRAIN_LIST, c -> venue(trainList(c)));
        routes.raw(venue, COURSE_INFO, c -> venue(courseInfo(c)));
        routes.raw(venue, COACH_SIGN, c -> venue(coachSign(c)));
        routes.raw(venue, STUDENT_LIST, c -> venue(studentList(c)));
        routes.raw(venue, STUDENT_SIGN, this::studentSign);
    }

    // ------------------------------------------------------------------ seed data

    private void seed() {
        addBallRace("羽毛球公开赛", 1, 9, "比赛中");
        addBallRace("乒乓球团体赛", 8, 9, "比赛中");
        turnOn(addBallRace("羽毛球精英赛", 1, 9, "比赛中"), "APP_REFEREE_NEED_SIGN",
                "APP_REFEREE_ENABLE_FORCE_CHECK_SCORE_SERIES");
        turnOn(addBallRace("门球邀请赛", 6, 9, "比赛中"), "APP_REFEREE_NEED_SIGN", "APP_REFEREE_ENABLE_GATEBALL_COUNT_DOWN");
        long artRace = addArtRace("武术套路锦标赛");
        addPool(artRace, "男子长拳", 1, DEFAULT_MAX_A, "张三", "李四");
        addPool(artRace, "女子剑术", 3, null, "王五").addProperty("forceRuleTypeB", 0);
        int[] nums = {1, 2, 3, 4};
        String[] first = {"平衡不稳", "器械触地", "跌倒", "出界"};
        double[] minus = {0.1, 0.1, 0.3, 0.1};
        for (int i = 0; i < nums.length; i++) addCode(nums[i], first[i], minus[i]);
        for (int plate = 1; plate <= 2; plate++) {
            for (int n = 1; n <= 3; n++) {
                options.add(Json.obj("opNum", (plate - 1) * 3 + n, "coding", "C" + plate + n, "score", "0.2",
                        "opPlate", plate));
            }
        }
        addLaneRace(StandInServer.ART, artRace, "武术套路锦标赛", "男子长拳", 60);
        long olympicRace = nextId++;
        addLaneRace(StandInServer.OLYMPIC, olympicRace, "游泳邀请赛", "100米自由泳", 0);
        LocalDate today = LocalDate.now();
        for (int d = 0; d < 4; d++) addTrain("青少年羽毛球班 第" + (d + 1) + "期", today.plusDays(d), "1", "赵教练");
    }

    /**
     * Adds a ball-sport race to the race list (and one going contest to it: singles, five a side for gateball, sportId
     * 6), with every setting of raceParams off but the e-scoreboard. Returns its id. The contest's series (winsGoal: the
     * games of the match) is one game of gateball, best of five to 11 in table tennis (8), else best of three to 21.
     */
    public synchronized long addBallRace(String name, int sportId, int statusNo, String status) {
        long id = nextId++;
        ballRaces.add(Json.obj("id", id, "name", name, "raceType", "1", "ruleType", "1", "raceStatusNo", statusNo,
                "raceStatus", status, "address", "体育馆", "raceTimeStart", "2026-12-01", "raceTimeEnd", "2026-12-31",
                "icon", "", "raceShareImage", "", "sportId", sportId, "courtCount", 2));
        raceSettings.put(id, Json.obj("APP_REFEREE_ENABLE_CHECK_IN", false, "APP_REFEREE_ENABLE_E_SCORE_BOARD", true,
                "APP_REFEREE_ENABLE_FORCE_CHECK_SCORE_SERIES", false, "APP_REFEREE_ENABLE_GATEBALL_COUNT_DOWN", false,
                "APP_REFEREE_ENABLE_GATEBALL_MANUAL_TIMING", false, "APP_REFEREE_NEED_SIGN", false,
                "RACE_VOLLEYBALL_ALLOW_IN_COURT_PER_TEAM", 6, "RACE_VOLLEYBALL_FORCE_SUBSTITUTION_OF_PLAYERS", false,
                "ROSTER_SUBMIT_NEED_CLOTH_COLOR", false));
        long matchId = nextId++;
        raceContests.computeIfAbsent(id, k -> new ArrayList<>()).add(matchId);
        int perSide = sportId == 6 ? 5 : 1;
        List<JsonObject> ones = new ArrayList<>(), twos = new ArrayList<>();
        for (int i = 1; i <= perSide; i++) {
            String no = perSide == 1 ? "" : String.valueOf(i);
            ones.add(Json.obj("id", nextId++, "name", "选手甲" + no, "avatar", "", "playerProps", 1,
                    "playerOutNo", i));
            twos.add(Json.obj("id", nextId++, "name", "选手乙" + no, "avatar", "", "playerProps", 1,
                    "playerOutNo", i));
        }
        server.area(ScoringArea.class).addContest(Json.obj("matchId", matchId, "raceId", id, "courtName", "1号场",
                "timeName", "第1轮", "fullName", "男子单打", "teamOneName", "红队", "teamTwoName", "蓝队",
                "mateOne", "选手甲", "mateTwo", "选手乙", "itemTypePerMate", perSide, "perPairCnt", perSide, "maxScore", "21",
                "limitScore", "30", "scoreSeries", Json.obj("winsGoal", sportId == 6 ? 1 : sportId == 8 ? 5 : 3,
                "scoreGoal", sportId == 8 ? 11 : 21, "scoreLimit", sportId == 8 ? 0 : 30), "playerOnes", ones, "playerTwos", twos));
        return id;
    }

    /** Turns settings of a ball-sport race on (raceParams keys, e.g. APP_REFEREE_NEED_SIGN). */
    public synchronized void turnOn(long raceId, String... settings) {
        for (String k : settings) raceSettings.get(raceId).addProperty(k, true);
    }

    /** Adds a routine race. Returns its id. */
    public synchronized long addArtRace(String name) {
        long id = nextId++;
        artRaces.add(Json.obj("id", id, "name", name, "raceType", "2", "ruleType", "1", "raceStatusNo", 9,
                "raceStatus", "比赛中", "address", "武术馆", "raceTimeStart", "2026-12-01", "courtCount", 1,
                "playerCount", 3, "itemCount", 2));
        pools.put(id, new ArrayList<>());
        return id;
    }

    /** Adds a pool (one item) with a line per player. selfPointType 1 = type A, 3 = type C. Returns the pool. */
    public synchronized JsonObject addPool(long raceId, String itemName, int selfPointType, BigDecimal maxA, String... players) {
        List<JsonObject> list = pools.get(raceId);
        if (list == null) throw new IllegalArgumentException("no art race " + raceId);
        long poolId = nextId++;
        JsonArray lines = new JsonArray();
        int no = 1;
        for (String p : players) {
            lines.add(Json.obj("raceId", raceId, "lineId", nextId++, "poolId", poolId, "itemName", itemName,
                    "itemId", poolId, "lineNo", no++, "boxNum", 1, "boxOrder", no, "courtNum", 1, "raceTimeNum", 1,
                    "mateName", p, "mateClub", "武术队", "mateNum", 1, "crowded", 0, "finalLine", "", "rankNo", "",
                    "remark", "", "selfPoint", "", "scoreStatus", 0, "evalStatus", 2, "players", new JsonArray()));
        }
        JsonObject pool = Json.obj("poolId", poolId, "poolNo", list.size() + 1, "poolName", itemName, "courtNum", 1,
                "mateNum", players.length, "crowded", 0, "raceTimeNum", 1, "selfPointType", selfPointType,
                "forceRuleTypeB", 1, "courtName", "1号场", "raceTimeName", "第1场", "maxScoreOfTypeA", maxA,
                "maxScoreOfTypeB", new BigDecimal("3"), "pointTypeCouple", 0, "lines", new JsonArray(),
                "linesOfReferees", lines, "itemTypePerMate", 1, "showStatus", 1, "itemName", itemName);
        list.add(pool);
        return pool;
    }

    public synchronized void addCode(int num, String desc, double minus) {
        codes.put(num, Json.obj("minusScoreOfMainland", minus, "minusScoreOfGlobal", minus, "actionNum", String.valueOf(num),
                "actionFirstDesc", desc, "actionLastDesc", ""));
    }

    /** Adds a race with one lane camcorder to a lane-video host (ART or OLYMPIC). Returns the camcorder's id. */
    public synchronized long addLaneRace(String host, long raceId, String raceName, String item, int maxSeconds) {
        laneRaces.computeIfAbsent(host, k -> new ArrayList<>()).add(Json.obj("id", raceId, "raceName", raceName,
                "address", "场馆", "icon", ""));
        long camId = nextId++;
        laneCams.put(camId, Json.obj("raceId", raceId, "host", host, "itemTitle", item, "videoMaxLengthSeconds", maxSeconds,
                "laneCamcorderId", camId, "poolNoDetail", "第1组", "playerDescription", "1道", "camcorderUrl", ""));
        return camId;
    }

    /** Takes a lane's camcorder away (the organiser's side): its uploads are refused. */
    public synchronized void dropLaneCam(long camId) {
        laneCams.remove(camId);
    }

    /** Adds a course with two lessons and three students on the day. */
    public synchronized String addTrain(String name, LocalDate day, String coachId, String coachName) {
        String id = String.valueOf(nextId++);
        trains.add(Json.obj("id", id, "coachid", coachId, "tname", name, "pic", "", "address", "训练馆",
                "syllabus", "基础训练", "finishcourse", "0", "starttime", day + " 09:00", "endtime", day + " 11:00",
                "coachname", coachName, "date", day.format(DAY)));
        List<JsonObject> ls = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            ls.add(Json.obj("id", String.valueOf(nextId++), "train_id", id, "coach_id", coachId, "title", "第" + i + "课",
                    "content", "步法与发球", "is_finish", "0", "train_time", day + String.format(" %02d:00", 7 + 2 * i),
                    "train_endtime", day + String.format(" %02d:00", 8 + 2 * i), "flag", 0));
        }
        lessons.put(id, ls);
        List<JsonObject> st = new ArrayList<>();
        String[] names = {"小明", "小红", "小刚"};
        for (String n : names) st.add(Json.obj("userid", String.valueOf(nextId++), "username", n, "pic", ""));
        students.put(id, st);
        return id;
    }

    // ------------------------------------------------------------------ usual contacts

    private JsonObject saveContact(Call c, boolean edit) {
        Accounts.User u = c.requireUser();
        String name = c.need("name"), mobile = c.need("mobile");
        if (!mobile.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        String sex = "1".equals(c.text("sex")) ? "1" : "0";
        ClubArea club = server.area(ClubArea.class);
        synchronized (club) {
            if (!edit) return clubOk(club.addContact(u.id, name, mobile, sex));
            Long id = c.number("id");
            JsonObject o = id == null ? null : club.contacts.getOrDefault(u.id, new LinkedHashMap<>()).get(id);
            if (o == null) throw new Fail("联系人不存在");
            o.addProperty("name", name);
            o.addProperty("mobile", mobile);
            o.addProperty("sex", sex);
            return clubOk(o.deepCopy());
        }
    }

    private static List<String> ids(JsonElement el) {
        List<String> out = new ArrayList<>();
        if (el == null || el.isJsonNull()) return out;
        if (el.isJsonArray()) {
            for (JsonElement x : el.getAsJsonArray()) if (!x.isJsonNull() && !x.getAsString().trim().isEmpty()) out.add(x.getAsString().trim());
        } else {
            for (String s : el.getAsString().split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        }
        return out;
    }

    private JsonObject live(Call c) {
        JsonObject data = c.object("data");
        String key = data == null ? "live" : data.toString().replaceAll("[^0-9]+", "-").replaceAll("^-|-$", "");
        return Json.obj("code", 1, "message", "ok", "data", "rtmp://live.stand-in/" + Json.nz(c.text("live_type")) + "/" + key);
    }

    // ------------------------------------------------------------------ ball-sport races

    private synchronized JsonObject raceParams(Call c) {
        return ok(raceSettings.get(Json.number(race(ballRaces, c.number("raceId")), "id")).deepCopy());
    }

    private static JsonObject race(List<JsonObject> list, Long id) {
        if (id == null) throw Fail.missing("raceId");
        for (JsonObject r : list) if (id.equals(Json.number(r, "id"))) return r;
        throw new Fail("赛事不存在");
    }

    private JsonObject contests(Call c) {
        Long raceId = c.number("raceId");
        race(ballRaces, raceId);
        long wanted = c.number("scoreStatus") == null ? 1 : c.number("scoreStatus");
        long page = Math.max(1, c.number("page") == null ? 1 : c.number("page"));
        long rows = Math.max(1, c.number("rows") == null ? 20 : c.number("rows"));
        ScoringArea scoring = server.area(ScoringArea.class);
        List<JsonObject> matching = new ArrayList<>();
        for (Long matchId : raceContestIds(raceId)) {
            ScoringArea.Contest ct = scoring.contest(matchId);
            if (ct == null) continue;
            boolean finished = ct.finished();
            if ((wanted == 2) != finished) continue;
            JsonObject row = ct.row.deepCopy();
            JsonObject state = scoring.listState(ct.matchId);
            if (state != null) for (Map.Entry<String, JsonElement> m : state.entrySet()) row.add(m.getKey(), m.getValue());
            matching.add(row);
        }
        JsonArray out = new JsonArray();
        for (long i = (page - 1) * rows; i < Math.min(matching.size(), page * rows); i++) out.add(matching.get((int) i));
        return ok(Json.obj("total", matching.size(), "rows", out));
    }

    private synchronized List<Long> raceContestIds(Long raceId) {
        return new ArrayList<>(raceContests.getOrDefault(raceId, List.of()));
    }

    /** The contests (match ids) of a ball-sport race. */
    public List<Long> contestIds(long raceId) {
        return raceContestIds(raceId);
    }

    /** Games entered by hand replace the contest's games; the side that won enough of them wins the contest. */
    private JsonObject handScores(Call c) {
        Long matchId = c.number("matchId");
        ScoringArea scoring = server.area(ScoringArea.class);
        ScoringArea.Contest ct = matchId == null ? null : scoring.contest(matchId);
        if (ct == null) throw new Fail("比赛不存在");
        String updated = c.text("updated");
        JsonElement parsed;
        try {
            parsed = updated == null ? null : com.google.gson.JsonParser.parseString(updated);
        } catch (RuntimeException e) {
            parsed = null;
        }
        if (parsed == null || !parsed.isJsonArray() || parsed.getAsJsonArray().size() == 0) throw new Fail("请补全比分");
        List<int[]> games = new ArrayList<>();
        for (JsonElement g : parsed.getAsJsonArray()) {
            Long one = g.isJsonObject() ? Json.number(g.getAsJsonObject(), "scoreOne") : null;
            Long two = g.isJsonObject() ? Json.number(g.getAsJsonObject(), "scoreTwo") : null;
            if (one == null || two == null || one < 0 || two < 0) throw new Fail("比分格式错误");
            if (one.equals(two)) throw new Fail("每局比分不能相同");
            games.add(new int[]{one.intValue(), two.intValue()});
        }
        synchronized (scoring) {
            ct.games.clear();
            int wonOne = 0, wonTwo = 0;
            for (int i = 0; i < games.size(); i++) {
                ScoringArea.Game g = new ScoringArea.Game(ct.matchId * 100 + i + 1, i + 1);
                g.scoreOne = games.get(i)[0];
                g.scoreTwo = games.get(i)[1];
                g.status = 2;
                ct.games.add(g);
                if (g.scoreOne > g.scoreTwo) wonOne++; else wonTwo++;
            }
            ct.scoreOne = wonOne;
            ct.scoreTwo = wonTwo;
            ct.status = Math.max(wonOne, wonTwo) >= ct.gamesToWin() ? 2 : 1;
        }
        return ok(null);
    }

    private JsonObject courts(Call c) {
        JsonArray out = new JsonArray();
        for (int i = 1; i <= 2; i++) out.add(Json.obj("id", i, "courtName", i + "号场", "num", i));
        return ok(out);
    }

    // ------------------------------------------------------------------ art races

    private synchronized JsonObject pools(Call c) {
        Long raceId = c.number("raceId");
        race(artRaces, raceId);
        List<JsonObject> list = pools.get(raceId);
        return ok(Json.obj("pools", Json.obj("total", list.size(), "rows", list(list))));
    }

    /** The line and its pool; a Fail when the race has no such line. */
    private JsonObject[] line(Call c) {
        Long raceId = c.number("raceId"), lineId = c.number("lineId");
        if (lineId == null) throw Fail.missing("lineId");
        race(artRaces, raceId);
        for (JsonObject pool : pools.get(raceId)) {
            for (JsonElement l : pool.getAsJsonArray("linesOfReferees")) {
                if (lineId.equals(Json.number(l.getAsJsonObject(), "lineId"))) return new JsonObject[]{l.getAsJsonObject(), pool};
            }
        }
        throw new Fail("选手不存在");
    }

    private synchronized JsonObject quickScore(Call c) {
        JsonObject line = line(c)[0];
        String point = c.need("decOfPoint");
        try {
            if (new BigDecimal(point).signum() < 0) throw new Fail("分数不能为负");
        } catch (NumberFormatException ex) {
            throw new Fail("分数格式不对");
        }
        line.addProperty("selfPoint", point);
        line.addProperty("scoreStatus", 3);
        line.addProperty("evalStatus", 5);
        return ok(null);
    }

    private JsonObject codesJson() {
        JsonObject o = new JsonObject();
        for (Map.Entry<Integer, JsonObject> e : codes.entrySet()) o.add(String.valueOf(e.getKey()), e.getValue());
        return o;
    }

    private synchronized JsonObject aDetail(Call c) {
        JsonObject[] lp = line(c);
        JsonArray ticks = steps.getOrDefault(Json.number(lp[0], "lineId"), new JsonArray());
        BigDecimal max = maxA(lp[1]);
        JsonObject client = Json.obj("raceId", Json.number(lp[0], "raceId"), "lineId", Json.number(lp[0], "lineId"),
                "score", max.subtract(deductions(ticks)).doubleValue(), "clientTimestamp", System.currentTimeMillis(),
                "oneTicks", ticks);
        return ok(Json.obj("client", client, "serverTime", System.currentTimeMillis(), "pointTickId", Json.number(lp[0], "lineId")));
    }

    private static BigDecimal maxA(JsonObject pool) {
        String s = Json.text(pool, "maxScoreOfTypeA");
        BigDecimal max = s == null ? null : new BigDecimal(s);
        return max == null || max.signum() <= 0 ? DEFAULT_MAX_A : max;
    }

    private static BigDecimal deductions(JsonArray ticks) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement t : ticks) {
            String m = Json.text(t.getAsJsonObject(), "minusScore");
            if (m != null) sum = sum.add(new BigDecimal(m));
        }
        return sum;
    }

    private synchronized JsonObject step(Call c, String key) {
        JsonObject line = line(c)[0];
        JsonElement list = c.body.get(key);
        steps.put(Json.number(line, "lineId"), list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray());
        // being judged; a line that gave up or is not to be scored keeps its state
        if (refused(line) == null) line.addProperty("evalStatus", 4);
        return ok(null);
    }

    private synchronized JsonObject revert(Call c) {
        JsonObject line = line(c)[0];
        steps.remove(Json.number(line, "lineId"));
        if (refused(line) == null) line.addProperty("evalStatus", 2);
        return ok(null);
    }

    /** Refuses a line that gave up (226) or is not to be scored (227), in the webservice envelope. */
    private static JsonObject refused(JsonObject line) {
        Long eval = Json.number(line, "evalStatus");
        if (eval != null && eval == EVAL_GAVE_UP) return Json.obj("status", 226, "message", "该选手弃权", "detail", null);
        if (eval != null && eval == EVAL_NO_SCORE) return Json.obj("status", 227, "message", "该选手不予评分", "detail", null);
        return null;
    }

    private synchronized JsonObject aSubmit(Call c) {
        JsonObject[] lp = line(c);
        JsonObject refused = refused(lp[0]);
        if (refused != null) return refused;
        JsonElement el = c.body.get("oneTicks");
        JsonArray ticks = el != null && el.isJsonArray() ? el.getAsJsonArray() : new JsonArray();
        for (JsonElement t : ticks) {
            JsonObject tick = t.getAsJsonObject();
            Long num = Json.number(tick, "actionNum");
            // code 0 ("00") is a tick without a deduction
            JsonObject code = num == null ? null : num == 0 ? NO_DEDUCTION : codes.get(num.intValue());
            if (code == null) throw new Fail("未知的动作代码: " + Json.nz(Json.text(tick, "actionNum")));
            String minus = Json.text(tick, "minusScore");
            if (minus == null || new BigDecimal(minus).compareTo(new BigDecimal(Json.text(code, "minusScoreOfMainland"))) != 0) {
                throw new Fail("扣分与代码不符: " + num);
            }
        }
        BigDecimal expected = maxA(lp[1]).subtract(deductions(ticks)).setScale(2, RoundingMode.HALF_UP);
        if (expected.signum() < 0) expected = BigDecimal.ZERO.setScale(2);
        return accept(c, lp[0], ticks, expected);
    }

    private JsonObject accept(Call c, JsonObject line, JsonArray marks, BigDecimal expected) {
        String sent = c.text("score");
        if (sent == null) throw Fail.missing("score");
        if (new BigDecimal(sent).setScale(2, RoundingMode.HALF_UP).compareTo(expected) != 0) {
            throw new Fail("分数不一致: 应为 " + expected.stripTrailingZeros().toPlainString());
        }
        long lineId = Json.number(line, "lineId");
        steps.put(lineId, marks);
        submitted.put(lineId, c.body.deepCopy());
        line.addProperty("selfPoint", expected.stripTrailingZeros().toPlainString());
        line.addProperty("scoreStatus", 3);
        line.addProperty("evalStatus", 5);
        return ok(null);
    }

    private synchronized JsonObject cDetail(Call c) {
        JsonObject line = line(c)[0];
        JsonArray markers = new JsonArray();
        for (JsonObject o : options) markers.add(o.deepCopy());
        JsonArray done = steps.getOrDefault(Json.number(line, "lineId"), new JsonArray());
        JsonObject client = Json.obj("clientTimestamp", System.currentTimeMillis(), "raceId", Json.number(line, "raceId"),
                "lineId", Json.number(line, "lineId"), "score", cSum(done).doubleValue(), "oneOptions", done);
        return ok(Json.obj("optionMarkers", Json.obj("totalMarker", "2.00", "actionMarker", "1.20", "joinMarker", "0.80",
                "markers", markers), "client", client));
    }

    /** The sum of the checked options, each at the plate's value. */
    private BigDecimal cSum(JsonArray chosen) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement el : chosen) {
            JsonObject o = el.getAsJsonObject();
            Long checked = Json.number(o, "opChecked");
            if (checked == null || checked != 1) continue;
            Long num = Json.number(o, "opNum");
            JsonObject option = null;
            for (JsonObject x : options) if (num != null && num.equals(Json.number(x, "opNum"))) option = x;
            if (option == null) throw new Fail("未知的选项: " + num);
            sum = sum.add(new BigDecimal(Json.text(option, "score")));
        }
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    private synchronized JsonObject cSubmit(Call c) {
        JsonObject line = line(c)[0];
        JsonObject refused = refused(line);
        if (refused != null) return refused;
        JsonElement el = c.body.get("oneOptions");
        JsonArray chosen = el != null && el.isJsonArray() ? el.getAsJsonArray() : new JsonArray();
        return accept(c, line, chosen, cSum(chosen));
    }

    /** Test accessor (plain types: tests run in another class loader): the score submitted for a line, or null. */
    public synchronized String submittedScore(long lineId) {
        JsonObject b = submitted.get(lineId);
        return b == null ? null : Json.str(b, "score");
    }

    /** Test accessor: how many of a line's saved ticks or options the judge has marked so far (opChecked 0: not yet). */
    public synchronized int judgedSoFar(long lineId) {
        int n = 0;
        for (JsonElement e : steps.getOrDefault(lineId, new JsonArray())) {
            Long checked = Json.number(e.getAsJsonObject(), "opChecked");
            if (checked == null || checked != 0) n++;
        }
        return n;
    }

    /** Test hook: adds a pool (selfPointType 1 = A, 3 = C; maxA null = unset) and returns its line ids. */
    public synchronized List<Long> addPoolLines(long raceId, String itemName, int selfPointType, String maxA, String... players) {
        JsonObject pool = addPool(raceId, itemName, selfPointType, maxA == null ? null : new BigDecimal(maxA), players);
        List<Long> out = new ArrayList<>();
        for (JsonElement l : pool.getAsJsonArray("linesOfReferees")) out.add(Json.number(l.getAsJsonObject(), "lineId"));
        return out;
    }

    /** Test accessor: one field of a line (selfPoint, evalStatus, scoreStatus, raceId, poolId ...) as text. */
    public synchronized String lineField(long lineId, String field) {
        for (List<JsonObject> list : pools.values()) {
            for (JsonObject pool : list) {
                for (JsonElement l : pool.getAsJsonArray("linesOfReferees")) {
                    if (lineId == Json.number(l.getAsJsonObject(), "lineId")) return Json.str(l.getAsJsonObject(), field);
                }
            }
        }
        return null;
    }

    /** Test accessor: the routine races' ids. */
    public synchronized List<Long> artRaceIds() {
        List<Long> out = new ArrayList<>();
        for (JsonObject r : artRaces) out.add(Json.number(r, "id"));
        return out;
    }

    /** Test accessor: the ball-sport races' ids. */
    public synchronized List<Long> ballRaceIds() {
        List<Long> out = new ArrayList<>();
        for (JsonObject r : ballRaces) out.add(Json.number(r, "id"));
        return out;
    }

    /** Test hook: sets a line's evalStatus (e.g. EVAL_GAVE_UP). */
    public synchronized void setEvalStatus(long lineId, int evalStatus) {
        for (List<JsonObject> list : pools.values()) {
            for (JsonObject pool : list) {
                for (JsonElement l : pool.getAsJsonArray("linesOfReferees")) {
                    if (lineId == Json.number(l.getAsJsonObject(), "lineId")) l.getAsJsonObject().addProperty("evalStatus", evalStatus);
                }
            }
        }
    }

    // ------------------------------------------------------------------ lane video

    private synchronized JsonObject laneCams(Call c, String host) {
        Long raceId = c.number("raceId");
        if (raceId == null) throw Fail.missing("raceId");
        Map<String, JsonObject> byItem = new LinkedHashMap<>();
        for (JsonObject cam : laneCams.values()) {
            if (!host.equals(Json.text(cam, "host")) || !raceId.equals(Json.number(cam, "raceId"))) continue;
            JsonObject group = byItem.computeIfAbsent(Json.text(cam, "itemTitle"), k -> Json.obj("itemTitle", k,
                    "videoMaxLengthSeconds", Json.number(cam, "videoMaxLengthSeconds"), "players", new JsonArray()));
            group.getAsJsonArray("players").add(Json.obj("laneCamcorderId", Json.number(cam, "laneCamcorderId"),
                    "poolNoDetail", Json.text(cam, "poolNoDetail"), "playerDescription", Json.text(cam, "playerDescription"),
                    "camcorderUrl", Json.nz(Json.str(cam, "camcorderUrl"))));
        }
        return ok(Json.obj("items", new ArrayList<>(byItem.values())));
    }

    private JsonObject laneSetting(Call c) {
        if (c.number("raceId") == null) throw Fail.missing("raceId");
        return ok(Json.obj("videoMaxLengthSeconds", 600, "videoMaxTryTimes", 3, "videoResolution", "720"));
    }

    private synchronized JsonObject laneUpload(Call c) {
        Long camId = c.number("laneCamcorderId");
        String url = c.need("camcorderUrl");
        JsonObject cam = camId == null ? null : laneCams.get(camId);
        if (cam == null) return Json.obj("code", 1, "status", 1, "message", "摄像机不存在", "detail", null);
        cam.addProperty("camcorderUrl", url);
        uploads.add(c.body.deepCopy());
        // VideoGalleryActivity reads CommomResp.code 0 as success (this host's status), any other code as a failure
        return Json.obj("code", 0, "status", 0, "message", "上传成功", "detail", null);
    }

    /** The storage service's form upload: one multipart field's text (token, key), or null. */
    private static String formField(String multipart, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"" + name + "\"[^\r\n]*\r\n(?:[^\r\n]+\r\n)*\r\n([^\r\n]*)\r\n")
                .matcher(multipart);
        return m.find() ? m.group(1) : null;
    }

    private synchronized Routes.Raw store(Call c) {
        String token = formField(c.rawBody, "token");
        boolean faceToken = faceTokens.contains(token);
        if (token == null || (!faceToken && server.area(UserArea.class).uploadFile(token) == null)) {
            return new Routes.Raw(401, "application/json; charset=utf-8", "{\"error\":\"bad token\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        String key = formField(c.rawBody, "key");
        if (key == null && !faceToken) key = server.area(UserArea.class).uploadFile(token);
        if (key == null) {
            return new Routes.Raw(400, "application/json; charset=utf-8", "{\"error\":\"no key\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        stored.add(key);
        return Routes.Raw.json(Json.obj("key", key, "hash", Integer.toHexString(c.rawBody.hashCode()), "url", "http://cdn.stand-in/" + key));
    }

    /** Test accessor: the keys of the files the storage stand-in got, oldest first. */
    public synchronized List<String> storedFiles() {
        return new ArrayList<>(stored);
    }

    /** Test accessor: the video URLs uploaded, oldest first, as "laneCamcorderId=url". */
    public synchronized List<String> laneUploads() {
        List<String> out = new ArrayList<>();
        for (JsonObject u : uploads) out.add(Json.str(u, "laneCamcorderId") + "=" + Json.str(u, "camcorderUrl"));
        return out;
    }

    // ------------------------------------------------------------------ courses

    private static Routes.Raw venue(JsonObject reply) {
        return Routes.Raw.json(reply);
    }

    private static JsonObject venueOk(Object data) {
        return Json.obj("status", 1, "msg", "ok", "data", data);
    }

    private synchronized JsonObject trainList(Call c) {
        String date = c.text("date");
        if (date == null) return Json.obj("status", 0, "msg", "缺少日期", "data", null);
        JsonArray out = new JsonArray();
        for (JsonObject t : trains) if (date.equals(Json.text(t, "date"))) out.add(t);
        return venueOk(out);
    }

    private synchronized JsonObject courseInfo(Call c) {
        List<JsonObject> ls = lessons.get(Json.nz(c.text("trainid")));
        if (ls == null) return Json.obj("status", 0, "msg", "课程不存在", "data", null);
        return venueOk(list(ls));
    }

    private synchronized JsonObject coachSign(Call c) {
        String course = c.text("courseid");
        for (List<JsonObject> ls : lessons.values()) {
            for (JsonObject l : ls) {
                if (Json.nz(course).equals(Json.text(l, "id"))) {
                    if (!Json.nz(c.text("coachid")).equals(Json.text(l, "coach_id"))) {
                        return Json.obj("status", 0, "msg", "不是本课教练", "data", null);
                    }
                    l.addProperty("is_finish", "1");
                    l.addProperty("flag", 1);
                    return venueOk(null);
                }
            }
        }
        return Json.obj("status", 0, "msg", "课程不存在", "data", null);
    }

    private synchronized JsonObject studentList(Call c) {
        String train = Json.nz(c.text("trainid")), course = Json.nz(c.text("courseid"));
        List<JsonObject> st = students.get(train);
        if (st == null) return Json.obj("status", 0, "msg", "课程不存在", "data", null);
        JsonArray out = new JsonArray();
        for (JsonObject s : st) {
            String uid = Json.text(s, "userid");
            int times = 0;
            for (JsonObject l : lessons.get(train)) {
                if (signIns.getOrDefault(Json.text(l, "id"), Set.of()).contains(uid)) times++;
            }
            JsonObject row = s.deepCopy();
            row.addProperty("times", String.valueOf(times));
            row.addProperty("issign", signIns.getOrDefault(course, Set.of()).contains(uid) ? "1" : "0");
            out.add(row);
        }
        return venueOk(out);
    }

    private synchronized Routes.Raw studentSign(Call c) {
        String train = Json.nz(c.text("trainid")), course = Json.nz(c.text("courseid"));
        List<JsonObject> st = students.get(train);
        boolean lessonOfTrain = false;
        for (JsonObject l : lessons.getOrDefault(train, List.of())) lessonOfTrain |= course.equals(Json.text(l, "id"));
        if (st == null || !lessonOfTrain) return venue(Json.obj("status", 0, "msg", "课程不存在", "data", null));
        List<String> wanted = ids(c.body.get("students"));
        if (wanted.isEmpty()) return venue(Json.obj("status", 0, "msg", "请选择学员", "data", null));
        Set<String> known = new LinkedHashSet<>();
        for (JsonObject s : st) known.add(Json.text(s, "userid"));
        for (String w : wanted) {
            if (!known.contains(w)) return venue(Json.obj("status", 0, "msg", "不是本课学员: " + w, "data", null));
        }
        signIns.computeIfAbsent(course, k -> new LinkedHashSet<>()).addAll(wanted);
        // The app reads an empty reply as success.
        return new Routes.Raw(200, "text/plain; charset=utf-8", new byte[0]);
    }

    /** Test accessor: the user ids signed in to a lesson. */
    public synchronized Set<String> signedIn(String courseId) {
        return new LinkedHashSet<>(signIns.getOrDefault(courseId, Set.of()));
    }

    // ------------------------------------------------------------------ old club races' referees

    private static JsonObject legacyOk(JsonObject header, JsonObject body) {
        header.addProperty("status", 0);
        header.addProperty("message", "");
        return Json.obj("response", Json.obj("header", header, "body", body));
    }

    private synchronized JsonObject clubRaceCreate(Call c) {
        Accounts.User organiser = c.requireUser();
        String name = c.need("name"), type = c.need("fighttype"), item = c.need("item");
        long num;
        try {
            num = Long.parseLong(c.need("num"));
        } catch (NumberFormatException e) {
            throw new Fail("报名人数错误");
        }
        if (num < ("2".equals(item) ? 4 : 2)) throw new Fail("报名人数不足");
        String id = String.valueOf(nextId++);
        JsonObject race = c.body.deepCopy();
        race.remove("usertoken");
        race.remove("clientInfo");
        race.addProperty("creator", String.valueOf(organiser.id));
        clubRaces.put(id, race);
        String[] types = {"单循环", "队内对抗", "外循环", "红蓝对抗"};
        int t = Math.max(1, Math.min(4, Integer.parseInt(type)));
        JsonObject body = Json.obj("raceid", id, "title", name, "time", c.need("fightdate") + " " + c.need("fighttime"),
                "info", ("2".equals(item) ? "双打" : "单打") + " " + types[t - 1] + " " + num + "人", "item", item);
        if (t == 3 || t == 4) {
            body.addProperty("teamid1", String.valueOf(nextId++));
            body.addProperty("teamname1", Json.nz(c.text("team1")));
            body.addProperty("teamid2", String.valueOf(nextId++));
            body.addProperty("teamname2", Json.nz(c.text("team2")));
        }
        return legacyOk(new JsonObject(), body);
    }

    private synchronized JsonObject clubRaceList(Call c) {
        String me = String.valueOf(c.requireUser().id);
        List<JsonObject> mine = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : clubRaces.entrySet()) {
            JsonObject r = e.getValue();
            if (!me.equals(Json.str(r, "creator"))) continue;
            String date = Json.nz(Json.str(r, "fightdate"));
            String week = "";
            try {
                week = "周" + "一二三四五六日".charAt(LocalDate.parse(date, DAY).getDayOfWeek().getValue() - 1);
            } catch (RuntimeException ignored) {
                // a date the form did not send as yyyy-MM-dd: no weekday
            }
            mine.add(0, Json.obj("raceid", e.getKey(), "title", Json.nz(Json.str(r, "name")),
                    "address", Json.nz(Json.str(r, "address")), "startdate", date,
                    "starttime", Json.nz(Json.str(r, "fighttime")), "endtime", "", "usernum", Json.nz(Json.str(r, "num")),
                    "signnum", "0", "distance", "暂无", "week", week, "item", Json.nz(Json.str(r, "item")),
                    "status", "2", "button", "报名", "fighttype", Json.nz(Json.str(r, "fighttype"))));
        }
        long page = Math.max(1, c.number("page_num") == null ? 1 : c.number("page_num"));
        long size = Math.max(1, c.number("page_size") == null ? 20 : c.number("page_size"));
        JsonArray list = new JsonArray();
        for (int i = (int) ((page - 1) * size); i < mine.size() && i < page * size; i++) list.add(mine.get(i));
        return legacyOk(Json.obj("count", mine.size(), "total", list.size()), Json.obj("list", list));
    }

    private synchronized JsonObject faceToken(Call c) {
        c.requireUser();
        // shaped as the storage client parses a token: access key, signature, policy {scope, deadline}
        String token = "standin:face" + (nextId++) + java.util.UUID.randomUUID().toString().replace("-", "") + ":"
                + java.util.Base64.getUrlEncoder().encodeToString(Json.obj("scope", "race-faces",
                "deadline", System.currentTimeMillis() / 1000 + 3600).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        faceTokens.add(token);
        return legacyOk(new JsonObject(), Json.obj("data", token));
    }

    private synchronized JsonObject faceSignUp(Call c) {
        c.requireUser();
        String raceid = c.need("raceid");
        JsonElement users = c.body.get("users");
        if (users == null || !users.isJsonArray() || users.getAsJsonArray().size() == 0) throw Fail.missing("users");
        List<JsonObject> signed = faceSignUps.computeIfAbsent(raceid, k -> new ArrayList<>());
        for (JsonElement u : users.getAsJsonArray()) {
            if (!u.isJsonObject() || Json.text(u.getAsJsonObject(), "username") == null) throw new Fail("请输入选手姓名");
        }
        for (JsonElement u : users.getAsJsonArray()) {
            JsonObject row = u.getAsJsonObject().deepCopy();
            row.addProperty("auserid", String.valueOf(nextId++));
            signed.add(row);
        }
        return legacyOk(Json.obj("signnum", signed.size()), new JsonObject());
    }

    private synchronized JsonObject faceSignedList(Call c) {
        c.requireUser();
        List<JsonObject> all = faceSignUps.getOrDefault(c.need("raceid"), List.of());
        long page = Math.max(1, c.number("page_num") == null ? 1 : c.number("page_num"));
        long size = Math.max(1, c.number("page_size") == null ? 20 : c.number("page_size"));
        JsonArray list = new JsonArray();
        for (int i = (int) ((page - 1) * size); i < all.size() && i < page * size; i++) {
            JsonObject u = all.get(i);
            list.add(Json.obj("auserid", Json.str(u, "auserid"), "userid", "0", "num", 1, "username", Json.str(u, "username"),
                    "facetype", "1", "facepic", Json.nz(Json.str(u, "facepic"))));
        }
        return legacyOk(Json.obj("count", all.size(), "total", list.size(), "signnum", all.size()), Json.obj("list", list));
    }

    private List<JsonObject> unpaired(String raceid) {
        List<JsonObject> out = new ArrayList<>(racePlayers.getOrDefault(raceid, List.of()));
        for (JsonObject[] pair : racePairs.getOrDefault(raceid, List.of())) {
            out.remove(pair[0]);
            out.remove(pair[1]);
        }
        return out;
    }

    private synchronized JsonObject groupList(Call c) {
        c.requireUser();
        String raceid = c.need("raceid");
        JsonArray nogroup = new JsonArray();
        for (JsonObject p : unpaired(raceid)) nogroup.add(p.deepCopy());
        JsonArray users = new JsonArray();
        int n = 0;
        for (JsonObject[] pair : racePairs.getOrDefault(raceid, List.of())) {
            JsonArray two = new JsonArray();
            two.add(pair[0].deepCopy());
            two.add(pair[1].deepCopy());
            users.add(Json.obj("groupid", String.valueOf(++n), "user", two));
        }
        JsonArray group = new JsonArray();
        group.add(Json.obj("users", users));
        return legacyOk(new JsonObject(), Json.obj("nogroup", nogroup, "group", group));
    }

    private synchronized JsonObject groupRandom(Call c) {
        c.requireUser();
        String raceid = c.need("raceid");
        List<JsonObject> left = unpaired(raceid);
        if (left.size() < 2) throw new Fail("没有可配对的选手");
        java.util.Collections.shuffle(left);
        List<JsonObject[]> pairs = racePairs.computeIfAbsent(raceid, k -> new ArrayList<>());
        for (int i = 0; i + 1 < left.size(); i += 2) pairs.add(new JsonObject[]{left.get(i), left.get(i + 1)});
        return legacyOk(new JsonObject(), new JsonObject());
    }

    /** Test hook: a player (an account) of an old club race, to be paired. */
    public synchronized void addRacePlayer(String raceid, long userId, String name) {
        racePlayers.computeIfAbsent(raceid, k -> new ArrayList<>()).add(Json.obj("userid", String.valueOf(userId),
                "username", name, "facetype", "0", "facepic", ""));
    }

    /** Test accessor: an old club race's pairs as "userid1,userid2". */
    public synchronized List<String> racePairs(String raceid) {
        List<String> out = new ArrayList<>();
        for (JsonObject[] p : racePairs.getOrDefault(raceid, List.of())) out.add(Json.str(p[0], "userid") + "," + Json.str(p[1], "userid"));
        return out;
    }

    /** Test accessor: the players signed up to an old club race with a face picture (username, phone, facepic, gender, age). */
    public synchronized List<Map<String, String>> faceSignUps(String raceid) {
        List<Map<String, String>> out = new ArrayList<>();
        for (JsonObject u : faceSignUps.getOrDefault(raceid, List.of())) {
            Map<String, String> fields = new LinkedHashMap<>();
            for (String k : u.keySet()) fields.put(k, Json.str(u, k));
            out.add(fields);
        }
        return out;
    }

    /** Test accessor: the fields an organiser sent for each old club race, by raceid (name, num, fighttype, item, money ...). */
    public synchronized Map<String, Map<String, String>> clubRaces() {
        Map<String, Map<String, String>> out = new LinkedHashMap<>();
        for (Map.Entry<String, JsonObject> e : clubRaces.entrySet()) {
            Map<String, String> fields = new LinkedHashMap<>();
            for (String k : e.getValue().keySet()) fields.put(k, Json.str(e.getValue(), k));
            out.put(e.getKey(), fields);
        }
        return out;
    }

    private synchronized JsonObject judgeList(Call c) {
        c.requireUser();
        List<JsonObject> all = judges.getOrDefault(c.need("raceid"), List.of());
        long page = Math.max(1, c.number("page_num") == null ? 1 : c.number("page_num"));
        long size = Math.max(1, c.number("page_size") == null ? 20 : c.number("page_size"));
        JsonArray list = new JsonArray();
        for (int i = (int) ((page - 1) * size); i < all.size() && i < page * size; i++) list.add(all.get(i).deepCopy());
        return legacyOk(Json.obj("count", all.size(), "total", list.size()), Json.obj("list", list));
    }

    private synchronized JsonObject judgeAdd(Call c) {
        c.requireUser();
        String raceid = c.need("raceid");
        Accounts.User u = c.accounts().find(c.need("phone"));
        if (u == null) throw new Fail("该手机号未注册");
        List<JsonObject> list = judges.computeIfAbsent(raceid, k -> new ArrayList<>());
        for (JsonObject j : list) if (String.valueOf(u.id).equals(Json.str(j, "userid"))) throw new Fail("该用户已是裁判");
        list.add(Json.obj("id", String.valueOf(nextId++), "userid", String.valueOf(u.id), "username", Json.nz(u.nickname),
                "facetype", u.facetype, "facepic", u.facepic, "place", ""));
        return legacyOk(new JsonObject(), new JsonObject());
    }

    private synchronized JsonObject judgeDelete(Call c) {
        c.requireUser();
        String cpid = c.need("cpid");
        if (!judges.getOrDefault(c.need("raceid"), new ArrayList<>()).removeIf(j -> cpid.equals(Json.str(j, "id")))) {
            throw new Fail("没有该裁判");
        }
        return legacyOk(new JsonObject(), new JsonObject());
    }

    /** Test accessor: the user ids of an old club race's referees. */
    public synchronized List<String> judgesOf(String raceid) {
        List<String> out = new ArrayList<>();
        for (JsonObject j : judges.getOrDefault(raceid, List.of())) out.add(Json.str(j, "userid"));
        return out;
    }

    /** Test accessor: the ids of the courses on a day. */
    public synchronized List<String> trainsOn(LocalDate day) {
        List<String> out = new ArrayList<>();
        for (JsonObject t : trains) if (day.format(DAY).equals(Json.text(t, "date"))) out.add(Json.text(t, "id"));
        return out;
    }

    /** Test accessor: a course's lesson ids. */
    public synchronized List<String> lessonsOf(String trainId) {
        List<String> out = new ArrayList<>();
        for (JsonObject l : lessons.getOrDefault(trainId, List.of())) out.add(Json.text(l, "id"));
        return out;
    }

    /** Test accessor: whether the coach has finished the lesson. */
    public synchronized boolean lessonFinished(String lessonId) {
        for (List<JsonObject> ls : lessons.values()) {
            for (JsonObject l : ls) if (lessonId.equals(Json.text(l, "id"))) return "1".equals(Json.text(l, "is_finish"));
        }
        return false;
    }

    /** Test accessor: a course's student user ids. */
    public synchronized List<String> studentsOf(String trainId) {
        List<String> out = new ArrayList<>();
        for (JsonObject st : students.getOrDefault(trainId, List.of())) out.add(Json.text(st, "userid"));
        return out;
    }

    // ------------------------------------------------------------------ replies

    private static JsonArray list(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        return a;
    }

    /** The club activity types the type chooser may offer; all are open here. */
    private static JsonObject activityTypes() {
        JsonObject types = new JsonObject();
        for (int method = 1; method <= 5; method++) types.add(String.valueOf(method), Json.obj("is_open", "1"));
        return types;
    }

    private static JsonObject ok(Object detail) {
        return Json.obj("status", 0, "message", "ok", "detail", detail);
    }

    private static JsonObject clubOk(Object data) {
        return Json.obj("code", 1, "message", "ok", "data", data);
    }
}
