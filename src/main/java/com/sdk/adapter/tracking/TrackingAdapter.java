/*
 * Adapts an attribution and tracking SDK (`Tracking`) to the app's `PlatformAdapter` interface, so
 * that app events reach that SDK. `init` only pre-initialises the SDK, registers an attribution
 * callback and routes `EventManager` errors into `logEvent`. The full SDK start is deferred to
 * `ensureStarted`, which runs on the first `logEvent`; it then fetches the device id on a
 * background thread. The attribution callback and `logEvent` share the `attributes` map and the
 * prefs store. Most lifecycle and event overrides are empty, so events reach the SDK only through
 * `logEvent`.
 */
package com.sdk.adapter.tracking;

import app.analytics.upload.ErrorCallback;
import app.asset.Logger;
import app.asset.MetaDataReader;
import app.asset.PrefsStore;
import app.asset.StringConstants;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.config.remote.SplashConfig;
import app.init.SdkManager;
import app.sdk.core.EventManager;
import app.sdk.core.PlatformAdapter;
import app.thread.BackgroundExecutor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.reyun.tracking.sdk.Tracking;
import com.reyun.tracking.utils.IAttributionQueryListener;
import com.SolteFen.O.analytics.AnalyticsManager;
import com.sztz.sdk.core.base.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keys, tags and messages are built at run time through `StringDecoder` and `StringDecryptor`, so
 * the literal text of every key and event name lives in those helpers.
 */
public class TrackingAdapter extends PlatformAdapter {
    public static final String placeholderTag = null;
    public static final String placeholderValue = null;

    /**
     * Accumulates attribution results across every attribution callback and is sent whole with
     * each analytics event from that callback, so earlier entries stay unless a later callback
     * overwrites the same key.
     */
    private HashMap<String, String> attributes = new HashMap<>();
    /**
     * Guards `ensureStarted` so the full SDK init and the device-id fetch run at most once per
     * adapter instance.
     */
    private boolean started = false;
    /**
     * Set by the first `init` call; later calls return true early but still re-register the
     * attribution listener first.
     */
    private boolean initialized = false;

