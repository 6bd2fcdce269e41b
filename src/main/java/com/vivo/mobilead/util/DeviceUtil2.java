/*
 * Gives a device label of manufacturer and model, a fixed zero recorded time, and an orientation
 * test.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public class DeviceUtil2 {

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    // No first-use time is recorded on this device yet
    public static long getRecordedTime() {
        return 0L;
    }

    public static boolean isPortrait(Context context) {
        // Any orientation other than landscape, including undefined, counts as portrait.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
