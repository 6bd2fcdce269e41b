package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.download.AdDownloadTask;
import com.vivo.mobilead.model.AdClickEvent;

// Where a click on an ad leads: the ad's app when it is installed, its download when the click asks for it,
// else the landing page. The answer: 1 app, 2 download, 3 landing page, 0 nowhere
public class ClickHandler {

    public interface JumpCallback {
        void onFinish(AdModel adModel);

        // True when the caller handles the click itself
        boolean onIntercept(AdModel adModel);
    }

    public static int dispatchClick(Context context, AdModel ad, AdClickEvent event) {
        AppInfo app = ad.getAppInfo();
        if (app != null && PackageUtils.isInstalled(context, app.getPackageName())) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch != null) {
                context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return 1;
            }
        }
        if (app != null && event.autoDownload && !TextUtils.isEmpty(app.getDownloadUrl())) {
            new AdDownloadTask(ad).startDownload();
            return 2;
        }
        return JumpUtil.openUrl(context, JumpUtil.landingUrl(ad)) ? 3 : 0;
    }

    public static int dispatchClickWithCallback(Context context, AdModel ad, AdClickEvent event, JumpCallback callback) {
        if (callback != null && callback.onIntercept(ad)) {
            return 0;
        }
        int result = dispatchClick(context, ad, event);
        if (callback != null) {
            callback.onFinish(ad);
        }
        return result;
    }
}
