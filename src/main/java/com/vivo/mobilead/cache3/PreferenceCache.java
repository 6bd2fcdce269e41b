/*
 * Lazily created singleton around one private SharedPreferences file, opened from the SDK context.
 * It stores string values synchronously and returns an empty string rather than null when nothing
 * can be read.
 */
package com.vivo.mobilead.cache3;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.mobilead.manager.SdkManager;

/**
 * 存储自己需要的一些值
 */
public class PreferenceCache {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile PreferenceCache instance;

    private SharedPreferences prefs;

    /**
     * If the SDK context is not set when the singleton is first built, prefs stays null for the
     * life of the instance, so every read returns empty and every write is dropped.
     */
    private PreferenceCache() {
        if (SdkManager.getInstance().getContext() != null) {
            prefs = SdkManager.getInstance().getContext().getSharedPreferences(
                    StringDecoder.decode(new byte[]{}, 117), Context.MODE_PRIVATE);
        }
    }

    public static PreferenceCache getInstance() {
        if (instance == null) {
            synchronized (PreferenceCache.class) {
                if (instance == null) {
                    instance = new PreferenceCache();
                }
            }
        }
        return instance;
    }

    public void putValue(String key, String value) {
        if (prefs == null) {
            return;
        }
        // commit writes to disk synchronously on the calling thread.
        prefs.edit().putString(key, value).commit();
    }

    public String getValue(String key) {
        if (prefs == null) {
            return "";
        }
        return prefs.getString(key, "");
    }

    public void clearStoredValue() {
        if (prefs == null) {
            return;
        }
        // A stored entry is blanked only when the looked-up entry is non-empty, so an already
        // empty store is not rewritten.
        if (!TextUtils.isEmpty(prefs.getString(StringDecryptor.decrypt(new byte[]{}, 98), ""))) {
            prefs.edit().putString(StringDecoder.decode(new byte[]{}, 24), "").commit();
        }
    }
}
