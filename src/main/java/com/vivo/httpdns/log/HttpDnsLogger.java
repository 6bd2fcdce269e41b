/*
 * Routes log calls at five Android priorities through one formatting and output path, configured
 * once from system properties read in the static initializer. Each call may prefix the message
 * with the tag, the process name and the thread, then splits the result into chunks and passes
 * each chunk to LogHelper and, if one exists, a FileLogger. init must run first to set the process
 * name and the debuggable flag, and to create the FileLogger when file output is enabled. Until
 * then only LogHelper output happens, and the process-name prefix is empty.
 */
package com.vivo.httpdns.log;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.log.LogHelper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import androidx.annotation.NonNull;

import com.vivo.httpdns.util.SystemPropertyReader;

import java.io.File;

public final class HttpDnsLogger {
    /**
     * True when a string system property equals a fixed value. VERBOSE and DEBUG reach LogHelper
     * only when this is true.
     */
    private static final boolean isDebugBuild;

    /**
     * Stays false until init reads the application's FLAG_DEBUGGABLE bit.
     */
    private static boolean isAppDebuggable;

    /**
     * Boolean system property, default false. When true, init creates the file logger even if the
     * caller passes false.
     */
    private static final boolean enableFileLog;

    /**
     * Integer system property, default -1. init clamps it to 5..100 MB before use.
     */
    private static final int maxLogSizeMb;

    private static final boolean includeTag;

    private static final boolean includeThreadInfo;

    private static final boolean includeProcessName;

    public static final boolean isDevelopEnv;

    public static final boolean isVerbose;

    public static final boolean isCustomLog;

    /**
     * Empty until init sets it. The FileLogger receives the value current at its creation.
     */
    private static String processName;

    /**
     * Null until init succeeds. Every dispatch checks for null, so file output is simply skipped
     * before then.
     */
    private static FileLogger fileLogger;

    private static final String logDirName;

    private static final String logFileName;

    private static final String debugSwitchKey;

    private static final String verboseSwitchKey;

    private static final String processSwitchKey;

    private static final String fileSwitchKey;

    private static final String sizeLimitKey;

    private static final String tagSwitchKey;

    private static final String threadSwitchKey;

    private static final String processNameKey;

    static {

        String strBuildType = SystemPropertyReader.getStringOrDefault(StringDecoder.decode(new byte[]{}, 38), StringDecryptor.decode(new byte[]{}, 90));

        isDebugBuild = StringDecoder.decode(new byte[]{}, 116).equals(strBuildType);

        isAppDebuggable = false;

        enableFileLog = SystemPropertyReader.getBoolean(StringDecryptor.decode(new byte[]{}, 2), false);

        maxLogSizeMb = SystemPropertyReader.getInt(StringDecryptor.decode(new byte[]{}, 34), -1);

        includeTag = SystemPropertyReader.getBoolean(StringDecoder.decode(new byte[]{}, 144), true);

        includeThreadInfo = SystemPropertyReader.getBoolean(StringDecryptor.decode(new byte[]{}, 208), true);

        includeProcessName = SystemPropertyReader.getBoolean(StringDecoder.decode(new byte[]{}, 33), true);

        String strDevelopEnv = SystemPropertyReader.getStringOrDefault(StringDecoder.decode(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 190));

        isDevelopEnv = strDevelopEnv.equals(StringDecoder.decode(new byte[]{}, 172));
        // Verbose mode needs the development flag together with either the debug build type or
        // file logging. For example, a development environment with both flags off gives false.
        isVerbose = isDevelopEnv && (isDebugBuild || enableFileLog);

        String strCustomLog = SystemPropertyReader.getStringOrDefault(StringDecoder.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 8));

        isCustomLog = strCustomLog.equals(StringDecryptor.decode(new byte[]{}, 79));

        processName = "";
        fileLogger = null;

