/*
 * Opens an ad's landing page through an ACTION_VIEW intent and reports the opening; it also reads
 * single bits from a flags integer. The landing URL is the ad's ending URL, unless that is empty
 * and app info exists.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;

public class JumpUtil {

    public static boolean isAppInstalled(Context context, String packageName) {
        return PackageUtils.isInstalled(context, packageName);
    }

    // Bit index of the flags, from 0
    public static int getFlag(int flags, int index) {
        // Flags 5 (binary 101) give 1 at indexes 0 and 2, and 0 at index 1.
        return (flags >> index) & 1;
    }

    public static void openLandingWithTrigger(Context context, AdModel ad, boolean fromButton, boolean download,
                                              BackUrlInfo backUrlInfo, String requestId, int area, int scene,
                                              int sourceType, boolean afterPlay, String closeType, int progress,
                                              boolean manual, int trigger) {
        openLanding(context, ad, fromButton, download, backUrlInfo, requestId, area, scene, sourceType, afterPlay,
                closeType, progress, manual);
        // Sent whether or not the page opened, since openLanding returns no result.
        ReportSender.send("landingTrigger", ad, requestId, trigger);
    }

    // The ad's landing page in the browser: its ending page, else its app's landing page
    public static void openLanding(Context context, AdModel ad, boolean fromButton, boolean download,
                                   BackUrlInfo backUrlInfo, String requestId, int area, int scene, int sourceType,
                                   boolean afterPlay, String closeType, int progress, boolean manual) {
        // The landing report is sent only when an activity was started.
        if (openUrl(context, landingUrl(ad))) {
            ReportSender.send("landing", ad, requestId, sourceType, afterPlay, closeType, progress, manual);
        }
    }

    static String landingUrl(AdModel ad) {
        // ad must not be null; an empty ending URL without app info returns that empty URL.
        return TextUtils.isEmpty(ad.getEndingUrl()) && ad.getAppInfo() != null ? ad.getAppInfo().getLandingUrl()
                : ad.getEndingUrl();
    }

    static boolean openUrl(Context context, String url) {
        // A null or empty URL opens nothing.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            // NEW_TASK lets a non-activity context start the page.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (Exception e) {
            // Any failure to start, such as no app handling the URL, returns false.
            return false;
        }
    }
}
