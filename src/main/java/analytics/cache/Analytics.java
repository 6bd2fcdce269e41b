/*
 * Collects app events, adds shared header fields to them, and routes them either to upload or to
 * local caches. A lazily created singleton holds the initialization flag and the page and session
 * timestamps. initialize() runs a fixed chain of setup calls on other singletons and sets the flag
 * only if the whole chain finishes without throwing. trackEvent() first applies the drop rules,
 * then adds the common fields. Before initialization, events are parked in ConfigStore; afterwards
 * they go to EventCache and are either sent directly or cached by LogUploader, which uploads at
 * once when 30 records are waiting. The page callbacks measure time spent in IBase activities and
 * report it as a duration.
 */
package analytics.cache;

import app.asset.Logger;
import app.asset.PrefsStore;
import app.asset.ServerTimeSync;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.database.LogUploader;
import app.info.DeviceInfo;
import app.net.ConfigStore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.host.ui.IBase;
import com.sztz.app.host.sdk.common.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class Analytics {
    public long pageStartTime = 0L;
    public static Analytics instance = null;
    public Context context = null;
    public boolean initialized = false;
    public long sessionStartTime = 0L;
    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }



    /**
     * The session start is reset on every call, but the page start is set only when no page is
     * being timed (value 0), so a measurement already in progress keeps its start.
     */
    public void markTimes() {
        sessionStartTime = ServerTimeSync.getInstance().getNow().getTime();
        if (pageStartTime == 0) {
            pageStartTime = ServerTimeSync.getInstance().getNow().getTime();
        }
    }

    public void reportEvent(String eventId, HashMap<String, Object> params) {
        LogUploader.getInstance().sendEvent(eventId, params);
    }

    public void setup(Application application) {
        EventFilter.getInstance().init();
        ConfigStore.getInstance().markTimestamp();
    }

    public void startSession() {
        ConfigStore.getInstance().incrementCounter(StringDecryptor.decrypt2(new byte[]{}, 221), 1);
    }

    public void onPageCreated(Activity activity) {
        Logger.log(StringDecryptor.decrypt2(new byte[]{}, 154), StringDecryptor.decrypt2(new byte[]{}, 54) + activity.getLocalClassName());
        if (activity instanceof IBase) {
            if (pageStartTime == 0) {
                pageStartTime = ServerTimeSync.getInstance().getNow().getTime();
            }
        }
    }

    public void setExtraParam(String extraParam) {
        ConfigStore.getInstance().importParams(extraParam);
    }

    public void setParams(Map<String, Object> params) {
        ConfigStore.getInstance().saveExtras(params);
    }

    /**
     * Returns at once after a successful run. If any step throws, the flag stays false, so a later
     * call reruns the whole chain, including the counter increment in startSession. Until then,
     * trackEvent keeps sending events to ConfigStore's cache.
     */
    public void initialize(Context context) {
        if (initialized) {
            return;
        }

        Logger.log(StringDecryptor.decrypt2(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 55));
        this.context = context;
        try {
            startSession();
            ConfigStore.getInstance().saveInt(StringDecoder.decode(new byte[]{}, 191), 0);
            EventFilter.getInstance().parseJson();
            ServerTimeSync.getInstance().syncWithServers();
            LogUploader.getInstance().init(context);
            DeviceInfo.getInstance().collectDeviceInfo();
            EventCache.getInstance().loadFromPrefs();
            ReportScheduler.getInstance().start();
            ConfigStore.getInstance().loadParams();
            ConfigStore.getInstance().loadExtras();
            ConfigStore.getInstance().loadCachedEvents();
            LogUploader.getInstance().start();
            this.initialized = true;
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.log(StringDecryptor.decrypt2(new byte[]{}, 115), StringDecryptor.decrypt2(new byte[]{}, 154) + e);
        }
    }

    /**
     * Null or empty input is returned unchanged; anything else has its surrounding whitespace
     * trimmed, so " login " becomes "login".
     */
    public final String trimString(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                return str.trim();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return str;
    }


    /**
     * Writes into the caller's map in place. Each call adds a fresh random UUID, so every event
     * carries a distinct id. The sync state is stored as 1 or 0. Extras are merged last with
     * putAll, so an extra whose key matches a common field replaces that field's value.
     */
    public void addCommonParams(String eventId, Map<String, Object> headers) {
        headers.put(StringDecryptor.decrypt2(new byte[]{}, 80), eventId);
        headers.put(StringDecoder.decode(new byte[]{}, 218), ServerTimeSync.getInstance().getNow().getTime());
        headers.put(StringDecryptor.decrypt2(new byte[]{}, 15), UUID.randomUUID().toString());
        headers.put(StringDecoder.decode(new byte[]{}, 102), PrefsStore.getInt(StringDecryptor.decrypt2(new byte[]{}, 78), 1));
        headers.put(StringDecoder.decode(new byte[]{}, 118), PrefsStore.getInt(StringDecryptor.decrypt2(new byte[]{}, 98), 1));

        headers.put(StringDecoder.decode(new byte[]{}, 224), ServerTimeSync.getInstance().synced ? 1 : 0);
        headers.put(StringDecoder.decode(new byte[]{}, 110), PrefsStore.getString(StringDecoder.decode(new byte[]{}, 44), ""));
        headers.put(StringDecoder.decode(new byte[]{}, 98), ServerTimeSync.getInstance().getElapsedRealtime());
        headers.put(StringDecryptor.decrypt2(new byte[]{}, 131), Utils.getAppVersion());
        headers.put(StringDecryptor.decrypt2(new byte[]{}, 253), Utils.getChannel());
        headers.put(StringDecoder.decode(new byte[]{}, 119), Utils.getDeviceId());
        headers.put(StringDecoder.decode(new byte[]{}, 254), Utils.getPackageName());
        headers.put(StringDecryptor.decrypt2(new byte[]{}, 72), Utils.getUserId());
        HashMap<String, Object> extras = ConfigStore.getInstance().extras;
        if (extras != null && extras.size() > 0) {
            Logger.log(StringDecryptor.decrypt2(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 0) + extras);
            headers.putAll(extras);
        }
    }

    /**
     * Serializes the whole map to JSON, stores it as one record, and then asks the uploader to
     * start sending.
     */
    public void sendJsonEvent(String eventId, HashMap<String, Object> headers) {
        JSONObject json = new JSONObject(headers);
        LogUploader.getInstance().saveRecord(eventId, json.toString());
        LogUploader.getInstance().start();
    }

    /**
     * Uses the same instance lock as the page-timing block in onPageStopped. Every Throwable is
     * caught and logged, so callers never see a failure.
     */
    public synchronized void trackEvent(String eventId, Map<String, Object> headers) {

        try {
            // The drop check sees the untrimmed id, and it can receive null headers because the
            // empty map is only created after this check.
            if (shouldDropEvent(eventId, headers)) return;

            eventId = trimString(eventId);
            if (headers == null) {
                headers = new HashMap<>();
            }
            // For these two event ids, ConfigStore's stat params are merged before the common
            // fields are added, so a common field wins on any key clash.
            if (StringDecryptor.decrypt2(new byte[]{}, 99).equals(eventId) || StringDecoder.decode(new byte[]{}, 40).equals(eventId)) {
                headers.putAll(ConfigStore.getInstance().buildStatParams(eventId, 0));
            }

            addCommonParams(eventId, headers);

            // An event that arrives before initialize() completes is still fully enriched and is
            // stored in ConfigStore, which initialize() later reloads through loadCachedEvents.
            if (!initialized) {
                ConfigStore.getInstance().cacheEvent(eventId, headers);
                return;
            }
            EventCache.getInstance().onEvent(eventId, headers);
            // tryReportEvent returns true only after it has sent a grey-listed event; every other
            // event is stored as a JSON record for later upload.
            if (!tryReportEvent(eventId, headers)) {
                LogUploader.getInstance().cacheRecord(eventId, new JSONObject(headers).toString());
            }

            // Once cached records reach 30, for example when the 30th record is stored, an
            // immediate upload is triggered instead of waiting for the scheduler.
            if (LogUploader.getInstance().getCachedCount() >= 30) {
                LogUploader.getInstance().uploadNow();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logError(StringDecryptor.decrypt2(new byte[]{}, 22), StringDecryptor.decrypt2(new byte[]{}, 177) + e);
        }
    }

    /**
     * Only IBase activities are timed. The start is reset to 0 inside the lock so the next
     * onPageCreated or markTimes begins a new measurement. A duration of zero or less, such as
     * when the server-based clock moves backwards, is not reported. An upload is requested on
     * every IBase stop, even when no duration was measured.
     */
    public void onPageStopped(Activity activity) {
        Logger.log(StringDecoder.decode(new byte[]{}, 158), StringDecryptor.decrypt2(new byte[]{}, 157) + activity.getLocalClassName());
        if (activity instanceof IBase) {
            Logger.log(StringDecryptor.decrypt2(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 191) + pageStartTime);
            synchronized (this) {
                if (pageStartTime > 0) {
                    int duration = (int) (ServerTimeSync.getInstance().getNow().getTime() - pageStartTime);
                    pageStartTime = 0L;
                    if (duration > 0) {
                        EventCache.getInstance().report(duration);
                    }
                }
            }
            LogUploader.getInstance().uploadNow();
        }
    }

    /**
     * Only stops the report scheduler; this method does not upload anything itself.
     */
    public void flushEvents() {
        ReportScheduler.getInstance().stop();
    }

    public void recordFirstLaunch() {
        long first = PrefsStore.getLong(StringDecoder.decode(new byte[]{}, 118), 0L);
        if (first == 0L) {
            PrefsStore.putLong(StringDecoder.decode(new byte[]{}, 225), ServerTimeSync.getInstance().getNow().getTime());
        }
    }

    /**
     * Checks run in this order and stop at the first match. First, a stored status equal to the
     * fixed value drops any event that is not on the pending list. Second, an event on a filter
     * list, meaning getListType returns something other than -1, is counted through countAndReport
     * and then dropped.
     */
    public boolean shouldDropEvent(String eventId, Map<String, Object> headers) {
        // sessionCount == 0 -> drop
        if (ConfigStore.getInstance().getSessionCount() == 0) {
            Logger.log(StringDecryptor.decrypt2(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 16));
            return true;
        }

        String status = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 182), "");
        if (StringDecryptor.decrypt2(new byte[]{}, 242).equals(status) && !EventFilter.getInstance().isInPendingList(eventId)) {
            Logger.log(StringDecryptor.decrypt2(new byte[]{}, 68), eventId + StringDecryptor.decrypt2(new byte[]{}, 115) + status + StringDecryptor.decrypt2(new byte[]{}, 6));
            return true;
        }
        int listType = EventFilter.getInstance().getListType(eventId);
        if (listType != -1) {
            Logger.log(StringDecoder.decode(new byte[]{}, 237), StringDecryptor.decrypt2(new byte[]{}, 22) + eventId + StringDecryptor.decrypt2(new byte[]{}, 86) + headers);
            EventFilter.getInstance().countAndReport(listType, eventId, headers);
            return true;
        }
        return false;
    }

    /**
     * Compares the current server-based time with a stored timestamp. Within 24 hours (86,400,000
     * ms) it returns the first value, otherwise the second. A missing timestamp defaults to 0, so
     * it yields the second value.
     */
    public String getDailyStatus() {
        long last = PrefsStore.getLong(StringDecryptor.decrypt2(new byte[]{}, 42), 0L);
        long now = ServerTimeSync.getInstance().getNow().getTime();
        return now - last < 24L * 60 * 60 * 1000 ? StringDecoder.decode(new byte[]{}, 43) : StringDecryptor.decrypt2(new byte[]{}, 239);
    }

    public void saveStringParams(String event, HashMap<String, String> hashMap) {
        ConfigStore.getInstance().reportEvent(event, hashMap);
    }

    public void setChannelId(String channelId) {
        PrefsStore.putString(StringDecoder.decode(new byte[]{}, 133), channelId);
    }

    /**
     * Builds params from the code, URL and message, then passes them through trackEvent, so the
     * usual drop rules and common fields apply.
     */
    public void trackNetworkResult(int code, String url, String message) {
        HashMap<String, Object> params = EventCache.getInstance().buildParams(code, url, message);
        trackEvent(StringDecoder.decode(new byte[]{}, 60), params);
    }




    /**
     * A grey-listed event is sent straight to LogUploader, skipping the record cache; for any
     * other event the method returns false and the caller handles it.
     */
    public final boolean tryReportEvent(String eventKey, Map<String, Object> headers) {
        if (EventFilter.getInstance().isGreyListed(eventKey)) {
            LogUploader.getInstance().sendEvent(eventKey, headers);
            return true;
        }
        return false;
    }

}
