/*
 * Local stand-in for the app's backend (not part of the app): the core screens' calls that AuthArea/UserArea
 * don't answer.
 * ORGNIZATION_URL (prefix /user), {code:1,message,data}; all need a live token (else code -1):
 *   /public/user/updateIdentify         UPDATE_IDENTIFY  {id_type 1|2|3|5, realname, identitycard[, sex, birthday]}
 *                                       id_type 1 (resident ID card): 18 characters with a valid check digit; sex and
 *                                       birthday are read from the number. Others: sex 1|2 and birthday are needed.
 *                                       The profile (USER_GET) then shows them, and sex/birthday are locked.
 *   /public/signin/getSigninByGroup     GAME_SIGN_GROUP  {signin_type, origin_id, group_id} -> data{origin_id, group_id,
 *                                       group_name, total, signed, list[{user_key, name, status 0|1}]}
 *   /public/signin/signinRecord         GAME_SIGN_RECORD {..., user_keys [..] or "a,b", status 1} signs those members in
 *   /public/signin/signinRecordByGroup  GAME_SIGN_RECORD_GROUP {..., status 2} signs the whole group in
 *   A group's members come from addSignInMember (the events' sign-ups, or a test); a group nobody was put in is
 *   refused ("没有该组别的报名信息").
 * INTERFACE_URL (prefix /legacy), Ion {response:{header:{status:0,message[,count]},body}}; bad usertoken status 2:
 *   /api/user/message       {usertoken, page_num, page_size} -> header.count, body.list[{id, title, time, flag, type,
 *                           recordid, fightid}] newest first (flag 0 unread/unanswered, 1 handled)
 *   /api/user/msgprocess    {usertoken, id, flag 1 accept|0 refuse} -> body{id, flag}; the message is handled
 *   Messages come from addMessage (other areas: invites, results), kept per user.
 *   /api/club/race/member/list  {usertoken, raceid[, teamnum 1|2]} -> body.list[{userid, username, facetype, facepic,
 *                           active, teamName}] (UserListActivity, the player picker); members come from addRaceMember
 *                           (the part that signs players up for a race calls it)
 * INTERFACE_URL + INTERFACE_PATH, {status:1, contents}; failure {status:0, errmsg}:
 *   type 3011 (club search) / 118 (venue search): the cities to pick -> contents[{name: province, childs[{value}]}]
 *   built from the cities the places known here are in (addPlace) plus the built-in provinces' capitals.
 *   type 133 {usertoken, fightid} (a type-3 message, score confirmation) -> {fighttype 1|2, contents[the fight's
 *   players: username, userfacetype, userpic, tousername, ...; doubles add username2, tousername2, ...]}
 *   type 131 {usertoken, recordid} (a type-4 message, match result) -> {fighttype, info: the same players plus
 *   score "21:15,21:18" as a JSON string}. Fights are the club-race fights PanelsArea keeps (addFight); a result's
 *   recordid is its fight's id.
 */
