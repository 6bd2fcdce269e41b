/*
 * True only when the ad and its config exist and the config allows full-area clicks.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

public class ClickAreaUtils {

    public static boolean isFullAreaClickable(AdModel adModel) {
        return adModel != null && adModel.getAdConfig() != null && adModel.getAdConfig().isFullAreaClickable();
    }
}
