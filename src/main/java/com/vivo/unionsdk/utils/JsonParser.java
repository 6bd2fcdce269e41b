/*
 * Null-tolerant reads from a JSON object. A null object or a missing key gives -1 for numbers,
 * null for strings and objects, and false for booleans.
 */
package com.vivo.unionsdk.utils;

import org.json.JSONObject;

public class JsonParser {

    public static int getInt(JSONObject json, String name) {
        return json == null ? -1 : json.optInt(name, -1);
    }

    public static long getLong(JSONObject json, String name) {
        return json == null ? -1L : json.optLong(name, -1L);
    }

    public static String getString(JSONObject json, String name) {
        return json == null ? null : json.optString(name, null);
    }

    public static Boolean getBoolean(JSONObject json, String name) {
        // Returned as a boxed Boolean, but never null.
        return json != null && json.optBoolean(name, false);
    }

    public static JSONObject getJSONObject(JSONObject json, String name) {
        return json == null ? null : json.optJSONObject(name);
    }
}
