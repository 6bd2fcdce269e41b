/*
 * Wraps the Umeng game analytics SDK in static helpers: init configures the SDK once and registers
 * a crash client, the track methods build a parameter map and hand it to sendEvent, and
 * crashUpload routes crash text to the registered analytics service instead. Event maps are
 * layered: buildEventParams starts from buildBaseParams and adds timing fields, then sendEvent
 * passes the result through buildUmengParams before MobclickAgent receives it. Timing depends on
 * startTime, which init sets, so events sent before init measure from zero.
 */
package app.analytics.bridge.umeng;

import app.sdk.core.common.util.Logger;
import app.asset.MetaDataReader;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.crash.report.CrashReportClient;
import app.init.SdkManager;
import app.init.EventReporter;
import app.registry.ServiceRegistry;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.host.game.shared.bridge.data.Utils;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class UmengAnalytics {

    public static final String sdkTag = StringDecoder.decode(new byte[]{}, 89);
    /**
     * Guards init so setup runs once per process.
     */
    private static boolean initialized = false;
    /**
     * Milliseconds at first init; buildEventParams subtracts it to get time since setup.
     */
    private static long startTime = 0;
    /**
     * Written only by trackSimpleEvent when it sees one specific event id.
     */
    private static String accountId = "";


    public static void init(Context context) {
        if (!initialized) {
            // The flag is set before any SDK call, so if a later step throws, the next init call
            // still returns without retrying.
            initialized = true;
            startTime = System.currentTimeMillis();

            UMGameAgent.init(context);
            // Two values are read through MetaDataReader and passed to UMConfigure.init in its app
            // key and push secret positions.
            String appKey = MetaDataReader.getValue(context, StringDecryptor.decrypt2(new byte[]{}, 85));
            String pushSecret = MetaDataReader.getValue(context, StringDecoder.decode(new byte[]{}, 234));

            // The channel is logged and then passed to UMConfigure.init, so the log shows exactly
            // what the SDK was configured with.
            String channel = Utils.getChannel();
            Logger.log(StringDecryptor.decrypt2(new byte[]{}, 27), StringDecryptor.decrypt2(new byte[]{}, 22) + channel);
            UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, pushSecret);
            UMConfigure.setLogEnabled(true);
            UMConfigure.setProcessEvent(true);
            // Manual page mode leaves page tracking to explicit page start and end calls.
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);

            // Runs only on the first init, after the SDK is configured.
            initCrashClient();

        }
    }

    public static void crashUpload(String message) {
        Log.d(StringDecoder.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 48) + message);
        // When no analytics service is registered, the crash message is only logged and nothing is
        // uploaded.
        if (ServiceRegistry.analyticsService != null) {
            HashMap<String, Object> shuShuDict = new HashMap<>();
            // The map carries the message plus one fixed entry, sent under a fixed event name.
            shuShuDict.put(StringDecoder.decode(new byte[]{}, 3), message);
            shuShuDict.put(StringDecryptor.decrypt2(new byte[]{}, 193), StringDecryptor.decrypt2(new byte[]{}, 251));
            ServiceRegistry.analyticsService.uploadCrash(StringDecoder.decode(new byte[]{}, 154), shuShuDict);
        }

    }

    private static void initCrashClient() {
        try {
            CrashReportClient crashReportClient = new CrashReportClient();
            // The target class and a static method taking an ICrashClient are looked up by name;
            // invoke with a null receiver works only because the method is static.
            Class<?> targetClass = Class.forName(StringDecoder.decode(new byte[]{}, 71));
            Method method = targetClass.getMethod(StringDecryptor.decrypt2(new byte[]{}, 252), ICrashClient.class);
            method.invoke(null, crashReportClient);
            Logger.log(StringDecoder.decode(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 242));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.log(StringDecryptor.decrypt2(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 137) + throwable);
        }
    }


    /*
     *  自定义事件，附带时长参数
     */
    public static void trackTimedEvent(String eventID, int eventDuration) {
        Log.i(StringDecoder.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 78) + eventID);
        Map<String, Object> eventDict = buildEventParams(eventID, eventDuration);
        sendEvent(eventID, eventDict);
    }

    public static HashMap<String, Object> buildEventParams(String eventID, int eventDuration) {
        HashMap<String, Object> eventDict = buildBaseParams(null);
        // Example: startTime 1000 and now 4500 give 3500 ms; a negative result from the int cast
        // or a clock change is clamped to 0.
        int onceDuration = (int) (System.currentTimeMillis() - startTime);
        if (onceDuration < 0) onceDuration = 0;
        eventDict.put(StringDecryptor.decrypt2(new byte[]{}, 185), onceDuration);
        int duration = eventDuration;
        // Only zero triggers the fallback to seconds since EventReporter's start time; a negative
        // duration passes through unchanged to the else branch.
        if (duration == 0) {
            duration = (int) ((System.currentTimeMillis() - EventReporter.getStartTime()) / 1000);
        }
        int maxDuration = 40;
        // Example: 55 seconds stores 40 as a number and as "40" plus one extra marker entry; 12
        // seconds stores 12 and "12" under keys produced separately in this branch.
        if (duration > maxDuration) {
            eventDict.put(StringDecryptor.decrypt2(new byte[]{}, 45), maxDuration);
            eventDict.put(StringDecryptor.decrypt2(new byte[]{}, 80), maxDuration + "");
            eventDict.put(StringDecryptor.decrypt2(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 158));

        } else {
            eventDict.put(StringDecoder.decode(new byte[]{}, 189), duration);
            eventDict.put(StringDecoder.decode(new byte[]{}, 69), duration + "");

        }
        return eventDict;
    }

    /*
     *   自定义事件 自定义属性
     */
    public static void trackEventWithExtras(String eventID, Map<String, Object> dict) {
        HashMap<String, Object> eventDict = buildEventParams(eventID, 0);
        // Caller entries go in last, so they override generated keys with the same name; a null
        // map adds nothing.
        if (dict != null) {
            eventDict.putAll(dict);
        }
        sendEvent(eventID, eventDict);
    }


    /*
     *   直接传个id
     */
    public static void trackSimpleEvent(String eventID) {
        // equals is called on the constant, so a null eventID just fails the match instead of
        // throwing.
        if (StringDecryptor.decrypt2(new byte[]{}, 159).equals(eventID)) {
            accountId = Utils.getAccountId();
        }
        sendEvent(eventID, buildEventParams(eventID, 0));
    }


    public static void sendEvent(String eventID, Map<String, Object> eventDict) {
        Log.i(StringDecoder.decode(new byte[]{}, 202), StringDecryptor.decrypt2(new byte[]{}, 177) + eventID + StringDecryptor.decrypt2(new byte[]{}, 222) + eventDict);
        // With no current context the event is logged and then dropped.
        Context context = SdkManager.instance().currentContext();
        if (context != null) {
            if (eventDict != null) {
                // A non-null map is passed through buildUmengParams; a null map sends the bare
                // event id through onEvent.
                MobclickAgent.onEventObject(context, eventID, buildUmengParams(eventDict));

            } else {
                MobclickAgent.onEvent(context, eventID);
            }
        }
    }

    public static HashMap<String, Object> buildBaseParams(Map<String, String> dict) {
        HashMap<String, Object> dictToSend = new HashMap<>();

        // The primary and trailing values are always added, while the optional and extra values
        // are added only when non-empty.
        dictToSend.put(StringDecryptor.decrypt2(new byte[]{}, 223), Utils.getPrimaryParam());
        if (!TextUtils.isEmpty(Utils.getOptionalParam())) {
            dictToSend.put(StringDecryptor.decrypt2(new byte[]{}, 148), Utils.getOptionalParam());
        }
        if (!TextUtils.isEmpty(Utils.getExtraParam())) {
            dictToSend.put(StringDecryptor.decrypt2(new byte[]{}, 28), Utils.getExtraParam());
        }
        dictToSend.put(StringDecoder.decode(new byte[]{}, 70), Utils.getTrailingParam());
        if (dict != null) {
            // Caller entries are copied after the fixed ones and replace any with the same key.
            for (String eachKey : dict.keySet()) {
                dictToSend.put(eachKey, dict.get(eachKey));
            }
        }
        return dictToSend;
    }

    /**
     * Same layering as buildBaseParams but with its own key strings; since sendEvent applies it to
     * maps already built from buildBaseParams, the shared values appear again under these keys,
     * and entries from the incoming map win on any collision.
     */
    public static HashMap<String, Object> buildUmengParams(Map<String, Object> dict) {
        HashMap<String, Object> dictToSend = new HashMap<>();

        dictToSend.put(StringDecryptor.decrypt2(new byte[]{}, 109), Utils.getPrimaryParam());
        if (!TextUtils.isEmpty(Utils.getOptionalParam())) {
            dictToSend.put(StringDecryptor.decrypt2(new byte[]{}, 108), Utils.getOptionalParam());
        }
        if (!TextUtils.isEmpty(Utils.getExtraParam())) {
            dictToSend.put(StringDecoder.decode(new byte[]{}, 83), Utils.getExtraParam());
        }
        dictToSend.put(StringDecryptor.decrypt2(new byte[]{}, 99), Utils.getTrailingParam());
        if (dict != null) {
            for (String eachKey : dict.keySet()) {
                dictToSend.put(eachKey, dict.get(eachKey));
            }
        }
        return dictToSend;
    }

}
