package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

// Whether a click on the end card starts the app's download itself
public class ClickConfigUtil {

    public static boolean useButtonClick(AdModel adModel) {
        return adModel != null && adModel.getAppInfo() != null && adModel.getAppInfo().getDownloadMode() == 1;
    }

    public static boolean useItemClick(AdModel adModel) {
        return useButtonClick(adModel) && ClickAreaUtils.isFullAreaClickable(adModel);
    }
}
