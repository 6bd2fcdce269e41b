/*
 * isOutward always returns false.
 */
package com.vivo.unionsdk.utils;

public class MiitHelper {

    public static boolean isOutward() {
        return false;
    }
}
