package com.obbezo.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Stand-in for the game's own server: its accounts and game system, real-name and blacklist checks, orders,
 * CD keys, notices and other game configs, cash-out, PVP, invites, ranks, red packets, chat and the word
 * filter. The server is not part of the project, and no request leaves the machine. This one holds one JSON
 * document, read once from the file that the system property game.server.data names (none: it holds nothing).
 * A lookup answers what it holds under the call's name and then under each of its keys, else it is not found;
 * a list is empty where it holds none; what the game sends is kept there for a later lookup; the word filter
 * masks the words it holds. Real-name certification is a sign-in service, which is not rebuilt: it is refused.
 */
public class GameServer {

    public static final int OK = 0;
    public static final int REFUSED = 403;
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
    public final JSONObject data = read(System.getProperty("game.server.data", ""));

    public static GameServer getInstance() {
        return instance;
    }

    private static JSONObject read(String file) {
        try {
            return new JSONObject(file.isEmpty() ? "{}" : new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalArgumentException("game server data " + file, e);
        }
    }

    // What it holds under the name and then under each key in turn, or null
    private Object held(String name, Object... keys) {
        Object value = data.opt(name);
        for (Object key : keys) {
            value = value instanceof JSONObject ? ((JSONObject) value).opt(String.valueOf(key)) : null;
        }
        return value;
    }

    public Answer find(String name, Object... keys) {
        Object value = held(name, keys);
        return value == null || value.equals("") ? new Answer(NOT_FOUND, "") : new Answer(OK, value.toString());
    }

    public Answer list(String name, Object... keys) {
        Object value = held(name, keys);
        return new Answer(OK, value == null ? "[]" : value.toString());
    }

    // Keeps the value under the name and the keys, where a later lookup finds it: an object's fields are added to
    // the object held there, and null takes away what is held. An empty value or key is refused, and so is taking
    // away what it does not hold
    public Answer change(String name, Object value, Object... keys) {
        Object held = held(name, keys);
        if ("".equals(value) || Arrays.asList(keys).contains("") || value == null && held == null) {
            return new Answer(NOT_FOUND, "");
        }
        try {
            JSONObject node = data;
            String at = name;
            for (Object key : keys) {
                if (!(node.opt(at) instanceof JSONObject)) {
                    node.put(at, new JSONObject());
                }
                node = node.getJSONObject(at);
                at = String.valueOf(key);
            }
            if (value instanceof JSONObject && held instanceof JSONObject) {
                for (Iterator<String> fields = ((JSONObject) value).keys(); fields.hasNext(); ) {
                    String field = fields.next();
                    ((JSONObject) held).put(field, ((JSONObject) value).get(field));
                }
            } else {
                node.put(at, value);
            }
        } catch (JSONException e) {
            return new Answer(NOT_FOUND, "");
        }
        return new Answer(OK, String.valueOf(value == null ? held : held(name, keys)));
    }

    public Answer certification(String name, String idCard) {
        return new Answer(REFUSED, "");
    }

    // Each word held under wordFilter is masked
    public String filter(String text) {
        JSONArray words = data.optJSONArray("wordFilter");
        for (int i = 0; words != null && i < words.length(); i++) {
            String word = words.optString(i);
            if (!word.isEmpty()) {
                text = text.replace(word, word.replaceAll(".", "*"));
            }
        }
        return text;
    }
}
