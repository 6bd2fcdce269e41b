/*
 * Process-wide singleton over a private SharedPreferences file for the app id, screen size, user
 * id and last pay time. It keeps the application context so it can read display metrics.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

public class ConfigStore {

    private static ConfigStore instance;

    private final Context context;
    private final SharedPreferences prefs;

    private ConfigStore(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(ConfigStore.class.getName(), Context.MODE_PRIVATE);
    }

    public static synchronized ConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigStore(context);
        }
        return instance;
    }

    public void setAppId(String appId) {
        prefs.edit().putString("appId", appId).apply();
    }

    public String getAppId() {
        return prefs.getString("appId", null);
    }

    public String getSdkInfo() {
        // A constant string, not read from storage.
        return "4771";
    }

    public void setScreenSize(int width, int height) {
        prefs.edit().putInt("width", width).putInt("height", height).apply();
    }

    public int[] getScreenSize() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Stored values win, and missing keys fall back to the current display metrics; for
        // example, before any setScreenSize call a 1080 by 2400 screen yields {1080, 2400}.
        return new int[]{prefs.getInt("width", metrics.widthPixels), prefs.getInt("height", metrics.heightPixels)};
    }

    public void saveUserId(String userId) {
        prefs.edit().putString("userId", userId).apply();
    }

    public void setLastPayTime(long time) {
        prefs.edit().putLong("lastPayTime", time).apply();
    }
}
