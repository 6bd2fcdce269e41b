/*
 * URL helpers that add query parameters, fill in common account parameters, build a signed
 * parameter pair and split the query string off a URL.
 */
package com.vivo.unionsdk.utils;

import android.app.ActivityThread;
import android.content.Context;
import android.net.Uri;

import com.vivo.secboxsdk.util.UrlParamCodec;
import com.vivo.unionsdk.url.UrlParamBuilder;

import java.util.HashMap;
import java.util.Map;

public class UrlHelpers {

    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        // Uri.Builder encodes each key and value, and entries are appended in the map's iteration
        // order.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    public static void appendAccountGeneralParams(Context context, Map<String, String> params) {
        params.put("packageName", context.getPackageName());
        params.put("model", Device.getProductName());
        params.put("appVersion", Helpers.formatPackageVersion(context));
    }

    public static String[] getSignParamForPostRequest(HashMap<String, String> params) {
        // Returns a two-element array: the key "s" followed by the value built from the params for
        // the current application.
        return new String[]{"s", UrlParamBuilder.buildParams(ActivityThread.currentApplication(), params)};
    }

    public static Map<String, String> getUriQueryMap(String url) {
        return UrlParamCodec.parseParams(url);
    }

    public static String getPureUrl(String url) {
        int end = url.indexOf('?');
        // Keeps everything before the first '?', so a/b?x=1 gives a/b. A URL with no '?' comes
        // back whole.
        return end < 0 ? url : url.substring(0, end);
    }
}
