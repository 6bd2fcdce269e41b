/*
 * Keeps a single ready callback and reads configuration strings through the native method
 * fiivRUspCr. loadConfig calls the native method only when SdkManager reports ready, and it turns
 * a null result into an empty string. Callers therefore get an empty string both before readiness
 * and when the native call returns nothing. getConfigValue parses one such result as a JSON object
 * and returns the string form of a single key.
 */
package com.miririx;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.init.SdkManager;
import app.asset.Logger;

import android.text.TextUtils;

import com.sdkbridge.SdkBridge;

import org.json.JSONException;
import org.json.JSONObject;

public final class devnok {

    public interface ReadyCallback {
        void onReady();
    }

    /**
     * Only one callback is kept. setCallback replaces the previous one, and passing null clears
     * it. invokeCallback does nothing when no callback is set.
     */
    private static ReadyCallback callback;

    private devnok() {
    }

    public static void invokeCallback() {
        if (callback != null) {
            callback.onReady();
        }
    }

    public static void setCallback(ReadyCallback readyCallback) {
        callback = readyCallback;
    }

    /**
     * Returns an empty string when the config is empty, is not valid JSON, or lacks the key. A
     * JSON null value comes back as the text "null".
     */
    public static String getConfigValue(String key) {
        String value = "";
        String remoteConfig = loadConfig(StringDecoder.decode(new byte[]{}, 80));
        if (!TextUtils.isEmpty(remoteConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(remoteConfig);
                if (jsonObject.has(key)) {
                    value = String.valueOf(jsonObject.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Logger.log(StringDecryptor.decrypt(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 208) + key + StringDecoder.decode(new byte[]{}, 134) + value);
        return value;
    }

    public static native String fiivRUspCr(String envp);

    public static String getConfig() {
        return loadConfig(StringDecryptor.decrypt(new byte[]{}, 12));
    }

    public static String loadConfig(String url) {
        Logger.log(StringDecryptor.decrypt(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 221) + url);
        String cfg = "";
        if (SdkManager.instance().isReady()) {
            cfg = fiivRUspCr(url);
            Logger.log(StringDecoder.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 106) + url + StringDecoder.decode(new byte[]{}, 145) + cfg);
            if (cfg == null) {
                cfg = "";
            }
        }
        return cfg;
    }

    public static void refreshConfig() {
        SdkBridge.refresh();
    }

}
