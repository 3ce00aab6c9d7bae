/*
 * Local stand-in for the app's backend (not part of the app): the club API, CLUB_EVENT + "/?r=Clubevents"
 * (prefix /club), one operation per "type" in the body; replies {code:1, message, data}, failures {code:0, message}.
 * Every call needs a live token (header.token). State is kept in memory:
 *   clubs (8001/8030 create, 8002 edit, 8003 mine, 8019 detail), members (8006 list, 8005 remove, 5004 detail,
 *   5003 edit incl. points "score"), admins (5006 list, 5007 add, 5008 remove; at most 15), join requests
 *   (6005 list, 6006 approve 1 / refuse 2 + review_opinion, 6007 approve all; requestJoin() files one, as the
 *   WeChat page would), notices (8016 add, 8017 delete, 8018 list), addresses (8007-8010), contacts (8013/8014),
 *   events (7001 create, 7002 edit, 7003 my events, 8021 a club's, 7004 delete, 7005 info), sign-ups (7006, 7007 add,
 *   7008 one player's payment, 7009 remove, 7063 per team, 7064 by fee item, 7061 close, 7062 reopen), pairing
 *   (7016 random pairs, 7017 clear, 7021 submit), matches (119 list, 124 hand score, 1241 take the board, 135 PK,
 *   136 the old panel's round score, 1242 leave the board,
 *   7018 one more round, 8028 next round of 自由式双打, 7059 finish), judges (7011 add by phone, 7012, 7013),
 *   account book (6010 month, 6011 report, 6012 entry, 6013 one event's book, 6014 add, 6015 delete, 6016 items,
 *   6017 edit), orders (pay() records a paid sign-up; 8026 income per event, 8022 an event's orders, 8020 one order)
 *   and fee items (8031 add, 8032 edit, 8033 list, 8034 delete).
 * Raw: GET WECHAT + "/pages/weixin/events?eventsid=" (an event's share url) answers an HTML page of the ranking.
 * 5007 (add an admin) is this stand-in's code for ClubAdminActivity, a screen written for this build; of the admin
 * calls the app's other screens send only 5006 (list) and 5008 (remove).
 * Club points follow the event's score_list (score_id 1 sign-up, 2 match won, 3 match lost, 4-6 first to third
 * place when 7059 finishes it; defaults 1, 3, -1, 5, 3, 2) and never drop below 0.
 * Paid sign-ups (pay()) also count as income of the club creator's approved agency (AgencyArea.income).
 * Codes another area registered first are left to it (Routes keeps one handler a code).
 * Event status: "2" sign-up open, "4" sign-up closed (pairing / matches), "5" pairs submitted, "10" finished.
 * match_method: 1 单循环 (everyone meets everyone), 2 队内对抗 and 4 红蓝对抗 (PK only), 3 外循环 (team 1 units meet
 * team 2 units), 5 自由式双打 (random pairs each round). match_project: 1 singles, 2 doubles.
 */
