/*
 * Keeps an in-memory set of keys, seeded from a saved preference and then refreshed from a remote
 * config. init splits the saved string into loadedKeys and then calls fetchConfig. The response
 * callback takes one JSON field, decrypts it with cachedUrl as the key, stores the result and
 * passes it through applyConfig back into loadKeys. loadedKeys and cachedUrl are static state
 * shared by every caller, and the shown methods only add keys to the map.
 */
package app.ad.util;

import android.text.TextUtils;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.asset.AesCipher;
import app.asset.ConfigLoader;
import app.sdk.base.common.asset.Logger;
import app.asset.PrefsStore;
import app.model.AdRequestHandler;
import app.model.HttpClient;
import app.model.RequestInfo;
import app.init.SdkManager;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigLoader {

    /**
     * Each key maps to an empty string, so the map works as a set and a repeated key just
     * overwrites its entry.
     */
    public static HashMap<String, String> loadedKeys = new HashMap<>();
    public static String cachedUrl = "";

    public static void init() {
        String savedKeys = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 149), "");
        if (!TextUtils.isEmpty(savedKeys)) {
            try {
                // Any exception from the saved value is swallowed here, so the remote fetch below
                // still runs.
                loadKeys(savedKeys);
            } catch (Exception ignored) {
            }
        }
        String startUrl = Utils.getAppKey() + StringDecryptor.decrypt2(new byte[]{}, 4);
        fetchConfig(startUrl);
    }

    public static void loadKeys(String val) {
        if (!TextUtils.isEmpty(val)) {
            // split treats its argument as a regular expression and drops trailing empty pieces,
            // but an empty piece between two separators is stored as an empty-string key.
            String[] keys = val.split(StringDecoder.decode(new byte[]{98}, 78));
            if (keys != null && keys.length > 0) {
                for (String k : keys) {
                    loadedKeys.put(k, "");
                }
            }
        }
    }

    /**
     * Returns a value in [min, max), but returns 0 rather than min when max <= min; for example
     * (5, 5) gives 0.
     */
    public static int randomInRange(int min, int max) {
        int r;

        if (max > min) {
            Random rd = new Random();
            r = rd.nextInt(max - min) + min;
        } else {
            r = 0;
        }
        return r;
    }

    public static int randomSizeRange(int cur) {
        double perLess = 1.2;
        double perLarge = 1.5;

        // Both bounds truncate: cur 100 gives 120 and 150, so the result is 120..149; cur 3 gives
        // 3 and 4, so the result is always 3; cur 0 gives 0.
        int min = (int) (perLess * cur);

        int max = (int) (perLarge * cur);
        return randomInRange(min, max);
    }

    public static void fetchConfig(final String backupUrl) {
        String defUrl = ConfigLoader.initUrl(SdkManager.instance().currentContext(), false, StringDecryptor.decrypt2(new byte[]{}, 165), StringDecryptor.decrypt2(new byte[]{}, 29));

        // The query is the client id, app key and client tag, joined by decoded separators.
        String androidId = StringDecoder.decode(new byte[]{}, 17) + Utils.getClientId()
                + StringDecryptor.decrypt2(new byte[]{}, 165)
                + Utils.getAppKey()
                + StringDecryptor.decrypt2(new byte[]{}, 216)
                + Utils.getClientTag()
                + StringDecoder.decode(new byte[]{}, 228);
        String param = StringDecryptor.decrypt2(new byte[]{}, 232) + androidId;
        String targetUrl = defUrl + param;

        HttpClient.getInstance().request(targetUrl, null, new AdRequestHandler.AdRequestCallback() {
            @Override
            public void onResponse(RequestInfo info) {
                // A null label means there is nothing to parse, so the stored config and keys are
                // left unchanged.
                if (info.getLabel() != null) {
                    String backStr;
                    try {
                        backStr = info.getLabel();
                        JSONObject object = new JSONObject(backStr);
                        backStr = object.optString(StringDecoder.decode(new byte[]{}, 44));
                        Logger.logError(StringDecoder.decode(new byte[]{}, 152), StringDecryptor.decrypt2(new byte[]{}, 67) + backStr);
                        // The decryption key is whatever cachedUrl holds at the moment the
                        // response arrives.
                        String decodeConfig = AesCipher.decryptFromBase64(backStr, getCachedUrl());
                        // The decrypted config is saved before it is applied, so a failure in
                        // applyConfig does not lose it.
                        PrefsStore.putString(StringDecryptor.decrypt2(new byte[]{}, 197), decodeConfig);
                        Logger.logError(StringDecryptor.decrypt2(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 4) + decodeConfig);
                        applyConfig(decodeConfig);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "");
    }


    public static String getCachedUrl() {
        return cachedUrl;
    }

    public static void applyConfig(String params) {
        // Applying a config adds its keys without removing any existing ones.
        loadKeys(params);

    }

    public static HashMap<String, String> parseJsonMap(String jsonStr) {
        HashMap<String, String> map = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                JSONArray names = jsonObject.names();
                // names() is null for an empty object
                if (names != null) {
                    for (int i = 0; i < names.length(); i++) {
                        // If getString rejects a value, the catch ends the loop and the map keeps
                        // only the entries added before it.
                        map.put(names.getString(i), jsonObject.getString(names.getString(i)));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
