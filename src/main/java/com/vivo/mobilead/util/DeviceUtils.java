/*
 * Reads network type, orientation and device id through the context SdkManager holds and through
 * DeviceInfoHolder.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;

import com.vivo.mobilead.manager.SdkManager;

public class DeviceUtils {

    public static String getNetworkType(int requestType) {
        // requestType is ignored; the ConnectionUtils code comes back as text, as in "1" on Wi-Fi.
        return String.valueOf(ConnectionUtils.getNetworkType(SdkManager.getInstance().getContext()));
    }

    public static int getScreenType() {
        Context context = SdkManager.getInstance().getContext();
        // With no context held, portrait is assumed.
        return context == null ? Configuration.ORIENTATION_PORTRAIT : context.getResources().getConfiguration().orientation;
    }

    public static String getDeviceId() {
        return DeviceInfoHolder.getInstance().getDeviceId();
    }
}
