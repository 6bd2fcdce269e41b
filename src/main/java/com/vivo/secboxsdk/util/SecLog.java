/*
 * Thin wrappers over android.util.Log that add a fixed prefix to every tag and return Log's own
 * result.
 */
package com.vivo.secboxsdk.util;

import app.cipher.StringDecoder;

import android.util.Log;

public final class SecLog {
    /**
     * The prefix goes on the tag, not the message, so all entries share a common tag start.
     */
    private static String addTag(String msg) {
        return StringDecoder.decode(new byte[]{}, 1) + msg;
    }

    public static int logError(String tag, String msg) {
        return Log.e(addTag(tag), msg);
    }

    public static int logInfo(String tag, String msg) {
        return Log.i(addTag(tag), msg);
    }

    public static int logErrorWithCause(String tag, String msg, Throwable e) {
        return Log.e(addTag(tag), msg, e);
    }
}
