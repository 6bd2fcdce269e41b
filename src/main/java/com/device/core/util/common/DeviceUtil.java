package com.device.core.util.common;

import android.app.Activity;
import android.util.DisplayMetrics;

import app.asset.IntPair;

public class DeviceUtil {

    // The screen's width and height in px
    public static IntPair getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new IntPair(metrics.widthPixels, metrics.heightPixels);
    }
}
