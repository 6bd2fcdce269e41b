package com.vivo.mobilead.antifraud.runtime;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.mobilead.antifraud.report.ContextHolder;

public final class RuntimeState {

    // Whether the device is online, so that the device info can be sent now
    public static boolean isEnabled() {
        Context context = ContextHolder.context;
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