package com.bradador.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class CoreArea implements Area {
    public static final String UPDATE_IDENTIFY = "/public/user/updateIdentify";
    public static final String SIGN_GROUP = "/public/signin/getSigninByGroup";
    public static final String SIGN_RECORD = "/public/signin/signinRecord";
    public static final String SIGN_RECORD_GROUP = "/public/signin/signinRecordByGroup";

    /** A member of a sign-in group. */
    public static final class SignIn {
        public final String userKey, name;
        public int status; // 0 not signed in, 1 signed in
        public String signedAt = "";

        SignIn(String userKey, String name) {
            this.userKey = userKey;
            this.name = name;
        }
    }

    /** A system message to one user. */
    public static final class Msg {
        public final long id;
        public final String title, time, type, recordid, fightid;
        public String flag = "0";

        Msg(long id, String title, String type, String recordid, String fightid) {
            this.id = id;
            this.title = title;
            this.type = type;
            this.recordid = recordid;
            this.fightid = fightid;
            this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        }
    }

    /** origin_id + "#" + group_id -> group name and its members. */
    private final Map<String, String> groupNames = new LinkedHashMap<>();
    private final Map<String, Map<String, SignIn>> groups = new LinkedHashMap<>();
    private final Map<Long, List<Msg>> messages = new LinkedHashMap<>();
    private long nextMessageId = 1;
    /** province -> cities of the places known here. */
    private final Map<String, Set<String>> places = new LinkedHashMap<>();

    private static final String[][] CAPITALS = {
            {"北京", "北京"}, {"上海", "上海"}, {"天津", "天津"}, {"重庆", "重庆"}, {"广东", "广州"}, {"浙江", "杭州"},
            {"江苏", "南京"}, {"四川", "成都"}, {"湖北", "武汉"}, {"湖南", "长沙"}, {"山东", "济南"}, {"福建", "福州"},
            {"河南", "郑州"}, {"河北", "石家庄"}, {"陕西", "西安"}, {"辽宁", "沈阳"}};

    @Override
    public void register(Routes routes, StandInServer server) {
        routes.publicApi(StandInServer.USER, UPDATE_IDENTIFY, this::updateIdentify);
        routes.publicApi(StandInServer.USER, SIGN_GROUP, this::signGroup);
        routes.publicApi(StandInServer.USER, SIGN_RECORD, this::signRecord);
        routes.publicApi(StandInServer.USER, SIGN_RECORD_GROUP, this::signRecordGroup);
        routes.legacyApi("user/message", this::messageList);
        routes.legacyApi("user/msgprocess", this::messageProcess);
        routes.legacyApi("club/race/member/list", this::raceMembers);
        routes.legacyType("3011", this::cities);
        routes.legacyType("118", this::cities);
        routes.legacyType("133", c -> fightOf(c, "fightid"));
        routes.legacyType("131", c -> fightOf(c, "recordid"));
    }

    // ---- real name

    /** True when id is an 18-character resident ID number whose last character is its check digit. */
    public static boolean validIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        char check = "10X98765432".charAt(sum % 11);
        return Character.toUpperCase(id.charAt(17)) == check;
    }

    private JsonObject updateIdentify(Call c) {
        Accounts.User u = c.requireUser();
        Long type = c.number("id_type");
        if (type == null || !(type == 1 || type == 2 || type == 3 || type == 5)) throw new Fail("请选择证件类型");
        String name = c.text("realname");
        if (name == null) throw new Fail("请输入真实姓名");
        String card = c.text("identitycard");
        if (card == null) throw new Fail("请输入证件号码");
        int sex;
        String birthday;
        if (type == 1) {
            if (!validIdCard(card)) throw new Fail("身份证号码不正确");
            sex = (card.charAt(16) - '0') % 2 == 1 ? 1 : 2;
            birthday = card.substring(6, 10) + "-" + card.substring(10, 12) + "-" + card.substring(12, 14);
        } else {
            Long s = c.number("sex");
            if (s == null || (s != 1 && s != 2)) throw new Fail("请选择性别");
            sex = s.intValue();
            birthday = c.text("birthday");
            if (birthday == null || !birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) throw new Fail("请选择出生日期");
        }
        synchronized (c.accounts()) {
            if (u.idType == 1) throw new Fail("已实名认证");   // other papers may verify again (IdentityInfoActivity offers it)
            u.idType = type.intValue();
            u.realname = name;
            u.identitycard = card.toUpperCase(Locale.ROOT);
            u.sex = sex;
            u.birthday = birthday;
        }
        return Json.obj("code", 1, "message", "认证成功", "data", UserArea.userinfo(u));
    }

    // ---- sign-in (check-in)

    private static String key(String origin, String group) {
        return Json.nz(origin) + "#" + Json.nz(group);
    }

    /** Puts a member into a sign-in group (events' sign-ups; tests). */
    public synchronized void addSignInMember(String originId, String groupId, String groupName, String userKey, String name) {
        String k = key(originId, groupId);
        if (groupName != null) groupNames.put(k, groupName);
        groups.computeIfAbsent(k, x -> new LinkedHashMap<>()).putIfAbsent(userKey, new SignIn(userKey, name));
    }

    /** The members of a group (copy), or an empty list. */
    public synchronized List<SignIn> signIns(String originId, String groupId) {
        Map<String, SignIn> g = groups.get(key(originId, groupId));
        return g == null ? new ArrayList<>() : new ArrayList<>(g.values());
    }

    private Map<String, SignIn> group(Call c) {
        c.requireUser();
        String origin = c.text("origin_id");
        if (origin == null) throw Fail.missing("origin_id");
        Map<String, SignIn> g = groups.get(key(origin, c.text("group_id")));
        if (g == null) throw new Fail("没有该组别的报名信息");
        return g;
    }

    private JsonObject groupData(Call c, Map<String, SignIn> g) {
        JsonArray list = new JsonArray();
        int signed = 0;
        for (SignIn s : g.values()) {
            list.add(Json.obj("user_key", s.userKey, "name", s.name, "status", s.status, "signin_time", s.signedAt));
            if (s.status == 1) signed++;
        }
        String k = key(c.text("origin_id"), c.text("group_id"));
        return Json.obj("origin_id", c.text("origin_id"), "group_id", Json.nz(c.text("group_id")),
                "group_name", Json.nz(groupNames.get(k)), "total", g.size(), "signed", signed, "list", list);
    }

    private synchronized JsonObject signGroup(Call c) {
        Map<String, SignIn> g = group(c);
        return Json.obj("code", 1, "message", "ok", "data", groupData(c, g));
    }

    private synchronized JsonObject signRecord(Call c) {
        Map<String, SignIn> g = group(c);
        List<String> keys = new ArrayList<>();
        JsonElement e = c.body.get("user_keys");
        if (e != null && e.isJsonPrimitive() && e.getAsString().trim().startsWith("[")) {
            e = com.google.gson.JsonParser.parseString(e.getAsString());
        }
        if (e != null && e.isJsonArray()) {
            for (JsonElement k : e.getAsJsonArray()) if (k.isJsonPrimitive()) keys.add(k.getAsString().trim());
        } else if (e != null && e.isJsonPrimitive()) {
            for (String k : e.getAsString().split(",")) if (!k.trim().isEmpty()) keys.add(k.trim());
        }
        if (keys.isEmpty()) throw new Fail("请选择签到人员");
        for (String k : keys) if (!g.containsKey(k)) throw new Fail("选手不在该组别: " + k);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        for (String k : keys) {
            SignIn s = g.get(k);
            if (s.status != 1) {
                s.status = 1;
                s.signedAt = now;
            }
        }
        return Json.obj("code", 1, "message", "签到成功", "data", groupData(c, g));
    }

    private synchronized JsonObject signRecordGroup(Call c) {
        Map<String, SignIn> g = group(c);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        for (SignIn s : g.values()) {
            if (s.status != 1) {
                s.status = 1;
                s.signedAt = now;
            }
        }
        return Json.obj("code", 1, "message", "全组签到成功", "data", groupData(c, g));
    }

    // ---- messages

    /** Sends a system message to a user; returns its id. type 2 invite, 3/4 results (see MessageActivity). */
    public synchronized long addMessage(long userId, String title, String type, String recordid, String fightid) {
        Msg m = new Msg(nextMessageId++, title, type, Json.nz(recordid), Json.nz(fightid));
        messages.computeIfAbsent(userId, x -> new ArrayList<>()).add(0, m);
        return m.id;
    }

    public synchronized List<Msg> messagesOf(long userId) {
        List<Msg> l = messages.get(userId);
        return l == null ? new ArrayList<>() : new ArrayList<>(l);
    }

    private static JsonObject legacy(String message, JsonObject header, JsonObject body) {
        header.addProperty("status", 0);
        header.addProperty("message", message);
        return Json.obj("response", Json.obj("header", header, "body", body));
    }

    private synchronized JsonObject messageList(Call c) {
        Accounts.User u = c.requireUser();
        Long pageNum = c.number("page_num");
        Long pageSize = c.number("page_size");
        int page = pageNum == null || pageNum < 1 ? 1 : pageNum.intValue();
        int size = pageSize == null || pageSize < 1 ? 20 : pageSize.intValue();
        List<Msg> all = messagesOf(u.id);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            Msg m = all.get(i);
            list.add(Json.obj("id", String.valueOf(m.id), "title", m.title, "time", m.time, "flag", m.flag,
                    "type", m.type, "recordid", m.recordid, "fightid", m.fightid));
        }
        return legacy("ok", Json.obj("count", String.valueOf(all.size())),
                Json.obj("list", list, "page_num", page, "total", all.size()));
    }

    private synchronized JsonObject messageProcess(Call c) {
        Accounts.User u = c.requireUser();
        String id = c.need("id");
        String flag = c.need("flag");
        if (!flag.equals("0") && !flag.equals("1")) throw new Fail("参数错误: flag");
        for (Msg m : messagesOf(u.id)) {
            if (String.valueOf(m.id).equals(id)) {
                if (!"0".equals(m.flag)) throw new Fail("该消息已处理");
                m.flag = "1";
                return legacy(flag.equals("1") ? "已接受" : "已拒绝", new JsonObject(), Json.obj("id", id, "flag", flag));
            }
        }
        throw new Fail("消息不存在");
    }

    // ---- race members (player picker)

    /** raceid -> its members, each {userid, username, facetype, facepic, active, teamName, teamnum}. */
    private final Map<String, List<JsonObject>> races = new LinkedHashMap<>();

    /** Adds a player to a race (team 1 left, 2 right, 0 none); the player picker lists them. */
    public synchronized void addRaceMember(String raceId, long userId, String name, int teamnum, String teamName) {
        List<JsonObject> l = races.computeIfAbsent(raceId, x -> new ArrayList<>());
        for (JsonObject m : l) if (Json.str(m, "userid").equals(String.valueOf(userId))) return;
        l.add(Json.obj("userid", String.valueOf(userId), "username", name, "facetype", "0",
                "facepic", "list_jfp_icon_man", "active", "1", "teamName", Json.nz(teamName), "teamnum", String.valueOf(teamnum)));
    }

    private synchronized JsonObject raceMembers(Call c) {
        c.requireUser();
        String race = c.need("raceid");
        String team = c.text("teamnum");
        JsonArray list = new JsonArray();
        for (JsonObject m : races.getOrDefault(race, new ArrayList<>())) {
            if (team == null || team.equals(Json.str(m, "teamnum"))) list.add(m.deepCopy());
        }
        return legacy("ok", new JsonObject(), Json.obj("list", list, "count", list.size()));
    }

    // ---- cities

    /** Records a place (a club's or venue's city) so the city picker offers it. */
    public synchronized void addPlace(String province, String city) {
        places.computeIfAbsent(province, x -> new LinkedHashSet<>()).add(city);
    }

    private synchronized JsonObject cities(Call c) {
        Map<String, Set<String>> all = new LinkedHashMap<>();
        for (Map.Entry<String, Set<String>> e : places.entrySet()) all.put(e.getKey(), new LinkedHashSet<>(e.getValue()));
        for (String[] pc : CAPITALS) all.computeIfAbsent(pc[0], x -> new LinkedHashSet<>()).add(pc[1]);
        JsonArray contents = new JsonArray();
        for (Map.Entry<String, Set<String>> e : all.entrySet()) {
            JsonArray childs = new JsonArray();
            for (String city : e.getValue()) childs.add(Json.obj("value", city));
            contents.add(Json.obj("name", e.getKey(), "childs", childs));
        }
        return Json.obj("status", 1, "contents", contents, "count", contents.size());
    }

    // ---- the fight a score (133) or result (131) message is about

    private JsonObject fightOf(Call c, String key) {
        c.requireUser();
        String id = c.need(key);
        PanelsArea panels = c.server().area(PanelsArea.class);
        JsonObject f = panels.fight(id);
        if (f == null) throw new Fail("没有该比赛");
        if ("fightid".equals(key)) {
            JsonArray contents = new JsonArray();
            contents.add(f);
            return Json.obj("status", 1, "fighttype", Json.str(f, "fighttype"), "contents", contents);
        }
        f.addProperty("score", panels.scores(id));
        return Json.obj("status", 1, "fighttype", Json.str(f, "fighttype"), "info", f.toString());
    }
}
