/*
 * Local stand-in for the app's backend (not part of the app): agencies (机构) on ORGNIZATION_URL (prefix /user).
 * Every endpoint needs a live token (else code -1); those with agency_id answer only for the caller's own agency.
 *   /public/agency/get                 AGENCY_GET       -> {code:1, data: AgencyInfo.DataBean} or data null (no agency)
 *   /public/agency/apply               AGENCY_APPLY     {name, logo, phone, contact, address, province, city, regional}
 *                                                       -> data{apply_id, status 0}; one agency a user
 *   /public/agency/checkAgencyName     CHECK_AGENCY_NAME {name} -> code 1 free, code 0 "机构名称已存在" taken
 *   /public/agency/verifySettlement    VERIFY_SETTLEMENT {realname, identitycard, code (business 7)} -> settlement_verify 1
 *   /public/agency/resetpassword       RESET_PWD        {trade_pass (6 digits), code (business 6)} sets the trade password
 *   /public/user/verifycode            VERIFY_CODE      {identifier, business_id, code}: checks (and uses up) a code;
 *                                                       a checked code stays good for RESET_PWD for CODE_TTL_SECONDS
 *   /public/user/bindIdentifier        BOUND_EMAIL      {identifier, code (business 3)} binds that email or phone
 *   /public/billing/getAgencyIncomeDay GET_AGENCY_INCOME_DAY {income_day yyyy-M-d, absent: today} -> AgencyIncomeDayResp
 *   /public/billing/getGroupList       ACCOUNT_ORDER_LIST {service_id} -> the orders of a service grouped (event, ...)
 *   /public/billing/getGroupSummaryData ACCOUNT_GROUP_DATA {service_id, group_id, begin_time, end_time} -> sums
 *   /public/billing/getOrderPayList    GET_ORDER_PAY_LIST {service_id (0 all), group_id, user_id, user_pay 1 card|2 third,
 *                                                       begin_time, end_time (epoch s), pageNum, pageSize} newest first
 *   /public/billing/getOrderInfo       GET_ORDER_INFO   {order_no}
 *   /public/billing/getFundList|getFundInfo  GET_FUND_LIST {pageNum, pageSize} | GET_FUND_INFO {fund_id}: the ledger of
 *                                                       the agency balance (business_type 5 income, 6 withdrawal)
 *   /public/billing/settlement         BILL_SETTLEMENT  {bank_id, amount, trade_pass} withdraw; wrong password code 301
 *   /public/billing/getSettlementList  GET_SETTLEMENT_LIST {pageNum, pageSize}: withdrawals (status 1 申请中)
 *   /public/billing/recharge           RECHARGE_FOR_MEMBER {user_id, real_amount, trade_pass} offline member top-up; 301
 *   /public/billing/getBalanceByAgency BALANCE_AGENCY   {user_id} -> one member's balance and sums: recharge (offline
 *                                                       top-ups), net_recharge (online ones: none here), cost_amount
 *                                                       (paid by member card), payment (paid by a third party)
 *   /public/billing/getUserBalanceListByAgency MEMBER_BALANCE_LIST {user_key (name/phone/email part), pageNum, pageSize}
 *   /public/billing/getBankList        BANK_CARD_LIST   -> [{bank_id, bank_name, bank_code}]
 *   /public/billing/getBankcardInfo    VERIFY_BANK_CARD {cardno}: 15-19 digits passing the Luhn check
 *   /public/billing/addBankCard        ADD_BANK_CARD    {true_name, bank_name, bank_code, bank_address, bank_phone,
 *                                                       trade_pass | code}; the agency must have a trade password
 *   /public/billing/delBank            DELETE_BANK      {bank_id, trade_pass}; 301 on a wrong password
 * Amounts are yuan with at most 2 decimals, sent back as text "12.50". New applications wait for review (status 0);
 * review(userId, approve) decides (tests), or -Dbradador.server.agency.autoapprove=true approves at once.
 * Income from other areas (an event's fees ...) comes in through income(...).
 */
