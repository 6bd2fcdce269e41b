/*
 * One shared holder that gathers device values. Ids come from the anti-fraud and device-id
 * helpers, and screen figures from the display metrics of the context SdkManager holds. The AAID,
 * GAID and notch are fixed empty strings. The screen values fall back to empty or 0 while that
 * context is null.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.mobilead.antifraud.cache.DeviceIdProvider;
import com.vivo.mobilead.antifraud.cache.IdCache;
import com.vivo.mobilead.deviceid.DeviceIdHelper;
import com.vivo.mobilead.manager.SdkManager;

public class DeviceInfoHolder {
    private static final DeviceInfoHolder instance = new DeviceInfoHolder();

    public static DeviceInfoHolder getInstance() {
        return instance;
    }

    // The anti-fraud id the server gave, else the one computed on the device
    public String getDeviceId() {
        return DeviceIdProvider.getInstance().getDeviceId();
    }

    // The device-info payload the anti-fraud part built at the SDK start
    public String getDeviceIdentifier() {
        // Reads entry 2 of IdCache.
        return IdCache.getInstance().getId(2);
    }

    public boolean isSupported() {
        // True only for status 1 from the device-id helper.
        return DeviceIdHelper.getInstance().getSupportStatus() == 1;
    }

    public String getAaid() {
        return "";
    }

    public String getOpenId() {
        return DeviceIdHelper.getInstance().getOaid();
    }

    // The advertising id of Google Play services, which the SDK does not use
    public String getGaid() {
        return "";
    }

    public String getDeviceAttributes() {
        return android.os.Build.MODEL;
    }

    public String getUserAgent() {
        // The JVM's http.agent property, or empty when it is unset.
        return System.getProperty("http.agent", "");
    }

    public String getScreenInfo() {
        DisplayMetrics metrics = getMetrics();
        // Width by height in pixels, as in 1080*2340.
        return metrics == null ? "" : metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public String getDisplayInfo() {
        DisplayMetrics metrics = getMetrics();
        // Density in dots per inch, as in 440.
        return metrics == null ? "" : String.valueOf(metrics.densityDpi);
    }

    public String getNotchInfo() {
        return "";
    }

    public float getScreenDensity() {
        DisplayMetrics metrics = getMetrics();
        // 0 when no context is held.
        return metrics == null ? 0f : metrics.density;
    }

    private DisplayMetrics getMetrics() {
        Context context = SdkManager.getInstance().getContext();
        return context == null ? null : context.getResources().getDisplayMetrics();
    }
}
