/*
 * Tests of the rules the club server enforces: money sums, pairing, round generation, score
 * checks, ranking points, and the messages it returns when it refuses input. Most tests post raw
 * requests with call and read the replies through ok or refused. Test data comes from event and
 * the ClubTesting helpers, and games lists an event's games by race status. Assertions check both
 * the JSON replies and the model objects held by clubs(), such as e.status, e.players and club
 * member scores. One test instead drives the points screen through its views.
 */
package com.bradador.badminton.activity.club;

import static com.bradador.badminton.activity.club.ClubTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.activity.club.club.ChangeIntegralActivity;
import com.bradador.min.R;
import com.bradador.standin.Accounts;
import com.bradador.standin.ClubArea;
import com.bradador.standin.StandInServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The rules the club screens rest on: money sums, pairing, rounds, scores and the input the server refuses. */
@RunWith(StandInTestRunner.class)
public class ClubRulesTest {

    /** Posts one club operation as OkHttpRequestManager does ({header:{token}, body}) and returns the reply. */
    private static JsonObject call(Accounts.User u, Object... kv) throws Exception {
        JsonObject body = new JsonObject();
        // Arguments alternate key and value; the loop condition ignores a trailing key that has no
        // value.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            // A JsonElement, such as an id array or score list, is sent unchanged. Any other value
            // is sent as a JSON string, so the number 1 goes out as "1".
            body.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : JsonParser.parseString("\"" + v + "\""));
        }
        JsonObject header = new JsonObject();
        // A fresh token is issued for the user on every call, so each request is made as that
        // user.
        header.addProperty("token", StandInTestRunner.server().accounts().issueToken(u).value);
        JsonObject envelope = new JsonObject();
        envelope.add("header", header);
        envelope.add("body", body);
        // Every operation posts to the same club path; the "type" field in the body selects the
        // operation.
        HttpURLConnection c = (HttpURLConnection) new URL(StandInTestRunner.server().url(StandInServer.CLUB) + "/?r=Clubevents").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(envelope.toString().getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws an IOException here for an HTTP error status, so an error
        // status fails the test instead of returning a reply.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static JsonObject ok(JsonObject reply) {
        // The whole reply is used as the assertion message, so a failure shows the server's code
        // and message.
        assertEquals(reply.toString(), 1, reply.get("code").getAsInt());
        return reply;
    }

    private static void refused(String message, JsonObject reply) {
        assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
        assertEquals(message, reply.get("message").getAsString());
    }

    private static JsonArray ids(long... ids) {
        JsonArray a = new JsonArray();
        // Ids are added as strings, matching how call sends its plain values.
        for (long id : ids) a.add(String.valueOf(id));
        return a;
    }

    /** An event of a new club with n signed-up members (team 1 and 2 alternate for the two-team methods). */
    private static ClubArea.Event event(Accounts.User owner, String method, String project, String nums, int n) {
        // The nanoTime suffix gives each club a different name, so several events in one test do
        // not run into the duplicate-name refusal.
        ClubArea.Club club = club(owner, "规则俱乐部" + System.nanoTime());
        ClubArea.Event e = clubs().newEvent(club.id, "规则赛", method, project, nums, "20");
        boolean teams = "3".equals(method) || "4".equals(method);
        for (int i = 0; i < n; i++) {
            Accounts.User p = newUser("选手" + (i + 1));
            clubs().addMember(club.id, p.id);
            // In two-team methods players alternate between teams: i = 0, 1, 2 give teams "1",
            // "2", "1". Every other method signs players up with team "0".
            clubs().signUp(e.id, p.id, teams ? String.valueOf(i % 2 + 1) : "0", null);
        }
        return e;
    }

    private static List<JsonObject> games(Accounts.User u, ClubArea.Event e, String status) throws Exception {
        List<JsonObject> list = new ArrayList<>();
        // Asks for page 1 with up to 100 games.
        JsonObject data = ok(call(u, "type", "119", "eventsid", e.id, "race_status", status, "page", 1, "pagenum", 100))
                .getAsJsonObject("data");
        for (JsonElement g : data.getAsJsonArray("data")) list.add(g.getAsJsonObject());
        // allcounts must equal the rows returned, so these checks only hold while an event's games
        // fit in one page.
        assertEquals(list.size(), data.get("allcounts").getAsInt());
        return list;
    }

    private static JsonArray sets(String... scores) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < scores.length; i++) {
            JsonObject o = new JsonObject();
            // Round ids start at 1 and follow the order of the scores given.
            o.addProperty("roundid", i + 1);
            o.addProperty("score", scores[i]);
            a.add(o);
        }
        return a;
    }

    @Test
    public void incomeAndBookSums() throws Exception {
        Accounts.User me = organiser();
        ClubArea.Club club = club(me, "账本俱乐部");
        ClubArea.Event e = clubs().newEvent(club.id, "周末活动", "", "1", "1", "30");
        Accounts.User a = newUser("甲"), b = newUser("乙");
        clubs().signUp(e.id, a.id, "0", null);
        clubs().signUp(e.id, b.id, "0", null);
        clubs().pay(e.id, a.id, 30, "2");          // WeChat
        clubs().pay(e.id, b.id, 20.5, "5");        // Alipay
        // An income entry of 100 under account type 1, with no event attached.
        ok(call(me, "type", "6014", "clubid", club.id, "account_type", 1, "account_item_id", 3, "amount", "100",
                "account_date", ClubArea.today()));
        // An expense entry of 40.5 under account type 2, tied to the event.
        ok(call(me, "type", "6014", "clubid", club.id, "account_type", 2, "account_item_id", 11, "amount", "40.5",
                "account_date", ClubArea.today(), "eventsid", e.id));

        JsonObject mine = ok(call(me, "type", "8003")).getAsJsonArray("data").get(0).getAsJsonObject();
        // The paid amounts add up to 30 + 20.5 = 50.50, which is the expected income.
        assertEquals("50.50", mine.get("income").getAsString());
        assertEquals("50.50", mine.get("current_income").getAsString());
        assertEquals("0.00", mine.get("income_memeber").getAsString());
        // The two payers are never added to the club here, and the whole 50.50 is expected under
        // income_third.
        assertEquals("50.50", mine.get("income_third").getAsString());

        String month = ClubArea.today().substring(0, 7);
        JsonObject book = ok(call(me, "type", "6010", "clubid", club.id, "query_date", month)).getAsJsonObject("data");
        // The month's income is 100 + 50.50 = 150.50, and the only expense is 40.50.
        assertEquals("150.50", book.get("all_incomes").getAsString());
        assertEquals("40.50", book.get("all_expenses").getAsString());
        JsonObject report = ok(call(me, "type", "6011", "clubid", club.id, "query_date", month)).getAsJsonObject("data");
        int rates = 0;
        // Each "rate" is a percentage string; with its % removed they must add up to exactly 100
        // over two income rows.
        for (JsonElement x : report.getAsJsonObject("income").getAsJsonArray("list")) {
            rates += Integer.parseInt(x.getAsJsonObject().get("rate").getAsString().replace("%", ""));
        }
        assertEquals(100, rates);
        assertEquals(2, report.getAsJsonObject("income").getAsJsonArray("list").size());

        JsonObject perEvent = ok(call(me, "type", "8026", "clubid", club.id)).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("50.50", perEvent.get("income").getAsString());
        assertEquals(2, ok(call(me, "type", "8022", "eventsid", e.id)).getAsJsonArray("data").size());
        JsonObject eventBook = ok(call(me, "type", "6013", "eventsid", e.id)).getAsJsonObject("data");
        // The event's own book shows the same 50.50 income and the 40.50 expense that was tied to
        // it.
        assertEquals("50.50", eventBook.get("all_incomes").getAsString());
        assertEquals("40.50", eventBook.get("all_expenses").getAsString());
    }

    @Test
    public void feeOptionsOfAnEvent() throws Exception {
        Accounts.User me = organiser();
        ClubArea.Club club = club(me, "收费俱乐部");
        // The fields shared by every event-creation request; concat appends the fee fields for
        // each case.
        Object[] base = {"type", "7001", "clubid", club.id, "events_type", "0", "title", "收费活动", "startdate", "2026-12-20 09:00",
                "enddate", "2026-12-20 12:00", "address", "馆", "num", "10"};
        JsonObject bySex = ok(call(me, concat(base, "fee_type", "2", "fee", "30", "fee1", "20")));
        JsonObject info = ok(call(me, "type", "7005", "eventsid", bySex.getAsJsonObject("data").get("eventsid").getAsString()))
                .getAsJsonObject("data").getAsJsonObject("fee_type_name");
        assertEquals("按性别收费", info.get("fee_type_name").getAsString());
        assertEquals(2, info.getAsJsonArray("fee_type_options").size());
        // Fee type 3 with a fee of 0 and fee1 of 20 is refused because only one of the two prices
        // is zero.
        refused("会员价和非会员价必须同时为0或者同时不为0", call(me, concat(base, "fee_type", "3", "fee", "0", "fee1", "20")));
        refused("请输入活动费用", call(me, concat(base, "fee_type", "1", "fee", "-5")));
        // An end time one day before the start time is refused.
        refused("结束时间不能早于开始时间", call(me, "type", "7001", "clubid", club.id, "events_type", "0", "title", "倒序",
                "startdate", "2026-12-20 09:00", "enddate", "2026-12-19 09:00", "address", "馆", "num", "10", "fee_type", "1", "fee", "1"));
    }

    private static Object[] concat(Object[] a, Object... b) {
        // Returns a new array holding a's elements followed by b's; neither input is changed.
        Object[] r = new Object[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    @Test
    public void pairingForDoubles() throws Exception {
        Accounts.User me = organiser();
        // Five players in doubles.
        ClubArea.Event e = event(me, "1", "2", "1", 5);
        ok(call(me, "type", "7061", "eventsid", e.id));
        assertEquals("4", e.status);
        assertTrue(games(me, e, "1").isEmpty());                    // pairs first
        ok(call(me, "type", "7016", "eventsid", e.id));
        JsonObject signed = ok(call(me, "type", "7006", "eventsid", e.id, "teamid", "0")).getAsJsonObject("data");
        // Pairing five players gives two pairs, with one player left over.
        assertEquals(2, signed.getAsJsonArray("group_user_list").size());
        assertEquals(1, signed.getAsJsonArray("nogroup_user_list").size());
        // Type 7017 is then expected to clear every pair from the model.
        ok(call(me, "type", "7017", "eventsid", e.id));
        assertTrue(e.groups.isEmpty());

        long p1 = e.players.get(0).id, p2 = e.players.get(1).id, p3 = e.players.get(2).id, p4 = e.players.get(3).id;
        JsonArray incomplete = new JsonArray();
        incomplete.add(ids(p1, p2));
        incomplete.add(ids(p3));
        // A pair with only one player is refused.
        refused("请将配对补充完整", call(me, "type", "7021", "eventsid", e.id, "group_user_list", incomplete));
        JsonArray twice = new JsonArray();
        twice.add(ids(p1, p2));
        twice.add(ids(p2, p3));
        // p2 in two pairs is refused.
        refused("选手重复配对", call(me, "type", "7021", "eventsid", e.id, "group_user_list", twice));
        JsonArray good = new JsonArray();
        good.add(ids(p1, p2));
        good.add(ids(p3, p4));
        ok(call(me, "type", "7021", "eventsid", e.id, "group_user_list", good));
        assertEquals("5", e.status);
        List<JsonObject> going = games(me, e, "1");
        assertEquals(1, going.size());
        // The only game puts p1 first and p4 last, following the order of the pairs sent.
        assertEquals(String.valueOf(p1), going.get(0).get("user1id").getAsString());
        assertEquals(String.valueOf(p4), going.get(0).get("user4id").getAsString());
    }

    @Test
    public void roundsOfEachMethod() throws Exception {
        Accounts.User me = organiser();
        ClubArea.Event single = event(me, "1", "1", "1", 4);          // 单循环: everyone meets everyone
        ok(call(me, "type", "7061", "eventsid", single.id));
        // With 4 players in a round robin, each pair meets once: 4 × 3 / 2 = 6 games.
        assertEquals(6, games(me, single, "1").size());
        ok(call(me, "type", "7018", "eventsid", single.id));           // one more round
        // The added round doubles the games to 12.
        assertEquals(12, games(me, single, "1").size());
        refused("该赛制没有下一轮", call(me, "type", "8028", "eventsid", single.id));

        ClubArea.Event outer = event(me, "3", "1", "1", 5);           // 外循环: 3 of team 1 meet 2 of team 2
        ok(call(me, "type", "7061", "eventsid", outer.id));
        // Alternating sign-ups give team 1 three players and team 2 two, so 3 × 2 = 6 games.
        assertEquals(6, games(me, outer, "1").size());

        ClubArea.Event free = event(me, "5", "2", "1", 6);            // 自由式双打: 4 of 6 play each round
        ok(call(me, "type", "7061", "eventsid", free.id));
        List<JsonObject> round1 = games(me, free, "1");
        assertEquals(1, round1.size());
        // The next round is refused while the first game is still unscored.
        refused("当前比赛全部完成后方可进入下一轮", call(me, "type", "8028", "eventsid", free.id));
        ok(call(me, "type", "124", "eventsid", free.id, "gameid", round1.get(0).get("id").getAsString(),
                "score_list", sets("21:15")));
        ok(call(me, "type", "8028", "eventsid", free.id));
        assertEquals(1, games(me, free, "1").size());
        // The next round adds one game in status "1", and the finished game now shows in status
        // "2".
        assertEquals(1, games(me, free, "2").size());

        ClubArea.Event pk = event(me, "4", "1", "1", 4);              // 红蓝对抗: PK only, red against blue
        ok(call(me, "type", "7061", "eventsid", pk.id));
        assertTrue(games(me, pk, "1").isEmpty());
        refused("该赛制请使用PK添加比赛", call(me, "type", "7018", "eventsid", pk.id));
        // Alternating sign-ups put players 0 and 2 on team 1 and player 1 on team 2.
        long red = pk.players.get(0).id, blue = pk.players.get(1).id, red2 = pk.players.get(2).id;
        refused("红蓝对抗须红队对蓝队", call(me, "type", "135", "eventsid", pk.id, "userids", red, "userids2", red2));
        refused("选手不能重复", call(me, "type", "135", "eventsid", pk.id, "userids", blue, "userids2", blue));
        ok(call(me, "type", "135", "eventsid", pk.id, "userids", red, "userids2", blue));
        assertEquals(1, games(me, pk, "1").size());
    }

    @Test
    public void scoresPointsAndRanking() throws Exception {
        Accounts.User me = organiser();
        ClubArea.Event e = event(me, "1", "1", "3", 2);               // best of three
        ok(call(me, "type", "7061", "eventsid", e.id));
        String game = games(me, e, "1").get(0).get("id").getAsString();
        // A single 21:18 set cannot decide a best-of-three game.
        refused("比分未分出胜负，请输入完整比分", call(me, "type", "124", "eventsid", e.id, "gameid", game, "score_list", sets("21:18")));
        refused("比分不能相同", call(me, "type", "124", "eventsid", e.id, "gameid", game, "score_list", sets("21:21", "21:10")));
        refused("比分格式错误", call(me, "type", "124", "eventsid", e.id, "gameid", game, "score_list", sets("21-18", "21:10")));
        ok(call(me, "type", "1241", "gameid", game));
        Accounts.User other = newUser("另一裁判");
        // The creator's admin flag is turned off; the creator still runs the club.
        clubs().club(e.clubId).members.get(me.id).admin = false;    // (the creator runs the club anyway)
        e.judges.add(other.id);
        // While the creator holds the board through type 1241, another judge's claim is refused.
        refused("该比赛正在由其他裁判计分", call(other, "type", "1241", "gameid", game));
        // Sets won 2 to 1 by the first player finish the game with all three sets stored.
        ok(call(me, "type", "124", "eventsid", e.id, "gameid", game, "score_list", sets("21:18", "18:21", "21:10")));
        JsonObject done = games(me, e, "2").get(0);
        assertEquals(3, done.getAsJsonArray("scorelist").size());
        // A single round posted after the game has ended is refused.
        refused("比赛已结束", call(me, "type", "124", "eventsid", e.id, "gameid", game, "roundid", 1, "score", "21:1"));

        ClubArea.Club club = clubs().club(e.clubId);
        long winner = e.players.get(0).userId, loser = e.players.get(1).userId;
        // The winner has 1 for signing up plus 3 for the win, 4 in all. The loser has 1 − 1 = 0.
        assertEquals(1 + 3, club.members.get(winner).score);          // sign-up 1, won 3
        assertEquals(0, club.members.get(loser).score);               // sign-up 1, lost -1
        ok(call(me, "type", "7059", "eventsid", e.id));
        // Ending the event adds ranking points: the winner goes 4 + 5 = 9 and the loser 0 + 3 = 3.
        assertEquals(4 + 5, club.members.get(winner).score);          // first place 5
        assertEquals(3, club.members.get(loser).score);               // second place 3
        // A second call to end the event is refused.
        refused("活动已结束", call(me, "type", "7059", "eventsid", e.id));
    }

    @Test
    public void inputTheServerRefuses() throws Exception {
        Accounts.User me = organiser();
        // A name of only a space counts as no name.
        refused("请输入俱乐部名称", call(me, "type", "8001", "clubname", " "));
        // The name has 21 characters, one more than the limit.
        refused("俱乐部名称不能超过20个字", call(me, "type", "8001", "clubname", "一二三四五六七八九十一二三四五六七八九十一"));
        // Using me.id in the name keeps it unique across tests, so only the second request below
        // hits the duplicate.
        ok(call(me, "type", "8001", "clubname", "重名俱乐部" + me.id, "address", "武汉"));
        refused("俱乐部名称已存在", call(me, "type", "8001", "clubname", "重名俱乐部" + me.id));
        Accounts.User noAgency = newUser("无机构");
        refused("请先申请机构，审核通过后才能创建俱乐部", call(noAgency, "type", "8001", "clubname", "无机构俱乐部"));

        ClubArea.Club club = club(me, "规则俱乐部" + me.id);
        Accounts.User member = newUser("普通成员");
        clubs().addMember(club.id, member.id);
        refused("没有权限", call(member, "type", "8016", "clubid", club.id, "notice", "我来发公告"));
        refused("请输入公告内容", call(me, "type", "8016", "clubid", club.id, "notice", ""));
        // An amount of 0 is refused.
        refused("请输入正确的金额", call(me, "type", "6014", "clubid", club.id, "account_type", 2, "account_item_id", 11,
                "amount", "0", "account_date", "2026-12-1"));
        // Item 11, accepted with account type 2 above, is refused with account type 1.
        refused("请选择项目", call(me, "type", "6014", "clubid", club.id, "account_type", 1, "account_item_id", 11,
                "amount", "5", "account_date", "2026-12-1"));
        refused("积分须为0-99999的整数", call(me, "type", "5003", "clubid", club.id, "query_userid", member.id, "score", "-3"));
        refused("不能删除俱乐部创建者", call(me, "type", "8005", "clubid", club.id, "del_userid", me.id));

        // After MAX_ADMINS admins are added, naming one more admin is refused.
        for (int i = 0; i < ClubArea.MAX_ADMINS; i++) clubs().addMember(club.id, newUser("管理员" + i).id).admin = true;
        refused("管理员人数已达15人", call(me, "type", "5007", "clubid", club.id, "user_id", member.id));

        ClubArea.Apply apply = clubs().requestJoin(club.id, newUser("申请者").id, java.util.Map.of());
        ok(call(me, "type", "6006", "id", apply.id, "status", "2", "review_opinion", "人数已满"));
        // An application that has already been refused cannot then be accepted.
        refused("该申请已处理", call(me, "type", "6006", "id", apply.id, "status", "1"));
    }

    @Test
    public void pointsScreenRejectsWhatIsNotAWholeNumber() {
        Accounts.User me = organiser();
        Accounts.User member = newUser("积分成员");
        ClubArea.Club club = club(me, "积分俱乐部" + me.id, member);
        ChangeIntegralActivity points = start(ChangeIntegralActivity.class, "clubId", String.valueOf(club.id),
                "userId", String.valueOf(member.id));
        await("the current points", () -> text(points, R.id.score_text).equals("0积分"));
        assertEquals("积分成员", text(points, R.id.name_text));
        // 12.5 is refused on the screen, and no new score is expected to be saved.
        type(points, R.id.score_edit, "12.5");
        points.findViewById(R.id.save_btn).performClick();
        awaitToast("请输入0-99999的整数积分");
        type(points, R.id.score_edit, "120");
        points.findViewById(R.id.save_btn).performClick();
        // A whole number is saved to the member's score before the screen finishes.
        await("the new points", () -> club.members.get(member.id).score == 120);
        await("the screen closes", points::isFinishing);
    }

    @Test
    public void oldPanelScoresRoundByRoundAndLeavesTheBoard() throws Exception {
        Accounts.User me = organiser();
        ClubArea.Event e = event(me, "1", "1", "3", 2);               // best of three
        ok(call(me, "type", "7061", "eventsid", e.id));
        String game = games(me, e, "1").get(0).get("id").getAsString();
        Accounts.User other = newUser("第二裁判");
        e.judges.add(other.id);
        ok(call(me, "type", "1241", "gameid", game));
        refused("该比赛正在由其他裁判计分", call(other, "type", "1241", "gameid", game));
        // Type 1242 releases the board, so the second judge's claim below succeeds.
        ok(call(me, "type", "1242", "gameid", game));                   // back on the panel frees the board
        ok(call(other, "type", "1241", "gameid", game));
        // Posting one set with is_finished 1 returns one stored round whose first score is 21.
        JsonArray rounds = ok(call(other, "type", "136", "gameid", game, "is_finished", 1, "score_list", sets("21:18")))
                .getAsJsonArray("data");
        assertEquals(1, rounds.size());
        assertEquals("21", rounds.get(0).getAsJsonObject().get("score1").getAsString());
        // sets numbers rounds by their position, so building two and removing the first leaves a
        // single 21:15 entry with round id 2.
        JsonArray second = sets("0:0", "21:15");
        second.remove(0);
        // The same way, this leaves one entry with round id 3.
        JsonArray skipped = sets("0:0", "0:0", "21:2");
        skipped.remove(0);
        skipped.remove(0);
        refused("局数错误", call(other, "type", "136", "gameid", game, "score_list", skipped));   // round 3 before 2
        assertEquals(2, ok(call(other, "type", "136", "gameid", game, "score_list", second)).getAsJsonArray("data").size());
        // Rounds of 21:18 and 21:15 give one side two rounds in a best of three, so the game moves
        // to status "2".
        assertEquals(1, games(me, e, "2").size());                     // two rounds won: finished
        // Posting the same round again after the game is finished is refused.
        refused("比赛已结束", call(other, "type", "136", "gameid", game, "score_list", second));
    }
}
