/*
 * Identifies the device's ROM family from Build fields and system properties. Each isRomDevice
 * check compares Build.MANUFACTURER or Build.BRAND case-insensitively against decoded names, and
 * some also test Build.DISPLAY or a property. The property-based checks all go through
 * getSystemProperty, which reads the value by reflection and reports failure as an empty string.
 * Results are computed on every call and nothing is cached.
 */
package com.vivo.mobilead.device;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class RomDetector {

    /**
     * Loads a class and a method that takes two Strings, both named by decrypted strings, and
     * invokes the method with the Class object as receiver. Any exception is logged through
     * DebugLog and leaves value null. The result is therefore never null: a missing property or a
     * failed lookup both come back as "".
     */
    public static String getSystemProperty(String key, String defaultValue) {
        String value = null;
        try {
            String property = StringDecryptor.decrypt(new byte[]{}, 25);
            Class cls = Class.forName(property);
            Method method = cls.getMethod(
                    StringDecryptor.decrypt(new byte[]{}, 87), String.class, String.class
            );
            value = (String) method.invoke(cls, key, defaultValue);
        } catch (Exception e) {
            String msg = StringDecryptor.decrypt(new byte[]{}, 179) + e;
            DebugLog.log(msg);
        }
        // Null is turned into "" so that callers can test the result with TextUtils.isEmpty alone.
        if (value == null) {
            return "";
        }
        return value;
    }

    /**
     * Returns true when either the manufacturer or the brand matches. Each comparison ignores
     * case, so "ABC" and "abc" count as the same name.
     */
    public static boolean isRomDeviceOne() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 216))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 15));
    }

    public static boolean isRomDeviceTwo() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 250))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 242));
    }

    public static boolean isRomDeviceThree() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 243))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 48))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 47));
    }

    public static boolean isRomDeviceFour() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 148))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 95))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 209));

    }

    /**
     * Unlike the checks above, the last test here is a substring match. Build.DISPLAY is
     * upper-cased first, so a decoded token matches wherever it appears in the build display
     * string, in any case.
     */
    public static boolean isRomDeviceFive() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 48))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 25))
                || Build.DISPLAY.toUpperCase().contains(StringDecoder.decode(new byte[]{}, 22));
    }

    public static boolean isRomDeviceSix() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 255))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 213));
    }

    public static boolean isRomDeviceSeven() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 95))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 0));
    }

    public static boolean isRomDeviceEight() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 238))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 130));
    }

    /**
     * Besides the manufacturer and brand names, a non-empty value for one decrypted system
     * property alone is enough to return true.
     */
    public static boolean isRomDeviceNine() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 19))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 115))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 226))
                || !TextUtils.isEmpty(getSystemProperty(StringDecryptor.decrypt(new byte[]{}, 103), ""));
    }

    public static boolean isRomDeviceTen() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 148))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 68));
    }

    /**
     * An empty or null manufacturer returns false right away, before toLowerCase is called. After
     * that, a lowercase substring match or a prefix match is enough.
     */
    public static boolean isRomDeviceEleven() {
        if (TextUtils.isEmpty(Build.MANUFACTURER)) {
            return false;
        }
        return Build.MANUFACTURER.toLowerCase().contains(StringDecryptor.decrypt(new byte[]{}, 92))
                || Build.MANUFACTURER.toLowerCase().startsWith(StringDecryptor.decrypt(new byte[]{}, 100));
    }

    public static boolean isRomDeviceTwelve() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 186))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 39))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 95));
    }

    /**
     * True when the property named by the decrypted key has a non-empty value. A reflection
     * failure reads as "", so it gives false.
     */
    public static boolean hasSystemPropertyOne() {
        return !TextUtils.isEmpty(getSystemProperty(StringDecryptor.decrypt(new byte[]{}, 121), ""));
    }

    public static boolean hasSystemPropertyTwo() {
        return !TextUtils.isEmpty(getSystemProperty(StringDecryptor.decrypt(new byte[]{}, 91), ""));
    }

}
