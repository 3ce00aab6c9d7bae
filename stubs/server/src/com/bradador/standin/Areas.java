/*
 * Local stand-in for the app's backend (not part of the app): the list of areas the server loads.
 * A new area is one new file plus one line here.
 */
package com.bradador.standin;

import java.util.List;

final class Areas {
    private Areas() {
    }

    static List<Area> create() {
        return List.of(
                new AuthArea(),        // /user/public/public/*: login, send code, register, reset password; token check
                new UserArea(),        // /user/public/user/get|update, upload token, storage
                new AgencyArea(),      // /user/public/agency/get
                new LegacyUserArea(),  // /legacy/api/user/* (Ion)
                new HtPushArea()       // /htpush: push-socket address, update check
        );
    }
}