    /**
     * Runs on `BackgroundExecutor` because it can block for six seconds. It reads a cached device
     * id from prefs, asks the SDK only when the cache is empty, and then logs the id.
     */
    private void reportDeviceId() {
        String deviceId;
        try {
            String key = StringDecoder.decode(new byte[]{}, 98);
            deviceId = PrefsStore.getString(key, "");

            // Only an empty or missing cached value triggers the SDK query, so once an id is
            // stored, later calls skip the sleep.
            if (TextUtils.isEmpty(deviceId)) {
                try {
                    // Waits before `Tracking.getDeviceId()`, presumably giving the SDK time after
                    // `initWithKeyAndChannelId` to produce an id; an interrupt only prints a trace
                    // and the query still runs.
                    Thread.sleep(6000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The returned id is stored as is, with no emptiness check before saving.
                deviceId = Tracking.getDeviceId();

                String saveKey = StringDecoder.decode(new byte[]{}, 28);
                PrefsStore.putString(saveKey, deviceId);

                String logTag = StringDecryptor.decrypt2(new byte[]{}, 201);
                String logMessage = StringDecryptor.decrypt2(new byte[]{}, 5);
                Logger.debug(logTag, logMessage + deviceId);
            }
        } catch (Throwable t) {
            // Any failure while reading, querying or saving returns before the final log, so a
            // logged id always comes from a completed lookup.
            t.printStackTrace();
            return;
        }

        String logTag = StringDecryptor.decrypt2(new byte[]{}, 212);
        try {
            String suffix = StringDecoder.decode(new byte[]{}, 120);
            Logger.debug(logTag, suffix + deviceId);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Reached from `logEvent` when the event name matches the payment name, and reports one
     * payment to the SDK per call.
     */
    private void reportPayment() {
        float value;
        // The transaction identifier passed to `setPayment` is the current time in milliseconds
        // plus 455, so each call sends a different id.
        long priceInCents = System.currentTimeMillis() + 455;

        // 获取存储的价格
        long storedPrice = PrefsStore.getLong(
                StringDecryptor.decrypt2(new byte[]{}, 91), 0L);

        // A stored price of, for example, 400000 gives 400000 / 200000 = 2.0; a missing or
        // non-positive value falls back to 1.0.
        if (storedPrice > 0) {
            value = (float) storedPrice / 200000.0f;
        } else {
            value = 1.0f;
        }

        String currency = StringDecoder.decode(new byte[]{}, 235);
        String currencyType = StringDecoder.decode(new byte[]{}, 169);

        // 记录日志
        StringBuilder logMsg = new StringBuilder();
        logMsg.append(StringDecryptor.decrypt2(new byte[]{}, 33));
        logMsg.append(storedPrice);
        logMsg.append(StringDecoder.decode(new byte[]{}, 46));
        logMsg.append(StringDecoder.decode(new byte[]{}, 51));
        logMsg.append(value);

        Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 1), logMsg.toString());

        // 上报支付事件
        Tracking.setPayment(String.valueOf(priceInCents), currency, currencyType, value);
    }

    /**
     * Accepts a non-empty string that either starts with the decoded prefix, with the remainder
     * after its first character matching one pattern, or matches a second pattern as a whole.
     */
    private boolean isValidIdentifier(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        String prefix = StringDecryptor.decrypt2(new byte[]{}, 220);
        String pattern = StringDecryptor.decrypt2(new byte[]{}, 211);

        if (str.startsWith(prefix)) {
            // Removes exactly one character whatever the prefix length, so the first pattern is
            // checked against everything after index 0.
            String remaining = str.substring(1, str.length());
            return remaining.matches(pattern);
        }

        return str.matches(StringDecoder.decode(new byte[]{}, 200));
    }

    @Override
    public boolean init(Context context) {
        // Runs before the `initialized` guard, so every `init` call registers the listener again,
        // replacing or adding to the previous one as the SDK decides.
        registerAttributionListener();

        if (initialized) {
            return true;
        }
        initialized = true;

        String initMsg = StringDecoder.decode(new byte[]{}, 17);
        Logger.debug(initMsg, StringDecoder.decode(new byte[]{}, 54));

        // Debug mode is switched on unconditionally for every `init`.
        Tracking.setDebugMode(true);

        String configKey = StringDecoder.decode(new byte[]{}, 138);
        String configValue = StringDecryptor.decrypt2(new byte[]{}, 127);
        Utils.setConfig(configKey, configValue);

        StringBuilder infoBuilder = new StringBuilder();
        infoBuilder.append(StringDecoder.decode(new byte[]{}, 53));
        infoBuilder.append(Utils.getAppInfo());
        infoBuilder.append(StringDecoder.decode(new byte[]{}, 103));
        infoBuilder.append(Utils.getDeviceInfo());
        infoBuilder.append(StringDecryptor.decrypt2(new byte[]{}, 156));
        infoBuilder.append(Utils.getSystemInfo());
        infoBuilder.append(StringDecoder.decode(new byte[]{}, 60));
        infoBuilder.append(Utils.getBuildInfo());

        Logger.info(StringDecryptor.decrypt2(new byte[]{}, 121), infoBuilder.toString());

        String appKeyMetaKey = StringDecoder.decode(new byte[]{}, 220);
        // The app key comes from manifest meta-data of the current context; if the entry is
        // absent, `appKey` may be null and is still passed to `preInit`.
        String appKey = MetaDataReader.getMetaData(SdkManager.instance().currentContext(), appKeyMetaKey);
        String appKeyMsg = StringDecryptor.decrypt2(new byte[]{}, 72);
        Logger.debug(StringDecoder.decode(new byte[]{}, 9), appKeyMsg + appKey);

        // Only pre-initialises the SDK; events are not sent until `ensureStarted` runs
        // `initWithKeyAndChannelId`.
        Tracking.preInit(SdkManager.instance().getApplication(), appKey);

        // Each name that `EventManager` reports through this callback is forwarded to `logEvent`
        // with no data, so it also triggers `ensureStarted`.
        EventManager.getManager().setEventList(new ErrorCallback() {
            @Override
            public void onError(String eventName) {
                logEvent(eventName, null);
            }
        });

        return true;
    }

    @Override
    public void pay(double cash, String item, int number, double price, int source) {
    }

    @Override
    public void pay(double v, double v1, int i) {

    }

    @Override
    public void onCreate(Activity activity) {
        System.currentTimeMillis();
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        // A null activity is ignored. Otherwise its local class name is logged and compared with
        // the configured splash activity name.
        if (activity != null) {
            String activityName = activity.getLocalClassName();
            StringBuilder logMsg = new StringBuilder();
            logMsg.append(StringDecryptor.decrypt2(new byte[]{}, 128));
            logMsg.append(activityName);

            Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 217), logMsg.toString());

            String splashActivityName = SplashConfig.getInstance().getSplashActivityName();
            // The SDK is shut down only when the destroyed activity is the configured splash
            // activity.
            if (TextUtils.equals(activityName, splashActivityName)) {
                Tracking.exitSdk();
            }
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void event(Context context, String name, String param) {
    }

    @Override
    public void event(Context context, String name) {
    }

    @Override
    public void event(Context context, String name, HashMap<String, String> value) {

    }

    @Override
    public void trackEvent(Context context, String eventID, HashMap<String, String> map) {

    }

    /**
     * The single path by which events reach the SDK. It logs the event, makes sure the SDK is
     * started, then picks one of three special names case-insensitively or forwards the event
     * unchanged.
     */
    public void logEvent(String eventName, Map<String, String> eventData) {
        StringBuilder logMsg = new StringBuilder();
        logMsg.append(StringDecryptor.decrypt2(new byte[]{}, 64));
        logMsg.append(eventName);
        logMsg.append(StringDecryptor.decrypt2(new byte[]{}, 13));
        // Null data is logged as a decoded placeholder instead of calling `toString` on null.
        logMsg.append(eventData != null ? eventData.toString() : StringDecoder.decode(new byte[]{}, 192));

        String tag = StringDecoder.decode(new byte[]{}, 199);
        Logger.debug(tag, logMsg.toString());

        // Must precede every `Tracking` call below, because this is where the SDK is fully
        // initialised with the app key and channel.
        ensureStarted();

        String registerEvent = StringDecoder.decode(new byte[]{}, 2);
        String paymentEvent = StringDecryptor.decrypt2(new byte[]{}, 162);
        String ignoredEvent = StringDecoder.decode(new byte[]{}, 44);

        // A `null` event name throws a `NullPointerException` here, after the log and the start
        // have already happened.
        if (eventName.equalsIgnoreCase(registerEvent)) {
            Tracking.setRegisterWithAccountID(Tracking.getDeviceId());
        } else if (eventName.equalsIgnoreCase(paymentEvent)) {
            reportPayment();
        } else if (!eventName.equalsIgnoreCase(ignoredEvent)) {
            Tracking.setEvent(eventName, eventData);
        }
    }

    /**
     * Public so that callers can start the SDK without sending an event; repeated calls after the
     * first return immediately.
     */
    public void ensureStarted() {
        if (started) {
            return;
        }

        // Set before the SDK call, so a failure inside initialisation still prevents any retry.
        started = true;

        String metaKey = StringDecryptor.decrypt2(new byte[]{}, 52);
        String appKey = MetaDataReader.getMetaData(SdkManager.instance().currentContext(), metaKey);
        Tracking.initWithKeyAndChannelId(SdkManager.instance().getApplication(), appKey, Utils.getChannelId());

        // The `onTrackingInit` hook fires only for a non-null app key longer than three
        // characters, while the SDK init above runs whatever the key.
        if (appKey != null && appKey.length() > 3) {
            Utils.onTrackingInit();
        }

        // The device-id lookup is moved off the caller's thread because it may sleep for six
        // seconds.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                reportDeviceId();
            }
        });
    }

    /**
     * Installs the attribution callback that fills `attributes`, persists flags and parts to
     * prefs, reports account data, and sends one analytics event per callback.
     */
    private void registerAttributionListener() {
        IAttributionQueryListener listener = new IAttributionQueryListener() {
            @Override
            public void onComplete(int status, String jsonString) {
                String tag = StringDecryptor.decrypt2(new byte[]{}, 122);
                try {
                    StringBuilder logMsg = new StringBuilder();
                    logMsg.append(StringDecoder.decode(new byte[]{}, 115));
                    logMsg.append(jsonString);
                    logMsg.append(StringDecryptor.decrypt2(new byte[]{}, 0));
                    logMsg.append(status);
                    Logger.debug(tag, logMsg.toString());

                    // An empty or null result is handled as a distinct outcome: a fixed marker
                    // goes into `attributes`, a prefs flag is set to 1, and an account report with
                    // type 1 is sent.
                    if (TextUtils.isEmpty(jsonString)) {
                        attributes.put(StringDecryptor.decrypt2(new byte[]{}, 42),
                                StringDecoder.decode(new byte[]{}, 83));
                        PrefsStore.putInt(StringDecryptor.decrypt2(new byte[]{}, 185), 1);

                        SdkManager.instance().reportAccount(
                                StringDecryptor.decrypt2(new byte[]{}, 218),
                                StringDecoder.decode(new byte[]{}, 123), 1);
                    } else {
                        JSONObject rootObj = new JSONObject(jsonString);
                        // If the result has no such object, `dataObj` is null, the `optString`
                        // calls below throw, and the catch branch reports the error instead.
                        JSONObject dataObj = rootObj.optJSONObject(StringDecoder.decode(new byte[]{}, 184));

                        String partA = dataObj.optString(StringDecoder.decode(new byte[]{}, 240));
                        String partB = dataObj.optString(StringDecoder.decode(new byte[]{}, 124));
                        String partC = dataObj.optString(StringDecryptor.decrypt2(new byte[]{}, 76));
                        String partD = dataObj.optString(StringDecryptor.decrypt2(new byte[]{}, 142));
                        String partE = dataObj.optString(StringDecryptor.decrypt2(new byte[]{}, 195));
                        String partF = dataObj.optString(StringDecryptor.decrypt2(new byte[]{}, 148));

                        String keyPartBC = StringDecoder.decode(new byte[]{}, 52);
                        // This flag is written for every parsed result, before any of the fields
                        // are checked.
                        PrefsStore.putInt(keyPartBC, 1);

                        // The account is reported with type 0 when either of the first two parts
                        // is non-empty; empty strings are still stored in `attributes` in that
                        // case.
                        if (!TextUtils.isEmpty(partA) || !TextUtils.isEmpty(partB)) {
                            SdkManager.instance().reportAccount(partA, partB, 0);
                            attributes.put(StringDecryptor.decrypt2(new byte[]{}, 84), partA);
                            attributes.put(StringDecryptor.decrypt2(new byte[]{}, 156), partB);
                        }

                        String expectedPartF = StringDecoder.decode(new byte[]{}, 162);
                        // A second fixed account report is sent only when the last part equals the
                        // expected decoded value.
                        if (TextUtils.equals(expectedPartF, partF)) {
                            SdkManager.instance().reportAccount(
                                    StringDecoder.decode(new byte[]{}, 130),
                                    StringDecoder.decode(new byte[]{}, 63), 0);
                        }

                        // 存储partC
                        if (isValidIdentifier(partC)) {
                            // Each of the three identifier parts is saved only if
                            // `isValidIdentifier` accepts it, so an invalid value leaves any
                            // earlier stored value in place.
                            PrefsStore.putString(StringConstants.keyPartC, partC);
                        }

                        // 存储partD
                        if (isValidIdentifier(partD)) {
                            PrefsStore.putString(StringConstants.keyPartD, partD);
                        }

                        // 存储partE
                        if (isValidIdentifier(partE)) {
                            PrefsStore.putString(StringConstants.keyPartE, partE);
                        }

                        String attrKey = StringDecoder.decode(new byte[]{}, 12);
                        // The whole data object is kept as its JSON text under one key, alongside
                        // the individual parts.
                        attributes.put(attrKey, dataObj.toString());
                    }

                    // Sent on both the empty-result path and the parsed path, carrying every entry
                    // collected so far, including those from earlier callbacks.
                    AnalyticsManager.getInstance().event(
                            SdkManager.instance().currentContext(),
                            StringDecryptor.decrypt2(new byte[]{}, 90),
                            attributes);
                } catch (Throwable t) {
                    t.printStackTrace();
                    // The exception text is added to the shared map, so later successful callbacks
                    // also carry this error entry unless the key is overwritten.
                    attributes.put(StringDecryptor.decrypt2(new byte[]{}, 106), t.toString());

                    AnalyticsManager.getInstance().event(
                            SdkManager.instance().currentContext(),
                            StringDecryptor.decrypt2(new byte[]{}, 18),
                            attributes);

                    StringBuilder errorMsg = new StringBuilder();
                    errorMsg.append(StringDecoder.decode(new byte[]{}, 78));
                    errorMsg.append(t);
                    Logger.debug(StringDecoder.decode(new byte[]{}, 6), errorMsg.toString());
                }
            }
        };

        // Registration only; the SDK decides when `onComplete` is invoked.
        Tracking.setAttributionQueryListener(listener);
    }
}
