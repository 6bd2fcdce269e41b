package app.asset;

import com.tencent.mmkv.MMKV;

public class PrefsStore {

    public static String getString(String key, String defaultVal) {
        return PrefsStore2.prefs.getString(key, defaultVal);
    }

    public static void putString(String key, String val) {
        PrefsStore2.prefs.edit().putString(key, val).commit();
    }

    public static int getInt(String key, int defaultVal) {
        return PrefsStore2.prefs.getInt(key, defaultVal);
    }

    public static void putInt(String key, int val) {
        PrefsStore2.prefs.edit().putInt(key, val).commit();
    }

    public static boolean getBoolean(String key, boolean defaultVal) {
        return PrefsStore2.prefs.getBoolean(key, defaultVal);
    }

    public static void putBoolean(String key, boolean val) {
        PrefsStore2.prefs.edit().putBoolean(key, val).commit();
    }

    public static long getLong(String key, long defaultVal) {
        return PrefsStore2.prefs.getLong(key, defaultVal);
    }

    public static void putLong(String key, long val) {
        PrefsStore2.prefs.edit().putLong(key, val).commit();
    }

    public static MMKV getMMKV() {
        return new MMKV(PrefsStore2.prefs);
    }
}
