/*
 * Local stand-in for the app's backend (not part of the app): sign-in on ORGNIZATION_URL (prefix /user).
 *   /public/public/sendcode       SEND_CODE       {identifier, business_id}  1 register, 3 bind (identifier must be free),
 *                                                 2 reset, 4 login (must be registered); others: any well-formed identifier
 *   /public/public/register       USER_REGISTER   {identity_type, identifier, credential, nickname, data{code}}
 *   /public/public/login          LOGIN           {client_id, identity_type 1|3, identifier, credential | code}
 *                                                 -> {code:1, message, userinfo{user_id, token, expire}} (expire: epoch s)
 *   /public/public/resetpassword  RESET_PASSWORD  {identity_type, identifier, credential, code}; ends the user's tokens
 *   /public/user/verifyToken      USER_TOKEN      header token -> {code:1, data{expire}}; bad token: code -1
 * The code sent is kept (Accounts) and, as there is no SMS, printed in the server log; tests read it with
 * StandInServer.sentCode(identifier).
 */
package com.bradador.standin;

import com.google.gson.JsonObject;

public final class AuthArea implements Area {
    public static final String SEND_CODE = "/public/public/sendcode";
    public static final String USER_REGISTER = "/public/public/register";
    public static final String LOGIN = "/public/public/login";
    public static final String RESET_PASSWORD = "/public/public/resetpassword";
    public static final String USER_TOKEN = "/public/user/verifyToken";
    /** The shortest password taken (the app asks for 6 on register, 4 on reset). */
    public static final int MIN_PASSWORD = 4;

    private StandInServer server;

    @Override
    public void register(Routes routes, StandInServer server) {
        this.server = server;
        routes.publicApi(StandInServer.USER, SEND_CODE, this::sendCode);
        routes.publicApi(StandInServer.USER, USER_REGISTER, this::userRegister);
        routes.publicApi(StandInServer.USER, LOGIN, this::login);
        routes.publicApi(StandInServer.USER, RESET_PASSWORD, this::resetPassword);
        routes.publicApi(StandInServer.USER, USER_TOKEN, this::verifyToken);
    }

    /** The identifier checked against identity_type (1 phone, 3 email; absent: taken from its form). */
    static String identifier(Call c) {
        String id = c.need("identifier");
        Long type = c.number("identity_type");
        int actual = Accounts.typeOf(id);
        if (actual == 0) throw new Fail("请输入正确的手机号或邮箱");
        if (type != null && type != actual) {
            throw new Fail(type == Accounts.PHONE ? "请输入正确的手机号" : "请输入正确的邮箱");
        }
        return id;
    }

    private JsonObject sendCode(Call c) {
        String id = identifier(c);
        Long business = c.number("business_id");
        if (business == null) throw Fail.missing("business_id");
        Accounts a = c.accounts();
        boolean registered = a.find(id) != null;
        if ((business == Accounts.REGISTER || business == Accounts.BIND) && registered) throw new Fail("该账号已注册");
        if ((business == Accounts.RESET || business == Accounts.LOGIN) && !registered) throw new Fail("该账号未注册");
        String code = a.sendCode(id, business.intValue());
        server.log("code " + code + " sent to " + id + " (business_id " + business + ")");
        return Json.obj("code", 1, "message", Accounts.isPhone(id) ? "验证码已发送至手机" : "验证码已发送至邮箱", "data", null);
    }

    private JsonObject userRegister(Call c) {
        String id = identifier(c);
        String password = c.need("credential");
        if (password.length() < MIN_PASSWORD) throw new Fail("密码不能少于" + MIN_PASSWORD + "位");
        JsonObject data = c.object("data");
        String code = data != null ? Json.text(data, "code") : c.text("code");
        if (code == null) throw new Fail("请输入验证码");
        Accounts a = c.accounts();
        if (a.find(id) != null) throw new Fail("该账号已注册");
        if (!a.useCode(id, Accounts.REGISTER, code)) throw new Fail("验证码错误或已过期");
        String nickname = c.text("nickname");
        if (nickname == null) nickname = c.text("niackname"); // CheckPassWordActivity spells it so
        Accounts.User u = a.create(id, password, nickname);
        server.log("registered user " + u.id + " " + id);
        return Json.obj("code", 1, "message", "注册成功", "data", Json.obj("user_id", u.id));
    }

    private JsonObject login(Call c) {
        String id = identifier(c);
        Accounts a = c.accounts();
        Long type = c.number("identity_type");
        Accounts.User u = a.find(type == null ? 0 : type.intValue(), id);
        if (u == null) throw new Fail("该账号未注册");
        String password = c.text("credential");
        String code = c.text("code");
        if (password != null) {
            if (!a.checkPassword(u, password)) throw new Fail("密码错误");
        } else if (code != null) {
            if (!a.useCode(id, Accounts.LOGIN, code)) throw new Fail("验证码错误或已过期");
        } else {
            throw new Fail("请输入密码");
        }
        Accounts.Token t = a.issueToken(u);
        return Json.obj("code", 1, "message", "登录成功",
                "userinfo", Json.obj("user_id", u.id, "token", t.value, "expire", t.expire));
    }

    private JsonObject resetPassword(Call c) {
        String id = identifier(c);
        String password = c.need("credential");
        if (password.length() < MIN_PASSWORD) throw new Fail("密码不能少于" + MIN_PASSWORD + "位");
        String code = c.need("code");
        Accounts a = c.accounts();
        Accounts.User u = a.find(id);
        if (u == null) throw new Fail("该账号未注册");
        if (!a.useCode(id, Accounts.RESET, code)) throw new Fail("验证码错误或已过期");
        a.setPassword(u, password);
        a.revokeTokens(u);
        return Json.obj("code", 1, "message", "密码重置成功", "data", null);
    }

    private JsonObject verifyToken(Call c) {
        Accounts.Token t = c.accounts().token(c.token());
        if (t == null || c.accounts().byId(t.userId) == null) throw Fail.token();
        return Json.obj("code", 1, "message", "ok", "data", Json.obj("user_id", t.userId, "expire", t.expire));
    }
}
