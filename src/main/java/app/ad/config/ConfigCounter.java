/*
 * Reads one integer counter out of the remote configuration held by SdkManager by parsing that
 * configuration's extra-data string as JSON and picking a single field from it.
 */
package app.ad.config;

import app.asset.Logger;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.config.remote.RemoteConfig;
import app.init.SdkManager;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 配置计数器
 */
public class ConfigCounter {

    /**
     * 从配置的附加数据中读取计数，读取失败时返回 0
     */
    public static int loadStoredCount() {
        // The result stays 0 when the config is null, the extra data is empty, parsing fails or
        // the key is absent.
        int count = 0;
        RemoteConfig configData = SdkManager.instance().getConfigData();
        if (configData != null) {
            String extraData = configData.getExtraData();
            Logger.info(StringDecoder.decode(new byte[]{}, 98), StringDecryptor.decrypt2(new byte[]{}, 107)+extraData);
            if (!TextUtils.isEmpty(extraData)) {
                try {
                    JSONObject extraJson = new JSONObject(extraData);
                    // optInt returns 0 for a missing or non-numeric field and coerces numeric
                    // strings, so a stored "5" yields 5.
                    count = extraJson.optInt(StringDecryptor.decrypt2(new byte[]{}, 222));

                    Logger.info(StringDecryptor.decrypt2(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 155)+count);
                } catch (Exception e) {
                    // A malformed JSON string is only printed, and the method still returns the
                    // default 0.
                    e.printStackTrace();
                }
            }
        }
        return count;
    }
}