package com.bradador.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class AgencyArea implements Area {
    public static final String AGENCY_GET = "/public/agency/get";
    public static final String AGENCY_APPLY = "/public/agency/apply";
    public static final String CHECK_AGENCY_NAME = "/public/agency/checkAgencyName";
    public static final String VERIFY_SETTLEMENT = "/public/agency/verifySettlement";
    public static final String RESET_PWD = "/public/agency/resetpassword";
    public static final String VERIFY_CODE = "/public/user/verifycode";
    public static final String BOUND_EMAIL = "/public/user/bindIdentifier";
    public static final String GET_AGENCY_INCOME_DAY = "/public/billing/getAgencyIncomeDay";
    public static final String ACCOUNT_ORDER_LIST = "/public/billing/getGroupList";
    public static final String ACCOUNT_GROUP_DATA = "/public/billing/getGroupSummaryData";
    public static final String GET_ORDER_PAY_LIST = "/public/billing/getOrderPayList";
    public static final String GET_ORDER_INFO = "/public/billing/getOrderInfo";
    public static final String GET_FUND_LIST = "/public/billing/getFundList";
    public static final String GET_FUND_INFO = "/public/billing/getFundInfo";
    public static final String BILL_SETTLEMENT = "/public/billing/settlement";
    public static final String GET_SETTLEMENT_LIST = "/public/billing/getSettlementList";
    public static final String RECHARGE_FOR_MEMBER = "/public/billing/recharge";
    public static final String BALANCE_AGENCY = "/public/billing/getBalanceByAgency";
    public static final String MEMBER_BALANCE_LIST = "/public/billing/getUserBalanceListByAgency";
    public static final String BANK_CARD_LIST = "/public/billing/getBankList";
    public static final String VERIFY_BANK_CARD = "/public/billing/getBankcardInfo";
    public static final String ADD_BANK_CARD = "/public/billing/addBankCard";
    public static final String DELETE_BANK = "/public/billing/delBank";

    /** SEND_CODE business_id values of this area: 6 trade password / bank card, 7 withdrawal identity. */
    public static final int TRADE_CODE = 6, SETTLEMENT_CODE = 7;
    /** The code the app reads as "wrong trade password". */
    public static final int WRONG_TRADE_PASS = 301;
    /** Agency status: 0 under review, 1 rejected, 2 approved. */
    public static final int PENDING = 0, REJECTED = 1, APPROVED = 2;
    /** Services (serviceId) of an agency's account, in the app's grid order. 10000 is member top-up. */
    public static final String RECHARGE = "10000", VENUE = "10001", TRAINING = "10002", EVENT = "10003";
    private static final String[][] SERVICES = {{RECHARGE, "会员充值"}, {VENUE, "场馆预订"}, {TRAINING, "培训课程"}, {EVENT, "赛事报名"}};
    /** pay_type: 0 offline (cash at the agency), 1 member card, 2-4 WeChat, 5-6 Alipay (AgencyUtils.getPayType). */
    public static final int OFFLINE = 0, MEMBER_CARD = 1;
    /** business_type (AgencyUtils.getSymbol): 4 top-up, 5 income, 6 withdrawal. */
    public static final int TOP_UP = 4, INCOME = 5, WITHDRAWAL = 6;
    public static final BigDecimal MAX_AMOUNT = new BigDecimal("1000000");
    private static final ZoneId ZONE = ZoneId.systemDefault();

    public static final class Agency {
        public final long id, userId, applyId;
        public String name, logo, contact, phone, address, province, city, regional, founderName, founderPhone;
        public int status = PENDING, level = 1, settlementVerify;
        public String realname = "", identitycard = "";
        public BigDecimal balance = BigDecimal.ZERO.setScale(2);
        String tradeSalt, tradeHash;
        public final List<Card> cards = new ArrayList<>();
        public final Map<Long, Member> members = new LinkedHashMap<>();
        public final List<Order> orders = new ArrayList<>();
        public final List<Fund> funds = new ArrayList<>();
        public final List<Settlement> settlements = new ArrayList<>();

        Agency(long id, long userId, long applyId) {
            this.id = id;
            this.userId = userId;
            this.applyId = applyId;
        }

        public boolean hasTradePassword() {
            return tradeHash != null;
        }
    }

    public static final class Card {
        public final long id;
        public String trueName, bankName, bankCode, bankAddress, bankPhone;

        Card(long id) {
            this.id = id;
        }
    }

    /** A member of the agency: the balance on their member card. */
    public static final class Member {
        public final long userId;
        public BigDecimal balance = BigDecimal.ZERO.setScale(2), recharge = BigDecimal.ZERO.setScale(2),
                payment = BigDecimal.ZERO.setScale(2);
        public long upTime;

        Member(long userId) {
            this.userId = userId;
        }
    }

    public static final class Order {
        public String orderNo, subOrderNo, transactionId, serviceId, groupId, groupName, paySubject, payBody;
        public long userId, payTime;
        public int payType, businessType;
        public BigDecimal amount, userBalance;
    }

    public static final class Fund {
        public long id, createTime;
        public int businessType, payType;
        public String paySubject, payBody, orderNo = "";
        public BigDecimal amount, balance;
    }

    public static final class Settlement {
        public String orderNo, bankName, bankCode, remittanceNotes = "", auditNotes = "";
        public BigDecimal amount;
        public int status = 1;
        public long createTime;
    }

    /** user id -> that user's agency. */
    private final Map<Long, Agency> agencies = new LinkedHashMap<>();
    /** identifier#business -> [code, expiry ms] of codes checked by VERIFY_CODE, for RESET_PWD/ADD_BANK_CARD. */
    private final Map<String, String[]> checked = new HashMap<>();
    private long nextAgency = 501, nextApply = 9001, nextCard = 1, nextFund = 1, nextOrder = 1;
    private StandInServer server;

    @Override
    public void register(Routes routes, StandInServer server) {
        this.server = server;
        String u = StandInServer.USER;
        routes.publicApi(u, AGENCY_GET, this::get);
        routes.publicApi(u, AGENCY_APPLY, this::apply);
        routes.publicApi(u, CHECK_AGENCY_NAME, this::checkName);
        routes.publicApi(u, VERIFY_SETTLEMENT, this::verifySettlement);
        routes.publicApi(u, RESET_PWD, this::resetTradePassword);
        routes.publicApi(u, VERIFY_CODE, this::verifyCode);
        routes.publicApi(u, BOUND_EMAIL, this::bind);
        routes.publicApi(u, GET_AGENCY_INCOME_DAY, this::incomeDay);
        routes.publicApi(u, ACCOUNT_ORDER_LIST, this::groupList);
        routes.publicApi(u, ACCOUNT_GROUP_DATA, this::groupSummary);
        routes.publicApi(u, GET_ORDER_PAY_LIST, this::orderPayList);
        routes.publicApi(u, GET_ORDER_INFO, this::orderInfo);
        routes.publicApi(u, GET_FUND_LIST, this::fundList);
        routes.publicApi(u, GET_FUND_INFO, this::fundInfo);
        routes.publicApi(u, BILL_SETTLEMENT, this::settle);
        routes.publicApi(u, GET_SETTLEMENT_LIST, this::settlementList);
        routes.publicApi(u, RECHARGE_FOR_MEMBER, this::recharge);
        routes.publicApi(u, BALANCE_AGENCY, this::memberBalance);
        routes.publicApi(u, MEMBER_BALANCE_LIST, this::memberList);
        routes.publicApi(u, BANK_CARD_LIST, this::bankList);
        routes.publicApi(u, VERIFY_BANK_CARD, this::verifyCard);
        routes.publicApi(u, ADD_BANK_CARD, this::addCard);
        routes.publicApi(u, DELETE_BANK, this::deleteCard);
    }

    // ---- accessors for other areas and tests

    /** The user's agency as AgencyInfo.DataBean, or null. */
    public synchronized JsonObject agencyOf(long userId) {
        Agency a = agencies.get(userId);
        return a == null ? null : info(a);
    }

    /** The user's agency, or null. */
    public synchronized Agency agency(long userId) {
        return agencies.get(userId);
    }

    /** Reviews the user's application: approved (status 2) or rejected (status 1). */
    public synchronized Agency review(long userId, boolean approve) {
        Agency a = agencies.get(userId);
        if (a == null) throw new IllegalArgumentException("no agency for user " + userId);
        a.status = approve ? APPROVED : REJECTED;
        return a;
    }

    /** Test accessor: an approved agency of the user, as if applied for and reviewed. */
    public synchronized Agency open(Accounts.User u, String name) {
        Agency a = new Agency(nextAgency++, u.id, nextApply++);
        a.name = name;
        a.logo = a.contact = a.address = a.province = a.city = a.regional = "";
        a.phone = Json.nz(u.phone);
        a.founderName = Json.nz(u.nickname);
        a.founderPhone = Json.nz(u.phone);
        a.status = APPROVED;
        agencies.put(u.id, a);
        return a;
    }

    /** Test accessor: sets the agency's 6-digit trade password. */
    public synchronized void setTradePassword(Agency a, String pass) {
        a.tradeSalt = Accounts.hex(java.util.UUID.randomUUID().toString().getBytes());
        a.tradeHash = Accounts.hash(a.tradeSalt, sixDigits(pass));
    }

    /** Test accessor: adds a settlement bank card to the agency. */
    public synchronized Card addCard(Agency a, String trueName, String bankName, String bankCode) {
        Card k = new Card(nextCard++);
        k.trueName = trueName;
        k.bankName = bankName;
        k.bankCode = bankCode;
        k.bankAddress = "";
        k.bankPhone = "";
        a.cards.add(k);
        return k;
    }

    /** Test accessor: the user joins the agency as a member (a card with balance 0). */
    public synchronized Member join(Agency a, long userId) {
        return member(a, userId);
    }

    /**
     * A member paid the agency for a service (an event's fee, a course ...): by member card (payType 1, from the
     * member's balance) or a third party (2-6, credited to the agency balance). Returns the order.
     */
    public synchronized Order income(long agencyId, String serviceId, String groupId, String groupName, long userId,
                                     BigDecimal amount, int payType, String subject) {
        Agency a = byId(agencyId);
        if (a == null) throw new Fail("机构不存在");
        BigDecimal v = amount.setScale(2, RoundingMode.HALF_UP);
        Member m = null;
        if (payType == MEMBER_CARD) {
            m = member(a, userId);
            if (m.balance.compareTo(v) < 0) throw new Fail("会员卡余额不足");
            m.balance = m.balance.subtract(v);
            m.payment = m.payment.add(v);
            m.upTime = now();
        }
        Order o = order(a, serviceId, groupId, groupName, userId, v, payType, INCOME, subject);
        o.userBalance = m == null ? null : m.balance;
        if (payType != MEMBER_CARD && payType != OFFLINE) {
            a.balance = a.balance.add(v);
            fund(a, INCOME, payType, subject, o.payBody, o.orderNo, v);
        }
        return o;
    }

    // ---- helpers

    private synchronized Agency byId(long id) {
        for (Agency a : agencies.values()) if (a.id == id) return a;
        return null;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String money(BigDecimal v) {
        return v == null ? "0.00" : v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A positive amount in yuan with at most 2 decimals, below MAX_AMOUNT. */
    static BigDecimal amount(String text) {
        if (text == null) throw new Fail("请输入金额");
        BigDecimal v;
        try {
            v = new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            throw new Fail("金额格式错误");
        }
        if (v.scale() > 2 && v.stripTrailingZeros().scale() > 2) throw new Fail("金额最多两位小数");
        if (v.compareTo(new BigDecimal("0.01")) < 0) throw new Fail("金额需大于0.01");
        if (v.compareTo(MAX_AMOUNT) >= 0) throw new Fail("金额超限");
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    /** The caller's agency; with agency_id sent, it must be theirs; must be approved. */
    private Agency mine(Call c) {
        Accounts.User u = c.requireUser();
        Agency a = agencies.get(u.id);
        if (a == null) throw new Fail("暂无机构，请先创建机构");
        Long id = c.number("agency_id");
        if (c.text("agency_id") != null && (id == null || id != a.id)) throw new Fail("无权操作该机构");
        if (a.status != APPROVED) throw new Fail(a.status == PENDING ? "机构审核中" : "机构审核未通过");
        return a;
    }

    private JsonObject info(Agency a) {
        return Json.obj("id", a.id, "name", a.name, "logo", Json.nz(a.logo), "contact", Json.nz(a.contact),
                "phone", Json.nz(a.phone), "address", Json.nz(a.address), "status", a.status, "level", a.level,
                "apply_id", a.applyId, "balance", money(a.balance), "founder_name", Json.nz(a.founderName),
                "founder_phone", Json.nz(a.founderPhone), "is_trade_pass", a.hasTradePassword() ? 1 : 0,
                "member_num", a.members.size(), "settlement_verify", a.settlementVerify);
    }

    private static JsonObject ok(String message, Object data) {
        return Json.obj("code", 1, "message", message, "data", data);
    }

    private static JsonObject wrongTradePassword() {
        return Json.obj("code", WRONG_TRADE_PASS, "message", "交易密码错误", "data", null);
    }

    private static boolean tradePassOk(Agency a, String pass) {
        return a.hasTradePassword() && pass != null && a.tradeHash.equals(Accounts.hash(a.tradeSalt, pass));
    }

    private static String sixDigits(String pass) {
        if (pass == null) throw new Fail("请输入交易密码");
        if (!pass.matches("\\d{6}")) throw new Fail("交易密码为6位数字");
        return pass;
    }

    private Member member(Agency a, long userId) {
        return a.members.computeIfAbsent(userId, Member::new);
    }

    private Order order(Agency a, String serviceId, String groupId, String groupName, long userId, BigDecimal amount,
                        int payType, int businessType, String subject) {
        Order o = new Order();
        o.orderNo = String.format("A%d%06d", a.id, nextOrder++);
        o.subOrderNo = o.orderNo + "01";
        o.transactionId = payType == OFFLINE || payType == MEMBER_CARD ? "" : "T" + o.orderNo;
        o.serviceId = serviceId;
        o.groupId = groupId;
        o.groupName = groupName;
        o.userId = userId;
        o.amount = amount;
        o.payType = payType;
        o.businessType = businessType;
        o.paySubject = subject;
        o.payBody = groupName == null ? subject : groupName + " " + subject;
        o.payTime = now();
        a.orders.add(o);
        return o;
    }

    private Fund fund(Agency a, int businessType, int payType, String subject, String body, String orderNo, BigDecimal amount) {
        Fund f = new Fund();
        f.id = nextFund++;
        f.businessType = businessType;
        f.payType = payType;
        f.paySubject = subject;
        f.payBody = body;
        f.orderNo = orderNo == null ? "" : orderNo;
        f.amount = amount;
        f.balance = a.balance;
        f.createTime = now();
        a.funds.add(f);
        return f;
    }

    private static <T> List<T> page(Call c, List<T> newestLast, Predicate<T> keep) {
        List<T> all = new ArrayList<>();
        for (int i = newestLast.size() - 1; i >= 0; i--) if (keep.test(newestLast.get(i))) all.add(newestLast.get(i));
        Long num = c.number("pageNum"), size = c.number("pageSize");
        int n = num == null || num < 1 ? 1 : num.intValue();
        int s = size == null || size < 1 ? 10 : (int) Math.min(size, 1000);
        int from = (n - 1) * s;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + s)));
    }

    /** Uses up the code sent (or checked by VERIFY_CODE) for business to one of these identifiers. */
    private boolean useCode(Call c, int business, String code, String... identifiers) {
        if (code == null) return false;
        long t = System.currentTimeMillis();
        for (String id : identifiers) {
            if (id == null || id.isEmpty()) continue;
            if (c.accounts().useCode(id, business, code)) return true;
            String key = id.trim().toLowerCase() + "#" + business;
            String[] v = checked.get(key);
            if (v != null && v[0].equals(code.trim()) && Long.parseLong(v[1]) > t) {
                checked.remove(key);
                return true;
            }
        }
        return false;
    }

    private String[] identifiersOf(Accounts.User u, Agency a) {
        return new String[]{u.phone, u.email, a == null ? null : a.founderPhone, a == null ? null : a.phone};
    }

    private static LocalDate day(long epochSeconds) {
        return Instant.ofEpochSecond(epochSeconds).atZone(ZONE).toLocalDate();
    }

    // ---- agency

    private synchronized JsonObject get(Call c) {
        Accounts.User u = c.requireUser();
        Agency a = agencies.get(u.id);
        return Json.obj("code", 1, "message", a == null ? "尚未申请机构" : "ok", "data", a == null ? null : info(a));
    }

    private synchronized JsonObject apply(Call c) {
        Accounts.User u = c.requireUser();
        Agency old = agencies.get(u.id);
        if (old != null && old.status != REJECTED) throw new Fail(old.status == PENDING ? "机构审核中，请勿重复申请" : "您已拥有机构");
        String name = c.need("name");
        if (name.length() > 30) throw new Fail("机构名称不能超过30个字");
        for (Agency a : agencies.values()) {
            if (a != old && a.name.equals(name)) throw new Fail("机构名称已存在");
        }
        String phone = c.text("phone");
        if (phone != null && !Accounts.isPhone(phone)) throw new Fail("请输入正确的手机号");
        Agency a = new Agency(old != null ? old.id : nextAgency++, u.id, nextApply++);
        a.name = name;
        a.logo = Json.nz(c.text("logo"));
        a.phone = Json.nz(phone);
        a.contact = Json.nz(c.text("contact"));
        a.address = Json.nz(c.text("address"));
        a.province = Json.nz(c.text("province"));
        a.city = Json.nz(c.text("city"));
        a.regional = Json.nz(c.text("regional"));
        a.founderName = a.contact.isEmpty() ? Json.nz(u.realname) : a.contact;
        a.founderPhone = u.phone != null ? u.phone : a.phone;
        if (Boolean.getBoolean("bradador.server.agency.autoapprove")) a.status = APPROVED;
        agencies.put(u.id, a);
        server.log("agency " + a.id + " \"" + name + "\" applied by user " + u.id + " (apply_id " + a.applyId + ")");
        return ok("申请已提交", Json.obj("apply_id", a.applyId, "status", a.status));
    }

    private synchronized JsonObject checkName(Call c) {
        c.requireUser();
        String name = c.need("name");
        for (Agency a : agencies.values()) {
            if (a.name.equals(name)) throw new Fail("机构名称已存在");
        }
        return Json.obj("code", 1, "message", "可以使用", "data", Json.obj("status", 1));
    }

    private synchronized JsonObject verifySettlement(Call c) {
        Accounts.User u = c.requireUser();
        Agency a = mine(c);
        String name = c.need("realname");
        String card = c.need("identitycard");
        if (!card.matches("\\d{17}[\\dXx]|\\d{15}") && "1".equals(c.text("id_type"))) throw new Fail("请输入正确的身份证号");
        if (!useCode(c, SETTLEMENT_CODE, c.text("code"), identifiersOf(u, a))) throw new Fail("验证码错误或已过期");
        a.realname = name;
        a.identitycard = card.toUpperCase();
        a.settlementVerify = 1;
        return ok("验证成功", null);
    }

    private synchronized JsonObject resetTradePassword(Call c) {
        Accounts.User u = c.requireUser();
        Agency a = mine(c);
        String pass = sixDigits(c.text("trade_pass"));
        if (!useCode(c, TRADE_CODE, c.text("code"), identifiersOf(u, a))) throw new Fail("验证码错误或已过期");
        setTradePassword(a, pass);
        return ok("交易密码设置成功", null);
    }

    private synchronized JsonObject verifyCode(Call c) {
        c.requireUser();
        String id = c.need("identifier");
        Long business = c.number("business_id");
        if (business == null) throw Fail.missing("business_id");
        String code = c.text("code");
        if (code == null) throw new Fail("请输入验证码");
        if (!c.accounts().useCode(id, business.intValue(), code)) throw new Fail("验证码错误或已过期");
        checked.put(id.trim().toLowerCase() + "#" + business,
                new String[]{code.trim(), String.valueOf(System.currentTimeMillis() + Accounts.CODE_TTL_SECONDS * 1000)});
        return ok("验证成功", null);
    }

    private synchronized JsonObject bind(Call c) {
        Accounts.User u = c.requireUser();
        String id = c.need("identifier");
        int type = Accounts.typeOf(id);
        if (type == 0) throw new Fail("请输入正确的手机号或邮箱");
        Accounts.User other = c.accounts().find(id);
        if (other != null && other != u) throw new Fail("该账号已被绑定");
        if (!c.accounts().useCode(id, Accounts.BIND, c.text("code"))) throw new Fail("验证码错误或已过期");
        synchronized (c.accounts()) {
            if (type == Accounts.PHONE) u.phone = id.trim().toLowerCase();
            else u.email = id.trim().toLowerCase();
        }
        return ok("绑定成功", UserArea.userinfo(u));
    }

    // ---- account

    private synchronized JsonObject incomeDay(Call c) {
        Agency a = mine(c);
        LocalDate d = LocalDate.now(ZONE);
        String text = c.text("income_day");
        if (text != null) {
            try {
                d = LocalDate.parse(text, DateTimeFormatter.ofPattern("yyyy-M-d"));
            } catch (RuntimeException e) {
                throw new Fail("日期格式错误");
            }
        }
        JsonArray services = new JsonArray();
        BigDecimal dayAll = BigDecimal.ZERO, totalAll = BigDecimal.ZERO;
        for (String[] s : SERVICES) {
            BigDecimal[] day = new BigDecimal[4], total = new BigDecimal[4]; // gross, card, third party, offline
            for (int i = 0; i < 4; i++) day[i] = total[i] = BigDecimal.ZERO;
            for (Order o : a.orders) {
                if (!o.serviceId.equals(s[0])) continue;
                int k = o.payType == MEMBER_CARD ? 1 : o.payType == OFFLINE ? 3 : 2;
                total[0] = total[0].add(o.amount);
                total[k] = total[k].add(o.amount);
                if (day(o.payTime).equals(d)) {
                    day[0] = day[0].add(o.amount);
                    day[k] = day[k].add(o.amount);
                }
            }
            dayAll = dayAll.add(day[0]);
            totalAll = totalAll.add(total[0]);
            services.add(Json.obj("serviceId", s[0], "name", s[1], "income_day", money(day[0]), "income_total", money(total[0]),
                    "member_amout_day", money(day[1]), "member_amout_total", money(total[1]), "member_amout", money(total[1]),
                    "net_income_day", money(day[2]), "net_amount_total", money(total[2]), "offline_income_day", money(day[3])));
        }
        BigDecimal settled = BigDecimal.ZERO;
        for (Settlement s : a.settlements) if (day(s.createTime).equals(d)) settled = settled.add(s.amount);
        BigDecimal members = BigDecimal.ZERO;
        for (Member m : a.members.values()) members = members.add(m.balance);
        return ok("ok", Json.obj("income_day", money(dayAll), "income_total", money(totalAll), "settlement_day", money(settled),
                "userbalance", money(members), "services", services));
    }

    private synchronized JsonObject groupList(Call c) {
        Agency a = mine(c);
        String service = c.need("service_id");
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        Map<String, BigDecimal[]> sums = new HashMap<>();
        for (int i = a.orders.size() - 1; i >= 0; i--) {
            Order o = a.orders.get(i);
            if (!o.serviceId.equals(service)) continue;
            String g = o.groupId == null ? "" : o.groupId;
            JsonObject row = groups.get(g);
            BigDecimal[] s = sums.get(g);
            if (row == null) {
                row = Json.obj("service_id", Long.parseLong(service), "group_id", g, "group_name", Json.nz(o.groupName),
                        "create_time", String.valueOf(o.payTime), "up_time", String.valueOf(o.payTime));
                groups.put(g, row);
                s = new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
                sums.put(g, s);
            }
            row.addProperty("create_time", String.valueOf(o.payTime)); // walking newest to oldest: ends at the first
            s[0] = s[0].add(o.amount);
            if (o.payType == MEMBER_CARD) s[2] = s[2].add(o.amount);
            else if (o.payType != OFFLINE) s[1] = s[1].add(o.amount);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonObject> e : groups.entrySet()) {
            BigDecimal[] s = sums.get(e.getKey());
            JsonObject row = e.getValue();
            row.addProperty("amount", money(s[0]));
            row.addProperty("net_amout", money(s[1]));
            row.addProperty("member_amout", money(s[2]));
            out.add(row);
        }
        return ok("ok", out);
    }

    private Predicate<Order> orderFilter(Call c) {
        String service = c.text("service_id");
        String group = c.text("group_id");
        Long user = c.number("user_id");
        Long userPay = c.number("user_pay");
        Long begin = c.number("begin_time"), end = c.number("end_time");
        return o -> (service == null || service.equals("0") || service.equals(o.serviceId))
                && (group == null || group.equals(o.groupId))
                && (user == null || user == 0 || user == o.userId)
                && (userPay == null || (userPay == 1) == (o.payType == MEMBER_CARD || o.businessType == TOP_UP))
                && (begin == null || o.payTime >= begin) && (end == null || o.payTime <= end);
    }

    private JsonObject orderRow(Order o, Agency a) {
        Accounts.User u = server.accounts().byId(o.userId);
        Member m = a.members.get(o.userId);
        return Json.obj("order_no", o.orderNo, "pay_subject", o.paySubject, "business_type", o.businessType,
                "real_amount", money(o.amount), "pay_time", o.payTime, "pay_type", o.payType,
                "user_name", u == null ? "" : u.nickname, "user_balance", money(o.userBalance != null ? o.userBalance
                        : m == null ? BigDecimal.ZERO : m.balance), "avatar", u == null ? "" : Json.nz(u.avatar));
    }

    private synchronized JsonObject orderPayList(Call c) {
        Agency a = mine(c);
        JsonArray out = new JsonArray();
        for (Order o : page(c, a.orders, orderFilter(c))) out.add(orderRow(o, a));
        return ok("ok", out);
    }

    private synchronized JsonObject groupSummary(Call c) {
        Agency a = mine(c);
        BigDecimal all = BigDecimal.ZERO, card = BigDecimal.ZERO, net = BigDecimal.ZERO;
        Predicate<Order> keep = orderFilter(c);
        for (Order o : a.orders) {
            if (!keep.test(o)) continue;
            all = all.add(o.amount);
            if (o.payType == MEMBER_CARD) card = card.add(o.amount);
            else if (o.payType != OFFLINE) net = net.add(o.amount);
        }
        return ok("ok", Json.obj("income_total", all.doubleValue(), "member_amout_total", card.doubleValue(),
                "net_amount_total", net.doubleValue(), "refund_amount_total", 0.0));
    }

    private synchronized JsonObject orderInfo(Call c) {
        Agency a = mine(c);
        String no = c.need("order_no");
        for (Order o : a.orders) {
            if (!o.orderNo.equals(no)) continue;
            Accounts.User u = server.accounts().byId(o.userId);
            return ok("ok", Json.obj("order_no", o.orderNo, "sub_order_no", o.subOrderNo, "transaction_id", o.transactionId,
                    "nickname", u == null ? "" : u.nickname, "realname", u == null ? "" : Json.nz(u.realname),
                    "phone", u == null ? "" : Json.nz(u.phone), "pay_subject", o.paySubject, "pay_body", o.payBody,
                    "pay_time", o.payTime, "pay_type", o.payType, "real_amount", money(o.amount),
                    "base_amount", money(o.amount)));
        }
        throw new Fail("订单不存在");
    }

    private JsonObject fundRow(Fund f) {
        return Json.obj("id", String.valueOf(f.id), "business_type", f.businessType, "pay_subject", f.paySubject,
                "amount", money(f.amount), "create_time", f.createTime, "balance", money(f.balance));
    }

    private synchronized JsonObject fundList(Call c) {
        Agency a = mine(c);
        JsonArray out = new JsonArray();
        for (Fund f : page(c, a.funds, f -> true)) out.add(fundRow(f));
        return ok("ok", out);
    }

    private synchronized JsonObject fundInfo(Call c) {
        Agency a = mine(c);
        Long id = c.number("fund_id");
        if (id == null) throw Fail.missing("fund_id");
        for (Fund f : a.funds) {
            if (f.id != id) continue;
            JsonObject row = fundRow(f);
            row.addProperty("order_no", f.orderNo);
            row.addProperty("pay_body", Json.nz(f.payBody));
            row.addProperty("pay_type", f.payType);
            Accounts.User u = server.accounts().byId(a.userId);
            row.addProperty("nickname", u == null ? "" : u.nickname);
            row.addProperty("realname", a.realname);
            row.addProperty("phone", Json.nz(a.founderPhone));
            return ok("ok", row);
        }
        throw new Fail("记录不存在");
    }

    // ---- withdrawals

    private synchronized JsonObject settle(Call c) {
        Agency a = mine(c);
        if (a.settlementVerify != 1) throw new Fail("请先填写提现人信息");
        Long bank = c.number("bank_id");
        Card card = null;
        for (Card k : a.cards) if (bank != null && k.id == bank) card = k;
        if (card == null) throw new Fail("请选择银行卡");
        BigDecimal v = amount(c.text("amount"));
        if (!a.hasTradePassword()) throw new Fail("请先设置交易密码");
        if (!tradePassOk(a, c.text("trade_pass"))) return wrongTradePassword();
        if (v.compareTo(a.balance) > 0) throw new Fail("提现金额超限");
        a.balance = a.balance.subtract(v);
        Settlement s = new Settlement();
        s.orderNo = String.format("S%d%06d", a.id, nextOrder++);
        s.amount = v;
        s.bankName = card.bankName;
        s.bankCode = card.bankCode;
        s.createTime = now();
        a.settlements.add(s);
        fund(a, WITHDRAWAL, 0, "提现", card.bankName + "(尾号" + tail(card.bankCode) + ")", s.orderNo, v);
        return ok("提现申请已提交", Json.obj("order_no", s.orderNo, "balance", money(a.balance)));
    }

    private static String tail(String code) {
        return code.length() > 4 ? code.substring(code.length() - 4) : code;
    }

    private synchronized JsonObject settlementList(Call c) {
        Agency a = mine(c);
        JsonArray out = new JsonArray();
        for (Settlement s : page(c, a.settlements, s -> true)) {
            out.add(Json.obj("order_no", s.orderNo, "amount", money(s.amount), "status", s.status, "bank_name", s.bankName,
                    "bank_code", s.bankCode, "create_time", String.valueOf(s.createTime),
                    "remittance_notes", s.remittanceNotes, "audit_notes", s.auditNotes));
        }
        return ok("ok", out);
    }

    // ---- members

    private synchronized JsonObject recharge(Call c) {
        Agency a = mine(c);
        Long userId = c.number("user_id");
        if (userId == null) throw Fail.missing("user_id");
        Accounts.User u = c.accounts().byId(userId);
        if (u == null) throw new Fail("用户不存在");
        BigDecimal v = amount(c.text("real_amount"));
        if (!a.hasTradePassword()) throw new Fail("请先设置交易密码");
        if (!tradePassOk(a, c.text("trade_pass"))) return wrongTradePassword();
        Member m = member(a, userId);
        m.balance = m.balance.add(v);
        m.recharge = m.recharge.add(v);
        m.upTime = now();
        Order o = order(a, RECHARGE, "recharge", "会员充值", userId, v, OFFLINE, TOP_UP, "线下充值");
        o.userBalance = m.balance;
        return ok("充值成功", Json.obj("order_no", o.orderNo, "balance", money(m.balance)));
    }

    private synchronized JsonObject memberBalance(Call c) {
        Agency a = mine(c);
        Long userId = c.number("user_id");
        if (userId == null) throw Fail.missing("user_id");
        Member m = a.members.get(userId);
        if (m == null) throw new Fail("该用户不是本机构会员");
        BigDecimal third = BigDecimal.ZERO;
        for (Order o : a.orders) {
            if (o.userId == userId && o.payType != MEMBER_CARD && o.payType != OFFLINE) third = third.add(o.amount);
        }
        return ok("ok", Json.obj("agency_id", a.id, "user_id", userId, "member_card", "会员卡", "balance", money(m.balance),
                "recharge", money(m.recharge), "net_recharge", money(BigDecimal.ZERO), "payment", money(third),
                "cost_amount", money(m.payment), "up_time", m.upTime, "member_amount", m.balance.doubleValue()));
    }

    private synchronized JsonObject memberList(Call c) {
        Agency a = mine(c);
        String key = c.text("user_key");
        List<JsonObject> rows = new ArrayList<>();
        for (Member m : a.members.values()) {
            Accounts.User u = c.accounts().byId(m.userId);
            if (u == null) continue;
            if (key != null && !(contains(u.nickname, key) || contains(u.realname, key) || contains(u.phone, key)
                    || contains(u.email, key))) continue;
            rows.add(Json.obj("user_id", u.id, "user_name", u.nickname, "phone", Json.nz(u.phone), "email", Json.nz(u.email),
                    "balance", money(m.balance), "avatar", Json.nz(u.avatar)));
        }
        java.util.Collections.reverse(rows); // page() walks from the end: keeps the order members joined
        JsonArray out = new JsonArray();
        for (JsonObject r : page(c, rows, r -> true)) out.add(r);
        return ok("ok", out);
    }

    private static boolean contains(String s, String key) {
        return s != null && s.toLowerCase().contains(key.toLowerCase());
    }

    // ---- bank cards

    private synchronized JsonObject bankList(Call c) {
        Agency a = mine(c);
        JsonArray out = new JsonArray();
        for (Card k : a.cards) out.add(Json.obj("bank_id", k.id, "bank_name", k.bankName, "bank_code", k.bankCode));
        return ok("ok", out);
    }

    /** 15 to 19 digits with a valid Luhn check digit. */
    public static boolean cardNumberOk(String no) {
        if (no == null || !no.matches("\\d{15,19}")) return false;
        int sum = 0;
        for (int i = 0; i < no.length(); i++) {
            int d = no.charAt(no.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    private JsonObject verifyCard(Call c) {
        c.requireUser();
        if (!cardNumberOk(c.text("cardno"))) throw new Fail("银行卡号有误");
        return ok("ok", null);
    }

    private synchronized JsonObject addCard(Call c) {
        Accounts.User u = c.requireUser();
        Agency a = mine(c);
        if (u.idType == 0) throw new Fail("实名认证后，方可添加银行卡");
        String name = c.need("true_name");
        String no = c.need("bank_code");
        String bank = c.need("bank_name");
        String branch = c.need("bank_address");
        String phone = c.need("bank_phone");
        if (!cardNumberOk(no)) throw new Fail("银行卡号有误");
        if (!Accounts.isPhone(phone)) throw new Fail("请输入正确的手机号码");
        if (!a.hasTradePassword()) throw new Fail("请先设置交易密码");
        if (c.text("trade_pass") != null) {
            if (!tradePassOk(a, c.text("trade_pass"))) return wrongTradePassword();
        } else if (!useCode(c, 8, c.text("code"), identifiersOf(u, a))) {
            throw new Fail("验证码错误或已过期");
        }
        for (Card k : a.cards) if (k.bankCode.equals(no)) throw new Fail("该银行卡已添加");
        Card k = new Card(nextCard++);
        k.trueName = name;
        k.bankCode = no;
        k.bankName = bank;
        k.bankAddress = branch;
        k.bankPhone = phone;
        a.cards.add(k);
        return ok("添加成功", Json.obj("bank_id", k.id));
    }

    private synchronized JsonObject deleteCard(Call c) {
        Agency a = mine(c);
        Long id = c.number("bank_id");
        Card card = null;
        for (Card k : a.cards) if (id != null && k.id == id) card = k;
        if (card == null) throw new Fail("银行卡不存在");
        if (!tradePassOk(a, c.text("trade_pass"))) return wrongTradePassword();
        a.cards.remove(card);
        return ok("解绑成功", null);
    }
}
