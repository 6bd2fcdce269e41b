package com.sztz.agh.xxy.wqe;

import android.content.Context;

/**
 * Stand-in for the host shell's device helper: the screen's size from the display metrics.
 */
public class DeviceUtil {

    private final Context context;

    private DeviceUtil(Context context) {
        this.context = context;
    }

    public static DeviceUtil getInstance(Context context) {
        return new DeviceUtil(context);
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
