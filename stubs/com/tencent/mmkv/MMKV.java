package com.tencent.mmkv;

import android.content.SharedPreferences;

/**
 * Stand-in for Tencent's MMKV key-value store (an AAR with a native library): the called members,
 * kept in the SharedPreferences it is given.
 */
public class MMKV {

    private final SharedPreferences prefs;

    public MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public boolean putString(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
