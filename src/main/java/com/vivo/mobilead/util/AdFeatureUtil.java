package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

public class AdFeatureUtil {

    // Bit 2 of the ad's flags: a click shows the end card rather than the landing page
    public static boolean isEndcardOnly(AdModel adModel) {
        return adModel != null && adModel.getAdConfig() != null
                && JumpUtil.getFlag(adModel.getAdConfig().getFlags(), 2) == 1;
    }
}
