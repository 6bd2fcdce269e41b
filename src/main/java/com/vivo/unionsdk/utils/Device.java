/*
 * Static device lookups that delegate the product name and the id set to other helpers, and read
 * the IMEI from the telephony service.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.vivo.httpdns.util.DeviceInfo;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.open.MiitIds;

public class Device {

    public static String getProductName() {
        return DeviceInfo.getProductName();
    }

    public static IdInfo getDeviceAvalidIds(Context context) {
        return MiitIds.getDeviceAvalidIds(context);
    }

    public static String getImei(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
        } catch (Exception e) {
            // Any failure, such as a missing permission, yields an empty string.
            return "";
        }
    }
}
