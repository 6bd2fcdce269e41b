/*
 * Sends analytics events through the AnalyticsManager singleton, using the application object from
 * SdkManager as context. Each reporting method catches any Throwable and prints its stack trace,
 * so a failure in the analytics layer never reaches the caller. The three entry points differ only
 * in how they build the parameter map handed to the event call.
 */
package com.milevio.events;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.init.SdkManager;

import android.text.TextUtils;

import com.SolteFen.O.analytics.AnalyticsManager;
import com.miririx.devnok;

import java.util.HashMap;
import java.util.Map;

public final class EventReporter {

    private static boolean enabled;

    private EventReporter() {
    }

    public static void checkState() {
        boolean _checkState = enabled;
    }

    /**
     * The caller's map is forwarded unchanged, including when it is null.
     */
    public static void logEvent(String eventName, HashMap<String, String> param) {
        try {
            AnalyticsManager.getInstance().event(SdkManager.instance().getApplication(), eventName, param);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void logEventWithMap(String eventName, Map<String, Object> param) {
        try {
            // Each value is turned into text by string concatenation, so a null value becomes
            // "null" and an Integer 5 becomes "5". A null param gives an empty map, and the event
            // is still sent.
            HashMap<String, String> mapStr = new HashMap<>();
            if (param != null) {
                for (String key : param.keySet()) {
                    mapStr.put(key, "" + param.get(key));
                }
            }
            AnalyticsManager.getInstance().event(SdkManager.instance().getApplication(), eventName, mapStr);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void logEventWithDeviceInfo(String eventName) {
        try {
            // Only one specific event carries extra values resolved by native code.
            if (TextUtils.equals(eventName, StringDecryptor.decrypt(new byte[]{}, 106))) {
                // Each of the four entries pairs a decoded key with the result of the native
                // devnok.fiivRUspCr on a decoded argument. A null native result is stored as a
                // null value, which HashMap allows.
                HashMap<String, String> map = new HashMap<>();
                map.put(StringDecoder.decode(new byte[]{}, 226), devnok.fiivRUspCr(StringDecryptor.decrypt(new byte[]{}, 252)));
                map.put(StringDecoder.decode(new byte[]{}, 113), devnok.fiivRUspCr(StringDecoder.decode(new byte[]{}, 38)));
                map.put(StringDecryptor.decrypt(new byte[]{}, 214), devnok.fiivRUspCr(StringDecryptor.decrypt(new byte[]{}, 53)));
                map.put(StringDecoder.decode(new byte[]{}, 241), devnok.fiivRUspCr(StringDecryptor.decrypt(new byte[]{}, 10)));
                AnalyticsManager.getInstance().event(SdkManager.instance().getApplication(), eventName, map);
            } else {
                // Any other event name is sent with no parameters at all.
                AnalyticsManager.getInstance().event(SdkManager.instance().getApplication(), eventName);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
