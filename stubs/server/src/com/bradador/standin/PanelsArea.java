/*
 * Local stand-in for the app's backend (not part of the app): the calls of the old referee panels
 * (activity/JFP, BQ) that ScoringArea doesn't answer, and the venue booking screens (activity/CG).
 *
 * Old panel (prefix /race):
 *   /webservice/appReferee/playerInfo.do {id, raceId}  -> detail {name, idcard, phone} of a player (JFP_USER_INFO;
 *                                                          the panel's player dialog). A user of Accounts by id, or
 *                                                          a player registered with addPlayer.
 * Referee's fight list of a club race (prefix /legacy, Ion /api/...; {response:{header:{status:0,...},body}};
 *   "judge" is "1" when the caller is the fight's referee, who may score it):
 *   /api/club/race/newfight  {raceid, userid "a" | "a,b", touserid}     -> body {fightid}: a singles (fighttype 1)
 *                            or doubles (2) fight, scored on the old panel with jfp_id = fightid (NewJFPActivity)
 *   /api/scoreboard/list     {raceid, race_status 1 going | 2 finished, keyword, page_num, page_size}
 *                            -> body {list:[fightid, fighttype, teamname1/2, userid/username/... per side, judge,
 *                            mark, time, serialnumber, partcount, scorelist]}, header count/total; a fight is
 *                            finished once ScoringArea's contest of that id is, or after submitscore
 *   /api/scoreboard/submitscore {fightid, list:[{partnum, score "21:15"}]} -> the hand-entered games (SGJFDialog)
 *   /api/club/race/statuschange {raceid, from 9, to 2 | 10} -> body {to}: back to sign-up (the race's fights and
 *                            scores are dropped) or finished (JFPListActivity's 重新报名 / 结束比赛)
 *   /api/club/race/reonce    {raceid}                           -> body {round}: one more round while scoring (新增一轮)
 *   /api/club/race/info      {raceid}  -> body {raceid, fighttype/item "1" singles | "2" pairs, status} (FindBaseActivity)
 *   /api/club/race/member/listdetail {raceid, page_num, page_size} -> body {list:[auserid, userid, num, username,
 *                            facetype, facepic (+ username2, facetype2, facepic2 for a pair)]}, header count/total/signnum
 *   /api/club/race/member/delete {raceid, auserid} -> drops a sign-up (not once the player has a fight of the race)
 *   INTERFACE_PATH type 135 {usertoken, userid "a,b", touserid "c,d"} -> {status:1, fightid}: a new set of a
 *                            rotating-partner (HH) game of these four; fightid is the set's pairing, which the panel
 *                            reads as jfp_id: 0 (a,b vs c,d), 1, 2, then 0 again (JFPHHFragment)
 * Venue booking (prefix /legacy, INTERFACE_URL): venues with their courts ("场地") and private rooms ("包间"),
 * each bookable by the hour between the venue's opening and closing hour; bookings are kept per date, hour,
 * venue and court.
 *   /api/venue/list     {usertoken, page_num, page_size} + keyword (top level)  -> body {list:[{id,title,pic,star,distance,
 *                       location,address,minprice}]}, header total/count               (DCGListActivity)
 *   INTERFACE_PATH type 2116 {id}           -> the venue: title, tel, address, pic, info (Base64 HTML), park, equip,
 *                                             card ("1"/"0"), starttime, endtime, minprice, star, distance (CGJSActivity)
 *   type 2119 {id}                          -> currentdate, currenthour, orderstatus: the next 7 days [{date, value}]
 *                                             (value "1" when at most a fifth of the slots is left)
 *   type 2121 {id}                          -> starttime, endtime (opening hours)
 *   type 2122 / 2123 {id, orderdate}        -> courts / private rooms of that day: count (free slots), cols (hours),
 *                                             starttime, endtime, content:[{id, name, content:[{time, orderstatus
 *                                             ("1" free, "0" taken or past), price}]}]  (CGItemNewFragment)
 *   type 2117 {id, orderdate, ordertime}    -> one hour of the courts: contents:[{value:[{venueid, venuename,
 *                                             orderstatus, price}]}]                    (CGItemFragment)
 *   type 188 {usertoken, order:[{date,time,cgid,venueid,venuename,price}], content}
 *                                           -> books every slot (all or none), {msg, orderid}  (CGSubmitActivity)
 * Replies of type calls are {status:1,...}; a refusal is {status:0, errmsg}.
 */
