/*
 * Local stand-in for the app's backend (not part of the app): the legacy (Ion) user calls on INTERFACE_URL
 * (prefix /legacy). Request {"request":{"header":{accountID,digitalSign,reqTime},"body":{clientInfo,usertoken,...}}},
 * reply {"response":{"header":{"status":0,"message"},"body":{...}}}; a bad usertoken gets status 2 (UserTokenError).
 *   /api/user/code        {phone}                                   sends a register code (REG/Reg2Activity)
 *   /api/user/reg         {username, phone, password, data (the code), gender 男|女, facetype, facepic}
 *                         -> body {usertoken, userid}                (REG/Reg4Activity)
 *   /api/user/info        {usertoken} -> body {userid, username, phone, age, height, weight, address, facetype,
 *                         facepic, gender}                           (PersonalActivity)
 *   /api/user/infochange  {usertoken, one of username|address|height|age|weight|facetype+facepic}  (model/UserInfo)
 * Same accounts as the /public calls: a user registered here can log in there, and the other way round.
 */
package com.bradador.standin;

import com.google.gson.JsonObject;

public final class LegacyUserArea implements Area {
    private StandInServer server;

    @Override
    public void register(Routes routes, StandInServer server) {
        this.server = server;
        routes.legacyApi("user/code", this::code);
        routes.legacyApi("user/reg", this::reg);
        routes.legacyApi("user/info", this::info);
        routes.legacyApi("user/infochange", this::infoChange);
    }

    static JsonObject ok(String message, JsonObject body) {
        return Json.obj("response", Json.obj("header", Json.obj("status", 0, "message", message),
                "body", body == null ? new JsonObject() : body));
    }

    private static String phone(Call c) {
        String phone = c.need("phone");
        if (!Accounts.isPhone(phone)) throw new Fail("请输入正确的手机号");
        return phone;
    }

    private JsonObject code(Call c) {
        String phone = phone(c);
        if (c.accounts().find(phone) != null) throw new Fail("该手机号已注册");
        String code = c.accounts().sendCode(phone, Accounts.REGISTER);
        server.log("code " + code + " sent to " + phone + " (legacy register)");
        return ok("验证码已发送", null);
    }

    private JsonObject reg(Call c) {
        String phone = phone(c);
        String password = c.need("password");
        if (password.length() < AuthArea.MIN_PASSWORD) throw new Fail("密码不能少于" + AuthArea.MIN_PASSWORD + "位");
        String code = c.text("data");
        if (code == null) throw new Fail("请输入验证码");
        Accounts a = c.accounts();
        if (a.find(phone) != null) throw new Fail("该手机号已注册");
        if (!a.useCode(phone, Accounts.REGISTER, code)) throw new Fail("验证码错误或已过期");
        Accounts.User u = a.create(phone, password, c.text("username"));
        synchronized (a) {
            String gender = c.text("gender");
            u.sex = "男".equals(gender) ? 1 : "女".equals(gender) ? 2 : 0;
            if (c.text("facetype") != null) u.facetype = c.text("facetype");
            if (c.text("facepic") != null) u.facepic = c.text("facepic");
        }
        Accounts.Token t = a.issueToken(u);
        server.log("registered user " + u.id + " " + phone + " (legacy)");
        return ok("注册成功", Json.obj("usertoken", t.value, "userid", u.id));
    }

    private JsonObject info(Call c) {
        Accounts.User u = c.requireUser();
        String facepic = u.facepic.isEmpty() ? (u.sex == 2 ? "list_jfp_icon_woman" : "list_jfp_icon_man") : u.facepic;
        return ok("ok", Json.obj("userid", u.id, "username", Json.nz(u.nickname), "phone", Json.nz(u.phone),
                "email", Json.nz(u.email), "age", u.age, "height", u.height, "weight", u.weight,
                "address", u.address, "facetype", u.facetype, "facepic", facepic,
                "gender", u.sex == 1 ? "男" : u.sex == 2 ? "女" : ""));
    }

    private JsonObject infoChange(Call c) {
        Accounts.User u = c.requireUser();
        synchronized (c.accounts()) {
            if (c.has("username")) {
                String n = c.text("username");
                if (n == null) throw new Fail("请填写昵称");
                u.nickname = n;
            } else if (c.has("address")) {
                u.address = Json.nz(c.text("address"));
            } else if (c.has("height")) {
                u.height = number(c, "height", 50, 260);
            } else if (c.has("age")) {
                u.age = number(c, "age", 1, 120);
            } else if (c.has("weight")) {
                u.weight = number(c, "weight", 10, 300);
            } else if (c.has("facepic")) {
                u.facetype = Json.nz(c.text("facetype"));
                u.facepic = Json.nz(c.text("facepic"));
            } else {
                throw new Fail("没有要修改的资料");
            }
        }
        return ok("修改成功", null);
    }

    private static String number(Call c, String key, int min, int max) {
        Long v = c.number(key);
        if (v == null || v < min || v > max) throw new Fail("请输入正确的数值");
        return String.valueOf(v);
    }
}
