/*
 * Wraps a SharedPreferences instance, either the one passed in or the shared SessionPrefs file,
 * and reads and writes the session id, its timestamp and two limits in seconds. Getters return
 * defaults when a key is absent. Writers use apply, so writes happen asynchronously and their
 * outcome is not reported.
 */
package com.vivo.ad.session;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

public class SessionStore {
    @NonNull
    private SharedPreferences preferences;

    private SessionStore(@NonNull SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * A null argument falls back to the SessionPrefs singleton, so the field is never null after
     * construction.
     */
    public static SessionStore create(Context context, @Nullable SharedPreferences preferences) {
        if (preferences == null) {
            preferences = SessionPrefs.getPreferences(context);
        }
        return new SessionStore(preferences);
    }

    private SharedPreferences getPreferences() {
        return this.preferences;
    }

    public long getRefreshInterval() {
        SharedPreferences preferences = getPreferences();
        String key = StringDecoder.decode(new byte[]{}, 86);
        // Defaults to 4 * 60 * 60 = 14400 seconds when no value is stored.
        return preferences.getLong(key, 4 * 60 * 60);
    }

    @Nullable
    public String getSessionId() {
        SharedPreferences preferences = getPreferences();
        String key = StringDecryptor.decrypt2(new byte[]{}, 8);
        // Null when no id was ever saved, which SessionManager treats as needing a new session.
        return preferences.getString(key, null);
    }

    public long getTimestamp() {
        SharedPreferences preferences = getPreferences();
        String key = StringDecryptor.decrypt2(new byte[]{}, 12);
        // Zero when absent, so the elapsed time since it equals the current epoch time.
        return preferences.getLong(key, 0L);
    }

    public void updateTimes(long expireTime, long refreshInterval) {
        // Non-positive values, such as the -1 used for missing reply fields, are skipped, and an
        // editor is opened only if something will be written.
        if (expireTime > 0 || refreshInterval > 0) {
            SharedPreferences.Editor editor = getPreferences().edit();

            if (expireTime > 0) {
                String key2 = StringDecoder.decode(new byte[]{}, 203);
                editor.putLong(key2, expireTime);
            }

            if (refreshInterval > 0) {
                String key1 = StringDecryptor.decrypt2(new byte[]{}, 196);
                editor.putLong(key1, refreshInterval);
            }

            editor.apply();
        }
    }

    public void setTimestamp(long timestamp) {
        String key = StringDecoder.decode(new byte[]{}, 242);
        getPreferences().edit().putLong(key, timestamp).apply();
    }

    public long getExpireTime() {
        SharedPreferences preferences = getPreferences();
        String key = StringDecryptor.decrypt2(new byte[]{}, 10);
        // Defaults to 8 * 60 * 60 = 28800 seconds.
        return preferences.getLong(key, 8 * 60 * 60);
    }

    public void saveSession(String sessionId, long currentTime) {
        // Both values go into one editor and one apply, so they are written together.
        SharedPreferences.Editor editor = getPreferences().edit();
        String key1 = StringDecryptor.decrypt2(new byte[]{}, 49);
        SharedPreferences.Editor prefs = editor.putString(key1, sessionId);
        String key2 = StringDecoder.decode(new byte[]{}, 145);
        prefs.putLong(key2, currentTime).apply();
    }
}
