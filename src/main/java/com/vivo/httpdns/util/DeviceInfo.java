/*
 * Reads device identity strings (ROM version, model, display name and product name) from system
 * properties through SystemPropertyReader, trying encoded property keys and falling back to Build
 * fields or encoded constants when a lookup comes back empty. Every method is static and
 * stateless, so they can be called in any order and independently of one another.
 */
package com.vivo.httpdns.util;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.os.Build;
import android.text.TextUtils;

public class DeviceInfo {
    private static final String TAG = null;

    public DeviceInfo() {
    }

    public static String getRomVersion() {
        // The SDK level picks one of two encoded key/default pairs, one for API 26 and above and
        // one for lower levels; if the property read fails, the reader returns that default.
        return Build.VERSION.SDK_INT >= 26 ? SystemPropertyReader.getStringOrDefault(StringDecryptor.decrypt2(new byte[]{}, 127), StringDecryptor.decrypt2(new byte[]{}, 209)) : SystemPropertyReader.getStringOrDefault(StringDecoder.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 186));
    }

    public static String getDeviceModel() {
        // The first key is read with an empty default, so an empty result means the property was
        // missing or the read failed, and that triggers the second lookup.
        String model = SystemPropertyReader.getStringOrDefault(StringDecoder.decode(new byte[]{}, 10), "");
        if ("".equals(model)) {
            String productModel = Build.MODEL;
            // The second key defaults to Build.MODEL, so the empty-string branch below is reached
            // only when both lookups give nothing usable.
            model = SystemPropertyReader.getStringOrDefault(StringDecryptor.decrypt2(new byte[]{}, 137), productModel);
        }

        if ("".equals(model)) {
            return StringDecoder.decode(new byte[]{}, 228);
        } else {
            // Removes every occurrence of an encoded substring from the model before returning it.
            model = model.replace(StringDecoder.decode(new byte[]{}, 89), "");
            return model;
        }
    }

    public static String getDeviceName() {
        // The primary name is kept only if it is non-empty and differs from an encoded sentinel
        // value; otherwise the fallback key is tried.
        String name = SystemPropertyReader.getStringOrDefault(StringDecryptor.decrypt2(new byte[]{}, 73), StringDecryptor.decrypt2(new byte[]{}, 41));
        if (!TextUtils.isEmpty(name) && !StringDecoder.decode(new byte[]{}, 207).equals(name)) {
            if (!name.toLowerCase().contains(StringDecoder.decode(new byte[]{}, 238))) {
                name = StringDecryptor.decrypt2(new byte[]{}, 41) + name;
            }
        } else {
            name = SystemPropertyReader.getStringOrDefault(StringDecoder.decode(new byte[]{}, 42), StringDecryptor.decrypt2(new byte[]{}, 93));
            // The fallback follows the same accept-then-prefix pattern, using its own encoded
            // sentinel, marker and prefix.
            if (!StringDecoder.decode(new byte[]{}, 109).equals(name) && !TextUtils.isEmpty(name)) {
                if (!name.toLowerCase().contains(StringDecoder.decode(new byte[]{}, 71))) {
                    name = StringDecoder.decode(new byte[]{}, 203) + name;
                }
            } else {
                // If both property keys fail, the hardware model from Build is the last source.
                name = Build.MODEL;
            }
        }

        if (TextUtils.isEmpty(name)) {
            // This ensures an empty or null Build.MODEL still yields a constant rather than an
            // empty name.
            name = StringDecryptor.decrypt2(new byte[]{}, 108);
        }

        return name;
    }

    public static String getProductName() {
        // Three keys are tried in order, each with an empty default, and the first non-empty value
        // wins; if all are empty, the encoded constant below is used.
        String name = SystemPropertyReader.getStringOrDefault(StringDecoder.decode(new byte[]{}, 113), "");
        if ("".equals(name)) {
            name = SystemPropertyReader.getStringOrDefault(StringDecoder.decode(new byte[]{}, 31), "");
        }

        if ("".equals(name)) {
            name = SystemPropertyReader.getStringOrDefault(StringDecoder.decode(new byte[]{}, 165), "");
        }

        if ("".equals(name)) {
            name = StringDecoder.decode(new byte[]{}, 125);
        }

        return name;
    }

    public static class DeviceInfoKeys {
        private static final String FIRST_KEY = null;
        private static final String SECOND_KEY = null;
        private static final String THIRD_KEY = null;
        private static final String FOURTH_KEY = null;
        private static final String FIFTH_KEY = null;
        private static final String SIXTH_KEY = null;
        private static final String SEVENTH_KEY = null;
        private static final String EIGHTH_KEY = null;

        public DeviceInfoKeys() {
        }
    }
}
