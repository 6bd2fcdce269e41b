/*
 * Process-wide singleton over one private SharedPreferences file named after this class. The file
 * holds login and channel state, a token and a check time. Reads return a default when a key was
 * never written. Every write uses apply, so it is saved to disk asynchronously while later reads
 * in the same process already see the new value.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountStore {

    private static AccountStore instance;

    private final SharedPreferences prefs;

    private AccountStore(Context context) {
        // The application context is kept so the singleton does not hold an Activity; once the
        // instance exists, the Context passed to later calls is ignored.
        prefs = context.getApplicationContext().getSharedPreferences(AccountStore.class.getName(), Context.MODE_PRIVATE);
    }

    public static synchronized AccountStore getInstance(Context context) {
        if (instance == null) {
            instance = new AccountStore(context);
        }
        return instance;
    }

    public static AccountStore get(Context context) {
        return getInstance(context);
    }

    public String getPackageNameOfUser() {
        return prefs.getString("packageNameOfUser", "");
    }

    public boolean getLoginState(String packageName, boolean def) {
        // Each package has its own key, for example login_com.example.game; def is returned when
        // that package was never stored.
        return prefs.getBoolean("login_" + packageName, def);
    }

    /**
     * hasFlag and setStoredFlag use the key with no prefix, so they can read or overwrite any
     * boolean in the file, including login_ entries.
     */
    public boolean hasFlag(String key) {
        return prefs.getBoolean(key, false);
    }

    public void setStoredFlag(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        setStoredFlag(key, value);
    }

    public String getChannel() {
        // Null, not an empty string, means no channel was saved.
        return prefs.getString("channel", null);
    }

    public void saveChannel(String channel) {
        prefs.edit().putString("channel", channel).apply();
    }

    public int getChannelState() {
        return prefs.getInt("channelState", 0);
    }

    public void setChannelState(int state) {
        prefs.edit().putInt("channelState", state).apply();
    }

    public String getToken() {
        return prefs.getString("token", null);
    }

    public void setToken(String token) {
        prefs.edit().putString("token", token).apply();
    }

    public long getLastCheckTime() {
        return prefs.getLong("lastCheckTime", 0L);
    }

    public void setLastCheckTime(long time) {
        prefs.edit().putLong("lastCheckTime", time).apply();
    }
}
