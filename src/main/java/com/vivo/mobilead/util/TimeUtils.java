/*
 * Gives the current wall-clock time, in milliseconds since the Unix epoch.
 */
package com.vivo.mobilead.util;

public class TimeUtils {

    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
