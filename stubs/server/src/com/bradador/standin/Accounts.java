/*
 * Local stand-in for the app's backend (not part of the app): the accounts every area shares, kept in
 * memory. Users (phone or email, salted password hash, profile), the login codes sent (one live code per
 * identifier and purpose, valid CODE_TTL_SECONDS, used up when accepted), tokens with their expiry, and each
 * user's key/value storage. All methods are synchronized.
 */
package com.bradador.standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class Accounts {
    /** identity_type values the app sends. */
    public static final int PHONE = 1, EMAIL = 3;
    /** SEND_CODE business_id values the app sends. */
    public static final int REGISTER = 1, RESET = 2, BIND = 3, LOGIN = 4;
    public static final long CODE_TTL_SECONDS = 10 * 60;

    private static final Pattern PHONE_RE = Pattern.compile("^\\+?\\d{6,15}$");
    private static final Pattern EMAIL_RE = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    /** A registered user. Fields are the profile the app reads and writes (UserInfoResp.UserinfoBean + legacy /api/user/info). */
    public static final class User {
        public final long id;
        public String phone, email;
        String salt, passwordHash;
        public String nickname, realname, avatar = "", birthday = "";
        public int sex;          // 0 unknown, 1 male, 2 female
        public int idType;       // 0 not verified; 1|2|3|5 as RealNameActivity sends
        public String identitycard = "", contactPhone = "", clothesSize = "";
        // legacy profile (Ion /api/user/info)
        public String age = "", height = "", weight = "", address = "", facetype = "0", facepic = "";
        public final long createdAt = System.currentTimeMillis();

        User(long id) {
            this.id = id;
        }

        /** The phone, else the email. */
        public String account() {
            return phone != null ? phone : email;
        }
    }

    /** A token issued at login; expire is epoch seconds, as LoginResponse.userinfo.expire. */
    public static final class Token {
        public final String value;
        public final long userId;
        public long expire;

        Token(String value, long userId, long expire) {
            this.value = value;
            this.userId = userId;
            this.expire = expire;
        }
    }

    /** A code sent to an identifier for one business_id. */
    public static final class SentCode {
        public final String identifier, code;
        public final int business;
        public final long sentAt, expiresAt;

        SentCode(String identifier, int business, String code, long sentAt) {
            this.identifier = identifier;
            this.business = business;
            this.code = code;
            this.sentAt = sentAt;
            this.expiresAt = sentAt + CODE_TTL_SECONDS * 1000;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, SentCode> codes = new HashMap<>();           // identifier + "#" + business
    private final List<SentCode> codeLog = new ArrayList<>();
    private final Map<Long, Map<String, String>> storage = new HashMap<>();
    private long nextId = 10001;
    private long tokenLifetimeSeconds = 7 * 24 * 3600;

    // ---- identifiers

    public static boolean isPhone(String s) {
        return s != null && PHONE_RE.matcher(s).matches();
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL_RE.matcher(s).matches();
    }

    /** 1 for a phone number, 3 for an email, 0 otherwise. */
    public static int typeOf(String identifier) {
        return isPhone(identifier) ? PHONE : isEmail(identifier) ? EMAIL : 0;
    }

    private static String norm(String identifier) {
        return identifier == null ? null : identifier.trim().toLowerCase();
    }

    // ---- users

    public synchronized User find(String identifier) {
        String id = norm(identifier);
        if (id == null) return null;
        for (User u : users.values()) {
            if (id.equals(u.phone) || id.equals(u.email)) return u;
        }
        return null;
    }

    /** The user whose identifier of this identity_type matches (type 0: either). */
    public synchronized User find(int identityType, String identifier) {
        User u = find(identifier);
        if (u == null) return null;
        String id = norm(identifier);
        if (identityType == PHONE && !id.equals(u.phone)) return null;
        if (identityType == EMAIL && !id.equals(u.email)) return null;
        return u;
    }

    public synchronized User byId(long id) {
        return users.get(id);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** Creates a user; the caller has checked that the identifier is free and well-formed. */
    public synchronized User create(String identifier, String password, String nickname) {
        String id = norm(identifier);
        if (find(id) != null) throw new Fail("该账号已注册");
        int type = typeOf(id);
        if (type == 0) throw new Fail("请输入正确的手机号或邮箱");
        User u = new User(nextId++);
        if (type == PHONE) u.phone = id;
        else u.email = id;
        u.nickname = nickname == null || nickname.trim().isEmpty() ? id : nickname.trim();
        u.realname = "";
        setPassword(u, password);
        users.put(u.id, u);
        return u;
    }

    public synchronized void setPassword(User u, String password) {
        u.salt = hex(bytes(16));
        u.passwordHash = hash(u.salt, password);
    }

    public synchronized boolean checkPassword(User u, String password) {
        return u != null && password != null && u.passwordHash.equals(hash(u.salt, password));
    }

    // ---- codes

    /** Makes and keeps a new 6-digit code for identifier and business (replacing an earlier one) and returns it. */
    public synchronized String sendCode(String identifier, int business) {
        String id = norm(identifier);
        String code = String.format("%06d", random.nextInt(1_000_000));
        SentCode c = new SentCode(id, business, code, System.currentTimeMillis());
        codes.put(id + "#" + business, c);
        codeLog.add(c);
        return code;
    }

    /** True (and the code is used up) when code is the live code sent to identifier for business. */
    public synchronized boolean useCode(String identifier, int business, String code) {
        String key = norm(identifier) + "#" + business;
        SentCode c = codes.get(key);
        if (c == null || code == null || System.currentTimeMillis() > c.expiresAt || !c.code.equals(code.trim())) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    /** Test accessor: the last code sent to identifier (any business), or null. */
    public synchronized String lastCode(String identifier) {
        String id = norm(identifier);
        for (int i = codeLog.size() - 1; i >= 0; i--) {
            if (codeLog.get(i).identifier.equals(id)) return codeLog.get(i).code;
        }
        return null;
    }

    /** Test accessor: every code sent so far, oldest first. */
    public synchronized List<SentCode> sentCodes() {
        return new ArrayList<>(codeLog);
    }

    // ---- tokens

    public synchronized Token issueToken(User u) {
        Token t = new Token(hex(bytes(16)), u.id, System.currentTimeMillis() / 1000 + tokenLifetimeSeconds);
        tokens.put(t.value, t);
        return t;
    }

    /** The live token, or null when it is unknown or past its expiry. */
    public synchronized Token token(String value) {
        if (value == null) return null;
        Token t = tokens.get(value);
        if (t == null) return null;
        if (System.currentTimeMillis() / 1000 >= t.expire) return null;
        return t;
    }

    public synchronized User userForToken(String value) {
        Token t = token(value);
        return t == null ? null : users.get(t.userId);
    }

    /** Ends every token of the user (after a password reset). */
    public synchronized void revokeTokens(User u) {
        tokens.values().removeIf(t -> t.userId == u.id);
    }

    /** Test accessor: lifetime of tokens issued from now on (default 7 days). */
    public synchronized void setTokenLifetimeSeconds(long seconds) {
        tokenLifetimeSeconds = seconds;
    }

    /** Test accessor: makes a token expired now (the app's next check gets the token-error answer). */
    public synchronized void expireToken(String value) {
        Token t = tokens.get(value);
        if (t != null) t.expire = System.currentTimeMillis() / 1000 - 1;
    }

    /** Test accessor: expires every token of the user with this phone or email. */
    public synchronized void expireTokensOf(String identifier) {
        User u = find(identifier);
        if (u == null) return;
        for (Token t : tokens.values()) {
            if (t.userId == u.id) t.expire = System.currentTimeMillis() / 1000 - 1;
        }
    }

    // ---- per-user storage (SAVE_USER_DATA / GET_USER_DATA)

    public synchronized String stored(User u, String key) {
        Map<String, String> m = storage.get(u.id);
        return m == null ? null : m.get(key);
    }

    public synchronized void store(User u, String key, String value) {
        storage.computeIfAbsent(u.id, k -> new HashMap<>()).put(key, value);
    }

    // ---- helpers

    private byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    static String hash(String salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return hex(md.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
