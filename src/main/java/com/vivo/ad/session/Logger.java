/*
 * Writes Android log entries only while the static debugEnabled flag is set, and prefixes each
 * caller's tag with a string from StringDecryptor so that all entries share a common tag start.
 */
package com.vivo.ad.session;

import app.cipher.StringDecryptor;

import android.util.Log;

public class Logger {
    public static boolean debugEnabled;

    public static void info(String tag, String message) {
        if (debugEnabled) {
            String s = StringDecryptor.decrypt2(new byte[]{}, 36);
            Log.i(s + tag, message);
        }
    }

    public static void error(String tag, String message, Throwable tr) {
        if (debugEnabled) {
            String s = StringDecryptor.decrypt2(new byte[]{}, 97);
            Log.e(s + tag, message, tr);
        }
    }
}
