/*
 * Local stand-in for the app's backend (not part of the app): one area of the backend (auth, users,
 * clubs, races, ...). Each area is one file that registers its endpoints with Routes and keeps its own
 * state in fields; Areas lists them.
 */
package com.bradador.standin;

public interface Area {
    void register(Routes routes, StandInServer server);
}
