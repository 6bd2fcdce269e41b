/*
 * Forwards info and error messages to LogHelper only when the isOpenLog flag is set; the flag
 * starts false and nothing here changes it.
 */
package com.vivo.mobilead.cache;

import app.log.LogHelper;

public class DebugLog {

    // 是否开启mobilead日志
    private volatile static boolean isOpenLog = false;

    /**
     * Info日志
     */
    public static void logInfo(String tag, String msg) {
        if (isOpenLog)
            LogHelper.debug(tag, msg);
    }

    public static void logError(String tag, String msg) {
        if (isOpenLog)
            LogHelper.error(tag, msg);
    }

}
