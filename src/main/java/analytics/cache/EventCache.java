/*
 * Keeps a process-wide cache of user attributes and a list of JSON records, saves them through
 * PrefsStore and attaches them to one analytics event. loadFromPrefs restores the cache, while
 * onEvent and saveRecord update it from incoming event parameters and write each change back.
 * report gathers everything into one map for Analytics.trackEvent. All state lives in static
 * fields, so the singleton and the static methods share the same values. report first prunes
 * past-dated records through removeExpiredRecords, which acts at most once per process and only
 * after server time is known.
 */
package analytics.cache;

import app.asset.ServerTimeSync;
import app.asset.PrefsStore;
import app.sdk.common.util.support.Logger;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.net.ConfigStore;

import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventCache {
    public static EventCache instance;

    public static String deviceModel = "";
    public static String userId = "";
    public static String channel = "";
    public static String appId = "";

    /**
     * Stays null until loadFromPrefs parses a stored array or saveRecord creates one; each element
     * is a JSONObject identified by its id entry.
     */
    public static JSONArray cachedRecords;

    /**
     * Set by the first removeExpiredRecords call that passes the server-time check, and never
     * cleared, so later calls skip pruning.
     */
    public static boolean flushed;

    /**
     * Creates the object on the first call and returns that same object afterwards; the object
     * carries no state of its own, since every field is static.
     */
    public static EventCache getInstance() {
        if (instance == null) {
            instance = new EventCache();
        }
        return instance;
    }

    public HashMap<String, Object> buildParams(int eventCount, String startTime, String endTime) {
        HashMap<String, Object> params = new HashMap<>();
        // The count goes in as a boxed Integer, whereas report stores its count as a String.
        params.put(StringDecoder.decode(new byte[]{},42), eventCount);
        params.put(StringDecoder.decode(new byte[]{},161), startTime);
        params.put(StringDecryptor.decrypt(new byte[]{},65), endTime);
        return params;
    }

    public void loadFromPrefs() {
        userId = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 165), "");

        channel = PrefsStore.getString(StringDecryptor.decrypt(new byte[]{}, 65), "");

        deviceModel = PrefsStore.getString(StringDecryptor.decrypt(new byte[]{}, 136), "");

        appId = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 192), "");
        // The stored array is parsed only when non-empty, so an empty preference leaves
        // cachedRecords as it was.
        String records = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 45), "");
        if (records.length() > 0) {
            try {
                cachedRecords = new JSONArray(records);
            } catch (JSONException e) {
                // On malformed JSON, cachedRecords keeps its earlier value (null on a fresh
                // start), and the four fields read above stay set.
                e.printStackTrace();
            }
        }
    }

    public void onEvent(String eventName, Map<String, Object> parameters) {
        // For this one event name, only the user id is taken from the parameters; other entries
        // are ignored on this path.
        if (TextUtils.equals(StringDecryptor.decrypt(new byte[]{},154), eventName)) {
            if (parameters.containsKey(StringDecryptor.decrypt(new byte[]{},221))) {
                userId = (String) parameters.get(StringDecryptor.decrypt(new byte[]{},22));
                saveIfNotEmpty(StringDecoder.decode(new byte[]{},60), userId);
            }
        }

        // Either of two event names sends the whole parameter map to saveRecord, which applies
        // every section whose key is present.
        if (TextUtils.equals(StringDecoder.decode(new byte[]{},103), eventName) || TextUtils.equals(StringDecoder.decode(new byte[]{},7), eventName)) {
            saveRecord(parameters);
        }
    }

    /**
     * Three independent sections run in order: user id, one keyed attribute, then a record upsert.
     * Each runs only when its marker key is present, and each persists what it changed.
     */
    public static void saveRecord(Map<String, Object> parameters) {
        try {
            if (parameters.containsKey(StringDecoder.decode(new byte[]{},110))) {
                userId = (String) parameters.get(StringDecoder.decode(new byte[]{},62));
                saveIfNotEmpty(StringDecryptor.decrypt(new byte[]{},140), userId);
            }

            if (parameters.containsKey(StringDecryptor.decrypt(new byte[]{},134))) {
                String keyType = (String) parameters.get(StringDecoder.decode(new byte[]{},191));
                String keyValue = (String) parameters.get(StringDecoder.decode(new byte[]{},232));
                // keyType picks which of channel, deviceModel or appId receives keyValue; an
                // unmatched type changes nothing.
                if (TextUtils.equals(StringDecoder.decode(new byte[]{},50), keyType)) {
                    channel = keyValue;
                    saveIfNotEmpty(StringDecoder.decode(new byte[]{},85), channel);
                } else if (TextUtils.equals(StringDecryptor.decrypt(new byte[]{},47), keyType)) {
                    deviceModel = keyValue;
                    saveIfNotEmpty(StringDecryptor.decrypt(new byte[]{},221), deviceModel);
                } else if (TextUtils.equals(StringDecryptor.decrypt(new byte[]{},74), keyType)) {
                    appId = keyValue;
                    saveIfNotEmpty(StringDecoder.decode(new byte[]{},163), appId);
                }
            }

            // Optional parts of a record default to "", so an update can blank fields that an
            // earlier record for the same id had filled.
            if (parameters.containsKey(StringDecoder.decode(new byte[]{},222))) {
                String id = (String) parameters.get(StringDecoder.decode(new byte[]{},32));
                String targetName = "";
                String type = "";
                String locationName = "";
                if (parameters.containsKey(StringDecoder.decode(new byte[]{},165))) {
                    targetName = (String) parameters.get(StringDecryptor.decrypt(new byte[]{},148));
                }
                if (parameters.containsKey(StringDecoder.decode(new byte[]{},247))) {
                    type = (String) parameters.get(StringDecryptor.decrypt(new byte[]{},107));
                }
                if (parameters.containsKey(StringDecryptor.decrypt(new byte[]{},59))) {
                    locationName = (String) parameters.get(StringDecryptor.decrypt(new byte[]{},44));
                }

                // update an existing record with the same id, otherwise append a new one
                boolean shouldAdd = true;
                // A linear scan finds the first record whose id matches and overwrites its fields
                // in place; records without an id entry are passed over.
                if (cachedRecords != null && cachedRecords.length() > 0) {
                    for (int i = 0; i < cachedRecords.length(); ++i) {
                        JSONObject obj = (JSONObject) cachedRecords.get(i);
                        if (obj.has(StringDecoder.decode(new byte[]{},76))) {
                            if (TextUtils.equals(obj.getString(StringDecryptor.decrypt(new byte[]{},43)), id)) {
                                obj.put(StringDecryptor.decrypt(new byte[]{},238), id);
                                obj.put(StringDecryptor.decrypt(new byte[]{},40), targetName);
                                obj.put(StringDecryptor.decrypt(new byte[]{},142), type);
                                obj.put(StringDecryptor.decrypt(new byte[]{},55), locationName);
                                shouldAdd = false;
                                break;
                            }
                        }
                    }
                } else if (cachedRecords == null) {
                    // The array is created only when null; an existing empty array skips the loop
                    // and goes straight to append.
                    cachedRecords = new JSONArray();
                }

                if (shouldAdd) {
                    JSONObject obj = new JSONObject();
                    obj.put(StringDecryptor.decrypt(new byte[]{},65), id);
                    obj.put(StringDecoder.decode(new byte[]{},252), targetName);
                    obj.put(StringDecryptor.decrypt(new byte[]{},142), type);
                    obj.put(StringDecryptor.decrypt(new byte[]{},28), locationName);
                    cachedRecords.put(obj);
                }

                // The array always holds at least one record here, so the full serialized list is
                // written back on every upsert.
                saveIfNotEmpty(StringDecoder.decode(new byte[]{},165), cachedRecords.toString());
            }

        } catch (Throwable e) {
            // A non-String parameter value or a JSON error stops the remaining steps, but fields
            // and preferences already updated keep their new values.
            e.printStackTrace();
        }
    }

    public static void saveIfNotEmpty(String key, String value) {
        // Null or "" values are not written, so a previously stored value survives an empty
        // update.
        if (!TextUtils.isEmpty(value)) {
            PrefsStore.putString(key, value);
        }
    }

    public void report(int eventCount) {
        Logger.log(StringDecoder.decode(new byte[]{},189), StringDecryptor.decrypt(new byte[]{},94));

        HashMap eventData = new HashMap<>();
        // The count is sent as its decimal text, for example 3 becomes "3".
        eventData.put(StringDecryptor.decrypt(new byte[]{},183), eventCount + "");

        if (!TextUtils.isEmpty(userId)) {
            eventData.put(StringDecoder.decode(new byte[]{},76), userId);
        }
        if (!TextUtils.isEmpty(channel)) {
            eventData.put(StringDecryptor.decrypt(new byte[]{},80), channel);
        }
        if (!TextUtils.isEmpty(deviceModel)) {
            eventData.put(StringDecryptor.decrypt(new byte[]{},117), deviceModel);
        }
        if (!TextUtils.isEmpty(appId)) {
            eventData.put(StringDecryptor.decrypt(new byte[]{},209), appId);
        }

        if (cachedRecords != null && cachedRecords.length() > 0) {
            // Pruning runs before the size check, because it can empty the list; in that case no
            // records entry is sent.
            removeExpiredRecords();
            if (cachedRecords.length() > 0) {
                eventData.put(StringDecoder.decode(new byte[]{},172), cachedRecords.toString());
            }
        }

        HashMap params = ConfigStore.getInstance().paramMap;
        if (params != null && params.size() > 0) {
            // Config parameters are merged last, so any key they share with the entries above
            // replaces those values.
            eventData.putAll(params);
            Logger.log(StringDecryptor.decrypt(new byte[]{},163), StringDecoder.decode(new byte[]{},129) + params.size());
        }
        Analytics.getInstance().trackEvent(StringDecryptor.decrypt(new byte[]{},55), eventData);
    }

    // runs only once, and only after the server time is known
    public static void removeExpiredRecords() {
        // A time of zero means server time is not yet known; returning before flushed is set lets
        // a later report retry.
        if (ServerTimeSync.getInstance().getNow().getTime() == 0) {
            return;
        }
        if (flushed) {
            return;
        }
        // The flag is set before the loop, so even a call with no records uses up the single
        // pruning pass.
        flushed = true;
        if (cachedRecords != null && cachedRecords.length() > 0) {
            for (int i = 0; i < cachedRecords.length(); ++i) {
                try {
                    JSONObject record = (JSONObject) cachedRecords.get(i);
                    if (record.has(StringDecryptor.decrypt(new byte[]{},5))) {
                        String reportDate = record.getString(StringDecoder.decode(new byte[]{},216));
                        String[] dates = reportDate.split(StringDecryptor.decrypt(new byte[]{},20));

                        // today
                        Date now = new Date(ServerTimeSync.getInstance().getNow().getTime());
                        SimpleDateFormat format = new SimpleDateFormat(StringDecryptor.decrypt(new byte[]{},201));
                        String nowDateString = format.format(now);
                        String[] nows = nowDateString.split(StringDecryptor.decrypt(new byte[]{},50));

                        // Compares today's date with the record's date part by part and stops at
                        // the first part that differs; with today's parts 7,3,1 and the record's
                        // parts 7,2,9, the first parts match and 3 > 2, so the record counts as
                        // past. Equal or later record dates are kept.
                        boolean nowLaterThanReport =
                                (Integer.parseInt(nows[0]) > Integer.parseInt(dates[0]))
                                        || (Integer.parseInt(nows[0]) == Integer.parseInt(dates[0]) && Integer.parseInt(nows[1]) > Integer.parseInt(dates[1]))
                                        || (Integer.parseInt(nows[0]) == Integer.parseInt(dates[0]) && Integer.parseInt(nows[1]) == Integer.parseInt(dates[1]) && Integer.parseInt(nows[2]) > Integer.parseInt(dates[2]));

                        if (nowLaterThanReport) {
                            // JSONArray.remove exists only from API 19, so on older devices
                            // expired records stay in the list.
                            if (Build.VERSION.SDK_INT >= 19) {
                                cachedRecords.remove(i);
                                // Stepping back keeps i on the element that shifted into the
                                // removed slot, so it is not skipped.
                                --i;
                            }
                        }
                    }
                } catch (Throwable e) {
                    // A record whose date cannot be parsed is logged and kept, and the loop moves
                    // on to the next record.
                    e.printStackTrace();
                }
            }
        }
    }
}
