/*
 * Sends messages to android.util.Log at verbose, debug, info, warn or error level, adding a "_V_"
 * prefix to each tag. Every call first checks muted, which reads shared state: the enabled flag of
 * the LogManager singleton's defaultLogger and DefaultLogPrinter.tagWhitelist. The short and
 * alternate names delegate to the long-named methods, so the mute check and the prefixing happen
 * in one place for each level.
 */
package app.log;

import android.util.Log;

import app.logger.DefaultLogPrinter;
import app.logger.LogManager;

/**
 * 记日志帮助类
 */

public class LogHelper {

    /**
     * Each method returns android.util.Log's result, the number of bytes written, or 0 while muted.
     */
    public static int warn(String tag, String msg) {
        // The check uses the caller's raw tag, but Log receives the prefixed one, so "Net" is
        // logged as "_V_Net".
        return muted(tag) ? 0 : Log.w(prefixTag(tag), msg);
    }

    /**
     * With a Throwable, Log also writes the throwable's stack trace after the message, at the same
     * level.
     */
    public static int debugWithThrowable(String tag, String msg, Throwable tr) {
        return muted(tag) ? 0 : Log.d(prefixTag(tag), msg, tr);
    }

    public static int verbose(String tag, String msg) {
        return muted(tag) ? 0 : Log.v(prefixTag(tag), msg);
    }

    public static int info(String tag, String msg) {
        return muted(tag) ? 0 : Log.i(prefixTag(tag), msg);
    }

    public static int errorWithThrowable(String tag, String msg, Throwable tr) {
        return muted(tag) ? 0 : Log.e(prefixTag(tag), msg, tr);
    }

    public static int debug(String tag, String msg) {
        return muted(tag) ? 0 : Log.d(prefixTag(tag), msg);
    }

    public static int error(String tag, String msg) {
        return muted(tag) ? 0 : Log.e(prefixTag(tag), msg);
    }

    public static int warnWithThrowable(String tag, String msg, Throwable tr) {
        return muted(tag) ? 0 : Log.w(prefixTag(tag), msg, tr);
    }

    public static int verboseWithThrowable(String tag, String msg, Throwable tr) {
        return muted(tag) ? 0 : Log.v(prefixTag(tag), msg, tr);
    }

    public static int infoWithThrowable(String tag, String msg, Throwable tr) {
        return muted(tag) ? 0 : Log.i(prefixTag(tag), msg, tr);
    }

    /**
     * The one-letter names match android.util.Log's and only forward, so the mute check runs once,
     * inside the named method.
     */
    public static int v(String tag, String msg) {
        return verbose(tag, msg);
    }

    public static int v(String tag, String msg, Throwable tr) {
        return verboseWithThrowable(tag, msg, tr);
    }

    public static int d(String tag, String msg) {
        return debug(tag, msg);
    }

    public static int d(String tag, String msg, Throwable tr) {
        return debugWithThrowable(tag, msg, tr);
    }

    public static int i(String tag, String msg) {
        return info(tag, msg);
    }

    public static int i(String tag, String msg, Throwable tr) {
        return infoWithThrowable(tag, msg, tr);
    }

    public static int w(String tag, String msg) {
        return warn(tag, msg);
    }

    public static int w(String tag, String msg, Throwable tr) {
        return warnWithThrowable(tag, msg, tr);
    }

    public static int e(String tag, String msg) {
        return error(tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return errorWithThrowable(tag, msg, tr);
    }

    /**
     * log and logDebug both write at debug level.
     */
    public static int log(String tag, String msg) {
        return debug(tag, msg);
    }

    public static int logDebug(String tag, String msg) {
        return debug(tag, msg);
    }

    public static int logInfo(String tag, String msg) {
        return info(tag, msg);
    }

    public static int logError(String tag, String msg) {
        return error(tag, msg);
    }

    /**
     * trace writes at verbose level, and warning is the same as warn.
     */
    public static int trace(String tag, String msg) {
        return verbose(tag, msg);
    }

    public static int warning(String tag, String msg) {
        return warn(tag, msg);
    }

    /**
     * Same as e with a Throwable: both reach errorWithThrowable.
     */
    public static int error(String tag, String msg, Throwable tr) {
        return errorWithThrowable(tag, msg, tr);
    }

    /**
     * The switch that GameManager.setLogFlag sets on LogManager: while it is off, only the tags that the config lists print.
     */
    private static boolean muted(String tag) {
        // When enabled is true, nothing is muted whatever the tag. When it is false, the whitelist
        // lookup uses the unprefixed tag: with "Net" listed, a "Net" call prints and a "UI" call
        // returns 0.
        return !LogManager.getInstance().defaultLogger.enabled && !DefaultLogPrinter.tagWhitelist.containsKey(tag);
    }

    /**
     * Applied at every Log call, not stored, so callers pass plain tags.
     */
    public static String prefixTag(String tag) {
        return "_V_" + tag;
    }
}
