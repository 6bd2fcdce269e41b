/*
 * Keeps one shared set of in-memory maps (parameters, extras and cached events) that are filled
 * from JSON strings held in PrefsStore and written back as JSON, and turns incoming event names
 * and fields into Analytics calls. The load methods parse a stored JSON object and copy each
 * top-level key into the matching map, while importParams, saveExtras and cacheEvent change a map
 * and then rewrite its whole stored copy. flushCachedEvents reads a stored JSON object of events,
 * uploads each entry through LogUploader and then blanks a prefs entry. The class also has gzip
 * and gunzip helpers, reads an asset and decrypts it, and reads stored settings and counters that
 * fall back to defaults. Only incrementCounter is synchronized; the maps are plain HashMaps.
 */
package app.net;

import analytics.cache.Analytics;
import app.database.LogUploader;
import app.asset.AppTimer;
import app.text.decode.StringDecoderUtils;
import app.init.EventReporter;
import app.init.SdkManager;
import app.asset.AesCipher;
import app.asset.AssetLoader;
import app.asset.DigestUtils;
import sdk.core.base.common.util.Logger;
import app.asset.PrefsStore;
import app.asset.ServerTimeSync;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.umeng.commonsdk.UMConfigure;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

/**
 * 参数存储类
 * 得到手机中的所有配置参数
 * 读取参数
 * 获取渠道ID、用户KEY
 * 手机是否安装支持网络
 */
public class ConfigStore {
    /**
     * Shared instance, set by getInstance on its first call and returned by every later call.
     */
    public static ConfigStore instance;
    /**
     *  数据
     */
    public HashMap<String, Object> paramMap = new HashMap<>();

    /**
     * Extra values. loadExtras adds stored entries to this map, and saveExtras replaces everything
     * in it.
     */
    public HashMap<String, Object> extras = new HashMap<>();

    /**
     * 事件
     */
    public HashMap<String, Map<String, Object>> eventCache = new HashMap<>();

