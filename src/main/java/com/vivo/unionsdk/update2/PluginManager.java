/*
 * Process-wide singleton that stores one UpdateInfo as JSON under the "plugin" key of its own
 * preferences file. register overwrites that entry, and the getters parse it again on each call.
 */
package com.vivo.unionsdk.update2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PluginManager {

    private static PluginManager instance;

    private final SharedPreferences prefs;

    private PluginManager(Context context) {
        // The application context is taken, so the singleton does not keep the caller's context.
        prefs = context.getApplicationContext().getSharedPreferences(PluginManager.class.getName(), Context.MODE_PRIVATE);
    }

    public static synchronized PluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new PluginManager(context);
        }
        return instance;
    }

    public UpdateInfo getUpdateInfo() {
        String json = prefs.getString("plugin", null);
        return json == null ? null : UpdateInfo.fromJson(json);
    }

    public UpdateInfo getPluginInfo() {
        UpdateInfo info = getUpdateInfo();
        // Returns the stored info only when its forced flag is set, and null otherwise.
        return info != null && info.forced ? info : null;
    }

    public void register(UpdateInfo info) {
        prefs.edit().putString("plugin", UpdateInfo.toJson(info)).apply();
    }

    /**
     * Only a null or empty url counts as ignored.
     */
    public boolean isIgnored(String url) {
        return TextUtils.isEmpty(url);
    }
}
