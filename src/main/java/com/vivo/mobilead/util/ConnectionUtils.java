/*
 * Maps the active network to one of four codes: 0 none, 1 Wi-Fi, 2 mobile, 3 anything else. The
 * other network checks derive from that code, except the airplane-mode check, which reads a system
 * setting.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class ConnectionUtils {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;

    public static int getNetworkType(Context context) {
        if (context == null) {
            return NETWORK_NONE;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // No active network, or one not yet connected, counts as none.
            if (info == null || !info.isConnected()) {
                return NETWORK_NONE;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            }
            return info.getType() == ConnectivityManager.TYPE_MOBILE ? NETWORK_MOBILE : NETWORK_OTHER;
        } catch (Exception e) {
            return NETWORK_NONE;
        }
    }

    public static int getConnectionType(Context context) {
        return getNetworkType(context);
    }

    public static boolean isNetworkUnavailable(Context context) {
        return getNetworkType(context) == NETWORK_NONE;
    }

    public static boolean isAirplaneModeOn(Context context) {
        // The setting defaults to 0 when absent, so it reads as off. Unlike the other checks, this
        // one needs a non-null context.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean isConnected(Context context) {
        return getNetworkType(context) != NETWORK_NONE;
    }
}
