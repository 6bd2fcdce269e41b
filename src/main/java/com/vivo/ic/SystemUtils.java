/*
 * Device checks: whether Build.MANUFACTURER matches "vivo" in any letter case, and the product
 * name taken from DeviceInfo.
 */
package com.vivo.ic;

import android.os.Build;

import com.vivo.httpdns.util.DeviceInfo;

public class SystemUtils {

    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getProductName() {
        return DeviceInfo.getProductName();
    }
}
