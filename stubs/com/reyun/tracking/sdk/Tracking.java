package com.reyun.tracking.sdk;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.reyun.tracking.utils.IAttributionQueryListener;

import java.util.Map;

/**
 * Stand-in for the Reyun attribution SDK (a vendor jar no registry serves): its server is not part of the
 * project, so events go to the log and the attribution query answers that none was found.
 */
public class Tracking {

    private static final String TAG = "Tracking";
    private static Context context;
    private static boolean debug;
    private static IAttributionQueryListener attributionListener;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void setAttributionQueryListener(IAttributionQueryListener listener) {
        attributionListener = listener;
    }

    public static void preInit(Context appContext, String appKey) {
        context = appContext.getApplicationContext();
    }

    // The start with the app's key and channel; the attribution query finds none
    public static void initWithKeyAndChannelId(Context appContext, String appKey, String channelId) {
        context = appContext.getApplicationContext();
        log("init " + appKey + " " + channelId);
        if (attributionListener != null) {
            attributionListener.onComplete(0, "");
        }
    }

    public static String getDeviceId() {
        return context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void setRegisterWithAccountID(String accountId) {
        log("register " + accountId);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
        log("payment " + transactionId + " " + paymentType + " " + currencyType + " " + amount);
    }

    public static void setEvent(String eventName, Map<String, String> params) {
        log("event " + eventName + " " + params);
    }

    public static void exitSdk() {
        log("exit");
    }

    // In debug mode the SDK logs what it would send
    private static void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
