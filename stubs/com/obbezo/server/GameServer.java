package com.obbezo.server;

/**
 * Stand-in for the game's own server: its accounts and game system, real-name and blacklist checks, orders,
 * CD keys, notices and other game configs, cash-out, PVP, invites, ranks, red packets, chat and the word
 * filter. The server is not part of the project. This one holds no data, so it answers each request as a
 * server with no data would: a lookup finds nothing, a list is empty, a change to data that it does not
 * hold is refused, and a text passes the word filter unchanged.
 */
public class GameServer {

    public static final int OK = 0;
    public static final int NOT_FOUND = 404;

    // One answer: its code and its body
    public static class Answer {
        public final int code;
        public final String body;

        public Answer(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    private static final GameServer instance = new GameServer();

    public String url = "";
    public int domainType;

    public static GameServer getInstance() {
        return instance;
    }

    public Answer find(String api, Object... keys) {
        return new Answer(NOT_FOUND, "");
    }

    public Answer list(String api, Object... keys) {
        return new Answer(OK, "[]");
    }

    public Answer change(String api, Object... values) {
        return new Answer(NOT_FOUND, "");
    }

    public String filter(String text) {
        return text;
    }
}
