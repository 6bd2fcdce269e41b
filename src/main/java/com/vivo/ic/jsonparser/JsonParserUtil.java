/*
 * Null-tolerant readers for JSONObject fields. A null object gives 0, 0f, false, an empty string
 * or null, and a missing key gives org.json's opt default.
 */
package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParserUtil {

    public static int getInt(String key, JSONObject json) {
        return json == null ? 0 : json.optInt(key);
    }

    public static float getFloat(String key, JSONObject json) {
        // optDouble is given 0 as its default, so a missing key yields 0f rather than NaN.
        return json == null ? 0f : (float) json.optDouble(key, 0);
    }

    public static boolean getBoolean(String key, JSONObject json) {
        return json != null && json.optBoolean(key);
    }

    public static String getString(String key, JSONObject json) {
        return json == null ? "" : json.optString(key);
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        return json == null ? null : json.optJSONArray(key);
    }

    public static JSONObject getObject(String key, JSONObject json) {
        return json == null ? null : json.optJSONObject(key);
    }
}
