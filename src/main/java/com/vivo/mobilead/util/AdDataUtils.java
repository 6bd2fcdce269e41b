/*
 * Reads an ad's mark, image URL, title and button text, falling back to an empty string where the
 * material or model is absent.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdMarkInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;

public class AdDataUtils {

    public static boolean isValidMark(AdMarkInfo markInfo) {
        return markInfo != null && !TextUtils.isEmpty(markInfo.getMarkText());
    }

    public static String getImageUrl(AdModel adModel) {
        // adModel must not be null here and in getTitle; only getButtonText checks it.
        AdMaterial material = adModel.getMaterial();
        return material == null ? "" : material.getUrl();
    }

    public static String getTitle(AdModel adModel) {
        return adModel.getMaterial() == null ? "" : adModel.getMaterial().getTitle();
    }

    public static String getButtonText(Context context, AdModel adModel) {
        return adModel == null ? "" : adModel.getButtonText();
    }
}
