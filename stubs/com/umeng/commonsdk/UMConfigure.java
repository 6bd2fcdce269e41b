package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

// Stand-in for Umeng's common SDK set-up, see com.umeng.analytics.MobclickAgent.
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init " + appKey + " " + channel);
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setProcessEvent(boolean enabled) {
    }

    // The device id that Umeng's server hands out; there is none
    public static String getUmengZID(Context context) {
        return "";
    }
}
