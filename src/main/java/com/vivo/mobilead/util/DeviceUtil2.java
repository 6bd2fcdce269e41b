package com.vivo.mobilead.util;

import android.os.Build;

public class DeviceUtil2 {

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    // No first-use time is recorded on this device yet
    public static long getRecordedTime() {
        return 0L;
    }
}
