/*
 * Singleton giving the SIM operator code, or an empty string while the SDK has no context.
 */
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.mobilead.manager.SdkManager;

public class OperatorInfoHolder {
    private static final OperatorInfoHolder instance = new OperatorInfoHolder();

    public static OperatorInfoHolder getInstance() {
        return instance;
    }

    public String getOperatorType(int requestType) {
        Context context = SdkManager.getInstance().getContext();
        // TelephonyInfo keeps the first context it is given, so this one only matters on that
        // first call.
        return context == null ? "" : TelephonyInfo.getInstance(context).getOperatorCode();
    }
}
