/*
 * Local stand-in for the app's backend (not part of the app): agencies (机构) on ORGNIZATION_URL (prefix /user).
 *   /public/agency/get   AGENCY_GET   header token -> {code:1, data: AgencyInfo.DataBean} or {code:1, data:null}
 *                                     when the user has applied for none (HomeActivity shows "尚未申请机构").
 * The agency part adds apply/approve and the billing endpoints here, filling agencies.
 */
package com.bradador.standin;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class AgencyArea implements Area {
    public static final String AGENCY_GET = "/public/agency/get";

    /** user id -> that user's agency, as AgencyInfo.DataBean {id, status 0 pending|1 rejected|2 approved, balance, ...}. */
    final Map<Long, JsonObject> agencies = new HashMap<>();

    @Override
    public void register(Routes routes, StandInServer server) {
        routes.publicApi(StandInServer.USER, AGENCY_GET, this::get);
    }

    /** The user's agency, or null. */
    public synchronized JsonObject agencyOf(long userId) {
        return agencies.get(userId);
    }

    private JsonObject get(Call c) {
        Accounts.User u = c.requireUser();
        JsonObject a = agencyOf(u.id);
        return Json.obj("code", 1, "message", a == null ? "尚未申请机构" : "ok", "data", a == null ? null : a.deepCopy());
    }
}
