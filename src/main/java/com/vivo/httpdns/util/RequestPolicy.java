/*
 * Applies per-request rules that depend on the request's concrete type and the configured provider
 * number. One method decides whether HTTPS must be used, and the other decides whether the
 * supplied provider parameters are complete.
 */
package com.vivo.httpdns.util;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import androidx.annotation.NonNull;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.http.HttpRequest2;

import java.util.Map;

public class RequestPolicy {
    private static final String TAG = null;

    public RequestPolicy() {
    }

    public static boolean isHttpsRequired(@NonNull HttpRequest2 httpRequest, @NonNull Config httpdnsConfig) {
        // Only an HttpRequest under provider 3 follows the config's HTTPS flag; every other
        // request type or provider forces HTTPS.
        return httpRequest instanceof HttpRequest && httpdnsConfig.getProvider() == 3 ? httpdnsConfig.isHttps() : true;
    }

    public static boolean isProviderParamsValid(@NonNull HttpRequest2 httpRequest, Map<String, String> providerParams, @NonNull Config httpdnsConfig) {
        // Checks only the key set: the map must be non-null and contain all four encoded keys,
        // whatever their values. Any other request type or provider passes, even with a null map.
        if (httpRequest instanceof HttpRequest && httpdnsConfig.getProvider() == 1) {
            if (providerParams == null || !providerParams.containsKey(StringDecryptor.decrypt2(new byte[]{}, 110)) || !providerParams.containsKey(StringDecryptor.decrypt2(new byte[]{}, 205)) || !providerParams.containsKey(StringDecryptor.decrypt2(new byte[]{}, 188)) || !providerParams.containsKey(StringDecoder.decode(new byte[]{}, 148))) {
                return false;
            }
        }

        return true;
    }
}
