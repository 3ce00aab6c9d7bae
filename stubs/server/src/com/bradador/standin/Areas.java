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
                new AgencyArea(),      // /user/public/agency/*, /public/billing/*: agency, account, withdrawals, cards, members
                new LegacyUserArea(),  // /legacy/api/user/* (Ion)
                new CoreArea(),        // real name, check-in sign-in records, messages (Ion), city picker (types 3011/118)
                new ScoringArea(),     // /race referee per-contest calls: inning, start, score, events, end, give-up, sign
                new PanelsArea(),      // old panel's player info; venue booking (/legacy venue list, types 2116-2123, 188)
                new ClubArea(),        // /club ?r=Clubevents: clubs, members, events, pairings, matches, account book, orders
                new EventsArea(),      // race lists, art judging (/art), courses (/venue), lane cameras, live push URL, contacts 8011/8012
                new HtPushArea()       // /htpush: push-socket address, update check
        );
    }
}