    /**
     * Creates the instance lazily on the first call. Because there is no locking, creation is not
     * guarded between threads.
     */
    public static ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    /**
     * Inflates a complete GZIP byte array into memory and returns the result. If reading fails,
     * result is still null when the error is caught, so callers get null. If the logging call
     * itself throws, the streams are closed first and that logging error is rethrown.
     */
    public static byte[] gunzip(byte[] compressed) {
        ByteArrayInputStream bis = null;
        GZIPInputStream gis = null;
        ByteArrayOutputStream out = null;
        byte[] result = null;
        try {
            bis = new ByteArrayInputStream(compressed);
            gis = new GZIPInputStream(bis);
            byte[] buffer = new byte[1024];
            int offset;

            out = new ByteArrayOutputStream();

            // read returns -1 at the end of the stream, and offset is the number of bytes filled
            // on this pass. For example, 2500 inflated bytes might arrive as 1024, 1024 and 452,
            // and only those counts are copied.
            while ((offset = gis.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, offset);
            }
            result = out.toByteArray();
            out.flush();
        } catch (Throwable e) {
            // The nested handler makes sure the streams are still closed if logging the original
            // error throws.
            try {
                e.printStackTrace();
                Logger.e(StringDecryptor.decrypt2(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 200) + e);
            } catch (Throwable logError) {
                // Close the streams even if logging fails
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (gis != null) {
                        gis.close();
                    }
                    if (bis != null) {
                        bis.close();
                    }
                } catch (Throwable closeError) {
                    closeError.printStackTrace();
                    Logger.e(StringDecryptor.decrypt2(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 51) + closeError);
                }
                throw logError;
            }
            // On the error path, streams are closed in reverse order of opening, and any of them
            // may still be null. A close failure is only logged.
            try {
                if (out != null) {
                    out.close();
                }
                if (gis != null) {
                    gis.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (Throwable closeError) {
                closeError.printStackTrace();
                Logger.e(StringDecryptor.decrypt2(new byte[]{}, 65), StringDecryptor.decrypt2(new byte[]{}, 117) + closeError);
            }
            return result;
        }
        // On the success path all three streams exist, so they are closed without null checks.
        try {
            out.close();
            gis.close();
            bis.close();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.e(StringDecoder.decode(new byte[]{}, 250), StringDecryptor.decrypt2(new byte[]{}, 72) + e);
        }
        return result;
    }

    /**
     * Turns one event into Analytics calls. The name is first matched to an index from 0 to 5, or
     * -1 if unknown, and the index picks a business name. The field map is then copied with some
     * values converted to numbers. A known event produces one or two derived event ids, while an
     * unknown event is tracked under its own name.
     */
    public void reportEvent(String event, HashMap<String, String> map) {
        HashMap<String, Object> eventMap = new HashMap<>();
        int index = -1;
        // A string switch: the hash code picks a candidate and equals confirms it, so a hash
        // collision does not select the wrong index.
        switch (event.hashCode()) {
            case -1434360120:
                if (event.equals(StringDecryptor.decrypt2(new byte[]{}, 97))) {
                    index = 4;
                }
                break;
            case -1274241265:
                if (event.equals(StringDecryptor.decrypt2(new byte[]{}, 221))) {
                    index = 2;
                }
                break;
            case 207125154:
                if (event.equals(StringDecryptor.decrypt2(new byte[]{}, 49))) {
                    index = 1;
                }
                break;
            case 264576131:
                if (event.equals(StringDecoder.decode(new byte[]{}, 33))) {
                    index = 5;
                }
                break;
            case 270055497:
                if (event.equals(StringDecryptor.decrypt2(new byte[]{}, 47))) {
                    index = 3;
                }
                break;
            case 1818829815:
                if (event.equals(StringDecryptor.decrypt2(new byte[]{}, 47))) {
                    index = 0;
                }
                break;
            default:
                break;
        }
        // Map the event to its business name
        String businessName;
        // Index -1 falls to the default, and the empty business name sends the event down the
        // plain tracking branch below.
        switch (index) {
            case 0:
                businessName = StringDecryptor.decrypt2(new byte[]{}, 88);
                break;
            case 1:
                businessName = StringDecryptor.decrypt2(new byte[]{}, 159);
                break;
            case 2:
                businessName = StringDecryptor.decrypt2(new byte[]{}, 74);
                break;
            case 3:
                businessName = StringDecoder.decode(new byte[]{}, 43);
                break;
            case 4:
                businessName = StringDecryptor.decrypt2(new byte[]{}, 55);
                break;
            case 5:
                businessName = StringDecoder.decode(new byte[]{}, 45);
                break;
            default:
                businessName = "";
        }
        // One key is left out of the copied fields. The copy is shallow, and the caller's map is
        // never changed.
        for (String key : map.keySet()) {
            if (StringDecryptor.decrypt2(new byte[]{}, 208).equals(key)) {
                continue;
            }
            String value = map.get(key);
            // A value is stored as an Integer only if its key contains a certain substring and
            // Integer.valueOf accepts it. For example, "42" becomes 42, while "4.5" or "abc"
            // throws, the error is swallowed, and the string is stored instead.
            if (key.contains(StringDecryptor.decrypt2(new byte[]{}, 100)) && !(TextUtils.isEmpty(value))) {
                try {
                    eventMap.put(key, Integer.valueOf(value));
                    continue;
                } catch (Exception e2) {
                }
            }
            eventMap.put(key, value);
        }
        if (businessName.length() > 0) {
            if (event.equals(StringDecoder.decode(new byte[]{}, 244)) || event.equals(StringDecoder.decode(new byte[]{}, 136)) || event.equals(StringDecoder.decode(new byte[]{}, 0))) {
                // Only three specific event names also get this prefixed id. If the looked-up
                // field is missing, map.get returns null and the concatenation inserts the text
                // "null".
                Analytics.getInstance().trackEvent(StringDecryptor.decrypt2(new byte[]{}, 134) + (map.get(StringDecryptor.decrypt2(new byte[]{}, 100))) + StringDecryptor.decrypt2(new byte[]{}, 184) + businessName, eventMap);
            }
            String type = map.get(StringDecryptor.decrypt2(new byte[]{}, 153));
            // When the business name contains a certain substring, type is replaced by a fixed
            // value and the map's own value is ignored.
            if (businessName.contains(StringDecryptor.decrypt2(new byte[]{}, 56))) {
                type = StringDecryptor.decrypt2(new byte[]{}, 26);
            }
            // The id joins fixed separators, one map field, the type and the business name. It
            // uses the raw string map, so any field that was converted to a number above still
            // appears here as text.
            String eventId = StringDecryptor.decrypt2(new byte[]{}, 47) + (map.get(StringDecryptor.decrypt2(new byte[]{}, 127))) + StringDecryptor.decrypt2(new byte[]{}, 92) + type + StringDecryptor.decrypt2(new byte[]{}, 197) + businessName;
            Analytics.getInstance().trackEvent(eventId, eventMap);
        } else {
            Analytics.getInstance().trackEvent(event, eventMap);
        }
    }

    /**
     * Works out the asset name by digesting a key from Utils, then reads the asset bytes, inflates
     * them, and decrypts the text as Base64 AES with appId as the key. It returns "" if the asset
     * is missing or if any step throws; for example, a null from gunzip makes new String throw.
     */
    public String loadAssetString(String appId) {
        String assetName = DigestUtils.digest(Utils.getAssetKey());
        String encrypted = "";
        try {
            byte[] bytes = readAssetBytes(assetName, SdkManager.instance().currentContext());
            if (bytes != null) {
                bytes = gunzip(bytes);
                encrypted = AesCipher.decryptFromBase64(new String(bytes), appId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d(StringDecryptor.decrypt2(new byte[]{}, 26), StringDecoder.decode(new byte[]{},
                            167) +
                            e);
        }
        return encrypted;
    }

    /**
     * Each top-level value is turned back into a string and flattened by jsonToMap, so nested
     * objects stay JSONObject values. Entries are added to eventCache, and a stored key that
     * already exists replaces the in-memory entry.
     */
    public void loadCachedEvents() {
        try {
            String encrypted = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 250), "");
            if (!TextUtils.isEmpty(encrypted)) {
                Logger.d(StringDecoder.decode(new byte[]{}, 128), StringDecryptor.decrypt2(new byte[]{}, 22) + encrypted);
                JSONObject json = new JSONObject(encrypted);
                Iterator<String> iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    HashMap<String, Object> data = jsonToMap(json.get(key).toString());
                    if (eventCache != null) {
                        eventCache.put(key, data);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d(StringDecryptor.decrypt2(new byte[]{}, 215), StringDecryptor.decrypt2(new byte[]{}, 228) + e);
        }
    }

    /**
     * Adds stored entries to extras without clearing it first, so in-memory keys that are not
     * stored stay in the map.
     */
    public void loadExtras() {
        try {
            String encrypted = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 8), "");
            if (!TextUtils.isEmpty(encrypted)) {
                Logger.d(StringDecoder.decode(new byte[]{}, 136),
                        StringDecryptor.decrypt2(new byte[]{}, 44) + encrypted);
                JSONObject json = new JSONObject(encrypted);
                Iterator<String> iterator = json.keys();

                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = json.get(key);
                    extras.put(key, value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d(StringDecoder.decode(new byte[]{}, 38),
                    StringDecryptor.decrypt2(new byte[]{}, 177) + e);
        }
    }

    /**
     * Returns the stored token if there is one. Otherwise it asks UMConfigure for the ZID, stores
     * it when non-empty and returns it, or returns "" when it is empty. If the SDK call throws,
     * the error is printed and the token read earlier is returned.
     */
    public String getUmengId(Context context) {
        String token = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 108), "");

        try {
            if (TextUtils.isEmpty(token)) {
                token = UMConfigure.getUmengZID(context);
                if (!TextUtils.isEmpty(token)) {
                    PrefsStore.putString(StringDecoder.decode(new byte[]{}, 28), token);
                }else {
                    return "";
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return token;
    }

    /**
     * A shallow conversion: values stay as the org.json types (String, Number, Boolean,
     * JSONObject, JSONArray or JSONObject.NULL). Malformed input gives an empty map, and a failure
     * partway through gives only the keys read so far.
     */
    public final HashMap<String, Object> jsonToMap(String jsonData) {
        HashMap<String, Object> map = new HashMap<>();

        try {
            JSONObject json = new JSONObject(jsonData);

            Iterator<String> iterator = json.keys();

            while (iterator.hasNext()) {
                String key = iterator.next();
                map.put(key, json.get(key));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * An empty or null paramMap writes nothing, so clearing the map in memory leaves the stored
     * copy as it was.
     */
    public void saveParams() {
        if (paramMap != null && paramMap.size() > 0) {
            JSONObject json = new JSONObject(paramMap);
            PrefsStore.putString(StringDecryptor.decrypt2(new byte[]{}, 154), json.toString());
        }
    }

    /**
     * Returns false when the flag has never been stored.
     */
    public boolean isEnabled() {
        return PrefsStore.getBoolean(StringDecoder.decode(new byte[]{}, 59), false);
    }

    /**
     * Stamps the current wall-clock milliseconds into the sessionStart field of the current
     * AppTimer.
     */
    public void markTimestamp() {
        AppTimer.current().sessionStart = System.currentTimeMillis();
    }

    /**
     * Defaults to 1 when the value has never been stored.
     */
    public int getSessionCount() {
        return PrefsStore.getInt(StringDecryptor.decrypt2(new byte[]{}, 221), 1);
    }

    /**
     * An empty stored channel falls back to StringDecoderUtils.decodedValue.
     */
    public String getChannelId() {
        String channelName = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 7), "");
        return TextUtils.isEmpty(channelName) ? StringDecoderUtils.decodedValue : channelName;
    }

    /**
     * The asset is opened only after AssetLoader.readText returns non-null. The buffer is sized
     * from available() and filled by a single read call. It returns null when that check fails or
     * the open or read throws.
     */
    public byte[] readAssetBytes(String assetName, Context context) {
        byte[] buffer = null;

        if (AssetLoader.readText(context, assetName) != null) {
            try {
                InputStream stream = context.getAssets().open(assetName);
                buffer = new byte[stream.available()];
                stream.read(buffer);
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buffer;
    }

    /**
     * Stores the event under its name with the current milliseconds appended, so "login" at 1000
     * becomes "login1000". Two calls with the same name in the same millisecond overwrite each
     * other. The whole cache is then rewritten to prefs. Null or empty data is skipped, but the
     * log line is still written.
     */
    public void cacheEvent(String eventName, Map<String, Object> eventData) {
        try {
            if (eventData != null && eventData.size() > 0 && eventCache != null) {

                long timestamp = System.currentTimeMillis();
                eventCache.put(eventName + timestamp, eventData);

                JSONObject root = new JSONObject(eventCache);
                PrefsStore.putString(StringDecoder.decode(new byte[]{}, 218), root.toString());
            }

            Logger.d(StringDecryptor.decrypt2(new byte[]{}, 170),
                    StringDecoder.decode(new byte[]{}, 228) + eventName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes with the platform default charset and sizes the output buffer to the input length.
     * It returns null if compression throws.
     */
    public byte[] gzip(String text) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream(text.getBytes().length);
        byte[] result = null;
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(stream);
            gzip.write(text.getBytes());
            gzip.close();
            result = stream.toByteArray();
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Writes straight through to PrefsStore and keeps no copy in memory.
     */
    public void saveInt(String key, int value) {
        PrefsStore.putInt(key, value);
    }

    /**
     * Defaults to 30 when the value has never been stored.
     */
    public int getUploadInterval() {
        return PrefsStore.getInt(StringDecryptor.decrypt2(new byte[]{}, 41), 30);
    }

    /**
     * Each stored entry is flattened and sent to LogUploader. The first argument is the text of
     * one field, or "null" when that field is missing, and the second is the entry re-serialized.
     * The stored string is blanked only after every upload returns; if one throws, the loop stops
     * and the blank write is skipped.
     */
    public void flushCachedEvents() {
        try {
            String encrypted = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 111), "");
            if (!TextUtils.isEmpty(encrypted)) {
                JSONObject json = new JSONObject(encrypted);
                Iterator<String> iterator = json.keys();

                while (iterator.hasNext()) {
                    String key = iterator.next();
                    HashMap<String, Object> data = jsonToMap(json.get(key).toString());
                    LogUploader.getInstance().upload(String.valueOf(data.get(StringDecoder.decode(new byte[]{}, 116))), new JSONObject(data).toString());
                }
                PrefsStore.putString(StringDecryptor.decrypt2(new byte[]{}, 122), "");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when no session id has been stored.
     */
    public String getSessionId() {
        return PrefsStore.getString(StringDecoder.decode(new byte[]{}, 60), "");
    }

    /**
     * Adds stored parameters to paramMap, overwriting matching keys and keeping any others already
     * in memory.
     */
    public void loadParams() {
        try {
            String encrypted = PrefsStore.getString(StringDecryptor.decrypt2(new byte[]{}, 24), "");

            if (!TextUtils.isEmpty(encrypted)) {

                Logger.d(StringDecryptor.decrypt2(new byte[]{}, 209),
                        StringDecoder.decode(new byte[]{}, 114) + encrypted);

                JSONObject json = new JSONObject(encrypted);
                Iterator<String> iterator = json.keys();

                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = json.get(key);
                    paramMap.put(key, value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d(StringDecoder.decode(new byte[]{}, 91),
                    StringDecryptor.decrypt2(new byte[]{}, 208) + e);
        }
    }

    /**
     * aliveTime is the server-synced time minus the Analytics session start, clamped to 0. A
     * callbackTime of 0 means it is worked out here in seconds since EventReporter's start time.
     */
    public HashMap<String, Object> buildStatParams(String event, int callbackTime) {

        HashMap<String, Object> data = new HashMap<>();

        int aliveTime = (int) (ServerTimeSync.getInstance().getNow().getTime() -
                Analytics.getInstance().sessionStartTime);

        if (aliveTime < 0) {
            aliveTime = 0;
        }

        data.put(StringDecoder.decode(new byte[]{}, 204), aliveTime);

        if (callbackTime == 0) {
            // The cast to int happens before dividing by 1000, so a difference of 12500 ms becomes
            // 12.
            callbackTime = (int) (ServerTimeSync.getInstance().getNow().getTime() -
                    EventReporter.getStartTime()) / 1000;
        }

        // Values above 40 are capped: for 55, both keys get 40 and a third marker entry is added.
        // For 25, both other keys get 25. Negative values are stored unchanged.
        if (callbackTime > 40) {

            data.put(StringDecoder.decode(new byte[]{}, 37), 40);
            data.put(StringDecryptor.decrypt2(new byte[]{}, 121), 40);
            data.put(StringDecryptor.decrypt2(new byte[]{}, 151),
                    StringDecoder.decode(new byte[]{}, 86));

        } else {

            data.put(StringDecoder.decode(new byte[]{}, 59), callbackTime);
            data.put(StringDecryptor.decrypt2(new byte[]{}, 141), callbackTime);

        }

        return data;
    }

    /**
     * Replaces the whole contents of extras with the given map and persists it. A null or empty
     * map leaves both memory and prefs unchanged.
     */
    public void saveExtras(Map<String, Object> map) {
        try {
            if (map != null && map.size() > 0) {
                Logger.d(StringDecoder.decode(new byte[]{}, 205),
                        StringDecryptor.decrypt2(new byte[]{}, 139) + map);

                if (extras != null) {
                    extras.clear();
                    extras.putAll(map);
                    saveExtrasToPrefs();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d(StringDecryptor.decrypt2(new byte[]{}, 217),
                    StringDecryptor.decrypt2(new byte[]{}, 21) + e);
        }
    }

    /**
     * When no key is stored, falls back to Utils.getDefaultValue with two fixed arguments.
     */
    public String getUserKey() {
        String userKey = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 69), "");

        if (TextUtils.isEmpty(userKey)) {
            userKey = Utils.getDefaultValue(StringDecoder.decode(new byte[]{}, 127),
                    StringDecoder.decode(new byte[]{}, 166));
        }

        return userKey;
    }

    /**
     * Returns false only when the service lookup gives null or there is no active, available
     * network. If the lookup throws, the method logs and returns true.
     */
    public boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    context.getApplicationContext()
                            .getSystemService(StringDecryptor.decrypt2(new byte[]{}, 23));

            if (cm == null) {
                return false;
            }

            NetworkInfo info = cm.getActiveNetworkInfo();

            return info != null && info.isAvailable();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.e(StringDecoder.decode(new byte[]{}, 11),
                    StringDecoder.decode(new byte[]{}, 22) + e);
        }

        return true;
    }

    /**
     * Synchronized on the instance, so two calls to this method cannot interleave their read and
     * write. A missing key starts at 0: step 3 gives 3, and a second call gives 6.
     */
    public synchronized int incrementCounter(String key, int step) {
        int current = PrefsStore.getInt(key, 0);
        int updated = current + step;
        PrefsStore.putInt(key, updated);
        return updated;
    }

    /**
     * Writes nothing when extras is empty, so the last stored copy stays.
     */
    public void saveExtrasToPrefs() {
        if (extras != null && extras.size() > 0) {
            JSONObject json = new JSONObject(extras);
            PrefsStore.putString(StringDecryptor.decrypt2(new byte[]{}, 11), json.toString());
        }
    }

    /**
     * Defaults to 60 when the value has never been stored.
     */
    public int getSyncInterval() {
        return PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 37), 60);
    }

    /**
     * Adds each top-level key of rawData to paramMap and then saves the whole map. Empty input
     * skips the merge but still calls saveParams, while malformed JSON throws before the save.
     */
    public void importParams(String rawData) {
        Logger.d(StringDecoder.decode(new byte[]{}, 86),
                StringDecoder.decode(new byte[]{}, 61) + rawData);

        try {
            if (!TextUtils.isEmpty(rawData)) {
                JSONObject json = new JSONObject(rawData);
                Iterator<String> iterator = json.keys();

                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = json.get(key);
                    paramMap.put(key, value);

                    Logger.d(StringDecoder.decode(new byte[]{}, 164),
                            StringDecoder.decode(new byte[]{}, 93) + key +
                                    StringDecoder.decode(new byte[]{}, 103) + value);
                }
            }

            saveParams();

        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d(StringDecoder.decode(new byte[]{}, 65),
                    StringDecoder.decode(new byte[]{}, 167) + e);
        }
    }

}
