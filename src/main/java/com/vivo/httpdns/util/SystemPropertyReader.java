/*
 * Calls the static getters of a system-properties class through reflection. The class is loaded
 * once in the static initializer, and each typed getter's Method is looked up on first use. Every
 * failure, whether the class or method is missing or the call throws, is caught and turned into
 * the caller's default, or into "" for getString. Callers therefore never see an exception and
 * need no setup call.
 */
package com.vivo.httpdns.util;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import java.lang.reflect.Method;

public class SystemPropertyReader {
    private static Class<?> systemPropertiesClass;

    static {
        try {
            // If loading fails, the field stays null, every later getMethod call throws
            // NullPointerException, and that exception is caught, so all getters simply return
            // their defaults.
            systemPropertiesClass = Class.forName(StringDecryptor.decrypt2(new byte[0], 207));
        } catch (Throwable ignored) {
            // ignored
        }

    }

    private static final String TAG = StringDecryptor.decrypt2(new byte[]{}, 7);
    private static final String ALT_TAG = StringDecoder.decode(new byte[]{}, 7);
    // Reflected getters are resolved on first use and cached.
    private static Method stringGetter;
    private static Method stringWithDefaultGetter;
    private static Method intGetter;
    private static Method longGetter;
    private static Method booleanGetter;

    public SystemPropertyReader() {
    }

    public static String getString(String key) {
        try {
            // The cache is not synchronized, so concurrent first calls may each look up the
            // Method; the last write just replaces the others.
            if (stringGetter == null) {
                stringGetter = systemPropertiesClass.getMethod(StringDecoder.decode(new byte[0], 16), new Class[]{String.class});
            }

            // The receiver is null because the target is static, and a null result from the
            // property getter is returned as null, not "".
            return (String)stringGetter.invoke((Object)null, key);
        } catch (Throwable ignored) {
            // Any failure gives "" rather than null, unlike the successful path.
            return "";
        }
    }

    public static String getStringOrDefault(String key, String defaultValue) {
        try {
            if (stringWithDefaultGetter == null) {
                stringWithDefaultGetter = systemPropertiesClass.getMethod(StringDecoder.decode(new byte[0], 196), new Class[]{String.class, String.class});
            }

            return (String)stringWithDefaultGetter.invoke((Object)null, key, defaultValue);
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }

    public static int getInt(String key, int defaultValue) {
        try {
            if (intGetter == null) {
                // Integer.TYPE selects the overload that takes a primitive int default; the boxed
                // Integer class would not match that signature.
                intGetter = systemPropertiesClass.getMethod(StringDecoder.decode(new byte[0], 152), new Class[]{String.class, Integer.TYPE});
            }

            // Unboxing a null result would throw, but that is caught like any other failure and
            // yields defaultValue.
            return (Integer)intGetter.invoke((Object)null, key, defaultValue);
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }

    public static long getLong(String key, long defaultValue) {
        try {
            if (longGetter == null) {
                longGetter = systemPropertiesClass.getMethod(StringDecoder.decode(new byte[0], 54), new Class[]{String.class, Long.TYPE});
            }

            return (Long)longGetter.invoke((Object)null, key, defaultValue);
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        try {
            if (booleanGetter == null) {
                booleanGetter = systemPropertiesClass.getMethod(StringDecoder.decode(new byte[0], 150), new Class[]{String.class, Boolean.TYPE});
            }

            return (Boolean)booleanGetter.invoke((Object)null, key, defaultValue);
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }
}
