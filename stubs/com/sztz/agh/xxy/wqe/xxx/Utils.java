package com.sztz.agh.xxy.wqe.xxx;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the host shell's Utils, which hands the app its ids, keys, channel and game
 * parameters. The host is not part of the project: this one provides none (every value is empty,
 * every count 0). The other host Utils names extend it.
 */
public class Utils {

    public static String getAppKey() {
        return "";
    }

    public static String getClientId() {
        return "";
    }

    public static String getClientTag() {
        return "";
    }

    public static String getExternalId() {
        return "";
    }

    public static String getLegacyId() {
        return "";
    }

    public static String getIdSuffix() {
        return "";
    }

    public static String getPrimaryId() {
        return "";
    }

    public static String getSecondaryId() {
        return "";
    }

    public static String getDeviceTag() {
        return "";
    }

    public static String getModernId() {
        return "";
    }

    public static String getModernIdSuffix() {
        return "";
    }

    public static String getFallbackId() {
        return "";
    }

    public static String getReportKey() {
        return "";
    }

    public static String getReportTag() {
        return "";
    }

    public static String getPackageName() {
        return "";
    }

    public static String getAssetKey() {
        return "";
    }

    public static String getOrderCode() {
        return "";
    }

    public static String getOrderSubCode() {
        return "";
    }

    public static String getExtInfoCode() {
        return "";
    }

    public static String getExtInfoSubCode() {
        return "";
    }

    public static String getChannel() {
        return "";
    }

    public static String getData() {
        return "";
    }

    public static String getAccountId() {
        return "";
    }

    public static String getPrimaryParam() {
        return "";
    }

    public static String getOptionalParam() {
        return "";
    }

    public static String getExtraParam() {
        return "";
    }

    public static String getTrailingParam() {
        return "";
    }

    public static String getAppInfo() {
        return "";
    }

    public static String getDeviceInfo() {
        return "";
    }

    public static String getSystemInfo() {
        return "";
    }

    public static String getBuildInfo() {
        return "";
    }

    public static String getChannelId() {
        return "";
    }

    public static String getFeatureFlags() {
        return "";
    }

    public static String getMarketPackage() {
        return "";
    }

    public static String getChannelName() {
        return "";
    }

    public static String getAppVersion() {
        return "";
    }

    public static String getDeviceId() {
        return "";
    }

    public static String getUserId() {
        return "";
    }

    public static String getVersionText() {
        return "";
    }

    public static String getDebugInfo() {
        return "";
    }

    public static String getTaggedId(String tag) {
        return "";
    }

    public static String getDefaultValue(String key, String defaultValue) {
        return defaultValue;
    }

    public static String getNotifyUrl(String type, String path) {
        return "";
    }

    public static int getCount() {
        return 0;
    }

    public static int getMaxCountPerSecond() {
        return 0;
    }

    public static int getMaxCountPerMinute() {
        return 0;
    }

    public static int tcBOB() {
        return 0;
    }

    public static void setConfig(String key, String value) {
    }

    public static void onTrackingInit() {
    }

    // Opens the app's page in the market app, false when none is installed
    public static boolean openMarket(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
