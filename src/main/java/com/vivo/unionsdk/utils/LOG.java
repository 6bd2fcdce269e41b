/*
 * Extends LogHelper with a debug switch and a log prefix that init sets; the prefix enum has a
 * single value.
 */
package com.vivo.unionsdk.utils;

import app.log.LogHelper;

public class LOG extends LogHelper {

    public static boolean DEBUG = false;

    public static LopPrefix prefix;

    public enum LopPrefix {
        SDKTOAPK
    }

    public static void init(LopPrefix lopPrefix) {
        prefix = lopPrefix;
    }
}
