/*
 * Local stand-in for the app's backend (not part of the app): the user's own profile on ORGNIZATION_URL
 * (prefix /user). All need a live token in the envelope header (else code -1).
 *   /public/user/get              USER_GET       {user_id} (absent or "": the caller) -> {code:1, userinfo{id, nickname,
 *                                                realname, avatar, sex, birthday, phone, email, id_type, identitycard,
 *                                                contact_phone, clothes_size}}
 *   /public/user/update           USER_UPDATE    any of {nickname, sex 0|1|2, birthday, clothes_size, contact_phone, avatar}
 *   /public/upload/getuploadToken UPLOAD_TOKEN   {bucket} -> {code:1, uptoken, file_name}
 *   /public/storage/getstorage    SAVE_USER_DATA {key} -> {code:"1", data: value}   (the app's names are swapped:
 *   /public/storage/addstorage    GET_USER_DATA  {key, value} stores it              this one reads, that one writes)
 * getstorage answers code as the text "1" because HomeActivity tests code.equals("1") on the raw JSON; a key never
 * written reads "0", the app's value for "not done yet" (agency_welcome).
 */
package com.bradador.standin;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class UserArea implements Area {
    public static final String USER_GET = "/public/user/get";
    public static final String USER_UPDATE = "/public/user/update";
    public static final String UPLOAD_TOKEN = "/public/upload/getuploadToken";
    public static final String SAVE_USER_DATA = "/public/storage/getstorage";
    public static final String GET_USER_DATA = "/public/storage/addstorage";

    /** Upload tokens handed out: uptoken -> file_name (the upload itself goes to the storage service, not here). */
    private final Map<String, String> uploads = new HashMap<>();

    @Override
    public void register(Routes routes, StandInServer server) {
        routes.publicApi(StandInServer.USER, USER_GET, this::get);
        routes.publicApi(StandInServer.USER, USER_UPDATE, this::update);
        routes.publicApi(StandInServer.USER, UPLOAD_TOKEN, this::uploadToken);
        routes.publicApi(StandInServer.USER, SAVE_USER_DATA, this::readStorage);
        routes.publicApi(StandInServer.USER, GET_USER_DATA, this::writeStorage);
    }

    /** UserInfoResp.UserinfoBean of a user. */
    public static JsonObject userinfo(Accounts.User u) {
        return Json.obj("id", u.id, "nickname", Json.nz(u.nickname), "realname", Json.nz(u.realname),
                "avatar", Json.nz(u.avatar), "sex", u.sex, "birthday", Json.nz(u.birthday),
                "phone", Json.nz(u.phone), "email", Json.nz(u.email), "id_type", u.idType,
                "identitycard", Json.nz(u.identitycard), "contact_phone", Json.nz(u.contactPhone),
                "clothes_size", Json.nz(u.clothesSize));
    }

    private JsonObject get(Call c) {
        Accounts.User u = c.requireUser();
        Long id = c.number("user_id");
        if (id != null) {
            u = c.accounts().byId(id);
            if (u == null) throw new Fail("用户不存在");
        }
        return Json.obj("code", 1, "message", "ok", "userinfo", userinfo(u));
    }

    private JsonObject update(Call c) {
        Accounts.User u = c.requireUser();
        boolean changed = false;
        synchronized (c.accounts()) {
            if (c.has("nickname")) {
                String n = c.text("nickname");
                if (n == null) throw new Fail("请填写昵称");
                if (n.length() > 30) throw new Fail("昵称太长");
                u.nickname = n;
                changed = true;
            }
            if (c.has("sex")) {
                Long sex = c.number("sex");
                if (sex == null || sex < 0 || sex > 2) throw new Fail("性别参数错误");
                if (u.idType != 0 && sex != u.sex) throw new Fail("已实名认证，不能修改性别");
                u.sex = sex.intValue();
                changed = true;
            }
            if (c.has("birthday")) {
                String b = c.text("birthday");
                if (b == null || !b.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) throw new Fail("生日格式错误");
                if (u.idType != 0 && !b.equals(u.birthday)) throw new Fail("已实名认证，不能修改生日");
                u.birthday = b;
                changed = true;
            }
            if (c.has("clothes_size")) {
                u.clothesSize = Json.nz(c.text("clothes_size"));
                changed = true;
            }
            if (c.has("contact_phone")) {
                String p = c.text("contact_phone");
                if (p != null && !Accounts.isPhone(p)) throw new Fail("请输入正确的手机号");
                u.contactPhone = Json.nz(p);
                changed = true;
            }
            if (c.has("avatar")) {
                u.avatar = Json.nz(c.text("avatar"));
                changed = true;
            }
        }
        if (!changed) throw new Fail("没有要修改的资料");
        return Json.obj("code", 1, "message", "修改成功", "data", userinfo(u));
    }

    private JsonObject uploadToken(Call c) {
        Accounts.User u = c.requireUser();
        String bucket = c.text("bucket");
        if (bucket == null) throw Fail.missing("bucket");
        String id = UUID.randomUUID().toString().replace("-", "");
        String file = bucket + "/" + u.id + "/" + System.currentTimeMillis() + "_" + id.substring(0, 8) + ".jpg";
        // shaped as the storage client parses a token: access key, signature, policy {scope, deadline}
        String token = "standin:" + id + ":" + java.util.Base64.getUrlEncoder().encodeToString(Json.obj("scope", bucket,
                "deadline", System.currentTimeMillis() / 1000 + 3600).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        synchronized (uploads) {
            uploads.put(token, file);
        }
        return Json.obj("code", 1, "message", "ok", "uptoken", token, "file_name", file,
                "data", Json.obj("uptoken", token, "file_name", file));
    }

    private JsonObject readStorage(Call c) {
        Accounts.User u = c.requireUser();
        String key = c.need("key");
        String v = c.accounts().stored(u, key);
        return Json.obj("code", "1", "message", "ok", "data", v == null ? "0" : v);
    }

    private JsonObject writeStorage(Call c) {
        Accounts.User u = c.requireUser();
        String key = c.need("key");
        String value = c.str("value");
        if (value == null) throw Fail.missing("value");
        c.accounts().store(u, key, value);
        return Json.obj("code", "1", "message", "ok", "data", value);
    }

    /** The file name handed out with an upload token, or null. */
    public String uploadFile(String uptoken) {
        synchronized (uploads) {
            return uploads.get(uptoken);
        }
    }
}
