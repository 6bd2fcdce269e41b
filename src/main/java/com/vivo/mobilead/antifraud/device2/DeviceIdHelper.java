/*
 * Picks a vendor-specific IdProvider from the device manufacturer name and exposes its identifier,
 * and separately snapshots five integer extras from a sticky broadcast. The constructor makes the
 * choice once and stores it in provider. getId then delegates to it with a 150 ms limit.
 * getStickyExtras is static and depends only on ContextHolder.context, not on any instance state.
 */
package com.vivo.mobilead.antifraud.device2;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.util.HashMap;
import java.util.Map;

public class DeviceIdHelper {

    /**
     * 最大超时时间
     */
    private final static long timeoutMs = 150;
    /**
     * Set only by the constructor; null when the context is null or no manufacturer token matched,
     * and getId then returns an empty string.
     */
    private IdProvider provider;
    private Context context;

    /**
     * Leaves context and provider null, so getId on such an instance always returns an empty
     * string.
     */
    public DeviceIdHelper() {
    }

    public DeviceIdHelper(Context context) {
        this.context = context;
        // 根据厂商选择实现
        IdProvider idProvider;
        if (context != null) {
            // Every branch below tests whether this lowercased name contains a decoded token. The
            // first match in this order wins, so a name containing two tokens gets the earlier
            // provider.
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 6))) {
                idProvider = new ServiceIdProvider(context);
            } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 74))) {
                idProvider = new VendorIdProviderA(context);
            } else if (manufacturer.contains(StringDecryptor.decrypt2(new byte[]{}, 9))) {
                idProvider = new VendorIdProviderB(context);
            } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 176))) {
                idProvider = new QueryIdProvider(context);
            } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 194))) {
                idProvider = new CallIdProvider(context);
            } else if (manufacturer.contains(StringDecryptor.decrypt2(new byte[]{}, 83))) {
                idProvider = new VendorIdProviderC(context);
            } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 240))) {
                idProvider = new VendorIdProviderD(context);
            } else if (manufacturer.contains(StringDecryptor.decrypt2(new byte[]{}, 80))) {
                idProvider = new VendorIdProviderE(context);
            } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 126))) {
                idProvider = new ContentIdProvider(context);
            } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 36))) {
                idProvider = new ReflectIdProvider(context);
            } else if (manufacturer.contains(StringDecryptor.decrypt2(new byte[]{}, 135))) {
                idProvider = new ServiceIdProvider2(context);
            } else {
                idProvider = null;
            }
        } else {
            idProvider = null;
        }
        // Assigned on every path, so provider is null exactly when no branch matched or context
        // was null.
        this.provider = idProvider;
    }

    /**
     * Builds a new provider by its own first-match chain of substring tests on the lowercased
     * manufacturer name. It returns it without changing the provider field, and returns null when
     * context is null or no token matches.
     */
    private IdProvider createProvider() {
        if (context == null) {
            return null;
        }
        String manufacturer = android.os.Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains(StringDecryptor.decrypt2(new byte[]{}, 135))) {
            return new ServiceIdProvider(context);
        } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 37))) {
            return new VendorIdProviderA(context);
        } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 154))) {
            return new VendorIdProviderB(context);
        } else if (manufacturer.contains(StringDecryptor.decrypt2(new byte[]{}, 42))) {
            return new QueryIdProvider(context);
        } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 67))) {
            return new CallIdProvider(context);
        } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 142))) {
            return new VendorIdProviderC(context);
        } else if (manufacturer.contains(StringDecryptor.decrypt2(new byte[]{}, 214))) {
            return new VendorIdProviderD(context);
        } else if (manufacturer.contains(StringDecryptor.decrypt2(new byte[]{}, 110))) {
            return new VendorIdProviderE(context);
        } else if (manufacturer.contains(StringDecryptor.decrypt2(new byte[]{}, 69))) {
            return new ContentIdProvider(context);
        } else if (manufacturer.contains(StringDecryptor.decrypt2(new byte[]{}, 248))) {
            return new ReflectIdProvider(context);
        } else if (manufacturer.contains(StringDecryptor.decrypt2(new byte[]{}, 187))) {
            return new ServiceIdProvider2(context);
        }
        return null;
    }


    /**
     * Returns a new map on each call: empty when ContextHolder.context is null or no sticky intent
     * exists, otherwise five entries under decoded keys.
     */
    public static Map<String, Integer> getStickyExtras() {
        Map<String, Integer> map = new HashMap<>();
        Context context = ContextHolder.context;
        if (context == null) {
            return map;
        }

        try {
            // A null receiver does not register anything; the call just returns the current sticky
            // intent for the filter's action, or null if none has been sent.
            Intent stickyIntent =
                    context.registerReceiver(null, 
                            new IntentFilter(StringDecoder.decode(new byte[]{}, 20)));

            if (stickyIntent == null) {
                return map;
            }
            // Missing extras fall back to defaults: 0 for four of them and 100 for the third, so
            // an intent lacking all five maps to 0, 0, 100, 0, 0.
            int firstExtra = stickyIntent.getIntExtra(StringDecoder.decode(new byte[]{}, 66), 0);
            int secondExtra = stickyIntent.getIntExtra(StringDecryptor.decrypt2(new byte[]{}, 169), 0);
            int thirdExtra = stickyIntent.getIntExtra(StringDecryptor.decrypt2(new byte[]{}, 103), 100);
            int fourthExtra = stickyIntent.getIntExtra(StringDecryptor.decrypt2(new byte[]{}, 200), 0);
            int fifthExtra = stickyIntent.getIntExtra(StringDecoder.decode(new byte[]{}, 0), 0);
            // All five reads finish before any put. An exception during the reads therefore
            // returns the map still empty instead of partly filled.
            map.put(StringDecoder.decode(new byte[]{}, 96), firstExtra);
            map.put(StringDecoder.decode(new byte[]{}, 162), secondExtra);
            map.put(StringDecryptor.decrypt2(new byte[]{}, 50), thirdExtra);
            map.put(StringDecoder.decode(new byte[]{}, 89), fourthExtra);
            map.put(StringDecoder.decode(new byte[]{}, 128), fifthExtra);
        } catch (Exception e) {
            // ignore
        }

        return map;
    }

    public final String getId() {
        if (provider == null) {
            return "";
        }
        // Passes the 150 ms timeoutMs to the provider's timed getId; how it is applied is up to
        // IdProvider.
        return provider.getId(timeoutMs);
    }

}
