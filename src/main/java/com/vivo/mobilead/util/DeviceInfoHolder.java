package com.vivo.mobilead.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.mobilead.manager.SdkManager;

public class DeviceInfoHolder {
    private static final DeviceInfoHolder instance = new DeviceInfoHolder();

    public static DeviceInfoHolder getInstance() {
        return instance;
    }

    // The device ids below come from the anti-fraud and OAID parts once they are joined to the SDK start;
    // until then none is known.
    public String getDeviceId() {
        return "";
    }

    public String getDeviceIdentifier() {
        return "";
    }

    public boolean isSupported() {
        return false;
    }

    public String getAaid() {
        return "";
    }

    public String getOpenId() {
        return "";
    }

    // The advertising id of Google Play services, which the SDK does not use
    public String getGaid() {
        return "";
    }

    public String getDeviceAttributes() {
        return android.os.Build.MODEL;
    }

    public String getUserAgent() {
        return System.getProperty("http.agent", "");
    }

    public String getScreenInfo() {
        DisplayMetrics metrics = getMetrics();
        return metrics == null ? "" : metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public String getDisplayInfo() {
        DisplayMetrics metrics = getMetrics();
        return metrics == null ? "" : String.valueOf(metrics.densityDpi);
    }

    public String getNotchInfo() {
        return "";
    }

    public float getScreenDensity() {
        DisplayMetrics metrics = getMetrics();
        return metrics == null ? 0f : metrics.density;
    }

    private DisplayMetrics getMetrics() {
        Context context = SdkManager.getInstance().getContext();
        return context == null ? null : context.getResources().getDisplayMetrics();
    }
}
