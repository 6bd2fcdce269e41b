/*
 * Wraps an ad's app JSON: the app's identity, its landing and download URLs and a check flag are
 * parsed once in the constructor, while every other detail is read from the kept JSON object each
 * time its getter runs, so those cost a lookup per call.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class AppInfo {
    private final String packageName;
    private final String appName;
    private final String landingUrl;
    private final String downloadUrl;
    private final boolean checkRequired;
    /**
     * Kept for the getters that read their key on demand.
     */
    private final JSONObject json;

    public AppInfo(JSONObject json) {
        packageName = JsonParserUtil.getString("packageName", json);
        appName = JsonParserUtil.getString("appName", json);
        landingUrl = JsonParserUtil.getString("landingUrl", json);
        downloadUrl = JsonParserUtil.getString("downloadUrl", json);
        checkRequired = JsonParserUtil.getBoolean("checkRequired", json);
        this.json = json;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isCheckRequired() {
        return checkRequired;
    }

    public String getVersionName() {
        return JsonParserUtil.getString("versionName", json);
    }

    // In KB
    public long getSize() {
        // Read with JSONObject.optLong directly rather than the parser utility; optLong gives 0
        // when the key is absent or not numeric.
        return json.optLong("size");
    }

    public String getDeveloper() {
        return JsonParserUtil.getString("developer", json);
    }

    public float getScore() {
        return JsonParserUtil.getFloat("score", json);
    }

    public String getDownloadCount() {
        return JsonParserUtil.getString("downloadCount", json);
    }

    // 1: the app downloads from the end card rather than the landing page
    public int getDownloadMode() {
        return JsonParserUtil.getInt("downloadMode", json);
    }

    public String getSizeText() {
        // A preformatted size string from the JSON, separate from the numeric size above.
        return JsonParserUtil.getString("sizeText", json);
    }

    public String getPrivacyPolicyUrl() {
        return JsonParserUtil.getString("privacyPolicyUrl", json);
    }

    public boolean isCookieAccess() {
        return JsonParserUtil.getBoolean("cookieAccess", json);
    }
}
