package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

public class AppInfoUtils {

    // The app's name, version, size and developer show for an app ad
    public static boolean shouldShowAppInfo(AdModel adModel) {
        return adModel != null && !adModel.isNonAppAd();
    }
}
