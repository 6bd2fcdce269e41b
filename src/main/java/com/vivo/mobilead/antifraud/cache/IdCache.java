/*
 * Builds a JSON object on each call from several sources: the stored ids filled in by
 * DeviceIdManager, a version string, the Android id, an emulator fingerprint, sensor types,
 * statically read fields, reflectively read values and sticky extras. The string form of the last
 * build is kept. getId is synchronized, so concurrent callers build one at a time and share the
 * cache. Payload is the ReportCallback that the id manager and version helper write into.
 */
package com.vivo.mobilead.antifraud.cache;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.vivo.mobilead.antifraud.device.DeviceIdHelper;
import com.vivo.mobilead.antifraud.device.EmulatorDetector;
import com.vivo.mobilead.antifraud.device.ReflectiveValueReader;
import com.vivo.mobilead.antifraud.device.SensorInfo;
import com.vivo.mobilead.antifraud.device.StaticFieldReader;
import com.vivo.mobilead.antifraud.device.StickyExtrasReader;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Gathers the device info that is posted to the anti-fraud server
public final class IdCache {
    /**
     * Flag bits for getId that can be combined. For example, 3 asks for the cached string and,
     * when nothing is cached yet, builds one with the alternate id.
     */
    private static final int ALTERNATE_ID = 1;
    private static final int USE_CACHE = 2;
    private static final IdCache instance = new IdCache();
    private String cached;

    public static IdCache getInstance() {
        return instance;
    }

    // The device info as JSON; with ALTERNATE_ID the vendor's OAID stands as the id instead of the Android id,
    // with USE_CACHE the last one gathered is given again
    public synchronized String getId(int flags) {
        // The cache is used only when the flag is set and an earlier build has finished. Without a
        // stored context the method returns an empty string and leaves the cache alone.
        if ((flags & USE_CACHE) != 0 && cached != null) {
            return cached;
        }
        Context context = ContextHolder.context;
        if (context == null) {
            return "";
        }
        Payload payload = new Payload();
        // The id manager and version helper write their fields through the Payload callbacks
        // before the keys below are added.
        DeviceIdManager.getInstance().fillInfo(payload);
        DeviceIdHelper.reportVersion(payload);
        // The Android id is read whatever the flags are, because the emulator fingerprint below
        // also uses it.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        payload.set("id", (flags & ALTERNATE_ID) != 0
                ? new com.vivo.mobilead.antifraud.device2.DeviceIdHelper(context).getId() : androidId);
        payload.set("emulator", EmulatorDetector.getDeviceFingerprint(Build.PRODUCT, androidId));
        payload.set("sensors", new JSONArray(SensorInfo.getSensorTypes()));
        payload.set("fields", new JSONObject(StaticFieldReader.collectStaticFields(true)));
        payload.set("values", new JSONObject(ReflectiveValueReader.readValues()));
        payload.set("extras", new JSONObject(StickyExtrasReader.readExtras()));
        // Every build overwrites the cache, including builds made without USE_CACHE.
        cached = payload.toString();
        return cached;
    }

    public String readFile() {
        return DeviceIdManager.getInstance().readFile();
    }

    private static final class Payload extends JSONObject implements ReportCallback {

        void set(String key, Object value) {
            try {
                // A JSONException from put is dropped, so a bad value leaves its key out instead
                // of failing the whole build. org.json throws here for a non-finite number or a
                // null key.
                put(key, value);
            } catch (JSONException ignore) {
            }
        }

        @Override
        public void setComputedId(String id) {
            set("computedId", id);
        }

        @Override
        public void setFileId(String id) {
            set("fileId", id);
        }

        @Override
        public void setSettingsId(String id) {
            set("settingsId", id);
        }

        @Override
        public void setListedId(String id) {
            set("listedId", id);
        }

        @Override
        public void setPackageId(String id) {
            set("packageId", id);
        }

        @Override
        public void setExternalId(String id) {
            set("externalId", id);
        }

        @Override
        public void setDeviceInfo(String id) {
            set("deviceId", id);
        }

        @Override
        public void onVersionReady(String version) {
            set("version", version);
        }
    }
}
