/*
 * Gates Android log output behind a static enabled flag and a numeric threshold, and each method
 * logs only when the threshold is at or below its own level: 2 verbose, 3 debug, 4 info, 5 warn, 6
 * error. Messages go through formatMessage, which joins any String[] arguments, applies
 * String.format and prefixes the current thread id. The enabled flag starts false.
 */
package com.vivo.mobilead.antifraud.codec;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.util.Log;

public final class Logger {
    /**
     * The default of 5 passes warn and error but holds back verbose, debug and info.
     */
    private static int level = 5;
    private static boolean enabled;
    public static String tag;

    private static String formatMessage(String message, Object... values) {
        // Each String[] argument is replaced in the caller's varargs array by its joined text
        // before formatting.
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof String[]) {
                values[i] = joinArray((String[]) values[i]);
            }
        }
        // Throws IllegalFormatException when the pattern and the arguments don't match.
        String formatted = String.format(message, values);
        return new StringBuilder(StringDecoder.decode(new byte[] {}, 178)).append(Thread.currentThread().getId()).append(StringDecryptor.decrypt(new byte[] {}, 62)).append(formatted).toString();
    }

    private static String joinArray(String[] values) {
        if (values.length == 0) {
            return StringDecryptor.decrypt(new byte[] {}, 110);
        }
        StringBuilder buffer = new StringBuilder(StringDecoder.decode(new byte[] {46}, 117));
        // i is declared outside the loop so that afterwards it indexes the last element, which is
        // appended with no separator; with three values, separators follow only the first two.
        int i, length = values.length - 1;
        for (i = 0; i < length; i++) {
            buffer.append(values[i]);
            buffer.append(StringDecryptor.decrypt(new byte[] {}, 225));
        }
        buffer.append(values[i]);
        buffer.append(StringDecryptor.decrypt(new byte[] {}, 210));
        return buffer.toString();
    }

    private static void setLevel(int level2) {
        level = level2;
    }

    public static void debug(String tag2, String message, Object... values) {
        // Debug needs a level of 3 or lower, so the default of 5 suppresses it.
        if (enabled && level <= 3) {
            Log.d(tag2, formatMessage(message, values));
        }
    }

    public static void logStackTrace(Throwable throwable) {
        if (enabled) {
            throwable.printStackTrace();
        }
    }

    private static void setEnabled(boolean enabled2) {
        enabled = enabled2;
    }

    public static void warn(String tag2, String message, Object... values) {
        if (enabled && level <= 5) {
            Log.w(tag2, formatMessage(message, values));
        }
    }

    public static void error(String tag2, String message, Object... values) {
        if (enabled && level <= 6) {
            Log.e(tag2, formatMessage(message, values));
        }
    }

    public static void info(String tag2, String message, Object... values) {
        if (enabled && level <= 4) {
            Log.i(tag2, formatMessage(message, values));
        }
    }

    private static void verbose(String tag2, String message, Object... values) {
        if (enabled && level <= 2) {
            Log.v(tag2, formatMessage(message, values));
        }
    }

    // Logs regardless of the enabled flag.
    private static void errorAlways(String tag2, String message, Object... values) {
        if (level <= 6) {
            Log.e(tag2, formatMessage(message, values));
        }
    }

    static {
        // Runs once at class load to set the public tag.
        String tag2 = StringDecoder.decode(new byte[] {}, 141);
        tag = StringCodec.unhideText(tag2);
    }
}