package com.bradador.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public final class ClubArea implements Area {
    public static final int MAX_ADMINS = 15;

    public static final class Club {
        public final long id;
        public long creator;
        public String name, pic = "", address = "", content = "", isReview = "0", reviewItems = "", applyId = "";
        public final long createdAt = System.currentTimeMillis();
        public final Map<Long, Member> members = new LinkedHashMap<>();
        public final List<JsonObject> notices = new ArrayList<>();
        public final Map<Long, String> addresses = new LinkedHashMap<>();

        Club(long id) {
            this.id = id;
        }
    }

    public static final class Member {
        public final long userId;
        public boolean admin;
        public int score;
        public String userName = "", userMobile = "", userIdCard = "", userSize = "", enrolmentDate = "", faculty = "", userPic = "";
        public final long joinedAt = System.currentTimeMillis();

        Member(long userId) {
            this.userId = userId;
        }
    }

    public static final class Apply {
        public long id, clubId, userId;
        public int status;
        public String name = "", mobile = "", mail = "", sex = "", birthday = "", idCard = "", size = "", enrolmentDate = "",
                faculty = "", content = "", opinion = "";
        public final long createdAt = System.currentTimeMillis();
    }

    public static final class Event {
        public final long id;
        public long clubId, creator;
        public String eventsType = "0", name = "", matchProject = "1", matchMethod = "", matchNums = "1", startdate = "",
                enddate = "", address = "", content = "", contacterName = "", contacterMobile = "", teamName1 = "",
                teamName2 = "", feeType = "1", num = "0", status = "2";
        public int shareToWechat = 1;
        /** club points by score_id: 1 sign-up, 2 match won, 3 match lost, 4-6 first to third place. */
        public final int[] points = {0, 1, 3, -1, 5, 3, 2};
        public List<String> pics = new ArrayList<>();
        /** fee options {fee_id, fee_type, fee_price}. */
        public List<JsonObject> fees = new ArrayList<>();
        public final List<Player> players = new ArrayList<>();
        /** submitted pairs (player ids). */
        public final List<List<Long>> groups = new ArrayList<>();
        public final List<Game> games = new ArrayList<>();
        public final List<Long> judges = new ArrayList<>();
        public int turn;
        public final long createdAt = System.currentTimeMillis();

        Event(long id) {
            this.id = id;
        }

        boolean doubles() {
            return "2".equals(matchProject);
        }

        int setsToWin() {
            int n = "3".equals(matchNums) ? 3 : 1;
            return n / 2 + 1;
        }
    }

    public static final class Player {
        public final long id;
        public long userId;
        public String name = "", pic = "", sex = "1", mobile = "", teamId = "0", feeId = "", payType = "", payAmount = "0";

        Player(long id) {
            this.id = id;
        }
    }

    public static final class Game {
        public final long id;
        public int turn;
        public final List<Long> side1 = new ArrayList<>(), side2 = new ArrayList<>();
        public final List<int[]> sets = new ArrayList<>();
        public boolean finished;
        public long scorer;
        /** The running score of the round in play, as the old panel sends it on every point (null between rounds). */
        public int[] playing;

        Game(long id) {
            this.id = id;
        }
    }

    public static final class Entry {
        public long id, clubId, eventId;
        public int type;            // 1 income, 2 expense
        public String date = "", payType = "", remark = "";
        public int itemId;
        public double amount;
    }

    public static final class Order {
        public String orderNo, transactionId, payType = "2", subject = "", body = "";
        public long eventId, clubId, userId;
        public double amount;
        public long time = System.currentTimeMillis();
    }

    /** account_item_id -> name; 1.. income, 11.. expense. */
    static final Map<Integer, String> INCOME_ITEMS = new LinkedHashMap<>(), EXPENSE_ITEMS = new LinkedHashMap<>();

    static {
        INCOME_ITEMS.put(1, "活动收入");
        INCOME_ITEMS.put(2, "会费");
        INCOME_ITEMS.put(3, "赞助");
        INCOME_ITEMS.put(4, "其他");               // the entry screen preselects "其他"
        EXPENSE_ITEMS.put(11, "场地费");
        EXPENSE_ITEMS.put(12, "用球");
        EXPENSE_ITEMS.put(13, "餐饮");
        EXPENSE_ITEMS.put(14, "奖品");
        EXPENSE_ITEMS.put(15, "其他");
    }

    private static final String[] COLORS = {"#3A9CE7", "#F5A623", "#7ED321", "#D0021B", "#9013FE", "#50E3C2"};

    final Map<Long, Club> clubs = new LinkedHashMap<>();
    final Map<Long, Apply> applies = new LinkedHashMap<>();
    final Map<Long, Event> events = new LinkedHashMap<>();
    final Map<Long, Entry> entries = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    /** fee items per user: id -> {fee_id, fee_type, fee_price}. */
    final Map<Long, Map<Long, JsonObject>> feeItems = new LinkedHashMap<>();
    /** usual contacts per user. */
    final Map<Long, Map<Long, JsonObject>> contacts = new LinkedHashMap<>();
    private long nextId = 100;
    private final Random random = new Random();
    private StandInServer server;

    @Override
    public void register(Routes routes, StandInServer server) {
        this.server = server;
        Map<String, Routes.Handler> h = new LinkedHashMap<>();
        h.put("5003", this::editMember);
        h.put("5004", this::memberDetail);
        h.put("5006", this::admins);
        h.put("5007", this::addAdmin);
        h.put("5008", this::removeAdmin);
        h.put("6005", this::applies);
        h.put("6006", this::review);
        h.put("6007", this::approveAll);
        h.put("6010", this::bookMonth);
        h.put("6011", this::bookReport);
        h.put("6012", this::bookEntry);
        h.put("6013", this::bookEvent);
        h.put("6014", c -> saveEntry(c, false));
        h.put("6015", this::deleteEntry);
        h.put("6016", this::bookItems);
        h.put("6017", c -> saveEntry(c, true));
        h.put("7001", c -> saveEvent(c, false));
        h.put("7002", c -> saveEvent(c, true));
        h.put("7003", this::myEvents);
        h.put("7004", this::deleteEvent);
        h.put("7005", this::eventInfo);
        h.put("7006", this::signed);
        h.put("7007", this::addPlayers);
        h.put("7008", this::playerInfo);
        h.put("7009", this::removePlayer);
        h.put("7011", this::addJudge);
        h.put("7012", this::deleteJudge);
        h.put("7013", this::judges);
        h.put("7016", this::randomPair);
        h.put("7017", this::clearPairs);
        h.put("7018", this::addTurn);
        h.put("7021", this::submitPairs);
        h.put("7059", this::finishEvent);
        h.put("7061", this::closeSignUp);
        h.put("7062", this::reopenSignUp);
        h.put("7063", this::teamMembers);
        h.put("7064", this::playersByFee);
        h.put("8001", c -> createClub(c, false));
        h.put("8002", this::editClub);
        h.put("8003", this::myClubs);
        h.put("8005", this::removeMember);
        h.put("8006", this::members);
        h.put("8007", c -> saveAddress(c, false));
        h.put("8008", c -> saveAddress(c, true));
        h.put("8009", this::addresses);
        h.put("8010", this::deleteAddress);
        h.put("8013", this::deleteContact);
        h.put("8014", this::contacts);
        h.put("8016", this::addNotice);
        h.put("8017", this::deleteNotice);
        h.put("8018", this::notices);
        h.put("8019", this::clubDetail);
        h.put("8020", this::order);
        h.put("8021", this::clubEvents);
        h.put("8022", this::eventOrders);
        h.put("8026", this::eventIncome);
        h.put("8028", this::nextTurn);
        h.put("8030", c -> createClub(c, true));
        h.put("8031", c -> saveFee(c, false));
        h.put("8032", c -> saveFee(c, true));
        h.put("8033", this::fees);
        h.put("8034", this::deleteFee);
        h.put("119", this::games);
        h.put("124", this::score);
        h.put("1241", this::takeBoard);
        h.put("136", this::panelScore);
        h.put("1242", this::leaveBoard);
        h.put("135", this::addPk);
        routes.raw(StandInServer.WECHAT, "/pages/weixin/events", this::eventPage);
        for (Map.Entry<String, Routes.Handler> e : h.entrySet()) {
            // another area may already answer a code (events, scoring): the first one registered wins
            if (routes.clubTypes.containsKey(e.getKey())) continue;
            Routes.Handler handler = e.getValue();
            routes.club(e.getKey(), c -> {
                synchronized (ClubArea.this) {
                    return handler.handle(c);
                }
            });
        }
    }

    // ---- helpers

    private long id() {
        return ++nextId;
    }

    static JsonObject ok(String message, Object data) {
        return Json.obj("code", 1, "message", message, "data", data);
    }

    static String name(Accounts.User u) {
        if (u == null) return "";
        if (u.nickname != null && !u.nickname.isEmpty()) return u.nickname;
        return Json.nz(u.account());
    }

    private Accounts.User user(long id) {
        return server.accounts().byId(id);
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(ms));
    }

    /** "2026-1-5" -> "2026-01-05"; "2026-1" -> "2026-01"; null when it is not a date. */
    static String normDate(String s) {
        if (s == null) return null;
        String[] p = s.trim().split("[-/ ]");
        try {
            if (p.length >= 3) return String.format(Locale.ROOT, "%04d-%02d-%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
            if (p.length == 2) return String.format(Locale.ROOT, "%04d-%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]));
        } catch (NumberFormatException e) {
            return null;
        }
        return null;
    }

    /** The value, or Fail(notFound) when there is none. */
    private static <T> T found(T value, String notFound) {
        if (value == null) throw new Fail(notFound);
        return value;
    }

    /** The entry under the id the body gives as key: Fail.missing without the key, Fail(notFound) without the entry. */
    private static <T> T lookup(Call c, String key, Map<Long, T> map, String notFound) {
        Long id = c.number(key);
        if (id == null) throw Fail.missing(key);
        return found(map.get(id), notFound);
    }

    /** As lookup, but an absent key also answers notFound. */
    private static <T> T find(Call c, String key, Map<Long, T> map, String notFound) {
        Long id = c.number(key);
        return found(id == null ? null : map.get(id), notFound);
    }

    private Club club(Call c) {
        return lookup(c, "clubid", clubs, "俱乐部不存在");
    }

    private Event event(Call c) {
        return lookup(c, "eventsid", events, "活动不存在");
    }

    static boolean manages(Club club, long userId) {
        if (club.creator == userId) return true;
        Member m = club.members.get(userId);
        return m != null && m.admin;
    }

    private void requireManager(Club club, Accounts.User u) {
        if (!manages(club, u.id)) throw new Fail("没有权限");
    }

    private void requireEventManager(Event e, Accounts.User u) {
        Club club = clubs.get(e.clubId);
        if (e.creator == u.id || (club != null && manages(club, u.id)) || e.judges.contains(u.id)) return;
        throw new Fail("没有权限");
    }

    private static int page(Call c, String key, int def) {
        Long v = c.number(key);
        return v == null || v < 1 ? def : v.intValue();
    }

    /** One page of a list: page from 1, pagesize (or pagenum) default 10. */
    static <T> List<T> page(Call c, List<T> all) {
        int page = page(c, "page", 1);
        int size = page(c, "pagesize", page(c, "pagenum", 10));
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** The "ok" answer holding one page of the list. */
    static JsonObject paged(Call c, List<JsonObject> all) {
        return ok("ok", Json.of(page(c, all)));
    }

    /** paged(), plus the whole list's length as "count" (the event lists). */
    static JsonObject pagedWithCount(Call c, List<JsonObject> all) {
        JsonObject r = paged(c, all);
        r.addProperty("count", all.size());
        return r;
    }

    private Member join(Club club, long userId) {
        Member m = club.members.get(userId);
        if (m == null) {
            m = new Member(userId);
            Accounts.User u = user(userId);
            if (u != null) {
                m.userName = Json.nz(u.realname);
                m.userMobile = Json.nz(u.phone);
            }
            club.members.put(userId, m);
        }
        return m;
    }

    // ---- clubs

    private JsonObject createClub(Call c, boolean withApply) {
        Accounts.User u = c.requireUser();
        String name = c.text("clubname");
        if (name == null) throw new Fail("请输入俱乐部名称");
        if (name.length() > 20) throw new Fail("俱乐部名称不能超过20个字");
        String applyId = c.text("apply_id");
        if (withApply) {
            if (applyId == null) throw Fail.missing("apply_id");
        } else if (applyId == null) {
            JsonObject agency = server.area(AgencyArea.class).agencyOf(u.id);
            if (agency == null || Json.number(agency, "status") == null || Json.number(agency, "status") != 2) {
                throw new Fail("请先申请机构，审核通过后才能创建俱乐部");
            }
        }
        for (Club other : clubs.values()) {
            if (other.name.equals(name)) throw new Fail("俱乐部名称已存在");
        }
        Club club = new Club(id());
        club.creator = u.id;
        club.name = name;
        club.pic = Json.nz(c.text("pic"));
        club.address = Json.nz(c.text("address"));
        club.content = Json.nz(c.text("content"));
        club.isReview = c.text("is_review") == null ? "0" : c.text("is_review");
        club.reviewItems = Json.nz(c.text("review_items"));
        club.applyId = Json.nz(applyId);
        clubs.put(club.id, club);
        join(club, u.id);
        return ok("创建成功", Json.obj("clubid", String.valueOf(club.id)));
    }

    private JsonObject editClub(Call c) {
        Accounts.User u = c.requireUser();
        Club club = club(c);
        requireManager(club, u);
        if (c.has("clubname")) {
            String name = c.text("clubname");
            if (name == null) throw new Fail("请输入俱乐部名称");
            if (name.length() > 20) throw new Fail("俱乐部名称不能超过20个字");
            club.name = name;
        }
        if (c.has("pic")) club.pic = Json.nz(c.text("pic"));
        if (c.has("address")) club.address = Json.nz(c.text("address"));
        if (c.has("content")) club.content = Json.nz(c.str("content"));
        if (c.has("is_review")) club.isReview = Json.nz(c.text("is_review"));
        if (c.has("review_items")) club.reviewItems = Json.nz(c.str("review_items"));
        return ok("修改成功", null);
    }

    /** Club income from paid orders: {income, current_income, *_memeber, *_third}; pay_type "1" is the member card. */
    private JsonObject income(Club club) {
        double all = 0, allMember = 0, today = 0, todayMember = 0;
        String day = today();
        for (Order o : orders.values()) {
            if (o.clubId != club.id) continue;
            boolean member = "1".equals(o.payType);
            all += o.amount;
            if (member) allMember += o.amount;
            if (time(o.time).startsWith(day)) {
                today += o.amount;
                if (member) todayMember += o.amount;
            }
        }
        return Json.obj("income", money(all), "income_memeber", money(allMember), "income_third", money(all - allMember),
                "current_income", money(today), "current_income_memeber", money(todayMember),
                "current_income_third", money(today - todayMember));
    }

    private JsonObject clubJson(Club club) {
        JsonObject o = Json.obj("clubid", String.valueOf(club.id), "clubname", club.name, "pic", club.pic,
                "address", club.address, "content", club.content, "userid", String.valueOf(club.creator),
                "is_review", club.isReview, "review_items", club.reviewItems,
                "sign_nums", String.valueOf(club.members.size()), "createtime", time(club.createdAt));
        for (Map.Entry<String, JsonElement> e : income(club).entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    /** The clubs the user created or helps run, newest first. */
    public synchronized List<Club> clubsRunBy(long userId) {
        List<Club> list = new ArrayList<>();
        for (Club club : clubs.values()) if (manages(club, userId)) list.add(0, club);
        return list;
    }

    private JsonObject myClubs(Call c) {
        Accounts.User u = c.requireUser();
        JsonArray data = new JsonArray();
        List<Club> mine = c.has("page") ? page(c, clubsRunBy(u.id)) : clubsRunBy(u.id);
        for (Club club : mine) data.add(clubJson(club));
        return ok("ok", data);
    }

    private JsonObject clubDetail(Call c) {
        c.requireUser();
        Club club = club(c);
        JsonObject d = clubJson(club);
        int admins = 0;
        for (Member m : club.members.values()) if (m.admin) admins++;
        d.addProperty("current_admin_counts", String.valueOf(admins));
        d.addProperty("all_admin_counts", String.valueOf(MAX_ADMINS));
        d.add("share", Json.obj("title", club.name, "content", club.content, "picurl", club.pic,
                "url", server.url(StandInServer.WECHAT) + "/pages/weixin/club?clubid=" + club.id));
        return ok("ok", d);
    }

    // ---- members and admins

    private JsonObject memberJson(Club club, Member m, int rank) {
        Accounts.User u = user(m.userId);
        return Json.obj("clubid", String.valueOf(club.id), "userid", String.valueOf(m.userId),
                "createuserid", String.valueOf(club.creator), "username", name(u), "pic", u == null ? "" : Json.nz(u.avatar),
                "is_admin", m.admin ? "1" : "0", "score", String.valueOf(m.score), "rank", String.valueOf(rank),
                "sex", u == null ? "" : (u.sex == 2 ? "0" : "1"), "id", String.valueOf(m.userId));
    }

    /**
     * Members ranked by points (rank 1 = most). order_type "3" (积分由低到高) lists them from the fewest points up;
     * "2" (积分由高到低), "1" (默认排序, also the screen's first load "5" and no order_type) from the most down.
     * keyword filters names.
     */
    private JsonObject members(Call c) {
        c.requireUser();
        Club club = club(c);
        List<Member> ranked = new ArrayList<>(club.members.values());
        ranked.sort((a, b) -> Integer.compare(b.score, a.score));
        Map<Long, Integer> rank = new LinkedHashMap<>();
        for (int i = 0; i < ranked.size(); i++) rank.put(ranked.get(i).userId, i + 1);
        if ("3".equals(c.text("order_type"))) Collections.reverse(ranked);
        String keyword = c.text("keyword");
        JsonArray data = new JsonArray();
        for (Member m : ranked) {
            if (keyword != null && !name(user(m.userId)).contains(keyword)) continue;
            data.add(memberJson(club, m, rank.get(m.userId)));
        }
        return ok("ok", data);
    }

    private JsonObject removeMember(Call c) {
        Accounts.User u = c.requireUser();
        Club club = club(c);
        requireManager(club, u);
        Long who = c.number("del_userid");
        if (who != null && who == club.creator) throw new Fail("不能删除俱乐部创建者");
        Member m = lookup(c, "del_userid", club.members, "该成员不在俱乐部");
        if (m.admin && club.creator != u.id) throw new Fail("只有创建者可以删除管理员");
        club.members.remove(m.userId);
        return ok("删除成功", null);
    }

    private Member member(Club club, Call c) {
        return lookup(c, "query_userid", club.members, "该成员不在俱乐部");
    }

    private JsonObject memberDetail(Call c) {
        c.requireUser();
        Club club = club(c);
        Member m = member(club, c);
        Accounts.User u = user(m.userId);
        return ok("ok", Json.obj("userid", String.valueOf(m.userId), "username", name(u), "pic", u == null ? "" : Json.nz(u.avatar),
                "user_pic", m.userPic, "user_name", m.userName, "user_mobile", m.userMobile, "user_id_card", m.userIdCard,
                "user_size", m.userSize, "sex", u == null ? "" : (u.sex == 2 ? "0" : "1"), "score", String.valueOf(m.score),
                "faculty", m.faculty, "enrolment_date", m.enrolmentDate, "createtime", time(m.joinedAt),
                "createuserid", String.valueOf(club.creator), "is_admin", m.admin ? "1" : "0"));
    }

    private JsonObject editMember(Call c) {
        Accounts.User u = c.requireUser();
        Club club = club(c);
        Member m = member(club, c);
        if (m.userId != u.id) requireManager(club, u);
        boolean changed = false;
        if (c.has("score")) {
            requireManager(club, u);
            String s = c.text("score");
            if (s == null || !s.matches("\\d{1,5}")) throw new Fail("积分须为0-99999的整数");
            m.score = Integer.parseInt(s);
            changed = true;
        }
        if (c.has("user_mobile")) {
            String p = c.text("user_mobile");
            if (p == null || !Accounts.isPhone(p)) throw new Fail("请输入正确的手机号");
            m.userMobile = p;
            changed = true;
        }
        String[][] texts = {{"user_pic", "pic"}, {"user_size", "size"}, {"enrolment_date", "date"}, {"user_name", "name"},
                {"user_id_card", "card"}, {"faculty", "faculty"}};
        for (String[] t : texts) {
            if (!c.has(t[0])) continue;
            String v = c.text(t[0]);
            if (v == null) throw new Fail("请输入内容");
            switch (t[1]) {
                case "pic": m.userPic = v; break;
                case "size": m.userSize = v; break;
                case "date": m.enrolmentDate = v; break;
                case "name": m.userName = v; break;
                case "card": m.userIdCard = v; break;
                default: m.faculty = v;
            }
            changed = true;
        }
        if (!changed) throw new Fail("没有要修改的内容");
        return ok("修改成功", null);
    }

    private JsonObject admins(Call c) {
        c.requireUser();
        Club club = club(c);
        JsonArray list = new JsonArray();
        for (Member m : club.members.values()) {
            if (!m.admin) continue;
            Accounts.User u = user(m.userId);
            list.add(Json.obj("userid", String.valueOf(m.userId), "clubid", String.valueOf(club.id), "username", name(u),
                    "pic", u == null ? "" : Json.nz(u.avatar)));
        }
        return ok("ok", Json.obj("list", list));
    }

    private JsonObject addAdmin(Call c) {
        Accounts.User u = c.requireUser();
        Club club = club(c);
        if (club.creator != u.id) throw new Fail("只有创建者可以设置管理员");
        Member m = lookup(c, "user_id", club.members, "该成员不在俱乐部");
        if (m.userId == club.creator || m.admin) throw new Fail("该成员已是管理员");
        int admins = 0;
        for (Member x : club.members.values()) if (x.admin) admins++;
        if (admins >= MAX_ADMINS) throw new Fail("管理员人数已达" + MAX_ADMINS + "人");
        m.admin = true;
        return ok("设置成功", null);
    }

    private JsonObject removeAdmin(Call c) {
        Accounts.User u = c.requireUser();
        Club club = club(c);
        if (club.creator != u.id) throw new Fail("只有创建者可以删除管理员");
        Long who = c.number("user_id");
        Member m = who == null ? null : club.members.get(who);
        if (m == null || !m.admin) throw new Fail("该成员不是管理员");
        m.admin = false;
        return ok("删除成功", null);
    }

    // ---- join requests

    /** Files a join request (what the club's WeChat page does); fields as ApplyMessageResp (name, mobile, ...). */
    public synchronized Apply requestJoin(long clubId, long userId, Map<String, String> fields) {
        Club club = clubs.get(clubId);
        if (club == null) throw new IllegalArgumentException("no club " + clubId);
        Apply a = new Apply();
        a.id = id();
        a.clubId = clubId;
        a.userId = userId;
        Accounts.User u = user(userId);
        a.name = fields.getOrDefault("name", name(u));
        a.mobile = fields.getOrDefault("mobile", u == null ? "" : Json.nz(u.phone));
        a.mail = fields.getOrDefault("mail", "");
        a.sex = fields.getOrDefault("sex", "");
        a.birthday = fields.getOrDefault("birthday", "");
        a.idCard = fields.getOrDefault("id_card", "");
        a.size = fields.getOrDefault("size", "");
        a.enrolmentDate = fields.getOrDefault("enrolment_date", "");
        a.faculty = fields.getOrDefault("faculty", "");
        a.content = fields.getOrDefault("content", "");
        applies.put(a.id, a);
        return a;
    }

    private JsonObject applyJson(Apply a) {
        Club club = clubs.get(a.clubId);
        Accounts.User u = user(a.userId);
        return Json.obj("id", String.valueOf(a.id), "status", String.valueOf(a.status), "name", a.name,
                "clubname", club == null ? "" : club.name, "pic", u == null ? "" : Json.nz(u.avatar), "mobile", a.mobile,
                "mail", a.mail, "sex", a.sex, "birthday", a.birthday, "id_card", a.idCard, "size", a.size,
                "enrolment_date", a.enrolmentDate, "faculty", a.faculty, "content", a.content, "create_time", time(a.createdAt));
    }

    /** Requests to the clubs the user runs, newest first; status filters (0 pending). */
    private JsonObject applies(Call c) {
        Accounts.User u = c.requireUser();
        String status = c.text("status");
        List<JsonObject> all = new ArrayList<>();
        for (Apply a : applies.values()) {
            Club club = clubs.get(a.clubId);
            if (club == null || !manages(club, u.id)) continue;
            if (status != null && !status.equals(String.valueOf(a.status))) continue;
            all.add(0, applyJson(a));
        }
        return paged(c, all);
    }

    private void decide(Apply a, int status, String opinion) {
        if (a.status != 0) throw new Fail("该申请已处理");
        a.status = status;
        a.opinion = Json.nz(opinion);
        if (status == 1) {
            Member m = join(clubs.get(a.clubId), a.userId);
            if (!a.name.isEmpty()) m.userName = a.name;
            if (!a.mobile.isEmpty()) m.userMobile = a.mobile;
            if (!a.idCard.isEmpty()) m.userIdCard = a.idCard;
            if (!a.size.isEmpty()) m.userSize = a.size;
            if (!a.enrolmentDate.isEmpty()) m.enrolmentDate = a.enrolmentDate;
            if (!a.faculty.isEmpty()) m.faculty = a.faculty;
        }
    }

    private JsonObject review(Call c) {
        Accounts.User u = c.requireUser();
        Apply a = find(c, "id", applies, "申请不存在");
        requireManager(clubs.get(a.clubId), u);
        Long status = c.number("status");
        if (status == null || (status != 1 && status != 2)) throw new Fail("审核状态错误");
        String opinion = c.text("review_opinion");
        if (status == 2 && c.has("review_opinion") && opinion == null) throw new Fail("请输入拒绝理由");
        decide(a, status.intValue(), opinion);
        return ok(status == 1 ? "已同意" : "已拒绝", null);
    }

    private JsonObject approveAll(Call c) {
        Accounts.User u = c.requireUser();
        int n = 0;
        for (Apply a : applies.values()) {
            Club club = clubs.get(a.clubId);
            if (a.status == 0 && club != null && manages(club, u.id)) {
                decide(a, 1, null);
                n++;
            }
        }
        if (n == 0) throw new Fail("没有待审核的申请");
        return ok("已全部同意", null);
    }

    // ---- notices, addresses, contacts

    private JsonObject addNotice(Call c) {
        Accounts.User u = c.requireUser();
        Club club = club(c);
        requireManager(club, u);
        String text = c.text("notice");
        if (text == null) throw new Fail("请输入公告内容");
        if (text.length() > 500) throw new Fail("公告不能超过500字");
        club.notices.add(0, notice(text, u));
        return ok("发布成功", null);
    }

    private JsonObject notice(String text, Accounts.User u) {
        return Json.obj("noticeid", String.valueOf(id()), "content", text, "createtime", time(System.currentTimeMillis()),
                "username", name(u));
    }

    /** Posts a notice of the club as the user (what 8016 does once its checks pass). */
    public synchronized void postNotice(long clubId, long userId, String text) {
        clubs.get(clubId).notices.add(0, notice(text, user(userId)));
    }

    private JsonObject deleteNotice(Call c) {
        Accounts.User u = c.requireUser();
        Club club = club(c);
        requireManager(club, u);
        String id = c.need("noticeid");
        if (!club.notices.removeIf(n -> id.equals(Json.str(n, "noticeid")))) throw new Fail("公告不存在");
        return ok("删除成功", null);
    }

    private JsonObject notices(Call c) {
        c.requireUser();
        return paged(c, club(c).notices);
    }

    private JsonObject saveAddress(Call c, boolean edit) {
        Accounts.User u = c.requireUser();
        Club club = club(c);
        requireManager(club, u);
        String address = c.text("address");
        if (address == null) throw new Fail("请输入地址");
        long id = edit ? c.number("id") == null ? -1 : c.number("id") : id();
        if (edit && !club.addresses.containsKey(id)) throw new Fail("地址不存在");
        club.addresses.put(id, address);
        return ok("保存成功", null);
    }

    private JsonObject addresses(Call c) {
        c.requireUser();
        JsonArray data = new JsonArray();
        for (Map.Entry<Long, String> e : club(c).addresses.entrySet()) {
            data.add(Json.obj("id", String.valueOf(e.getKey()), "address", e.getValue()));
        }
        return ok("ok", data);
    }

    private JsonObject deleteAddress(Call c) {
        Accounts.User u = c.requireUser();
        Club club = club(c);
        requireManager(club, u);
        if (club.addresses.remove(c.number("id")) == null) throw new Fail("地址不存在");
        return ok("删除成功", null);
    }

    /** Adds a usual contact of a user (the address-book screen's job). */
    public synchronized JsonObject addContact(long userId, String name, String mobile, String sex) {
        JsonObject o = Json.obj("id", String.valueOf(id()), "name", name, "pic", "", "sex", sex, "mobile", mobile, "checked", false);
        contacts.computeIfAbsent(userId, k -> new LinkedHashMap<>()).put(Json.number(o, "id"), o);
        return o;
    }

    private JsonObject contacts(Call c) {
        Accounts.User u = c.requireUser();
        return ok("ok", Json.of(new ArrayList<>(contacts.getOrDefault(u.id, new LinkedHashMap<>()).values())));
    }

    private JsonObject deleteContact(Call c) {
        Accounts.User u = c.requireUser();
        Map<Long, JsonObject> mine = contacts.get(u.id);
        if (mine == null || mine.remove(c.number("id")) == null) throw new Fail("联系人不存在");
        return ok("删除成功", null);
    }

    // ---- fee items

    private JsonObject saveFee(Call c, boolean edit) {
        Accounts.User u = c.requireUser();
        String type = c.text("fee_type");
        if (type == null) throw new Fail("请输入收费名称");
        String price = c.text("fee_price");
        if (price == null || !price.matches("\\d{1,6}(\\.\\d{1,2})?")) throw new Fail("请输入正确的金额");
        Map<Long, JsonObject> mine = feeItems.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
        for (JsonObject f : mine.values()) {
            if (type.equals(Json.str(f, "fee_type")) && !(edit && String.valueOf(c.number("id")).equals(Json.str(f, "fee_id")))) {
                throw new Fail("收费名称已存在");
            }
        }
        long id;
        if (edit) {
            Long given = c.number("id");
            if (given == null || !mine.containsKey(given)) throw new Fail("收费项目不存在");
            id = given;
        } else {
            id = id();
        }
        mine.put(id, Json.obj("fee_id", String.valueOf(id), "fee_type", type, "fee_price", money(Double.parseDouble(price))));
        return ok("保存成功", null);
    }

    private JsonObject fees(Call c) {
        Accounts.User u = c.requireUser();
        return ok("ok", Json.of(new ArrayList<>(feeItems.getOrDefault(u.id, new LinkedHashMap<>()).values())));
    }

    private JsonObject deleteFee(Call c) {
        Accounts.User u = c.requireUser();
        Map<Long, JsonObject> mine = feeItems.get(u.id);
        if (mine == null || mine.remove(c.number("id")) == null) throw new Fail("收费项目不存在");
        return ok("删除成功", null);
    }

    // ---- events

    private static boolean isPrice(String s) {
        return s != null && s.matches("\\d{1,6}(\\.\\d{1,2})?");
    }

    private static JsonObject fee(long id, String name, String price) {
        return Json.obj("fee_id", String.valueOf(id), "fee_type", name, "fee_price", price);
    }

    /** The fee options of fee_type 1 (每人), 2 (by sex), 3 (member or not), 4 (home/away), 6/9 (fee2.fee_type_options). */
    static List<JsonObject> feeOptions(Call c) {
        String type = c.text("fee_type") == null ? "1" : c.text("fee_type");
        String fee = c.text("fee"), fee1 = c.text("fee1");
        List<JsonObject> list = new ArrayList<>();
        switch (type) {
            case "1":
                if (!isPrice(fee)) throw new Fail("请输入活动费用");
                list.add(fee(1, "每人", fee));
                break;
            case "2":
            case "3":
            case "4":
                if (!isPrice(fee) || !isPrice(fee1)) throw new Fail("请输入活动费用");
                String[] names = "2".equals(type) ? new String[]{"男", "女"} : "3".equals(type)
                        ? new String[]{"会员", "非会员"} : new String[]{"主队", "客队"};
                if ("3".equals(type) && (Double.parseDouble(fee) == 0) != (Double.parseDouble(fee1) == 0)) {
                    throw new Fail("会员价和非会员价必须同时为0或者同时不为0");
                }
                list.add(fee(1, names[0], fee));
                list.add(fee(2, names[1], fee1));
                break;
            default:
                JsonObject fee2 = c.object("fee2");
                JsonElement options = fee2 == null ? null : fee2.get("fee_type_options");
                if (options == null || !options.isJsonArray() || options.getAsJsonArray().size() == 0) throw new Fail("请添加收费项目");
                for (JsonElement e : options.getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    String price = Json.text(o, "fee_price");
                    if (!isPrice(price)) throw new Fail("请输入金额");
                    list.add(fee(Json.number(o, "fee_id") == null ? list.size() + 1 : Json.number(o, "fee_id"),
                            Json.nz(Json.text(o, "fee_type")), price));
                }
        }
        return list;
    }

    private JsonObject saveEvent(Call c, boolean edit) {
        Accounts.User u = c.requireUser();
        Event e;
        if (edit) {
            e = event(c);
            requireEventManager(e, u);
        } else {
            Club club = club(c);
            requireManager(club, u);
            e = new Event(id());
            e.clubId = club.id;
            e.creator = u.id;
        }
        String title = c.text("title");
        if (!edit || c.has("title")) {
            if (title == null) throw new Fail("请输入活动名称");
            e.name = title;
        }
        if (c.has("events_type")) e.eventsType = "1".equals(c.text("events_type")) ? "1" : "0";
        if (c.has("match_project")) e.matchProject = "2".equals(c.text("match_project")) ? "2" : "1";
        if (c.has("match_nums")) e.matchNums = "3".equals(c.text("match_nums")) ? "3" : "1";
        if (c.has("match_method")) {
            String m = c.text("match_method");
            if (m == null || !m.matches("[1-5]")) throw new Fail("赛制错误");
            e.matchMethod = m;
        }
        if ("1".equals(e.eventsType) && e.matchMethod.isEmpty()) throw new Fail("请选择赛制");
        if ("5".equals(e.matchMethod)) e.matchProject = "2";
        String start = normDate(c.text("startdate")), end = normDate(c.text("enddate"));
        if (!edit || c.has("startdate")) {
            if (start == null) throw new Fail("请选择开始时间");
            e.startdate = c.text("startdate");
        }
        if (!edit || c.has("enddate")) {
            if (end == null) throw new Fail("请选择结束时间");
            e.enddate = c.text("enddate");
        }
        if (normDate(e.enddate).compareTo(normDate(e.startdate)) < 0) throw new Fail("结束时间不能早于开始时间");
        if (!edit || c.has("address")) {
            if (c.text("address") == null) throw new Fail("请选择活动地点");
            e.address = c.text("address");
        }
        if (c.has("num") || !edit) {
            Long num = c.number("num");
            if (num == null || num < 1) throw new Fail("请输入报名人数");
            e.num = String.valueOf(num);
        }
        if (c.has("contacter_name")) e.contacterName = Json.nz(c.text("contacter_name"));
        if (c.has("contacter_mobile")) {
            String p = c.text("contacter_mobile");
            if (p != null && !Accounts.isPhone(p)) throw new Fail("请输入正确的联系电话");
            e.contacterMobile = Json.nz(p);
        }
        if (c.has("content")) e.content = Json.nz(c.str("content"));
        if (c.has("team_name1")) e.teamName1 = Json.nz(c.text("team_name1"));
        if (c.has("team_name2")) e.teamName2 = Json.nz(c.text("team_name2"));
        if (("3".equals(e.matchMethod) || "4".equals(e.matchMethod)) && e.teamName1.equals(e.teamName2) && !e.teamName1.isEmpty()) {
            throw new Fail("两队名称不能相同");
        }
        if (c.has("is_share_to_wechat")) e.shareToWechat = c.number("is_share_to_wechat").intValue();
        if (c.has("pics") || c.has("pic")) {
            // the first picture comes as "pic", the others as "pics"
            e.pics.clear();
            if (c.text("pic") != null) e.pics.add(c.text("pic"));
            e.pics.addAll(ids(c.body.get("pics")));
        }
        JsonElement rules = c.body.get("score_list");
        if (rules != null && rules.isJsonArray()) {
            for (JsonElement x : rules.getAsJsonArray()) {
                Long id = Json.number(x.getAsJsonObject(), "score_id"), v = Json.number(x.getAsJsonObject(), "score");
                if (id == null || v == null || id < 1 || id > 6) throw new Fail("积分设置错误");
                e.points[id.intValue()] = v.intValue();
            }
        }
        if (!edit || c.has("fee_type")) {
            e.fees = feeOptions(c);
            e.feeType = c.text("fee_type") == null ? "1" : c.text("fee_type");
        }
        events.put(e.id, e);
        String url = server.url(StandInServer.WECHAT) + "/pages/weixin/events?eventsid=" + e.id;
        return ok(edit ? "修改成功" : "创建成功", Json.obj("eventsid", String.valueOf(e.id), "title", e.name,
                "content", e.content, "picurl", e.pics.isEmpty() ? "" : e.pics.get(0), "url", url));
    }

    private JsonObject eventJson(Event e, long viewer) {
        Club club = clubs.get(e.clubId);
        double income = 0, today = 0;
        for (Order o : orders.values()) {
            if (o.eventId != e.id) continue;
            income += o.amount;
            if (time(o.time).startsWith(today())) today += o.amount;
        }
        boolean joined = false;
        for (Player p : e.players) if (p.userId == viewer) joined = true;
        return Json.obj("eventsid", String.valueOf(e.id), "events_name", e.name, "events_type", e.eventsType,
                "clubid", String.valueOf(e.clubId), "clubname", club == null ? "" : club.name, "pic", club == null ? "" : club.pic,
                "pics", String.join(",", e.pics), "address", e.address, "content", e.content, "startdate", e.startdate,
                "enddate", e.enddate, "status", e.status, "signnum", e.players.size(), "nums", e.num,
                "match_project", e.matchProject, "match_method", e.matchMethod, "match_nums", e.matchNums,
                "team_id1", "1", "team_name1", e.teamName1, "team_id2", "2", "team_name2", e.teamName2,
                "userid", String.valueOf(e.creator), "createtime", time(e.createdAt), "is_joinin", joined ? 1 : 0,
                "income", income, "current_income", today, "money", income, "mobile", e.contacterMobile);
    }

    /** query_type 1: events the user signed up for; otherwise events of the clubs the user runs. Newest first. */
    private JsonObject myEvents(Call c) {
        Accounts.User u = c.requireUser();
        boolean joined = "1".equals(c.text("query_type"));
        List<JsonObject> all = new ArrayList<>();
        for (Event e : events.values()) {
            Club club = clubs.get(e.clubId);
            boolean match;
            if (joined) {
                match = false;
                for (Player p : e.players) if (p.userId == u.id) match = true;
            } else {
                match = e.creator == u.id || (club != null && manages(club, u.id));
            }
            if (match) all.add(0, eventJson(e, u.id));
        }
        return pagedWithCount(c, all);
    }

    private JsonObject clubEvents(Call c) {
        Accounts.User u = c.requireUser();
        Club club = club(c);
        List<JsonObject> all = new ArrayList<>();
        for (Event e : events.values()) if (e.clubId == club.id) all.add(0, eventJson(e, u.id));
        return pagedWithCount(c, all);
    }

    private JsonObject deleteEvent(Call c) {
        Accounts.User u = c.requireUser();
        Event e = event(c);
        requireEventManager(e, u);
        for (Order o : orders.values()) if (o.eventId == e.id) throw new Fail("活动已有付费报名，不能删除");
        events.remove(e.id);
        return ok("删除成功", null);
    }

    private JsonObject playerJson(Player p) {
        return Json.obj("id", String.valueOf(p.id), "userid", String.valueOf(p.userId), "username", p.name, "pic", p.pic,
                "facepic", p.pic, "sex", p.sex, "team_id", p.teamId, "contacterid", p.userId == 0 ? String.valueOf(p.id) : "");
    }

    private JsonObject eventInfo(Call c) {
        Accounts.User u = c.requireUser();
        Event e = event(c);
        JsonObject d = eventJson(e, u.id);
        Club club = clubs.get(e.clubId);
        d.add("events_pic", Json.of(e.pics));
        d.add("events_pics", Json.of(e.pics));
        d.addProperty("clubpic", club == null ? "" : club.pic);
        d.addProperty("contacter_name", e.contacterName);
        d.addProperty("contacter_mobile", e.contacterMobile);
        d.addProperty("fee_type", e.feeType);
        d.addProperty("price", e.fees.isEmpty() ? "0" : Json.str(e.fees.get(0), "fee_price"));
        d.addProperty("is_share_to_wechat", e.shareToWechat);
        JsonArray options = new JsonArray();
        for (JsonObject f : e.fees) {
            options.add(Json.obj("fee_id", Json.str(f, "fee_id"), "fee_type", Json.str(f, "fee_type"),
                    "fee_price_show", Json.str(f, "fee_price")));
        }
        d.add("fee_type_name", Json.obj("fee_type_name", feeTypeName(e.feeType), "fee_type_options", options));
        d.add("share", Json.obj("title", e.name, "content", e.content, "picurl", e.pics.isEmpty() ? "" : e.pics.get(0),
                "url", server.url(StandInServer.WECHAT) + "/pages/weixin/events?eventsid=" + e.id));
        JsonArray users = new JsonArray();
        for (Player p : e.players) users.add(playerJson(p));
        d.add("user_list", users);
        return ok("ok", d);
    }

    static String feeTypeName(String type) {
        switch (type) {
            case "1": return "按人收费";
            case "2": return "按性别收费";
            case "3": return "按会员收费";
            case "4": return "按主客队收费";
            case "6": return "复合型收费";
            case "9": return "自定义收费";
            default: return "免费";
        }
    }

    // ---- sign-ups

    private List<Player> team(Event e, String teamId) {
        List<Player> list = new ArrayList<>();
        for (Player p : e.players) if (teamId == null || "0".equals(teamId) || teamId.equals(p.teamId)) list.add(p);
        return list;
    }

    private Player player(Event e, Long id) {
        if (id != null) for (Player p : e.players) if (p.id == id) return p;
        throw new Fail("选手不存在");
    }

    private boolean grouped(Event e, long playerId) {
        for (List<Long> g : e.groups) if (g.contains(playerId)) return true;
        return false;
    }

    private JsonObject signed(Call c) {
        c.requireUser();
        Event e = event(c);
        List<Player> list = team(e, c.text("teamid"));
        JsonArray groups = new JsonArray(), nogroup = new JsonArray(), paired = new JsonArray();
        for (List<Long> g : e.groups) {
            JsonArray pair = new JsonArray();
            for (Long id : g) for (Player p : list) if (p.id == id) pair.add(playerJson(p));
            if (pair.size() > 0) groups.add(pair);
        }
        for (Player p : list) (grouped(e, p.id) ? paired : nogroup).add(playerJson(p));
        return ok("ok", Json.obj("sign_num", list.size(), "group_user_list", groups, "nogroup_user_list", nogroup, "user_list", paired));
    }

    /** Adds a signed-up player; an order is recorded when amount > 0 (pay()). */
    public synchronized Player signUp(long eventId, long userId, String teamId, String feeId) {
        Event e = found(events.get(eventId), "活动不存在");
        if (!"2".equals(e.status)) throw new Fail("报名已结束");
        for (Player p : e.players) if (userId != 0 && p.userId == userId) throw new Fail("已报名");
        if (e.players.size() >= Integer.parseInt(e.num)) throw new Fail("报名人数已满");
        Player p = new Player(id());
        p.userId = userId;
        Accounts.User u = user(userId);
        p.name = name(u);
        p.pic = u == null ? "" : Json.nz(u.avatar);
        p.sex = u != null && u.sex == 2 ? "0" : "1";
        p.mobile = u == null ? "" : Json.nz(u.phone);
        p.teamId = teamId == null ? "0" : teamId;
        p.feeId = feeId == null ? (e.fees.isEmpty() ? "" : Json.str(e.fees.get(0), "fee_id")) : feeId;
        e.players.add(p);
        points(clubs.get(e.clubId), p, e.points[1]);
        return p;
    }

    /**
     * A paid sign-up: records the order (pay_type as AgencyUtils: "1" member card, "2"-"4" WeChat, "5"/"6" Alipay).
     * When the club's creator runs an approved agency, the payment is also that agency's income (AgencyArea.income,
     * service EVENT, group = the event), under the same order number; a member-card payment needs the balance.
     */
    public synchronized Order pay(long eventId, long userId, double amount, String payType) {
        Event e = found(events.get(eventId), "活动不存在");
        if (amount <= 0) throw new Fail("金额错误");
        Order o = new Order();
        o.payType = payType == null ? "2" : payType;
        o.subject = e.name + "报名费";
        o.orderNo = "CE" + System.currentTimeMillis() + id();
        AgencyArea agencies = server.area(AgencyArea.class);
        AgencyArea.Agency agency = agencies.agency(e.creator);
        if (agency != null && agency.status == AgencyArea.APPROVED) {
            o.orderNo = agencies.income(agency.id, AgencyArea.EVENT, String.valueOf(e.id), e.name, userId,
                    java.math.BigDecimal.valueOf(amount), Integer.parseInt(o.payType), o.subject).orderNo;
        }
        o.transactionId = "T" + o.orderNo;
        o.eventId = eventId;
        o.clubId = e.clubId;
        o.userId = userId;
        o.amount = amount;
        o.body = e.name;
        orders.put(o.orderNo, o);
        for (Player p : e.players) {
            if (p.userId == userId) {
                p.payType = o.payType;
                p.payAmount = money(Double.parseDouble(p.payAmount) + amount);
            }
        }
        return o;
    }

    private static List<String> ids(JsonElement e) {
        List<String> list = new ArrayList<>();
        if (e == null || e.isJsonNull()) return list;
        if (e.isJsonPrimitive()) {
            String s = e.getAsString().trim();
            if (s.startsWith("[")) return ids(JsonParser.parseString(s));
            for (String x : s.split(",")) if (!x.trim().isEmpty()) list.add(x.trim());
            return list;
        }
        for (JsonElement x : e.getAsJsonArray()) list.addAll(ids(x));
        return list;
    }

    /** user_list_1: contact ids, user_list_2: club members' user ids; teamid for the two-team methods. */
    private JsonObject addPlayers(Call c) {
        Accounts.User u = c.requireUser();
        Event e = event(c);
        requireEventManager(e, u);
        String teamId = c.text("teamid");
        if (("3".equals(e.matchMethod) || "4".equals(e.matchMethod)) && !"1".equals(teamId) && !"2".equals(teamId)) {
            throw new Fail("请选择队伍");
        }
        List<String> contactIds = ids(c.body.get("user_list_1")), userIds = ids(c.body.get("user_list_2"));
        if (contactIds.isEmpty() && userIds.isEmpty()) throw new Fail("请选择人员");
        if (e.players.size() + contactIds.size() + userIds.size() > Integer.parseInt(e.num)) throw new Fail("超出报名人数");
        for (String id : userIds) signUp(e.id, Long.parseLong(id), teamId, null);
        Map<Long, JsonObject> mine = contacts.getOrDefault(u.id, new LinkedHashMap<>());
        for (String id : contactIds) {
            JsonObject contact = mine.get(Long.parseLong(id));
            if (contact == null) throw new Fail("联系人不存在");
            Player p = signUp(e.id, 0, teamId, null);
            p.name = Json.nz(Json.str(contact, "name"));
            p.sex = Json.nz(Json.str(contact, "sex"));
            p.mobile = Json.nz(Json.str(contact, "mobile"));
        }
        return ok("添加成功", null);
    }

    private JsonObject playerInfo(Call c) {
        c.requireUser();
        Event e = event(c);
        Long who = c.number("userid");
        Player found = null;
        for (Player p : e.players) if (who != null && (p.userId == who || p.id == who)) found = p;
        if (found == null) throw new Fail("选手不存在");
        return ok("ok", Json.obj("name", found.name, "sex", found.sex, "mobile", found.mobile, "avtar", found.pic,
                "pay_type", found.payType.isEmpty() ? "0" : found.payType, "pay_amount", found.payAmount));
    }

    private JsonObject removePlayer(Call c) {
        Accounts.User u = c.requireUser();
        Event e = event(c);
        requireEventManager(e, u);
        if (!"2".equals(e.status)) throw new Fail("报名已结束，不能删除");
        Player p = player(e, c.number("id"));
        e.players.remove(p);
        e.groups.removeIf(g -> g.contains(p.id));
        return ok("删除成功", null);
    }

    private JsonObject teamMembers(Call c) {
        c.requireUser();
        Event e = event(c);
        JsonArray list = new JsonArray();
        for (Player p : team(e, c.text("teamid"))) list.add(Json.obj("id", String.valueOf(p.id), "pic", p.pic, "username", p.name));
        return ok("ok", Json.obj("user_list", list));
    }

    /** Players grouped by fee option: {fee_type, fee_nums, users: rows of two in doubles, else one a row}. */
    private JsonObject playersByFee(Call c) {
        c.requireUser();
        Event e = event(c);
        List<Player> list = team(e, c.text("teamid"));
        JsonArray data = new JsonArray();
        for (JsonObject f : e.fees) {
            JsonArray rows = new JsonArray();
            JsonArray row = null;
            int n = 0;
            for (Player p : list) {
                if (!Json.nz(Json.str(f, "fee_id")).equals(p.feeId)) continue;
                if (row == null || row.size() == (e.doubles() ? 2 : 1)) {
                    row = new JsonArray();
                    rows.add(row);
                }
                row.add(playerJson(p));
                n++;
            }
            data.add(Json.obj("fee_type", Json.str(f, "fee_type"), "fee_nums", String.valueOf(n), "users", rows));
        }
        return ok("ok", Json.obj("user_list", data));
    }

    private JsonObject closeSignUp(Call c) {
        Accounts.User u = c.requireUser();
        Event e = event(c);
        requireEventManager(e, u);
        if (!"2".equals(e.status)) throw new Fail("报名已结束");
        if ("1".equals(e.eventsType)) {
            int need = e.doubles() ? 4 : 2;
            if (e.players.size() < need) throw new Fail("报名人数不足" + need + "人");
        }
        e.status = "4";
        if ("1".equals(e.eventsType) && !needsPairs(e)) schedule(e);
        return ok("报名已结束", null);
    }

    private JsonObject reopenSignUp(Call c) {
        Accounts.User u = c.requireUser();
        Event e = event(c);
        requireEventManager(e, u);
        if ("10".equals(e.status)) throw new Fail("活动已结束");
        e.status = "2";
        e.games.clear();
        e.groups.clear();
        e.turn = 0;
        return ok("已返回报名", null);
    }

    private JsonObject finishEvent(Call c) {
        Accounts.User u = c.requireUser();
        Event e = event(c);
        requireEventManager(e, u);
        if ("10".equals(e.status)) throw new Fail("活动已结束");
        for (Game g : e.games) if (!g.finished && !g.sets.isEmpty()) throw new Fail("还有比赛正在计分");
        e.status = "10";
        boolean played = false;
        for (Game g : e.games) played |= g.finished;
        if (played) {
            List<Player> ranked = ranking(e);
            Club club = clubs.get(e.clubId);
            for (int i = 0; i < Math.min(3, ranked.size()); i++) points(club, ranked.get(i), e.points[4 + i]);
        }
        return ok("活动已结束", null);
    }

    // ---- pairing and rounds

    /** Doubles events of 单循环/外循环 pair their players first (MatchActivity). */
    static boolean needsPairs(Event e) {
        return e.doubles() && ("1".equals(e.matchMethod) || "3".equals(e.matchMethod));
    }

    /** Random pairs of the players not paired yet, within each team for 外循环; an odd one stays unpaired. */
    public synchronized void pairRandomly(Event e) {
        List<String> teams = "3".equals(e.matchMethod) ? List.of("1", "2") : java.util.Arrays.asList((String) null);
        for (String t : teams) {
            List<Long> free = new ArrayList<>();
            for (Player p : team(e, t)) if (!grouped(e, p.id)) free.add(p.id);
            Collections.shuffle(free, random);
            for (int i = 0; i + 1 < free.size(); i += 2) e.groups.add(new ArrayList<>(List.of(free.get(i), free.get(i + 1))));
        }
    }

    private void requirePairing(Event e) {
        if (!"4".equals(e.status)) throw new Fail("当前状态不能配对");
    }

    private JsonObject randomPair(Call c) {
        Accounts.User u = c.requireUser();
        Event e = event(c);
        requireEventManager(e, u);
        requirePairing(e);
        pairRandomly(e);
        return ok("配对成功", Json.obj("group_nums", e.groups.size()));
    }

    private JsonObject clearPairs(Call c) {
        Accounts.User u = c.requireUser();
        Event e = event(c);
        requireEventManager(e, u);
        requirePairing(e);
        e.groups.clear();
        return ok("已清除", null);
    }

    private JsonObject submitPairs(Call c) {
        Accounts.User u = c.requireUser();
        Event e = event(c);
        requireEventManager(e, u);
        requirePairing(e);
        JsonElement raw = c.body.get("group_user_list");
        if (raw != null && raw.isJsonPrimitive()) raw = JsonParser.parseString(raw.getAsString());
        if (raw == null || !raw.isJsonArray()) throw Fail.missing("group_user_list");
        List<List<Long>> groups = new ArrayList<>();
        List<Long> seen = new ArrayList<>();
        for (JsonElement g : raw.getAsJsonArray()) {
            List<String> ids = ids(g);
            if (ids.isEmpty()) continue;
            if (ids.size() != 2) throw new Fail("请将配对补充完整");
            List<Long> pair = new ArrayList<>();
            for (String id : ids) {
                Player p = player(e, Long.parseLong(id));
                if (seen.contains(p.id)) throw new Fail("选手重复配对");
                seen.add(p.id);
                pair.add(p.id);
            }
            if ("3".equals(e.matchMethod) && !player(e, pair.get(0)).teamId.equals(player(e, pair.get(1)).teamId)) {
                throw new Fail("只能与本队选手配对");
            }
            groups.add(pair);
        }
        if (groups.size() < 2) throw new Fail("至少需要两组配对");
        e.groups.clear();
        e.groups.addAll(groups);
        e.status = "5";
        schedule(e);
        return ok("提交成功", null);
    }

    /** The competing units: pairs for paired doubles, single players otherwise; per team for 外循环. */
    private List<List<Long>> units(Event e, String team) {
        List<List<Long>> units = new ArrayList<>();
        if (needsPairs(e)) {
            for (List<Long> g : e.groups) if (team == null || team.equals(player(e, g.get(0)).teamId)) units.add(g);
        } else {
            for (Player p : team(e, team)) units.add(new ArrayList<>(List.of(p.id)));
        }
        return units;
    }

    private Game game(Event e, List<Long> a, List<Long> b) {
        Game g = new Game(id());
        g.turn = e.turn;
        g.side1.addAll(a);
        g.side2.addAll(b);
        e.games.add(g);
        return g;
    }

    /**
     * Adds one round of matches: 单循环 every unit meets every other once (n(n-1)/2); 外循环 every team-1 unit meets
     * every team-2 unit; 自由式双打 random pairs, pair 2k meets pair 2k+1 (players left over sit out). PK-only
     * methods (2, 4) add none. Returns the number added.
     */
    public synchronized int schedule(Event e) {
        e.turn++;
        int before = e.games.size();
        switch (e.matchMethod) {
            case "1": {
                List<List<Long>> u = units(e, null);
                for (int i = 0; i < u.size(); i++) for (int j = i + 1; j < u.size(); j++) game(e, u.get(i), u.get(j));
                break;
            }
            case "3": {
                for (List<Long> a : units(e, "1")) for (List<Long> b : units(e, "2")) game(e, a, b);
                break;
            }
            case "5": {
                List<Long> all = new ArrayList<>();
                for (Player p : e.players) all.add(p.id);
                Collections.shuffle(all, random);
                for (int i = 0; i + 3 < all.size(); i += 4) {
                    game(e, List.of(all.get(i), all.get(i + 1)), List.of(all.get(i + 2), all.get(i + 3)));
                }
                break;
            }
            default:
                break;
        }
        return e.games.size() - before;
    }

    private void requireScoring(Event e) {
        if (!"4".equals(e.status) && !"5".equals(e.status)) throw new Fail("活动未在比赛中");
        if (needsPairs(e) && e.groups.isEmpty()) throw new Fail("请先完成配对");
    }

    private JsonObject addTurn(Call c) {
        Accounts.User u = c.requireUser();
        Event e = event(c);
        requireEventManager(e, u);
        requireScoring(e);
        if ("2".equals(e.matchMethod) || "4".equals(e.matchMethod)) throw new Fail("该赛制请使用PK添加比赛");
        if (schedule(e) == 0) throw new Fail("人数不足，无法增加一轮");
        return ok("已增加一轮", null);
    }

    private JsonObject nextTurn(Call c) {
        Accounts.User u = c.requireUser();
        Event e = event(c);
        requireEventManager(e, u);
        requireScoring(e);
        if (!"5".equals(e.matchMethod)) throw new Fail("该赛制没有下一轮");
        for (Game g : e.games) if (!g.finished) throw new Fail("当前比赛全部完成后方可进入下一轮");
        if (schedule(e) == 0) throw new Fail("人数不足4人");
        return ok("已进入下一轮", null);
    }

    private JsonObject addPk(Call c) {
        Accounts.User u = c.requireUser();
        Event e = event(c);
        requireEventManager(e, u);
        requireScoring(e);
        List<String> a = ids(c.body.get("userids")), b = ids(c.body.get("userids2"));
        int per = e.doubles() ? 2 : 1;
        if (a.size() != per || b.size() != per) throw new Fail("请添加配对人员");
        List<Long> side1 = new ArrayList<>(), side2 = new ArrayList<>();
        for (String id : a) side1.add(player(e, Long.parseLong(id)).id);
        for (String id : b) side2.add(player(e, Long.parseLong(id)).id);
        for (Long id : side1) if (side2.contains(id) || Collections.frequency(side1, id) > 1) throw new Fail("选手不能重复");
        if (Collections.frequency(side2, side2.get(0)) > 1 && per == 2) throw new Fail("选手不能重复");
        if ("4".equals(e.matchMethod) && player(e, side1.get(0)).teamId.equals(player(e, side2.get(0)).teamId)) {
            throw new Fail("红蓝对抗须红队对蓝队");
        }
        if (e.turn == 0) e.turn = 1;
        game(e, side1, side2);
        return ok("添加成功", null);
    }

    private JsonObject gameJson(Event e, Game g) {
        JsonObject o = Json.obj("id", String.valueOf(g.id), "gameid", String.valueOf(g.id), "fighttype", e.doubles() ? "2" : "1",
                "time", e.games.indexOf(g) + 1, "match_nums", e.matchNums, "currentroundid", Math.min(g.sets.size() + 1,
                        Integer.parseInt(e.matchNums)), "teamname1", e.teamName1, "teamname2", e.teamName2, "turn", g.turn);
        List<Long> slots = new ArrayList<>();
        slots.add(g.side1.get(0));
        slots.add(g.side1.size() > 1 ? g.side1.get(1) : null);
        slots.add(g.side2.get(0));
        slots.add(g.side2.size() > 1 ? g.side2.get(1) : null);
        for (int i = 0; i < 4; i++) {
            Long id = slots.get(i);
            if (id == null) continue;     // singles: user2/user4 stay absent (null in the app)
            Player p = player(e, id);
            o.addProperty("user" + (i + 1) + "id", String.valueOf(p.id));
            o.addProperty("userid" + (i + 1), String.valueOf(p.userId));
            o.addProperty("username" + (i + 1), p.name);
            o.addProperty("userpic" + (i + 1), p.pic);
        }
        JsonArray sets = new JsonArray();
        for (int i = 0; i < g.sets.size(); i++) {
            sets.add(Json.obj("roundid", i + 1, "score1", g.sets.get(i)[0], "score2", g.sets.get(i)[1]));
        }
        o.add("scorelist", sets);
        return o;
    }

    /** race_status 1: matches not finished, 2: finished; keyword matches a player's name. */
    private JsonObject games(Call c) {
        c.requireUser();
        Event e = event(c);
        boolean finished = "2".equals(c.text("race_status"));
        String keyword = c.text("keyword");
        List<JsonObject> all = new ArrayList<>();
        for (Game g : e.games) {
            if (g.finished != finished) continue;
            if (keyword != null) {
                boolean hit = false;
                for (Long id : g.side1) hit |= player(e, id).name.contains(keyword);
                for (Long id : g.side2) hit |= player(e, id).name.contains(keyword);
                if (!hit) continue;
            }
            all.add(gameJson(e, g));
        }
        return ok("ok", Json.obj("allcounts", all.size(), "data", Json.of(page(c, all))));
    }

    Game findGame(Event e, Long id) {
        if (e != null && id != null) for (Game g : e.games) if (g.id == id) return g;
        throw new Fail("比赛不存在");
    }

    private Event eventOfGame(Long gameId) {
        Event e = gameId == null ? null : eventWithGame(gameId);
        if (e == null) throw new Fail("比赛不存在");
        return e;
    }

    /** "21:18" -> {21, 18}; scores 0-99, no draw. */
    static int[] parseSet(String s) {
        return parseSet(s, false);
    }

    /** As parseSet(s), a draw allowed when asked (a round still in play, 1:1). */
    static int[] parseSet(String s, boolean draw) {
        if (s == null || !s.trim().matches("\\d{1,2}\\s*:\\s*\\d{1,2}")) throw new Fail("比分格式错误");
        String[] p = s.split(":");
        int a = Integer.parseInt(p[0].trim()), b = Integer.parseInt(p[1].trim());
        if (a == b && !draw) throw new Fail("比分不能相同");
        return new int[]{a, b};
    }

    /** Whether one side has won enough sets (1 of 1, 2 of 3). */
    static boolean decided(List<int[]> sets, int toWin) {
        int a = 0, b = 0;
        for (int[] s : sets) {
            if (s[0] > s[1]) a++;
            else b++;
        }
        return a >= toWin || b >= toWin;
    }

    /**
     * Hand score: score_list [{roundid, score "21:18"}] replaces the sets and must decide the match; a single
     * {roundid, score} sets that one game. The match finishes once one side has won enough sets.
     */
    private JsonObject score(Call c) {
        Accounts.User u = c.requireUser();
        Event e = event(c);
        requireEventManager(e, u);
        Game g = findGame(e, c.number("gameid"));
        if (g.finished) throw new Fail("比赛已结束");
        int max = Integer.parseInt(e.matchNums);
        JsonElement list = c.body.get("score_list");
        if (list != null && list.isJsonPrimitive()) list = JsonParser.parseString(list.getAsString());
        if (list != null && list.isJsonArray()) {
            TreeMap<Integer, int[]> sets = new TreeMap<>();
            for (JsonElement x : list.getAsJsonArray()) {
                JsonObject o = x.getAsJsonObject();
                Long round = Json.number(o, "roundid");
                if (round == null || round < 1 || round > max) throw new Fail("局数错误");
                sets.put(round.intValue(), parseSet(Json.str(o, "score")));
            }
            if (sets.isEmpty()) throw new Fail("请输入比分");
            List<int[]> ordered = new ArrayList<>(sets.values());
            if (!decided(ordered, e.setsToWin())) throw new Fail("比分未分出胜负，请输入完整比分");
            g.sets.clear();
            g.sets.addAll(ordered);
            g.finished = true;
        } else {
            Long round = c.number("roundid");
            if (round == null || round < 1 || round > max || round > g.sets.size() + 1) throw new Fail("局数错误");
            int[] set = parseSet(c.str("score"));
            if (round <= g.sets.size()) g.sets.set(round.intValue() - 1, set);
            else g.sets.add(set);
            g.finished = decided(g.sets, e.setsToWin());
        }
        g.scorer = 0;
        if (g.finished) award(e, g);
        return ok("提交成功", null);
    }

    /**
     * The old score panel (JFPPanelActivity, started with intoTag) sends gameid, is_finished and score_list
     * [{roundid, score "a:b"}] (a for the left side). With is_finished 0 (on every point) the score is the running
     * score of the round in play, a draw too: kept as the game's playing score, the match neither finishing nor
     * awarding points. Otherwise (1 at the game's end, as the V2 boards send it too) it is the round's final score:
     * recorded like 124, it frees the board and may finish the match. Answers the rounds scored so far as
     * [{roundid, score1, score2}], which the panel hands to its result screen.
     */
    private JsonObject panelScore(Call c) {
        Accounts.User u = c.requireUser();
        Long id = c.number("gameid");
        Event e = eventOfGame(id);
        requireEventManager(e, u);
        Game g = findGame(e, id);
        if (g.finished) throw new Fail("比赛已结束");
        int max = Integer.parseInt(e.matchNums);
        JsonElement list = c.body.get("score_list");
        if (list != null && list.isJsonPrimitive()) list = JsonParser.parseString(list.getAsString());
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) throw new Fail("请输入比分");
        boolean running = "0".equals(c.text("is_finished"));
        for (JsonElement x : list.getAsJsonArray()) {
            JsonObject o = x.getAsJsonObject();
            Long round = Json.number(o, "roundid");
            if (round == null || round < 1 || round > max || round > g.sets.size() + 1) throw new Fail("局数错误");
            int[] set = parseSet(Json.str(o, "score"), running);
            g.playing = running ? set : null;
            if (running) continue;
            if (round <= g.sets.size()) g.sets.set(round.intValue() - 1, set);
            else g.sets.add(set);
        }
        g.finished = !running && decided(g.sets, e.setsToWin());
        if (!running) g.scorer = 0;
        if (g.finished) award(e, g);
        JsonArray rounds = new JsonArray();
        for (int i = 0; i < g.sets.size(); i++) {
            rounds.add(Json.obj("roundid", i + 1, "score1", String.valueOf(g.sets.get(i)[0]),
                    "score2", String.valueOf(g.sets.get(i)[1])));
        }
        return ok("提交成功", rounds);
    }

    /** The old panel's back button: the scorer leaves the board so another judge may take it (code 1 closes it). */
    private JsonObject leaveBoard(Call c) {
        Accounts.User u = c.requireUser();
        Long id = c.number("gameid");
        Game g = findGame(eventOfGame(id), id);
        if (g.scorer == u.id) g.scorer = 0;
        return ok("ok", null);
    }

    private static boolean decidedFor(List<int[]> sets, int toWin) {
        int a = 0;
        for (int[] s : sets) if (s[0] > s[1]) a++;
        return a >= toWin;
    }

    /** Club points for a finished match by the event's rules: 胜分 to the winners, 负分 to the losers. */
    private void award(Event e, Game g) {
        Club club = clubs.get(e.clubId);
        boolean side1Won = decidedFor(g.sets, e.setsToWin());
        for (Long id : g.side1) points(club, player(e, id), e.points[side1Won ? 2 : 3]);
        for (Long id : g.side2) points(club, player(e, id), e.points[side1Won ? 3 : 2]);
    }

    /** Adds club points to a member (never below 0); players who are not members get none. */
    private void points(Club club, Player p, int n) {
        if (club == null || p.userId == 0) return;
        Member m = club.members.get(p.userId);
        if (m != null) m.score = Math.max(0, m.score + n);
    }

    /**
     * The ranking of a match event: players by matches won, then by point difference; the first three get the
     * 第一/二/三名分 when the event finishes.
     */
    public synchronized List<Player> ranking(Event e) {
        return ranking(e, new LinkedHashMap<>());
    }

    /** ranking(e), filling stats with each player's {matches won, point difference}. */
    private List<Player> ranking(Event e, Map<Long, int[]> stats) {
        for (Player p : e.players) stats.put(p.id, new int[2]);
        for (Game g : e.games) {
            if (!g.finished) continue;
            boolean side1Won = decidedFor(g.sets, e.setsToWin());
            int diff = 0;
            for (int[] set : g.sets) diff += set[0] - set[1];
            for (Long id : g.side1) {
                stats.get(id)[0] += side1Won ? 1 : 0;
                stats.get(id)[1] += diff;
            }
            for (Long id : g.side2) {
                stats.get(id)[0] += side1Won ? 0 : 1;
                stats.get(id)[1] -= diff;
            }
        }
        List<Player> list = new ArrayList<>(e.players);
        list.sort((a, b) -> {
            int[] x = stats.get(a.id), y = stats.get(b.id);
            return x[0] != y[0] ? Integer.compare(y[0], x[0]) : Integer.compare(y[1], x[1]);
        });
        return list;
    }

    /** The event's share page (7001/7005 share url), which 比赛排名 opens: its name and ranking, as plain HTML. */
    private synchronized Routes.Raw eventPage(Call c) {
        Event e = event(c);
        Map<Long, int[]> stats = new LinkedHashMap<>();
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(e.name).append("</title></head><body><h1>").append(e.name).append("</h1>\n");
        int place = 0;
        for (Player p : ranking(e, stats)) {
            int[] s = stats.get(p.id);
            html.append("<p>第").append(++place).append("名 ").append(p.name).append(" 胜").append(s[0])
                    .append("场 净胜分").append(s[1]).append("</p>\n");
        }
        return Routes.Raw.text(html.append("</body></html>").toString(), "text/html; charset=utf-8");
    }

    /** Takes the scoreboard of a match: one referee at a time. */
    private JsonObject takeBoard(Call c) {
        Accounts.User u = c.requireUser();
        Long id = c.number("gameid");
        Event e = eventOfGame(id);
        requireEventManager(e, u);
        Game g = findGame(e, id);
        if (g.finished) throw new Fail("比赛已结束");
        if (g.scorer != 0 && g.scorer != u.id) throw new Fail("该比赛正在由其他裁判计分");
        g.scorer = u.id;
        return ok("ok", Json.obj("gameid", String.valueOf(g.id), "currentroundid", Math.min(g.sets.size() + 1, Integer.parseInt(e.matchNums))));
    }

    // ---- judges

    private JsonObject addJudge(Call c) {
        Accounts.User u = c.requireUser();
        Event e = event(c);
        requireEventManager(e, u);
        String phone = c.text("phone");
        if (phone == null || !Accounts.isPhone(phone)) throw new Fail("请输入正确的手机号");
        Accounts.User judge = server.accounts().find(Accounts.PHONE, phone);
        if (judge == null) throw new Fail("该手机号未注册");
        if (e.judges.contains(judge.id)) throw new Fail("该裁判已添加");
        e.judges.add(judge.id);
        return ok("添加成功", null);
    }

    private JsonObject deleteJudge(Call c) {
        Accounts.User u = c.requireUser();
        Event e = event(c);
        requireEventManager(e, u);
        Long id = c.number("judgeid");
        if (id == null || !e.judges.remove(id)) throw new Fail("裁判不存在");
        return ok("删除成功", null);
    }

    private JsonObject judges(Call c) {
        c.requireUser();
        Event e = event(c);
        List<JsonObject> all = new ArrayList<>();
        for (Long id : e.judges) {
            Accounts.User j = user(id);
            all.add(Json.obj("id", String.valueOf(id), "username", name(j), "front_pic", j == null ? "" : Json.nz(j.avatar)));
        }
        return paged(c, all);
    }

    // ---- orders and income

    private JsonObject eventIncome(Call c) {
        c.requireUser();
        Club club = club(c);
        List<JsonObject> all = new ArrayList<>();
        for (Event e : events.values()) {
            if (e.clubId != club.id) continue;
            double sum = 0;
            for (Order o : orders.values()) if (o.eventId == e.id) sum += o.amount;
            all.add(0, Json.obj("eventsid", String.valueOf(e.id), "events_name", e.name, "create_time", time(e.createdAt),
                    "income", money(sum)));
        }
        return paged(c, all);
    }

    private JsonObject orderJson(Order o) {
        Accounts.User u = user(o.userId);
        return Json.obj("order_no", o.orderNo, "transaction_id", o.transactionId, "pay_amount", money(o.amount),
                "pay_subject", o.subject, "pay_body", o.body, "pay_type", o.payType, "create_time", time(o.time),
                "pay_time", time(o.time), "username", name(u), "realname", u == null ? "" : Json.nz(u.realname),
                "mobile", u == null ? "" : Json.nz(u.phone), "facepic", u == null ? "" : Json.nz(u.avatar));
    }

    private JsonObject eventOrders(Call c) {
        c.requireUser();
        Event e = event(c);
        List<JsonObject> all = new ArrayList<>();
        for (Order o : orders.values()) if (o.eventId == e.id) all.add(0, orderJson(o));
        return paged(c, all);
    }

    private JsonObject order(Call c) {
        c.requireUser();
        Order o = found(orders.get(c.need("order_no")), "订单不存在");
        return ok("ok", orderJson(o));
    }

    // ---- account book

    private JsonObject bookItems(Call c) {
        c.requireUser();
        JsonArray income = new JsonArray(), expenses = new JsonArray();
        for (Map.Entry<Integer, String> e : INCOME_ITEMS.entrySet()) income.add(Json.obj("account_item_id", e.getKey(), "name", e.getValue()));
        for (Map.Entry<Integer, String> e : EXPENSE_ITEMS.entrySet()) expenses.add(Json.obj("account_item_id", e.getKey(), "name", e.getValue()));
        return ok("ok", Json.obj("income", income, "expenses", expenses));
    }

    private JsonObject saveEntry(Call c, boolean edit) {
        Accounts.User u = c.requireUser();
        Entry en;
        if (edit) {
            en = find(c, "id", entries, "账目不存在");
            requireManager(clubs.get(en.clubId), u);
        } else {
            en = new Entry();
        }
        Club club = club(c);
        requireManager(club, u);
        Long type = c.number("account_type");
        if (type == null || (type != 1 && type != 2)) throw new Fail("请选择收入或支出");
        Long item = c.number("account_item_id");
        if (item == null || !(type == 1 ? INCOME_ITEMS : EXPENSE_ITEMS).containsKey(item.intValue())) throw new Fail("请选择项目");
        String amount = c.text("amount");
        double value;
        try {
            value = amount == null ? 0 : Double.parseDouble(amount);
        } catch (NumberFormatException ex) {
            value = 0;
        }
        if (value <= 0 || value > 10_000_000) throw new Fail("请输入正确的金额");
        String date = normDate(c.text("account_date"));
        if (date == null || date.length() != 10) throw new Fail("请选择日期");
        if (!edit) en.id = id();
        en.clubId = club.id;
        en.type = type.intValue();
        en.itemId = item.intValue();
        en.amount = Math.round(value * 100) / 100.0;
        en.date = date;
        if (c.has("pay_type")) en.payType = Json.nz(c.text("pay_type"));
        if (c.has("remark")) en.remark = Json.nz(c.str("remark"));
        if (c.has("eventsid")) en.eventId = c.number("eventsid") == null ? 0 : c.number("eventsid");
        entries.put(en.id, en);
        return ok(edit ? "修改成功" : "记账成功", Json.obj("id", String.valueOf(en.id)));
    }

    private JsonObject deleteEntry(Call c) {
        Accounts.User u = c.requireUser();
        Entry en = find(c, "id", entries, "账目不存在");
        requireManager(clubs.get(en.clubId), u);
        entries.remove(en.id);
        return ok("删除成功", null);
    }

    private static String itemName(Entry en) {
        return (en.type == 1 ? INCOME_ITEMS : EXPENSE_ITEMS).getOrDefault(en.itemId, "");
    }

    /** The clubs a book request covers: clubid, or every club the user runs when it is absent or "0". */
    private List<Club> bookClubs(Call c, Accounts.User u) {
        Long id = c.number("clubid");
        if (id == null || id == 0) return clubsRunBy(u.id);
        Club club = club(c);
        requireManager(club, u);
        return List.of(club);
    }

    /** One line of the month view: a hand entry, or an event's order income of one day. */
    private static final class Line {
        String date, name, accountType, amount, id, clubId, eventId = "";
        boolean canDel;
        double value;
        int type;
    }

    private List<Line> lines(List<Club> scope, String month) {
        List<Line> lines = new ArrayList<>();
        List<Long> ids = new ArrayList<>();
        for (Club club : scope) ids.add(club.id);
        for (Entry en : entries.values()) {
            if (!ids.contains(en.clubId) || !en.date.startsWith(month)) continue;
            Line l = new Line();
            l.date = en.date;
            l.name = itemName(en);
            l.type = en.type;
            l.value = en.amount;
            l.id = String.valueOf(en.id);
            l.clubId = String.valueOf(en.clubId);
            l.eventId = en.eventId == 0 ? "" : String.valueOf(en.eventId);
            l.canDel = true;
            lines.add(l);
        }
        Map<String, Line> byEventDay = new LinkedHashMap<>();
        for (Order o : orders.values()) {
            String day = time(o.time).substring(0, 10);
            if (!ids.contains(o.clubId) || !day.startsWith(month)) continue;
            Line l = byEventDay.get(o.eventId + "/" + day);
            if (l == null) {
                l = new Line();
                Event e = events.get(o.eventId);
                l.date = day;
                l.name = e == null ? "活动收入" : e.name;
                l.type = 1;
                l.id = "";
                l.clubId = String.valueOf(o.clubId);
                l.eventId = String.valueOf(o.eventId);
                byEventDay.put(o.eventId + "/" + day, l);
                lines.add(l);
            }
            l.value += o.amount;
        }
        lines.sort((a, b) -> b.date.compareTo(a.date));
        return lines;
    }

    private JsonObject bookMonth(Call c) {
        Accounts.User u = c.requireUser();
        String month = normDate(c.text("query_date"));
        if (month == null) throw new Fail("日期格式错误");
        month = month.substring(0, 7);
        double in = 0, out = 0;
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (Line l : lines(bookClubs(c, u), month)) {
            if (l.type == 1) in += l.value;
            else out += l.value;
            days.computeIfAbsent(l.date, k -> new JsonArray()).add(Json.obj("id", l.id, "name", l.name, "clubid", l.clubId,
                    "eventsid", l.eventId, "can_del", l.canDel, "account_type", String.valueOf(l.type), "amount", money(l.value)));
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> d : days.entrySet()) list.add(Json.obj("date", d.getKey(), "list", d.getValue()));
        return ok("ok", Json.obj("all_incomes", money(in), "all_expenses", money(out), "data_list", list));
    }

    /** Sums per item name with its share of the total in percent (whole numbers, the last one takes the rest). */
    static JsonArray shares(Map<String, Double> sums, double total) {
        JsonArray list = new JsonArray();
        int i = 0, used = 0;
        for (Map.Entry<String, Double> e : sums.entrySet()) {
            int rate = i == sums.size() - 1 ? 100 - used : (int) Math.round(e.getValue() * 100 / total);
            used += rate;
            list.add(Json.obj("name", e.getKey(), "amount", money(e.getValue()), "rate", rate + "%", "color", COLORS[i % COLORS.length]));
            i++;
        }
        return list;
    }

    private JsonObject bookReport(Call c) {
        Accounts.User u = c.requireUser();
        String month = normDate(c.text("query_date"));
        if (month == null) throw new Fail("日期格式错误");
        Map<String, Double> in = new LinkedHashMap<>(), out = new LinkedHashMap<>();
        double allIn = 0, allOut = 0;
        for (Line l : lines(bookClubs(c, u), month.substring(0, 7))) {
            String key = l.id.isEmpty() ? "活动收入" : l.name;
            if (l.type == 1) {
                in.merge(key, l.value, Double::sum);
                allIn += l.value;
            } else {
                out.merge(key, l.value, Double::sum);
                allOut += l.value;
            }
        }
        return ok("ok", Json.obj("income", Json.obj("all_incomes", Math.round(allIn * 100) / 100.0, "list", shares(in, allIn)),
                "expenses", Json.obj("all_expenses", Math.round(allOut * 100) / 100.0, "list", shares(out, allOut))));
    }

    private JsonObject bookEntry(Call c) {
        c.requireUser();
        Entry en = find(c, "id", entries, "账目不存在");
        Club club = clubs.get(en.clubId);
        JsonArray data = new JsonArray();
        data.add(Json.obj("account_date", en.date, "account_icon", "", "account_item", itemName(en),
                "account_item_id", String.valueOf(en.itemId), "account_type", String.valueOf(en.type), "amount", money(en.amount),
                "clubid", String.valueOf(en.clubId), "clubname", club == null ? "" : club.name,
                "pay_type", en.payType.isEmpty() ? "0" : en.payType,       // the edit screen reads it as a number
                "remark", en.remark));
        return ok("ok", data);
    }

    /** One event's book: order income as 报名费 plus hand entries tied to the event, by item. */
    private JsonObject bookEvent(Call c) {
        c.requireUser();
        Event e = event(c);
        Club club = clubs.get(e.clubId);
        String clubName = club == null ? "" : club.name;
        Map<String, JsonObject> in = new LinkedHashMap<>(), out = new LinkedHashMap<>();
        double allIn = 0, allOut = 0;
        for (Order o : orders.values()) {
            if (o.eventId != e.id) continue;
            add(in, "报名费", o.amount, Json.obj("id", 0, "clubname", clubName, "link_id", o.orderNo,
                    "name", name(user(o.userId)), "amount", money(o.amount)));
            allIn += o.amount;
        }
        for (Entry en : entries.values()) {
            if (en.eventId != e.id) continue;
            add(en.type == 1 ? in : out, itemName(en), en.amount, Json.obj("id", en.id, "clubname", clubName, "link_id", "",
                    "name", en.remark.isEmpty() ? itemName(en) : en.remark, "amount", money(en.amount)));
            if (en.type == 1) allIn += en.amount;
            else allOut += en.amount;
        }
        for (JsonObject o : in.values()) o.addProperty("amount", money(o.get("value").getAsDouble()));
        for (JsonObject o : out.values()) o.addProperty("amount", money(o.get("value").getAsDouble()));
        return ok("ok", Json.obj("all_incomes", money(allIn), "all_expenses", money(allOut),
                "income", Json.of(new ArrayList<>(in.values())), "expenses", Json.of(new ArrayList<>(out.values()))));
    }

    private static void add(Map<String, JsonObject> groups, String name, double amount, JsonObject row) {
        JsonObject g = groups.computeIfAbsent(name, k -> Json.obj("name", k, "value", 0.0, "list", new JsonArray()));
        g.addProperty("value", g.get("value").getAsDouble() + amount);
        g.getAsJsonArray("list").add(row);
    }

    // ---- accessors for tests and other areas

    public synchronized Club club(long id) {
        return clubs.get(id);
    }

    public synchronized Event event(long id) {
        return events.get(id);
    }

    public synchronized List<Event> eventsOf(long clubId) {
        List<Event> list = new ArrayList<>();
        for (Event e : events.values()) if (e.clubId == clubId) list.add(e);
        return list;
    }

    /** The event holding the club game, or null (ScoringArea answers the old panel's 比分 of club games). */
    public synchronized Event eventWithGame(long gameId) {
        for (Event e : events.values()) for (Game g : e.games) if (g.id == gameId) return e;
        return null;
    }

    public synchronized List<Entry> entriesOf(long clubId) {
        List<Entry> list = new ArrayList<>();
        for (Entry e : entries.values()) if (e.clubId == clubId) list.add(e);
        return list;
    }

    /** Test accessor: a club created by the user (as 8001 does). */
    public synchronized Club newClub(long creator, String name) {
        Club club = new Club(id());
        club.creator = creator;
        club.name = name;
        clubs.put(club.id, club);
        join(club, creator);
        return club;
    }

    /**
     * Test accessor: an event of the club with sign-up open (as 7001 does): matchMethod "" for an ordinary
     * activity, else "1"-"5"; project "1" singles, "2" doubles; matchNums "1" or "3"; fee per person.
     */
    public synchronized Event newEvent(long clubId, String name, String matchMethod, String project, String matchNums, String fee) {
        Club club = clubs.get(clubId);
        Event e = new Event(id());
        e.clubId = clubId;
        e.creator = club.creator;
        e.name = name;
        e.eventsType = matchMethod.isEmpty() ? "0" : "1";
        e.matchMethod = matchMethod;
        e.matchProject = project;
        e.matchNums = matchNums;
        e.startdate = today() + " 09:00";
        e.enddate = today() + " 18:00";
        e.address = "体育馆";
        e.num = "32";
        if ("3".equals(matchMethod) || "4".equals(matchMethod)) {
            e.teamName1 = "红队";
            e.teamName2 = "蓝队";
        }
        e.fees.add(fee(1, "每人", fee));
        events.put(e.id, e);
        return e;
    }

    /** Test accessor: the event charges by its own fee items (fee_type "9"), given as name, price, ...; fee ids 1, 2, .... */
    public synchronized void customFees(Event e, String... namesAndPrices) {
        e.feeType = "9";
        e.fees = new ArrayList<>();
        for (int i = 0; i + 1 < namesAndPrices.length; i += 2) e.fees.add(fee(i / 2 + 1, namesAndPrices[i], namesAndPrices[i + 1]));
    }

    /** The price of one of the event's fee options, as text. */
    public synchronized String feePrice(Event e, int index) {
        return Json.str(e.fees.get(index), "fee_price");
    }

    /** Adds a member directly (as an approved request would). */
    public synchronized Member addMember(long clubId, long userId) {
        return join(clubs.get(clubId), userId);
    }
}