package com.bradador.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PanelsArea implements Area {
    public static final String PLAYER_INFO = "/webservice/appReferee/playerInfo.do";

    /** A court or a private room of a venue. */
    public static final class Unit {
        public final String id, name;
        public final boolean room;
        public final int price;

        Unit(String id, String name, boolean room, int price) {
            this.id = id;
            this.name = name;
            this.room = room;
            this.price = price;
        }
    }

    public static final class Venue {
        public final String id, title, tel, address, info;
        public final int open, close, star;
        public final boolean park, equip, card;
        public final List<Unit> units = new ArrayList<>();

        Venue(String id, String title, String tel, String address, String info, int open, int close, int star,
              boolean park, boolean equip, boolean card) {
            this.id = id;
            this.title = title;
            this.tel = tel;
            this.address = address;
            this.info = info;
            this.open = open;
            this.close = close;
            this.star = star;
            this.park = park;
            this.equip = equip;
            this.card = card;
        }

        int minPrice() {
            int m = Integer.MAX_VALUE;
            for (Unit u : units) m = Math.min(m, u.price);
            return units.isEmpty() ? 0 : m;
        }

        Unit unit(String id) {
            for (Unit u : units) if (u.id.equals(id)) return u;
            return null;
        }
    }

    /** One booked slot. */
    public static final class Booking {
        public final String orderId, date, cgid, venueid;
        public final int hour;
        public final long userId;
        public final String content;

        Booking(String orderId, String date, int hour, String cgid, String venueid, long userId, String content) {
            this.orderId = orderId;
            this.date = date;
            this.hour = hour;
            this.cgid = cgid;
            this.venueid = venueid;
            this.userId = userId;
            this.content = content;
        }
    }

    private final Map<String, Venue> venues = new LinkedHashMap<>();
    /** date|hour|cgid|venueid -> booking */
    private final Map<String, Booking> bookings = new LinkedHashMap<>();
    private final Map<String, JsonObject> players = new LinkedHashMap<>();
    private int orders;
    /** Fights of club races: fightid -> fight (as the list row shows it, plus raceid and the games). */
    private final Map<String, JsonObject> fights = new LinkedHashMap<>();
    private long nextFight = 5000;
    /** Sets started per four players of an HH game (sorted ids). */
    private final Map<String, Integer> hhSets = new LinkedHashMap<>();
    /** Status of a club race whose fights are scored here (9 scoring, 2 sign-up, 10 finished) and its rounds. */
    private final Map<String, Integer> raceStatus = new LinkedHashMap<>();
    private final Map<String, Integer> rounds = new LinkedHashMap<>();
    /** Signed-up players of a club race: raceid -> rows (auserid, userid, num 1 singles / 2 a pair, names, faces). */
    private final Map<String, List<JsonObject>> members = new LinkedHashMap<>();
    private long nextMember = 800;
    private StandInServer server;

    public PanelsArea() {
        Venue a = new Venue("1", "城东羽毛球馆", "0571-5550101", "城东路 18 号",
                "<p>标准羽毛球场 4 片，木地板，带淋浴。</p>", 8, 22, 9, true, true, false);
        for (int i = 1; i <= 4; i++) a.units.add(new Unit("1" + i, i + "号场", false, 40));
        a.units.add(new Unit("101", "VIP 包间", true, 120));
        venues.put(a.id, a);
        Venue b = new Venue("2", "西湖体育中心", "0571-5550202", "湖滨路 2 号",
                "<p>综合球馆：羽毛球、乒乓球。</p>", 9, 21, 8, true, false, true);
        for (int i = 1; i <= 2; i++) b.units.add(new Unit("2" + i, i + "号场", false, 30));
        venues.put(b.id, b);
    }

    @Override
    public void register(Routes routes, StandInServer server) {
        this.server = server;
        routes.webservice(StandInServer.RACE, PLAYER_INFO, this::playerInfo);
        routes.legacyApi("club/race/newfight", this::newFight);
        routes.legacyApi("scoreboard/list", this::fightList);
        routes.legacyApi("scoreboard/submitscore", this::submitScore);
        routes.legacyApi("club/race/statuschange", this::statusChange);
        routes.legacyApi("club/race/reonce", this::reOnce);
        routes.legacyApi("club/race/info", this::raceInfo);
        routes.legacyApi("club/race/member/listdetail", this::memberList);
        routes.legacyApi("club/race/member/delete", this::memberDelete);
        routes.legacyType("135", this::hhSet);
        routes.legacyApi("venue/list", this::venueList);
        routes.legacyType("2116", this::venueInfo);
        routes.legacyType("2119", this::week);
        routes.legacyType("2121", this::hours);
        routes.legacyType("2122", c -> day(c, false));
        routes.legacyType("2123", c -> day(c, true));
        routes.legacyType("2117", this::hour);
        routes.legacyType("188", this::submit);
    }

    // ---- test / other-area accessors

    /** A player the panel's player dialog can show (id as the race row has it). */
    public synchronized void addPlayer(String id, String name, String idcard, String phone) {
        players.put(id, Json.obj("name", name, "idcard", idcard, "phone", phone));
    }

    public synchronized Venue venue(String id) {
        return venues.get(id);
    }

    public synchronized List<Booking> bookings() {
        return new ArrayList<>(bookings.values());
    }

    public synchronized boolean booked(String date, int hour, String cgid, String venueid) {
        return bookings.containsKey(key(date, hour, cgid, venueid));
    }

    // ---- old panel

    private synchronized JsonObject playerInfo(Call c) {
        String id = c.need("id");
        JsonObject p = players.get(id);
        if (p == null) {
            Long n = Json.number(c.body, "id");
            Accounts.User u = n == null ? null : c.accounts().byId(n);
            if (u == null) throw new Fail("没有该选手");
            p = Json.obj("name", Json.nz(u.realname != null && !u.realname.isEmpty() ? u.realname : u.nickname),
                    "idcard", Json.nz(u.identitycard), "phone", Json.nz(u.contactPhone != null && !u.contactPhone.isEmpty()
                            ? u.contactPhone : u.phone));
        }
        return Json.obj("status", 0, "message", "", "detail", p.deepCopy());
    }

    // ---- fights

    private static JsonObject ok(JsonObject header, JsonObject body) {
        header.addProperty("status", 0);
        if (!header.has("message")) header.addProperty("message", "");
        return Json.obj("response", Json.obj("header", header, "body", body));
    }

    /** A player's row fields: id, name, face type and picture (an account by id, or the id itself). */
    private static void side(JsonObject row, Accounts accounts, String prefix, String suffix, String id) {
        Long n = null;
        try {
            n = Long.parseLong(id);
        } catch (NumberFormatException ignored) {
        }
        Accounts.User u = n == null ? null : accounts.byId(n);
        row.addProperty(prefix + "id" + suffix, id);
        row.addProperty(prefix + "name" + suffix, u == null ? id : Json.nz(u.nickname));
        row.addProperty(prefix + "facetype" + suffix, u == null ? "0" : Json.nz(u.facetype));
        row.addProperty(prefix + "pic" + suffix, u == null ? "" : Json.nz(u.facepic));
    }

    private synchronized JsonObject newFight(Call c) {
        Accounts.User judge = c.requireUser();
        String id = addFight(c.accounts(), c.need("raceid"), judge.id, c.need("userid"), c.need("touserid"));
        return ok(new JsonObject(), Json.obj("fightid", id));
    }

    /**
     * A new fight of the race, scored by the user judgeId (the list's "judge" is "1" for that user, who may score
     * it): userid / touserid are "a" (singles) or "a,b" (doubles); gives its fightid.
     */
    public synchronized String addFight(Accounts accounts, String raceid, long judgeId, String userid, String touserid) {
        String[] one = userid.split(",", -1), two = touserid.split(",", -1);
        boolean doubles = one.length > 1 && two.length > 1;
        if (doubles && (one[0].isEmpty() || one[1].isEmpty() || two[0].isEmpty() || two[1].isEmpty()))
            throw new Fail("请选择四名选手");
        if (one[0].isEmpty() || two[0].isEmpty()) throw new Fail("请选择双方选手");
        String id = String.valueOf(++nextFight);
        JsonObject row = Json.obj("fightid", id, "raceid", raceid, "fighttype", doubles ? "2" : "1",
                "judgeid", String.valueOf(judgeId), "mark", "", "time", java.time.LocalDateTime.now().toString().replace('T', ' ').substring(0, 16),
                "serialnumber", String.valueOf(fights.size() + 1), "partcount", "3", "status", "1");
        side(row, accounts, "user", "", one[0]);
        side(row, accounts, "touser", "", two[0]);
        row.addProperty("teamname1", Json.str(row, "username"));
        row.addProperty("teamname2", Json.str(row, "tousername"));
        if (doubles) {
            for (int k = 0; k < 2; k++) {
                side(row, accounts, "user", String.valueOf(k + 1), one[k]);
                side(row, accounts, "touser", String.valueOf(k + 1), two[k]);
            }
            row.addProperty("teamname1", Json.str(row, "username1") + "/" + Json.str(row, "username2"));
            row.addProperty("teamname2", Json.str(row, "tousername1") + "/" + Json.str(row, "tousername2"));
        }
        row.add("scorelist", new JsonArray());
        fights.put(id, row);
        return id;
    }

    /** The fight's row (a copy), or null. */
    public synchronized JsonObject fight(String fightid) {
        JsonObject f = fights.get(fightid);
        return f == null ? null : f.deepCopy();
    }

    /** The fight's hand-entered games, "21:15,21:18" (empty when none), or null when there is no such fight. */
    public synchronized String scores(String fightid) {
        JsonObject f = fights.get(fightid);
        if (f == null) return null;
        StringBuilder b = new StringBuilder();
        for (JsonElement g : f.getAsJsonArray("scorelist"))
            b.append(b.length() > 0 ? "," : "").append(Json.str(g.getAsJsonObject(), "score"));
        return b.toString();
    }

    /** "2" when the fight's games were entered by hand or its contest on the panel is finished. */
    private String status(JsonObject f) {
        if ("2".equals(Json.str(f, "status"))) return "2";
        try {
            ScoringArea.Contest ct = server.area(ScoringArea.class).contest(Long.parseLong(Json.str(f, "fightid")));
            if (ct != null && ct.finished()) return "2";
        } catch (RuntimeException ignored) {
        }
        return "1";
    }

    private synchronized JsonObject fightList(Call c) {
        c.requireUser();
        String raceid = c.text("raceid");
        String want = c.text("race_status") == null ? "1" : c.text("race_status");
        String keyword = c.text("keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject f : fights.values()) {
            if (raceid != null && !raceid.equals(Json.str(f, "raceid"))) continue;
            if (!want.equals(status(f))) continue;
            if (keyword != null && !(Json.nz(Json.str(f, "teamname1")) + Json.nz(Json.str(f, "teamname2"))).contains(keyword)) continue;
            found.add(f);
        }
        long page = Math.max(1, c.number("page_num") == null ? 1 : c.number("page_num"));
        long size = Math.max(1, c.number("page_size") == null ? 20 : c.number("page_size"));
        JsonArray list = new JsonArray();
        Accounts.User me = c.user();
        for (int i = (int) ((page - 1) * size); i < found.size() && i < page * size; i++) {
            JsonObject row = found.get(i).deepCopy();
            row.addProperty("judge", String.valueOf(me.id).equals(Json.str(row, "judgeid")) ? "1" : "0");
            row.remove("judgeid");
            list.add(row);
        }
        return ok(Json.obj("count", found.size(), "total", list.size()), Json.obj("list", list));
    }

    private synchronized JsonObject submitScore(Call c) {
        c.requireUser();
        JsonObject f = fights.get(c.need("fightid"));
        if (f == null) throw new Fail("对阵不存在");
        JsonElement list = c.body.get("list");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) throw new Fail("请填写比分");
        JsonArray games = new JsonArray();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject g = e.getAsJsonObject();
            String score = Json.nz(Json.text(g, "score"));
            if (!score.matches("\\d+:\\d+")) throw new Fail("比分格式错误: " + score);
            games.add(Json.obj("partnum", Json.nz(Json.text(g, "partnum")), "score", score));
        }
        f.add("scorelist", games);
        f.addProperty("status", "2");
        return ok(new JsonObject(), new JsonObject());
    }

    /** The race's status (9 while its fights are scored, unless changed here). */
    public synchronized int raceStatus(String raceid) {
        return raceStatus.getOrDefault(raceid, 9);
    }

    /** Rounds of the race: 1, and one more for each reonce. */
    public synchronized int rounds(String raceid) {
        return rounds.getOrDefault(raceid, 1);
    }

    /**
     * Moves the race from status "from" to "to": 2 back to sign-up drops its fights and their scores, 10 ends
     * it (no more fights nor scores); body {to}.
     */
    private synchronized JsonObject statusChange(Call c) {
        c.requireUser();
        String raceid = c.need("raceid");
        Long from = c.number("from"), to = c.number("to");
        if (from == null || to == null || (to != 2 && to != 10)) throw new Fail("状态错误");
        if (raceStatus(raceid) != from) throw new Fail("比赛状态已改变");
        if (to == 2) {
            fights.values().removeIf(f -> raceid.equals(Json.str(f, "raceid")));
            rounds.remove(raceid);
        }
        raceStatus.put(raceid, to.intValue());
        return ok(new JsonObject(), Json.obj("to", to));
    }

    /** Signs userid ("a", or "a,b" for a pair) up to the race; gives the sign-up's auserid. */
    public synchronized String addMember(Accounts accounts, String raceid, String userid) {
        String[] ids = userid.split(",", -1);
        JsonObject row = Json.obj("auserid", String.valueOf(++nextMember), "userid", userid, "num", ids.length > 1 ? 2 : 1);
        JsonObject one = new JsonObject();
        side(one, accounts, "user", "", ids[0]);
        row.addProperty("username", Json.str(one, "username"));
        row.addProperty("facetype", Json.str(one, "userfacetype"));
        row.addProperty("facepic", Json.str(one, "userpic"));
        if (ids.length > 1) {
            JsonObject two = new JsonObject();
            side(two, accounts, "user", "", ids[1]);
            row.addProperty("username2", Json.str(two, "username"));
            row.addProperty("facetype2", Json.str(two, "userfacetype"));
            row.addProperty("facepic2", Json.str(two, "userpic"));
        }
        members.computeIfAbsent(raceid, k -> new ArrayList<>()).add(row);
        return Json.str(row, "auserid");
    }

    /** How many sign-ups the race has. */
    public synchronized int members(String raceid) {
        return members.getOrDefault(raceid, new ArrayList<>()).size();
    }

    /** The race: fighttype/item "1" singles or "2" pairs (by its sign-ups) and its status (FindBaseActivity). */
    private synchronized JsonObject raceInfo(Call c) {
        c.requireUser();
        String raceid = c.need("raceid");
        String type = "1";
        for (JsonObject m : members.getOrDefault(raceid, new ArrayList<>()))
            if (Json.number(m, "num") != null && Json.number(m, "num") == 2) type = "2";
        return ok(new JsonObject(), Json.obj("raceid", raceid, "fighttype", type, "item", type,
                "status", raceStatus(raceid)));
    }

    /** A page of the race's sign-ups; header count (all), total (this page), signnum (FindMemberFragment). */
    private synchronized JsonObject memberList(Call c) {
        c.requireUser();
        List<JsonObject> all = members.getOrDefault(c.need("raceid"), new ArrayList<>());
        long page = Math.max(1, c.number("page_num") == null ? 1 : c.number("page_num"));
        long size = Math.max(1, c.number("page_size") == null ? 20 : c.number("page_size"));
        JsonArray list = new JsonArray();
        for (int i = (int) ((page - 1) * size); i < all.size() && i < page * size; i++) list.add(all.get(i).deepCopy());
        return ok(Json.obj("count", all.size(), "total", list.size(), "signnum", all.size()), Json.obj("list", list));
    }

    /** Drops a sign-up (auserid) of the race, unless the race is finished or the player is in one of its fights. */
    private synchronized JsonObject memberDelete(Call c) {
        c.requireUser();
        String raceid = c.need("raceid"), auserid = c.need("auserid");
        if (raceStatus(raceid) == 10) throw new Fail("比赛已结束");
        List<JsonObject> all = members.getOrDefault(raceid, new ArrayList<>());
        JsonObject found = null;
        for (JsonObject m : all) if (auserid.equals(Json.str(m, "auserid"))) found = m;
        if (found == null) throw new Fail("没有该选手");
        for (String id : Json.str(found, "userid").split(",")) {
            for (JsonObject f : fights.values()) {
                if (!raceid.equals(Json.str(f, "raceid"))) continue;
                for (String k : new String[]{"userid", "touserid", "userid1", "userid2", "touserid1", "touserid2"})
                    if (id.equals(Json.str(f, k))) throw new Fail("该选手已有对阵，不能删除");
            }
        }
        all.remove(found);
        return ok(new JsonObject(), new JsonObject());
    }

    /** A new round of the race while it is scored (its scores add to the race's total). */
    private synchronized JsonObject reOnce(Call c) {
        c.requireUser();
        String raceid = c.need("raceid");
        if (raceStatus(raceid) != 9) throw new Fail("比赛不在记分中");
        rounds.put(raceid, rounds(raceid) + 1);
        return ok(new JsonObject(), Json.obj("round", rounds(raceid)));
    }

    private synchronized JsonObject hhSet(Call c) {
        if (c.user() == null) throw new Fail("请先登录");
        List<String> ids = new ArrayList<>();
        for (String side : new String[]{c.need("userid"), c.need("touserid")}) {
            for (String id : side.split(",", -1)) {
                if (id.trim().isEmpty()) throw new Fail("请选择四名选手");
                ids.add(id.trim());
            }
        }
        if (ids.size() != 4 || new java.util.HashSet<>(ids).size() != 4) throw new Fail("请选择四名不同的选手");
        java.util.Collections.sort(ids);
        String key = String.join(",", ids);
        int n = hhSets.getOrDefault(key, 0);
        hhSets.put(key, n + 1);
        return Json.obj("status", 1, "fightid", String.valueOf(n % 3));
    }

    // ---- venues

    private static String key(String date, int hour, String cgid, String venueid) {
        return date + "|" + hour + "|" + cgid + "|" + venueid;
    }

    private Venue need(Call c) {
        Venue v = venues.get(c.need("id"));
        if (v == null) throw new Fail("场馆不存在");
        return v;
    }

    /** "1" when the slot can still be booked: not taken and not already begun. */
    private boolean free(String date, int hour, Venue v, Unit u) {
        if (bookings.containsKey(key(date, hour, v.id, u.id))) return false;
        LocalDateTime now = LocalDateTime.now();
        LocalDate d = LocalDate.parse(date);
        return d.isAfter(now.toLocalDate()) || (d.isEqual(now.toLocalDate()) && hour > now.getHour());
    }

    private static String date(Call c) {
        String d = c.need("orderdate");
        try {
            return LocalDate.parse(d).toString();
        } catch (RuntimeException e) {
            throw new Fail("日期格式错误: " + d);
        }
    }

    private synchronized JsonObject venueList(Call c) {
        c.requireUser();
        String keyword = c.text("keyword");
        if (keyword == null) {
            try {
                JsonElement top = JsonParser.parseString(c.rawBody);
                if (top.isJsonObject()) keyword = Json.text(top.getAsJsonObject(), "keyword");
            } catch (RuntimeException ignored) {
            }
        }
        List<Venue> found = new ArrayList<>();
        for (Venue v : venues.values()) {
            if (keyword == null || v.title.contains(keyword) || v.address.contains(keyword)) found.add(v);
        }
        long page = Math.max(1, c.number("page_num") == null ? 1 : c.number("page_num"));
        long size = Math.max(1, c.number("page_size") == null ? 20 : c.number("page_size"));
        JsonArray list = new JsonArray();
        for (int i = (int) ((page - 1) * size); i < found.size() && i < page * size; i++) {
            Venue v = found.get(i);
            list.add(Json.obj("id", v.id, "title", v.title, "pic", "", "star", String.valueOf(v.star), "distance", "暂无",
                    "location", v.address, "address", v.address, "minprice", String.valueOf(v.minPrice())));
        }
        return Json.obj("response", Json.obj("header", Json.obj("status", 0, "message", "", "total", list.size(),
                "count", found.size()), "body", Json.obj("list", list)));
    }

    private synchronized JsonObject venueInfo(Call c) {
        Venue v = need(c);
        return Json.obj("status", 1, "title", v.title, "tel", v.tel, "address", v.address, "pic", "",
                "info", Base64.getEncoder().encodeToString(v.info.getBytes(StandardCharsets.UTF_8)),
                "park", v.park ? "1" : "0", "equip", v.equip ? "1" : "0", "card", v.card ? "1" : "0",
                "starttime", String.valueOf(v.open), "endtime", String.valueOf(v.close),
                "minprice", String.valueOf(v.minPrice()), "star", String.valueOf(v.star), "distance", "暂无");
    }

    private synchronized JsonObject week(Call c) {
        Venue v = need(c);
        LocalDate today = LocalDate.now();
        JsonArray days = new JsonArray();
        for (int i = 0; i < 7; i++) {
            String d = today.plusDays(i).toString();
            int all = 0, left = 0;
            for (Unit u : v.units) {
                if (u.room) continue;
                for (int h = v.open; h < v.close; h++) {
                    all++;
                    if (free(d, h, v, u)) left++;
                }
            }
            days.add(Json.obj("date", d, "value", left * 5 <= all ? "1" : "0"));
        }
        return Json.obj("status", 1, "currentdate", today.toString(),
                "currenthour", String.valueOf(LocalDateTime.now().getHour()), "orderstatus", days);
    }

    private synchronized JsonObject hours(Call c) {
        Venue v = need(c);
        return Json.obj("status", 1, "starttime", String.valueOf(v.open), "endtime", String.valueOf(v.close));
    }

    private synchronized JsonObject day(Call c, boolean rooms) {
        Venue v = need(c);
        String d = date(c);
        JsonArray content = new JsonArray();
        int count = 0;
        for (Unit u : v.units) {
            if (u.room != rooms) continue;
            JsonArray slots = new JsonArray();
            for (int h = v.open; h < v.close; h++) {
                boolean f = free(d, h, v, u);
                if (f) count++;
                slots.add(Json.obj("time", String.valueOf(h), "orderstatus", f ? "1" : "0", "price", String.valueOf(u.price)));
            }
            content.add(Json.obj("id", u.id, "name", u.name, "content", slots));
        }
        return Json.obj("status", 1, "count", String.valueOf(count), "cols", String.valueOf(v.close - v.open),
                "starttime", String.valueOf(v.open), "endtime", String.valueOf(v.close), "content", content);
    }

    private synchronized JsonObject hour(Call c) {
        Venue v = need(c);
        String d = date(c);
        Long h = c.number("ordertime");
        if (h == null) throw Fail.missing("ordertime");
        JsonArray value = new JsonArray();
        for (Unit u : v.units) {
            if (u.room) continue;
            boolean open = h >= v.open && h < v.close;
            value.add(Json.obj("venueid", u.id, "venuename", u.name,
                    "orderstatus", open && free(d, h.intValue(), v, u) ? "1" : "0", "price", String.valueOf(u.price)));
        }
        JsonArray contents = new JsonArray();
        contents.add(Json.obj("value", value));
        return Json.obj("status", 1, "contents", contents);
    }

    private synchronized JsonObject submit(Call c) {
        Accounts.User user = c.user();
        if (user == null) throw new Fail("请先登录");
        JsonElement order = c.body.get("order");
        if (order != null && order.isJsonPrimitive()) order = JsonParser.parseString(order.getAsString());
        if (order == null || !order.isJsonArray() || order.getAsJsonArray().size() == 0) throw new Fail("请选择场地");
        List<Booking> adding = new ArrayList<>();
        String orderId = String.valueOf(++orders);
        String content = Json.nz(c.text("content"));
        int sum = 0;
        for (JsonElement e : order.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Venue v = venues.get(Json.text(o, "cgid"));
            Unit u = v == null ? null : v.unit(Json.nz(Json.text(o, "venueid")));
            Long hour = Json.number(o, "time");
            String d;
            try {
                d = LocalDate.parse(Json.nz(Json.text(o, "date"))).toString();
            } catch (RuntimeException ex) {
                throw new Fail("日期格式错误");
            }
            if (u == null || hour == null || hour < v.open || hour >= v.close) throw new Fail("场地不存在");
            if (!free(d, hour.intValue(), v, u)) throw new Fail(u.name + " " + d + " " + hour + ":00 已被预定");
            for (Booking b : adding) {
                if (b.date.equals(d) && b.hour == hour && b.cgid.equals(v.id) && b.venueid.equals(u.id)) throw new Fail("重复的场次");
            }
            adding.add(new Booking(orderId, d, hour.intValue(), v.id, u.id, user.id, content));
            sum += u.price;
        }
        for (Booking b : adding) bookings.put(key(b.date, b.hour, b.cgid, b.venueid), b);
        return Json.obj("status", 1, "orderid", orderId, "msg", "预定成功，共" + adding.size() + "个场次，合计" + sum + "元");
    }
}