        logDirName = StringDecryptor.decode(new byte[]{}, 105);
        logFileName = StringDecryptor.decode(new byte[]{}, 185);
        debugSwitchKey = StringDecoder.decode(new byte[]{}, 253);
        verboseSwitchKey = StringDecoder.decode(new byte[]{}, 206);
        processSwitchKey = StringDecryptor.decode(new byte[]{}, 76);
        fileSwitchKey = StringDecoder.decode(new byte[]{}, 132);
        sizeLimitKey = StringDecoder.decode(new byte[]{}, 209);
        tagSwitchKey = StringDecoder.decode(new byte[]{}, 105);
        threadSwitchKey = StringDecryptor.decode(new byte[]{}, 82);
        processNameKey = StringDecryptor.decode(new byte[]{}, 252);
    }

    /**
     * Every public level method only picks a priority constant and an optional Throwable for
     * writeChunked, so a Throwable is attached to every chunk of a long message.
     */
    public static void debug(String tag, String message) {

        writeChunked(Log.DEBUG, tag, message, null);
    }

    public static void error(String tag, String message) {

        writeChunked(Log.ERROR, tag, message, null);
    }

    public static void info(String tag, String message, Throwable tr) {

        writeChunked(Log.INFO, tag, message, tr);
    }

    public static void verbose(String tag, String message, Throwable tr) {

        writeChunked(Log.VERBOSE, tag, message, tr);
    }

    public static void verbose(String tag, String message) {

        writeChunked(Log.VERBOSE, tag, message, null);
    }

    public static void warn(String tag, String message) {

        writeChunked(Log.WARN, tag, message, null);
    }

    public static void debug(String tag, String message, Throwable tr) {

        writeChunked(Log.DEBUG, tag, message, tr);
    }

    public static void error(String tag, String message, Throwable tr) {

        writeChunked(Log.ERROR, tag, message, tr);
    }

    private static String buildMessage(String tag, String message) {

        // Prefixes are appended in a fixed order: tag, process name, then thread id and name, each
        // wrapped in delimiter strings. The thread values come from the calling thread. A null
        // message is appended as the text "null" by StringBuilder.
        return new StringBuilder()
                .append(includeTag ? StringDecoder.decode(new byte[]{}, 124) + tag + StringDecryptor.decode(new byte[]{}, 155) : "")
                .append(includeProcessName ? StringDecryptor.decode(new byte[]{}, 198) + processName + StringDecryptor.decode(new byte[]{}, 160) : "")
                .append(includeThreadInfo ? StringDecryptor.decode(new byte[]{}, 113) + Thread.currentThread().getId() + StringDecryptor.decode(new byte[]{}, 53) + Thread.currentThread().getName() + StringDecryptor.decode(new byte[]{}, 76) : "")
                .append(message)
                .toString();
    }

    public static void info(String tag, String message) {

        writeChunked(Log.INFO, tag, message, null);
    }

    public static void warn(String tag, String message, Throwable tr) {

        writeChunked(Log.WARN, tag, message, tr);
    }

    public static void init(@NonNull Context context, boolean enableFileLoggingInit) {

        if (context != null) {

            // Runs before any file logger exists on the first call, so its verbose diagnostics
            // reach only LogHelper.
            isAppDebuggable = checkDebuggable(context);

            Context appContext = context.getApplicationContext();

            String fullProcessName = appContext.getPackageName();

            int lastDotIndex = fullProcessName.lastIndexOf(StringDecoder.decode(new byte[]{}, 230));
            // Keeps the text after the last separator of the package name. If the separator is
            // absent (-1) or at index 0, the whole package name is kept.
            if (lastDotIndex > 0 && lastDotIndex < fullProcessName.length()) {

                processName = fullProcessName.substring(lastDotIndex + 1);
            } else {

                processName = fullProcessName;
            }
            // Later steps use the application context, so the FileLogger is not tied to the
            // caller's context.
            context = appContext;
        }

        if (enableFileLog || enableFileLoggingInit) {

            if (context != null) {

                // The null check inside the class lock ensures concurrent init calls create at
                // most one FileLogger.
                synchronized (HttpDnsLogger.class) {

                    if (fileLogger == null) {

                        File logDir = context.getExternalFilesDir(StringDecryptor.decode(new byte[]{106, 47, 117, 80, 47, 57, 75, 50, 50, 75, 117, 71, 54, 111, 88, 105, 10}, 231));

                        // If the external directory is unavailable or cannot be created, init
                        // returns and fileLogger stays null. A later init call can try again.
                        if (logDir == null || (!logDir.exists() && !logDir.mkdirs())) {

                            return;
                        }
                        File logFile = new File(logDir, StringDecryptor.decode(new byte[]{}, 102));
                        fileLogger = new FileLogger(logFile, processName);

                        // File size limit in MB, kept between 5 and 100
                        int maxSize = maxLogSizeMb;
                        if (maxSize < 5) {

                            maxSize = 5;
                        }
                        if (maxSize > 100) {

                            maxSize = 100;
                        }
                        // The multiplication runs in long. For example, the default -1 is raised
                        // to 5, giving 5 * 1024 * 1024 = 5242880 bytes.
                        fileLogger.setMaxFileSize((long) maxSize * 1024 * 1024);
                    }
                }
            }
        }
    }

    public static boolean isDebuggable() {

        return isAppDebuggable;
    }

    /**
     * A priority that matches no case logs nothing.
     */
    private static void dispatchLog(int priority, String tag, String message, Throwable tr) {

        try {

            switch (priority) {

                // VERBOSE and DEBUG go to LogHelper only in a debug build, but they always go to
                // the file logger when it exists. INFO, WARN and ERROR always go to LogHelper.
                case Log.VERBOSE:
                    if (isDebugBuild) {

                        if (tr == null) {

                            LogHelper.v(tag, message);
                        } else {

                            LogHelper.v(tag, message, tr);
                        }
                    }

                    if (fileLogger != null) {

                        fileLogger.logV(tag, message, tr);
                    }
                    break;

                case Log.DEBUG:
                    if (isDebugBuild) {

                        if (tr == null) {

                            LogHelper.d(tag, message);
                        } else {

                            LogHelper.d(tag, message, tr);
                        }
                    }

                    if (fileLogger != null) {

                        fileLogger.logD(tag, message, tr);
                    }
                    break;

                case Log.INFO:
                    if (tr == null) {

                        LogHelper.i(tag, message);
                    } else {

                        LogHelper.i(tag, message, tr);
                    }

                    if (fileLogger != null) {

                        fileLogger.logI(tag, message, tr);
                    }
                    break;

                case Log.WARN:
                    if (tr == null) {

                        LogHelper.w(tag, message);
                    } else {

                        LogHelper.w(tag, message, tr);
                    }

                    if (fileLogger != null) {

                        fileLogger.logW(tag, message, tr);
                    }
                    break;

                case Log.ERROR:
                    if (tr == null) {

                        LogHelper.e(tag, message);
                    } else {

                        LogHelper.e(tag, message, tr);
                    }

                    if (fileLogger != null) {

                        fileLogger.logE(tag, message, tr);
                    }
                    break;
            }
        } catch (Exception e) {

            // Failures are reported with android.util.Log directly, not through writeChunked, so a
            // failing LogHelper or FileLogger cannot loop back into this class.
            String logErrorMessage = StringDecoder.decode(new byte[]{}, 53) + e;
            Log.e(StringDecryptor.decode(new byte[]{}, 129), logErrorMessage);
        }
    }

    public static boolean flushLogs() {

        // Returns true once a flush has been requested asynchronously, and false before a
        // FileLogger exists. The flush itself may not be finished on return.
        if (fileLogger != null) {

            fileLogger.flushAsync();
            return true;
        }
        return false;
    }

    // Logs the formatted message in pieces of at most 4000 characters
    private static void writeChunked(int level, String tag, String message, Throwable tr) {

        String formattedMessage = buildMessage(tag, message);
        // When the tag is already embedded in the message, a fixed tag is used instead of the
        // caller's tag.
        String logTag = includeTag ? StringDecryptor.decode(new byte[]{}, 53) : tag;

        int start = 0;

        // For example, a formatted length of 9500 gives chunks [0,4000), [4000,8000) and
        // [8000,9500), which means three dispatches. An empty formatted message dispatches
        // nothing.
        while (start < formattedMessage.length()) {

            int end = start + 4000;

            // This shortens only the final chunk, so substring never runs past the end of the
            // message.
            if (formattedMessage.length() < start + 4000) {

                end = formattedMessage.length();
            }
            String chunk = formattedMessage.substring(start, end);
            dispatchLog(level, logTag, chunk, tr);
            start += 4000;
        }
    }

    private static boolean checkDebuggable(Context context) {

        boolean debuggable;
        // Any exception while reading ApplicationInfo is treated as not debuggable.
        try {

            ApplicationInfo appInfo = context.getApplicationInfo();
            debuggable = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

            if (isVerbose) {

                info(StringDecoder.decode(new byte[]{}, 116), StringDecryptor.decode(new byte[]{}, 114), e);
            }
            debuggable = false;
        }

        // The result is logged at INFO only in verbose mode.
        if (isVerbose) {

            String logDebuggableStatus = StringDecryptor.decode(new byte[]{}, 108) + debuggable;
            info(StringDecryptor.decode(new byte[]{}, 54), logDebuggableStatus);
        }
        return debuggable;
    }
}
