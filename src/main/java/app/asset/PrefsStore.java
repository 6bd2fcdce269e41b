/*
 * Gives static access to one SharedPreferences file, which init opens once and all callers share.
 * Scalar values come in two key styles: scoped methods join scope and key through buildKey, and
 * plain ones take the key as given. Scalar setters commit synchronously, while the string-set and
 * JSON-map writers apply in the background. Maps are kept as JSON text, and getNestedMap reads
 * back a map of string maps by parsing each inner value again.
 */
package app.asset;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.cipher.StringDecoder;

import com.tencent.mmkv.MMKV;

public class PrefsStore {

    /**
     * Null until init runs; the other methods use it without a check, so they throw
     * NullPointerException before init.
     */
    public static SharedPreferences prefs;

    public static void init(Context context) {
        // Only the first init opens the file; later calls keep that instance whatever Context they
        // pass.
        if(prefs==null) {
            prefs = context.getSharedPreferences(
                    StringDecoder.decode(new byte[]{}, 6), Context.MODE_PRIVATE);
        }

    }
    // Scoped keys are the scope followed directly by the key
    public static String buildKey(String scope, String key) {
        // No separator is put between the parts, so scope "ab" with key "c" and scope "a" with key
        // "bc" share the entry "abc".
        return (scope + key);
    }

    public static void setInt(String scope, String key, int val) {
        // commit writes on the calling thread before returning; its success flag is dropped.
        prefs.edit().putInt(buildKey(scope, key), val).commit();
    }
    public static void setBoolean(String scope, String key, boolean val) {
        prefs.edit().putBoolean(buildKey(scope, key), val).commit();
    }
    public static void setString(String scope, String key, String val) {
        prefs.edit().putString(buildKey(scope, key), val).commit();
    }

    public static void setLong(String scope, String key, long val) {
        prefs.edit().putLong(buildKey(scope, key), val).commit();
    }

    public static String getString(String scope, String key, String defaultVal) {
        return prefs.getString( buildKey(scope, key), defaultVal);
    }
    public static long getLong(String scope, String key, long defaultVal) {
        long result = prefs.getLong(buildKey(scope, key), defaultVal);
        return result;
    }
    public static void setStringSet(String name, Set<String> val) {
        prefs.edit().putStringSet(name, val).apply();

    }
    public static <K,V> void setJsonMap(String name, Map<K,V> map) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            // JSONObject wraps nested maps as nested objects, which is the shape getNestedMap
            // reads back.
            JSONObject json = new JSONObject(map);
            editor.putString(name, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }
    public static boolean hasKey(String scope, String key) {
        return prefs.contains( buildKey(scope, key));
    }
    public static int getInt(String scope, String key, int defaultVal) {
        return prefs.getInt( buildKey(scope, key), defaultVal);
    }
    public static boolean getBoolean(String scope, String key, boolean defaultVal) {
        return prefs.getBoolean( buildKey(scope, key), defaultVal);
    }
    public static HashMap<String, String> parseStringMap(String jsonStr) {
        HashMap<String, String> hm = new HashMap<>();
        try {
            JSONObject json = new JSONObject(jsonStr);
            Iterator<String> keysItr = json.keys();
            while (keysItr.hasNext()) {
                String key = keysItr.next();
                // getString turns numbers and booleans into text, so {"n":1} gives n to "1"; text
                // that is not a JSON object gives an empty map.
                String value = json.getString(key);
                hm.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hm;
    }
    public static Set<String> getStringSet(String name, Set<String> defVal) {
        return prefs.getStringSet(name, defVal);
    }
    public static HashMap<String, HashMap<String, String>> getNestedMap(String key) {
        // A missing key reads as empty text, and empty text returns null rather than an empty map.
        String kvsJson = prefs.getString(key, "");
        if (kvsJson.length()>0) {
            HashMap<String, HashMap<String, String>> result = new HashMap<>();
            try {
                JSONObject kvs = new JSONObject(kvsJson);
                Iterator<String> keysItr = kvs.keys();
                while (keysItr.hasNext()) {
                    String outerKey = keysItr.next();
                    String outerValJson = kvs.getString(outerKey);
                    // An inner value that is not a JSON object becomes an empty map for its key.
                    HashMap<String, String> outerValue = parseStringMap(outerValJson);
                    result.put(outerKey, outerValue);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        } else return null;
    }

    public static String getString(String key, String defaultVal) {
        return prefs.getString(key, defaultVal);
    }

    public static void putString(String key, String val) {
        prefs.edit().putString(key, val).commit();
    }

    public static int getInt(String key, int defaultVal) {
        return prefs.getInt(key, defaultVal);
    }

    public static void putInt(String key, int val) {
        prefs.edit().putInt(key, val).commit();
    }

    public static boolean getBoolean(String key, boolean defaultVal) {
        return prefs.getBoolean(key, defaultVal);
    }

    public static void putBoolean(String key, boolean val) {
        prefs.edit().putBoolean(key, val).commit();
    }

    public static long getLong(String key, long defaultVal) {
        return prefs.getLong(key, defaultVal);
    }

    public static void putLong(String key, long val) {
        prefs.edit().putLong(key, val).commit();
    }

    public static MMKV getMMKV() {
        return new MMKV(prefs);
    }
}
